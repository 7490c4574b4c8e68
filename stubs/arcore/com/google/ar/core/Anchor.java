/* Stand-in for ARCore (Google's AR library, not on Maven Central): a fixed pose in the world. */
package com.google.ar.core;

public class Anchor {
    private final Pose pose = new Pose();

    public Pose getPose() { return pose; }
    public void detach() { }
}
