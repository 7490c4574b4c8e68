/*
 * Wraps a native skyline analysis object that is created in the constructor and stays alive until
 * dispose. Setters send the viewer position, direction, pitch, radius, color and viewer visibility
 * to the native side. build and clear then apply that state to the scene given at construction.
 * Every member first checks the handle and throws IllegalStateException once it is 0, which is
 * what dispose leaves behind. The viewer position and color are cached in Java fields and read
 * back from there, while direction, pitch and radius are read from the native side. Limit bodies
 * are kept by index: callers hand in regions that are cloned before the native side stores them,
 * and native geometry handles that come back are wrapped as Java geometries, or returned as null
 * when the handle is 0.
 */
package com.torrerio.realspace;

import com.torrerio.data.Color;
import com.torrerio.data.GeoLine3D;
import com.torrerio.data.GeoModel;
import com.torrerio.data.GeoModel3D;
import com.torrerio.data.GeoRegion3D;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point3D;

/**
 * 天际线分析对象。
 */
public class Skyline extends InternalHandleDisposable {
    /**
     * Cached copy returned by getViewerPosition, which never queries the native side. It starts at
     * the origin, so the getter returns (0,0,0) until setViewerPosition is called, whatever the
     * native default is.
     */
    private Point3D m_viewerPosition = new Point3D(0, 0, 0);
    /**
     * Stays null until setColor runs, so getColor returns null on a fresh instance.
     */
    private Color m_color;
    /**
     * Scene whose handle is looked up again on every build and clear call. The layer is never
     * re-targeted after construction.
     */
    private Scene m_scene;

    /**
     * The native object is allocated here with an empty name. Every other member is therefore
     * usable straight away, from construction until dispose.
     */
    public Skyline(Scene scene) {
        this.m_scene = scene;
        long handle = SkylineNative.jni_New("");
        this.setHandle(handle, true);

    }

    @Override
    public void dispose() {
        // The non-zero check means a second dispose call does not delete the native object twice.
        // Zeroing the handle afterwards makes every other member throw IllegalStateException.
        if (this.getHandle() != 0) {
            SkylineNative.jni_Delete(this.getHandle());
        }
        this.setHandle(0);
    }


    /**
     * 获取天际线视点位置。
     *
     * @return Point3D 视点位置点
     */
    public Point3D getViewerPosition() {
        // The same disposed-handle guard opens every member. It turns use after dispose into an
        // IllegalStateException instead of a native call on handle 0.
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getViewerPosition()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        return this.m_viewerPosition;
    }

    /**
     * 设置天际线视点位置。
     *
     * @param point 天际线视点位置
     */
    public void setViewerPosition(Point3D point) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("setViewerPosition()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        // The coordinates go to the native side before the field is updated, so a null point fails
        // with NullPointerException and leaves the cache unchanged.
        SkylineNative.jni_SetViewerPosition(this.getHandle(), point.getX(), point.getY(), point.getZ());

        // A copy is stored, not the caller's object, so the cache keeps the coordinates the
        // native side received at this moment.
        this.m_viewerPosition = new Point3D(point);
    }

