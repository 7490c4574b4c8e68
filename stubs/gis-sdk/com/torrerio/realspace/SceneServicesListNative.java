/*
 * Stand-in for the GIS SDK: the native entry points behind SceneServicesList, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class SceneServicesListNative {
    public native static void jni_Delete(long p0);
    public native static String jni_GetSceneName(long p0, int p1);
    public native static String jni_GetScenesUrl(long p0);
    public native static int jni_GetSize(long p0);
    public native static boolean jni_Load(long p0, String p1);
    public native static long jni_New();
}
