/* Stand-in for the GIS SDK: a 3D model object (the model's mesh is the engine's). */
package com.torrerio.data;

public class GeoModel3D extends Geometry3D {
    public GeoModel3D() {
    }

    public GeoModel3D(Point3Ds points) {
        super(points);
    }

    public GeoModel3D(GeoModel3D other) {
        other.copyTo(this);
    }

    @Override
    public GeometryType getType() { return GeometryType.GEOMODEL3D; }

    @Override
    public GeoModel3D clone() { return new GeoModel3D(this); }
}
