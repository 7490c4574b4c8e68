// Stand-in for ARCore: a position and rotation (unit quaternion x, y, z, w); toMatrix writes the column-major 4x4 matrix.
package com.google.ar.core;

/**
 * Only the constructor, IDENTITY and toMatrix exist in this stub, while ARCore's Pose also offers
 * other members, such as compose and inverse.
 */
public class Pose {

    public static final Pose IDENTITY = new Pose(new float[]{0, 0, 0}, new float[]{0, 0, 0, 1});

    private final float[] t;
    private final float[] q;

    public Pose(float[] translation, float[] rotation) {
        t = translation.clone();
        q = rotation.clone();
    }

    public void toMatrix(float[] m, int o) {
        float x = q[0], y = q[1], z = q[2], w = q[3];
        m[o] = 1 - 2 * (y * y + z * z);
        m[o + 1] = 2 * (x * y + z * w);
        m[o + 2] = 2 * (x * z - y * w);
        m[o + 3] = 0;
        m[o + 4] = 2 * (x * y - z * w);
        m[o + 5] = 1 - 2 * (x * x + z * z);
        m[o + 6] = 2 * (y * z + x * w);
        m[o + 7] = 0;
        m[o + 8] = 2 * (x * z + y * w);
        m[o + 9] = 2 * (y * z - x * w);
        m[o + 10] = 1 - 2 * (x * x + y * y);
        m[o + 11] = 0;
        m[o + 12] = t[0];
        m[o + 13] = t[1];
        m[o + 14] = t[2];
        m[o + 15] = 1;
    }
}
