// Stand-in for DevUtils: ScreenUtils, screen size and density from the window manager's display metrics.
package dev.utils.app;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import dev.utils.DevUtils;

/**
 * Every call builds fresh display metrics, taken from the default display's real metrics or else
 * from the resources.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        Context context = DevUtils.getContext();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getDensityDpi() {
        return metrics().densityDpi;
    }

    /** The screen size as "heightxwidth" in pixels. */
    public static String getScreenSize() {
        DisplayMetrics metrics = metrics();
        return metrics.heightPixels + "x" + metrics.widthPixels;
    }
}
