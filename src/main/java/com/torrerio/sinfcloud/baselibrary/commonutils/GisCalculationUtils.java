/*
 * Great-circle distance in kilometres between two longitude/latitude points (haversine, mean
 * earth radius 6371.0088 km).
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

public class GisCalculationUtils {

    /**
     * Mean earth radius, so the result is in kilometres.
     */
    private static final double EARTH_RADIUS_KM = 6371.0088;

    /**
     * Longitude comes before latitude in each pair, unlike the lat/lon order of the navigation
     * helpers.
     */
    public static float getDistance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // min(1, …) keeps rounding from pushing asin past 1 for near-opposite points; one degree
        // of latitude apart gives 2·6371.0088·sin(π/360) ≈ 111.19 km.
        return (float) (2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a))));
    }
}
