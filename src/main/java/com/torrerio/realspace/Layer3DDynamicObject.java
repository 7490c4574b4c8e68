/*
 * Wraps a native dynamic-object 3D layer and forwards every call through
 * Layer3DDynamicObjectNative using the layer's handle. The update methods all follow the same
 * path: check that the handle is non-zero, turn each DynamicObjectState into a native state handle
 * with ConvertToUGDynamicObjectlState, then pass the handle array with a file name, a GeoModel or
 * a named GeoModel3D. The other methods get or set per-object settings such as motion type and
 * track alignment, or layer-wide settings such as the update interval and LOD building, by object
 * name or on the layer itself.
 */
package com.torrerio.realspace;

import com.torrerio.data.GeoModel;
import com.torrerio.data.GeoModel3D;

import java.util.ArrayList;

public class Layer3DDynamicObject extends Layer3D {
	/**
	 * Package-private, so only code in this package creates it from an existing native handle and
	 * the Layer3Ds collection that owns it; both are stored by Layer3D.
	 */
	Layer3DDynamicObject(long handle, Layer3Ds layer3Ds) {
		super(handle, layer3Ds);
	}

	/**
	 * 更新动态对象
	 * 
	 * @param fileName
	 *            文件名称
	 * @param objectStates
	 *            对象状态
	 */
	public void updateObject(String fileName, ArrayList<DynamicObjectState> objectStates) {
		// Every public method starts with this check: a zero handle means the native layer has
		// been disposed, so the call throws IllegalStateException before any native code runs.
		if (getHandle() == 0) {
			String message = InternalResource.loadString("Layer3DDynamicObject", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		// objectStates must not be null, because size() is called on it; an empty list gives a
		// zero-length array, which is still passed to the native update.
		long[] objectStateshandle = new long[objectStates.size()];

		for (int i = 0; i < objectStates.size(); i++) {

			// Each state is turned into its own native state handle, so element i of the array
			// always matches element i of the list, e.g. three states give three handles in the
			// same order.
			objectStateshandle[i] = ConvertToUGDynamicObjectlState(objectStates.get(i));
		}

		Layer3DDynamicObjectNative.jni_UpdateObject(getHandle(), fileName, objectStateshandle);
	}

	/**
	 * 根据GeoModel更新动态对象模型
	 * 
	 * @param geoModel
	 *            对象GeoModel
	 * @param objectStates
	 *            状态信息
	 */
	public void updateObject(GeoModel geoModel, ArrayList<DynamicObjectState> objectStates) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("Layer3DDynamicObject", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		// This runs after the disposal check, so a disposed layer reports disposal even when
		// geoModel is also null; a null model is rejected here with IllegalStateException and
		// never reaches native code.
		if (geoModel == null) {
			String message = InternalResource.loadString("geoModel", "Global_ArgumentNull", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		long[] objectStateshandle = new long[objectStates.size()];

		for (int i = 0; i < objectStates.size(); i++) {

			objectStateshandle[i] = ConvertToUGDynamicObjectlState(objectStates.get(i));
		}

		// This overload passes the model's handle instead of a file name; the native side receives
		// both the layer handle and the model handle.
		Layer3DDynamicObjectNative.jni_UpdateObject(getHandle(), getHandle(geoModel), objectStateshandle);
	}

	/**
	 * 更新动态模型，objectName为动态模型名称，geoModel3D是需要更新的动态模型，objectStates为更新动态模型的状态
	 */
	public void updateObject(String objectName, GeoModel3D geoModel3D, ArrayList<DynamicObjectState> objectStates) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("Layer3DDynamicObject", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		if (geoModel3D == null) {
			String message = InternalResource.loadString("geoModel3D", "Global_ArgumentNull", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		long[] objectStateshandle = new long[objectStates.size()];

		for (int i = 0; i < objectStates.size(); i++) {

			objectStateshandle[i] = ConvertToUGDynamicObjectlState(objectStates.get(i));
		}

		// This overload also passes the object name, and the GeoModel3D handle is read through
		// InternalHandle.
		Layer3DDynamicObjectNative.jni_UpdateObject(getHandle(), objectName, InternalHandle.getHandle(geoModel3D), objectStateshandle);
	}

	/**
	 * 更新动态对象的飘带
	 * 
	 * @param objectName
	 *            对象名称
	 * @param objectStates
	 *            对象状态
	 */
	public void updateRibbon(String objectName, ArrayList<DynamicObjectState> objectStates) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("Layer3DDynamicObject", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		long[] objectStateshandle = new long[objectStates.size()];

		for (int i = 0; i < objectStates.size(); i++) {

			objectStateshandle[i] = ConvertToUGDynamicObjectlState(objectStates.get(i));
		}

		// The states are sent to the ribbon update rather than the object update, but they are
		// converted the same way as in updateObject.
		Layer3DDynamicObjectNative.jni_UpdateRibbon(getHandle(), objectName, objectStateshandle);
	}

	/**
	 * 删除指定动态模型
	 * 
	 * @param objectName
	 *            对象名称
	 * @param ids
	 *            对象ID
	 */
	public void removeObject(String objectName, int[] ids) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("Layer3DDynamicObject", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		// Only the given ids under objectName are passed; removeAllObject below uses the overload
		// without ids.
		Layer3DDynamicObjectNative.jni_RemoveObject(getHandle(), objectName, ids);
	}

	/**
	 * 删除指定模型移动对象
	 * 
	 * @param objectName
	 *            对象名称
	 */
	public void removeAllObject(String objectName) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("Layer3DDynamicObject", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		// Same native entry point as removeObject, but without an id array, so it applies to the
		// whole named object.
		Layer3DDynamicObjectNative.jni_RemoveObject(getHandle(), objectName);
	}

	/**
	 * 设置动态对象沿轨迹运动时是否根据移动方向调整姿态
	 */
	public void setDirectionAlignTrack(String objectName, boolean bAlignTrack) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("Layer3DDynamicObject", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		Layer3DDynamicObjectNative.jni_SetDirectionAlignTrack(getHandle(), objectName, bAlignTrack);
	}

	/**
	 * 获取动态对象沿轨迹运动时是否根据移动方向调整姿态
	 */
	public boolean getDirectionAlignTrack(String objectName) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("Layer3DDynamicObject", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		return Layer3DDynamicObjectNative.jni_GetDirectionAlignTrack(getHandle(), objectName);
	}

	/**
	 * 设置动态对象的运动类型
	 */
	public void setMotionType(String objectName, MotionType motionType) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("Layer3DDynamicObject", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		// The enum is passed as its int value(), so motionType must not be null; getMotionType
		// maps the int back with parseUGCValue.
		Layer3DDynamicObjectNative.jni_SetMotionType(getHandle(), objectName, motionType.value());
	}

	/**
	 * 获取动态对象的运动类型
	 * 
	 * @return 运动类型
	 */
	public MotionType getMotionType(String objectName) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("Layer3DDynamicObject", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		int result = Layer3DDynamicObjectNative.jni_GetMotionType(getHandle(), objectName);

		return MotionType.parseUGCValue(result);
	}

	/**
	 * 获取更新频率
	 * 
	 * @return 更新频率
	 */
	public float getUpdateInterval() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("Layer3DDynamicObject", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		// The float is returned exactly as the native layer reports it; the Java side keeps no
		// copy.
		return Layer3DDynamicObjectNative.jni_GetUpdateInterval(getHandle());
	}

	/**
	 * 设置更新频率
	 */
	public void setUpdateInterval(float value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("Layer3DDynamicObject", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		// No range check is done in Java, so zero or negative values go straight to the native
		// layer.
		Layer3DDynamicObjectNative.jni_SetUpdateInterval(getHandle(), value);
	}

	/**
	 * 获取动态对象是否创建LOD
	 */
	public boolean getBuildLOD() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("Layer3DDynamicObject", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		return Layer3DDynamicObjectNative.jni_GetBuildLOD(getHandle());
	}

	/**
	 * 设置动态对象是否创建LOD
	 */
	public void setBuildLOD(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("Layer3DDynamicObject", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		Layer3DDynamicObjectNative.jni_SetBuildLOD(getHandle(), value);
	}

	/**
	 * Builds one native dynamic-object state from a Java DynamicObjectState and returns its
	 * handle; scale, self-rotation axis and offset are each packed as an {x, y, z} double array.
	 */
	private long ConvertToUGDynamicObjectlState(DynamicObjectState objectState) {

		// getScale(), getSelfRotAxis(), getOffset() and getObjectColor() must all return non-null
		// values, or this conversion throws NullPointerException.
		double[] scale = new double[3];
		scale[0] = objectState.getScale().getX();
		scale[1] = objectState.getScale().getY();
		scale[2] = objectState.getScale().getZ();

		double[] SelfRotAxis = new double[3];
		SelfRotAxis[0] = objectState.getSelfRotAxis().getX();
		SelfRotAxis[1] = objectState.getSelfRotAxis().getY();
		SelfRotAxis[2] = objectState.getSelfRotAxis().getZ();

		double[] offset = new double[3];
		offset[0] = objectState.getOffset().getX();
		offset[1] = objectState.getOffset().getY();
		offset[2] = objectState.getOffset().getZ();

		// The argument order must match the native signature exactly; the colour is passed as its
		// single packed int from getRGB().
		long result = Layer3DDynamicObjectNative.jni_ConvertToUGDynamicObjectlState(objectState.getID(), objectState.getLongitude(), objectState.getLatitude(), objectState.getAltitude(), scale,
				objectState.getHeading(), objectState.getPitch(), SelfRotAxis, objectState.getRotationSpeed(), objectState.getObjectColor().getRGB(), objectState.getRibbonLength(),
				objectState.getRotationAngle(), offset);

		return result;
	}
}
