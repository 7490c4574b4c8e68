// Stand-in for DevUtils: AppUtils, the application's package facts, foreground state and APK installation.
package dev.utils.app;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import dev.utils.DevUtils;

public final class AppUtils {

    /** Authority of the application's file provider (package name + ".fileprovider"). */
    private static final String PROVIDER_SUFFIX = ".fileprovider";

    private AppUtils() {
    }

    public static String getPackageName() {
        return DevUtils.getContext().getPackageName();
    }

    /** The installed version code, -1 when unknown. */
    public static int getAppVersionCode() {
        Context context = DevUtils.getContext();
        try {
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isAppDebug() {
        ApplicationInfo info = DevUtils.getContext().getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether this process is in the foreground. */
    public static boolean isAppForeground() {
        ActivityManager manager = (ActivityManager) DevUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Whether a package of that name is installed. */
    public static boolean isInstalledApp2(String packageName) {
        if (packageName == null || packageName.isEmpty()) return false;
        try {
            DevUtils.getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system installer on the APK; false when the file is missing or cannot be handed over. */
    public static boolean installApp(String filePath) {
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) return false;
        Context context = DevUtils.getContext();
        try {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER_SUFFIX, file)
                    : Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Installs the APK through a PackageInstaller session (silent only with the system's install
     * permission, else the system asks the user); true when the session was committed.
     */
    public static boolean installAppSilent(String filePath) {
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) return false;
        Context context = DevUtils.getContext();
        try {
            // Unlike DevUtils, which runs pm install through a shell and reports from that
            // command's output, this stub streams the APK into a PackageInstaller session, and the
            // install's outcome arrives later through the status broadcast.
            PackageInstaller installer = context.getPackageManager().getPackageInstaller();
            int sessionId = installer.createSession(
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = session.openWrite(file.getName(), 0, file.length())) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                    session.fsync(out);
                }
                Intent status = new Intent(context.getPackageName() + ".INSTALL_STATUS").setPackage(context.getPackageName());
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, status,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                session.commit(pendingIntent.getIntentSender());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
