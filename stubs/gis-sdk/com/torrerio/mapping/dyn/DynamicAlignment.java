/* Stand-in for the GIS SDK: where a dynamic element's symbol or text sits against its anchor. */
package com.torrerio.mapping.dyn;

public enum DynamicAlignment {
    LEFT_TOP, TOP, RIGHT_TOP, LEFT, CENTER, RIGHT, LEFT_BOTTOM, BOTTOM, RIGHT_BOTTOM
}
