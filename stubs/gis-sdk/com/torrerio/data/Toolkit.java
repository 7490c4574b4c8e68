/* Stand-in for the GIS SDK: small helpers (zero test, GeoJSON to geometry). */
package com.torrerio.data;

public class Toolkit {
    private static final double EPSILON = 1e-10;

    private Toolkit() {
    }

    public static boolean isZero(double value) {
        return Math.abs(value) < EPSILON;
    }

    /** A point, line or region from a GeoJSON geometry or Feature; null when it is none of them. */
    public static Geometry GeoJsonToGeometry(String geoJson) {
        Geometry[] kinds = {new GeoPoint(), new GeoLine(), new GeoRegion()};
        for (Geometry g : kinds) {
            if (g.fromGeoJSON(geoJson)) return g;
        }
        return null;
    }
}
