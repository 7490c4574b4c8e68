/* Stand-in for the GIS SDK: a map rectangle (left, bottom, right, top); empty until given bounds. */
package com.torrerio.data;

public class Rectangle2D {
    private double left;
    private double bottom;
    private double right;
    private double top;

    public Rectangle2D() {
    }

    public Rectangle2D(double left, double bottom, double right, double top) {
        this.left = Math.min(left, right);
        this.right = Math.max(left, right);
        this.bottom = Math.min(bottom, top);
        this.top = Math.max(bottom, top);
    }

    /** From two opposite corners. */
    public Rectangle2D(Point2D a, Point2D b) {
        this(a.getX(), a.getY(), b.getX(), b.getY());
    }

    public Rectangle2D(Point2D leftBottom, Size2D size) {
        this(leftBottom.getX(), leftBottom.getY(), leftBottom.getX() + size.getWidth(), leftBottom.getY() + size.getHeight());
    }

    public Rectangle2D(Rectangle2D r) {
        this(r.left, r.bottom, r.right, r.top);
    }

    public double getLeft() { return left; }
    public double getBottom() { return bottom; }
    public double getRight() { return right; }
    public double getTop() { return top; }
    public void setLeft(double v) { left = v; }
    public void setBottom(double v) { bottom = v; }
    public void setRight(double v) { right = v; }
    public void setTop(double v) { top = v; }
    public double getWidth() { return right - left; }
    public double getHeight() { return top - bottom; }

    public Point2D getCenter() {
        return new Point2D((left + right) / 2, (bottom + top) / 2);
    }

    /** Empty when inverted or never given bounds (all zero). */
    public boolean isEmpty() {
        return right < left || top < bottom || (left == 0 && right == 0 && bottom == 0 && top == 0);
    }

    public boolean contains(Point2D p) {
        return p.getX() >= left && p.getX() <= right && p.getY() >= bottom && p.getY() <= top;
    }

    public boolean contains(double x, double y) {
        return contains(new Point2D(x, y));
    }

    public boolean contains(Rectangle2D r) {
        return r.left >= left && r.right <= right && r.bottom >= bottom && r.top <= top;
    }

    public boolean intersectsWith(Rectangle2D r) {
        return r.left <= right && r.right >= left && r.bottom <= top && r.top >= bottom;
    }

    /** Grows this rectangle to hold r as well. */
    public void union(Rectangle2D r) {
        if (r == null || r.isEmpty()) return;
        if (isEmpty()) {
            left = r.left; bottom = r.bottom; right = r.right; top = r.top;
            return;
        }
        left = Math.min(left, r.left);
        bottom = Math.min(bottom, r.bottom);
        right = Math.max(right, r.right);
        top = Math.max(top, r.top);
    }

    /** Grows each side by dx (left and right) and dy (bottom and top). */
    public void inflate(double dx, double dy) {
        left -= dx; right += dx; bottom -= dy; top += dy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Rectangle2D)) return false;
        Rectangle2D r = (Rectangle2D) o;
        return Toolkit.isZero(r.left - left) && Toolkit.isZero(r.bottom - bottom) && Toolkit.isZero(r.right - right)
                && Toolkit.isZero(r.top - top);
    }

    @Override
    public int hashCode() { return Double.hashCode(left + right + top + bottom); }

    @Override
    public String toString() { return "{L=" + left + ",B=" + bottom + ",R=" + right + ",T=" + top + "}"; }
}
