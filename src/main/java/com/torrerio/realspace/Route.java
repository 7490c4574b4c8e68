/*
 * Wraps a native flight route held through a long handle, forwarding nearly every property read
 * and write to RouteNative. Each public method checks the handle first and throws
 * IllegalStateException once it is 0, which clearHandle sets after dispose. Public constructors
 * own their native object; the protected constructor wraps an existing one without ownership and
 * loads its stops at once. The stops and default style wrappers are created lazily, cached in
 * fields and released by clearHandle. getStops also hands the current FlyManager to the stops on
 * every call.
 */
package com.torrerio.realspace;

import com.torrerio.data.GeoLine3D;
import com.torrerio.data.GeoStyle3D;
import com.torrerio.data.Point3D;
import com.torrerio.data.Point3Ds;

/**
 * 沿某个路线飞行类。<br>
 * <p>
 * <strong>说明：</strong><br>
 * 浏览者可以按照路线飞行，飞行的路线信息保存在 {@link RouteStops} 对象中。<br>
 * </p>
 */
public class Route extends InternalHandleDisposable {
	/**
	 * Lazily built wrapper over the native stops, reused by later getStops calls until clearHandle
	 * drops it.
	 */
	RouteStops m_routeStops;
	/**
	 * Cached wrapper of the native default style, filled by getDefaultStyle and disposed in
	 * clearHandle.
	 */
	GeoStyle3D m_geoStyle3D;
	/**
	 * Copied onto m_routeStops each time getStops returns it.
	 */
	FlyManager m_flyManager;

	/**
	 * 创建飞行线路对象。
	 */
	public Route() {
		// The new native route is owned here (true), so dispose may delete it.
		long handle = RouteNative.jni_New();
		setHandle(handle, true);
	}

