// Stand-in for DevUtils: ProcessUtils, own process id and process kill through android.os.Process.
package dev.utils.app;

import android.os.Process;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static int myPid() {
        return Process.myPid();
    }

    public static void kill(int pid) {
        Process.killProcess(pid);
    }
}
