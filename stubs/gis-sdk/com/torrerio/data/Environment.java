/* Stand-in for the GIS SDK: SDK set-up and licence state. Set-up succeeds; the licence check always refuses. */
package com.torrerio.data;

import android.content.Context;
import android.provider.Settings;

public class Environment {
    private static String licensePath;
    private static LicenseType licenseType = LicenseType.UUID;
    private static boolean debugMode;
    private static boolean openGLMode;
    private static Context context;

    private Environment() {
    }

    public static boolean initialization(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
        return ctx != null;
    }

    /** Always an invalid, unactivated licence: the stand-in grants none. */
    public static LicenseStatus getLicenseStatus() {
        return new LicenseStatus();
    }

    public static void setLicensePath(String path) { licensePath = path; }
    public static String getLicensePath() { return licensePath; }
    public static void setLicenseType(LicenseType type) { licenseType = type; }
    public static LicenseType getLicenseType() { return licenseType; }
    public static void setDebugMode(boolean on) { debugMode = on; }
    public static boolean isDebugMode() { return debugMode; }
    public static void setOpenGLMode(boolean on) { openGLMode = on; }
    public static boolean isOpenGLMode() { return openGLMode; }

    /** The device's Android id (what a licence would be bound to). */
    public static String getDeviceID() {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
