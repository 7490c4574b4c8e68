/*
 * Declares the static native functions for a scene handle: name, fog, terrain, layers, excavation
 * regions, camera and fly-to control, picking, coordinate conversion, stereo and display options.
 * Nearly every function takes the native scene handle first. A few, such as jni_toBounds,
 * jni_ComputeSphericalArea, jni_ComputeSphericalDistance and jni_ceilBounds, take no handle and
 * work only on their arguments. Results with more than one number are written into
 * caller-allocated double or int arrays, and related native objects such as fog, layers, cameras
 * or geometries cross the boundary as long handles. The private constructor keeps the class from
 * being instantiated.
 */
package com.torrerio.realspace;

import android.graphics.Bitmap;

class SceneNative {
    
    private SceneNative(){
        
    }

	/**
	 * Takes only a name; unlike the other functions it needs no existing handle.
	 */
	public static native long jni_New(String name);
	
	public static native void jni_Delete(long handle);

	public static native String jni_getName(long handle);

	public static native void jni_setName(long handle, String name);

	/**
	 * Fog is exchanged as a separate long handle: jni_GetFog reads it, and jni_SetFog is given a
	 * fog handle.
	 */
	public static native long jni_GetFog(long handle);
	public static native double jni_GetTerrainExaggeration(long handle);
	/**
	 * Both take world x and y and return a double for that position.
	 */
	public static native double jni_GetZ(long handle, double x,double y);
	public static native double jni_GetAltitude(long handle, double x,double y);
	public static native boolean jni_GetCreateSkirt(long handle);
	public static native void jni_SetFog(long handle, long fogHandle);

	public static native void jni_SetTerrainExaggeration(long handle, double exaggeration);
	public static native void jni_SetCreateSkirt(long handle, boolean value);

	public static native long jni_GetLayers(long handle);
	public static native long jni_getTerrainLayers(long handle);
	public static native void jni_AddTerrainLayers(long handle);	
	public static native void jni_RemoveTerrainLayers(long handle);

	/**
	 * Returns void, so its result can only come back through values, which the caller allocates;
	 * tileX, tileY and zoom identify one tile.
	 */
	public static native void jni_toBounds(int tileX, int tileY, int zoom,double[] values);
	public static native void jni_setMinCameraDistance(long handle, double value);
	public static native double jni_getMinCameraDistance(long handle);
	public static native void jni_setMaxCameraDistance(long handle, double value);
	public static native double jni_getMaxCameraDistance(long handle);
	
	public static native double jni_getFogVisibleAltitude(long handle);
	public static native void jni_setFogVisibleAltitude(long handle, double value);
	
	public static native boolean jni_SetExcavationRegionTag(long handle, int index,String tag);

	public static native boolean jni_RemoveExcavationRegion(long handle, int index);
	
	/**
	 * Regions are addressed by int index. Adding takes a geometry handle and a tag and returns an
	 * int, and jni_IndexOfExcavationRegion looks a region up by name.
	 */
	public static native int jni_AddExcavationRegion(long handle, long geometryHandle,String tag);

	public static native void jni_ClearExcavationRegions(long handle);
	
	public static native int jni_IndexOfExcavationRegion(long handle, String name);

	public static native long jni_GetExcavationRegion(long handle, int index);
	
	public static native String jni_GetExcavationRegionTag(long handle,int index);

	public static native int jni_GetExcavationRegionCount(long handle);

	/**
	 * Needs no handle. Point coordinates arrive as a flat double array, followed by a second array
	 * named values.
	 */
	public static native double jni_ComputeSphericalArea( double[] geoPoint2Ds,double[] values);
	
	public static native double jni_ComputeSphericalDistance(double x1,double y1, double x2,	double y2);	
	
	public static native double jni_getCameraFOV(long handle);
	public static native void jni_setCameraFOV(long handle, double cameraFOV);
	/**
	 * Needs no handle. The four extents and level go in, and bounds is the only place a result can
	 * come back.
	 */
	public static native void jni_ceilBounds(double minX,double minY, double maxX, double maxY,int level, double[] bounds);
	
	public static native String jni_GetIServerCacheDirectory(long handle);
	public static native void jni_SetIServerCacheDirectory(long handle,	String values);

	public static native double jni_GetUndergroundDepth(long handle);
	public static native void jni_SetUndergroundDepth(long handle, double value);
	
	public static native boolean jni_IsOceanVisible(long handle);
	public static native void jni_SetOceanVisible(long handle,boolean visible);
	/**
	 * Takes a path plus a double array whose size is passed as a separate int.
	 */
	public static native void jni_SetOceanBoundaryTexture(long handle, String path,double[] values,int size);
	
	public static native int[] jni_GetUndergroundBackColor(long handle);
	/**
	 * Colour is passed both as a packed int named values and as separate r, g and b ints, while
	 * the getter returns an int array.
	 */
	public static native void jni_SetUndergroundBackColor(long handle,int values,int r,int g,int b);
	public static native int jni_GetBackgroundColor(long handle);
	public static native void jni_SetBackgroundColor(long handle, int values);
	public static native boolean jni_IsBackgroundImageVisible(long handle);
	public static native void jni_SetBackgroundImageVisible(long handle,boolean value);
	public static native void jni_GetImageBounds(long handle,int[] values);

