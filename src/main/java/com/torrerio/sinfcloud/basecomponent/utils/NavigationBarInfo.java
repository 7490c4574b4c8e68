/*
 * Height of the system status bar, from the framework's status_bar_height dimension.
 */
package com.torrerio.sinfcloud.basecomponent.utils;

import android.content.Context;
import android.content.res.Resources;

public class NavigationBarInfo {

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
