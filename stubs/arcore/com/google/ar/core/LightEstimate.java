// Stand-in for ARCore: a frame's light estimate; neutral colour correction (1, 1, 1, 1).
package com.google.ar.core;

public class LightEstimate {

    public void getColorCorrection(float[] dest, int offset) {
        for (int i = 0; i < 4; i++) {
            dest[offset + i] = 1f;
        }
    }
}