	/**
	 * 通过已有的飞行线路对象构造一个新的飞行线路对象。
	 * 
	 * @param routeCopy
	 *            源飞行线路对象。
	 * @throws IllegalArgumentException
	 *             {@code routeCopy} 被释放时。
	 */
	public Route(Route routeCopy)
			throws IllegalArgumentException {
		// A disposed source has handle 0, and cloning it is refused before any native call.
		if (routeCopy.getHandle() == 0) {
			String message = InternalResource
					.loadString("route",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalArgumentException(message);
		}

		// The clone gets its own native handle, owned by this object and separate from routeCopy.
		long handle = RouteNative.jni_Clone(routeCopy.getHandle());
		setHandle(handle, true);
	}

	protected Route(long handle) {
		// Not disposable (false), so dispose() on this wrapper throws
		// UnsupportedOperationException. getStops fills the stops cache right away.
		setHandle(handle, false);
		getStops();
	}

	/**
	 * 获取路线结构对应的 XML 字符串。
	 * 
	 * @return 路线对应的字符串。
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public String toXML() {
		// Handle 0 means the route was disposed; clearHandle sets it.
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"toXML()",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteNative.jni_ToXML(getHandle());
	}

	/**
	 * 从 XML 字符串中读取路线结构。
	 * 
	 * @param value XML 字符串。
	 * @return 读取成功返回 true，否则返回 false。
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 * @throws IllegalArgumentException
	 *             当 {@code value} 为 null 时。
	 */
	public boolean fromXML(String value) {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"fromXML",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (value == null) {
			String message = InternalResource.loadString("fromXML",
					"Global_ArgumentNull",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}

		// The native parse result is returned as is; a false result raises no exception.
		boolean bResult = RouteNative.jni_FromXML(getHandle(), value);

		return bResult;
	}

	/**
	 * 从 GeoLine3D 中获取飞行路线。
	 * 
	 * @param value
	 *            线对象。
	 * @return 成功返回 true，否则返回 false。
	 * @throws IllegalArgumentException
	 *             {@code value} 为 null 时。
	 */
	public boolean fromGeoLine3D(GeoLine3D value) {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"fromGeoLine3D",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (value == null) {
			String message = InternalResource.loadString("fromGeoLine3D",
					"Global_ArgumentNull",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}

		// A new GeoLine3D built from value is what goes to native, not the caller's object.
		GeoLine3D geoline = new GeoLine3D(value);

		boolean bResult = RouteNative.jni_FromGeoLine3D(getHandle(),
				InternalHandle.getHandle(geoline));

		return bResult;
	}

	/**
	 * 将飞行路线转换为 GeoLine3D 对象，其顶点依次对应路线中的站点。
	 * 
	 * @return 三维线对象引用。
	 */
	public GeoLine3D toGeoLine3D() {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"toGeoLine3D",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		// Builds one vertex per stop, in stop order, from its camera's longitude, latitude and
		// altitude. Example: three stops give a three-vertex line, and zero stops give a line with
		// no vertices.
		RouteStops routeStops = getStops();
		int count = routeStops.getCount();
		Point3D geoPoint = null;
		Point3Ds vertices = new Point3Ds();
		for (int i = 0; i < count; i++) {
			RouteStop stop = routeStops.get(i);
			Camera camera = stop.getCamera();
			geoPoint = new Point3D(camera.getLongitude(), camera.getLatitude(),
					camera.getAltitude());
			vertices.add(geoPoint);
		}
		GeoLine3D geoline3d = new GeoLine3D(vertices);
		// Uses the cached default style, so the line looks the way the route draws it.
		geoline3d.setStyle3D(getDefaultStyle());
		return geoline3d;
	}

	/**
	 * 设置路线站点数据。
	 * 
	 * @param value
	 *            行程站点集合对象。
	 * @throws IllegalArgumentException
	 *             当 {@code value} 为 null 时。
	 */
	public void setStops(RouteStops value) {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"setRouteStops",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (value == null) {
			String message = InternalResource.loadString("setRouteStops",
					"Global_ArgumentNull",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}

		// A disposed RouteStops yields handle 0 and is refused with the same argument-null message
		// as a null value.
		long handle = InternalHandle.getHandle(value);
		if (handle == 0) {
			String message = InternalResource.loadString("setRouteStops",
					"Global_ArgumentNull",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}

		RouteNative.jni_SetRouteStops(getHandle(), handle);
	}

	/**
	 * 获取默认的绘制样式。
	 * 
	 * @return 返回默认的绘制样式。
	 * @see GeoStyle3D
	 */
	public GeoStyle3D getDefaultStyle() {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"getDefaultStyle()",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		// Fetched once. If native returns 0 the field stays null, that null is returned, and the
		// next call tries again.
		if (m_geoStyle3D == null) {
			long handle = RouteNative.jni_GetDefaultStyle(getHandle());
			if (handle != 0) {
				m_geoStyle3D = InternalGeoStyle3D.createInstance(handle);
			}
		}

		return m_geoStyle3D;
	}

	/**
	 * 设置默认的绘制样式。传入的样式会被复制。
	 * 
	 * @param value
	 *            Style3D 对象，描述线的显示样式。
	 * @throws IllegalArgumentException
	 *             当 {@code value} 为 null 时
	 */
	public void setDefaultStyle(GeoStyle3D value) {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"setDefaultStyle",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (value == null) {
			String message = InternalResource.loadString("setDefaultStyle",
					"Global_ArgumentNull",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}

		// Only the clone's handle goes to native, so the caller keeps and can dispose its own
		// style.
		GeoStyle3D style3d = value.clone();

		RouteNative.jni_SetDefaultStyle(getHandle(), InternalHandle.getHandle(style3d));
		
	}

	/**
	 * 获取是否需要固定飞行线路高程。
	 * 
	 * @return 如果需要固定飞行线路高程，返回 true;否则返回 false.
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public boolean isAltitudeFixed() {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"isAltitudeFixed",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		// The ternary returns the native boolean unchanged.
		return RouteNative.jni_GetIsAltitudeFixed(getHandle()) ? true : false;
	}

	/**
	 * 设置是否需要固定飞行路线高程。
	 * 
	 * @param value
	 *            如果需要固定飞行高程，设置为 true;否则设置为 False.
	 * @see RouteStop#setCamera(Camera)
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public void setAltitudeFixed(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"setAltitudeFixed",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		RouteNative.jni_SetIsAltitudeFixed(getHandle(), value);
	}

	/**
	 * 获取是否在飞行过程中固定方向。<br>
	 * 在飞行过程中，每个站点可以设置方向，如果忽略该方向信息，则按照站点到下一站点的方向飞行。
	 * 
	 * @return {@code true} 表示固定方向，{@code false} 表示按照站点到下一站点的方向飞行。
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public boolean isHeadingFixed() {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"isHeadingFixed",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		// Read straight from the native route each time; nothing is cached on the Java side.
		return RouteNative.jni_GetIsHeadingFixed(getHandle());
	}

	/**
	 * 设置是否在飞行过程中固定方向。<br>
	 * 在飞行过程中，每个站点可以设置方向，如果忽略该方向信息，则按照站点到下一站点的方向飞行。
	 * 
	 * @param value
	 *            {@code true} 表示固定方向，{@code false}表示按照站点到下一站点的方向飞行。
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public void setHeadingFixed(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"setHeadingFixed",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		RouteNative.jni_SetIsHeadingFixed(getHandle(), value);
	}

	/**
	 * 获取两站点之间的连线的可见性。
	 * 
	 * @return {@code true} 表示站点连线可见，{@code false} 表示站点连线不可见。
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public boolean isLinesVisible() {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"isLinesVisible",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		return RouteNative.jni_GetIsLinesVisible(getHandle());
	}

	/**
	 * 设置两站点之间的连线的可见性。
	 * 
	 * @param value
	 *            {@code true} 表示站点连线可见，{@code false} 表示站点连线不可见。
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public void setLinesVisible(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"setLinesVisible",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		// Changes native state only; no Java field mirrors this flag.
		RouteNative.jni_SetIsLinesVisible(getHandle(), value);
	}

	/**
	 * 获取站点图标可见性。
	 * 
	 * @return {@code true} 表示站点图标可见，{@code false} 表示站点图标不可见。
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public boolean isStopsVisible() {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"isStopsVisible",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		return RouteNative.jni_GetIsStopsVisible(getHandle());
	}

	/**
	 * 设置站点图标的可见性。
	 * 
	 * @param value
	 *            {@code true} 表示站点图标可见，{@code false} 表示站点图标不可见。
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public void setStopsVisible(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"setStopsVisible",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		RouteNative.jni_SetIsStopsVisible(getHandle(), value);
	}

	/**
	 * 获取俯仰角度是否固定.
	 * 
	 * @return 如果俯仰角度固定则返回 true， 否则返回 false.
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public boolean isTiltFixed() {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"isTiltFixed()",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		// Read from native on every call, like the other fixed-flags.
		return RouteNative.jni_GetIsTiltFixed(getHandle());
	}

	/**
	 * 设置是否固定飞行路线的俯仰角度。
	 * 
	 * @param value
	 *            如果要固定俯仰角度，设置为 true;否则设置为 False.
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public void setTiltFixed(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"setTiltFixed(boolean value)",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		RouteNative.jni_SetIsTiltFixed(getHandle(), value);
	}

	/**
	 * 获得是否循环飞行路线.
	 * 
	 * @return 是否循环飞行路线.
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public boolean isFlyingLoop() {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"isFlyCircle()",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		return RouteNative.jni_GetIsFlyingLoop(getHandle());
	}

	/**
	 * 设置是否循环飞行.
	 * 
	 * @param value
	 *            如果该线路需要循环飞行，设置为 true;否则设置为 False.
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public void setFlyingLoop(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"setFlyCircle(boolean value)",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		// Native stores the loop flag; the Java side keeps no copy.
		RouteNative.jni_SetIsFlyingLoop(getHandle(), value);
	}

	/**
	 * 获取是否沿路线飞行
	 * 
	 * @return 是否沿路线飞行.
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public boolean isFlyAlongTheRoute() {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"setFlyCircle(boolean value)",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}
		// The message key reused here comes from the loop setter, but the check is the same
		// disposed-handle test.
		return RouteNative.jni_GetIsFlyAlongTheRoute(getHandle());
	}

	/**
	 * 设置是否沿线飞行.
	 * 
	 * @param value
	 *            如果该线路需要沿线飞行，设置为 true;否则设置为 False.
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public void setFlyAlongTheRoute(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"setFlyAlongLine(boolean value)",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		RouteNative.jni_SetIsFlyAlongTheRoute(getHandle(), value);
	}

	/**
	 * 获得飞行速度.
	 * 
	 * @return 飞行速度
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public double getSpeed() {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"getGlobalSpeed()",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		return RouteNative.jni_GetSpeed(getHandle());
	}

	/**
	 * 设置飞行速度, n 表示以几倍速度飞行.
	 * 
	 * @param value
	 *            飞行的速度
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public void setSpeed(double value) {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"setGlobalSpeed(double value)",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		// Passed on without any range check on the Java side.
		RouteNative.jni_SetSpeed(getHandle(), value);
	}

	/**
	 * 获取飞行线路的名称.
	 * 
	 * @return 飞行线路的名称.
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public String getName() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getName()",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		return RouteNative.jni_GetName(getHandle());
	}

	/**
	 * 设置飞行线路的名称.
	 * 
	 * @param value
	 *            飞行线路的名称.
	 * @throws IllegalStateException
	 *             如果本类已经被释放。
	 */
	public void setName(String value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setName(String value)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Null names are refused before reaching native.
		if (value == null) {
			String message = InternalResource.loadString("setName",
					"Global_ArgumentNull",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
		// Native takes the string as given; no trimming or validation here.
		RouteNative.jni_SetName(getHandle(), value);
	}

	/**
	 * 释放所有资源。
	 * 
	 * @throws UnsupportedOperationException
	 *             如果本类不支持释放。
	 */
	@Override
	public void dispose() {
		// Wrappers built by the protected constructor are marked non-disposable and end here.
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()",
					"Handle_UndisposableObject",
					"realspace_resources");
			throw new UnsupportedOperationException(message);
		}

		// A second dispose finds handle 0 and does nothing.
		if (getHandle() != 0) {
			// Native delete comes before clearHandle, because clearHandle zeroes the handle that
			// delete needs.
			RouteNative.jni_Delete(getHandle());
			clearHandle();
		}
	}

	@Override
	protected void clearHandle() {
		// Every public method checks this value, so after this they all throw
		// IllegalStateException.
		setHandle(0);

		if (m_routeStops != null) {
			// Invalidates the stops wrapper and drops the cache so that nothing reuses it.
			m_routeStops.clearHandle();
			m_routeStops = null;
		}

		if (m_geoStyle3D != null) {
			// The cached style wrapper is disposed along with the route.
			m_geoStyle3D.dispose();
		}
	}

	protected void setScene(Scene scene) {
		// A null scene is ignored without error.
		if (scene != null) {
			RouteNative.jni_SetScene(getHandle(), InternalHandle.getHandle(scene));
		}
	}

	/**
	 * 获取路线的站点集合。
	 * 
	 * @return 数据行程站点集合。
	 */
	public RouteStops getStops() {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"getRouteStops",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		// Created on first use from the native stops handle and then reused.
		if (m_routeStops == null) {
			long handle = RouteNative.jni_GetRouteStops(getHandle());
			if (handle != 0) {
				m_routeStops = new RouteStops(handle);
			}
		}
		// Reassigned on every call so the stops see the route's current FlyManager.
		m_routeStops.m_flyManager = m_flyManager;
		return m_routeStops;
	}

}
