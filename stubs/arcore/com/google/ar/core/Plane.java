// Stand-in for ARCore: a detected flat surface.
package com.google.ar.core;

public class Plane implements Trackable {

    @Override
    public TrackingState getTrackingState() {
        return TrackingState.STOPPED;
    }

    /** The plane that has merged this one, or null. */
    public Plane getSubsumedBy() {
        return null;
    }

    public boolean isPoseInPolygon(Pose pose) {
        return false;
    }
}
