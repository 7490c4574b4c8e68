/* Stand-in for the GIS SDK: wraps an engine 3D geometry handle (none exist without the native layer). */
package com.torrerio.realspace;

import com.torrerio.data.Geometry;

class InternalRealspaceGeometry {
    static Geometry createInstance2(long handle) {
        return InternalGeometry.createInstance(handle);
    }
}
