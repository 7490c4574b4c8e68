/*
 * Stand-in for the GIS SDK: the native entry points behind Routes, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class RoutesNative {
    public native static int jni_Add(long p0, long p1);
    public native static void jni_Clear(long p0);
    public native static boolean jni_FromFile(long p0, String p1);
    public native static long jni_Get(long p0, int p1);
    public native static int jni_GetCount(long p0);
    public native static int jni_GetCurrentRouteIndex(long p0);
    public native static boolean jni_Remove(long p0, int p1);
    public native static void jni_SetCurrentRouteIndex(long p0, int p1);
    public native static void jni_ToFile(long p0, String p1);
}
