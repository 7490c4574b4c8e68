/*
 * Stand-in for the GIS SDK: the native entry points behind Feature3Ds, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class Feature3DsNative {
    public native static long jni_AddFeature3D(long p0, long p1);
    public native static long jni_AddFeature3Ds(long p0, long p1);
    public native static void jni_Clear(long p0);
    public native static void jni_Delete(long p0);
    public native static void jni_Fill(long p0, long[] p1);
    public native static boolean jni_FromKML(long p0, String p1);
    public native static boolean jni_FromKMLFile(long p0, String p1);
    public native static long jni_GetCamera(long p0, double[] p1);
    public native static int jni_GetCount(long p0);
    public native static String jni_GetDescription(long p0);
    public native static String jni_GetName(long p0);
    public native static int jni_GetType(long p0);
    public native static boolean jni_GetVisible(long p0);
    public native static long jni_New();
    public native static void jni_RemoveFeature3D(long p0, long p1);
    public native static void jni_RemoveFeature3Ds(long p0, long p1);
    public native static void jni_SetCamera(long p0, long p1);
    public native static void jni_SetCameraValue(long p0, double p1, double p2, double p3, int p4, double p5, double p6);
    public native static void jni_SetDescription(long p0, String p1);
    public native static void jni_SetName(long p0, String p1);
    public native static void jni_SetVisible(long p0, boolean p1);
    public native static void jni_Swap(long p0, int p1, int p2);
    public native static String jni_ToKML(long p0);
    public native static void jni_ToKMLFile(long p0, String p1);
    public native static long jni_insert(long p0, long p1, int p2);
    public native static long jni_insert1(long p0, long p1, int p2);
}
