/*
 * The last known position, kept as one row of LocationGpsOrNetWorkTable: longitude, latitude,
 * altitude, speed and when it was saved. defaultLocation marks a stand-in position used while
 * no fix has been obtained.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "LocationGpsOrNetWorkTable")
public class LocationGpsOrNetWorkTable implements Serializable {
    // 自增id
    @DatabaseField(generatedId = true)
    private int id;
    // 经度
    @DatabaseField
    private double longitude;
    // 纬度
    @DatabaseField
    private double latitude;
    // 海拔
    @DatabaseField
    private double altitude;
    // 速度
    @DatabaseField
    private float speed;
    // 保存时间
    @DatabaseField
    private String saveTime;
    // 是否为默认位置
    @DatabaseField
    private boolean defaultLocation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public boolean isDefaultLocation() {
        return defaultLocation;
    }

    public void setDefaultLocation(boolean defaultLocation) {
        this.defaultLocation = defaultLocation;
    }
}
