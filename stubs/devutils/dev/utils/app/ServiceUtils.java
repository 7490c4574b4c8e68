// Stand-in for DevUtils: ServiceUtils, start, stop and running check of the application's services.
package dev.utils.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import dev.utils.DevUtils;

public final class ServiceUtils {

    private ServiceUtils() {
    }

    /** Whether a service of the class is running. */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Class<?> clazz) {
        Context context = DevUtils.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || clazz == null) return false;
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            if (clazz.getName().equals(info.service.getClassName())) return true;
        }
        return false;
    }

    public static void startService(Class<?> clazz) {
        Context context = DevUtils.getContext();
        context.startService(new Intent(context, clazz));
    }

    /** Stops the service; true when one was running. */
    public static boolean stopService(Class<?> clazz) {
        Context context = DevUtils.getContext();
        return context.stopService(new Intent(context, clazz));
    }
}
