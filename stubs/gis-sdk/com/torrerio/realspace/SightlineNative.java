/*
 * Stand-in for the GIS SDK: the native entry points behind Sightline, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class SightlineNative {
    public native static int jni_AddTargetPoint(long p0, double p1, double p2, double p3);
    public native static boolean jni_Build(long p0, long p1);
    public native static void jni_ClearResult(long p0, long p1);
    public native static void jni_Delete(long p0);
    public native static int jni_GetPointCount(long p0);
    public native static void jni_GetTargetPoint(long p0, int p1, double[] p2);
    public native static void jni_GetViewerPosition(long p0, double[] p1);
    public native static long jni_New();
    public native static void jni_RemoveAllTargetPoints(long p0);
    public native static boolean jni_RemoveTargetPoint(long p0, int p1);
    public native static void jni_SetViewerPosition(long p0, double p1, double p2, double p3);
    public native static void jni_setTargetPoint(long p0, int p1, double p2, double p3, double p4);
}