	public static native double jni_GetShadowVisibleDistance(long handle);
	public static native void jni_SetShadowVisibleDistance(long handle,double value);
	public static native long jni_GetScreenLayer(long handle);
	
	public static native double jni_GetCameraSeparation(long handle);
	public static native void jni_SetCameraSeparation(long handle,double value);
	public static native boolean jni_GetAtmosphereVisible(long handle);
	public static native void jni_SetAtmosphereVisible(long handle, boolean visible);
	public static native boolean jni_IsSunVisible(long handle);
	public static native void jni_SetSunVisible(long handle, boolean visible);
	
	public static native int jni_GetTimeZoneOffset(long handle);
	public static native void jni_SetTimeZoneOffset(long handle,	int offset);
	
	/**
	 * Returns a long and also writes into values, so the caller must pass an array large enough
	 * for what the native side writes.
	 */
	public static native long jni_GetLookAt(long handle,double[] values);
	public static native void jni_SetAutoLockOffset(long handle,	double horOffset,double heightOffset,double rollOffset);
	public static native void jni_GetAutoLockOffset(long handle,	double[] values);
	public static native void jni_SetAutoLockTarget(long handle, long value);
	public static native void jni_SetPitch(long handle, double value);
	public static native void jni_Zoom(long handle, double value);
	public static native void jni_Refresh(long handle);
	public static native void jni_SetDrawMode(long handle);
	public static native double jni_GetCameraAngle(long handle);
	public static native long jni_GetTrackingLayer(long handle);
	public static native void jni_SetCameraAngle(long handle, double degree);
	public static native double jni_GetFPS(long handle);
	/**
	 * Passes an Android Bitmap to native code alongside the scene handle.
	 */
	public static native void jni_OutputSceneToBitmap(long handle, Bitmap bitmap);
	/**
	 * Both picks return an int array; jni_DrillPick1 also takes a name before the mouse position.
	 */
	public static native int[] jni_DrillPick1(long handle, String name,int mouseX, int mouseY, int pickMode);
	public static native int[] jni_DrillPick(long handle, int mouseX, int mouseY,int pickMode);
	public static native void jni_ViewEntire(long handle);
	public static native void jni_SetSunDateTime(long handle, String value);
	
	/**
	 * The conversion functions take an extra object handle, read input coordinates from values and
	 * write into valuesResult. jni_PixelToWorld also adds a pickMode.
	 */
	public static native void jni_SceneToPixel(	long handle,long objHandle, double[] values,double[] valuesResult);
	public static native void jni_PixelToScene(long handle, long objHandle,double[] values,double[] valuesResult);
	public static native void jni_PixelToWorld(long handle, long objHandle,double[] values,int pickMode, double[] valuesResult);
	
	public static native boolean jni_IsCrossVisible(long handle);
	public static native boolean jni_GetLatLonGridTextVisible(long handle);
	
	public static native long jni_GetFirstPersonCamera(long handle,double[] values);

	public static native long jni_GetLights(long handle);
	public static native void jni_SetIsSpace3DEffectVailed(long handle,boolean value);

	public static native long jni_GetCamera(long handle ,double[] values);
	/**
	 * There are three variants by argument: a rectangle, a rectangle with a duration in
	 * milliseconds, or a geometry handle.
	 */
	public static native void jni_EnsureVisible(long handle, double xMin, double yMin, double xMax, double yMax);
	public static native void jni_EnsureVisible2(long handle, double xMin, double yMin, double xMax, double yMax,int milliseconds);
	public static native void jni_EnsureVisible3(long handle, long geomHandle);
	/**
	 * Durations are ints named milliseconds; jni_FlyToPoint is the same call without one.
	 */
	public static native void jni_FlyToPointTime(long handle, double xWord,double yWord, double zoomValue, int milliseconds);
	public static native void jni_FlyToPoint(long handle, double xWorld,double yWorld, double zoom);
	public static native void jni_FlyToBymillisecondsWithObject(long handle,long camera, int milliseconds);
	/**
	 * The Direct and non-Direct variants share one parameter list, which includes an int zoom
	 * where the point functions use a double.
	 */
	public static native void jni_FlyToBymillisecondsCameraDirect(long handle,double lookPitch, double lookHead, double att,int milliseconds, double xWord, double yWord, int zoom);
	
	public static native void jni_FlyToBymillisecondsCamera(long handle,double lookPitch, double lookHead, double att,int milliseconds, double xWord, double yWord, int zoom);

	/**
	 * Takes the scene name, the XML text and a long pDatasources, and returns a boolean.
	 */
	public static native boolean jni_FromXML(long handle, String name,	String xml, long pDatasources);

	public static native boolean jni_IsActiveStereoSupported(long handle);

	public static native int jni_GetMultiViewportMode(long handle);
	public static native void jni_SetMultiViewportMode(long handle, int mode);

