/* Stand-in for the GIS SDK: a 3D model placed at its vertices (the model's mesh is the engine's). */
package com.torrerio.data;

public class GeoModel extends Geometry3D {
    public GeoModel() {
    }

    public GeoModel(Point3Ds points) {
        super(points);
    }

    public GeoModel(GeoModel other) {
        other.copyTo(this);
    }

    @Override
    public GeometryType getType() { return GeometryType.GEOMODEL; }

    @Override
    public GeoModel clone() { return new GeoModel(this); }
}
