// Stand-in for DevUtils: SDCardUtils, external storage state and path from android.os.Environment.
package dev.utils.app;

import android.os.Environment;

import java.io.File;

public final class SDCardUtils {

    private SDCardUtils() {
    }

    /** Whether the external storage is mounted. */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Whether the external storage path exists and is a folder. */
    public static boolean isSDCardEnablePath() {
        File dir = Environment.getExternalStorageDirectory();
        return dir != null && dir.isDirectory();
    }

    public static String getSDCardPath() {
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? null : dir.getAbsolutePath();
    }
}
