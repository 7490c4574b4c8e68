/*
 * Computes a 3D viewshed, the part of a scene visible from a viewer point within a frustum set by
 * direction, pitch, horizontal and vertical field of view, and distance. Setters forward each
 * parameter to a native object held by handle. Viewer position, both fields of view and the three
 * colors are also cached in Java fields that their getters return, while direction, pitch and
 * distance are read back from native. Callers set parameters and then call build, which posts the
 * native build to SceneControl.mRenderThread and waits for its result. Dispose frees the native
 * object and zeroes the handle so later calls throw.
 */
package com.torrerio.realspace;

import android.os.SystemClock;

import com.torrerio.data.Color;
import com.torrerio.data.GeoModel3D;
import com.torrerio.data.Point3D;

import java.util.HashMap;

/**
 * 可视域分析类，计算某点位置能看到的区域。<br>
 * 通过设置可视域分析的观察点、方向、水平和垂直张角和观察距离来进行相应的计算，并返回计算结果。<br>
 * 使用流程：设置相关的视点参数，之后进行build操作。
 */
public class Viewshed3D extends InternalHandleDisposable {
    /**
     * Supplies the scene handle for build and clear, and the tracking layer toggled in
     * getObjsVisible; the private geometry getters throw if it is null.
     */
    private Scene m_scene;

    /**
     * 生成可视域分析结果的视点位置
     */
    private Point3D m_viewerPosition = new Point3D(0, 0, 0);
    /**
     * 可视域分析视锥体水平张角，默认为 90 度
     */
    private double m_horizontalFov = 90.0;
    /**
     * 可视域分析视锥体垂直张角，默认为 60 度
     */
    private double m_verticalFov = 60.0;
    /**
     * 可见范围的颜色
     */
    private Color m_visibleAreaColor = new Color(0, 255, 0);
    /**
     * 不可见范围的颜色
     */
    private Color m_hiddenAreaColor = new Color(255, 0, 0);
    /**
     * 提示线的颜色
     */
    private Color m_hintLineColor = new Color(255, 255, 255);

    /**
     * Completion flag set by the task posted in getVisibleInterface or build and polled by the
     * calling thread; reset to false after each wait so the next call waits again.
     */
    private volatile boolean isadd = false;

    /**
     * Holds the model produced on the render thread so the waiting thread can return it.
     */
    private GeoModel3D resultVisibleInterface = null;

    /**
     * Written by the task that build posts to the render thread.
     */
    private boolean m_buildSuccess = false;

    /**
     * @param scene 场景
     */
    public Viewshed3D(Scene scene) {
        m_scene = scene;
        // Creates the native analysis object; no parameters are sent until the setters run, so the
        // Java fields' defaults exist only on the Java side until then.
        long handle = Viewshed3DNative.jni_New("");
        setHandle(handle, true);
    }

    /**
     * 释放 Viewshed3D 占用的所有资源(对象内存释放)。
     */
    @Override
    public void dispose() {
        // Guarding on 0 makes repeated dispose calls harmless; setting the handle to 0 makes every
        // public accessor throw IllegalStateException afterwards.
        if (getHandle() != 0) {
            Viewshed3DNative.jni_Delete(getHandle());
        }
        setHandle(0);
    }

