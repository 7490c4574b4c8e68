/* Stand-in for the GIS SDK: a 3D layer was added to a scene's layers. */
package com.torrerio.realspace;

import java.util.EventObject;

public class Layer3DAddedEvent extends EventObject {
    private final Layer3D layer3D;

    public Layer3DAddedEvent(Object source, Layer3D layer3D) {
        super(source);
        this.layer3D = layer3D;
    }

    public Layer3D getLayer3D() { return layer3D; }
}
