/* Stand-in for the GIS SDK: base of the 3D geometries: its vertices (x, y, z) and 3D style. GeoJSON is 2D: none is read or written. */
package com.torrerio.data;

import org.json.JSONArray;

public abstract class Geometry3D extends Geometry {
    final Point3Ds points = new Point3Ds();
    private GeoStyle3D style3D;

    Geometry3D() {
    }

    Geometry3D(Point3Ds ps) {
        for (int i = 0; i < ps.getCount(); i++) points.add(ps.getItem(i));
    }

    public GeoStyle3D getStyle3D() { return style3D == null ? null : style3D.clone(); }
    public void setStyle3D(GeoStyle3D s) { style3D = s == null ? null : s.clone(); }

    @Override
    public Rectangle2D getBounds() {
        Point2Ds ps = new Point2Ds();
        for (int i = 0; i < points.getCount(); i++) ps.add(new Point2D(points.getItem(i).getX(), points.getItem(i).getY()));
        return bounds(ps);
    }

    /** The mean of the vertices (x, y). */
    @Override
    public Point2D getInnerPoint() {
        double x = 0, y = 0;
        int n = points.getCount();
        for (int i = 0; i < n; i++) {
            x += points.getItem(i).getX();
            y += points.getItem(i).getY();
        }
        return n == 0 ? new Point2D() : new Point2D(x / n, y / n);
    }

    @Override
    public boolean isEmpty() { return points.getCount() == 0; }

    @Override
    public String toGeoJSON() { return null; }

    @Override
    String geoJsonType() { return null; }

    @Override
    JSONArray coordinates() { return null; }

    @Override
    boolean readCoordinates(String type, JSONArray c) { return false; }

    <T extends Geometry3D> T copyTo(T g) {
        for (int i = 0; i < points.getCount(); i++) g.points.add(points.getItem(i));
        g.setStyle(getStyle());
        g.setStyle3D(getStyle3D());
        return g;
    }
}
