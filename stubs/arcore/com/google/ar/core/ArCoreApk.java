// Stand-in for ARCore: the ARCore service is a device service that is not installed here, so an install is requested.
package com.google.ar.core;

import android.app.Activity;

public class ArCoreApk {

    public enum InstallStatus { INSTALLED, INSTALL_REQUESTED }

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall) {
        return InstallStatus.INSTALL_REQUESTED;
    }
}
