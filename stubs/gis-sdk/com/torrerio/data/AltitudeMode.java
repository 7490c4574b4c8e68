/* Stand-in for the GIS SDK: how a 3D object's height is taken. */
package com.torrerio.data;

/**
 * Six fixed modes, each giving Enum the same number twice.
 */
public final class AltitudeMode extends Enum {
    public static final AltitudeMode CLAMP_TO_GROUND = new AltitudeMode(0, 0);
    public static final AltitudeMode RELATIVE_TO_GROUND = new AltitudeMode(1, 1);
    public static final AltitudeMode ABSOLUTE = new AltitudeMode(2, 2);
    public static final AltitudeMode RELATIVE_TO_UNDERGROUND = new AltitudeMode(3, 3);
    public static final AltitudeMode CLAMP_TO_OBJECT = new AltitudeMode(4, 4);
    public static final AltitudeMode MODIFY_TERRAIN = new AltitudeMode(5, 5);

    private AltitudeMode(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
