/* Stand-in for the GIS SDK: a 3D box given by its corner vertices. */
package com.torrerio.data;

public class GeoBox extends Geometry3D {
    public GeoBox() {
    }

    public GeoBox(Point3Ds points) {
        super(points);
    }

    public GeoBox(GeoBox other) {
        other.copyTo(this);
    }

    @Override
    public GeometryType getType() { return GeometryType.GEOBOX; }

    @Override
    public GeoBox clone() { return new GeoBox(this); }
}
