/* Stand-in for the GIS SDK: the kinds of dynamic element. */
package com.torrerio.mapping.dyn;

public enum DynamicElementType {
    POINT, TEXT, GEOCIRCLE, LINE, POLYGON, Polymerizer, LineChar, PieChart, BarChart
}
