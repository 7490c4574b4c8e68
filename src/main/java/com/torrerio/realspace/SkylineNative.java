/*
 * Declares the native entry points behind Skyline. Every method takes the skyline handle returned
 * by jni_New as its first argument. Methods returning long give native geometry handles, which the
 * caller wraps, with 0 meaning none.
 */
package com.torrerio.realspace;

class SkylineNative {
    public native static long jni_New(String name);

    public native static void jni_Delete(long handle);

    public native static void jni_SetDirection(long handle, double direction);

    public native static double jni_GetDirection(long handle);

    public native static void jni_SetPitch(long handle, double pitch);

    public native static double jni_GetPitch(long handle);

    /**
     * sceneHandle is the handle of the scene the skyline is built into, and jni_Clear takes the
     * same kind of handle.
     */
    public native static boolean jni_Build(long handle, long sceneHandle);

    public native static void jni_LocateToViewerPosition(long handle);

    public native static void jni_SetViewerVisible(long handle, boolean visible);

    public native static void jni_Clear(long handle, long sceneHandle);

    public native static double jni_GetRaduis(long handle);

    public native static void jni_SetRaduis(long handle, double radius);

    public native static long jni_GetSkyline(long handle);

    /**
     * color is the packed integer produced by Color.getRGB.
     */
    public native static void jni_SetColor(long handle, int color);

    public native static void jni_SetViewerPosition(long handle, double x, double y, double z);

    public native static long jni_GetSkylineSector(long handle);

    public native static long jni_GetSkylineSector(long handle, double sectorRadius);

    public native static long jni_GetSkylineSectorBody(long handle, double height);

    public native static long jni_GetSkylineSectorBody(long handle, double height, double bodyRadius);

    /**
     * cloneHandle belongs to a clone whose Java wrapper was marked non-disposable. The int
     * returned is the new body's index.
     */
    public native static int jni_AddLimitBody(long handle, long cloneHandle);

    public native static int jni_GetLimitBodyCount(long handle);

    public native static void jni_SetLimitBody(long handle, int index, long cloneHandle);

    public native static long jni_GetLimitRegion(long handle, int index);

    public native static boolean jni_RemoveLimitBody(long handle, int index);

    public native static void jni_RemoveAllLimitBodies(long handle);

    public native static long jni_GetLimitModel(long handle, int index);
}
