/* Stand-in for the GIS SDK: told when a 3D measure or sketch is finished. */
package com.torrerio.realspace;

import java.util.EventListener;

public interface Tracked3DListener extends EventListener {
    void tracked(Tracked3DEvent event);
}
