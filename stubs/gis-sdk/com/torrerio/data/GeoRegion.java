/* Stand-in for the GIS SDK: a polygon geometry of one or more rings (parts). */
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GeoRegion extends Geometry {
    private final List<Point2Ds> parts = new ArrayList<>();

    public GeoRegion() {
    }

    public GeoRegion(Point2Ds points) {
        addPart(points);
    }

    public GeoRegion(GeoRegion other) {
        for (Point2Ds p : other.parts) addPart(p);
        setStyle(other.getStyle());
    }

    public int addPart(Point2Ds points) {
        parts.add(new Point2Ds(points));
        return parts.size() - 1;
    }

    public Point2Ds getPart(int index) { return new Point2Ds(parts.get(index)); }
    public int getPartCount() { return parts.size(); }

    /** Planar area in square map units (rings summed by the shoelace formula, holes subtract by orientation). */
    public double getArea() {
        double sum = 0;
        for (Point2Ds ps : parts) sum += signedArea(ps);
        return Math.abs(sum);
    }

    static double signedArea(Point2Ds ps) {
        double s = 0;
        for (int i = 0, n = ps.getCount(); i < n; i++) {
            Point2D a = ps.getItem(i), b = ps.getItem((i + 1) % n);
            s += a.getX() * b.getY() - b.getX() * a.getY();
        }
        return s / 2;
    }

    /** Even-odd test over all rings. */
    public boolean contains(Point2D p) {
        boolean in = false;
        for (Point2Ds ps : parts) {
            for (int i = 0, n = ps.getCount(), j = n - 1; i < n; j = i++) {
                Point2D a = ps.getItem(i), b = ps.getItem(j);
                if ((a.getY() > p.getY()) != (b.getY() > p.getY())
                        && p.getX() < (b.getX() - a.getX()) * (p.getY() - a.getY()) / (b.getY() - a.getY()) + a.getX()) {
                    in = !in;
                }
            }
        }
        return in;
    }

    @Override
    public GeometryType getType() { return GeometryType.GEOREGION; }

    @Override
    public Rectangle2D getBounds() {
        Rectangle2D r = new Rectangle2D();
        for (Point2Ds ps : parts) r.union(bounds(ps));
        return r;
    }

    /** The centroid when it lies inside, else the middle of the widest inside run on the line through it. */
    @Override
    public Point2D getInnerPoint() {
        if (isEmpty()) return new Point2D();
        Point2Ds ring = parts.get(0);
        double a = signedArea(ring), cx = 0, cy = 0;
        for (int i = 0, n = ring.getCount(); i < n; i++) {
            Point2D p = ring.getItem(i), q = ring.getItem((i + 1) % n);
            double f = p.getX() * q.getY() - q.getX() * p.getY();
            cx += (p.getX() + q.getX()) * f;
            cy += (p.getY() + q.getY()) * f;
        }
        Point2D c = a == 0 ? getBounds().getCenter() : new Point2D(cx / (6 * a), cy / (6 * a));
        if (contains(c)) return c;
        List<Double> xs = new ArrayList<>();
        for (Point2Ds ps : parts) {
            for (int i = 0, n = ps.getCount(), j = n - 1; i < n; j = i++) {
                Point2D p = ps.getItem(i), q = ps.getItem(j);
                if ((p.getY() > c.getY()) != (q.getY() > c.getY())) {
                    xs.add(p.getX() + (c.getY() - p.getY()) * (q.getX() - p.getX()) / (q.getY() - p.getY()));
                }
            }
        }
        java.util.Collections.sort(xs);
        double best = -1, bx = c.getX();
        for (int i = 0; i + 1 < xs.size(); i += 2) {
            if (xs.get(i + 1) - xs.get(i) > best) {
                best = xs.get(i + 1) - xs.get(i);
                bx = (xs.get(i) + xs.get(i + 1)) / 2;
            }
        }
        return new Point2D(bx, c.getY());
    }

    @Override
    public boolean isEmpty() {
        return parts.isEmpty() || parts.get(0).getCount() == 0;
    }

    @Override
    public GeoRegion clone() { return new GeoRegion(this); }

    @Override
    String geoJsonType() { return "Polygon"; }

    @Override
    JSONArray coordinates() throws JSONException {
        JSONArray a = new JSONArray();
        for (Point2Ds ps : parts) {
            JSONArray ring = toJson(ps);
            if (ps.getCount() > 0 && !ps.getItem(0).equals(ps.getItem(ps.getCount() - 1))) ring.put(toJson(ps.getItem(0)));
            a.put(ring);
        }
        return a;
    }

    @Override
    boolean readCoordinates(String type, JSONArray c) throws JSONException {
        List<Point2Ds> read = new ArrayList<>();
        if ("Polygon".equals(type)) {
            for (int i = 0; i < c.length(); i++) read.add(points(c.getJSONArray(i)));
        } else if ("MultiPolygon".equals(type)) {
            for (int k = 0; k < c.length(); k++) {
                JSONArray polygon = c.getJSONArray(k);
                for (int i = 0; i < polygon.length(); i++) read.add(points(polygon.getJSONArray(i)));
            }
        } else {
            return false;
        }
        parts.clear();
        parts.addAll(read);
        return true;
    }
}
