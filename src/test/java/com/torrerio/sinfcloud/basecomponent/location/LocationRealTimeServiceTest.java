/* The real-time location service broadcasts and stores each fix; with no fix in 10 s it falls back to the default position. */
package com.torrerio.sinfcloud.basecomponent.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.torrerio.data.Point2D;
import com.torrerio.sinfcloud.basecomponent.entity.event.LocationGpsEvent;
import com.torrerio.sinfcloud.imobile.utils.GPSUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationRealTimeServiceTest {

    /**
     * Scans every broadcast the application recorded and keeps the last one with the real-time
     * action; it returns null when none was sent.
     */
    private LocationGpsEvent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        LocationGpsEvent event = null;
        for (Intent intent : sent) {
            if ("ACTION_REAL_TIME_LOCATION".equals(intent.getAction())) {
                event = (LocationGpsEvent) intent.getSerializableExtra("LocationGpsEvent");
            }
        }
        return event;
    }

    @Test
    public void withoutAFixTheDefaultPositionGoesOutAfterTenSeconds() {
        // No permission is granted and no provider is enabled here, so no fix can arrive and only
        // the fallback can broadcast.
        Robolectric.buildService(LocationRealTimeService.class).create();
        // Advances the main looper's clock 11 s, past the 10 s wait, so the delayed fallback runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        LocationGpsEvent event = lastBroadcast();
        assertTrue(event.isDefault());
        // The fallback sends the fixed default longitude and latitude, compared within 1e-9.
        assertEquals(104.081345, event.getLng(), 1e-9);
        assertEquals(30.691721, event.getLat(), 1e-9);
    }

    @Test
    public void aGpsFixIsBroadcastAndTheDefaultIsNotSent() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission and an enabled GPS provider let the service listen before it is
        // created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(LocationRealTimeService.class).create();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(103.5);
        fix.setLatitude(29.25);
        // The fix carries the current time.
        fix.setTime(System.currentTimeMillis());
        // The shadow location manager hands the fix to the registered listeners.
        shadowOf(locationManager).simulateLocation(fix);
        // The clock still moves past 10 s, so the check below shows the fallback did not replace
        // the fix: the last broadcast is the fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        LocationGpsEvent event = lastBroadcast();
        assertFalse(event.isDefault());
        assertEquals(103.5, event.getLng(), 1e-9);
        assertEquals(29.25, event.getLat(), 1e-9);
    }

    @Test
    public void aFixReachesTheListenerAsAPointWithLongitudeAsX() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPSUtils is got by getInstance and handed the application context before GPS is opened.
        GPSUtils gps = GPSUtils.getInstance(app);
        gps.setContext(app);
        List<Point2D> points = new ArrayList<>();
        // The listener only collects the points it receives.
        gps.openGPS((location, point2D) -> points.add(point2D));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(103.5);
        fix.setLatitude(29.25);
        shadowOf(locationManager).simulateLocation(fix);
        // Runs the queued delivery of the fix.
        shadowOf(Looper.getMainLooper()).idle();

        // X is the longitude, 103.5, and Y the latitude, 29.25.
        assertEquals(103.5, points.get(0).getX(), 1e-9);
        assertEquals(29.25, points.get(0).getY(), 1e-9);
    }
}
