/* Stand-in for the GIS SDK: the realspace package's view of the constant lookups. */
package com.torrerio.realspace;

class InternalEnum extends com.torrerio.data.InternalEnum {
}
