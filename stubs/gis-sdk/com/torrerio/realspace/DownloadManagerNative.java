/*
 * Stand-in for the GIS SDK: the native entry points behind DownloadManager, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class DownloadManagerNative {
    public native static boolean jni_ClearCacheFile1(long p0, String p1, String p2);
    public native static boolean jni_ClearCacheFile2(long p0, String p1);
    public native static void jni_Delete(long p0);
    public native static void jni_Downloadbyte(long p0, String p1, String p2, String p3, byte[] p4);
    public native static Object[] jni_GetFileName(long p0);
    public native static boolean jni_LoadWithUrl2(long p0, String p1, String p2, String p3);
    public native static long jni_New(DownloadManager p0);
}
