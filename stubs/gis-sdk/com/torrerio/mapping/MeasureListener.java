/* Stand-in for the GIS SDK: told the running result of a length, area or angle measure (metres, square metres, degrees) at the last tapped pixel. */
package com.torrerio.mapping;

import com.torrerio.data.Point;

public interface MeasureListener {
    void lengthMeasured(double value, Point point);
    void areaMeasured(double value, Point point);
    void angleMeasured(double value, Point point);
}
