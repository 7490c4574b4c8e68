/* Stand-in for the GIS SDK: a position with height. */
package com.torrerio.data;

public class Point3D {
    private double x;
    private double y;
    private double z;

    public Point3D() {
    }

    public Point3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Point3D(Point3D p) {
        this(p.x, p.y, p.z);
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void setX(double x) { this.x = x; }
    public void setY(double y) { this.y = y; }
    public void setZ(double z) { this.z = z; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point3D && Toolkit.isZero(((Point3D) o).x - x) && Toolkit.isZero(((Point3D) o).y - y)
                && Toolkit.isZero(((Point3D) o).z - z);
    }

    @Override
    public int hashCode() { return (Double.hashCode(x) * 31 + Double.hashCode(y)) * 31 + Double.hashCode(z); }
}
