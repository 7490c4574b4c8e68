/* Stand-in for the GIS SDK: a width and height (symbol sizes in millimetres). */
package com.torrerio.data;

public class Size2D {
    private double width;
    private double height;

    public Size2D() {
    }

    public Size2D(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public Size2D(Size2D s) {
        this(s.width, s.height);
    }

    public double getWidth() { return width; }
    public double getHeight() { return height; }
    public void setWidth(double width) { this.width = width; }
    public void setHeight(double height) { this.height = height; }
}
