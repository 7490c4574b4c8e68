/* Stand-in for the GIS SDK: a 3D layer of a vector file. Selection is the engine's: no object is selected here. */
package com.torrerio.realspace;

public class Layer3DVectorFile extends Layer3D {
    Layer3DVectorFile(long handle, Layer3Ds layer3Ds) {
        super(handle, layer3Ds);
    }

    public Object getFieldValueOfSelectedObject(int index) {
        return null;
    }

    public Object getFieldValueOfSelectedObject(String name) {
        return null;
    }
}
