/*
 * Stand-in for the GIS SDK: the native entry points behind TrackingLayer3D, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class TrackingLayer3DNative {
    public native static int jni_Add(long p0, long p1, String p2);
    public native static void jni_Clear(long p0);
    public native static long jni_Get(long p0, int p1);
    public native static int jni_GetCount(long p0);
    public native static boolean jni_GetIsVisible(long p0);
    public native static String jni_GetTag(long p0, int p1);
    public native static int jni_HitTest(long p0, long p1, int p2, int p3);
    public native static int jni_IndexOf(long p0, String p1);
    public native static void jni_Offset(long p0, int p1, double p2, double p3, double p4);
    public native static boolean jni_Remove(long p0, int p1);
    public native static void jni_Reset(long p0);
    public native static boolean jni_Set(long p0, int p1, long p2);
    public native static void jni_SetIsVisible(long p0, boolean p1);
    public native static void jni_SetRotation(long p0, int p1, double p2, double p3, double p4);
    public native static void jni_SetScale(long p0, int p1, double p2);
    public native static boolean jni_SetTag(long p0, int p1, String p2);
}
