/*
 * Wraps a terrain layer handle that lives inside a scene. The constructor only records the handle
 * and the scene, and no native object is created or deleted here. Every member throws
 * IllegalStateException once clearHandle has set the handle to 0. setVisible writes to the native
 * side and refreshes the scene's terrain layers only when the value actually changes. The other
 * members read or write single native properties.
 */
package com.torrerio.realspace;

import com.torrerio.data.Rectangle2D;

/**
 * Terrain layer represents each elevation layer of the {@link Scene} terrain in the three-dimensional scene.
 */
public class TerrainLayer extends InternalHandle {
    /**
     * May be null, in which case setVisible changes the layer but skips the scene refresh.
     */
    private Scene m_scene;

    /**
     * Package-private, so instances come from this package, normally through createInstance.
     */
    TerrainLayer(Scene scene, long handle) {
        this.setHandle(handle);
        this.m_scene = scene;
    }

    /**
     * Returns the name of this terrain layer.
     *
     * @return String
     */
    public String getName() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getName()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        return TerrainLayerNative.jni_getName(this.getHandle());
    }

    /**
     * Returns the caption of this terrain layer.
     *
     * @return String
     */
    public String getCaption() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getCaption()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        return TerrainLayerNative.jni_getCaption(this.getHandle());
    }

    /**
     * Whether the terrain layer is visible.
     *
     * @return boolean
     */
    public boolean isVisible() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("isVisible()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        return TerrainLayerNative.jni_isVisible(this.getHandle());
    }

    /**
     * Sets whether the terrain layer is visible; the scene's terrain layers are refreshed when the value changes.
     */
    public void setVisible(boolean value) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("setVisible(boolean value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The current value is read first so an unchanged setting costs nothing. For example,
        // calling setVisible(true) on a visible layer makes no native call and no scene refresh.
        boolean oldValue = this.isVisible();

        if (value != oldValue) {
            TerrainLayerNative.jni_setVisible(this.getHandle(), value);
            if (this.m_scene != null) {
                // After a change, the scene's terrain layers are rebuilt through its native handle
                // so the new visibility takes effect.
                SceneNative.jni_AddTerrainLayers(InternalHandle.getHandle(this.m_scene));
            }
        }
    }

    /**
     * Returns the terrain layer 2D bounding box.
     *
     * @return Rectangle2D
     */
    public Rectangle2D getBounds() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getBounds()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        // The native side fills these four entries, which are passed in the same order to the
        // Rectangle2D constructor.
        double[] bounds = new double[4];
        TerrainLayerNative.jni_getBounds(this.getHandle(), bounds);
        return new Rectangle2D(bounds[0], bounds[1], bounds[2], bounds[3]);
    }

    @Override
    protected void clearHandle() {
        // Only the Java handle is zeroed and no native delete is made, so the layer's native
        // object is left to its owner.
        this.setHandle(0);
    }

    /**
     * Static factory that the rest of the package uses instead of calling the constructor
     * directly.
     */
    protected static TerrainLayer createInstance(Scene scene, long handle) {
        return new TerrainLayer(scene, handle);
    }


    /**
     * Sets the LOD range scale of this terrain layer.
     */
    public void setLodRangeScale(double lodRangeScale) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("setLodRangeScale(doulbe lodRangeScale)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        // The scale is passed through with no range check on the Java side.
        TerrainLayerNative.jni_SetLodRangeScale(this.getHandle(), lodRangeScale);
    }

    /**
     * Returns the LOD range scale of this terrain layer.<br>
     * For more information please refer to {@link TerrainLayer#setLodRangeScale(double)}.
     *
     * @return double
     */
    public double getLodRangeScale() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("getLodRangeScale()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Read live from the native layer, so it reflects values set elsewhere too.
        return TerrainLayerNative.jni_GetLodRangeScale(this.getHandle());
    }
}
