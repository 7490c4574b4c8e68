/*
 * Stand-in for the GIS SDK: the native entry points behind Layer3DVector, as the callers use them. No native library
 * is written: the engine is not part of this build, so a call fails with UnsatisfiedLinkError.
 */
package com.torrerio.realspace;

import com.torrerio.data.*;

class Layer3DVectorNative {
    public native static long jni_GetFieldInfos(long p0);
}
