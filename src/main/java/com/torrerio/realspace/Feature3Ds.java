/*
 * Mirrors a tree of native 3D feature collections as Java wrappers: each node holds a native
 * handle and an m_all list that shadows its native children in order, with Feature3D leaves and
 * nested Feature3Ds groups. Public calls first check that this handle is still live. For a nested
 * group they also check that the parent is live and still lists this object. Edits go to the
 * native side first and are then repeated on m_all, so that indexes in the two stay equal.
 * Lookups, counts and searches read only m_all. After any bulk native rewrite, such as loading
 * KML, reset must rebuild the wrappers.
 */
package com.torrerio.realspace;

import com.torrerio.data.AltitudeMode;
import com.torrerio.data.Geometry3D;

import java.io.File;
import java.util.ArrayList;

/**
 * A top-level instance owns its native object and may be disposed. Children that init() builds
 * borrow their handles and belong to the parent's m_all list.
 */
public class Feature3Ds extends InternalHandleDisposable {

	// 定义一些常量
	private static final double DTOR = Math.PI / 180.0; // degree_to_radian
														// (角度到弧度的转换参数)
	private static final double RTOD = 180.0 / Math.PI; // Radian_to_degree
														// 弧度到角度的转换参数

	static class UserType extends com.torrerio.data.Enum
	{
		/**
		 * The default for a root collection: with no owner, the per-call parent checks are
		 * skipped.
		 */
		public static final UserType NONE = new UserType(1,1); //没有任何从属关系的UserType;
		/**
		 * Set by setParent for a nested group, so each public call also checks that the owner is
		 * alive and still lists this object.
		 */
		public static final UserType FEATURE3DS = new UserType(2,2); //隶属于Feature3Ds的UserType;
		
		/**
		 * Hands both the Java value and the native-side value to the base Enum; every comparison
		 * in this class uses value().
		 */
		private UserType(int value, int ugcValue)
		{
			super(value,ugcValue);
		}
	}
	
	/**
	 * Stays null for a root. Once set, it is the collection whose m_all contains this object, and
	 * clearHandle drops it again.
	 */
	private Feature3Ds m_parent = null; //m_parent默认为null;
	/**
	 * Ordered child wrappers, holding Feature3D and Feature3Ds objects mixed together, at the same
	 * indexes as the native children. getCount, get, exchange and every search read this list, not
	 * native code.
	 */
	private ArrayList m_all;
	/**
	 * Chooses whether public calls run the owner checks; it must be set before any of them runs.
	 */
	private UserType m_userType;
		
	/**
	 * Creates a fresh, empty root that owns its native object.
	 */
	public Feature3Ds() {
		long handle = Feature3DsNative.jni_New();
		m_all = new ArrayList();
		// The true flag marks this instance as disposable, so dispose() works on it. The handle
		// must be set before setName, because setName throws when the handle is 0.
		this.setHandle(handle, true);
		// Must come before setName, which reads m_userType.value() and would fail on a null field.
		m_userType = UserType.NONE;
		this.setName("UntitledFeature3Ds");
	}
	
