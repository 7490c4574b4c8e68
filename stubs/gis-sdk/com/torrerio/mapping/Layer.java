/* Stand-in for the GIS SDK: a map layer showing a dataset. */
package com.torrerio.mapping;

import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.QueryParameter;

public class Layer {
    private final Dataset dataset;
    private final String name;
    private String caption;
    private boolean visible = true;
    private boolean selectable = true;
    private int opaqueRate = 100;
    private QueryParameter displayFilter;

    Layer(Dataset dataset) {
        this.dataset = dataset;
        this.name = dataset.getName() + "@" + dataset.getDatasource().getAlias();
        this.caption = name;
    }

    public String getName() { return name; }
    public String getCaption() { return caption; }
    public void setCaption(String v) { caption = v; }
    public Dataset getDataset() { return dataset; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public boolean isSelectable() { return selectable; }
    public void setSelectable(boolean v) { selectable = v; }
    public int getOpaqueRate() { return opaqueRate; }
    public void setOpaqueRate(int v) { opaqueRate = Math.max(0, Math.min(100, v)); }
    public QueryParameter getDisplayFilter() { return displayFilter; }
    public void setDisplayFilter(QueryParameter v) { displayFilter = v; }

    public LayerSetting getAdditionalSetting() {
        DatasetType t = dataset.getType();
        return new LayerSetting(t == DatasetType.IMAGE ? LayerSettingType.IMAGE
                : t == DatasetType.GRID ? LayerSettingType.GRID : LayerSettingType.VECTOR);
    }
}
