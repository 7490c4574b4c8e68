/* Stand-in for the GIS SDK: whether a map can convert coordinates (it has a view). */
package com.torrerio.mapping.dyn;

import com.torrerio.mapping.Map;

final class InternalMap {
    private InternalMap() {
    }

    static boolean isReady(Map map) {
        return map != null && map.getMapView() != null;
    }
}
