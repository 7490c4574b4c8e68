/* Stand-in for the GIS SDK: told while a 3D measure or sketch goes on. */
package com.torrerio.realspace;

import java.util.EventListener;

public interface Tracking3DListener extends EventListener {
    void tracking(Tracking3DEvent event);
}
