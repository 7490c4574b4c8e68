/* Stand-in for the GIS SDK: told when a 3D layer is added. */
package com.torrerio.realspace;

import java.util.EventListener;

public interface Layer3DAddedListener extends EventListener {
    void layer3DAdded(Layer3DAddedEvent event);
}
