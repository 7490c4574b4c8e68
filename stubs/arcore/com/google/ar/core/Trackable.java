// Stand-in for ARCore: something ARCore tracks.
package com.google.ar.core;

public interface Trackable {
    TrackingState getTrackingState();
}
