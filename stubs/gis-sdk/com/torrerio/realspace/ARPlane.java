/* Stand-in for the GIS SDK: one AR plane the scene knows of. */
package com.torrerio.realspace;

public class ARPlane {
}
