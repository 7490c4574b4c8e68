/*
 * Wraps a native route stop behind a long handle and exposes its camera, style, timing, speed,
 * turning, exclusion and name settings, plus XML export and import. Every accessor first rejects a
 * zero handle with IllegalStateException and then forwards to a RouteStopNative call, so all state
 * except the cached style wrapper lives on the native side. Camera angles cross the native
 * boundary in radians and are converted to and from degrees here. The disposable flag given at
 * construction decides whether dispose may free the native stop: the public constructors own their
 * handle, while the handle-wrapping constructor does not.
 */
package com.torrerio.realspace;

import com.torrerio.data.AltitudeMode;
import com.torrerio.data.GeoStyle3D;

/**
 * 该类演示飞行中的停靠点，飞行一般由多个停靠点一起组成，停靠点包括：相机参数,持续时间，旋转时间，等待时间，拐弯时间，速度等。<br>
 * <br>
 * 该类最常用的属性是相机，速度，持续时间，旋转时间，等待时间。
 */
public class RouteStop extends InternalHandleDisposable {

	// 角度与弧度之间的换算系数
	private static final double DTOR = 0.017453292519943295;
	/**
	 * Reciprocal of DTOR; getCamera uses it to turn native radians into degrees, so 1 radian
	 * becomes about 57.2958 degrees.
	 */
	private static final double RTOD = 57.29577951308232;

	/**
	 * Not read anywhere in this class; RouteStops assigns it whenever it builds or hands out a
	 * stop.
	 */
	FlyManager m_flyManager;

	/**
	 * Lazily created wrapper over the native style, filled on the first getStyle call and disposed
	 * by clearHandle.
	 */
	GeoStyle3D m_geoStyle3D;

	/**
	 * Wraps an existing native stop without ownership (disposable false), so dispose throws
	 * instead of freeing it; RouteStops uses this for stops it reads from its native collection.
	 */
	protected RouteStop(long handle) {
		setHandle(handle, false);
	}

	/**
	 * 创建一个新的停靠点对象。如果用户想复制一个停靠点对象，请使用 RouteStop(RouteStop)。
	 */
	public RouteStop() {
		// A fresh native stop is owned by this wrapper, so dispose will delete it.
		long handle = RouteStopNative.jni_New();
		setHandle(handle, true);
	}

	/**
	 * 创建一个新的停靠点对象。此停靠点是复制指定停靠点的属性而创建的，创建完成之后，这两个停靠点的属性一模一样，但它们是两个独立的对象。
	 * 
	 * @param routeStop
	 *            要复制的停靠点
	 */
	public RouteStop(RouteStop routeStop) {
		this(routeStop, true);
	}

