// Stand-in for XUpdate: the application context the updater works with.
package com.xuexiang.xupdate;

import android.app.ActivityThread;
import android.content.Context;

public class XUpdate {

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
