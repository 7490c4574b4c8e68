/* Stand-in for ARCore (Google's AR library, not on Maven Central): a detected surface. */
package com.google.ar.core;

public class Plane implements Trackable {
    public TrackingState getTrackingState() { return TrackingState.STOPPED; }
    public Plane getSubsumedBy() { return null; }
    public boolean isPoseInPolygon(Pose pose) { return false; }
}
