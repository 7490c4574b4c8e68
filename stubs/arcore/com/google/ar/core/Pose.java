/* Stand-in for ARCore (Google's AR library, not on Maven Central): a position and rotation (the identity here). */
package com.google.ar.core;

public class Pose {
    /** Writes the 4x4 column-major matrix of the pose (identity) at offset. */
    public void toMatrix(float[] dest, int offset) {
        for (int i = 0; i < 16; i++) dest[offset + i] = i % 5 == 0 ? 1 : 0;
    }
}
