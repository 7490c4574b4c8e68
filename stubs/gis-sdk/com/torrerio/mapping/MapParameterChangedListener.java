/* Stand-in for the GIS SDK: told when the map's scale, centre, angle or view size changes. */
package com.torrerio.mapping;

import com.torrerio.data.Point2D;

public interface MapParameterChangedListener {
    void scaleChanged(double scale);
    void boundsChanged(Point2D center);
    void angleChanged(double angle);
    void sizeChanged(int width, int height);
}