    /**
     * 获取可视域分析视点位置。
     *
     * @return 可视域分析视点位置
     */
    public Point3D getViewerPosition() {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("getViewerPosition()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Returns the cached reference last passed to setViewerPosition, or the origin if it was
        // never called; the native object is not queried.
        return m_viewerPosition;
    }

    /**
     * 设置可视域分析位置。
     *
     * @param value 可视域分析位置
     */
    public void setViewerPosition(Point3D value) {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("setViewerPosition()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // The native call runs before the cache is updated, so if it throws, the cached position
        // keeps its old value. A null value throws NullPointerException at getX.
        Viewshed3DNative.jni_SetViewerPosition(getHandle(), value.getX(), value.getY(), value.getZ());
        m_viewerPosition = value;
    }

    /**
     * 获取观察方向。
     *
     * @return 观察方向
     */
    public double getDirection() {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("getDirection()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Direction, unlike the fields of view, is not cached and always comes from the native
        // object rather than a Java field.
        return Viewshed3DNative.jni_GetDirection(getHandle());
    }

    /**
     * 设置可视域分析的观察方向。
     *
     * @param value 要设置的可视域分析方向
     */
    public void setDirection(double value) {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("setDirection()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // The value is forwarded without range checks or caching.
        Viewshed3DNative.jni_SetDirection(getHandle(), value);
    }

    /**
     * 获取可视域分析的俯仰角。
     *
     * @return 可视域分析的俯仰角
     */
    public double getPitch() {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("getPitch()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Read from native on each call, like direction.
        return Viewshed3DNative.jni_GetPitch(getHandle());
    }

    /**
     * 设置可视域分析的俯仰角。
     *
     * @param value 要设置的可视域分析俯仰角
     */
    public void setPitch(double value) {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("setPitch()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        Viewshed3DNative.jni_SetPitch(getHandle(), value);
    }

    /**
     * 获取可视域分析的水平张角。默认水平张角是 90 度。
     *
     * @return 水平张角
     */
    public double getHorizontalFov() {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("getHorizontalFov()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Returns the cached field, 90 until setHorizontalFov is called, not a value read from
        // native.
        return m_horizontalFov;
    }

    /**
     * 设置可视域分析的水平张角，默认水平张角是 90 度。
     *
     * @param value 要设置的可视域分析水平张角
     */
    public void setHorizontalFov(double value) {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("setHorizontalFov()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Native first, then cache, so the getter only reports values the native call accepted
        // without throwing.
        Viewshed3DNative.jni_SetHorizontalFov(getHandle(), value);
        m_horizontalFov = value;
    }

    /**
     * 获取可视域分析的垂直张角。默认垂直张角是 60 度。
     *
     * @return 垂直张角
     */
    public double getVerticalFov() {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("getVerticalFov()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Cached like the horizontal angle; 60 until setVerticalFov is called.
        return m_verticalFov;
    }

    /**
     * 设置可视域分析的垂直张角。默认垂直张角是 60 度。
     *
     * @param value 要设置的可视域分析垂直张角
     */
    public void setVerticalFov(double value) {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("setVerticalFov()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        Viewshed3DNative.jni_SetVerticalFov(getHandle(), value);
        // Updated after the native call, mirroring setHorizontalFov.
        m_verticalFov = value;
    }

    /**
     * 获取可视域分析的可视距离。
     *
     * @return 获取的要设置的可视域分析 距离。
     */
    public double getDistance() {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("getDistance()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Not cached: always read from the native object.
        return Viewshed3DNative.jni_GetDistance(getHandle());
    }

    /**
     * 设置可视域分析最大可视距离。
     *
     * @param value 要设置的可视域分析最大可视 距离。
     */
    public void setDistance(double value) {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("setDistance()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Forwarded as given; zero or negative distances are not rejected on the Java side.
        Viewshed3DNative.jni_SetDistance(getHandle(), value);
    }

    /**
     * 获取可视域分析生成体中可见区域的颜色。
     *
     * @return 可见区域的颜色
     */
    public Color getVisibleAreaColor() {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("getVisibleAreaColor()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Returns the cached Color, green (0, 255, 0) until set.
        return m_visibleAreaColor;
    }

    /**
     * 设置可视域分析生成体中可见区域的颜色。
     *
     * @param value 可视域分析生成体中可见区域的颜色
     */
    public void setVisibleAreaColor(Color value) {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("setVisibleAreaColor()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Colors cross to native as packed ints from getRGB; a null value throws
        // NullPointerException here before the cache changes.
        Viewshed3DNative.jni_SetVisibleAreaColor(getHandle(), value.getRGB());
        m_visibleAreaColor = value;
    }

    /**
     * 获取可视域分析生成体中不可见区域的的颜色。
     *
     * @return 可视域分析生成体中不可见区域的的颜色。
     */
    public Color getHiddenAreaColor() {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("getHiddenAreaColor()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Cached; red (255, 0, 0) by default.
        return m_hiddenAreaColor;
    }

    /**
     * 设置可视域分析生成体中不可见区域的的颜色。
     *
     * @param value 可视域分析生成体中不可见区域的的颜色
     */
    public void setHiddenAreaColor(Color value) {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("setHiddenAreaColor()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Same packed-int transfer as setVisibleAreaColor, then the cache is updated.
        Viewshed3DNative.jni_SetHiddenAreaColor(getHandle(), value.getRGB());
        m_hiddenAreaColor = value;
    }

    /**
     * 获取可视域分析生成生成物边界线颜色。
     *
     * @return 获取的可视域分析生成物边界线颜色。
     */
    public Color getHintLineColor() {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("getHintLineColor()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Cached; white (255, 255, 255) by default.
        return m_hintLineColor;
    }

    /**
     * 设置可视域分析生成生成物边界线颜色。
     *
     * @param value 可视域分析生成生成物边界线颜色
     */
    public void setHintLineColor(Color value) {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("setHintLineColor()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Native first, then the cached field, as with the other color setters.
        Viewshed3DNative.jni_SetHintLineColor(getHandle(), value.getRGB());
        m_hintLineColor = value;
    }

    /**
     * 通过选定点设置观察点的距离和方向，用于实现可视域分析的交互设置过程。
     *
     * @param value 选取的方向点
     */
    private void setDistDirByPoint(Point3D value) {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("setDistDirByPoint()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Sends the picked point's x, y and z to native code, which derives distance and direction
        // from it. getDistance and getDirection read those back, since neither is cached.
        Viewshed3DNative.jni_SetDistDirByPoint(getHandle(), value.getX(), value.getY(), value.getZ());
    }

    /**
     * 获取视点是否在可视域体内
     *
     * @return 视点是否在可视域体内的标记
     */
    public int getInViewport() {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("Viewshed3D", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // The flag is an int straight from native code; its meaning is not mapped to an enum here.
        return Viewshed3DNative.jni_GetInViewport(getHandle());
    }

    /**
     * 设置视点是否在可视域体内
     *
     * @param value 视点是否在可视域体内的标记
     */
    public void setInViewport(int value) {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("Viewshed3D", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Passed through without validation.
        Viewshed3DNative.jni_SetInViewport(getHandle(), value);
    }

    /**
     * 获取哪些图层的哪些对象的哪些部分能被看到，
     *
     * @param value 存储图层名称，对象ID列表，记录返回哪些图层的哪些对象的哪些part能被看见
     */
    private void getObjsVisible(HashMap<String, int[]> value) {
        // Checked first because the tracking layer and the scene handle both come from m_scene.
        if (m_scene == null) {
            throw new IllegalStateException(InternalResource.loadString("Viewshed3D", "Global_ArgumentNull", "realspace_resources"));
        }
        long hScene = InternalHandle.getHandle(m_scene);
        if (hScene == 0 || getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("Viewshed3D", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // 计算期间隐藏跟踪图层，结束后恢复其可见性
        boolean bTrackingLayerVisible = false;
        // A scene without a tracking layer skips both the hide here and the restore after the
        // query.
        if (m_scene.getTrackingLayer() != null) {
            bTrackingLayerVisible = m_scene.getTrackingLayer().isVisible();
            m_scene.getTrackingLayer().setVisible(false);
        }
        int[] length = new int[1];
        // Two-step transfer: this call returns a handle to the native result and writes the entry
        // count into length[0], so the Java arrays can be sized before the second call fills them.
        long ObjsVisibleHandle = Viewshed3DNative.jni_GetObjsVisibleLength(getHandle(), hScene, length);
        String[] layernames = new String[length[0]];
        Object[] indexs = new Object[length[0]];
        // Fills layernames and indexs in parallel: entry i names a layer and holds an int[] of its
        // visible object IDs.
        Viewshed3DNative.jni_GetObjsVisible(hScene, ObjsVisibleHandle, layernames, indexs);
        {
            if (m_scene.getTrackingLayer() != null) {
                // Restores the visibility saved before the query.
                m_scene.getTrackingLayer().setVisible(bTrackingLayerVisible);
            }
            //遍历数组写入hashMap
            for (int i = 0; i < layernames.length; i++) {
                // Null or empty layer names are skipped; if two entries share a name, HashMap.put
                // keeps the later one. For example, names "A", "" and "A" leave a single key "A"
                // mapped to the third array.
                if (null != layernames[i] && !layernames[i].equals("")) {
                    value.put(layernames[i], (int[]) indexs[i]);
                }
            }
        }
    }

    /**
     * 获取可视域分析生成体中可视区域剪裁图。
     *
     * @return 返回视域率体中可视区域的几何体（GeoModel3D）。
     */
    private GeoModel3D getVisibleBody() {
        if (m_scene == null) {
            throw new IllegalStateException(InternalResource.loadString("Viewshed3D", "Global_ArgumentNull", "realspace_resources"));
        }
        // Unlike getVisibleInterface, this native call runs on the calling thread.
        if (InternalHandle.getHandle(m_scene) == 0 || getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("Viewshed3D", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        GeoModel3D resultGeoModel = null;
        long resultHandle = Viewshed3DNative.jni_GetVisibleBody(getHandle());
        // A zero handle means no visible-part model exists, and the method returns null.
        if (resultHandle != 0) {
            resultGeoModel = (GeoModel3D) InternalGeometry.createInstance(resultHandle);
        }
        return resultGeoModel;
    }

    /**
     * 获取可视域分析生成体。
     *
     * @return 返回可视域分析的视锥体（GeoModel3D）。
     */
    private GeoModel3D getFrustumBody() {
        if (m_scene == null) {
            throw new IllegalStateException(InternalResource.loadString("Viewshed3D", "Global_ArgumentNull", "realspace_resources"));
        }
        if (InternalHandle.getHandle(m_scene) == 0 || getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("Viewshed3D", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        GeoModel3D resultGeoModel = null;
        // Returns the whole frustum model, or null when the native handle is 0.
        long resultHandle = Viewshed3DNative.jni_GetFrustumBody(getHandle());
        if (resultHandle != 0) {
            resultGeoModel = (GeoModel3D) InternalGeometry.createInstance(resultHandle);
        }
        return resultGeoModel;
    }

    /**
     * 获取可视域分析生成体中不可视区域剪裁图。
     *
     * @return 返回可视域分析生成体中不可视区域的几何体（GeoModel3D）。
     */
    private GeoModel3D getHiddenBody() {
        if (m_scene == null) {
            throw new IllegalStateException(InternalResource.loadString("Viewshed3D", "Global_ArgumentNull", "realspace_resources"));
        }
        if (InternalHandle.getHandle(m_scene) == 0 || getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("Viewshed3D", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        GeoModel3D resultGeoModel = null;
        // Counterpart of getVisibleBody for the hidden part; null when native returns 0.
        long resultHandle = Viewshed3DNative.jni_GetHiddenBody(getHandle());
        if (resultHandle != 0) {
            resultGeoModel = (GeoModel3D) InternalGeometry.createInstance(resultHandle);
        }
        return resultGeoModel;
    }

    /**
     * 获取从当前观察点看到的通视面。
     *
     * @return 从当前观察点看到的通视面
     */
    private GeoModel3D getVisibleInterface() {
        if (m_scene == null) {
            throw new IllegalStateException(InternalResource.loadString("Viewshed3D", "Global_ArgumentNull", "realspace_resources"));
        }
        if (InternalHandle.getHandle(m_scene) == 0 || getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("Viewshed3D", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }

        // 在渲染线程中计算，当前线程轮询等待结果
        Runnable runable = new Runnable() {

            @Override
            public void run() {
                // Runs on the render thread; the model is stored in a field because the anonymous
                // task cannot return a value to the poster.
                long resultHandle = Viewshed3DNative.jni_GetVisibleInterface(getHandle());
                resultVisibleInterface = null;
                if (resultHandle != 0) {
                    resultVisibleInterface = (GeoModel3D) InternalGeometry.createInstance(resultHandle);
                }
                // Set whether or not a model was produced, so the caller's wait ends even when
                // native returns 0.
                isadd = true;
            }

        };
        // Posts the task to the render thread's handler; the native work runs there, not on the
        // caller's thread.
        SceneControl.mRenderThread.handler.post(runable);

        // Polls every 30 ms until the task sets isadd. An interrupt does not end the loop, so this
        // call blocks until the render thread has run the task; the interrupt status is restored.
        while (!isadd) {
            SystemClock.sleep(30);
        }
        // Resetting the flag lets the next call wait for its own task.
        isadd = false;
        return resultVisibleInterface;
    }

    /**
     * 通过设置参数生成可视域分析结果。
     *
     * @return 执行是否成功
     */
    public boolean build() {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("build()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }

        Runnable runable = new Runnable() {

            @Override
            public void run() {
                // The native build runs on the render thread with the scene's handle, and its
                // result lands in m_buildSuccess.
                m_buildSuccess = Viewshed3DNative.jni_Build(getHandle(), InternalHandle.getHandle(m_scene));
                isadd = true;
            }
        };
        SceneControl.mRenderThread.handler.post(runable);
        // Waits, as getVisibleInterface does, until the render thread has run the build.
        while (!isadd) {
            SystemClock.sleep(30);
        }
        isadd = false;
        return m_buildSuccess;
    }

    /**
     * 清除可视域分析结果
     */
    public void clear() {
        if (getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString("clear()", "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Clears with both handles; unlike build, this native call runs on the calling thread.
        Viewshed3DNative.jni_Clear(getHandle(), InternalHandle.getHandle(m_scene));
    }
}
