/* Stand-in for the GIS SDK: a 3D layer of a KML or KMZ file. */
package com.torrerio.realspace;

public class Layer3DKML extends Layer3D {
    Layer3DKML(long handle, Layer3Ds layer3Ds) {
        super(handle, layer3Ds);
    }
}
