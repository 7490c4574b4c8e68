/*
 * Declares the static native entry points behind a scene control: creating and deleting its native
 * side, rendering, window and size changes, touch input, widget visibility, and AR camera and
 * plane data. The class holds no state. Calls that take a long handle pass it explicitly, while
 * the window, frame, size and touch calls take no handle argument, so the native side chooses what
 * they act on.
 */
package com.torrerio.realspace;

import android.content.res.AssetManager;
import android.view.Surface;

class SceneControlNative {

	/**
	 * Receives the SceneControl object itself together with an int and a flag, and returns a long.
	 */
	public static native long jni_New(SceneControl sceneControl,int value,boolean flag);

	public static native long jni_ReNew(SceneControl sceneControl);

	public static native void jni_Delete(long handle);

	public static native void jni_OpenScene(String fileName);

	public static native int jni_GetAction(long handle);

	public static native void jni_SetAction(long handle, int action);

	public static native long jni_GetScene(long handle);

	/**
	 * Takes an Android Surface rather than a handle.
	 */
	public static native void jni_SetWindow(Surface window);

	public static native void jni_RenderFrame();

	public static native boolean jni_StartRender(long handle);

	public static native void jni_StopRender(long handle);

	public static native void jni_StartARRender(long handle, boolean enable);

	public static native void jni_OnSize(int width, int height);

	/**
	 * Touch positions are passed as integer x and y pairs. The two-finger calls carry both points,
	 * and jni_OnTwoFingerTouchOneUp adds an int index.
	 */
	public static native void jni_OnOneFingerTouchDown(int x,int y);

	public static native void jni_OnOneFingerTouchMove(int x,int y);

	public static native void jni_OnOneFingerTouchUp(int x,int y);

	public static native void jni_OnTwoFingerTouchDown( int x1, int y1, int x2,
			int y2);

	public static native void jni_OnTwoFingerTouchMove( int x1, int y1, int x2,
			int y2);

	public static native void jni_OnTwoFingerTouchUp( int x1, int y1, int x2,
			int y2);

	public static native void jni_OnTwoFingerTouchOneUp( int x1, int y1, int x2,
			int y2,
			int index);

	public static native long jni_SetDpi(int dpi);

	public static native boolean jni_GetIsStatusBarVisible(long handle);

	public static native void jni_SetIsStatusBarVisible(long handle, boolean visible);

	public static native boolean jni_IsNavigationControlVisible(long handle);

	public static native void jni_SetNavigationControlVisible(long handle, boolean visible);

	public static native void jni_SetFrustumDist(long handle, double nearPlane,
			double farPlane);

	public static native int jni_GetTextureID(long handle);

	public static native void jni_SetAssetManager(AssetManager assetManager);

	public static native void jni_MobileDevicesOnOneFingerTouchDown( int x, int y);

	public static native void jni_MobileDevicesOnOneFingerTouchUp( int x, int y);

	public static native void jni_ResetWindow( String windowName);

	public static native void jni_SetWidgetSnap(boolean snap);

	/**
	 * The AR calls take a pAR value first instead of the control handle, and matrices travel as
	 * float arrays.
	 */
	public static native void jni_SetARCameraProj(long pAR, float[] cameraProj);

	public static native void jni_SetARCameraView(long pAR, float[] cameraView);

	public static native void jni_SetARModelScaleMatrix(long pAR, double modelScaleMatrix);

    public static native void jni_SetARTranslation(long pAR, double x,double y, double z);

    public static native void jni_SetARRotation(long pAR, double x,double y, double z);

    public static native void jni_SetARScale(long pAR, double x,double y, double z);

    public static native void jni_AddARAnchorMatrix(long pAR, float[] anchorMatrix);

    /**
     * Plane geometry is passed as separate arrays, with vertexCount and indexiceCount given apart
     * from the arrays themselves.
     */
    public static native void jni_SetARPlane(long pAR, double []origin,double[] normal,double[] xVector,double[] yVector,float[] vertices,int[] indexices,int vertexCount,int indexiceCount,double []UVs,boolean flag,float[] uv);

    public static native String jni_SaveWindow(long handle);

    public static native void jni_DisplayDistanceOrArea(long pAR, double[] first,double[] second,double[] third);

}
