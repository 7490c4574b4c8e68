/* Stand-in for the GIS SDK: the state of a running route guidance (none runs in the stand-in). */
package com.torrerio.navi;

public class NaviInfo {
}
