/* Stand-in for ARCore (Google's AR library, not on Maven Central): the device camera of a frame. */
package com.google.ar.core;

public class Camera {
    public TrackingState getTrackingState() { return TrackingState.STOPPED; }
    public Pose getDisplayOrientedPose() { return new Pose(); }

    public void getViewMatrix(float[] m, int offset) { new Pose().toMatrix(m, offset); }

    public void getProjectionMatrix(float[] m, int offset, float near, float far) { new Pose().toMatrix(m, offset); }
}
