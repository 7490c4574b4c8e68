/*
 * Stand-in for RxEasyHttp's HttpLog: writes to the Android log under one tag.
 */
package com.zhouyou.http.utils;

import android.util.Log;

public final class HttpLog {

    private static final String TAG = "EasyHttp";

    private HttpLog() {
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
