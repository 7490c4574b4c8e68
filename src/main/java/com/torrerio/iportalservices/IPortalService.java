/*
 * Wraps a portal server's REST endpoints in an asynchronous client kept as one shared instance.
 * Most public methods check their arguments, build a URL under the base URL chosen at login,
 * enqueue the request on a shared OkHttpClient, and pass the raw Response, or the failure, to a
 * listener on OkHttp's callback thread. Login must come first: it sets baseUrl and, through the
 * persistent cookie jar, fills cookieStore, which the session cookie jar then sends with every
 * later request. Before any login, buildUrl meets a null baseUrl and the call fails through
 * onError. useCookieJar rebuilds the shared client whenever the jar mode changes, while downloads
 * build a private client that reads the same cookieStore and streams the body to a file.
 */
package com.torrerio.iportalservices;

import android.util.Log;

import com.torrerio.onlineservices.utils.GroupCheckStatus;
import com.torrerio.onlineservices.utils.GroupOrderBy;
import com.torrerio.onlineservices.utils.GroupRole;
import com.torrerio.onlineservices.utils.JoinTypes;
import com.torrerio.onlineservices.utils.OrderType;
import com.torrerio.onlineservices.utils.ResourceOrderBy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds all mutable state for the process: baseUrl, the current cookie jar mode, the
 * shared client and the stored cookies. A second login therefore replaces the base URL and the
 * session for every caller.
 */
public class IPortalService {
    /**
     * Created lazily by getInstance. The constructor is private, so getInstance is the only way to
     * obtain the object.
     */
    private static IPortalService instance = null;
    /**
     * Written only by the two login overloads, and set before the login request is sent, so a
     * rejected login still leaves it pointing at that server. Every path-relative method reads it,
     * and logout uses its own parsed URL instead.
     */
    private HttpUrl baseUrl = null;
    /**
     * Written only by the host-and-port login overload. The URL-string overload leaves host and
     * port as they were.
     */
    private String host = "";
    private int port = 8090;

    /**
     * These paths are relative to baseUrl and are added with addPathSegments, which splits on '/'.
     * For example, "security/logout.json" becomes the two segments "security" and "logout.json".
     */
    private String loginPath = "login.json";
    private String logoutPath = "security/logout.json";
    private String myMapsPath = "mycontent/maps.json";
    private String myDatasPath = "mycontent/datas.json";
    private String myServicesPath = "mycontent/services.json";
    private String myScenesPath = "mycontent/scenes.json";
    private String myInsightsPath = "mycontent/insightsworkspaces.json";
    private String myMapDashboardsPath = "mycontent/mapdashboards.json";
    private String myAccountPath = "mycontent/account.json";
    private String mapsPath = "maps.json";
    private String datasPath = "datas.json";
    private String servicesPath = "services.json";
    private String scenesPath = "scenes.json";
    private String insightsPath = "insightsworkspaces.json";
    private String mapDashboardsPath = "mapdashboards.json";

    /**
     * Account-setting endpoints. The update methods below send PUT requests to them.
     */
    private String nicknamePath = "mycontent/account/nickname.json";
    private String passwordPath = "mycontent/account/password.json";
    private String pwdQuestionPath = "mycontent/account/pwdquestion.json";
    private String mailboxPath = "mycontent/account/mailbox.json";

