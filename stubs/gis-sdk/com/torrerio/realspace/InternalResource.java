/* Stand-in for the GIS SDK: the realspace package's error messages (as the data package's). */
package com.torrerio.realspace;

class InternalResource extends com.torrerio.data.InternalResource {
}
