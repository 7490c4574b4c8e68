/* Stand-in for ARCore (Google's AR library, not on Maven Central): a tracked image. */
package com.google.ar.core;

public class AugmentedImage implements Trackable {
    private final String name;

    AugmentedImage(String name) { this.name = name; }

    public TrackingState getTrackingState() { return TrackingState.STOPPED; }
    public Pose getCenterPose() { return new Pose(); }
    public String getName() { return name; }
}
