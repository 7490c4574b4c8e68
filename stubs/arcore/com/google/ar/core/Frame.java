// Stand-in for ARCore: one camera frame of a session (a session never starts here, so no frame is made).
package com.google.ar.core;

import android.view.MotionEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Frame {

    private final Camera camera = new Camera();

    public Camera getCamera() {
        return camera;
    }

    public List<HitResult> hitTest(MotionEvent event) {
        return Collections.emptyList();
    }

    public LightEstimate getLightEstimate() {
        return new LightEstimate();
    }

    public <T extends Trackable> Collection<T> getUpdatedTrackables(Class<T> type) {
        return Collections.emptyList();
    }
}
