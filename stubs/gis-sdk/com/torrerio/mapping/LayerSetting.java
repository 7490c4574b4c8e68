/* Stand-in for the GIS SDK: a layer's drawing setting (its kind only). */
package com.torrerio.mapping;

public class LayerSetting {
    private final LayerSettingType type;

    LayerSetting(LayerSettingType type) {
        this.type = type;
    }

    public LayerSettingType getType() { return type; }
}
