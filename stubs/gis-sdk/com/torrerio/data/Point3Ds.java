/* Stand-in for the GIS SDK: an ordered list of positions with height. */
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

public class Point3Ds {
    private final List<Point3D> points = new ArrayList<>();

    public Point3Ds() {
    }

    public Point3Ds(Point3D[] array) {
        for (Point3D p : array) add(p);
    }

    public Point3Ds(Point3Ds other) {
        for (Point3D p : other.points) add(p);
    }

    public int add(Point3D p) {
        points.add(new Point3D(p));
        return points.size() - 1;
    }

    public Point3D getItem(int i) { return new Point3D(points.get(i)); }
    public int getCount() { return points.size(); }

    public Point3D[] toArray() {
        Point3D[] a = new Point3D[points.size()];
        for (int i = 0; i < a.length; i++) a[i] = getItem(i);
        return a;
    }
}