    /**
     * Null until the first useCookieJar call, then replaced with a rebuilt client each time the
     * jar mode changes. A call already enqueued keeps the client and jar it was created with.
     */
    private OkHttpClient httpClient = null;
    /**
     * Every request body in this class uses this type, including the bodies that are raw,
     * unwrapped strings.
     */
    private MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private MediaType binaryMediaType = MediaType.parse("application/octet-stream");
    /**
     * Maps a host name to its cookie list. Only persistentCookieJar writes to it, and it clears
     * the map first, so at most one host is held at a time. sessionCookieJar reads it, and a
     * successful logout clears it.
     */
    private ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();
    /**
     * Used for every call after login. Its saveFromResponse ignores incoming cookies, so ordinary
     * responses cannot change the stored login session.
     */
    private CookieJar sessionCookieJar = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // The lookup uses the request's host. A request to any other host, such as a
            // getRestMaps URL on a different server, finds nothing and gets an empty list, so no
            // cookies are sent.
            List<Cookie> cookies = cookieStore.get(url.host());
            return cookies != null ? cookies : new ArrayList<>();
        }
    };
    /**
     * Used only while logging in. It captures the cookies the server sets but sends none, so a new
     * login never carries the previous session's cookies.
     */
    private CookieJar persistentCookieJar = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // 新增一个集合去忽略项
            List<Cookie> ignoreCookies = new ArrayList<>();
            // Works on a copy, so the list OkHttp passed in is never changed.
            ignoreCookies.addAll(cookies);
            Iterator<Cookie> ite = ignoreCookies.iterator();
            while (ite.hasNext()) {
                // Drops any cookie whose value is exactly "deleteMe", so such a cookie is never
                // replayed by the session jar. A parsed Cookie always has a non-null value, so
                // equals can be called on it directly.
                if (ite.next().value().equals("deleteMe")) {
                    ite.remove(); // 移除不需要的Cookie
                }
            }
            // Stores the cookies in reverse response order. For example, cookies A,
            // deleteMe-valued B and C are first filtered to [A, C] and then stored as [C, A].
            Collections.reverse(ignoreCookies);
            // Clearing before putting drops every other host's cookies. A login against a second
            // server therefore ends the session held for the first one.
            cookieStore.clear();
            cookieStore.put(url.host(), ignoreCookies);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // Returns a new empty list each time, so the login request goes out without any stored
            // cookies.
            List<Cookie> cookies = new ArrayList<>();
            return cookies;
        }
    };
    /**
     * -1 means no jar is chosen yet, 0 means the session jar and 2 means the persistent jar. It is
     * tracked so useCookieJar rebuilds the client only when the mode actually changes.
     */
    private int cookieJarMode = -1;

    /**
     * Private so that getInstance is the only source of an instance.
     */
    private IPortalService() {
    }

    /**
     * Precondition for every request method: it guarantees httpClient exists and carries the
     * requested jar. A mode other than 0 or 2 only ensures the client exists and changes nothing
     * else.
     */
    private void useCookieJar(int mode) {
        if (this.httpClient == null) {
            // The first call creates a client with 10-second connect and read timeouts. Later
            // rebuilds start from newBuilder, so they keep these timeouts.
            this.httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        OkHttpClient.Builder builder = this.httpClient.newBuilder();
        // Clears the interceptor list of the new builder only. The rebuilt client has no network
        // interceptors, and the current client is not changed until it is replaced.
        builder.networkInterceptors().clear();
        if (mode == 0) {
            // Returning early reuses the existing client, so a run of session calls shares one
            // client and its connection pool. Only a switch, such as login (2) followed by
            // getMyMaps (0), rebuilds it.
            if (cookieJarMode == 0) {
                return;
            }
            this.httpClient = builder.cookieJar(sessionCookieJar).build();
            cookieJarMode = 0;
        } else if (mode == 2) {
            // Each login after ordinary calls flips the mode back to 2. The login response's
            // cookies are then captured, and the next ordinary call switches to 0 again.
            if (cookieJarMode == 2) {
                return;
            }
            this.httpClient = builder.cookieJar(persistentCookieJar).build();
            cookieJarMode = 2;
        }
    }

    /**
     * Returns the shared instance, creating it on the first call. Everything, including login
     * state, lives on this one object.
     */
    public static IPortalService getInstance() {
        if (instance == null) {
            instance = new IPortalService();
        }
        return instance;
    }

    /**
     * Returns the host of the last login attempt that produced a valid URL, even if the server
     * then rejected that login. Returns an empty string before any such attempt.
     */
    public String getIPortalServiceHost() {
        if (this.baseUrl != null) {
            return this.baseUrl.host();
        }
        return "";
    }

    /**
     * Logs in with a URL built from parts: scheme http, the given host and port, and context split
     * into path segments. It POSTs the credentials to login.json under that base, and the
     * persistent jar stores the cookies from the reply.
     */
    public void login(String host, int port, String context, String username, String password, boolean isRememberMe, OnResponseListener callback) {
        // A negative port is rejected here. Port 0 passes this check, but HttpUrl.Builder.port
        // accepts only 1 to 65535, so buildUrlFromParts throws and the outer catch reports the
        // error.
        if (host == null || port < 0 || username == null || password == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        // Empty strings are rejected as well as nulls, and both go to onError before any network
        // activity.
        if (host.isEmpty() == true || username.isEmpty() == true || password.isEmpty() == true) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        // These fields change even if URL building then fails, because they are assigned before
        // baseUrl is validated.
        this.host = host;
        this.port = port;
        try {
            // The persistent jar must be active before the request is built and enqueued, or the
            // login response's cookies would be ignored by the session jar.
            useCookieJar(2);
            // context is split on '/', so a context of "a/b" makes the login URL end in
            // /a/b/login.json. A null context makes addPathSegments throw, which lands in the
            // catch below.
            baseUrl = buildUrlFromParts("http", host, port, context);
            if (baseUrl == null) {
                if (callback != null) {
                    callback.onError(new InvalidParameterException("Invalid Parameter!"));
                }
                return;
            }
            // Body shape: {"username": ..., "password": ..., "rememberme": true or false}, with
            // rememberme sent as a JSON boolean.
            JSONObject json = new JSONObject();
            json.put("username", username);
            json.put("password", password);
            json.put("rememberme", isRememberMe);
            RequestBody requestBody = RequestBody.create(this.jsonMediaType, json.toString());
            Request request = new Request.Builder().url(buildUrl(baseUrl, loginPath)).post(requestBody).build();
            // enqueue returns at once, and the outcome arrives on an OkHttp worker thread, not the
            // caller's thread.
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Same login flow, but the base URL comes from a single service address that already includes
     * its context path. The host and port fields are not updated by this overload.
     */
    public void login(String serviceUrl, String username, String password, boolean isRememberMe, OnResponseListener callback) {
        if (serviceUrl == null || username == null || password == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        if (serviceUrl.isEmpty() == true || username.isEmpty() == true || password.isEmpty() == true) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            useCookieJar(2);
            baseUrl = parseHostUrl(serviceUrl);
            if (baseUrl == null) {
                if (callback != null) {
                    callback.onError(new InvalidParameterException("Invalid Parameter!"));
                }
                return;
            }
            JSONObject json = new JSONObject();
            json.put("username", username);
            json.put("password", password);
            json.put("rememberme", isRememberMe);
            RequestBody requestBody = RequestBody.create(this.jsonMediaType, json.toString());
            Request request = new Request.Builder().url(buildUrl(baseUrl, loginPath)).post(requestBody).build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Logs out against an explicitly given address rather than baseUrl, and leaves the baseUrl
     * field unchanged.
     */
    public void logout(String url, OnResponseListener callback) {
        if (url == null || url.isEmpty()) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            // The session jar must be active so the stored login cookies go out with the logout
            // request. With the persistent jar, no cookies would be sent.
            useCookieJar(0);
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            // This local variable shadows the field, so parsing here never changes the base URL
            // used by later calls.
            HttpUrl baseUrl = HttpUrl.parse(url);
            if (baseUrl != null) {
                baseUrl = baseUrl.newBuilder().build();
            } else {
                if (callback != null) {
                    callback.onError(new InvalidParameterException("Invalid Parameter!"));
                }
                return;
            }
            // Plain GET to security/logout.json under the given address.
            Request request = new Request.Builder().url(buildUrl(baseUrl, logoutPath)).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // response.request() is the final request after any redirects. The store
                        // is cleared only if that URL still contains the logout path and the
                        // status is 200, so a redirect to another page keeps the cookies.
                        if (response.request().url().toString().contains(logoutPath) && response.code() == 200) {
                            // Empties the store for every host, so later calls send no cookies
                            // until the next login.
                            cookieStore.clear();
                        }

                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Listing calls share one pattern: a non-empty parameter map becomes the query string of a GET
     * under baseUrl. This one lists items under mycontent/maps.json.
     */
    public void getMyMaps(HashMap<String, String> parameters, OnResponseListener callback) {
        if (parameters == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        // An empty map is rejected as well, so a caller that wants the server's defaults must
        // still pass at least one entry, such as currentPage.
        if (parameters.isEmpty()) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            // Switching to the session jar is what attaches the login cookies to this and every
            // following request.
            useCookieJar(0);
            // For example, {"currentPage":"1","pageSize":"20"} gives
            // mycontent/maps.json?currentPage=1&pageSize=20. The order of the parameters follows
            // HashMap iteration and is not fixed.
            Request request = new Request.Builder().url(buildUrlWithQuery(baseUrl, myMapsPath, parameters)).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Same listing pattern against maps.json directly under the base path rather than under
     * mycontent.
     */
    public void getMaps(HashMap<String, String> parameters, OnResponseListener callback) {
        if (parameters == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        if (parameters.isEmpty()) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            useCookieJar(0);
            Request request = new Request.Builder().url(buildUrlWithQuery(baseUrl, mapsPath, parameters)).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Same listing pattern against mycontent/datas.json. getMyDataID POSTs to this same path.
     */
    public void getMyDatas(HashMap<String, String> parameters, OnResponseListener callback) {
        if (parameters == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        if (parameters.isEmpty()) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            useCookieJar(0);
            Request request = new Request.Builder().url(buildUrlWithQuery(baseUrl, myDatasPath, parameters)).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Same listing pattern against datas.json under the base path.
     */
    public void getDatas(HashMap<String, String> parameters, OnResponseListener callback) {
        if (parameters == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        if (parameters.isEmpty()) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            useCookieJar(0);
            Request request = new Request.Builder().url(buildUrlWithQuery(baseUrl, datasPath, parameters)).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * POSTs a data item's metadata as JSON to mycontent/datas.json and returns the server's reply
     * unparsed. fileName and dataType are required.
     */
    public void getMyDataID(String fileName, String tags, String description, DataItemType dataType, OnResponseListener callback) {
        if (fileName == null || dataType == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        if (fileName.isEmpty()) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            useCookieJar(0);
            JSONObject json = new JSONObject();
            json.put("fileName", fileName);
            // tags and description may be null. JSONObject.put with a null value removes the key,
            // so they are left out of the body rather than sent as null.
            json.put("tags", tags);
            json.put("description", description);
            // The enum's toString() text is what the server receives in "type".
            json.put("type", dataType.toString());
            RequestBody requestBody = RequestBody.create(this.jsonMediaType, json.toString());
            Request request = new Request.Builder().url(buildUrl(baseUrl, myDatasPath)).post(requestBody).build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Starts an upload and returns the enqueued Call for cancelUpload. It returns null when
     * validation or setup fails, and in that case listener.onFailure has already been called with
     * the same id.
     */
    public Call uploadData(String filePath, int id, UploadListener listener) {
        // listener must be non-null because the progress and result callbacks call it without
        // checks. id must be positive, and whether the file exists is not checked here.
        if (filePath == null || id <= 0 || listener == null) {
            if (listener != null) {
                listener.onFailure("Invalid Parameter!", id);
            }
            return null;
        }
        if (filePath.isEmpty()) {
            if (listener != null) {
                listener.onFailure("Invalid Parameter!", id);
            }
            return null;
        }
        try {
            useCookieJar(0);
            File file = new File(filePath);
            ProgressRequestBody requestBody = new ProgressRequestBody(file, binaryMediaType,
                    new ProgressRequestBody.ProgressListener() {

                        @Override
                        public void transferred(long contentLength, long num) {
                            // Percentage of bytes sent: 512 of 2048 gives 0.25 × 100 = 25. The int
                            // cast truncates, so 2047 of 2048 reports 99.
                            float progress = ((float) num / contentLength) * 100;
                            listener.getProgress((int) progress, id);
                        }
                    });
            // For id 7 the target is mycontent/datas/7/upload.json under baseUrl, sent as POST
            // with the octet-stream body.
            Request request = new Request.Builder().url(buildUrl(baseUrl, uploadPath(id))).post(requestBody).build();
            Call call = this.httpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Passes only the exception's message, which can be null for some
                    // IOExceptions.
                    listener.onFailure(e.getMessage(), id);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // A 2xx reply produces no listener call from here, so the caller sees
                    // completion only through progress. Any other status forwards the server's
                    // body text as the failure message.
                    if (!response.isSuccessful()) {
                        try {
                            listener.onFailure(response.body().string(), id);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onFailure(e.getMessage(), id);
                        }
                    }
                    // Closed in both branches so the connection is returned to the pool.
                    response.close();
                }
            });
            return call;
        } catch (Exception ex) {
            if (listener != null) {
                listener.onFailure(ex.getMessage(), id);
            }
            Log.e("IPortalService", ex.getMessage());
        }
        return null;
    }

    /**
     * Accepts null. An enqueued call counts as executed, so any Call returned by uploadData
     * qualifies. Cancelling one in flight makes OkHttp call onFailure, which reaches
     * listener.onFailure.
     */
    public void cancelUpload(Call call) {
        try {
            if (call != null) {
                if (call.isExecuted() && !call.isCanceled()) {
                    call.cancel();
                }
            }
        } catch (Exception ex) {
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Downloads data item id to savePath and returns the Call for cancelDownload. It does not go
     * through useCookieJar, so the shared client and cookieJarMode stay untouched. It still sends
     * the stored session cookies, because it reads cookieStore through sessionCookieJar.
     */
    public Call downloadMyData(int id, String savePath, DownloadListener listener) {
        if (id <= 0 || listener == null) {
            if (listener != null) {
                listener.onFailure("Invalid Parameter!", id);
            }
            return null;
        }
        try {
            // A fresh client per download, with the same timeouts as the shared one, so the
            // progress interceptor below applies only to this call.
            OkHttpClient ohc = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .cookieJar(sessionCookieJar)
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // As a network interceptor it wraps the body of each network response.
                            // Progress updates therefore fire while onResponse reads the stream,
                            // not when headers arrive.
                            Response originalResponse = chain.proceed(chain.request());
                            return originalResponse.newBuilder()
                                    .body(new ProgressResponseBody(originalResponse.body(),
                                            new ProgressResponseBody.ProgressListener() {
                                                @Override
                                                public void update(long bytesRead, long contentLength, boolean done) {
                                                    // Same percentage rule as upload: 300 of 1200 bytes
                                                    // read gives 25. The done flag is not used.
                                                    float progress = ((float) bytesRead / contentLength) * 100;
                                                    listener.getProgress((int) progress, id);
                                                }
                                            }))
                                    .build();
                        }
                    })
                    .build();
            // With an empty fileType, downloadPath yields mycontent/datas/{id}/download, with no
            // .json suffix, for example mycontent/datas/9/download.
            Request request = new Request.Builder().url(buildUrl(baseUrl, downloadPath(id, ""))).get().build();
            Call call = ohc.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Falls back to a fixed message when no exception object is supplied.
                    if (e != null) {
                        listener.onFailure(e.getMessage(), id);
                    } else {
                        listener.onFailure("下载失败", id);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Only a 2xx status writes a file. Other statuses fall through to the failure
                    // report after this block.
                    if (response.isSuccessful()) {
                        InputStream inputStream = null;
                        FileOutputStream outputStream = null;
                        try {
                            inputStream = response.body().byteStream(); // 获取输入流
                            File file = new File(savePath);
                            // Creates any missing parent directories. An existing directory is
                            // fine, and the returned boolean is ignored.
                            file.getParentFile().mkdirs();
                            outputStream = new FileOutputStream(file); // 保存地址
                            // Copies in 1 KB chunks. Each read also pulls bytes through the
                            // wrapped body and advances the progress callback.
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                            }
                            outputStream.flush();
                            // Success sends no listener call besides progress. The finally block
                            // still runs after this return and closes both streams.
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onFailure("下载失败", id);
                        } finally {
                            try {
                                // Closing the body's byte stream also releases the response and
                                // its connection.
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }

                    // A non-2xx reply forwards the server's body text. If reading that text fails,
                    // the fixed message is sent instead.
                    try {
                        listener.onFailure(response.body().string(), id);
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onFailure("下载失败", id);
                    }
                }
            });
            return call;
        } catch (Exception ex) {
            if (listener != null) {
                listener.onFailure(ex.getMessage(), id);
            }
            Log.e("IPortalService", ex.getMessage());
        }
        return null;
    }

    /**
     * Identical to downloadMyData except for the path: legacyDownloadPath gives
     * datas/{id}/download without the mycontent prefix. Its setup failure path reports to the
     * listener and returns null without logging.
     */
    public Call downloadData(int id, String savePath, DownloadListener listener) {
        if (id <= 0 || listener == null) {
            if (listener != null) {
                listener.onFailure("Invalid Parameter!", id);
            }
            return null;
        }
        try {
            OkHttpClient ohc = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .cookieJar(sessionCookieJar)
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Response originalResponse = chain.proceed(chain.request());
                            return originalResponse.newBuilder()
                                    .body(new ProgressResponseBody(originalResponse.body(),
                                            new ProgressResponseBody.ProgressListener() {
                                                @Override
                                                public void update(long bytesRead, long contentLength, boolean done) {
                                                    float progress = ((float) bytesRead / contentLength) * 100;
                                                    listener.getProgress((int) progress, id);
                                                }
                                            }))
                                    .build();
                        }
                    })
                    .build();
            // For id 9 this requests datas/9/download under baseUrl.
            Request request = new Request.Builder().url(buildUrl(baseUrl, legacyDownloadPath(id, ""))).get().build();
            Call call = ohc.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (e != null) {
                        listener.onFailure(e.getMessage(), id);
                    } else {
                        listener.onFailure("下载失败", id);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        InputStream inputStream = null;
                        FileOutputStream outputStream = null;
                        try {
                            inputStream = response.body().byteStream(); // 获取输入流
                            File file = new File(savePath);
                            file.getParentFile().mkdirs();
                            outputStream = new FileOutputStream(file); // 保存地址
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                            }
                            outputStream.flush();
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onFailure("下载失败", id);
                        } finally {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    try {
                        listener.onFailure(response.body().string(), id);
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onFailure("下载失败", id);
                    }
                }
            });
            return call;
        } catch (Exception ex) {
            if (listener != null) {
                listener.onFailure(ex.getMessage(), id);
            }
            return null;
        }
    }

    /**
     * Same cancellation rule as cancelUpload. The download's listener then receives onFailure with
     * the cancellation's message.
     */
    public void cancelDownload(Call call) {
        try {
            if (call != null) {
                if (call.isExecuted() && !call.isCanceled()) {
                    call.cancel();
                }
            }
        } catch (Exception ex) {
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Same listing pattern against mycontent/services.json.
     */
    public void getMyServices(HashMap<String, String> parameters, OnResponseListener callback) {
        if (parameters == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        if (parameters.isEmpty()) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            useCookieJar(0);
            Request request = new Request.Builder().url(buildUrlWithQuery(baseUrl, myServicesPath, parameters)).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Same listing pattern against services.json under the base path.
     */
    public void getServices(HashMap<String, String> parameters, OnResponseListener callback) {
        if (parameters == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        if (parameters.isEmpty()) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            useCookieJar(0);
            Request request = new Request.Builder().url(buildUrlWithQuery(baseUrl, servicesPath, parameters)).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Same listing pattern against mycontent/scenes.json.
     */
    public void getMyScenes(HashMap<String, String> parameters, OnResponseListener callback) {
        if (parameters == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        if (parameters.isEmpty()) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            useCookieJar(0);
            Request request = new Request.Builder().url(buildUrlWithQuery(baseUrl, myScenesPath, parameters)).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Same listing pattern against scenes.json under the base path.
     */
    public void getScenes(HashMap<String, String> parameters, OnResponseListener callback) {
        if (parameters == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        if (parameters.isEmpty()) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            useCookieJar(0);
            Request request = new Request.Builder().url(buildUrlWithQuery(baseUrl, scenesPath, parameters)).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Same listing pattern against mycontent/insightsworkspaces.json.
     */
    public void getMyInsights(HashMap<String, String> parameters, OnResponseListener callback) {
        if (parameters == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        if (parameters.isEmpty()) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            useCookieJar(0);
            Request request = new Request.Builder().url(buildUrlWithQuery(baseUrl, myInsightsPath, parameters)).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Same listing pattern against insightsworkspaces.json under the base path.
     */
    public void getInsights(HashMap<String, String> parameters, OnResponseListener callback) {
        if (parameters == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        if (parameters.isEmpty()) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            useCookieJar(0);
            Request request = new Request.Builder().url(buildUrlWithQuery(baseUrl, insightsPath, parameters)).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Same listing pattern against mycontent/mapdashboards.json.
     */
    public void getMyMapDashboards(HashMap<String, String> parameters, OnResponseListener callback) {
        if (parameters == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        if (parameters.isEmpty()) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            useCookieJar(0);
            Request request = new Request.Builder().url(buildUrlWithQuery(baseUrl, myMapDashboardsPath, parameters)).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Same listing pattern against mapdashboards.json under the base path.
     */
    public void getMapDashboards(HashMap<String, String> parameters, OnResponseListener callback) {
        if (parameters == null) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        if (parameters.isEmpty()) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            useCookieJar(0);
            Request request = new Request.Builder().url(buildUrlWithQuery(baseUrl, mapDashboardsPath, parameters)).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * GETs mycontent/account.json with no arguments to check. Before a login, baseUrl is null, so
     * URL building throws and the error reaches onError synchronously.
     */
    public void getMyAccount(OnResponseListener callback) {
        try {
            useCookieJar(0);
            Request request = new Request.Builder().url(buildUrl(baseUrl, myAccountPath)).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Deletes one item of the logged-in user with an HTTP DELETE. The path is chosen by dataType,
     * and id must be positive.
     */
    public void deleteMyContentItem(MyContentType dataType, int id, OnResponseListener callback) {
        if (dataType == null || id <= 0) {
            if (callback != null) {
                callback.onError(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }
        try {
            useCookieJar(0);
            String url = null;
            HashMap<String, String> parameters = new HashMap<>();
            // The id is sent as a bracketed list string, so id 42 gives the query ids=[42],
            // percent-encoded by OkHttp.
            parameters.put("ids", "[" + id + "]");
            HttpUrl uri = null;
            switch (dataType) {
                case MY_MAP:
                    // Deletion targets the base-level paths (maps.json and so on), not the
                    // mycontent listing paths, with the id list in the query.
                    uri = buildUrlWithQuery(baseUrl, "maps.json", parameters);
                    break;
                case MY_SERVICE:
                    uri = buildUrlWithQuery(baseUrl, "services.json", parameters);
                    break;
                case MY_SCENE:
                    uri = buildUrlWithQuery(baseUrl, "scenes.json", parameters);
                    break;
                case MY_DATA:
                    // Data items are addressed by path instead, so id 42 deletes
                    // mycontent/datas/42.json and the ids query built above is not used.
                    url = "mycontent/datas/" + id + ".json";
                    uri = buildUrl(baseUrl, url);
                    break;
                case MY_INSIGHT:
                    uri = buildUrlWithQuery(baseUrl, "insightsworkspaces.json", parameters);
                    break;
                case MY_MAPDASHBOARD:
                    uri = buildUrlWithQuery(baseUrl, "mapdashboards.json", parameters);
                    break;
            }
            // A type not handled by the switch leaves uri null and is reported as an invalid
            // parameter without sending anything.
            if (uri == null) {
                if (callback != null) {
                    callback.onError(new InvalidParameterException("Invalid Parameter!"));
                }
                return;
            }
            Request request = new Request.Builder().url(uri).delete().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * PUTs the nickname as the raw request body, not wrapped in a JSON object, even though the
     * JSON media type is used. A null nickname makes RequestBody.create throw, which is reported
     * through onError.
     */
    public void updateNickname(String nickname, OnResponseListener callback) {
        try {
            useCookieJar(0);
            RequestBody requestBody = RequestBody.create(this.jsonMediaType, nickname);
            Request request = new Request.Builder().url(buildUrl(baseUrl, nicknamePath)).put(requestBody).build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * PUTs {"newPassword": ..., "originPassword": ...} to the password endpoint. A null value
     * removes its key from the body, and a setup failure here goes to onError without logging.
     */
    public void updatePassword(String newPassword, String originPassword, OnResponseListener callback) {
        try {
            useCookieJar(0);
            JSONObject json = new JSONObject();
            json.put("newPassword", newPassword);
            json.put("originPassword", originPassword);
            RequestBody requestBody = RequestBody.create(this.jsonMediaType, json.toString());
            Request request = new Request.Builder().url(buildUrl(baseUrl, passwordPath)).put(requestBody).build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
        }
    }

    /**
     * PUTs {"pwdQuestion": ..., "pwdAnswer": ...} to the security-question endpoint. As in
     * updatePassword, a setup failure is reported but not logged.
     */
    public void updateSecurityQuestion(String newQuestion, String newAnswer, OnResponseListener callback) {
        try {
            useCookieJar(0);
            JSONObject json = new JSONObject();
            json.put("pwdQuestion", newQuestion);
            json.put("pwdAnswer", newAnswer);
            RequestBody requestBody = RequestBody.create(this.jsonMediaType, json.toString());
            Request request = new Request.Builder().url(buildUrl(baseUrl, pwdQuestionPath)).put(requestBody).build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
        }
    }

    /**
     * Like updateNickname, this sends the address as the bare request body with the JSON media
     * type.
     */
    public void updateEmail(String newEmail, OnResponseListener callback) {
        try {
            useCookieJar(0);
            RequestBody requestBody = RequestBody.create(this.jsonMediaType, newEmail);
            Request request = new Request.Builder().url(buildUrl(baseUrl, mailboxPath)).put(requestBody).build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Reads one map definition. mapId is not checked, so 12 requests maps/12/map.json, added as
     * three path segments.
     */
    public void getWebMap(int mapId, OnResponseListener callback) {
        try {
            useCookieJar(0);
            String url = "maps/" + mapId + "/map.json";
            HttpUrl uri = buildUrl(baseUrl, url);

            Request request = new Request.Builder().url(uri).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Replaces a map definition by PUTting mapJson exactly as given. The text is not checked for
     * valid JSON before sending.
     */
    public void updateWebMap(int mapId, String mapJson, OnResponseListener callback) {
        try {
            useCookieJar(0);
            RequestBody requestBody = RequestBody.create(this.jsonMediaType, mapJson);
            String url = "maps/" + mapId + "/map.json";
            HttpUrl uri = buildUrl(baseUrl, url);

            Request request = new Request.Builder().url(uri).put(requestBody).build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Same PUT as the String overload, with the object serialized by toString(). A null mapJson
     * throws there and is reported through onError.
     */
    public void updateWebMap(int mapId, JSONObject mapJson, OnResponseListener callback) {
        try {
            useCookieJar(0);
            RequestBody requestBody = RequestBody.create(this.jsonMediaType, mapJson.toString());
            String url = "maps/" + mapId + "/map.json";
            HttpUrl uri = buildUrl(baseUrl, url);

            Request request = new Request.Builder().url(uri).put(requestBody).build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Works on a full address and ignores baseUrl. "/maps.json" is appended by string
     * concatenation, so an address ending in '/' produces a double slash. An unparseable address
     * makes Request.Builder.url throw, which is caught below.
     */
    public void getRestMaps(String mapsUrl, OnResponseListener callback) {
        try {
            // Cookies are sent only if this address's host matches the host stored at login,
            // because the session jar looks up by host.
            useCookieJar(0);
            mapsUrl = mapsUrl + "/maps.json";
            Request request = new Request.Builder().url(mapsUrl).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Pages through groups with GET groups.json. Paging, sort order, keywords and join types
     * become query parameters. groupOrderBy and orderType must be non-null, because name() is
     * called on them.
     */
    public void getGroupsInfo(int currentPage, int pageSize, GroupOrderBy groupOrderBy, String keywords, JoinTypes[] joinTypes, OrderType orderType, OnResponseListener callback) {
        try {
            String quest = "groups.json";
            HashMap<String, String> param = new HashMap<>();
            param.put("currentPage", currentPage + "");
            param.put("pageSize", pageSize + "");
            param.put("orderBy", groupOrderBy.name());
            // A null keywords value is added by OkHttp as a bare parameter name with no "=" and no
            // value.
            param.put("keywords", keywords);
            param.put("orderType", orderType.name());
            // Failures while building the join list, such as a null joinTypes array, are only
            // printed. The request still goes out without the joinTypes parameter.
            try {
                JSONArray joins = new JSONArray();
                for (int i = 0; i < joinTypes.length; i++) {
                    // Each constant's name() goes into a JSON array, so two types named A and B
                    // give the query value ["A","B"].
                    joins.put(joinTypes[i].name());
                }
                param.put("joinTypes", joins.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            useCookieJar(0);
            HttpUrl uri = buildUrlWithQuery(baseUrl, quest, param);
            Request request = new Request.Builder().url(uri).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Same query as getGroupsInfo minus joinTypes, sent to mycontent/groups.json, which lists
     * groups tied to the logged-in user.
     */
    public void getUserGroupsInfo(int currentPage, int pageSize, GroupOrderBy groupOrderBy, String keywords, OrderType orderType, OnResponseListener callback) {
        try {
            String quest = "mycontent/groups.json";
            HashMap<String, String> param = new HashMap<>();
            param.put("currentPage", currentPage + "");
            param.put("pageSize", pageSize + "");
            param.put("orderBy", groupOrderBy.name());
            param.put("keywords", keywords);
            param.put("orderType", orderType.name());
            useCookieJar(0);
            HttpUrl uri = buildUrlWithQuery(baseUrl, quest, param);
            Request request = new Request.Builder().url(uri).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }


    /**
     * Creates a group by POSTing JSON to groups.json. groupName and tags must be non-empty, and
     * callback must be non-null, because the validation errors call it directly.
     */
    public void createGroup(String groupName, String tags, boolean isPublic, String explain, GroupRole resourceSharer, boolean isNeedCheck, OnResponseListener callback) {
        try {
            if (isEmptyString(groupName)) {
                callback.onError(new InvalidParameterException("群组名称不能为空"));
                return;
            }
            // isEmptyString treats only null and "" as empty, so a name or tags value of spaces
            // passes.
            if (isEmptyString(tags)) {
                callback.onError(new InvalidParameterException("群组标签不能为空"));
                return;
            }
            useCookieJar(0);
            // create your json here
            JSONObject json = new JSONObject();
            try {
                // A null value removes the key, so the body contains no "icon" field.
                json.put("icon", null);
                json.put("groupName", groupName);
                // tags is wrapped in brackets as text: "a,b" is sent as the JSON string "[a,b]",
                // not as a JSON array.
                json.put("tags", "[" + tags + "]");
                json.put("isPublic", isPublic);
                json.put("description", explain);
                // A null resourceSharer throws NullPointerException. That is not a JSONException,
                // so it skips the inner catch and reaches the outer one, which calls onError.
                json.put("resourceSharer", resourceSharer.name());
                json.put("isNeedCheck", isNeedCheck);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(this.jsonMediaType, json.toString());
            String quest = "groups.json";
            // The same groups.json path is read by getGroupsInfo and deleted from by deleteGroup,
            // with a different HTTP method each time.
            HttpUrl uri = buildUrl(baseUrl, quest);

            Request request = new Request.Builder().url(uri).post(requestBody).build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Removes members with DELETE groups/{groupId}/members.json, passing the names in the query.
     * The validation errors call callback directly, so it must be non-null.
     */
    public void deleteGroupMembers(List<String> userNames, String groupId, OnResponseListener callback) {
        try {
            if (userNames == null || userNames.isEmpty()) {
                callback.onError(new InvalidParameterException("用户名称集合不能为空"));
                return;
            }
            // A null groupId throws here and reaches the outer catch, which reports it through
            // onError.
            if (groupId.isEmpty()) {
                callback.onError(new InvalidParameterException("群组id不能为空"));
                return;
            }

            // Names become a JSON array string, so ["u1","u2"] is sent as userNames=["u1","u2"]
            // with OkHttp's percent-encoding.
            JSONArray itemSize = new JSONArray();
            for (int i = 0; i < userNames.size(); i++) {
                itemSize.put(userNames.get(i));
            }
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("userNames", itemSize.toString());

            useCookieJar(0);
            String url = "groups/" + groupId + "/members.json";
            HttpUrl uri = null;
            uri = buildUrlWithQuery(baseUrl, url, parameters);
            Request request = new Request.Builder().url(uri).delete().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Unlike the other methods, these handlers do not check callback for null, and
                    // an exception thrown by onComplete is not redirected to onError.
                    callback.onError(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    callback.onComplete(response);
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
        }
    }

    /**
     * Deletes several groups in one DELETE to groups.json, with the ids in a bracketed,
     * comma-separated query value.
     */
    public void deleteGroup(List<String> groupIds, OnResponseListener callback) {
        try {
            if (groupIds == null || groupIds.isEmpty()) {
                callback.onError(new InvalidParameterException("群组集合不能为空"));
                return;
            }
            String ids = "";
            // flag counts the commas still owed. For ["3","7","9"] it starts at 2, adds commas
            // after "3" and "7", and ends at 0, giving "3,7,9".
            int flag = groupIds.size() - 1;
            for (int i = 0; i < groupIds.size(); i++) {
                ids += groupIds.get(i);
                if (flag > 0) {
                    ids += ",";
                    flag--;
                }
            }

            HashMap<String, String> parameters = new HashMap<>();
            // The ids are inserted without quotes, so the value is [3,7,9].
            parameters.put("ids", "[" + ids + "]");


            useCookieJar(0);
            String url = "groups.json";
            HttpUrl uri = null;
            uri = buildUrlWithQuery(baseUrl, url, parameters);
            Request request = new Request.Builder().url(uri).delete().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Grants one group download permission on several data items with a PUT to
     * mycontent/datas/sharesetting.json. The JSON body is assembled by string concatenation.
     */
    public void shareDataToGroup(List<String> dataIds, String groupId, OnResponseListener callback) {
        try {
            if (dataIds == null || dataIds.isEmpty()) {
                callback.onError(new InvalidParameterException("数据Id不能为空"));
                return;
            }
            if (isEmptyString(groupId)) {
                callback.onError(new InvalidParameterException("群组Id不能为空"));
                return;
            }

            // create your json here
            String ids = "";
            // Same comma-counting join as deleteGroup, but each id is quoted: ["5","9"] becomes
            // "5","9".
            int flag = dataIds.size() - 1;
            for (int i = 0; i < dataIds.size(); i++) {
                ids += "\"" + dataIds.get(i) + "\"";
                if (flag > 0) {
                    ids += ",";
                    flag--;
                }
            }
            // No escaping is done, so data ids must not contain quote or backslash characters.
            String permission = "\"ids\":[" + ids + "]";
            // groupId is placed without quotes as a JSON number, so it must be numeric text.
            // Otherwise the body is not valid JSON.
            String entities = "[{"
                    + "\"entityId\":" + groupId + ","
                    + "\"entityType\":" + "\"IPORTALGROUP\"" + ","
                    + "\"dataPermissionType\":" + "\"DOWNLOAD\"" + "}]";
            String entity = "\"entities\":" + entities;

            // For ids 5 and 9 and group 12, the body is
            // {"ids":["5","9"],"entities":[{"entityId":12,"entityType":"IPORTALGROUP","dataPermissionType":"DOWNLOAD"}]}.
            String json = "{" + permission + ","
                    + entity + "}";
            useCookieJar(0);
            RequestBody requestBody = RequestBody.create(this.jsonMediaType, json.toString());
            String quest = "mycontent/datas/sharesetting.json";
            HttpUrl uri = buildUrl(baseUrl, quest);

            Request request = new Request.Builder().url(uri).put(requestBody).build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Reads one group's details: groupId "5" gives a GET of groups/5.json. groupId is not
     * validated.
     */
    public void getGroupInfo(String groupId, OnResponseListener callback) {
        try {
            useCookieJar(0);
            String url = "groups/" + groupId + ".json";
            HttpUrl uri = buildUrl(baseUrl, url);

            Request request = new Request.Builder().url(uri).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Pages through a group's resources with GET groups/{groupId}/resources.json.
     * groupResourceType is fixed to DATA. A null name or dataCreator becomes a value-less query
     * parameter.
     */
    public void getGroupResources(String groupId, int page, int pageSize, String name, ResourceOrderBy dataOrder, OrderType resourceOrder, String dataCreator, OnResponseListener callback) {
        try {
            useCookieJar(0);
            HashMap<String, String> param = new HashMap<>();
            param.put("currentPage", page + "");
            param.put("pageSize", pageSize + "");
            param.put("orderBy", dataOrder.name());
            param.put("keywords", name);
            param.put("orderType", resourceOrder.name());
            param.put("resourceCreator", dataCreator);
            param.put("groupResourceType", "DATA");

            String url = "groups/" + groupId + "/resources.json";
            HttpUrl uri = buildUrlWithQuery(baseUrl, url, param);

            Request request = new Request.Builder().url(uri).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Invites users by POSTing {"groupId": number, "inviteNames": [...], "inviteReason": ...} to
     * groups/{groupId}/members/inviteinfo.json.
     */
    public void inviteUsersToGroup(String groupId, String reason, List<String> names, OnResponseListener callback) {
        try {
            useCookieJar(0);
            JSONObject json = new JSONObject();
            try {
                JSONArray nameArray = new JSONArray();
                for (int i = 0; i < names.size(); i++) {
                    nameArray.put(names.get(i));
                }
                // Integer.valueOf throws NumberFormatException for non-numeric text. That is not a
                // JSONException, so it skips the inner catch and ends in onError. groupId must
                // therefore be decimal integer text.
                json.put("groupId", Integer.valueOf(groupId));
                json.put("inviteNames", nameArray);
                json.put("inviteReason", reason);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(jsonMediaType, json.toString());
            String url = "groups/" + groupId + "/members/inviteinfo.json";
            HttpUrl uri = buildUrl(baseUrl, url);
            Request request = new Request.Builder().url(uri).post(requestBody).build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Applies to several groups in one POST to groups/applyinfo.json. The group ids travel in the
     * body, so the path names no group. callback must be non-null for the validation errors.
     */
    public void applyToGroup(List<String> groupIds, String applyReason, String applicant, OnResponseListener callback) {
        try {
            // A null list throws on size() and reaches the outer catch, which calls onError.
            if (groupIds.size() == 0) {
                callback.onError(new InvalidParameterException("群组Id不能为空"));
                return;
            }
            if (applicant == null || applicant.isEmpty()) {
                callback.onError(new InvalidParameterException("申请人不能为空"));
                return;
            }
            useCookieJar(0);
            JSONObject json = new JSONObject();
            try {
                JSONArray groupArray = new JSONArray();
                for (int i = 0; i < groupIds.size(); i++) {
                    // Each id must parse as an integer. As in inviteUsersToGroup, a
                    // NumberFormatException goes to the outer catch, not the inner one.
                    groupArray.put(Integer.valueOf(groupIds.get(i)));
                }
                json.put("groupIds", groupArray);
                // applyReason is optional, and a null value simply removes the key. applicant is
                // required by the check above.
                json.put("applyReason", applyReason);
                json.put("applicant", applicant);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(this.jsonMediaType, json.toString());
            String url = "groups/applyinfo.json";
            HttpUrl uri = buildUrl(baseUrl, url);

            Request request = new Request.Builder().url(uri).post(requestBody).build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Accepts or refuses pending applications with a PUT to
     * groups/{groupId}/members/applyinfo.json. getGroupApply reads that same path with GET. ids
     * must be integer text.
     */
    public void checkGroupApply(String groupId, List<String> ids, boolean isPassed, OnResponseListener callback) {
        try {
            if (ids == null || ids.isEmpty()) {
                callback.onError(new InvalidParameterException("数据Id不能为空"));
                return;
            }

            JSONObject json = new JSONObject();
            try {
                JSONArray idsJson = new JSONArray();
                for (int i = 0; i < ids.size(); i++) {
                    idsJson.put(Integer.valueOf(ids.get(i)));
                }
                // The two values always end up equal: true leaves info as ACCEPTED and sets status
                // to ACCEPTED, while false leaves status as REFUSED and sets info to REFUSED.
                String status = "REFUSED";
                String info = "ACCEPTED";
                if (isPassed) {
                    status = "ACCEPTED";
                } else {
                    info = "REFUSED";
                }
                json.put("ids", idsJson);
                json.put("checkInfo", info);
                json.put("checkStatus", status);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            useCookieJar(0);
            RequestBody requestBody = RequestBody.create(this.jsonMediaType, json.toString());
            String url = "groups/" + groupId + "/members/applyinfo.json";
            HttpUrl uri = buildUrl(baseUrl, url);

            Request request = new Request.Builder().url(uri).put(requestBody).build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Lists applications for one group. orderType must be non-null. A null status is kept as a
     * parameter with no value, so checkStatus appears in the query without "=".
     */
    public void getGroupApply(String groupId, int page, int pageSize, GroupCheckStatus status, OrderType orderType, OnResponseListener callback) {
        try {
            useCookieJar(0);

            HashMap<String, String> param = new HashMap<>();
            param.put("currentPage", page + "");
            param.put("pageSize", pageSize + "");
            if (status == null) {
                param.put("checkStatus", null);
            } else {
                param.put("checkStatus", status.name());
            }
            param.put("orderType", orderType.name());

            String url = "groups/" + groupId + "/members/applyinfo.json";
            HttpUrl uri = buildUrlWithQuery(baseUrl, url, param);

            Request request = new Request.Builder().url(uri).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * Looks users up with GET users/nicknameinfos.json?name=..., and OkHttp percent-encodes the
     * name.
     */
    public void queryUserByName(String name, OnResponseListener callback) {
        try {
            useCookieJar(0);
            HashMap<String, String> param = new HashMap<>();
            param.put("name", name);

            String url = "users/nicknameinfos.json";
            HttpUrl uri = buildUrlWithQuery(baseUrl, url, param);

            Request request = new Request.Builder().url(uri).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("IPortalService", ex.getMessage());
        }
    }

    /**
     * 构建上传请求的路径
     *
     * @param id 数据id
     */
    private String uploadPath(int id) {
        // For id 7 this gives mycontent/datas/7/upload.json, which buildUrl splits into four
        // segments.
        return "mycontent/datas/" + id + "/upload.json";
    }

    /**
     * 构建下载请求的路径
     *
     * @param id       数据id
     * @param fileType 下载的文件类型
     */
    private String downloadPath(int id, String fileType) {
        // Both download methods pass an empty fileType, so this class only produces the first
        // form, for example mycontent/datas/9/download.
        if (fileType == null || fileType.isEmpty()) {
            return "mycontent/datas/" + id + "/download";
        } else {
            return "mycontent/datas/" + id + "/download?fileType=" + fileType;
        }
    }

    private String legacyDownloadPath(int id, String fileType) {
        // Same as downloadPath without the mycontent prefix, for example datas/9/download.
        if (fileType == null || fileType.isEmpty()) {
            return "datas/" + id + "/download";
        } else {
            return "datas/" + id + "/download?fileType=" + fileType;
        }
    }

    /**
     * 构建请求路径
     *
     * @param baseUrl 服务地址
     * @param path    子路径
     */
    private HttpUrl buildUrl(HttpUrl baseUrl, String path) {
        // Appends after the base URL's own path segments, so a base of /portal plus
        // "maps/12/map.json" gives /portal/maps/12/map.json. A null baseUrl throws
        // NullPointerException, which each caller reports through onError.
        return baseUrl.newBuilder().addPathSegments(path).build();
    }

    /**
     * 构建带参数的请求路径
     *
     * @param baseUrl    服务地址
     * @param path       子路径
     * @param parameters 查询条件
     */

    private HttpUrl buildUrlWithQuery(HttpUrl baseUrl, String path, HashMap<String, String> parameters) {
        // Each map entry becomes a query parameter, with the value percent-encoded by OkHttp. A
        // null value yields the bare name, and order follows HashMap iteration.
        Iterator<Map.Entry<String, String>> parametersIite;
        HttpUrl.Builder urlBuilder = baseUrl.newBuilder().addPathSegments(path);
        for (parametersIite = parameters.entrySet().iterator(); parametersIite.hasNext(); ) {
            Map.Entry<String, String> param = parametersIite.next();
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }

        return urlBuilder.build();
    }

    /**
     * 构建请求路径
     *
     * @param scheme  协议，如http
     * @param host    服务ip或域名
     * @param port    服务端口
     * @param context 子路径
     */
    private HttpUrl buildUrlFromParts(String scheme, String host, int port, String context) throws Exception {
        // Never returns null. An invalid host, or a port outside 1 to 65535, makes the builder
        // throw IllegalArgumentException, and a null context throws inside addPathSegments.
        return new HttpUrl.Builder().scheme(scheme).host(host).port(port).addPathSegments(context).build();
    }

    /**
     * 解析url为路径
     *
     * @param url 服务完整地址，包括子路径
     */
    private HttpUrl parseHostUrl(String url) throws Exception {
        if (url != null && url.startsWith("http") == false) {
            url = "http://" + url;
        }
        // HttpUrl.parse returns null for text it cannot read as an http or https URL, and the
        // login overload reports that as an invalid parameter.
        HttpUrl baseUrl = HttpUrl.parse(url);
        if (baseUrl != null) {
            return baseUrl.newBuilder().build();
        }
        return null;
    }

    private boolean isEmptyString(String str) {
        // Only null and "" count as empty. A string of spaces is treated as present.
        if (str == null || str.equals("")) {
            return true;
        } else {
            return false;
        }
    }

}
