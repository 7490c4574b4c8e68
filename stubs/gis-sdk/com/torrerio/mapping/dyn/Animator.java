/* Stand-in for the GIS SDK: base of an element's animation (the stand-in runs none: never animating). */
package com.torrerio.mapping.dyn;

public abstract class Animator {
    /** 3 is a translation. */
    public abstract int getType();

    public boolean isAnimating() {
        return false;
    }
}
