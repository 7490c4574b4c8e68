// Stand-in for Huawei HMS Scan Kit: starting the scanning screen. Scanning is the kit's camera service, which does not
// run here: nothing is started and the kit's "scanning unavailable" code is returned.
package com.huawei.hms.hmsscankit;

import android.app.Activity;

public class ScanUtil {

    public static final int ERROR_ABNORMAL_RESTART = 2;

    public static int startScan(Activity activity, int requestCode) {
        return ERROR_ABNORMAL_RESTART;
    }
}
