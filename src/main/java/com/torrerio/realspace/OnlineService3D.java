/*
 * Fetches lists of 3D scene services from an online portal on background threads and hands them to
 * a callback as three parallel lists: service URL, scene name and thumbnail URL. The public path
 * requests the service catalogue without credentials and filters the entries itself. The private
 * path reads a session key saved by OnlineService, sends it as a JSESSIONID cookie through
 * connServerResult, and filters the user's content in initUserInfo. Both paths write into the
 * single static info object, so a later call clears the lists that an earlier callback received.
 * Callbacks run on the worker thread, except the not-logged-in failure, which is reported
 * synchronously.
 */
package com.torrerio.realspace;

import android.content.Context;

import com.torrerio.onlineservices.OnlineService;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineService3D {
	private static OnlineService3D onlineService3D = null;
	private Context context;

	/**
	 * Shared by every instance and by both request paths; each constructor replaces it, and each
	 * successful parse clears it before refilling it.
	 */
	private static OnlineService3DInfo info;

	// The online host is a setting: system property online3d.host, with the fixed host as its default.
	private static final String kHost = System.getProperty("online3d.host", "online.example");
	private static String kInfoURLPrefix = "https://" + kHost + "/web/users/online.rjson?";
	private static String kPublicServiceURL = "https://" + kHost + "/web/services.rjson?pageSize=9999";
	private static String kuseContent = "https://" + kHost + "/web/mycontent/datas.rjson";
	private static String kPublicThumbnailURL = "http://" + kHost + "/resources/thumbnail/service/";
	private static String kPrivateThumbnailURL = "http://" + kHost + "/resources/thumbnail/data/";

	protected static String OnlineUsername = "";
	protected static String OnlinePassword = "";
	/**
	 * Holds the session key copied from preferences in privateServiceWithCompletion; the worker
	 * thread reads it to build the cookie.
	 */
	protected static String OnlineKey = "";
	protected static String OnlineDate = "";

	private synchronized static OnlineService3D getInstance(Context context) {
		if (onlineService3D == null) {
			onlineService3D = new OnlineService3D(context);
		}
		return onlineService3D;
	}
	
	public OnlineService3D(Context context){
		this.context = context;	
		info = new OnlineService3DInfo();
	}
	
	
	/**
	 * 获取公有服务列表
	 */
	public void publicServiceWithCompletion(
			final OnlineService3DCallBackListener listenner) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpGet httpRequest = new HttpGet(kPublicServiceURL);
				HttpResponse httpResponse;
				HttpClient httpClient = null;
				ArrayList<String> list = null;
				if (list == null) {
					list = new ArrayList<String>();
				}
				list.clear();

				ArrayList<String> listName = null;
				if (listName == null) {
					listName = new ArrayList<String>();
				}
				listName.clear();

				ArrayList<String> listThumb = null;
				if (listThumb == null) {
					listThumb = new ArrayList<String>();
				}
				listThumb.clear();
				try {
					 httpClient = new DefaultHttpClient();
					httpResponse = httpClient.execute(httpRequest);
					// Only a 200 response is parsed; any other status falls through to the generic
					// failure message below.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {

						String strResult = EntityUtils.toString(httpResponse
								.getEntity());
						JSONObject resultJsonObject;
						try {
							JSONArray resultJsonArray = new JSONObject(
									strResult).getJSONArray("content");
							int count = resultJsonArray.length();
							for (int i = 0; i < count; i++) {
								resultJsonObject = resultJsonArray
										.getJSONObject(i);
								String type = resultJsonObject
										.optString("type").toString()
										.trim();
								String resTitle = resultJsonObject.optString(
										"resTitle").toString().trim();
								String thumbnail = resultJsonObject.optString(
										"thumbnail").toString().trim();
								String thumbnailname = "";
								// Only REALSPACE entries whose title ends with _android are kept.
								if (type.equals("REALSPACE") && resTitle.endsWith("_android")) {
									String publicService = resultJsonObject
											.optString("proxiedUrl")
											.toString().trim()+ "/realspace";
									// Keeps the text after the first hyphen up to the last 'd'.
									// Because the title ends with _android, the end index is
									// always its length: abc-scene_android gives indexes 4 to 17,
									// which is scene_android. With no hyphen, indexOf gives -1, so
									// the whole title is kept.
									String listname = resTitle.substring(
											resTitle.indexOf("-") + 1,
											resTitle.lastIndexOf("d") + 1);
									// A JSON null thumbnail reads as the text null; an empty
									// string is still added so that the three lists stay
									// index-aligned.
									if (!thumbnail.equals("null")) {
										String thumbnailName = thumbnail
												.substring(thumbnail
														.lastIndexOf("/") + 1);
										thumbnailname = kPublicThumbnailURL
												+ thumbnailName;
									}
									list.add(publicService);
									listName.add(listname);
									listThumb.add(thumbnailname);
								}
							}

						} catch (Exception e) {
							listenner.onFailure("Request service exception= "
									+ e);
							return;
						}

						try {
							// Clearing empties the lists a previous callback received, since the
							// setters store references rather than copies.
							info.clear();
							info.setUrl(list);
							info.setName(listName);
							info.setThumail(listThumb);
							listenner.onSuccess(info);
							return;
						} catch (Exception e) {
							listenner.onFailure("Request service exception= "
									+ e);
							return;
						}

					}
					listenner.onFailure("Request service failed");
				} catch (Exception e) {
					listenner.onFailure("Request service exception= " + e);
				}finally{
					httpClient.getConnectionManager().shutdown();
				}
				

			}
		}).start();

	}

	/**
	 * 获取用户的服务列表
	 */
	public void privateServiceWithCompletion(
			final OnlineService3DCallBackListener listenner) {
		// The key is read on the calling thread; an empty value means no login, and the failure is
		// reported before any thread starts.
		String secretKey = OnlineService.mSharedPreferences.getString(
				"onlineSecretKey", "");
		OnlineKey = secretKey;
		if (OnlineKey == null || "".equals(OnlineKey)) {
			listenner.onFailure("please first login");
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					
					// The body is null on a non-200 status or on an exception.
					String mycontent = connServerResult(kuseContent, "JSESSIONID="+ OnlineKey);
					OnlineService onlineService = new OnlineService(context);
					String username = onlineService.getUserName();
					String infoURL;

					// The user name selects the query parameter: email= when it matches the
					// address pattern, otherwise nickname=.
					if (checkEmail(username)) {
						infoURL = kInfoURLPrefix + "email="
								+ username;
					} else {
						infoURL = kInfoURLPrefix + "nickname="
								+ username;
					}
					connServerResult(infoURL, "JSESSIONID="
							+ OnlineKey);
					
					if (mycontent == null) {
						listenner.onFailure("Request service failed");
						return;
					}
					initUserInfo(mycontent);
					listenner.onSuccess(info);

				}
			}).start();
		}
	}
	
	/**
	 * Parses the user's content listing into the shared info. For each item it looks only at the
	 * first entry of dataItemServices. It keeps an entry when its serviceName contains realspace_
	 * and, after every realspace_ is removed, still contains _android. Any parse exception is
	 * printed and leaves info unchanged, because the clearing happens only after the loop.
	 */
	private static void initUserInfo(String strResult){
		ArrayList<String> maddressList = null;
		if (maddressList == null) {
			maddressList = new ArrayList<String>();
		}
		maddressList.clear();

		ArrayList<String> mserviceName = null;
		if (mserviceName == null) {
			mserviceName = new ArrayList<String>();
		}
		mserviceName.clear();
		
		ArrayList<String> mthumblist = null;
		if (mthumblist == null) {
			mthumblist =  new ArrayList<String>();
		}
		mthumblist.clear();
		
		try {
			JSONArray resultJsonArray = new JSONObject(strResult)
					.getJSONArray("content");
			int count = resultJsonArray.length();
			for (int i = 0; i < count; i++) {

				JSONObject resultJsonObject = resultJsonArray
						.getJSONObject(i);
				// optJSONArray gives null when the key is missing, so that item is skipped.
				JSONArray result = resultJsonObject
						.optJSONArray("dataItemServices");
				if (result == null || result.equals("")
						|| result.length() == 0) {
					continue;

				} else {
					JSONObject resultObject = result.getJSONObject(0);
					String seriviceID = resultObject.optString(
							"serviceName").toString().trim();
					 String thumbnail = resultJsonObject.optString(
                             "thumbnail").toString().trim();
					if (seriviceID.contains("realspace_")) {
						String seriviceRealspaceName = seriviceID
								.replace("realspace_", "").trim();
						if (seriviceRealspaceName.contains("_android")) {
							String realspaceName = resultObject
									.optString("address").toString()
									.trim()
									+ "/realspace";
							maddressList.add(realspaceName);
							
							// Cuts after the last 'd', so city_android_v2 becomes city_android.
							String seriviceRealspaceName1 = 
									seriviceRealspaceName.substring(
									0,
									seriviceRealspaceName.lastIndexOf("d") + 1);
							mserviceName.add(seriviceRealspaceName1);
							
							 String thumbnailname = "";
                             // A JSON null thumbnail reads as the text null and yields an empty
                             // entry, which keeps mthumblist aligned with the other two lists.
                             if (!thumbnail.equals("null")) {
                                      thumbnailname = thumbnail
                                     .substring(thumbnail.lastIndexOf("/") + 1);
                                      thumbnailname = kPrivateThumbnailURL
                                     + thumbnailname;
                              }
                              mthumblist.add(thumbnailname);

						}
					}

				}
			}
			
			info.clear();
			// Setters run only for non-empty lists, so with no matches info keeps its just-cleared
			// lists.
			if (!maddressList.isEmpty()) {
				info.setUrl(maddressList);
			}

			if (!mserviceName.isEmpty()) {
				info.setName(mserviceName);
			}
			if(!mthumblist.isEmpty()){
			    info.setThumail(mthumblist);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	/**
	 * Returns false for null or empty input and for anything the pattern rejects. The pattern
	 * accepts letter and digit groups joined by single separators, then an @, then one or more
	 * dot-terminated domain labels, and finally an alphabetic part of at least two letters.
	 */
	private static boolean checkEmail(String email) {
		if (email == null || "".equals(email))
			return false;
		boolean flag = false;
		try {
			String check = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	
	
	/**
	 * 链接服务器
	 */
	private static String connServerResult(String strUrl, String cookies) {

		HttpGet httpRequest = new HttpGet(strUrl);
		HttpResponse httpResponse = null;
		String strResult = null;
		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient();
			// The caller's cookie string is sent as the Cookie header.
			httpRequest.setHeader("Cookie", cookies);
			httpResponse = httpClient.execute(httpRequest);
			// Non-200 responses leave the result null, as do exceptions, which are only printed.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			httpClient.getConnectionManager().shutdown();
		}
		return strResult;
	}

	
	/**
	 * Receives either the filled info or a failure message; both may be called from a worker
	 * thread.
	 */
	public  interface OnlineService3DCallBackListener {
		void onSuccess(OnlineService3DInfo info);

		void onFailure(String failure);

	}

	/**
	 * Holds three parallel lists in which index i of url, sceneName and thumbnailurl describes the
	 * same scene. Being an inner class, it is created through an OnlineService3D instance.
	 */
	public class OnlineService3DInfo {
		public ArrayList<String> url;
		public ArrayList<String> sceneName;
		public ArrayList<String> thumbnailurl;

		public OnlineService3DInfo() {
			url = new ArrayList<String>();
			sceneName = new ArrayList<String>();
			thumbnailurl = new ArrayList<String>();
		}

		/**
		 * Replaces the list reference, so the caller's list becomes the one that is cleared later.
		 */
		private void setUrl(ArrayList<String> listurl) {
			this.url = listurl;
		}

		private void setName(ArrayList<String> listsceneName) {
			this.sceneName = listsceneName;
		}
		
		private void setThumail(ArrayList<String> thumail) {
			this.thumbnailurl = thumail;
		}

		/**
		 * Empties the current lists in place, which also empties them for anything still holding
		 * those references.
		 */
		private void clear() {
			this.url.clear();
			this.sceneName.clear();
			this.thumbnailurl.clear();
		}

	}
	
	
	
}