	/**
	 * Wraps an existing native child. The handle is borrowed, so dispose() on such an object
	 * throws UnsupportedOperationException. A zero handle is refused at once.
	 */
	Feature3Ds(long handle, Feature3Ds parent) {
		if (handle == 0) {
			String message = InternalResource.loadString("handle",
					"Global_InvalidConstructorArgument",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}

		// The false flag means this wrapper does not own the native object, so it is never
		// disposable.
		this.setHandle(handle, false);

		if (this.m_all == null) {
			this.m_all = new ArrayList();
		}
		m_userType = UserType.NONE;
		// A null parent leaves the type at NONE. A non-null one switches to FEATURE3DS, and its
		// handle must be live.
		this.setParent(parent);
		// Runs last because it needs the handle. Each child that init wraps runs this same
		// constructor, so the whole native subtree gets wrapped here, depth-first.
		init();
	}
	
	/**
	 * 根据传入的查询条件，返回当前Feature3Ds中的Feature3D子项
	 * 
	 * @param option 查询选项。
	 * @return 符合条件的Feature3D数组。
	 */
	public Feature3D[] getFeatureArray(Feature3DSearchOption option) {

		// All public members start with this guard: a zero handle means this object was disposed,
		// cleared, or dropped by a parent's reset or clear.
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"getFeatureArray(Feature3DSearchOption option)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		// Runs only for nested groups. The parent must still be alive, and it must still contain
		// this object. If a parent's reset or remove took this wrapper out of its list, this check
		// catches it.
		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString(
						"getFeatureArray(Feature3DSearchOption option)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			// Looks this object up with indexOf on the parent's live m_all list, which uses
			// equals. A stale wrapper that was left behind after a reset is rejected here.
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"getFeatureArray(Feature3DSearchOption option)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}

		ArrayList tempList = new ArrayList();
		// ALLFEATURES walks into child groups depth-first; any other option returns direct leaves
		// only. Take the tree [f1, g1[f2, g2[f3]], f4]: direct gives f1, f4, and ALLFEATURES gives
		// f1, f2, f3, f4.
		getAllFeaturesArray(tempList, option);

		int size = tempList.size();
		Feature3D[] results = new Feature3D[size];

		// Copies into a typed array. The list holds only Feature3D objects, because
		// getAllFeaturesArray adds nothing else.
		for (int i = 0; i < results.length; i++) {
			results[i] = (Feature3D) tempList.get(i);
		}
		return results;
	}
	
	/**
	 * 根据传入的查询条件，返回当前Feature3Ds中的Feature3Ds子项
	 * 
	 * @param option 查询选项。
	 * @return 符合条件的Feature3Ds数组。
	 */
	public Feature3Ds[] getFeaturesArray(Feature3DSearchOption option) {

		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"getFeatureArray(Feature3DSearchOption option)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString(
						"getFeaturesArray(Feature3DSearchOption option)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}

			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"getFeaturesArray(Feature3DSearchOption option)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}

		ArrayList<Feature3Ds> tempList = new ArrayList<Feature3Ds>();
		// Collects groups, not leaves. For the tree [f1, g1[f2, g2[f3]], f4], direct gives g1, and
		// ALLFEATURES gives g1, g2. A parent group always comes before its descendants.
		getAllFeature3DsArray(tempList, option);

		int size = tempList.size();
		Feature3Ds[] results = new Feature3Ds[size];

		for (int i = 0; i < results.length; i++) {
			results[i] = tempList.get(i);
		}
		return results;

	}
	
	/**
	 * 获取当前Feature3Ds的名称
	 * 
	 * @return 当前Feature3Ds的名称。
	 */
	public String getName() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getName()",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString("getName()",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}

			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString("getName()",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		// Reads the name from native code each time, with no caching in Java.
		return Feature3DsNative.jni_GetName(this.getHandle());
	}

	/**
	 * 设置当前Feature3Ds的名称
	 * 
	 * @param value
	 *            当前Feature3Ds的名称。
	 */
	public void setName(String value) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"setName(String value)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString("setName()",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString("setName()",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		// Writes the name straight to the native object; the Java side keeps no copy.
		Feature3DsNative.jni_SetName(this.getHandle(), value);
	}

	/**
	 * 获取当前Feature3Ds的描述。
	 * 
	 * @return 当前Feature3Ds的描述。
	 */
	public String getDescription() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getDescription()",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString(
						"getDescription()", "Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"getDescription()", "Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		// The description, like the name, lives only in the native object.
		return Feature3DsNative.jni_GetDescription(this.getHandle());
	}

