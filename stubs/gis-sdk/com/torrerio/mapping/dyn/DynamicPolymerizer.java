/* Stand-in for the GIS SDK: a cluster marker (a point with a count text). */
package com.torrerio.mapping.dyn;

public class DynamicPolymerizer extends DynamicElement {
    private String text = "";

    @Override
    public DynamicElementType getType() { return DynamicElementType.Polymerizer; }

    public String getText() { return text; }
    public void setText(String t) { text = t; }
}
