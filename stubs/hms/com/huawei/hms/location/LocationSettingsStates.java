// Stand-in for Huawei HMS Location Kit: whether location, and HMS location, can be used.
package com.huawei.hms.location;

public class LocationSettingsStates {

    private final boolean locationUsable;
    private final boolean hmsLocationUsable;

    LocationSettingsStates(boolean locationUsable, boolean hmsLocationUsable) {
        this.locationUsable = locationUsable;
        this.hmsLocationUsable = hmsLocationUsable;
    }

    public boolean isLocationUsable() {
        return locationUsable;
    }

    public boolean isHMSLocationUsable() {
        return hmsLocationUsable;
    }
}
