/* Stand-in for the GIS SDK: an object's engine handle; the stand-in gives each object a plain nonzero id. */
package com.torrerio.data;

public abstract class InternalHandle {
    private static long nextHandle = 1;
    private long m_handle;

    protected InternalHandle() {
        m_handle = newHandle();
    }

    protected static synchronized long newHandle() {
        return nextHandle++;
    }

    public long getHandle() {
        return m_handle;
    }

    protected void setHandle(long handle) {
        m_handle = handle;
    }

    protected void clearHandle() {
        m_handle = 0;
    }

    public static long getHandle(InternalHandle obj) {
        return obj == null ? 0 : obj.m_handle;
    }
}
