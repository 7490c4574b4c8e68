/*
 * One geometry drawn on the map, stored in MapDrawGeometricTable as GeoJSON with its GeoJSON type
 * (Point, LineString, Polygon) and the time it was saved.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "MapDrawGeometricTable")
public class MapDrawGeometricTable implements Serializable {
    // 自增id
    @DatabaseField(generatedId = true)
    private int id;
    // 几何对象GeoJson
    @DatabaseField
    private String geoJson;
    // 几何类型
    @DatabaseField
    private String type;
    // 保存时间
    @DatabaseField
    private String saveTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGeoJson() {
        return geoJson;
    }

    public void setGeoJson(String geoJson) {
        this.geoJson = geoJson;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }
}
