// Stand-in for DevUtils: PermissionUtils, whether the application holds permissions.
package dev.utils.app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import dev.utils.DevUtils;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True when every given permission is granted to the application. */
    public static boolean isGranted(String... permissions) {
        Context context = DevUtils.getContext();
        if (context == null || permissions == null) return false;
        for (String permission : permissions) {
            if (permission == null
                    || context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
