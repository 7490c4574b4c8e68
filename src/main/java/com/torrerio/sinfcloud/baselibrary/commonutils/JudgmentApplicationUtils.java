/*
 * Tells whether an app with the given package name is installed.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import android.content.Context;
import android.content.pm.PackageManager;

public class JudgmentApplicationUtils {

    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
