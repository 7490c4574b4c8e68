// Stand-in for RxTool's rxkit: error toasts over android.widget.Toast, shown on the main thread with the application context.
package com.tamsiree.rxkit.view;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class RxToast {

    public static void error(String message) {
        Context context = ActivityThread.currentApplication();
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
