/*
 * Stand-in for the GIS SDK: the native entry points behind TerrainLayer, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class TerrainLayerNative {
    public native static double jni_GetLodRangeScale(long p0);
    public native static void jni_SetLodRangeScale(long p0, double p1);
    public native static void jni_getBounds(long p0, double[] p1);
    public native static String jni_getCaption(long p0);
    public native static String jni_getName(long p0);
    public native static boolean jni_isVisible(long p0);
    public native static void jni_setVisible(long p0, boolean p1);
}
