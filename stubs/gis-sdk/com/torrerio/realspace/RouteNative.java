/*
 * Stand-in for the GIS SDK: the native entry points behind Route, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class RouteNative {
    public native static long jni_Clone(long p0);
    public native static void jni_Delete(long p0);
    public native static boolean jni_FromGeoLine3D(long p0, long p1);
    public native static boolean jni_FromXML(long p0, String p1);
    public native static long jni_GetDefaultStyle(long p0);
    public native static boolean jni_GetIsAltitudeFixed(long p0);
    public native static boolean jni_GetIsFlyAlongTheRoute(long p0);
    public native static boolean jni_GetIsFlyingLoop(long p0);
    public native static boolean jni_GetIsHeadingFixed(long p0);
    public native static boolean jni_GetIsLinesVisible(long p0);
    public native static boolean jni_GetIsStopsVisible(long p0);
    public native static boolean jni_GetIsTiltFixed(long p0);
    public native static String jni_GetName(long p0);
    public native static long jni_GetRouteStops(long p0);
    public native static double jni_GetSpeed(long p0);
    public native static long jni_New();
    public native static void jni_SetDefaultStyle(long p0, long p1);
    public native static void jni_SetIsAltitudeFixed(long p0, boolean p1);
    public native static void jni_SetIsFlyAlongTheRoute(long p0, boolean p1);
    public native static void jni_SetIsFlyingLoop(long p0, boolean p1);
    public native static void jni_SetIsHeadingFixed(long p0, boolean p1);
    public native static void jni_SetIsLinesVisible(long p0, boolean p1);
    public native static void jni_SetIsStopsVisible(long p0, boolean p1);
    public native static void jni_SetIsTiltFixed(long p0, boolean p1);
    public native static void jni_SetName(long p0, String p1);
    public native static void jni_SetRouteStops(long p0, long p1);
    public native static void jni_SetScene(long p0, long p1);
    public native static void jni_SetSpeed(long p0, double p1);
    public native static String jni_ToXML(long p0);
}
