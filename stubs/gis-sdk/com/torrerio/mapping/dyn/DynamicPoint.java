/* Stand-in for the GIS SDK: a dynamic point element. */
package com.torrerio.mapping.dyn;

public class DynamicPoint extends DynamicElement {
    @Override
    public DynamicElementType getType() { return DynamicElementType.POINT; }

    private DynamicAlignment alignment = DynamicAlignment.CENTER;
    private float offsetX;
    private float offsetY;

    public DynamicAlignment getAlignment() { return alignment; }
    public void setAlignment(DynamicAlignment a) { alignment = a; }
    public float getOffsetX() { return offsetX; }
    public float getOffsetY() { return offsetY; }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }
}
