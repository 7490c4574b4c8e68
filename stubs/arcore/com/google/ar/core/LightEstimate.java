/* Stand-in for ARCore (Google's AR library, not on Maven Central): the light of a frame (neutral here). */
package com.google.ar.core;

public class LightEstimate {
    public void getColorCorrection(float[] rgba, int offset) {
        for (int i = 0; i < 4; i++) rgba[offset + i] = 1;
    }
}
