/* Stand-in for ARCore (Google's AR library, not on Maven Central): one camera frame of a session. */
package com.google.ar.core;

import android.view.MotionEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Frame {
    private final Camera camera = new Camera();

    public Camera getCamera() { return camera; }
    public LightEstimate getLightEstimate() { return new LightEstimate(); }
    public List<HitResult> hitTest(MotionEvent e) { return Collections.emptyList(); }

    public <T extends Trackable> Collection<T> getUpdatedTrackables(Class<T> type) {
        return Collections.emptyList();
    }
}
