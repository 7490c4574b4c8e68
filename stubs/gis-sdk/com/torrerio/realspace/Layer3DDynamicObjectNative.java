/*
 * Stand-in for the GIS SDK: the native entry points behind Layer3DDynamicObject, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class Layer3DDynamicObjectNative {
    public native static long jni_ConvertToUGDynamicObjectlState(int p0, double p1, double p2, double p3, double[] p4, double p5, double p6, double[] p7, double p8, int p9, double p10, double p11, double[] p12);
    public native static boolean jni_GetBuildLOD(long p0);
    public native static boolean jni_GetDirectionAlignTrack(long p0, String p1);
    public native static int jni_GetMotionType(long p0, String p1);
    public native static float jni_GetUpdateInterval(long p0);
    public native static void jni_RemoveObject(long p0, String p1);
    public native static void jni_RemoveObject(long p0, String p1, int[] p2);
    public native static void jni_SetBuildLOD(long p0, boolean p1);
    public native static void jni_SetDirectionAlignTrack(long p0, String p1, boolean p2);
    public native static void jni_SetMotionType(long p0, String p1, int p2);
    public native static void jni_SetUpdateInterval(long p0, float p1);
    public native static void jni_UpdateObject(long p0, String p1, long[] p2);
    public native static void jni_UpdateObject(long p0, long p1, long[] p2);
    public native static void jni_UpdateObject(long p0, String p1, long p2, long[] p3);
    public native static void jni_UpdateRibbon(long p0, String p1, long[] p2);
}
