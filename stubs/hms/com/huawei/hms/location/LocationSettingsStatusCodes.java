// Stand-in for Huawei HMS Location Kit: status codes of a settings check.
package com.huawei.hms.location;

public final class LocationSettingsStatusCodes {
    public static final int RESOLUTION_REQUIRED = 6;

    private LocationSettingsStatusCodes() {
    }
}
