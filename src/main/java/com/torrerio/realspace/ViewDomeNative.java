/*
 * Declares the static native entry points that ViewDome calls; each takes the dome handle first,
 * and the Java class itself keeps no state.
 */
package com.torrerio.realspace;

class ViewDomeNative {
	public ViewDomeNative() {

	}

	public native static long jni_New();

	public native static void jni_Delete(long dome);

	public native static void jni_Clear(long handle, long hScene);

	/**
	 * ViewDome reads the returned array as x, y, z at indices 0, 1 and 2.
	 */
	public native static double[] jni_GetViewerPosition(long handle);

	public native static void jni_SetViewerPosition(long handle, double dblLongitude, double dblLat, double dblAltitude);

	public native static double jni_GetDistance(long handle);

	public native static void jni_SetDistance(long handle, double distance);

	public native static int jni_GetDomeType(long handle);

	public native static void jni_SetDomeType(long handle, int value);

	public native static int jni_GetDisplayStyle(long handle);

	public native static void jni_SetDisplayStyle(long handle, int value);

	/**
	 * Colors cross the boundary as packed ints, built by Color.getRGB on set and wrapped by new
	 * Color(int) on get.
	 */
	public native static int jni_GetColor(long handle);

	public native static void jni_SetColor(long handle, int value);

	public native static int jni_GetLineColor(long handle);

	public native static void jni_SetLineColor(long handle, int value);

	public native static boolean jni_Build(long handle, long hScene);

	/**
	 * Returns a geometry handle, or 0 when there is none, which ViewDome turns into null.
	 */
	public native static long jni_GetViewDomeShell(long handle, int type);

	public native static long jni_GetViewDomeBody(long handle, int type);
}
