/* Stand-in for the GIS SDK: wraps an engine geometry handle. Engine objects come only from the native layer, which is absent: no handle has an object. */
package com.torrerio.realspace;

import com.torrerio.data.Geometry;

class InternalGeometry {
    static Geometry createInstance(long handle) {
        return null;
    }

    /** Detaches the object from its engine handle. */
    static void clearHandle(Geometry geometry) {
        com.torrerio.data.InternalHandleDisposable.setIsDisposable(geometry, false);
    }
}
