/* Stand-in for the GIS SDK: a circle geometry (centre and radius in map units). */
package com.torrerio.data;

import org.json.JSONArray;
import org.json.JSONException;

public class GeoCircle extends Geometry {
    private Point2D center;
    private double radius;

    public GeoCircle() {
    }

    public GeoCircle(Point2D center, double radius) {
        setCenter(center);
        this.radius = radius;
    }

    public Point2D getCenter() { return center == null ? new Point2D() : new Point2D(center); }
    public void setCenter(Point2D center) { this.center = new Point2D(center); }
    public double getRadius() { return radius; }
    public void setRadius(double radius) { this.radius = radius; }
    public double getArea() { return Math.PI * radius * radius; }

    @Override
    public GeometryType getType() { return GeometryType.GEOCIRCLE; }

    @Override
    public Rectangle2D getBounds() {
        if (isEmpty()) return new Rectangle2D();
        return new Rectangle2D(center.getX() - radius, center.getY() - radius, center.getX() + radius, center.getY() + radius);
    }

    @Override
    public Point2D getInnerPoint() { return getCenter(); }

    @Override
    public boolean isEmpty() { return center == null || radius <= 0; }

    @Override
    public GeoCircle clone() {
        GeoCircle c = new GeoCircle();
        c.center = center;
        c.radius = radius;
        c.setStyle(getStyle());
        return c;
    }

    /** GeoJSON has no circle: written as a 72-sided polygon. */
    @Override
    String geoJsonType() { return "Polygon"; }

    @Override
    JSONArray coordinates() throws JSONException {
        JSONArray ring = new JSONArray();
        for (int i = 0; i <= 72; i++) {
            double a = Math.PI * 2 * (i % 72) / 72;
            ring.put(toJson(new Point2D(center.getX() + radius * Math.cos(a), center.getY() + radius * Math.sin(a))));
        }
        return new JSONArray().put(ring);
    }

    @Override
    boolean readCoordinates(String type, JSONArray c) {
        return false;
    }
}
