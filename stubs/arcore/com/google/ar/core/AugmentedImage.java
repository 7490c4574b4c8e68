// Stand-in for ARCore: a tracked picture of the image database.
package com.google.ar.core;

public class AugmentedImage implements Trackable {

    private final String name;
    private final Pose centerPose;

    AugmentedImage(String name, Pose centerPose) {
        this.name = name;
        this.centerPose = centerPose;
    }

    @Override
    public TrackingState getTrackingState() {
        // This stub always reports STOPPED, whereas ARCore reports the image's current tracking
        // state.
        return TrackingState.STOPPED;
    }

    public Pose getCenterPose() {
        return centerPose;
    }

    public String getName() {
        return name;
    }
}
