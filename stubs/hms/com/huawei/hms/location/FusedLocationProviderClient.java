// Stand-in for Huawei HMS Location Kit: location updates from android's LocationManager (GPS for high accuracy, the
// network otherwise). Background location is HMS Core's service; with none here it is accepted and nothing more.
package com.huawei.hms.location;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Each update carries one Location as a one-element LocationResult, from the GPS provider for
 * PRIORITY_HIGH_ACCURACY and the network provider otherwise, where HMS fuses its sources; a
 * RuntimeException from LocationManager, such as a missing permission, returns as a failed Task
 * instead of being thrown.
 */
public class FusedLocationProviderClient {

    private final Activity activity;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Void> enableBackgroundLocation(int notificationId, Notification notification) {
        return Task.forResult(null);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationListener listener = location ->
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        try {
            manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
            listeners.put(callback, listener);
            return Task.forResult(null);
        } catch (RuntimeException e) {
            return Task.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        }
        return Task.forResult(null);
    }
}
