/* Stand-in for the GIS SDK: hands the tracked AR planes to the scene. The stand-in's AR runtime tracks none. */
package com.torrerio.realspace;

import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;

import java.util.Collection;

class PlaneRenderer {
    /** The tracked planes not merged into others; the scene draws nothing for them here. */
    int drawPlanes(SceneControl sceneControl, Collection<Plane> planes, Pose cameraPose, boolean visible) {
        int n = 0;
        for (Plane p : planes) {
            if (p.getTrackingState() == TrackingState.TRACKING && p.getSubsumedBy() == null) n++;
        }
        return n;
    }
}
