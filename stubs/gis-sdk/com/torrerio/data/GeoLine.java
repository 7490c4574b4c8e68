/* Stand-in for the GIS SDK: a polyline geometry of one or more parts. */
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GeoLine extends Geometry {
    private final List<Point2Ds> parts = new ArrayList<>();

    public GeoLine() {
    }

    public GeoLine(Point2Ds points) {
        addPart(points);
    }

    public GeoLine(GeoLine other) {
        for (Point2Ds p : other.parts) addPart(p);
        setStyle(other.getStyle());
    }

    public int addPart(Point2Ds points) {
        parts.add(new Point2Ds(points));
        return parts.size() - 1;
    }

    public Point2Ds getPart(int index) { return new Point2Ds(parts.get(index)); }
    public int getPartCount() { return parts.size(); }

    /** Planar length in map units. */
    public double getLength() {
        double len = 0;
        for (Point2Ds ps : parts) {
            for (int i = 1; i < ps.getCount(); i++) {
                Point2D a = ps.getItem(i - 1), b = ps.getItem(i);
                len += Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
            }
        }
        return len;
    }

    @Override
    public GeometryType getType() { return GeometryType.GEOLINE; }

    @Override
    public Rectangle2D getBounds() {
        Rectangle2D r = new Rectangle2D();
        for (Point2Ds ps : parts) r.union(bounds(ps));
        return r;
    }

    /** The point halfway along the first part. */
    @Override
    public Point2D getInnerPoint() {
        if (isEmpty()) return new Point2D();
        Point2Ds ps = parts.get(0);
        double half = new GeoLine(ps).getLength() / 2, run = 0;
        for (int i = 1; i < ps.getCount(); i++) {
            Point2D a = ps.getItem(i - 1), b = ps.getItem(i);
            double seg = Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
            if (run + seg >= half && seg > 0) {
                double f = (half - run) / seg;
                return new Point2D(a.getX() + f * (b.getX() - a.getX()), a.getY() + f * (b.getY() - a.getY()));
            }
            run += seg;
        }
        return ps.getItem(0);
    }

    @Override
    public boolean isEmpty() {
        return parts.isEmpty() || parts.get(0).getCount() == 0;
    }

    @Override
    public GeoLine clone() { return new GeoLine(this); }

    @Override
    String geoJsonType() { return parts.size() > 1 ? "MultiLineString" : "LineString"; }

    @Override
    JSONArray coordinates() throws JSONException {
        if (parts.size() == 1) return toJson(parts.get(0));
        JSONArray a = new JSONArray();
        for (Point2Ds ps : parts) a.put(toJson(ps));
        return a;
    }

    @Override
    boolean readCoordinates(String type, JSONArray c) throws JSONException {
        List<Point2Ds> read = new ArrayList<>();
        if ("LineString".equals(type)) {
            read.add(points(c));
        } else if ("MultiLineString".equals(type)) {
            for (int i = 0; i < c.length(); i++) read.add(points(c.getJSONArray(i)));
        } else {
            return false;
        }
        parts.clear();
        parts.addAll(read);
        return true;
    }
}
