/*
 * Stand-in for the GIS SDK: the native entry points behind Selection3D, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class Selection3DNative {
    public native static int jni_Add(long p0, int p1);
    public native static int jni_AddRange(long p0, int[] p1);
    public native static void jni_Clear(long p0);
    public native static void jni_Delete(long p0);
    public native static int jni_Get(long p0, int p1);
    public native static int jni_GetCount(long p0);
    public native static long jni_GetStyle(long p0);
    public native static int jni_IndexOf(long p0, int p1);
    public native static long jni_New();
    public native static boolean jni_Remove(long p0, int p1);
    public native static int jni_RemoveRange(long p0, int p1, int p2);
    public native static void jni_SetStyle(long p0, long p1);
    public native static void jni_UpdateData(long p0);
}
