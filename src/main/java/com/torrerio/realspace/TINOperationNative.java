/*
 * Native entry points for TINOperation. jni_Viewshed returns rows of geometry handles indexed by
 * ViewType value, or null.
 */
package com.torrerio.realspace;

public class TINOperationNative {
    public native static long jni_New();

    public native static void jni_Delete(long handle);

    public native static boolean jni_Open(long handle, String scene);

    public native static long[][] jni_Viewshed(long handle, String sctFile, double[] viewPoint, int lightType,
            double dHeading, double dTilt,
            double dSample, long regionHandle);

    public native static void jni_DeleteSelfEventHandle(long m_selfEventHandle);
}
