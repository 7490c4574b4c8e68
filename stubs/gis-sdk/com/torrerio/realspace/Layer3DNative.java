/*
 * Stand-in for the GIS SDK: the native entry points behind Layer3D, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class Layer3DNative {
    public native static void jni_ClearCustomClipPlane(long p0);
    public native static void jni_ClipByBox(long p0, long p1, int p2);
    public native static void jni_GetBounds(long p0, double[] p1);
    public native static String jni_GetCaption(long p0);
    public native static String jni_GetDataName(long p0);
    public native static long jni_GetFeatures(long p0);
    public native static String jni_GetName(long p0);
    public native static int jni_GetOpaqueRate(long p0);
    public native static boolean jni_GetReleaseWhenInvisible(long p0);
    public native static boolean jni_GetSelectable(long p0);
    public native static long jni_GetSelection(long p0);
    public native static void jni_GetSwipeRegion(long p0, double[] p1);
    public native static int jni_GetTransparentColor(long p0);
    public native static int jni_GetTransparentColorTolerance(long p0);
    public native static int jni_GetType(long p0);
    public native static boolean jni_GetVisible(long p0);
    public native static boolean jni_GetVisibleInViewport(long p0, int p1);
    public native static boolean jni_IsRenderingWithMultiResolution(long p0);
    public native static boolean jni_IsSwipeEnable(long p0);
    public native static boolean jni_IsTransparent(long p0);
    public native static void jni_ReleaseSelection(long p0, int p1);
    public native static void jni_SetClipLineColor(long p0, int p1, int p2, int p3, int p4);
    public native static void jni_SetCustomClipCross(long p0, double p1, double p2, double p3, double p4, double p5, double p6, double p7, double p8, double p9);
    public native static void jni_SetCustomClipPlane(long p0, double p1, double p2, double p3, double p4, double p5, double p6, double p7, double p8, double p9);
    public native static void jni_SetMaxObjectVisibleDistance(long p0, double p1);
    public native static void jni_SetName(long p0, String p1);
    public native static void jni_SetOpaqueRate(long p0, int p1);
    public native static void jni_SetReleaseWhenInvisible(long p0, boolean p1);
    public native static void jni_SetRenderingWithMultiResolution(long p0, boolean p1);
    public native static void jni_SetSelectable(long p0, boolean p1);
    public native static void jni_SetSwipeEnable(long p0, boolean p1);
    public native static void jni_SetSwipeRegion(long p0, double p1, double p2, double p3, double p4);
    public native static void jni_SetTransparent(long p0, boolean p1);
    public native static void jni_SetTransparentColor(long p0, int p1);
    public native static void jni_SetTransparentColorTolerance(long p0, int p1);
    public native static void jni_SetVisible(long p0, boolean p1);
    public native static void jni_SetVisibleInViewport(long p0, int p1, boolean p2);
}
