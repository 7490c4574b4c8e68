/*
 * Wraps a native line-of-sight analysis object that holds one viewer position and a list of target
 * points addressed by index. Points go into native code as separate x, y, z doubles, and getters
 * pass in a three-element array that native code fills. The expected order is to set the viewer
 * and targets first and then call build, which analyses against the scene's handle. clearResult
 * and dispose remove the results from that same scene.
 */
package com.torrerio.realspace;

import com.torrerio.data.Point3D;

/**
 * <p>
 * 通视分析类，用于设定一观察者位置，选择若干个目标点，通过当前场景进行通视分析，返回分析结果，包括可视区域和不可视区域。
 * </p>
 */
public class Sightline extends InternalHandleDisposable {
	/**
	 * Scene the analysis runs against; its handle is read at each build and clearResult call, not
	 * at construction.
	 */
	private Scene m_scene;

	/**
	 * 通视分析类构造函数
	 * 
	 * @param scene
	 *            指定通视分析的场景窗口中的场景
	 */
	public Sightline(Scene scene) {
		long handle = SightlineNative.jni_New();
		m_scene = scene;
		// True marks the native object as owned by this wrapper.
		setHandle(handle, true);
	}

	/**
	 * 获取目标点数目
	 * 
	 * @return 目标点数目
	 */
	public int getPointCount() {
		return SightlineNative.jni_GetPointCount(getHandle());
	}

	/**
	 * 获取观察者位置。
	 * 
	 * @return 观察者位置
	 */
	public Point3D getvViewerPosition() {
		// Native code writes x, y and z into this array, in that order.
		double[] point = new double[3];
		SightlineNative.jni_GetViewerPosition(getHandle(), point);
		return new Point3D(point[0], point[1], point[2]);
	}

	/**
	 * 设置观察者位置
	 * 
	 * @param value
	 *            观察者位置
	 */
	public void setViewerPosition(Point3D value) {
		SightlineNative.jni_SetViewerPosition(getHandle(), value.getX(), value.getY(), value.getZ());
	}

	/**
	 * 添加目标点
	 * 
	 * @param point3d
	 *            要添加的目标点位置
	 * @return 添加结果
	 */
	public int addTargetPoint(Point3D point3d) {
		this.getPointCount();
		return SightlineNative.jni_AddTargetPoint(getHandle(), point3d.getX(), point3d.getY(), point3d.getZ());
	}

	/**
	 * 获得指定索引的目标点位置
	 * 
	 * @param id
	 *            目标点索引
	 * @return 对应的目标点位置
	 */
	public Point3D getTargetPoint(int id) {
		double[] point = new double[3];
		// The index goes straight to native code with no bounds check on the Java side.
		SightlineNative.jni_GetTargetPoint(getHandle(), id, point);
		return new Point3D(point[0], point[1], point[2]);
	}

	/**
	 * 设置目标点位置
	 * 
	 * @param value
	 *            目标点新位置值
	 * @param id
	 *            目标点索引
	 */
	public void setTargetPoint(Point3D value, int id) {
		SightlineNative.jni_setTargetPoint(getHandle(), id, value.getX(), value.getY(), value.getZ());
	}

	/**
	 * 删除目标点
	 * 
	 * @param id
	 *            删除目标点的索引
	 * @return 是否删除成功
	 */
	public boolean removeTargetPoint(int id) {
		return SightlineNative.jni_RemoveTargetPoint(getHandle(), id);
	}

	/**
	 * 清除所有的目标点
	 */
	public void removeAllTargetPoints() {
		SightlineNative.jni_RemoveAllTargetPoints(getHandle());
	}

	/**
	 * 执行分析，对由观察者位置和目标点确定的视线进行通视分析。
	 * 
	 * @return 是否分析成功
	 */
	public boolean build() {
		// The scene's handle is resolved at call time, so the current native scene is used.
		return SightlineNative.jni_Build(getHandle(), InternalHandle.getHandle(m_scene));
	}

	/**
	 * 清除结果
	 */
	public void clearResult() {
		SightlineNative.jni_ClearResult(getHandle(),InternalHandle.getHandle(m_scene));
	}

	@Override
	public void dispose() {
		// Results are cleared from the scene first, while this object's native handle is still
		// live, and only then is the native object deleted.
		clearResult();
		SightlineNative.jni_Delete(getHandle());
	}
}
