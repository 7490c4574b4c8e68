/*
 * Shows a toast from any thread through the application context (short unless a duration is
 * given).
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torrerio.sinfcloud.baselibrary.utils.AppGlobals;

public class ToastUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(final String msg, final int duration) {
        handler.post(() -> Toast.makeText(AppGlobals.INSTANCE.get(), msg, duration).show());
    }
}
