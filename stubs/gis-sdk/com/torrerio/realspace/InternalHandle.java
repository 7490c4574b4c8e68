/* Stand-in for the GIS SDK: the realspace package's handle base (the data package's handle). */
package com.torrerio.realspace;

public abstract class InternalHandle extends com.torrerio.data.InternalHandle {
}
