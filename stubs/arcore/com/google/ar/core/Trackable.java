/* Stand-in for ARCore (Google's AR library, not on Maven Central): something the session tracks. */
package com.google.ar.core;

public interface Trackable {
    TrackingState getTrackingState();
}
