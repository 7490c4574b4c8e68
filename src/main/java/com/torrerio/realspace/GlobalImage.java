/*
 * Exposes a scene's underground transparency and underground background colour, plus index- and
 * tag-checked access to its excavation regions. All of these values live in the native scene, not
 * here. Each accessor fetches the scene's handle anew, throws IllegalStateException when it is 0,
 * validates its arguments and then calls SceneNative with that handle. checkIndex asks the native
 * side for the current region count on every call, so index checks follow regions added or removed
 * elsewhere.
 */
package com.torrerio.realspace;

import com.torrerio.data.Color;
import com.torrerio.data.Geometry;

/**
 * 提供在构建透明和挖掘效果时对地下透明度及背景色的设置。
 */
public class GlobalImage extends InternalHandle {

	/**
	 * Bound to one scene for its lifetime. Every method reads that scene's handle afresh, so this
	 * object follows the scene's disposal.
	 */
	GlobalImage(Scene scene) {
		m_scene = scene;
	}

	/**
	 * Valid indexes run from 0 to count - 1, with count read from the native scene each time. With
	 * 3 regions, 0 to 2 pass while 3 or -1 throw IllegalArgumentException; with 0 regions every
	 * index throws.
	 */
	private void checkIndex(int value) {
		int index = getExcavationRegionCount();
		if (value < 0 || value > index - 1) {
			String message = InternalResource.loadString("value",
					"Global_IndexOutOfBounds",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * Rejects null and any string that is empty after trim, so a tag made only of spaces fails the
	 * same way as an empty one.
	 */
	private void checkTag(String value) {
		if (value == null) {
			String message = InternalResource.loadString("value",
					"Global_StringIsNullOrEmpty",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
		int length = value.trim().length();
		if (length == 0) {
			String message = InternalResource.loadString("value",
					"Global_StringIsNullOrEmpty",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
	}

	private void setVisible(boolean value) {
		long sceneHandle = InternalHandle.getHandle(m_scene);
		if (sceneHandle == 0) {
			String message = InternalResource.loadString("sceneHandle",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
	}

	/**
	 * 透明度。
	 * 地下设置的透明度，从0~100。
	 * @return 透明度
	 * @see #setTransparency(int value)
	 */
	public int getTransparency() {
		// Reads the live native value on every call; nothing is cached here.
		long sceneHandle = InternalHandle.getHandle(m_scene);
		if (sceneHandle == 0) {
			String message = InternalResource.loadString("sceneHandle",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		return SceneNative.jni_GetTransparency(sceneHandle);
	}

	/**
	 * 透明度。
	 * @param value 透明度
	 * @see #getTransparency()
	 */
	public void setTransparency(int value) {
		// The disposed-scene check runs before the range check, so a disposed scene reports
		// IllegalStateException even for an out-of-range value. Allowed values are 0 to 100
		// inclusive; 101 or -1 throw IllegalArgumentException.
		long sceneHandle = InternalHandle.getHandle(m_scene);
		if (sceneHandle == 0) {
			String message = InternalResource.loadString("sceneHandle",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		if (value < 0 || value > 100) {
			String message = InternalResource.loadString("value",
					"GlobalImage_Transparency_OutOfRange",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
		SceneNative.jni_SetTransparency(sceneHandle, value);
	}

	private int getExcavationRegionCount() {
		long sceneHandle = InternalHandle.getHandle(m_scene);
		if (sceneHandle == 0) {
			String message = InternalResource.loadString("sceneHandle",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		return SceneNative.jni_GetExcavationRegionCount(sceneHandle);
	}

	private void clearExcavationRegions() {
		long sceneHandle = InternalHandle.getHandle(m_scene);
		if (sceneHandle == 0) {
			String message = InternalResource.loadString("sceneHandle",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		SceneNative.jni_ClearExcavationRegions(sceneHandle);
	}

	private Geometry getExcavationRegion(int value) {
		long sceneHandle = InternalHandle.getHandle(m_scene);
		if (sceneHandle == 0) {
			String message = InternalResource.loadString("sceneHandle",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		checkIndex(value);
		long geoHandle = SceneNative.jni_GetExcavationRegion(sceneHandle, value);
		Geometry geometry = null;
		if (geoHandle != 0) {
			geometry = InternalGeometry.createInstance(geoHandle);
			InternalHandleDisposable.setIsDisposable(geometry, true);
		}
		return geometry;
	}

	private String getExcavationRegionTag(int value) {
		long sceneHandle = InternalHandle.getHandle(m_scene);
		if (sceneHandle == 0) {
			String message = InternalResource.loadString("sceneHandle",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		checkIndex(value);
		return SceneNative.jni_GetExcavationRegionTag(sceneHandle, value);
	}

	private int indexOfExcavationRegion(String value) {
		long sceneHandle = InternalHandle.getHandle(m_scene);
		if (sceneHandle == 0) {
			String message = InternalResource.loadString("sceneHandle",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		checkTag(value);
		return SceneNative.jni_IndexOfExcavationRegion(sceneHandle, value);
	}

	private boolean removeExcavationRegion(int value) {
		long sceneHandle = InternalHandle.getHandle(m_scene);
		if (sceneHandle == 0) {
			String message = InternalResource.loadString("sceneHandle",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		checkIndex(value);
		return SceneNative.jni_RemoveExcavationRegion(sceneHandle, value);
	}

	private boolean setExcavationRegionTag(int index, String tag) {
		long sceneHandle = InternalHandle.getHandle(m_scene);
		if (sceneHandle == 0) {
			String message = InternalResource.loadString("sceneHandle",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		checkIndex(index);
		checkTag(tag);
		return SceneNative.jni_SetExcavationRegionTag(sceneHandle, index, tag);
	}

	/**
	 * 背景色。地下背景的颜色，即在挖坑情况下，可以设置的背景颜色。
	 * @return 获取地下的背景色
	 */
	public Color getUndergroundBackColor() {
		// This message comes from the data resource bundle, not the realspace bundle used
		// elsewhere in this class.
		long sceneHandle = com.torrerio.data.InternalHandle.getHandle(m_scene);
		if (sceneHandle == 0) {
			String message = com.torrerio.data.InternalResource.loadString(
					"sceneHandle",
					"Handle_ObjectHasBeenDisposed",
					"data_resources");
			throw new IllegalStateException(message);
		}
		// The native array has four ints. Index 0 becomes the Color constructor's last argument
		// and indexes 1 to 3 its first three, mirroring the setter, which sends getA first and
		// then R, G, B.
		int[] colorValue = SceneNative.jni_GetUndergroundBackColor(sceneHandle);
		Color color = new Color(colorValue[1], colorValue[2], colorValue[3],
				colorValue[0]);
		return color;
	}

	/**
	 * 设置地下的背景色
	 * @param value 背景色的值
	 */
	public void setUndergroundBackColor(Color value) {
		long sceneHandle = com.torrerio.data.InternalHandle.getHandle(m_scene);
		if (sceneHandle == 0) {
			String message = com.torrerio.data.InternalResource.loadString(
					"sceneHandle",
					"Handle_ObjectHasBeenDisposed",
					"data_resources");
			throw new IllegalStateException(message);
		}
		// A null value throws NullPointerException here, after the scene check has passed.
		SceneNative.jni_SetUndergroundBackColor(sceneHandle, value.getA(),
				value.getR(), value.getG(), value.getB());
	}

	/**
	 * The only state held; every setting lives in the scene's native object.
	 */
	private Scene m_scene;
}
