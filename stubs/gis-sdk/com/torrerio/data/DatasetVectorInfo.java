/* Stand-in for the GIS SDK: what a new vector dataset is to be (name, type, encoding). */
package com.torrerio.data;

public class DatasetVectorInfo {
    private String name;
    private DatasetType type = DatasetType.POINT;
    private EncodeType encodeType = EncodeType.NONE;

    public DatasetVectorInfo() {
    }

    public DatasetVectorInfo(String name, DatasetType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public DatasetType getType() { return type; }
    public void setType(DatasetType v) { type = v; }
    public EncodeType getEncodeType() { return encodeType; }
    public void setEncodeType(EncodeType v) { encodeType = v; }

    public void dispose() {
    }
}
