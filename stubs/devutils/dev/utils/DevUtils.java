// Stand-in for DevUtils: holder of the application context that the app/* utilities use
// (the app never calls the library's init, so the running application is looked up).
package dev.utils;

import android.annotation.SuppressLint;
import android.content.Context;

public final class DevUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    private DevUtils() {
    }

    /** The application context: the current application of the process (looked up each time: a host such as
     *  Robolectric makes a new one per test), else the one kept. */
    public static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) sContext = ((Context) app).getApplicationContext();
        } catch (Exception ignored) {
        }
        return sContext;
    }
}
