/* Stand-in for the GIS SDK: the kinds of layer setting. */
package com.torrerio.mapping;

public final class LayerSettingType extends com.torrerio.data.Enum {
    public static final LayerSettingType VECTOR = new LayerSettingType(0, 0);
    public static final LayerSettingType IMAGE = new LayerSettingType(1, 1);
    public static final LayerSettingType GRID = new LayerSettingType(2, 2);

    private LayerSettingType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
