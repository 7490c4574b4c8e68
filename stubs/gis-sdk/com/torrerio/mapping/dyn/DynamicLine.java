/* Stand-in for the GIS SDK: a dynamic line element. */
package com.torrerio.mapping.dyn;

public class DynamicLine extends DynamicElement {
    @Override
    public DynamicElementType getType() { return DynamicElementType.LINE; }
}
