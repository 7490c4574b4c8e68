/*
 * Stand-in for the GIS SDK: the native entry points behind RouteStop, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class RouteStopNative {
    public native static long jni_Clone(long p0);
    public native static void jni_Delete(long p0);
    public native static boolean jni_FromXML(long p0, String p1);
    public native static double jni_GetAngularSpeed(long p0);
    public native static long jni_GetCamera(long p0, double[] p1);
    public native static double jni_GetDuration(long p0);
    public native static boolean jni_GetIsExcluded(long p0);
    public native static String jni_GetName(long p0);
    public native static double jni_GetRotationDuration(long p0);
    public native static double jni_GetSpeed(long p0);
    public native static long jni_GetStyle(long p0);
    public native static double jni_GetTurnTime(long p0);
    public native static double jni_GetWaitTime(long p0);
    public native static boolean jni_IsTurnSlowly(long p0);
    public native static long jni_New();
    public native static void jni_SetAngularSpeed(long p0, double p1);
    public native static void jni_SetCameraValue(long p0, double p1, double p2, double p3, int p4, double p5, double p6);
    public native static void jni_SetDuration(long p0, double p1);
    public native static void jni_SetIsExcluded(long p0, boolean p1);
    public native static void jni_SetName(long p0, String p1);
    public native static void jni_SetSpeed(long p0, double p1);
    public native static void jni_SetStyle(long p0, long p1);
    public native static void jni_SetTurnSlowly(long p0, boolean p1);
    public native static void jni_SetTurnTime(long p0, double p1);
    public native static void jni_SetWaitTime(long p0, double p1);
    public native static String jni_ToXML(long p0);
}
