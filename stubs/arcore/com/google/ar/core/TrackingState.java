/* Stand-in for ARCore (Google's AR library, not on Maven Central): whether something is being tracked. */
package com.google.ar.core;

public enum TrackingState { TRACKING, PAUSED, STOPPED }
