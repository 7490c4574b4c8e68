/*
 * Wraps a native TIN analysis object and exposes viewshed analysis over it. viewshed sends the
 * view point as an x, y, z array, the lighting type's value, heading, tilt, sample and an optional
 * clip region handle (0 when absent). It turns the returned rows of native geometry handles into a
 * map keyed by ViewType. dispose refuses instances that are not disposable, and it also releases
 * the event handle shared by all instances.
 */
package com.torrerio.realspace;

import com.torrerio.data.Geometry;
import com.torrerio.data.Geometry3D;
import com.torrerio.data.Point3D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提供以 TIN 模型为数据源进行分析的功能，目前仅支持可视域分析。
 */
public class TINOperation extends com.torrerio.data.InternalHandleDisposable {
    /**
     * This handle is static, so all instances share it, and disposing any one instance deletes it
     * and resets it to 0.
     */
    private static long m_selfEventHandle = 0;

    public TINOperation() {
        long handle = TINOperationNative.jni_New();
        this.setHandle(handle, true);
    }

    private void clearSelfEventHandle() {
        if (m_selfEventHandle != 0) {
            TINOperationNative.jni_DeleteSelfEventHandle(m_selfEventHandle);
            m_selfEventHandle = 0;
        }
    }

    @Override
    public void dispose() {
        // The disposable check comes before the handle check. A non-disposable instance therefore
        // always gets UnsupportedOperationException, even after its handle is gone.
        if (!this.getIsDisposable()) {
            String message = com.torrerio.data.InternalResource.loadString("TINOperation", "Handle_UndisposableObject", "data_resources");
            throw new UnsupportedOperationException(message);
        }

        if (this.getHandle() != 0) {
            TINOperationNative.jni_Delete(this.getHandle());
            this.clearHandle();
            // The shared event handle is released only when this instance still held a native
            // object.
            this.clearSelfEventHandle();
        }
    }

    /**
     * Package-private, so only code in this package can open the file. It returns the native
     * success flag.
     */
    boolean open(String sctFile) {
        if (this.getHandle() == 0) {
            String message = com.torrerio.data.InternalResource.loadString("TINOperation", "Handle_ObjectHasBeenDisposed", "data_resources");
            throw new IllegalStateException(message);
        }

        return TINOperationNative.jni_Open(this.getHandle(), sctFile);
    }

    /**
     * 视域分析
     */
    public HashMap<ViewType, List<Geometry3D>> viewshed(String sctFile, Point3D viewPoint, LightTypes lightType,
            double dHeading, double dTilt,
            double dSample, Geometry pClipRegion) {
        if (this.getHandle() == 0) {
            String message = com.torrerio.data.InternalResource.loadString("TINOperation", "Handle_ObjectHasBeenDisposed", "data_resources");
            throw new IllegalStateException(message);
        }

        // The native side expects the view point as a flat x, y, z array.
        double[] point3D = new double[]{viewPoint.getX(), viewPoint.getY(), viewPoint.getZ()};
        long[][] ret = null;

        // A null clip region is sent as handle 0, so callers may omit clipping.
        if (pClipRegion == null) {
            ret = TINOperationNative.jni_Viewshed(this.getHandle(), sctFile, point3D,
                    lightType.value(),
                    dHeading, dTilt,
                    dSample, 0);
        } else {
            ret = TINOperationNative.jni_Viewshed(this.getHandle(), sctFile, point3D,
                    lightType.value(),
                    dHeading, dTilt,
                    dSample, pClipRegion.getHandle());
        }

        // A null result from the native side is passed straight back, with no map built.
        if (ret == null) {
            return null;
        } else {
            HashMap<ViewType, List<Geometry3D>> result = new HashMap<ViewType, List<Geometry3D>>();

            int index = 0;

            // The ViewType value is used as the row index. A key is added only when its row is
            // non-null, so a missing row means an absent key, while an empty row gives an empty
            // list.
            if (ret[ViewType.VisiblePart.value()] != null) {
                index = ViewType.VisiblePart.value();
                List<Geometry3D> points = new ArrayList<Geometry3D>();

                for (int i = 0; i < ret[index].length; i++) {
                    // Each native handle is wrapped through createInstance2 and cast to
                    // Geometry3D.
                    points.add((Geometry3D) InternalRealspaceGeometry.createInstance2(ret[index][i]));
                }

                result.put(ViewType.VisiblePart, points);
            }

            if (ret[ViewType.InVisiblePart.value()] != null) {
                index = ViewType.InVisiblePart.value();
                List<Geometry3D> points = new ArrayList<Geometry3D>();

                for (int i = 0; i < ret[index].length; i++) {
                    points.add((Geometry3D) InternalRealspaceGeometry.createInstance2(ret[index][i]));
                }

                result.put(ViewType.InVisiblePart, points);
            }

            return result;
        }
    }
}
