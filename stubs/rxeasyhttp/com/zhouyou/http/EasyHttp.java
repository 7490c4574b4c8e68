/*
 * Stand-in for RxEasyHttp's EasyHttp facade: starts request builders for absolute URLs (the app never
 * sets a base URL) and holds the one OkHttp client they send through.
 */
package com.zhouyou.http;

import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;

import okhttp3.OkHttpClient;

public final class EasyHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private EasyHttp() {
    }

    /** The shared client; a request with its own timeouts derives a client from it. */
    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }
}
