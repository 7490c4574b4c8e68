/*
 * One administrative division read from the divisions database file kept outside the app
 * database: its adcode, name, parent adcode, level (province, city, district, town) and
 * boundary as GeoJSON. selected only marks the row chosen in a list and is not stored.
 */
package com.torrerio.databaselibrary.sdcardtable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.torrerio.configlibrary.constant.EarthDisasterConfigTag;

import java.io.Serializable;

@DatabaseTable(tableName = EarthDisasterConfigTag.ADMINISTRATIVE_DIVISIONS_TABLE_NAME)
public class AdministrativeDivisionsTable implements Serializable {
    // 行政区划代码
    @DatabaseField
    private String adcode;
    // 名称
    @DatabaseField
    private String name;
    // 父级代码
    @DatabaseField
    private String parent;
    // 级别
    @DatabaseField
    private String level;
    // 边界GeoJson
    @DatabaseField
    private String geometry;
    // 是否选中
    private transient boolean selected;

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGeometry() {
        return geometry;
    }

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
