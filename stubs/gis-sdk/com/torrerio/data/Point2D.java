/* Stand-in for the GIS SDK: a map position (x = longitude or easting, y = latitude or northing). */
package com.torrerio.data;

public class Point2D {
    private double x;
    private double y;
    /** A point made without coordinates is empty until one is set. */
    private boolean empty;

    public Point2D() {
        empty = true;
    }

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Point2D(Point2D p) {
        this(p.x, p.y);
        empty = p.empty;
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

    public boolean isEmpty() { return empty; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point2D && Toolkit.isZero(((Point2D) o).x - x) && Toolkit.isZero(((Point2D) o).y - y);
    }

    @Override
    public int hashCode() { return Double.hashCode(x) * 31 + Double.hashCode(y); }

    @Override
    public String toString() { return "{X=" + x + ",Y=" + y + "}"; }
}
