/* Stand-in for ARCore (Google's AR library, not on Maven Central): where a screen ray met a trackable. */
package com.google.ar.core;

public class HitResult {
    private final Trackable trackable;

    HitResult(Trackable trackable) { this.trackable = trackable; }

    public Pose getHitPose() { return new Pose(); }
    public Trackable getTrackable() { return trackable; }
    public Anchor createAnchor() { return new Anchor(); }
}
