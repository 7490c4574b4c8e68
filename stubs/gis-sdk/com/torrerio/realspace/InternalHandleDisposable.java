/* Stand-in for the GIS SDK: the realspace package's disposable handle base. */
package com.torrerio.realspace;

public abstract class InternalHandleDisposable extends com.torrerio.data.InternalHandleDisposable {
}
