// Stand-in for Huawei HMS Location Kit: the entry to the location clients, which here work over android's LocationManager.
package com.huawei.hms.location;

import android.app.Activity;

public class LocationServices {

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
