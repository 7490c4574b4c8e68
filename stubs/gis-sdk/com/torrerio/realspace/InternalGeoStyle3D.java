/* Stand-in for the GIS SDK: wraps an engine 3D style handle (none exist without the native layer). */
package com.torrerio.realspace;

import com.torrerio.data.GeoStyle3D;

class InternalGeoStyle3D {
    static GeoStyle3D createInstance(long handle) {
        return null;
    }
}
