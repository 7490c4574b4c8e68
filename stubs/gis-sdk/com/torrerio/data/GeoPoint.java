/* Stand-in for the GIS SDK: a point geometry. */
package com.torrerio.data;

import org.json.JSONArray;
import org.json.JSONException;

public class GeoPoint extends Geometry {
    private double x;
    private double y;
    private boolean empty = true;

    public GeoPoint() {
    }

    public GeoPoint(double x, double y) {
        setX(x);
        setY(y);
    }

    public GeoPoint(Point2D p) {
        this(p.getX(), p.getY());
    }

    public GeoPoint(GeoPoint other) {
        x = other.x;
        y = other.y;
        empty = other.empty;
        setStyle(other.getStyle());
    }

    public double getX() { return x; }
    public double getY() { return y; }

    public void setX(double x) {
        this.x = x;
        empty = false;
    }

    public void setY(double y) {
        this.y = y;
        empty = false;
    }

    @Override
    public GeometryType getType() { return GeometryType.GEOPOINT; }

    @Override
    public Rectangle2D getBounds() {
        return empty ? new Rectangle2D() : new Rectangle2D(x, y, x, y);
    }

    @Override
    public Point2D getInnerPoint() { return new Point2D(x, y); }

    @Override
    public boolean isEmpty() { return empty; }

    @Override
    public GeoPoint clone() { return new GeoPoint(this); }

    @Override
    String geoJsonType() { return "Point"; }

    @Override
    JSONArray coordinates() throws JSONException { return toJson(new Point2D(x, y)); }

    @Override
    boolean readCoordinates(String type, JSONArray c) throws JSONException {
        if (!"Point".equals(type)) return false;
        Point2D p = point(c);
        setX(p.getX());
        setY(p.getY());
        return true;
    }
}
