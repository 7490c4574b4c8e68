/* Stand-in for the GIS SDK: the frame shapes of a unified point style. */
package com.torrerio.mapping.dyn;

public enum UnifiedStyleType {
    CIRCLE, RECTANGLE
}
