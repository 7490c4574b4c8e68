/* Stand-in for the GIS SDK: a named 3D placemark holding a geometry. */
package com.torrerio.data;

public class GeoPlacemark extends Geometry3D {
    private String name = "";
    private Geometry geometry;

    public GeoPlacemark() {
    }

    public GeoPlacemark(String name, Geometry geometry) {
        this.name = name;
        setGeometry(geometry);
    }

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public Geometry getGeometry() { return geometry == null ? null : geometry.clone(); }
    public void setGeometry(Geometry g) { geometry = g == null ? null : g.clone(); }

    @Override
    public GeometryType getType() { return GeometryType.GEOPLACEMARK; }

    @Override
    public boolean isEmpty() { return geometry == null || geometry.isEmpty(); }

    @Override
    public Rectangle2D getBounds() { return geometry == null ? new Rectangle2D() : geometry.getBounds(); }

    @Override
    public Point2D getInnerPoint() { return geometry == null ? new Point2D() : geometry.getInnerPoint(); }

    @Override
    public GeoPlacemark clone() {
        GeoPlacemark p = new GeoPlacemark(name, geometry);
        p.setStyle(getStyle());
        return p;
    }
}
