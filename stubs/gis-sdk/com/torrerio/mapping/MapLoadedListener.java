/* Stand-in for the GIS SDK: told when a map has been opened. */
package com.torrerio.mapping;

public interface MapLoadedListener {
    void onMapLoaded();
}
