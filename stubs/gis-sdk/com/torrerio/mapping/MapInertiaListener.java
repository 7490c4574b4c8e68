/* Stand-in for the GIS SDK: told when a fling of the map starts and ends. */
package com.torrerio.mapping;

public interface MapInertiaListener {
    void inertiaStart();
    void inertiaFinish();
}
