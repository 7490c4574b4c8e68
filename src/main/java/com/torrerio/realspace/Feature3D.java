/*
 * Java wrapper around a native 3D feature reached through a handle and Feature3DNative calls. Each
 * public accessor first rejects a zero handle and, when the feature belongs to a Feature3Ds
 * parent, rejects a feature that the parent's list no longer holds; only then does it forward to
 * native code. The geometry is fetched lazily and cached as a non-disposable wrapper; setGeometry
 * hands a clone to the native feature, and a successful KML load drops the cache so the next
 * getGeometry rebuilds it. Camera angles cross the native boundary in radians and are exposed in
 * degrees. A feature built from a layer reads field values from that layer's selected object
 * instead.
 */
package com.torrerio.realspace;

import com.torrerio.data.AltitudeMode;
import com.torrerio.data.GeoPlacemark;
import com.torrerio.data.Geometry3D;
import com.torrerio.data.GeometryType;

import java.io.File;

public class Feature3D extends InternalHandleDisposable {

    // #region 字段
    // 角度转弧度
    private static final double DTOR = 0.017453292519943295;
    // 弧度转角度
    private static final double RTOD = 57.29577951308232;
    /**
     * Cached geometry wrapper: null until getGeometry finds a native geometry, and reset after a
     * successful KML load or clearHandle. It is marked non-disposable because the native feature
     * owns the geometry.
     */
    private Geometry3D m_geometry3D;
    /**
     * Owning collection, or null for a standalone feature; when it is set, every accessor requires
     * this object to still be in parent.getFeature3DList().
     */
    private Feature3Ds m_parent;

	/**
	 * Set only by the layer constructor and read only by the getFieldValue methods; clearHandle
	 * nulls it.
	 */
	Layer3DVectorFile m_layer;
    // #endregion 字段

    // #region 成员方法

    // #region 构造函数

    /**
     * <p>
     * 默认构造函数
     * </p>
     */
    public Feature3D() {
        // The native feature is created first and registered as disposable (true), so dispose()
        // deletes it; setName must come after this because it rejects a zero handle.
        long handle = Feature3DNative.jni_New();
        setHandle(handle, true);
        this.setName("UntitledFeature3D");
    }

    /**
     * <p>
     * 拷贝构造函数。
     * </p>
     * 
     * @param feature3D
     *            源 Feature3D 对象
     * 
     * @throws NullPointerException
     */

