// Stand-in for Huawei HMS Location Kit: checks that the device's location is switched on; when it is off the failure
// can be resolved in the system's location settings. No HMS Core runs here, so HMS location is never usable.
package com.huawei.hms.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ResolvableApiException;

public class SettingsClient {

    private final Activity activity;

    SettingsClient(Activity activity) {
        this.activity = activity;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && manager.isLocationEnabled()) {
            return Task.forResult(new LocationSettingsResponse(new LocationSettingsStates(true, false)));
        }
        return Task.forException(new ResolvableApiException(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                "location is switched off", new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
    }
}
