/* Stand-in for the GIS SDK: a dynamic text element. */
package com.torrerio.mapping.dyn;

public class DynamicText extends DynamicElement {
    private String text = "";
    private DynamicAlignment alignment = DynamicAlignment.CENTER;

    @Override
    public DynamicElementType getType() { return DynamicElementType.TEXT; }

    public String getText() { return text; }
    public void setText(String t) { text = t; }
    public DynamicAlignment getAlignment() { return alignment; }
    public void setAlignment(DynamicAlignment a) { alignment = a; }
}
