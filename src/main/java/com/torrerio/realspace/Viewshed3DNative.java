/*
 * Declares the JNI entry points for a native viewshed analysis object, whose Java side is only a
 * long handle. jni_New creates the native object and returns the handle that every other method
 * takes as its first argument. jni_Delete releases it, so no call may use a handle after
 * jni_Delete. Build, Clear and GetObjsVisible also take a second handle for the globe they work
 * against. The remaining methods read or set the analysis parameters held on the native side.
 */
package com.torrerio.realspace;

class Viewshed3DNative {
    public Viewshed3DNative() {
    }

    public static native boolean jni_Build(long nativeObj, long globeNativeObj);

    public static native void jni_Clear(long nativeObj, long globeNativeObj);

    public static native long jni_New(String wkt);

    public static native void jni_Delete(long nativeObj);

    public static native double jni_GetDirection(long nativeObj);

    public static native double jni_GetPitch(long nativeObj);

    public static native double jni_GetDistance(long nativeObj);

    public static native int jni_GetInViewport(long nativeObj);

    /**
     * Returns void, so any result can only come back through the passed arrays or the native
     * object's state.
     */
    public static native void jni_GetObjsVisible(long nativeObj, long globeNativeObj, String[] layerName, Object[] creator);

    public static native long jni_GetObjsVisibleLength(long nativeObj, long creator, int[] layerCreator);

    public static native long jni_GetVisibleBody(long nativeObj);

    public static native long jni_GetVisibleInterface(long nativeObj);

    public static native long jni_GetFrustumBody(long nativeObj);

    public static native long jni_GetHiddenBody(long nativeObj);

    public static native void jni_SetAnalysisQuality(long nativeObj, int quality);

    /**
     * Both area-colour setters take their second value as a plain int.
     */
    public static native void jni_SetVisibleAreaColor(long nativeObj, int globeNativeObj);

    public static native void jni_SetHiddenAreaColor(long nativeObj, int globeNativeObj);

    public static native void jni_SetDirection(long nativeObj, double direction);

    public static native void jni_SetPitch(long nativeObj, double pitch);

    public static native void jni_SetDistance(long nativeObj, double distance);

    public static native void jni_SetInViewport(long nativeObj, int inviewoport);

    public static native void jni_SetViewerPosition(long nativeObj, double viewPosx, double viewPosy, double viewPosz);

    public static native void jni_SetHorizontalFov(long nativeObj, double horFov);

    public static native void jni_SetVerticalFov(long nativeObj, double verFov);

    public static native void jni_SetDistDirByPoint(long nativeObj, double x, double y, double z);

    public static native void jni_SetHintLineColor(long lHandle, int color);
}
