/* Stand-in for the GIS SDK: a handle object that may own what it points at and is freed by dispose(). */
package com.torrerio.data;

public abstract class InternalHandleDisposable extends InternalHandle {
    private boolean m_isDisposable = true;

    protected void setHandle(long handle, boolean disposable) {
        setHandle(handle);
        m_isDisposable = disposable;
    }

    protected boolean getIsDisposable() {
        return m_isDisposable;
    }

    public static void setIsDisposable(InternalHandleDisposable obj, boolean disposable) {
        obj.m_isDisposable = disposable;
    }

    public void dispose() {
        clearHandle();
    }
}
