// Stand-in for DevUtils: ActivityUtils, the application's task manager (exit: finish every task, end the process).
package dev.utils.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

import dev.utils.DevUtils;

public final class ActivityUtils {

    private static final ActivityUtils MANAGER = new ActivityUtils();

    private ActivityUtils() {
    }

    public static ActivityUtils getManager() {
        return MANAGER;
    }

    /** Finishes and removes every task of the application, then ends its process. */
    public void exitApplication() {
        Context context = DevUtils.getContext();
        ActivityManager manager = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) task.finishAndRemoveTask();
            }
        }
        Process.killProcess(Process.myPid());
    }
}
