/* Stand-in for the GIS SDK: a dynamic polygon element. */
package com.torrerio.mapping.dyn;

public class DynamicPolygon extends DynamicElement {
    @Override
    public DynamicElementType getType() { return DynamicElementType.POLYGON; }
}
