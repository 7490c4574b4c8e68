/*
 * Height of the bottom navigation bar when the device shows one (the part of the real screen
 * height that the window does not get), else 0.
 */
package com.torrerio.sinfcloud.basecomponent.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class NavigationBarBottomUtils {

    public static int getNavigationBarHeightIfRoom(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        display.getMetrics(shown);
        return Math.max(real.heightPixels - shown.heightPixels, 0);
    }
}
