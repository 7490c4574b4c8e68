// Stand-in for DevUtils: LocationUtils, reverse geocoding with android.location.Geocoder.
package dev.utils.app;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

import dev.utils.DevUtils;

public final class LocationUtils {

    private LocationUtils() {
    }

    /** The first address found for the coordinates, null when there is none. */
    public static Address getAddress(double latitude, double longitude) {
        try {
            Geocoder geocoder = new Geocoder(DevUtils.getContext(), Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            return (addresses == null || addresses.isEmpty()) ? null : addresses.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The first address line for the coordinates, "" when there is none. */
    public static String getStreet(double latitude, double longitude) {
        Address address = getAddress(latitude, longitude);
        return address == null || address.getMaxAddressLineIndex() < 0 ? "" : address.getAddressLine(0);
    }

    /** Ends location updates registered through this class; the app registers none here, so none are left. */
    public static void unregister() {
    }
}
