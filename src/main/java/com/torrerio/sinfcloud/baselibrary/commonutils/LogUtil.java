/*
 * The app's log lines, under one tag.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import android.util.Log;

public class LogUtil {

    /**
     * Every message from this class is filtered under this one tag.
     */
    private static final String TAG = "SinfCloud";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text "null"; the other two methods do the
        // same.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
