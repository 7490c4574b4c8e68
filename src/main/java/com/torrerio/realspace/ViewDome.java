/*
 * Wraps one native view-dome object, a sphere drawn around a viewer point in a scene, behind a
 * long handle held by the InternalHandleDisposable base. Every accessor first checks that the
 * handle is nonzero, and throws IllegalStateException once dispose has set it to 0. It then
 * forwards to the matching static call in ViewDomeNative. Callers construct it with a scene, set
 * position, radius, dome type, display style and colors, and then call build. Like clear, build is
 * given the scene's handle.
 */
package com.torrerio.realspace;

import com.torrerio.data.Color;
import com.torrerio.data.GeoModel3D;
import com.torrerio.data.Point3D;

/**
 * <p>
 * 视点球体，以 3D 形式展现视点及其周围环境。
 * <p>
 * 不再使用时需调用 dispose 释放 ViewDome 占用的资源。
 */
public class ViewDome extends InternalHandleDisposable {
	/**
	 * Kept only so clear and build can pass the scene's native handle to native code; the other
	 * accessors touch just the dome's own handle.
	 */
	private Scene m_scene;

	/**
	 * 构造一个新的 ViewDome 对象，并且将其关联到 Scene 中。
	 * 
	 * @param scene 要添加该 ViewDome 对象的场景。
	 */
	public ViewDome(Scene scene) {
		m_scene = scene;
		// Allocates the native dome first; the scene is not handed over here, only at build or
		// clear time.
		long handle = ViewDomeNative.jni_New();
		setHandle(handle, true);
	}

	/**
	 * 释放 ViewDome 占用的所有资源。
	 */
	@Override
	public void dispose() {
		// Skipping the native delete when the handle is already 0 makes a second dispose harmless.
		// Zeroing the handle afterwards makes every later accessor throw instead of passing a
		// stale handle to native code.
		if (getHandle() != 0) {
			ViewDomeNative.jni_Delete(getHandle());
		}
		setHandle(0);
	}

