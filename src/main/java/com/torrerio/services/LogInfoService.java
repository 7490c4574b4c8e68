/*
 * Collects app and device details, merges caller-supplied user fields over them, and posts the
 * result as a JSON array to a fixed logging endpoint. sendAPPLogInfo builds the payload through
 * getLogInfo and getAppInfo, sends it asynchronously, and reports only success or failure to the
 * listener. The private package-manager helpers each return null or 0 when a lookup fails, and
 * getAppInfo leaves those entries out.
 */
package com.torrerio.services;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;

public class LogInfoService {

    // The log address is a setting: system property loginfo.url, with the fixed address as its default.
    private static final String URL_ADDRESS = System.getProperty("loginfo.url", "http://log.example/v1/ilog/services/data/es/1");

    /**
     * 发送APP的请求信息
     * @param userInfo
     * @param context
     * @param sendAppInfoListener
     */
    public static void sendAPPLogInfo(Map<String, String> userInfo,Context context,SendAppInfoListener sendAppInfoListener){
        // A new client is built on every call; nothing is shared or reused between sends.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        String data = getLogInfo(userInfo,context);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Request request = new Request.Builder()
                .url(URL_ADDRESS)
                .post(body)
                .build();
        // enqueue returns at once, and the listener is called later on an OkHttp worker thread
        // rather than the caller's thread, so any UI work in it must be posted to the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellation all end here and are reported as
                // false; the exception is dropped.
                sendAppInfoListener.result(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means an HTTP status from 200 to 299; any other status, such as 404
                // or 500, reports false.
                try {
                    if(response.isSuccessful()){
                        sendAppInfoListener.result(true);
                    }else{
                        sendAppInfoListener.result(false);
                    }
                } finally {
                    response.body().close();
                }

            }
        });

    }

    /**
     * 发送请求信息时所需要的结果监听接口
     */
    public interface SendAppInfoListener{
        void result(boolean result);
    }

    /**
     * 代码中默认的应用相关信息
     * @return
     */
    public static Map<String, String> getAppInfo(Context context) {

        Map<String, String> infoMap = new HashMap<String, String>();
        String appName = getAppName(context);
        // Keys whose lookup failed are left out rather than stored as null, so the JSON simply
        // lacks them.
        if (appName != null) {
            infoMap.put("appName", appName);
        }
        String versionName = getVersionName(context);
        if (versionName != null) {
            infoMap.put("versionName", versionName);
        }
        int versionCode = getVersionCode(context);
        // 0 is the helper's failure value, so a real version code of 0 is also dropped.
        if (versionCode != 0) {
            infoMap.put("versionCode", versionCode + "");
        }
        String packageName = getPackageName(context);
        if (packageName != null) {
            infoMap.put("packageName", packageName);
        }

        infoMap.put("phoneModel", android.os.Build.MODEL);// 手机型号
        infoMap.put("phoneSdkVersion", android.os.Build.VERSION.SDK);// 系统版本
        infoMap.put("phoneReleaseVersion", android.os.Build.VERSION.RELEASE);// 版本号
        infoMap.put("phoneBuildBrand", android.os.Build.BRAND);// 品牌
        infoMap.put("phoneBuildManufacturer", android.os.Build.MANUFACTURER);// 制造商


        return infoMap;
    }

    /**
     * 获取初始化时传入设备具体信息
     * @param userInfo
     * @param context
     * @return
     */
    private static String getLogInfo(Map<String, String> userInfo,Context context) {
        Map<String, String> appInfo = getAppInfo(context);
        // Set before the user fields are merged, so a user entry with the key ProductName replaces
        // this value.
        appInfo.put("ProductName", "imobileForAndroid");
        if (userInfo != null) {
            for (String key : userInfo.keySet()) {
                // Later puts win: any user key that matches an app or device key, such as
                // versionName, overwrites the detected value.
                appInfo.put(key, userInfo.get(key));
            }
        }
        Map<String, Map<String, String>> info = new HashMap<>();
        info.put("ProductInfo", appInfo);
        List<Map<String, Map<String, String>>> list = new ArrayList<>();
        list.add(info);
        // Produces a one-element array of the form [{"ProductInfo": {all merged keys}}].
        return new JSONArray(list).toString();
    }

    /**
     * 获取应用名称
     *
     * @param context
     *            上下文
     * @return 应用名称
     */
    private static synchronized String getAppName(Context context) {
        String appName = null;
        try {
            // The label is read through its resource id; if the app label has no resource id,
            // getString throws and null is returned.
            appName = context
                    .getResources()
                    .getString(
                            context.getPackageManager()
                                    .getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 获取版本名
     *
     * @param context
     *            上下文
     * @return 版本名
     */
    private static synchronized String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取版本号
     *
     * @param context
     *            上下文
     * @return 版本号
     */
    private static synchronized int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取包名
     *
     * @param context
     *            上下文
     * @return 包名
     */
    private static synchronized String getPackageName(Context context) {
        String packageName = null;
        try {
            // This reports the same package name that context.getPackageName supplied for the
            // lookup.
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

}
