// Stand-in for XUI: string resources of the running application.
package com.xuexiang.xui.utils;

import android.app.ActivityThread;

public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(int resId) {
        return ActivityThread.currentApplication().getString(resId);
    }
}
