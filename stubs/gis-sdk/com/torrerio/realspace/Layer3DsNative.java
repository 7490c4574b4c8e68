/*
 * Stand-in for the GIS SDK: the native entry points behind Layer3Ds, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class Layer3DsNative {
    public native static long jni_Add(long p0, int p1, String p2, boolean p3, boolean p4, long p5);
    public native static long jni_Add1(long p0, String p1, int p2, boolean p3, String p4, String p5);
    public native static long jni_AddGoogleMaps(long p0, int p1, String p2, int p3, boolean p4);
    public native static long jni_AddIserver(long p0, String p1, int p2, String p3);
    public native static long jni_AddTianditu(long p0, String p1, int p2, String p3, int p4, double p5, boolean p6);
    public native static boolean jni_CheckDataNameAndType(long p0, String p1, int p2, String p3);
    public native static int jni_GetCount(long p0);
    public native static long jni_GetItemByIndex(long p0, int p1);
    public native static int jni_IndexOf(long p0, String p1);
    public native static boolean jni_RemoveLayerWithIndex(long p0, int p1);
    public native static boolean jni_RemoveLayerWithName(long p0, String p1);
}
