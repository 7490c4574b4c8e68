/*
 * Keeps an ordered collection of route stops on the native side and mirrors it in m_routeStops, a
 * list of Java wrappers in the same order. The constructor fills the list from the native
 * collection; add, insert, remove and clear change the native side first and update the list only
 * when the native call succeeds, so list index i matches native index i. Name lookup ignores case,
 * and add and insert refuse a name that is already present. Clearing the collection's handle also
 * zeroes every cached stop's handle, so wrappers handed out earlier stop working.
 */
package com.torrerio.realspace;

import java.util.ArrayList;

public class RouteStops extends InternalHandle {
	/**
	 * Passed on to each stop; get copies it into the stop on every access, because fillRouteStops
	 * runs in the constructor before this field can be assigned.
	 */
	FlyManager m_flyManager;

	/**
	 * Java-side cache holding one wrapper per native stop in native order; get reads from it
	 * instead of asking the native collection.
	 */
	ArrayList<RouteStop> m_routeStops;

	RouteStops(long handle) {
		setHandle(handle);

		m_routeStops = new ArrayList<RouteStop>();
		fillRouteStops();
	}

	private void fillRouteStops() {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			// Each native stop is wrapped with the handle constructor, so these wrappers do not
			// own their handles and their dispose throws.
			long routeHandle = RouteStopsNative.jni_Get(getHandle(), i);
			RouteStop routeLine = new RouteStop(routeHandle);
			routeLine.m_flyManager = m_flyManager;
			m_routeStops.add(routeLine);
		}
	}

	/**
	 * 获取或设置起始站点的索引。
	 * 
	 * @return 起始站点的索引
	 */
	public int getStartIndex() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getStartIndex", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopsNative.jni_GetStartIndex(getHandle());
	}

	/**
	 * 设置起始站点的索引。
	 * 
	 * @param value
	 *            起始站点的索引
	 */
	public void setStartIndex(int value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setStartIndex", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// The valid range is 0 to count minus 1; with an empty collection every value is rejected.
		if (value < 0 || value >= getCount()) {
			String message = InternalResource.loadString("setStartIndex", "Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}
		RouteStopsNative.jni_SetStartIndex(getHandle(), value);
	}

	/**
	 * 获取停靠点集合中包含的停靠点的个数。
	 * 
	 * @return 停靠点的个数
	 */
	public int getCount() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getCount()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopsNative.jni_GetCount(getHandle());
	}

	/**
	 * 返回停靠点在集合中索引。如果集合中不存在此停靠点，则返回 -1。返回类型：索引或-1。
	 * 
	 * @param name
	 *            指定的停靠点名称
	 * @return 索引或-1
	 */
	public int indexOf(String name) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("indexOf", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (name == null) {
			String message = InternalResource.loadString("indexOf", "Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		int index = -1;
		// A blank name such as three spaces matches nothing and returns -1 without scanning.
		if (name == null || name.trim().length() == 0) {
			return index;
		}

		int count = getCount();
		// Linear scan through get, so the first stop whose name matches ignoring case wins;
		// "Start" finds a stop named "START".
		for (int i = 0; i < count; i++) {
			RouteStop routeLine = get(i);
			if (name.equalsIgnoreCase(routeLine.getName())) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 如果指定名称的停靠点在集合中存在，则返回 true。
	 * 
	 * @param name
	 *            停靠点名称
	 * @return 如果指定名称的停靠点在集合中存在，则返回 true
	 */
	public boolean contains(String name) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("contains", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return indexOf(name) != -1;
	}

	/**
	 * 向顺序结构底部添加一个停靠点，如果成功，则返回添加之后停靠点的索引，否则返回 -1。返回类型: int。
	 * 
	 * @param routeStop
	 *            要添加的停靠点
	 * @return int值
	 */
	public int add(RouteStop routeStop) {
		// A null routeStop fails here with NullPointerException before anything is copied.
		String name = routeStop.getName();

		// A blank name is never reported as present by contains, so stops with empty names are not
		// treated as duplicates.
		if (contains(name)) {
			String message = InternalResource.loadString("add", "Route_IsAlreadyExist", "realspace_resources");
			throw new IllegalArgumentException(message);
		}

		int startRouteIndex = -1;

		// The collection stores a copy, not the caller's stop, so later changes to the argument do
		// not reach the route; the copy is created non-disposable.
		RouteStop stop = new RouteStop(routeStop, false);
		long routeHandle = InternalHandle.getHandle(stop);
		if (routeHandle != 0) {
			startRouteIndex = RouteStopsNative.jni_Add(getHandle(), routeHandle);
			// Only a successful native add (a result other than -1) is mirrored in the cache, and
			// the native result is returned to the caller.
			if (startRouteIndex != -1) {
				m_routeStops.add(stop);
			}
		}

		return startRouteIndex;
	}

	/**
	 * 在顺序结构中的指定位置处插入一个停靠点。如果成功，则返回 true。
	 * 
	 * @param index
	 *            顺序结构中的指定位置
	 * @param routeStop
	 *            要添加的停靠点
	 * @return 如果成功，则返回 true
	 */
	public boolean insert(int index, RouteStop routeStop) {
		String name = routeStop.getName();

		if (contains(name)) {
			String message = InternalResource.loadString("insert", "Route_IsAlreadyExist", "realspace_resources");
			throw new IllegalArgumentException(message);
		}

		boolean isSuccess = false;

		// As in add, the copy is created non-disposable.
		RouteStop stop = new RouteStop(routeStop, false);
		long routeHandle = InternalHandle.getHandle(stop);
		if (routeHandle != 0) {
			// index is not range-checked here; the native call decides, and the cache is updated
			// only on success.
			isSuccess = RouteStopsNative.jni_Insert(getHandle(), index, routeHandle);
			if (isSuccess) {
				m_routeStops.add(index, stop);
			}
		}

		return isSuccess;
	}

	/**
	 * 在顺序结构中的指定位置处删除停靠点。
	 * 
	 * @param index
	 *            顺序结构中的指定位置
	 */
	public boolean remove(int index) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("remove", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("remove", "Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}

		// The wrapper is fetched before the native removal, because afterwards the same index
		// names the next stop.
		RouteStop routeStop = get(index);
		boolean isRemove = RouteStopsNative.jni_Remove(getHandle(), index);
		if (isRemove) {
			m_routeStops.remove(index);
			// After removal the wrapper's handle is zeroed and its cached style disposed, so a
			// reference a caller still holds throws IllegalStateException on use.
			routeStop.clearHandle();
		}
		return isRemove;
	}

	/**
	 * 删除指定的停靠点。
	 * 
	 * @param name
	 *            要删除的停靠点的名称
	 */
	public boolean remove(String name) {
		// An unknown or blank name gives -1, which remove(int) rejects with
		// IndexOutOfBoundsException; get(String) and set(String, RouteStop) behave the same way.
		int index = indexOf(name);
		return remove(index);
	}

	/** 删除所有的停靠点。 */
	public void clear() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("clear", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		RouteStopsNative.jni_Clear(getHandle());

		// 本地集合已清空，同步清理缓存的停靠点
		for (int i = 0; i < m_routeStops.size(); i++) {
			// Each cached wrapper is zeroed so that references held by callers fail at once
			// instead of reaching stops no longer in the collection.
			m_routeStops.get(i).clearHandle();
		}
		m_routeStops.clear();
	}

	/**
	 * 获取指定名称停靠点。
	 * 
	 * @param name
	 *            要获取的停靠点的名称
	 */
	public RouteStop get(String name) {
		return get(indexOf(name));
	}

	/**
	 * 获取指定索引的停靠点。
	 * 
	 * @param index
	 *            要获取的停靠点的索引
	 * @return 指定索引的停靠点
	 */
	public RouteStop get(int index) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("get", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("get", "Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}

		// The index is checked against the native count but read from the cache, which relies on
		// the two keeping the same length.
		RouteStop stop = m_routeStops.get(index);
		stop.m_flyManager = m_flyManager;

		return stop;
	}

	/**
	 * 设置指定名称的停靠点。
	 * 
	 * @param name
	 *            要更改的停靠点的名称
	 * @param routeStop
	 *            要设置的停靠点
	 */
	public void set(String name, RouteStop routeStop) {
		set(indexOf(name), routeStop);
	}

	/**
	 * 设置指定索引的停靠点。
	 * 
	 * @param index
	 *            要更改的停靠点的索引
	 * @param routeStop
	 *            要设置的停靠点
	 */
	public void set(int index, RouteStop routeStop) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("set", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("set", "Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}
		// The caller's wrapper itself goes into the cache, not a copy as in add and insert; the
		// wrapper previously at this index leaves the cache without its handle being cleared.
		long routeHandle = InternalHandle.getHandle(routeStop);
		RouteStopsNative.jni_Set(getHandle(), index, routeHandle);

		m_routeStops.set(index, routeStop);
	}

	/**
	 * 对象回收时清空句柄。
	 */
	@Override
	protected void finalize() throws Throwable {
		// Runs at garbage collection and only zeroes handles; it deletes no native stop itself.
		if (getHandle() != 0) {
			clearHandle();
		}
	}

	@Override
	protected void clearHandle() {
		// The collection's handle goes to zero first; each cached stop is then cleared, which also
		// disposes its cached style, but the stops remain in the list.
		setHandle(0);

		int count = m_routeStops.size();
		for (int i = 0; i < count; i++) {
			RouteStop routeStop = m_routeStops.get(i);

			routeStop.clearHandle();
		}
	}

}
