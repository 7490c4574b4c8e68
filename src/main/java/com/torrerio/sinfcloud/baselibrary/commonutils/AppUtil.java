/*
 * The installed app's version name and code, read from the package manager.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Both getters share getPackageInfo below and turn its null result into a fallback, so callers
 * never see the lookup exception.
 */
public class AppUtil {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Null only when the lookup of this app's own package failed.
        return info == null ? null : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 marks a failed lookup; the warning suppressed here is for the deprecated int
        // versionCode field.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Flags 0 ask for the basic package record only; a NameNotFoundException is printed and
     * becomes null for both getters.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
