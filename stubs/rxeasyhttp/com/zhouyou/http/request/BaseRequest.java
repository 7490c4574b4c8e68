/*
 * Stand-in for RxEasyHttp's BaseRequest: collects URL, headers, parameters and timeouts, sends the
 * request through OkHttp off the calling thread, and reports to the CallBack on the main thread. The
 * result handed to onSuccess is the response body as text (every caller declares CallBack<String> and
 * reads the JSON itself). A status outside 2xx, or no response at all, goes to onError.
 */
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    private boolean timeStamp;
    private boolean accessToken;
    private long readTimeOut;
    private long writeTimeOut;
    private long connectTimeout;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    /** A header without a value (e.g. no token saved yet) is not sent. */
    public R headers(String key, String value) {
        if (value != null) {
            headers.put(key, value);
        }
        return self();
    }

    /** A parameter without a value is not sent. */
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return self();
    }

    /** Adds a "timeStamp" parameter holding the time the request is sent, in milliseconds. */
    public R timeStamp(boolean timeStamp) {
        this.timeStamp = timeStamp;
        return self();
    }

    /** Marks the request as one that carries the user's token; the app sends the token header itself. */
    public R accessToken(boolean accessToken) {
        this.accessToken = accessToken;
        return self();
    }

    public R readTimeOut(long millis) {
        this.readTimeOut = millis;
        return self();
    }

    public R writeTimeOut(long millis) {
        this.writeTimeOut = millis;
        return self();
    }

    public R connectTimeout(long millis) {
        this.connectTimeout = millis;
        return self();
    }

    /** The parameters to send, with the time stamp if asked for. */
    protected Map<String, String> sentParams() {
        Map<String, String> sent = new LinkedHashMap<>(params);
        if (timeStamp) {
            sent.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        }
        return sent;
    }

    /**
     * The URL with the given parameters added to its query. The URL's own parameters are sent encoded as the
     * added ones are, so that a query written with characters a URI can't hold (the geocoder's braces) is valid.
     */
    protected HttpUrl urlWith(Map<String, String> query) {
        HttpUrl given = HttpUrl.get(url);
        HttpUrl.Builder builder = given.newBuilder().query(null);
        for (int i = 0; i < given.querySize(); i++) {
            builder.addQueryParameter(given.queryParameterName(i), given.queryParameterValue(i));
        }
        for (Map.Entry<String, String> entry : query.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    protected Request.Builder requestBuilder(HttpUrl httpUrl) {
        Request.Builder builder = new Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /** The OkHttp request this builder stands for. */
    protected abstract Request buildRequest();

    protected OkHttpClient client() {
        OkHttpClient client = EasyHttp.getOkHttpClient();
        if (readTimeOut <= 0 && writeTimeOut <= 0 && connectTimeout <= 0) {
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (readTimeOut > 0) {
            builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        if (connectTimeout > 0) {
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    /** Sends the request; the callback learns the outcome on the main thread. */
    public <T> void execute(final CallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callBack::onStart);
        final Request request;
        try {
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            main.post(() -> callBack.onError(new ApiException(e, 0)));
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onError(new ApiException(e, 0)));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    final String body = r.body() == null ? "" : r.body().string();
                    if (!r.isSuccessful()) {
                        final ApiException error = new ApiException("HTTP " + r.code() + " " + r.message(), r.code());
                        main.post(() -> callBack.onError(error));
                        return;
                    }
                    main.post(() -> {
                        callBack.onSuccess((T) body);
                        callBack.onCompleted();
                    });
                } catch (IOException e) {
                    main.post(() -> callBack.onError(new ApiException(e, response.code())));
                }
            }
        });
    }
}