    public Feature3D(Feature3D feature3D) {

        // A null source gives NullPointerException, while a source that was already disposed
        // (handle 0) gives IllegalArgumentException, because the fault lies with the argument.
        if (feature3D == null) {
            String message = InternalResource.loadString("feature3D", "Global_ArgumentNull",
                    "realspace_resources");
            throw new NullPointerException(message);
        }
        if (feature3D.getHandle() == 0) {

            String message = InternalResource.loadString("feature3D", "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalArgumentException(message);
        } else {
            // The clone has its own disposable native handle; m_parent and m_layer stay null, so
            // the copy is standalone.
            long cloneHandle = Feature3DNative.jni_Clone(feature3D.getHandle());
            this.setHandle(cloneHandle, true);
        }
    }

	/**
	 * Sets no handle and only records the layer, so the getFieldValue methods are the ones that
	 * rely on this instance's state.
	 */
	Feature3D(Layer3D layer3d) {
		// Throws ClassCastException if the layer is not a Layer3DVectorFile.
		m_layer = (Layer3DVectorFile)layer3d;
	}

	public Object getFieldValue(int index) {
		// Fails when the feature was not built from a layer, or after clearHandle has nulled
		// m_layer.
		if(m_layer == null) {
			String message = InternalResource.loadString("getFieldValueWithIndex()",
					"Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Reads field number index of the layer's currently selected object, not of a record tied
		// to this feature's handle.
		return m_layer.getFieldValueOfSelectedObject(index);
	}

	public Object getFieldValue(String name) {
		if(m_layer == null) {
			String message = InternalResource.loadString("getFieldValueWithString()",
					"Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return m_layer.getFieldValueOfSelectedObject(name);
	}

    /**
     * Wraps a handle owned by the parent collection; false makes it non-disposable, so dispose()
     * throws UnsupportedOperationException instead of deleting it.
     */
    Feature3D(long handle, Feature3Ds parent) {
        this.setHandle(handle, false);
        this.m_parent = parent;
    }

    // #endregion 构造函数

    /**
     * <p>
     * 获取 Feature3D 的 ID。
     * </p>
     * 
     * @return Feature3D 的 ID。
     */
    public int getID() {
        // A zero handle means the feature has been disposed or cleared.
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getID()", "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        // If indexOf returns -1, the feature was removed from its collection, so the call is
        // refused as if the owner had been disposed.
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("getID()", "Global_OwnerHasBeenDisposed",
                        "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        return Feature3DNative.jni_GetID(this.getHandle());
    }

    /**
     * <p>
     * 获取 Feature3D 的名称。
     * </p>
     * 
     * @return 当前 Feature3D 的名称。
     */
    public String getName() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getName()", "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("getName()", "Global_OwnerHasBeenDisposed",
                        "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        return Feature3DNative.jni_GetName(this.getHandle());
    }

    /**
     * <p>
     * 设置 Feature3D 的名称。
     * </p>
     * 
     * @param value
     *            设置的名称。
     */
    public void setName(String value) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("setName(String value)", "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("setName(String value)", "Global_OwnerHasBeenDisposed",
                        "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        // The name is stored natively first, then mirrored onto a GeoPlacemark geometry so the
        // placemark and the feature show the same name.
        Feature3DNative.jni_SetName(this.getHandle(), value);

        // Calling getGeometry here may create the geometry cache as a side effect; the second call
        // reuses it.
        if (this.getGeometry() != null && this.getGeometry().getType().equals(GeometryType.GEOPLACEMARK)) {
            ((GeoPlacemark) this.getGeometry()).setName(value);
        }
    }

    /**
     * <p>
     * 获取 Feature3D 的描述信息。
     * </p>
     */
    public String getDescription() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getDescription()", "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("getDescription()", "Global_OwnerHasBeenDisposed",
                        "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        return Feature3DNative.jni_GetDescription(this.getHandle());
    }

    /**
     * <p>
     * 设置 Feature3D 的描述信息。
     * </p>
     */
    public void setDescription(String value) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("setDescription(String value)", "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("setDescription(String value)", "Global_OwnerHasBeenDisposed",
                        "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        Feature3DNative.jni_SetDescription(this.getHandle(), value);
    }

    /**
     * <p>
     * 获取 Feature3D 的三维几何对象。
     * </p>
     * 
     * @return 三维几何对象
     */
    public Geometry3D getGeometry() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getGeometry()", "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("getGeometry()", "Global_OwnerHasBeenDisposed",
                        "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        // If the native handle is 0, the cache stays null and the next call asks native code
        // again, so a geometry added later is still picked up.
        if (m_geometry3D == null) {
            long geometry3DHandle = Feature3DNative.jni_GetGeometry3D(this.getHandle());
            if (geometry3DHandle != 0) {
            	this.m_geometry3D = (Geometry3D) InternalGeometry.createInstance(geometry3DHandle);
            	// Keeps callers from freeing the geometry that the native feature owns.
            	InternalHandleDisposable.setIsDisposable(this.m_geometry3D, false);
            }
        }
        return this.m_geometry3D;
    }

    /**
     * <p>
     * 设置 Feature3D 的三维几何对象。
     * </p>
     * 
     * @param geometry3D
     *            三维几何对象
     */
    public void setGeometry(Geometry3D geometry3D) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("setGeometry(Geometry3D geometry3D)", "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("setGeometry(Geometry3D geometry3D)", "Global_OwnerHasBeenDisposed",
                        "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }

        // The argument checks come after the state checks, so a disposed feature reports that
        // first even when the argument is null.
        if (geometry3D == null) {
            String message = InternalResource.loadString("geometry", "Global_ArgumentNull", "realspace_resources");
            throw new NullPointerException(message);
        }

        if (InternalHandle.getHandle(geometry3D) == 0) {
            String message = InternalResource.loadString("geometry3D", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalArgumentException(message);
        }

        // 传入的是拷贝，拷贝对象交由底层管理
        Geometry3D cloneObject = (Geometry3D) geometry3D.clone();
        // The caller keeps the object it passed in; only the clone's handle is given to native
        // code.
        long cloneHandle = InternalHandle.getHandle(cloneObject);
        InternalHandleDisposable.setIsDisposable(cloneObject, false);

        // If getGeometry was never called, the cache is null and this branch is taken even when
        // the native feature already has a geometry. A cached geometry takes the replace path,
        // where the new type must match the cached type: for example, a GeoModel passed over a
        // cached GeoPlacemark throws IllegalArgumentException.
        if (this.m_geometry3D == null) {
            Feature3DNative.jni_SetGeometry3D1(this.getHandle(), cloneHandle);
        } else {
        	if (geometry3D.getType() != this.m_geometry3D.getType()) {
        		InternalHandleDisposable.setIsDisposable(cloneObject, true);
        		cloneObject.dispose();
        		String message = InternalResource.loadString("setGeometry()", "Global_ArgumentTypeInvalid", "realspace_resources");
                throw new IllegalArgumentException(message);
        	}
            long m_geometryHandle = InternalHandle.getHandle(this.m_geometry3D);
            // The cached wrapper is not replaced; its handle is passed so native code can swap in
            // the clone for it.
            Feature3DNative.jni_SetGeometry3D2(this.getHandle(), cloneHandle, m_geometryHandle);
        }

    }

    /**
     * <p>
     * 获取 Feature3D 的父节点。
     * </p>
     * 
     * @return 所属的 Feature3D 集合类。
     */
    public Feature3Ds getParent() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getParent()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("getParent()", "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        // Null for a feature created with a public constructor.
        return this.m_parent;
    }

    /**
     * <p>
     * 获取 Feature3D 的可见性。
     * </p>
     * 
     * @return Feature3D 的可见性。
     */
    public boolean isVisible() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("isVisible()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("isVisible()", "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        return Feature3DNative.jni_GetIsVisible(this.getHandle());
    }

    /**
     * <p>
     * 设置 Feature3D 的可见性。
     * </p>
     * 
     * @param value
     *            Feature3D 的可见性。
     */
    public void setVisible(boolean value) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("setVisible(boolean value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("setVisible(boolean value)", "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        Feature3DNative.jni_SetIsVisible(this.getHandle(), value);
    }

    /**
     * <p>
     * 获取可视距离。
     * </p>
     * 
     * @return 可视距离。
     */
    @Deprecated
    public double getVisibleDistance() {
        // Deprecated, but it still applies the same disposal and membership checks before reading
        // the native value.
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getVisibleDistance()", "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("getVisibleDistance()", "Global_OwnerHasBeenDisposed",
                        "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        return Feature3DNative.jni_GetVisibleDistance(this.getHandle());
    }

    /**
     * <p>
     * 设置可视距离。
     * </p>
     * 
     * @param value
     *            可视距离。
     */
    @Deprecated
    public void setVisibleDistance(double value) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("setVisibleDistance(double value)", "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("setVisibleDistance(double value)", "Global_OwnerHasBeenDisposed",
                        "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        Feature3DNative.jni_SetVisibleDistance(this.getHandle(), value);
    }

    /**
     * <p>
     * 获取 Feature3D 的镜头信息。若为空则表示 Feature3D 没有使用镜头信息。
     * </p>
     * 
     * @return Feature3D 的镜头信息。
     */
    public Camera getCamera() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getCamera()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("getCamera()", "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        // Native code fills six doubles and returns non-zero only when the feature has a camera;
        // otherwise null is returned.
        Camera m_camera = null;
        double[] cameraValue = new double[6];
        long nCamera = Feature3DNative.jni_GetCamera(this.getHandle(), cameraValue);
        // The layout is [0] longitude, [1] latitude, [2] distance, [3] altitude-mode code, [4]
        // heading, [5] tilt, with the angles in radians. Each angle is multiplied by RTOD, so
        // 1.5708 becomes about 90 degrees. Altitude is derived from the distance together with the
        // tilt in degrees.
        if (nCamera != 0) {
            // 参数依次为：经度、纬度、距离、海拔模式、航向角、倾斜角
            m_camera = new Camera(cameraValue[0] * RTOD, cameraValue[1] * RTOD,
                    Camera.computeAltitude(cameraValue[2], cameraValue[5] * RTOD),
                    (AltitudeMode) InternalEnum.parse(AltitudeMode.class, (int) cameraValue[3]), cameraValue[4] * RTOD,
                    cameraValue[5] * RTOD);
        }

        return m_camera;
    }

    /**
     * <p>
     * 设置 Feature3D 的镜头信息。
     * </p>
     * 
     * @param value
     *            Feature3D 的镜头信息。
     */
    public void setCamera(Camera value) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("setCamera(Camera value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("setCamera(Camera value)", "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        // Null removes the camera. Otherwise the angles go to native code in radians (90 × DTOR ≈
        // 1.5708), and the altitude is turned back into a distance with the tilt, mirroring
        // getCamera.
        if (value == null) {
            Feature3DNative.jni_SetCamera(this.getHandle(), 0);
        } else {
            Feature3DNative.jni_SetCameraValue(this.getHandle(), value.getLongitude() * DTOR, value.getLatitude() * DTOR,
                    Camera.computeDistance(value.getAltitude(), value.getTilt()), InternalEnum.getUGCValue(value.getAltitudeMode()), value.getHeading()
                            * DTOR, value.getTilt() * DTOR);
        }
    }

    /**
     * <p>
     * 获得Feature3D 的KML 字符串。
     * </p>
     * 
     * @return Feature3D 的 KML 字符串。
     */
    public String toKML() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("toKML()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("toKML()", "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        return Feature3DNative.jni_ToKML(this.getHandle());
    }

    /**
     * <p>
     * 使用 kml 字符串创建要素。
     * </p>
     * 
     * @param kml
     *            用来创建要素的 KML 字符串。
     * @return 如果操作成功则为 true，否则为 false。
     * 
     */
    public boolean fromKML(String kml) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("fromKML(String kml)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("fromKML(String kml)", "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        boolean bResult = false;
        // A null, empty or whitespace-only string returns false without calling native code and
        // leaves the cached geometry in place.
        if (kml == null || kml.trim().length() == 0) {
            return bResult;
        }

        bResult = Feature3DNative.jni_FromKML(this.getHandle(), kml);

        // 清空缓存的几何对象，下次获取时重新创建
        if (bResult && this.m_geometry3D != null) {
        	InternalGeometry.clearHandle(m_geometry3D);
            this.m_geometry3D = null;
        }

        return bResult;
    }

    /**
     * <p>
     * 保存要素的 kml 到文件。
     * </p>
     * 
     * @param kmlFile
     *            要保存的 kml 文件路径名称。
     * 
     */
    public void toKMLFile(String kmlFile) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("fromKML(String kml)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("fromKML(String kml)", "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        String kmlExtension = ".kml";
        // The suffix check is case-sensitive: "out" becomes "out.kml", but "a.KML" becomes
        // "a.KML.kml". A null path throws NullPointerException here.
        String s = kmlFile;
        if (s.endsWith(kmlExtension) == false) {
            s = s + kmlExtension;
        }
        Feature3DNative.jni_ToKMLFile(this.getHandle(), s);
    }

    /**
     * <p>
     * 从文件加载符合 kml 规范的节点对象，并将它添加到 Feature3D 中。
     * </p>
     * 
     * @param kmlFile
     *            要读取的 kml 文件路径名称。
     */
    public boolean fromKMLFile(String kmlFile) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("fromKML(String kml)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("fromKML(String kml)", "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }

        // Unlike toKMLFile, no ".kml" is appended; a path that does not exist throws
        // IllegalArgumentException before any native call.
        File file = new File(kmlFile);
        if (!file.exists()) {
            String message = InternalResource.loadString("fromKML()", "Feature3D_SpecifiedNameNotExists", "realspace_resources");
            throw new IllegalArgumentException(message);
        }
        // As in fromKML, success invalidates the cached geometry so getGeometry rebuilds it.
        boolean bReault = Feature3DNative.jni_FromKMLFile(this.getHandle(), kmlFile);

        if (bReault && this.m_geometry3D != null) {
        	InternalGeometry.clearHandle(m_geometry3D);
            this.m_geometry3D = null;
        }

        return bReault;
    }

    // #endregion 成员方法


    /**
     * <p>
     * 更新数据。
     * </p>
     */

    public void updateData() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("updateData()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (this.m_parent != null) {
            if (this.m_parent.getFeature3DList().indexOf(this) == -1) {
                String messageGar = InternalResource.loadString("fromKML(String kml)", "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(messageGar);
            }
        }
        // May populate the geometry cache as a side effect.
        Geometry3D geometry3D = getGeometry();
        if (geometry3D == null) {
            Feature3DNative.jni_UpdateData(this.getHandle());
            return;
        }
        // The native update runs unless the geometry is a model, either directly or wrapped in a
        // placemark. For example, a GeoPlacemark around a GeoModel skips the update, a placemark
        // around any other geometry updates, and a bare GeoModel skips it.
        if ((geometry3D.getType() == GeometryType.GEOPLACEMARK && ((GeoPlacemark) geometry3D).getGeometry().getType() != GeometryType.GEOMODEL)
                || (geometry3D.getType() != GeometryType.GEOPLACEMARK && geometry3D.getType() != GeometryType.GEOMODEL)) {
            Feature3DNative.jni_UpdateData(this.getHandle());
        }
    }

    // #region IDisposable 成员

    /**
     * <p>
     * 释放由 Feature3D 对象占用的所有资源。
     * </p>
     */
    @Override
    public void dispose() {
        // Only features created or cloned here are disposable. Disposing twice is a no-op because
        // the handle is already 0, while a collection-owned wrapper throws.
        if (this.getIsDisposable()) {
            if (this.getHandle() != 0) {
                // The native object is deleted before clearHandle, because clearHandle zeroes the
                // handle that jni_Delete needs.
                Feature3DNative.jni_Delete(this.getHandle());
                this.clearHandle();
            }
        } else {
            String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "realspace_resources");
            throw new UnsupportedOperationException(message);
        }
    }

    // #endregion

    // #region 内部方法

    /**
     * 判断名称是否可用
     */
    protected boolean isAvailableName(String name) {
        // Unlike the public accessors, this checks only the handle and not membership in the
        // parent.
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("isNameAvailable(String name)", "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        return Feature3DNative.jni_IsAvailableName(this.getHandle(), name);
    }

    /*
     * 清除Feature3D中所有环境变量
     */
    @Override
    protected void clearHandle() {
    	// Detaches the cached geometry, layer and parent, then zeroes the handle, so every guarded
    	// method throws from now on.
    	if (this.m_geometry3D != null) {
        	InternalGeometry.clearHandle(m_geometry3D);
            this.m_geometry3D = null;
        }
		if (m_layer != null) {
			m_layer = null;
		}
        if (this.m_parent != null) {
            this.m_parent = null;
        }
        super.setHandle(0);
    }

    // #endregion 内部方法
}
