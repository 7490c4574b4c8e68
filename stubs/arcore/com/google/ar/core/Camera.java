// Stand-in for ARCore: the AR camera of a frame; not tracking, at the origin, with identity matrices.
package com.google.ar.core;

import android.opengl.Matrix;

public class Camera {

    public TrackingState getTrackingState() {
        return TrackingState.STOPPED;
    }

    public void getProjectionMatrix(float[] dest, int offset, float near, float far) {
        Matrix.setIdentityM(dest, offset);
    }

    public void getViewMatrix(float[] dest, int offset) {
        Matrix.setIdentityM(dest, offset);
    }

    public Pose getDisplayOrientedPose() {
        return Pose.IDENTITY;
    }
}