	/**
	 * Shared copy path that clones the source's native stop and lets the caller choose ownership;
	 * RouteStops.add passes false, so dispose on the copy it stores throws.
	 */
	protected RouteStop(RouteStop routeStop, boolean disposable) {
		if (routeStop == null) {
			String message = InternalResource.loadString("routeStop", "Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(message);
		}

		// A disposed source has handle 0 and cannot be cloned, so this is reported as an argument
		// error rather than a state error.
		if (routeStop.getHandle() == 0) {
			String message = InternalResource.loadString("routeStop", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalArgumentException(message);
		}

		long handle = RouteStopNative.jni_Clone(routeStop.getHandle());
		setHandle(handle, disposable);
	}

	/**
	 * 获取停靠点的相机参数。
	 * 
	 * @return 停靠点的相机参数
	 */
	public Camera getCamera() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getCamera()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		// The native side fills six values in the same order setCamera sends them: longitude,
		// latitude, altitude, altitude mode, heading and tilt, with the angles in radians.
		double[] cameraParams = new double[6];
		long handle = RouteStopNative.jni_GetCamera(getHandle(), cameraParams);
		Camera camera = null;
		// A zero return means there is no camera, so null is returned instead of a camera built
		// from an unfilled array.
		if (handle != 0) {
			// Angles go from radians to degrees; the altitude is not used as-is but passed through
			// Camera.computeAltitude together with the tilt in degrees, and the mode integer is
			// mapped back to an AltitudeMode.
			camera = new Camera(cameraParams[0] * RTOD, cameraParams[1] * RTOD, Camera.computeAltitude(cameraParams[2], cameraParams[5] * RTOD),
					(AltitudeMode) InternalEnum.parse(AltitudeMode.class, (int) cameraParams[3]), cameraParams[4] * RTOD, cameraParams[5] * RTOD);
		}

		return camera;
	}

	/**
	 * 设置停靠点的相机参数。
	 * 
	 * @param camera
	 *            新的相机参数
	 */
	public void setCamera(Camera camera) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setCamera(camera)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		if (camera == null) {
			String message = InternalResource.loadString("camera", "Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}

		// Mirror of getCamera: degrees become radians (90 degrees becomes about 1.5708), the
		// altitude is sent unchanged and the mode goes as its native integer.
		RouteStopNative.jni_SetCameraValue(getHandle(), camera.getLongitude() * DTOR, camera.getLatitude() * DTOR, camera.getAltitude(),
				InternalEnum.getUGCValue(camera.getAltitudeMode()), camera.getHeading() * DTOR, camera.getTilt() * DTOR);
	}

	/**
	 * 获取或设置点的风格。
	 * 
	 * @return 点的风格
	 */
	public GeoStyle3D getStyle() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getStyle()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// The wrapper is built once and the same instance is returned on later calls; if the
		// native side yields no style, null is returned and the next call asks again.
		if (m_geoStyle3D == null) {
			long handle = RouteStopNative.jni_GetStyle(getHandle());
			if (handle != 0) {
				m_geoStyle3D = InternalGeoStyle3D.createInstance(handle);
			}
		}
		return m_geoStyle3D;
	}

	/**
	 * 获取或设置点的风格。
	 * 
	 * @param value
	 *            点的风格
	 */
	public void setStyle(GeoStyle3D value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setStyle", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (value == null) {
			String message = InternalResource.loadString("setStyle", "Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		// The caller's style is cloned before its handle goes to native code, so the caller keeps
		// its own object; the cached wrapper from getStyle is left untouched here.
		GeoStyle3D style3D = value.clone();
		RouteStopNative.jni_SetStyle(getHandle(), InternalHandle.getHandle(style3D));
	}

	/** 获取或设置停靠点的持续时间。 */
	public double getDuration() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getDuration()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopNative.jni_GetDuration(getHandle());
	}

	/** 获取或设置停靠点的持续时间。 */
	public void setDuration(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setDuration(double value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Zero and negative durations are rejected; the native value changes only for strictly
		// positive input.
		if (value <= 0) {
			String message = InternalResource.loadString("value", "Argument_ShouldBePositive", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		RouteStopNative.jni_SetDuration(getHandle(), value);
	}

	/**
	 * 获取停靠点的旋转时间。飞行器飞到某一个停靠点过程中，根据有的朝向信息，需要进行转头调整等操作，这部分操作所花费的时间就为停靠点的旋转时间。如果该值为0，则表示飞行器不需要转头处理，就可以到达停靠点。
	 */
	public double getRotationDuration() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getRotationDuration()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopNative.jni_GetRotationDuration(getHandle());
	}

	/** 获取或设置停靠点的等待时间（单位：秒）。到达停靠点之后需要等待的时间，该数值表示需要在此等待的时间，即达到目的点之后，开始计时后再过多久飞行器开始离开此停靠点。 */
	public double getWaitTime() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getWaitTime()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopNative.jni_GetWaitTime(getHandle());
	}

	/** 获取或设置停靠点的等待时间（单位：秒）。到达停靠点之后需要等待的时间，该数值表示需要在此等待的时间，即达到目的点之后，开始计时后再过多久飞行器开始离开此停靠点。 */
	public void setWaitTime(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setWaitTime(double value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Negative wait times are rejected; a wait time of 0 means no pause at this stop.
		if (value < 0) {
			String message = InternalResource.loadString("value", "Argument_ShouldBePositive", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		RouteStopNative.jni_SetWaitTime(getHandle(), value);
	}

	/** 获取或设置停靠点的是否被排除。如果被排除，在飞行时候会被忽略。 */
	public boolean isExcluded() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isExcluded()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopNative.jni_GetIsExcluded(getHandle());
	}

	/** 获取或设置停靠点的是否被排除。如果被排除，在飞行时候会被忽略。 */
	public void setExcluded(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setExcluded(boolean value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		RouteStopNative.jni_SetIsExcluded(getHandle(), value);
	}

	/** 获取停靠点的名称。 */
	public String getName() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getName()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopNative.jni_GetName(getHandle());
	}

	/** 设置停靠点的名称。 */
	public void setName(String value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setName(String value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (value == null) {
			String message = InternalResource.loadString("setName", "Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		RouteStopNative.jni_SetName(getHandle(), value);
	}

	/** 获取或设置相机从其初始位置到终点位置的速度。 */
	public double getSpeed() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getSpeed()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopNative.jni_GetSpeed(getHandle());
	}

	/** 获取或设置相机从其初始位置到终点位置的速度。 */
	public void setSpeed(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setSpeed(double value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Unlike duration and wait time, speed is passed through with no range check.
		RouteStopNative.jni_SetSpeed(getHandle(), value);
	}

	/** 获取或设置拐弯的时间。 */
	public double getTurnTime() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getTurnTime()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopNative.jni_GetTurnTime(getHandle());
	}

	/** 获取或设置拐弯的时间。 */
	public void setTurnTime(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setTurnTime(double value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		RouteStopNative.jni_SetTurnTime(getHandle(), value);
	}

	/** 获取或设置是否慢拐弯。 */
	public boolean isSlowTurning() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isTurnSlowly()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopNative.jni_IsTurnSlowly(getHandle());
	}

	/** 获取或设置是否慢拐弯。 */
	public void setSlowTurning(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setTurnSlowly(boolean value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		RouteStopNative.jni_SetTurnSlowly(getHandle(), value);
	}

	/** 获取从停靠地点开始转动的角速度。 */
	public double getAngularSpeed() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getAngularSpeed()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopNative.jni_GetAngularSpeed(getHandle());
	}

	/** 设置从停靠地点开始转动的角速度。 */
	public void setAngularSpeed(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setAngularSpeed(double value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		RouteStopNative.jni_SetAngularSpeed(getHandle(), value);
	}

	/**
	 * 释放本地对象。
	 */
	@Override
	public void dispose() {
		// A handle-wrapping stop (disposable false) can never be disposed by its user; this throws
		// even when the handle is already zero.
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "realspace_resources");
			throw new UnsupportedOperationException(message);
		}
		// A second dispose does nothing, because after the first call the handle is 0 and no
		// native delete happens.
		if (getHandle() != 0) {
			RouteStopNative.jni_Delete(getHandle());
			clearHandle();
		}
	}

	/**
	 * 将当前停靠点的信息以 XML 格式导出为字符串。
	 * 
	 * @return 以 XML 格式描述的停靠点的信息字符串
	 */
	public String toXML() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("toXML", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopNative.jni_ToXML(getHandle());
	}

	/**
	 * 通过 XML 字符串初始化停靠点。
	 * 
	 * @param value
	 *            以 XML 字符串格式描述的停靠点
	 * @return 如果停靠点中的 XML 字符串合法且与当前停靠点兼容，则返回 True，反之则返回 False。
	 * 
	 */
	public boolean fromXML(String value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("fromXML", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (value == null) {
			String message = InternalResource.loadString("fromXML", "Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		// The native result is returned as is; false means the XML was not taken over by this
		// stop.
		boolean bResult = RouteStopNative.jni_FromXML(getHandle(), value);
		return bResult;
	}

	/**
	 * Also disposes the cached style wrapper before zeroing the handle; RouteStops calls this when
	 * it drops a stop, so a removed stop throws IllegalStateException on any later use.
	 */
	@Override
	protected void clearHandle() {
		if (m_geoStyle3D != null) {
			m_geoStyle3D.dispose();
		}

		setHandle(0);
	}
}
