/* Stand-in for the GIS SDK: a 3D polygon. */
package com.torrerio.data;

public class GeoRegion3D extends Geometry3D {
    public GeoRegion3D() {
    }

    public GeoRegion3D(Point3Ds points) {
        super(points);
    }

    public GeoRegion3D(GeoRegion3D other) {
        other.copyTo(this);
    }

    @Override
    public GeometryType getType() { return GeometryType.GEOREGION3D; }

    @Override
    public GeoRegion3D clone() { return new GeoRegion3D(this); }
}
