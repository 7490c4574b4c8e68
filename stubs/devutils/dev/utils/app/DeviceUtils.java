// Stand-in for DevUtils: DeviceUtils, device facts from android.os.Build.
package dev.utils.app;

import android.os.Build;

/**
 * Each method returns the matching android.os.Build field directly.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
