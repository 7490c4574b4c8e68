/* Stand-in for the GIS SDK: wraps an engine model handle (none exist without the native layer). */
package com.torrerio.realspace;

import com.torrerio.data.GeoModel;

class InternalGeoModel {
    static GeoModel createInstance(long handle) {
        return null;
    }
}
