/* Stand-in for the GIS SDK: an element's points in pixels, filled by the drawer. */
package com.torrerio.mapping.dyn;

import com.torrerio.data.Point;

import java.util.Vector;

public class PixelPoints extends Vector<Point> {
    /** Sets the point at index, growing the list as needed. */
    public void setPoint(int index, Point p) {
        while (size() <= index) add(new Point());
        set(index, p);
    }
}
