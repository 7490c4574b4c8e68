/* Stand-in for the GIS SDK: the kinds of geometry. */
package com.torrerio.data;

public final class GeometryType extends Enum {
    public static final GeometryType GEOPOINT = new GeometryType(1, 1);
    public static final GeometryType GEOLINE = new GeometryType(3, 3);
    public static final GeometryType GEOREGION = new GeometryType(5, 5);
    public static final GeometryType GEOCIRCLE = new GeometryType(15, 15);
    public static final GeometryType GEOPOINT3D = new GeometryType(101, 101);
    public static final GeometryType GEOLINE3D = new GeometryType(103, 103);
    public static final GeometryType GEOREGION3D = new GeometryType(105, 105);
    public static final GeometryType GEOPLACEMARK = new GeometryType(108, 108);
    public static final GeometryType GEOMODEL = new GeometryType(1201, 1201);
    public static final GeometryType GEOBOX = new GeometryType(1205, 1205);
    public static final GeometryType GEOMODEL3D = new GeometryType(1218, 1218);

    private GeometryType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