	/**
	 * 设置当前Feature3Ds的描述。
	 * 
	 * @param value
	 *            当前Feature3Ds的描述。
	 */
	public void setDescription(String value) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"setDescription(String value)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString(
						"setDescription()", "Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"setDescription()", "Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		Feature3DsNative.jni_SetDescription(this.getHandle(), value);
	}

	/**
	 * 返回当前Feature3Ds的父对象。
	 * 
	 * @return 当前Feature3Ds的父对象。
	 */
	public Feature3Ds getParent() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getParent()",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (this.m_parent.getHandle() == 0) {
				String message = InternalResource.loadString("getParent()",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}

			if (this.m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString("getParent()",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		// For a root this returns null, because m_parent is only set through setParent with a
		// non-null value.
		return this.m_parent;
	}

	/**
	 * 获取当前Feature3Ds的可见性。
	 * 
	 * @return 如果当前对象可见，返回 true，否则返回 false。
	 */
	public boolean isVisible() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getVisible()",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString("getVisible()",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString("getVisible()",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}

		// Reads visibility from the native object, which holds the only copy.
		return Feature3DsNative.jni_GetVisible(this.getHandle());
	}

	/**
	 * 设置当前Feature3Ds的可见性。如果设置为 true，展示在 SceneControl 中时该三维对象可见，否则不可见。
	 * 
	 * @param value
	 *            如果当前对象可见，设置为 true，否则设置为 false。
	 */
	public void setVisible(boolean value) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"setVisible(boolean value)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString("setVisible()",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString("setVisible()",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		// Forwards the flag unchanged; the Java side keeps no copy.
		Feature3DsNative.jni_SetVisible(this.getHandle(), value);
	}

	/**
	 * 获取当前Feature3Ds的相机，未设置相机时返回 null。
	 * 
	 * @return 当前Feature3Ds的相机对象。
	 */
	public Camera getCamera() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getCamera()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		
		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString("getCamera()", "Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString("getCamera()", "Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		// The native call fills six slots in radians: longitude, latitude, a distance-type value,
		// the native altitude-mode code, heading, and tilt. A zero return handle means no camera
		// is set.
		double[] results = new double[6];
		long handle = Feature3DsNative.jni_GetCamera(this.getHandle(), results);

		Camera camera = null;

		if (handle != 0) {
			// Every angle is turned into degrees. Altitude is derived from the native slot 2
			// together with tilt in degrees through Camera.computeAltitude. Example: results[0] =
			// π/2 gives longitude 90.
			camera = new Camera(results[0] * RTOD, results[1] * RTOD,
					Camera.computeAltitude(results[2], results[5] * RTOD),
					(AltitudeMode) InternalEnum.parse(AltitudeMode.class,
							(int) results[3]), results[4] * RTOD, results[5]
							* RTOD);
		}

		return camera;
	}

	/**
	 * 设置当前Feature3Ds的相机，设置为 null 时清除相机。
	 * 
	 * @param value
	 *            当前Feature3Ds的相机对象。
	 */
	public void setCamera(Camera value) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"setCamera(Camera value)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		
		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString(
						"setCamera(Camera value)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"setCamera(Camera value)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		
		// A null camera is passed as handle 0L, which the documented contract treats as clearing
		// the camera.
		if (value == null) {
			Feature3DsNative.jni_SetCamera(this.getHandle(), 0L);
		} else {
			// Does the reverse of getCamera: angles go to radians, altitude and tilt become a
			// distance through Camera.computeDistance, and the altitude mode is sent as its native
			// value.
			Feature3DsNative.jni_SetCameraValue(this.getHandle(),
					value.getLongitude() * DTOR,
					value.getLatitude() * DTOR,
					Camera.computeDistance(value.getAltitude(), value.getTilt()),
					InternalEnum.getUGCValue(value.getAltitudeMode()),
					value.getHeading() * DTOR, value.getTilt() * DTOR);
		}
	}

	/**
	 * 根据指定的标识在当前三维标签层查找是否存在符合条件的三维标签对象。
	 * 
	 * @param id 三维标签对象ID。
	 * @param option 查询选项。
	 * @return 当在当前三维标签层找到符合指定条件的三维标签对象，返回该标签对象，否则返回 null。
	 */
	public Feature3D findFeature(int id, Feature3DSearchOption option) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"find(int id,Feature3DSearchOption option)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString(
						"find(int id,Feature3DSearchOption option)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"find(int id,Feature3DSearchOption option)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		
		// Searches in the same order as getFeatureArray and returns the first ID match. If several
		// features share an ID, the earliest in depth-first order wins. With no match, the result
		// is null.
		Feature3D[] fs = getFeatureArray(option);
		Feature3D value = null;
		for (int i = 0; i < fs.length; i++) {
			if (fs[i].getID() == id) {
				value = fs[i];
				break;
			}
		}
		return value;
	}

	/**
	 * 根据指定的名称在当前三维标签层查找是否存在符合条件的三维标签对象。
	 * 
	 * @param name
	 *            三维标签对象名称。
	 * @param option
	 *            查询选项。
	 * @return 当在当前三维标签层找到符合指定条件的三维标签，返回符合条件的三维标签对象，否则返回空的数组。
	 */
	public Feature3D[] findFeature(String name, Feature3DSearchOption option) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"findFeature(String name,Feature3DSearchOption option)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// A null name fails before the owner checks, and it raises IllegalStateException, not
		// IllegalArgumentException.
		if (name == null) {
			String message = InternalResource.loadString("name",
					"Global_ArgumentNull", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString(
						"findFeature(String name,Feature3DSearchOption option)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"findFeature(String name,Feature3DSearchOption option)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		ArrayList<Feature3D> temp = new ArrayList<Feature3D>();
		Feature3D[] fs = getFeatureArray(option);
		for (int i = 0; i < fs.length; i++) {
			// Uses String.equals, so matching is exact and case-sensitive. Every match is kept, in
			// search order, and no match gives an empty array.
			if (fs[i].getName().equals(name)) {
				temp.add(fs[i]);
			}
		}
		Feature3D[] results = new Feature3D[temp.size()];
		return temp.toArray(results);
	}

	/**
	 * 根据指定的名称在当前三维标签层查找是否存在符合条件的Feature3Ds对象。
	 * 
	 * @param name
	 *            Feature3Ds对象名称。
	 * @param option
	 *            查询选项。
	 * @return 找到符合指定条件的Feature3Ds时返回这些对象，否则返回空的数组。
	 */
	public Feature3Ds[] findFeatures(String name, Feature3DSearchOption option) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"findFeatures(String name,Feature3DSearchOption option)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		if (name == null) {
			String message = InternalResource.loadString("name",
					"Global_ArgumentNull", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString(
						"findFeatures(String name,Feature3DSearchOption option)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"findFeatures(String name,Feature3DSearchOption option)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		ArrayList<Feature3Ds> temp = new ArrayList<Feature3Ds>();
		Feature3Ds[] fs = getFeaturesArray(option);
		for (int i = 0; i < fs.length; i++) {
			// Calls getName on each candidate group, so every candidate goes through its own owner
			// checks before it is compared.
			if (fs[i].getName().equals(name)) {
				temp.add(fs[i]);
			}
		}
		Feature3Ds[] results = new Feature3Ds[temp.size()];
		return temp.toArray(results);
	}
	
	/**
	 * 在当前 Feature3Ds 中添加指定的Feature3D。
	 * 
	 * @param feature
	 *            待添加的三维标签对象。
	 * @return 添加成功返回该标签对象，否则返回 null。
	 */
	public Feature3D add(final Feature3D feature) {
		Feature3D value = null;
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"add(Feature3D feature)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString(
						"add(Feature3D feature)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"add(Feature3D feature)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}

		// Null input fails only after the checks on this object, and it raises
		// NullPointerException. A disposed argument gives IllegalArgumentException.
		if (feature == null) {
			String message = InternalResource.loadString("feature",
					"Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}
		final long featureHandle = InternalHandle.getHandle(feature);
		if (featureHandle == 0) {
			String message = InternalResource.loadString("feature",
					"GlobalArgument_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
		// The native side adds the feature and returns the handle of the new child. The wrapper
		// returned is a new object bound to that handle, not the argument the caller passed.
		final long handle = Feature3DsNative.jni_AddFeature3D(this.getHandle(),
				featureHandle);
		if (handle != 0) {
			// Appended to m_all only when native code accepted the feature, which keeps the Java
			// list the same length as the native children. On failure the result is null.
			value = new Feature3D(handle, this);

			this.m_all.add(value);
		}
		
		return value;

	}
	
	/**
	 * 在当前 Feature3Ds 中添加指定的Feature3Ds。
	 * 
	 * @param features
	 *            待添加的Feature3Ds。
	 * @return 新添加的Feature3Ds，如果添加失败，返回 null。
	 */
	public Feature3Ds add(final Feature3Ds features) {
		Feature3Ds value = null;
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"add(Feature3Ds features)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString(
						"add(Feature3Ds features)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"add(Feature3Ds features)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}

		if (features == null) {
			String message = InternalResource.loadString("features",
					"Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}
		final long featuresHandle = InternalHandle.getHandle(features);
		if (featuresHandle == 0) {
			String message = InternalResource.loadString("features",
					"GlobalArgument_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
		final long handle = Feature3DsNative.jni_AddFeature3Ds(
				this.getHandle(), featuresHandle);
		if (handle != 0) {

			// The child wrapper's constructor runs init on the returned handle, so any content
			// already inside the added group is wrapped too.
			value = new Feature3Ds(handle, this);
			this.m_all.add(value);
		}
		return value;
	}
	
	/**
	 * 获取当前Feature3Ds中可包含Feature3D和Feature3Ds对的数目。
	 * @return 子项数目。
	 */
	public int getCount(){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"getCount()",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString(
						"getCount()",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"getCount()",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		// Reports the size of the Java mirror list, counting direct leaves and groups alike but
		// not nested content.
		return this.m_all.size();
	}
	
	/**
	 * 在当前 Feature3Ds 中的指定位置插入指定Feature3Ds,新添加的子项位于index 的位置。
	 * @param index 需要插入的位置。
	 * @param features 指定的 Feature3Ds。
	 * 
	 * @return 插入成功返回插入的Feature3Ds,返回null，插入失败。
	 */
	public Feature3Ds insert(int index, Feature3Ds features){
		Feature3Ds value = null;

		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"insert(int index, Feature3Ds features)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		// The range is 0 to count-1, so an empty collection rejects every index, and adding at the
		// end must go through add. This check comes before the owner checks.
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				
				String message = InternalResource.loadString(
						"insert(int index, Feature3Ds features)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}

			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"insert(int index, Feature3Ds features)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}

		if (features == null) {
			String message = InternalResource.loadString("features",
					"Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}
		
		long featuresHandles = InternalHandle.getHandle(features);
		
		if(featuresHandles == 0){
			String message = InternalResource.loadString("features",
					"GlobalArgument_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
		
		// The native insert comes first. The Java list gets the same index only if it succeeds,
		// which keeps both orders equal.
		long handle = Feature3DsNative.jni_insert1(this.getHandle(), featuresHandles, index);

		
		if (handle != 0) {
			value = new Feature3Ds(handle, this);
			// List.add(index, …) pushes later items one place to the right. Inserting at 1 into
			// [a, b] gives [a, new, b].
			this.m_all.add(index, value);
		}

		return value;
	}
	/**
	 * 在当前 Feature3Ds 中的指定位置插入指定Feature3D,新添加的子项位于index 的位置。
	 * @param index 需要插入的位置。
	 * @param feature 指定的 Feature3D。
	 * 
	 * @return 插入成功返回插入的Feature3D,返回null，插入失败。
	 */
	public Feature3D insert(int index, Feature3D feature){
		Feature3D value = null;

		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"insert(int index, Feature3D feature)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		// The same rule as the group insert: the index must point at an existing child.
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				
				String message = InternalResource.loadString(
						"insert(int index, Feature3D feature)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}

			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"insert(int index, Feature3D feature)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}

		if (feature == null) {
			String message = InternalResource.loadString("feature",
					"Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}
		
		long featureHandle = InternalHandle.getHandle(feature);
		
		if(featureHandle == 0){
			String message = InternalResource.loadString("feature",
					"GlobalArgument_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
		
		long handle = Feature3DsNative.jni_insert(this.getHandle(), featureHandle, index);

		
		if (handle != 0) {
			value = new Feature3D(handle, this);
			// Mirrors the native insert position, so get(index) afterwards returns this wrapper.
			this.m_all.add(index, value);
		}

		return value;
	}
	
	/**
	 * 移除当前位于 index 位置的 Feature3Ds 对象中的子项。
	 * @param index 需要移除的位置。
	 * 
	 */
	public void removeAt(int index) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"removeAt(int index)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}
		// Picks the remove overload by element type. The chosen overload then runs the owner
		// checks, which this method skips itself.
		final Object obj = this.m_all.get(index);
		if (obj instanceof Feature3Ds) {
			Feature3Ds feature3Ds = (Feature3Ds) obj;
			// Removes a group only from this level, and clears every wrapper beneath it.
			this.remove(feature3Ds);
		}

		else {
			Feature3D feature3D = (Feature3D) obj;
			// A leaf goes to remove(Feature3D), which removes it from memory now and from native
			// code later, on the render thread.
			this.remove(feature3D);
		}
	}
	
	/**
	 * 在当前 Feature3Ds 中添加指定的 Geometry3D 对象。
	 * @param geometry3D 待添加的三维几何对象。
	 * 
	 * @return 新添加的三维标签对象。
	 */
	public Feature3D add(Geometry3D geometry3D){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"add(Geometry3D geometry3D)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			
			if (m_parent.getHandle() == 0) {
				
				String message = InternalResource.loadString(
						"add(Geometry3D geometry3D)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}

			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"add(Geometry3D geometry3D)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}

		if (geometry3D == null) {
			String message = InternalResource.loadString("geometry3D",
					"Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}
		
		long geometryHandle = InternalHandle.getHandle(geometry3D);
		
		if(geometryHandle == 0){
			String message = InternalResource.loadString("geometry3D",
					"GlobalArgument_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
		
		// Wraps the geometry in a temporary standalone feature. add(Feature3D) then creates the
		// child that is kept and returned.
		Feature3D feature = new Feature3D();
		feature.setGeometry(geometry3D);
		
		return this.add(feature);
		
		
	}
	
	/**
	 * 在当前 Feature3Ds 中交换两个指定位置的子项。
	 * @param index1 对象的位置。
	 * @param index2 对象的位置。
	 */
	public void exchange(int index1, int index2){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"exchange(int index1, int index2)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		
		// Both indexes are checked against the current count before anything changes. Equal
		// indexes pass the checks and then do nothing.
		if (index1 < 0 || index1 >= getCount()) {
			String message = InternalResource.loadString("index1",
					"Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}

		if (index2 < 0 || index2 >= getCount()) {
			String message = InternalResource.loadString("index2",
					"Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}
		
		Object obj1 = this.m_all.get(index1);
		Object obj2 = this.m_all.get(index2);
		
		if (index1 != index2) {
			// The native children are swapped first, then the two Java slots. Swapping 0 and 2 in
			// [a, b, c] gives [c, b, a] on both sides.
			Feature3DsNative.jni_Swap(getHandle(), index1, index2);

			m_all.set(index1, obj2);
			m_all.set(index2, obj1);

		}
	}
	
	/**
	 * 获取当前 Feature3Ds 中指定位置的子项。
	 * @param index 对象的位置。
	 * 
	 * @return 指定位置的三维标签对象或Feature3Ds对象。
	 */
	public Object get(int index){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"get(int index)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}
		
		// Returns the live wrapper, either a Feature3D or a Feature3Ds. Callers must use
		// instanceof to tell them apart.
		return 	this.m_all.get(index);
	}

	/**
	 * 将指定 ID 的三维标签对象从当前 Feature3Ds 对象中移除。
	 * 
	 * @param id 三维标签对象的ID。
	 * 
	 */
	public void remove(int id) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"remove(int id )", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		
		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				String message = InternalResource.loadString("remove(int id)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString("remove(int id)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		
		final ArrayList arrayList = new ArrayList();
		// Collects leaves from the whole subtree, not only direct children. An ID that belongs to
		// a nested group's feature therefore also matches here.
		getAllFeature3DsFromAll(arrayList);
		final Feature3D[] items = new Feature3D[arrayList.size()];
		arrayList.toArray(items);
		
		
		// Only the first feature with a matching ID is removed, in depth-first order. When nothing
		// matches, the method returns without a change.
		for (Feature3D feature : items) {
			if (id == feature.getID()) {
				this.remove(feature);
				return;
			}
		}
			
		
	}

	/**
	 * 将指定的实体对象从当前 Feature3Ds 对象中移除。
	 * 
	 * @param feature
	 *            三维标签对象。
	 * 
	 */
	public void remove(final Feature3D feature) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"remove(Feature3D feature)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				
				String message = InternalResource.loadString(
						"remove(Feature3D feature)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			int indexLine = m_parent.getFeature3DsList().indexOf(this);
		
			if (indexLine == -1) {
				String message = InternalResource.loadString("remove(Feature3D feature)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}

		if (feature == null) {
			String message = InternalResource.loadString("feature",
					"Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}
		
		final long featureHandle = InternalHandle.getHandle(feature);
		
		if(featureHandle == 0){
			String message = InternalResource.loadString("feature",
					"GlobalArgument_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
		
		final ArrayList arrayList = new ArrayList();
		// Checks membership against every leaf in the subtree, using equals. A feature this tree
		// does not hold is silently ignored.
		getAllFeature3DsFromAll(arrayList);
		int index = arrayList.indexOf(feature);
		
	    if (index != -1) 
	    {
		
	    	//从内存中移除
	    	removeFeature3DFromAll(feature);
				
	    	// 底层对象在渲染线程中移除
	    	Runnable runable = new Runnable() {
				
				@Override
				public void run() {
					// Uses featureHandle, captured as a final local before the wrapper was
					// cleared. The task therefore still has the native handle when it runs later.
					Feature3DsNative.jni_RemoveFeature3D(Feature3Ds.this.getHandle(), featureHandle);
					
				}
			};
			// The native removal runs later on the render thread, so for a moment the native
			// object still exists while the Java lists no longer show it.
			SceneControl.mRenderThread.handler.post(runable);
		}
	    
		
	}
	
	/**
	 * 将指定的 Feature3Ds 对象从当前 Feature3Ds 对象中移除。
	 * 
	 * @param features 指定的待移除的 Feature3Ds 对象。
	 * 
	 */
	public void remove(Feature3Ds features){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"remove(Feature3Ds features)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				
				String message = InternalResource.loadString(
						"remove(Feature3Ds features)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			int indexLine = m_parent.getFeature3DsList().indexOf(this);
		
			if (indexLine == -1) {
				String message = InternalResource.loadString("remove(Feature3Ds features)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}

		if (features == null) {
			String message = InternalResource.loadString("features",
					"Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}
		
		final long featuresHandle = InternalHandle.getHandle(features);
		
		if(featuresHandle == 0){
			String message = InternalResource.loadString("features",
					"GlobalArgument_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
		
		// Looks only among direct children. A group nested deeper is not found here, and the call
		// then does nothing.
		int index = this.m_all.indexOf(features);
		
	    if (index != -1) 
	    {
			// Native removal happens at once, unlike the leaf case, and comes before the Java list
			// and wrappers are updated.
			Feature3DsNative.jni_RemoveFeature3Ds(this.getHandle(), featuresHandle);
				
			this.m_all.remove(features);
		
			// Clears the removed group's handle, its parent link and every descendant wrapper. Any
			// reference a caller still holds to them fails its guard afterwards.
			features.clearHandle();
		}
		
	}
	
	/**
	 * 清空当前 Feature3Ds 对象中所有三维标签。
	 */
	public void clear() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"clear()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {
				
				String message = InternalResource.loadString(
						"clear()",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}

			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"clear()",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		
		// Empties the native children first. reset then drops every Java child wrapper and
		// rebuilds the now empty list, keeping this handle and the parent link.
		Feature3DsNative.jni_Clear(getHandle());
		reset();
			
	}
	

	/**
	 * 将当前的Feature3Ds子项转化为kml字符串。
	 * 
	 * @return kml字符串。
	 */
	public String toKML() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("toKML()",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {

				String message = InternalResource.loadString("toKML()",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString("toKML()",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				
				throw new IllegalStateException(message);
			}
		}

		// The KML text is built by native code from the native state alone, so the Java list plays
		// no part.
		return Feature3DsNative.jni_ToKML(this.getHandle());

	}
	
	/**
	 * 将一个kml添加到当前Feature3Ds中。
	 * @param kmlFile kml内容。
	 * @return 新添加的Feature3Ds。
	 */
	public Feature3Ds add(String kmlFile) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("add(String kmlFile)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {

				String message = InternalResource.loadString("toKML()",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString("toKML()",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				
				throw new IllegalStateException(message);
			}
		}
		// The argument is used as KML content, not as a file path. It is parsed into a new root,
		// which add(Feature3Ds) then copies in as a child.
		Feature3Ds feature3Ds = new Feature3Ds();
		try {
			feature3Ds.fromKML(kmlFile);
			
			return this.add(feature3Ds);
		} finally {
			feature3Ds.dispose();
		}
	}
	
	/**
	 * 根据KML字符串创建 Feature3Ds 对象。
	 * @param kml Kml文件内容的字符串。
	 * @return 成功返回 true，否则返回 false。
	 */
	public boolean fromKML(String kml) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"fromKML(String kml)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {

				String message = InternalResource.loadString(
						"fromKML(String kml)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"fromKML(String kml)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		boolean bResult = false;
		// A null, empty or whitespace-only string returns false without touching native state or
		// the child wrappers.
		if (kml == null || kml.trim().length() == 0) {
			return bResult;
		}

		bResult = Feature3DsNative.jni_FromKML(this.getHandle(), kml);

		if (bResult) {
			// A successful load replaces the native children. reset clears the old wrappers and
			// wraps the new content again from native code.
			this.reset();
		}

		return bResult;
	}
	
	/**
	 * 从指定的路径加载三维标签集合对象。
	 * @param kmlFile 将要读取 Feature3Ds 的文件路径。
	 * @return 成功返回 true，否则返回 false。
	 */
	public boolean fromKMLFile(String kmlFile) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"fromKMLFile(String kmlFile)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {

				String message = InternalResource.loadString(
						"fromKMLFile(String kmlFile)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"fromKMLFile(String kmlFile)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		File file = new File(kmlFile);
		// A missing file throws IllegalArgumentException before native code is called. A null path
		// makes the File constructor throw NullPointerException.
		if (!file.exists()) {
			String message = InternalResource.loadString(
					"fromKMLFile(String kmlFile)",
					"Feature3Ds_SpecifiedNameNotExists",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}

		boolean bResult = Feature3DsNative.jni_FromKMLFile(this.getHandle(),
				kmlFile);

		if (bResult) {
			// Rebuilds the wrappers only on success. A failed load leaves m_all as it was.
			this.reset();
		}

		return bResult;
	}
	
	/**
	 * 将当前 Feature3Ds 对象保存到指定的 KML 路径文件中。
	 * @param kmlFile 将要写入 Feature3Ds 的文件路径。
	 */
	public void toKMLFile(String kmlFile) {

		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"toKMLFile(String kmlFile)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_userType.value() == UserType.FEATURE3DS.value()) {
			if (m_parent.getHandle() == 0) {

				String message = InternalResource.loadString(
						"toKMLFile(String kmlFile)",
						"Global_OwnerHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			if (m_parent.getFeature3DsList().indexOf(this) == -1) {
				String message = InternalResource.loadString(
						"toKMLFile(String kmlFile)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
		}

		String kmlExtension = ".kml";
		String s;
		// The test is case-sensitive: "a" becomes "a.kml", "a.kml" stays the same, and "a.KML"
		// becomes "a.KML.kml".
		if (!kmlFile.endsWith(kmlExtension)) {

			s = kmlFile + kmlExtension;

		}

		else {
			s = kmlFile;
		}

		Feature3DsNative.jni_ToKMLFile(this.getHandle(), s);
	}
	
	/**
	 * 释放当前三维标签集合对象所占资源。
	 */
	@Override
	public void dispose() {
		// Only instances made with the public constructor may be disposed. Child wrappers borrow
		// their handles and always throw here.
		if (!this.getIsDisposable()) {
			String message = InternalResource.loadString("dispose()",
					"Handle_UndisposableObject",
					"realspace_resources");
			throw new UnsupportedOperationException(message);
		}

		if (this.getHandle() != 0) {
			// Deletes the native object, then clears the Java subtree, so child wrappers cannot
			// reach freed memory. A second call finds handle 0 and does nothing.
			Feature3DsNative.jni_Delete(this.getHandle());
			this.clearHandle();
		}

	}
	
	void setParent(Feature3Ds value){
		// Null is ignored, and the object stays a root. A disposed parent throws before any field
		// changes.
		if (value != null) {
			if (value.getHandle() == 0) {
				String message = InternalResource.loadString(
						"setParent(Feature3Ds feature3Ds, Feature3Ds value)",
						"Handle_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalStateException(message);
			}
			m_parent = value;
			this.setUserType(UserType.FEATURE3DS);
		}		
	}
	
	/**
	 * Adds each direct child group. With ALLFEATURES it also recurses into that group right after
	 * adding it, which gives parent-before-child order.
	 */
	void getAllFeature3DsArray(ArrayList arrayList,
			Feature3DSearchOption option) {
		for (int i = 0; i < m_all.size(); i++) {
			Object obj = m_all.get(i);
			if (obj instanceof Feature3Ds) {
				arrayList.add(obj);
			}
			if (option == Feature3DSearchOption.ALLFEATURES) {
				if (obj instanceof Feature3Ds) {
					Feature3Ds target = (Feature3Ds) obj;
					target.getAllFeature3DsArray(arrayList, option);
				}
			}

		}
	}
	
	/**
	 * Adds leaves at this level. Only with ALLFEATURES does it go down into groups, keeping the
	 * leaves in depth-first list order.
	 */
	void getAllFeaturesArray(ArrayList arrayList, Feature3DSearchOption option) {
		for (int i = 0; i < m_all.size(); i++) {
			Object obj = m_all.get(i);
			if (obj instanceof Feature3D) {
				arrayList.add(obj);
			}
			if (option == Feature3DSearchOption.ALLFEATURES) {
				if (obj instanceof Feature3Ds) {
					Feature3Ds target = (Feature3Ds) obj;
					target.getAllFeaturesArray(arrayList, option);
				}
			}

		}
	}
	
	/**
	 * 递归收集当前Feature3Ds及其子Feature3Ds中的所有Feature3D
	 * @param array 用于存放结果的列表
	 */
	void getAllFeature3DsFromAll(ArrayList array) {
		// Always recurses, whatever the search option. remove(int) and remove(Feature3D) use it to
		// cover every leaf in the subtree.
		for (int i = 0; i < m_all.size(); i++) {
			Object obj = m_all.get(i);
			if (obj instanceof Feature3D) {
				array.add(obj);
			}
			if (obj instanceof Feature3Ds) {
				Feature3Ds temp = (Feature3Ds) obj;
				temp.getAllFeature3DsFromAll(array);	
			}
		}
	}
	
	/**
	 * featuresList中移除对应的Feature3D
	 * @param feature3D 需要移除的Feature3D
	 */
	void removeFeature3DFromAll(Feature3D feature3D) {
		// Depth-first search that removes the first leaf equal to the target, from whichever list
		// holds it, and clears that wrapper. The return stops only the current level, so an equal
		// leaf in a later sibling group may still be searched.
		for (int i = 0; i < m_all.size(); i++) {
			Object obj = m_all.get(i);
			if (obj instanceof Feature3D) {
				Feature3D temp = (Feature3D) obj;
				if (temp.equals(feature3D)) {
					m_all.remove(i);
					temp.clearHandle();
					return;
				}
			}
			if (obj instanceof Feature3Ds) {
				Feature3Ds temp = (Feature3Ds) obj;
				temp.removeFeature3DFromAll(feature3D);	
			}
		}
	}
	
	/**
	 * Clears handles recursively for the whole subtree and empties m_all, so stale child wrappers
	 * fail their own guards. It also drops the parent link before zeroing this handle.
	 */
	@Override
	protected void clearHandle()
	{
		for(int i = 0;i<m_all.size();i++)
		{
			Object obj = m_all.get(i);
			if(obj instanceof Feature3D)
			{
				Feature3D target = (Feature3D)obj;
				target.clearHandle();
			}
			else if(obj instanceof Feature3Ds)
			{
				Feature3Ds target = (Feature3Ds)obj;
				target.clearHandle();
			}
		}
		m_all.clear();

		if(m_parent!=null)
		{
			m_parent = null;
		}
		
		this.setHandle(0L);		
	}

	/**
	 * Returns the live internal list, not a copy. Changes made through it also change this
	 * collection's Java state.
	 */
	ArrayList getFeature3DList()
	{
		return m_all;
	}
	
	/**
	 * Returns the same list as getFeature3DList. The owner checks call it with indexOf to confirm
	 * that a child is still attached.
	 */
	ArrayList getFeature3DsList(){
		return m_all;
	}
	
	/**
	 * Says whether the owner checks apply to this object.
	 */
	UserType getUserType()
	{
		return m_userType;
	}
	
	/**
	 * Changes only the Java-side mode and leaves m_parent as it is. setParent calls it after
	 * storing the owner.
	 */
	void setUserType(UserType userType)
	{
		m_userType = userType;
	}
	
		
	void init()
	{
		// Builds m_all from the native children in their native order. The array is sized from the
		// native count, and jni_Fill must fill every slot.
		int count = Feature3DsNative.jni_GetCount(getHandle());
		long[] handles = new long[count];
		Feature3DsNative.jni_Fill(this.getHandle(), handles);

		for (int i = 0; i < count; i++) {
			int type = Feature3DsNative.jni_GetType(handles[i]);
			// Handles of any other type code are skipped, so m_all may end up shorter than the
			// native count.
			if (type == 2) {
				Feature3D feature3d = new Feature3D(handles[i], this);// type为2表示Feature3D
				m_all.add(feature3d);
			}
			else if (type == 3) {

				// The nested constructor calls init in its turn, so wrapping goes all the way down
				// the native tree.
				Feature3Ds feature3ds = new Feature3Ds(handles[i], this);
				m_all.add(feature3ds);
			}
		}
	}
	
	
	/**
	 * Invalidates every old child wrapper, then wraps the current native children again. Callers
	 * must fetch new references after calling this.
	 */
	void reset()
	{
		for(int i = 0;i<m_all.size();i++)
		{
			Object obj = m_all.get(i);
			if(obj instanceof Feature3D)
			{
				Feature3D target = (Feature3D)obj;
				target.clearHandle();
			}
			else if(obj instanceof Feature3Ds)
			{
				Feature3Ds target = (Feature3Ds)obj;
				target.clearHandle();
			}
		}
		m_all.clear();
		// Runs after the list is emptied, so the new wrappers replace the old ones rather than
		// being added after them.
		init();
	}
}
