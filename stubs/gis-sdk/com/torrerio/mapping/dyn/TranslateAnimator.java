/* Stand-in for the GIS SDK: moves an element by an offset in map units. */
package com.torrerio.mapping.dyn;

public class TranslateAnimator extends Animator {
    private final double offsetX;
    private final double offsetY;

    public TranslateAnimator(double offsetX, double offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public int getType() { return 3; }

    public double getOffsetX() { return offsetX; }
    public double getOffsetY() { return offsetY; }
}
