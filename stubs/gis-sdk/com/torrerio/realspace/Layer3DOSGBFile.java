/* Stand-in for the GIS SDK: a 3D layer of an OSGB model file; its model moves go to the native layer. */
package com.torrerio.realspace;

public class Layer3DOSGBFile extends Layer3D {
    Layer3DOSGBFile(long handle, Layer3Ds layer3Ds) {
        super(handle, layer3Ds);
    }

    public void setARModelRotation(double x, double y, double z) {
        Layer3DOSGBFileNative.jni_SetARModelRotation(getHandle(), x, y, z);
    }

    public void setARModelScale(double x, double y, double z) {
        Layer3DOSGBFileNative.jni_SetARModelScale(getHandle(), x, y, z);
    }

    public void setTranslation(double x, double y, double z) {
        Layer3DOSGBFileNative.jni_Translation(getHandle(), x, y, z);
    }
}