    /**
     * 获取天际线分析的方向。
     *
     * @return double 方向
     */
    public double getDirection() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getDirection()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Unlike the viewer position, the direction is read live from the native object, so it
        // reflects whatever the native side holds.
        return SkylineNative.jni_GetDirection(this.getHandle());
    }

    /**
     * 设置天际线分析的方向。
     *
     * @param direction 方向
     */
    public void setDirection(double direction) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("setDirection()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        SkylineNative.jni_SetDirection(this.getHandle(), direction);
    }

    /**
     * 获取天际线分析的俯仰角。
     *
     * @return double 俯仰角
     */
    public double getPitch() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getHiddenColor()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        return SkylineNative.jni_GetPitch(this.getHandle());
    }

    /**
     * 设置天际线分析的俯仰角。
     *
     * @param pitch 俯仰角
     */
    public void setPitch(double pitch) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("setPitch()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        SkylineNative.jni_SetPitch(this.getHandle(), pitch);
    }

    /**
     * 在当前场景中构建天际线。
     *
     * @return boolean 是否构建成功
     */
    public boolean build() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("build()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The scene handle is fetched at call time and passed with the skyline handle. The boolean
        // is the native result, passed back unchanged.
        return SkylineNative.jni_Build(this.getHandle(), InternalHandle.getHandle(this.m_scene));
    }

    /**
     * 从当前场景中清除天际线。
     */
    public void clear() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("clear()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Clearing uses the same scene as build, so the two calls act on the same scene.
        SkylineNative.jni_Clear(this.getHandle(), InternalHandle.getHandle(this.m_scene));
    }

    /**
     * 获取天际线，以三维线对象表示。
     *
     * @return 天际线3D线对象
     */
    private GeoLine3D getSkyline() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getSkyline()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        Geometry geometry = null;

        // A 0 handle means no skyline is available, and the method then returns null. The cast
        // below accepts null without error.
        long handle = SkylineNative.jni_GetSkyline(this.getHandle());

        if (handle != 0) {
            geometry = InternalGeometry.createInstance(handle);
            // The wrapper is marked disposable, so whoever receives the line may release it.
            InternalHandleDisposable.setIsDisposable(geometry, true);
        }

        // A non-null geometry of another type would make this cast throw ClassCastException.
        GeoLine3D geoLine3D = (GeoLine3D) geometry;

        return geoLine3D;
    }

    /**
     * 定位到视点位置。
     */
    private void locateToViewerPosition() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("locateToViewerPosition()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        SkylineNative.jni_LocateToViewerPosition(this.getHandle());
    }

    /**
     * 增加限制体，底层保存的是传入区域的克隆。
     *
     * @param region3D 区域对象
     * @return int 底层返回的结果
     */
    private int AddLimitBody(GeoRegion3D region3D) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("AddLimitBody()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        long geometryHandle = InternalHandle.getHandle(region3D);

        // A region whose handle is 0 has already been disposed and is rejected with
        // IllegalArgumentException before any cloning.
        if (geometryHandle == 0) {
            String message = InternalResource.loadString("region3d", "Global_ArgumentObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalArgumentException(message);
        }

        // The native side is given a clone, so the caller's region can still be changed or
        // disposed afterwards without affecting the stored limit body.
        GeoRegion3D clone = region3D.clone();

        // The clone's wrapper is marked non-disposable, and only its handle leaves this method.
        InternalHandleDisposable.setIsDisposable(clone, false);

        long cloneHandle = InternalHandle.getHandle(clone);

        // The value returned is whatever index the native side reports for the new limit body.
        int index = SkylineNative.jni_AddLimitBody(this.getHandle(), cloneHandle);

        return index;
    }

    /**
     * 获取限制体个数。
     *
     * @return int 限制体个数
     */
    private int getLimitBodyCount() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getLimitBodyCount()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        return SkylineNative.jni_GetLimitBodyCount(this.getHandle());
    }

    /**
     * 用给定区域的克隆替换指定索引处的限制体。
     *
     * @param index       限制体索引值
     * @param geoRegion3D 区域对象
     */
    private void setLimitBody(int index, GeoRegion3D geoRegion3D) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("setLimitBody()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The count is asked of the native side on every call, so the check always uses the
        // current number of limit bodies.
        int count = this.getLimitBodyCount();

        // The valid range is 0 to count-1. For example, with 3 bodies, index 3 or -1 throws
        // IllegalStateException, not IndexOutOfBoundsException.
        if (index >= count || index < 0) {
            String message = InternalResource.loadString("setLimitBody()", "ArgumentOutOfRange", "realspace_resources");
            throw new IllegalStateException(message);
        }

        long geometryHandle = InternalHandle.getHandle(geoRegion3D);

        if (geometryHandle == 0) {
            String message = InternalResource.loadString("geometry", "Global_ArgumentObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalArgumentException(message);
        }

        // As in AddLimitBody, a non-disposable clone replaces the body, so the caller keeps sole
        // use of the region it passed in.
        GeoRegion3D clone = geoRegion3D.clone();

        InternalHandleDisposable.setIsDisposable(clone, false);

        long cloneHandle = InternalHandle.getHandle(clone);

        SkylineNative.jni_SetLimitBody(this.getHandle(), index, cloneHandle);
    }

    /**
     * 获取指定索引处的限制体区域。
     *
     * @param index 限制体索引值
     * @return GeoRegion3D 限制体区域
     */
    private GeoRegion3D getLimitRegion(int index) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getLimitRegion()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        int count = this.getLimitBodyCount();

        if (index >= count || index < 0) {
            String message = InternalResource.loadString("getLimitRegion()", "ArgumentOutOfRange", "realspace_resources");
            throw new IllegalStateException(message);
        }

        GeoRegion3D geoRegion3D = null;

        // The region comes back as a native handle. It is wrapped and marked disposable only when
        // that handle is non-zero, and otherwise null is returned.
        long handle = SkylineNative.jni_GetLimitRegion(this.getHandle(), index);

        if (handle != 0) {
            geoRegion3D = (GeoRegion3D) InternalGeometry.createInstance(handle);
            InternalHandleDisposable.setIsDisposable(geoRegion3D, true);
        }

        return geoRegion3D;
    }

    /**
     * 删除指定索引处的限制体。
     *
     * @param index 限制体索引值
     * @return boolean 删除成功返回 true，删除失败返回 false。
     */
    private boolean removeLimitBody(int index) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("removeLimitBody()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        int count = this.getLimitBodyCount();

        if (index >= count || index < 0) {
            String message = InternalResource.loadString("removeLimitBody()", "ArgumentOutOfRange", "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The native success flag is returned once the index has passed the range check.
        return SkylineNative.jni_RemoveLimitBody(this.getHandle(), index);
    }

    /**
     * 删除所有的限制体。
     */
    private void removeAllLimitBodies() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("removeAllLimitBodies()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        // No index checks are needed here, because every body is removed whatever the count.
        SkylineNative.jni_RemoveAllLimitBodies(this.getHandle());
    }

    /**
     * 获取指定索引处的限制体模型。
     *
     * @param index 限制体索引
     * @return 限制体模型
     */
    private GeoModel getLimitModel(int index) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getLimitModel()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        int count = this.getLimitBodyCount();

        if (index >= count || index < 0) {
            String message = InternalResource.loadString("getLimitModel()", "ArgumentOutOfRange", "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The model handle is wrapped through InternalGeoModel rather than InternalGeometry, and
        // it is marked disposable like the other getters.
        long handle = SkylineNative.jni_GetLimitModel(this.getHandle(), index);
        GeoModel geoModel = null;

        if (handle != 0) {
            geoModel = InternalGeoModel.createInstance(handle);
            InternalHandleDisposable.setIsDisposable(geoModel, true);
        }

        return geoModel;
    }

    /**
     * 设置视点是否可见。
     *
     * @param visible 为 true 时视点可见；反之不可见。
     */
    public void setViewerVisible(boolean visible) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("setViewerVisible()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Visibility is write-only from Java, since there is no matching getter here.
        SkylineNative.jni_SetViewerVisible(this.getHandle(), visible);
    }

    /**
     * 获取天际线分析的半径。
     *
     * @return 半径
     */
    public double getRadius() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("Skyline", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The radius is read back from the native object, not from a cached field.
        return SkylineNative.jni_GetRaduis(this.getHandle());
    }

    /**
     * 设置天际线分析的半径。
     *
     * @param value 半径
     */
    public void setRadius(double value) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("Skyline", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The value is passed to the native side without any range check on the Java side.
        SkylineNative.jni_SetRaduis(this.getHandle(), value);
    }

    /**
     * 获取天际线扇面。
     *
     * @return 天际线扇面
     */
    private GeoModel3D getSkylineSector() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("Skyline", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        GeoModel3D result = null;

        // Unlike getSkyline and getLimitRegion, the wrapper built here is not passed to
        // setIsDisposable.
        long ugcHandle = SkylineNative.jni_GetSkylineSector(this.getHandle());

        if (ugcHandle != 0) {
            result = (GeoModel3D) InternalGeometry.createInstance(ugcHandle);
        }

        return result;
    }

    /**
     * 按指定半径获取天际线扇面。
     *
     * @param dSectorRadius 天际线扇面半径
     * @return 天际线扇面
     */
    private GeoModel3D getSkylineSector(double dSectorRadius) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("Skyline", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        GeoModel3D result = null;

        // This overload passes an explicit sector radius, where the no-argument form leaves the
        // choice to the native side.
        long ugcHandle = SkylineNative.jni_GetSkylineSector(this.getHandle(), dSectorRadius);

        if (ugcHandle != 0) {
            result = (GeoModel3D) InternalGeometry.createInstance(ugcHandle);
        }

        return result;
    }

    /**
     * 按指定高度获取天际线扇面体。
     *
     * @param dHeight 天际线扇面体高度
     * @return 天际线扇面体
     */
    private GeoModel3D getSkylineSectorBody(double dHeight) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("Skyline", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        GeoModel3D result = null;

        // The sector body is requested by height alone. A 0 handle yields null.
        long ugcHandle = SkylineNative.jni_GetSkylineSectorBody(this.getHandle(), dHeight);

        if (ugcHandle != 0) {
            result = (GeoModel3D) InternalGeometry.createInstance(ugcHandle);
        }

        return result;
    }

    /**
     * 按指定高度和半径获取天际线扇面体。
     *
     * @param dHeight     天际线扇面体高度
     * @param dBodyRadius 天际线扇面体半径
     * @return 天际线扇面体
     */
    private GeoModel3D getSkylineSectorBody(double dHeight, double dBodyRadius) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("Skyline", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        GeoModel3D result = null;

        // Height and radius are both passed through. The result is wrapped the same way as in the
        // single-argument form.
        long ugcHandle = SkylineNative.jni_GetSkylineSectorBody(this.getHandle(), dHeight, dBodyRadius);

        if (ugcHandle != 0) {
            result = (GeoModel3D) InternalGeometry.createInstance(ugcHandle);
        }

        return result;
    }

    /**
     * 获取天际线的颜色。
     *
     * @return Color 天际线颜色
     */
    public Color getColor() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getVisibleAreaColor()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The cached color is returned, since the native side is only ever written.
        return this.m_color;
    }

    /**
     * 设置天际线的颜色。
     *
     * @param color 天际线颜色
     */
    public void setColor(Color color) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("setVisibleAreaColor()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The color crosses to the native side as its getRGB integer. A null color throws
        // NullPointerException before the cache is updated.
        SkylineNative.jni_SetColor(this.getHandle(), color.getRGB());

        this.m_color = color;
    }
}
