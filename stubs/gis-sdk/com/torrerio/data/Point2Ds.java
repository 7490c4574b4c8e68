/* Stand-in for the GIS SDK: an ordered list of map positions. */
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

public class Point2Ds {
    private final List<Point2D> points = new ArrayList<>();

    public Point2Ds() {
    }

    public Point2Ds(Point2D[] array) {
        for (Point2D p : array) add(p);
    }

    public Point2Ds(Point2Ds other) {
        for (Point2D p : other.points) add(p);
    }

    public int add(Point2D p) {
        points.add(new Point2D(p));
        return points.size() - 1;
    }

    public Point2D getItem(int i) { return new Point2D(points.get(i)); }
    public void setItem(int i, Point2D p) { points.set(i, new Point2D(p)); }
    public int getCount() { return points.size(); }
    public void clear() { points.clear(); }

    public boolean remove(int i) {
        if (i < 0 || i >= points.size()) return false;
        points.remove(i);
        return true;
    }

    public Point2D[] toArray() {
        Point2D[] a = new Point2D[points.size()];
        for (int i = 0; i < a.length; i++) a[i] = getItem(i);
        return a;
    }

    @Override
    public Point2Ds clone() { return new Point2Ds(this); }
}
