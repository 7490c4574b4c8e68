/*
 * Declares the static native entry points for an OSGB-file 3D layer, each taking the layer's
 * native handle as its first argument. Results that are native objects, such as style, hypsometric
 * setting, field infos and flatten regions, come back as long handles, and the matching setters
 * take such handles. Several methods return data through caller-supplied arrays instead of a
 * return value.
 */
package com.torrerio.realspace;

class Layer3DOSGBFileNative {
	/**
	 * Private and empty, so the class is never instantiated and is used only through its static
	 * methods.
	 */
	private Layer3DOSGBFileNative() {
		/*
		 * 私有构造
		 */
	}

	public native static double jni_GetMaxDataValue(long handle);

	public native static double jni_GetMinDataValue(long handle);

	public native static long jni_GetStyle(long handle);

	/**
	 * The caller supplies result, and the position values are written into it instead of being
	 * returned.
	 */
	public native static void jni_GetPosition(long handle, double[] result);

	public native static Object[] jni_GetDataSetInfo(long handle, int[] fieldIndex, int[] result);

	public native static int jni_GetDataSetInfoCount(long handle);

	public native static long jni_GetHypsometricSetting(long handle);

	public native static void jni_SetHypsometricSetting(long handle, long handleHypsometricSetting);

	public native static double jni_GetLODRangeScale(long handle);

	public native static void jni_SetLODRangeScale(long handle, double scale);

	public native static void jni_SetSelectedTranslate(long handle, double x, double y, double z);

	public native static long jni_GetFieldInfos(long handle);

	public native static Object[] jni_GetAllFieldValueOfLastSelectedObject(long handle);

	public native static int jni_GetObjectsColorCount(long handle);

	/**
	 * Object ids go in through arrayList, and colours come back through the caller-sized color
	 * array.
	 */
	public native static void jni_GetObjectsColor(long handle, int[] arrayList, int[] color);

	public native static void jni_SetObjectsColor(long handle, int[] arrayList, int color);

	public native static void jni_SetObjectsVisible(long handle, int[] arrayList, boolean visible);

	/**
	 * Each typed field getter takes a boolean[] beside its primitive result, which gives the
	 * native side a slot to report a null field value that a primitive return could not express.
	 */
	public native static boolean jni_GetFieldValueBooleanByIndex(long handle, int fieldIndex, boolean[] isNull);

	public native static byte jni_GetFieldValueByteByIndex(long handle, int fieldIndex, boolean[] isNull);

	public native static String jni_GetFieldValueCharByIndex(long handle, int fieldIndex, boolean[] isNull);

	public native static String jni_GetFieldValueDateByIndex(long handle, int fieldIndex, boolean[] isNull);

	public native static double jni_GetFieldValueDoubleByIndex(long handle, int fieldIndex, boolean[] isNull);

	public native static float jni_GetFieldValueFloatByIndex(long handle, int fieldIndex, boolean[] isNull);

	public native static int jni_GetFieldValueIntByIndex(long handle, int fieldIndex, boolean[] isNull);

	public native static byte[] jni_GetFieldValueLongBinaryByIndex(long handle, int fieldIndex, boolean[] isNull);

	public native static short jni_GetFieldValueShortByIndex(long handle, int fieldIndex, boolean[] isNull);

	public native static String jni_GetFieldValueTextByIndex(long handle, int fieldIndex, boolean[] isNull);

	public native static void jni_ClearObjectsColor(long handle);

	public native static void jni_RemoveObjectsColor(long handle, int[] IDs);

	public native static void jni_SetOnlyObjectsVisible(long handle, int[] arrayList, boolean visible);

	public native static void jni_SetObjsOffsetIDs(long handle, int[] arrayList);

	public native static void jni_Translation(long handle, double x, double y, double z);

	public native static void jni_RemoveAllObjsOffset(long handle);

	public native static void jni_ResetObjsOffset(long handle, int[] IDs);

	/**
	 * Flatten regions are addressed by index, from zero up to this count, and can be found by tag
	 * through jni_IndexOfFlattenRegion; jni_AddFlattenRegion returns an int for the added region.
	 */
	public native static int jni_GetFlattenRegionCount(long handle);

	public native static long jni_GetFlattenRegion(long handle, int index);

	public native static void jni_ClearFlattenRegion(long handle);

	public native static boolean jni_RemoveFlattenRegion(long handle, int index);

	public native static int jni_IndexOfFlattenRegion(long handle, String tag);

	public native static int jni_AddFlattenRegion(long handle, long flattenRegion, String tag);

	public native static String jni_GetFlattenRegionTag(long handle, int index);

	public native static boolean jni_SetFlattenRegionTag(long handle, int index, String tag);

	public native static void jni_SetARModelRotation(long handle, double x, double y, double z);

	public native static void jni_SetARModelScale(long handle, double x, double y, double z);

	public native static void jni_SetStyle(long handle, long style);
}
