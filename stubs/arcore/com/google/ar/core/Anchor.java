// Stand-in for ARCore: a fixed place in the world.
package com.google.ar.core;

public class Anchor {

    private final Pose pose;

    Anchor(Pose pose) {
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }

    /** Nothing tracks the anchor, so there is nothing to let go of. */
    public void detach() {
    }
}
