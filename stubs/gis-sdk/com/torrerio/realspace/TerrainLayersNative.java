/*
 * Stand-in for the GIS SDK: the native entry points behind TerrainLayers, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class TerrainLayersNative {
    public native static long jni_AddIserver(long p0, String p1, String p2);
    public native static long jni_AddLayerWithURL(long p0, String p1, String p2);
    public native static long jni_AddWithPassword(long p0, String p1, Boolean p2, String p3, String p4);
    public native static void jni_clear(long p0, long p1);
    public native static int jni_indexOf(long p0, String p1);
    public native static void jni_moveTo(long p0, int p1, int p2);
    public native static long[] jni_refleshFromUGC(long p0);
    public native static boolean jni_remove(long p0, long p1, int p2);
}
