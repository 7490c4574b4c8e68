// Stand-in for DevUtils: AppCommonUtils, API level check and UUIDs (random, and one stable per device).
package dev.utils.app;

import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import dev.utils.DevUtils;

public final class AppCommonUtils {

    private AppCommonUtils() {
    }

    /** Whether the system is Android 7.0 (N) or later. */
    public static boolean isN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** A new random UUID. */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /** A UUID derived from the device's Android id and build, the same on each call. */
    public static String getUUIDDevice() {
        String androidId = Settings.Secure.getString(DevUtils.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String seed = androidId + "/" + Build.BRAND + "/" + Build.MODEL + "/" + Build.SERIAL;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
