/*
 * Stores one loaded geometry feature as a row of DataLoadAttributeTable. It holds the geometry as
 * a GeoJSON string, the attributes and the style as JSON strings, integer codes for geometry type
 * and coordinate system, the name of its dataset, and a save time. The class only holds values;
 * building and parsing those JSON strings is left to the code that fills and reads it.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "DataLoadAttributeTable")
public class DataLoadAttributeTable implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * SmID is separate from id. id is the key this table generates, while SmID is stored exactly
     * as given and is 0 if never set.
     */
    @DatabaseField
    private int SmID;
    @DatabaseField
    private String GeoJSON;
    @DatabaseField
    private int GeometryType;
    @DatabaseField
    private int coordinateSystem;
    @DatabaseField
    private String attributesMapJson;
    @DatabaseField
    private String saveTime;
    @DatabaseField
    private String GeoStyleJson;//GeoStyle（样式对象）
    /**
     * SpecialTopicId is a boxed Long, unlike the int fields, so it can be null; an unset value is
     * saved as a NULL column rather than 0.
     */
    @DatabaseField
    private Long SpecialTopicId;
    /**
     * The dataset the feature was read from, as name@alias; SmID is unique only within one
     * dataset.
     */
    @DatabaseField
    private String DatasetName;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSmID() {
        return SmID;
    }

    public void setSmID(int smID) {
        SmID = smID;
    }

    public String getGeoJSON() {
        return GeoJSON;
    }

    public void setGeoJSON(String geoJSON) {
        GeoJSON = geoJSON;
    }

    public int getGeometryType() {
        return GeometryType;
    }

    public void setGeometryType(int geometryType) {
        GeometryType = geometryType;
    }

    public int getCoordinateSystem() {
        return coordinateSystem;
    }

    public void setCoordinateSystem(int coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
    }

    public String getAttributesMapJson() {
        return attributesMapJson;
    }

    public void setAttributesMapJson(String attributesMapJson) {
        this.attributesMapJson = attributesMapJson;
    }

    public Long getSpecialTopicId() {
        return SpecialTopicId;
    }

    public void setSpecialTopicId(Long specialTopicId) {
        SpecialTopicId = specialTopicId;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getDatasetName() {
        return DatasetName;
    }

    public void setDatasetName(String datasetName) {
        DatasetName = datasetName;
    }

    public String getGeoStyleJson() {
        return GeoStyleJson;
    }

    public void setGeoStyleJson(String geoStyleJson) {
        GeoStyleJson = geoStyleJson;
    }
}
