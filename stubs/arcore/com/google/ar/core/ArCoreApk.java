/* Stand-in for ARCore (Google's AR library, not on Maven Central): whether ARCore is installed. It never is here: an install is always requested. */
package com.google.ar.core;

import android.content.Context;

public class ArCoreApk {
    public enum InstallStatus { INSTALLED, INSTALL_REQUESTED }

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public InstallStatus requestInstall(Context context, boolean userRequestedInstall) {
        return InstallStatus.INSTALL_REQUESTED;
    }
}
