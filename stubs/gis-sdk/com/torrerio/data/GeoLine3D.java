/* Stand-in for the GIS SDK: a 3D polyline. */
package com.torrerio.data;

public class GeoLine3D extends Geometry3D {
    public GeoLine3D() {
    }

    public GeoLine3D(Point3Ds points) {
        super(points);
    }

    public GeoLine3D(GeoLine3D other) {
        other.copyTo(this);
    }

    @Override
    public GeometryType getType() { return GeometryType.GEOLINE3D; }

    @Override
    public GeoLine3D clone() { return new GeoLine3D(this); }
}