	public static native int jni_GetStereoMode(long handle);
	public static native void jni_SetStereoMode(long handle, int mode);

	public static native void jni_SetCameraValue(long handle, double lookPitch,double lookHead, double attitude, int milliseconds, double xWorld,double yWorld);

	public static native void jni_SetLookAtValue(long handle, double lookPitch,double lookHead, double attitude, int milliseconds, double xWorld,double yWorld, double zoom);
	public static native int jni_GetParallaxMode(long handle);
	
	public static native void jni_SetParallaxMode(long handle, int mode);
	public static native void jni_SetZoomFlyPitching(long handle,boolean isZoomFlyPitching);
	public static native boolean jni_IsZoomFlyPitching(long handle);
	public static native void jni_FlyToGeometry(long handle,long geo,int milliseconds);
	
	public static native boolean jni_IsStereoEnable(long handle);
	public static native void jni_SetStereoEnable(long handle,boolean isEnable);
	public static native void jni_rollEye(long handle, double roll);
	public static native void jni_roll(long handle, double roll);
	public static native boolean jni_Roll2(long handle, double x,double y, double z);

	public static native int jni_GetTransparency(long handle);
	public static native void jni_SetTransparency(long handle,	int transparency);
	public static native void jni_SetUndergroundVisible(long handle,	boolean visible);
	public static native void jni_SetIsFirstPersonView(long handle,	boolean visible);
	public static native void jni_SetFirstPersonCameraValue(long handle,double lookPitch, double lookHead, double att,int milliseconds, double xSphere, double ySphere, double zoom);
	/**
	 * jni_Open takes a name and a server URL. jni_Open2, jni_Open3 and jni_Open4 add a password
	 * and have identical signatures, so only their names tell them apart.
	 */
	public static native boolean jni_Open(long handle, String name,	String serverUrl);
	public static native void jni_SetRollEye(long handle,double attitude);
	public static native int jni_GetSceneType(long handle);
	public static native double jni_GetFlyingSpeed(long handle,int mode);
	public static native void jni_FlyToCameraDirect(long handle,double lookPitch, double lookHead, double attitude, int milliseconds, double xWorld,double yWorld, boolean direct);
	/**
	 * Takes a route's native handle with start and end doubles.
	 */
	public static native void jni_FlyPlay(long handle,	long routeHandle, double start, double end);
	public static native void jni_FlyToCamera(long handle,double lookPitch, double lookHead, double attitude, int milliseconds, double xWorld,double yWorld);
	public static native void jni_FlyCircle(long handle,	long pointHandle, double speed);
	/**
	 * Speed is set and read per int mode.
	 */
	public static native void jni_SetFlyingSpeed(long handle,	double speed, int mode);
	public static native void jni_FlyToLookAtByMilliseconds(long handle,double lookPitch, double lookHead, double attitude, int milliseconds, double xWorld,double yWorld, double zoom, double range ,boolean direct);
	public static native void jni_FlyToPoints(long handle,double x1, 	double y1, double z1, double x2, double y2, double z2,double value);
	public static native String jni_ToXML(long handle,String name);
	public static native void jni_StopFly(long handle);
	public static native void jni_FlyToLookAt(long handle,double lookPitch, double lookHead, double attitude, int milliseconds, double xWorld,double yWorld, double zoom);
	public static native boolean jni_Open2(long handle,String name, String serverUrl, String password);
	/**
	 * Passes the Scene Java object itself, not just its handle.
	 */
	public static native void jni_NewSelfEventHandle(long handle,	Scene scene);
	public static native void jni_SetGridVisible(long handle,	boolean visible);
	public static native boolean jni_IsGridVisible(long handle);
	public static native String jni_GetSunDateTime(long handle);

	public static native void jni_SetLatLonGridTextVisible(long handle,boolean visible);

	public static native void jni_Reset(long handle);

	public static native void jni_StopCameraInteria(long handle);

	public static native void jni_SetFullScreen(long handle,boolean fullScreen);

	public static native void jni_SetCrossVisible(long handle,boolean visible);

	public static native void jni_Pitch(long handle, double value);

	public static native boolean jni_GetIsFirstPersonView(long handle);

	public static native void jni_Pan(long handle, double x, double y);

	public static native void jni_SetWorkspace(long handle, long workspaceHandle);

	public static native boolean jni_IsFullScreen(long handle);

	public static native boolean jni_Open3(long handle, String name,String serverUrl, String password);
	public static native boolean jni_Open4(long handle, String name,String serverUrl, String password);
	public static native boolean jni_IsUndergroundVisible(long handle);

	/**
	 * Overlap display and scale legend each pair a boolean getter with a setter, as most display
	 * options here do.
	 */
	public static native boolean jni_IsOverlapDisplayed(long handle);
	public static native void jni_SetOverlapDisplayed(long handle, boolean value);

	public static native boolean jni_IsScaleLegendVisible(long handle);
	public static native void jni_SetScaleLegendVisible(long handle, boolean visible);

}
