/*
 * Stand-in for the GIS SDK: the native entry points behind FlyManager, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class FlyManagerNative {
    public native static void jni_Delete(long p0);
    public native static int jni_GetCurrentStopIndex(long p0);
    public native static double jni_GetDuration(long p0);
    public native static int jni_GetFlyStatus(long p0);
    public native static int jni_GetNewArrivedStopIndex(long p0);
    public native static double jni_GetProgress(long p0);
    public native static long jni_GetRoutesHandle(long p0);
    public native static long jni_New();
    public native static void jni_NewSelfEventHandle(long p0, FlyManager p1);
    public native static void jni_Pause(long p0);
    public native static void jni_Play(long p0);
    public native static void jni_SetScene(long p0, long p1);
    public native static void jni_Stop(long p0);
    public native static void jni_Update(long p0);
}
