// Stand-in for ARCore: whether something is being tracked.
package com.google.ar.core;

public enum TrackingState { TRACKING, PAUSED, STOPPED }
