// Stand-in for ARCore: a detected feature point.
package com.google.ar.core;

public class Point implements Trackable {

    public enum OrientationMode { INITIALIZED_TO_IDENTITY, ESTIMATED_SURFACE_NORMAL }

    /**
     * This stub always reports STOPPED and INITIALIZED_TO_IDENTITY, whereas ARCore reports each
     * point's actual state and mode.
     */
    @Override
    public TrackingState getTrackingState() {
        return TrackingState.STOPPED;
    }

    public OrientationMode getOrientationMode() {
        return OrientationMode.INITIALIZED_TO_IDENTITY;
    }
}