	/**
	 * 清除 ViewDome 上的图片信息。
	 */
	public void clear() {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("clear()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		// Needs the scene's handle as well as the dome's own, taken from the scene given at
		// construction.
		ViewDomeNative.jni_Clear(getHandle(), InternalHandle.getHandle(m_scene));
	}

	/**
	 * 获取 ViewDome 的球心位置。
	 * 
	 * @return 视点 ViewDome 的球心所在的位置，类型为 Point3D。
	 */
	public Point3D getViewerPosition() {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("getViewerPosition()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		// The native call returns a three-element array, read in order as x, y and z and passed
		// straight into a new Point3D.
		double[] position = ViewDomeNative.jni_GetViewerPosition(getHandle());
		return new Point3D(position[0], position[1], position[2]);
	}

	/**
	 * 设置 ViewDome 的球心位置。<br>
	 * 半径请用 ViewDome.setDistance 方法设置。
	 * 
	 * @param value 视点 ViewDome 的新的球心位置。
	 */
	public void setViewerPosition(Point3D value) {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("setViewerPosition()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		// The coordinates go to native parameters named longitude, latitude and altitude, in that
		// order. A null value throws NullPointerException here, since no explicit check precedes
		// the call.
		ViewDomeNative.jni_SetViewerPosition(getHandle(), value.getX(), value.getY(), value.getZ());
	}

	/**
	 * 获取视点 ViewDome 的半径（单位：米）。
	 * 
	 * @return 视点 ViewDome 的半径
	 */
	public double getDistance() {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("getDistance()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		// Read from the native object on every call; no copy is cached on the Java side.
		return ViewDomeNative.jni_GetDistance(getHandle());
	}

	/**
	 * 设置视点 ViewDome 的半径。
	 * 
	 * @param value 新的视点 ViewDome 半径，单位：米。
	 */
	public void setDistance(double value) {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("setDistance()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		// The value is forwarded unchecked, so zero or negative radii reach native code as given.
		ViewDomeNative.jni_SetDistance(getHandle(), value);
	}

	/**
	 * 获取球体视点的类型，实心球或者空心球。
	 * 
	 * @return 实心球或者空心球。
	 */
	public DomeType getDomeType() {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("getDomeType()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		// The native int is mapped back to a DomeType constant through InternalEnum.parseUGCValue.
		return (DomeType) InternalEnum.parseUGCValue(DomeType.class, ViewDomeNative.jni_GetDomeType(getHandle()));
	}

	/**
	 * 设置 ViewDome 的显示类型，实心球或者空心球。
	 * 
	 * @param value 实心球或者空心球。
	 */
	public void setDomeType(DomeType value) {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("setDomeType()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		// Sends the constant's value() to native code; a null value throws NullPointerException.
		ViewDomeNative.jni_SetDomeType(getHandle(), value.value());
	}

	/**
	 * 获取当前球体展示的类型。
	 * 
	 * @return 展示类型
	 */
	public DisplayMode getDisplayStyle() {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("getDisplayStyle()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		// The native int is converted to a DisplayMode constant the same way getDomeType converts
		// its type.
		return (DisplayMode) InternalEnum.parseUGCValue(DisplayMode.class, ViewDomeNative.jni_GetDisplayStyle(getHandle()));
	}

	/**
	 * 设置球体展示的类型。
	 * 
	 * @param value 展示类型
	 */
	public void setDisplayStyle(DisplayMode value) {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("setDisplayStyle()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		ViewDomeNative.jni_SetDisplayStyle(getHandle(), value.value());
	}

	/**
	 * 获取当前球体的填充色。
	 * 
	 * @return 当前球体的填充色
	 */
	public Color getColor() {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("getColor()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		// The native side returns the color as one packed int, the same form setColor sends via
		// getRGB, so a set followed by a get round-trips through that int.
		Color color = new Color(ViewDomeNative.jni_GetColor(getHandle()));
		return color;
	}

	/**
	 * 设置球体的填充色。
	 * 
	 * @param value 球体的填充色
	 */
	public void setColor(Color value) {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("setColor()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		// Unlike setViewerPosition, null is rejected with IllegalArgumentException before any
		// native call.
		if (value == null) {
			throw new IllegalArgumentException(InternalResource.loadString("setColor", "Global_ArgumentNull",
					"realspace_resources"));
		}
		ViewDomeNative.jni_SetColor(getHandle(), value.getRGB());
	}

	/**
	 * 获取当前球体格网的颜色。
	 * 
	 * @return 当前球体格网的颜色
	 */
	public Color getLineColor() {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("getLineColor()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		// Same packed-int round trip as getColor, but for the grid lines.
		Color color = new Color(ViewDomeNative.jni_GetLineColor(getHandle()));
		return color;
	}

	/**
	 * 设置球体格网的颜色。
	 */
	public void setLineColor(Color value) {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("setLineColor()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		// Null is rejected before anything reaches native code.
		if (value == null) {
			throw new IllegalArgumentException(InternalResource.loadString("setLineColor", "Global_ArgumentNull",
					"realspace_resources"));
		}
		ViewDomeNative.jni_SetLineColor(getHandle(), value.getRGB());
	}

	/**
	 * 实际创建 ViewDome 的方法。
	 * <p>
	 * 1.首先进行构造。<br>
	 * 2.为这个球体视点设置一系列的参数，如 ViewPosition, Distance, DomeType, Color 等。<br>
	 * 3.最后调用 build 方法，去创建这个球体视点。
	 * 
	 * @return 是否创建成功
	 */
	public boolean build() {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("build()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		// Returns the native result directly; the handle is left as is on false, so setters can
		// still be called before another build.
		return ViewDomeNative.jni_Build(getHandle(), InternalHandle.getHandle(m_scene));
	}

	/**
	 * 根据指定的类型获取 ViewDome 的表皮（壳）模型。
	 * 
	 * @param type 球的类型。
	 * @return 获取到的模型对象。
	 */
	GeoModel3D getViewDomeShell(DomeType type) {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("getViewDomeShell()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		GeoModel3D resultGeoModel = null;
		// Package-private; the type's value() chooses which shell the native side returns.
		long resultHandle = ViewDomeNative.jni_GetViewDomeShell(getHandle(), type.value());
		// A zero handle means no model was produced, and the method returns null rather than
		// wrapping it.
		if (resultHandle != 0) {
			resultGeoModel = (GeoModel3D) InternalGeometry.createInstance(resultHandle);
		}
		return resultGeoModel;
	}

	/**
	 * 根据指定的类型获取 ViewDome 的体模型。
	 * 
	 * @param type 球的类型。
	 * @return 获取到的模型对象。
	 */
	GeoModel3D getViewDomeBody(DomeType type) {
		if (getHandle() == 0) {
			throw new IllegalStateException(InternalResource.loadString("getViewDomeBody()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources"));
		}
		GeoModel3D resultGeoModel = null;
		// Same flow as getViewDomeShell but for the solid body model, so callers must handle a
		// null result.
		long resultHandle = ViewDomeNative.jni_GetViewDomeBody(getHandle(), type.value());
		if (resultHandle != 0) {
			resultGeoModel = (GeoModel3D) InternalGeometry.createInstance(resultHandle);
		}
		return resultGeoModel;
	}
}
