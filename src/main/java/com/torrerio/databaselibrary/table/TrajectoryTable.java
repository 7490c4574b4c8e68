/*
 * Holds one recorded track both as an ORMLite row in TrajectoryTable and as a fastjson object,
 * with separate annotations per field deciding where each value goes. Fields marked @DatabaseField
 * are stored locally. A @JSONField name sets the serialized key, so for example trajectoryDescribe
 * is written as TrajectoryDescribe, while serialize = false keeps a field out of JSON output.
 * Longitude and latitude therefore exist only in memory, and the times, batch flag and check flag
 * are saved locally but never written to JSON.
 */
package com.torrerio.databaselibrary.table;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "TrajectoryTable")
public class TrajectoryTable implements Serializable {

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * 轨迹描述
     */
    @JSONField(name = "TrajectoryDescribe")
    @DatabaseField
    private String trajectoryDescribe;

    /**
     * 经度
     */
    @JSONField(serialize = false)
    private String longitude;

    /**
     * 纬度
     */
    @JSONField(serialize = false)
    private String latitude;

    /**
     * 轨迹类型
     */
    @JSONField(name = "TrajectoryType")
    @DatabaseField
    private Integer trajectoryType;

    /**
     * 轨迹状态
     */
    @JSONField(name = "TrajectoryStatus")
    @DatabaseField
    private Integer trajectoryStatus;

    /**
     * 开始时间
     */
    @JSONField(name = "CreateTime",serialize = false)
    @DatabaseField
    private String createTime;

    /**
     * 创建人
     */
    @JSONField(name = "CreatePerson",serialize = false)
    @DatabaseField
    private String createPerson;

    /**
     * 备注
     */
    @DatabaseField
    @JSONField(name = "Note")
    private String note;

    /**
     * 空间信息
     */
    @DatabaseField
    @JSONField(name = "SpaceInfo")
    private String spaceInfo;

    /**
     * 结束时间
     */
    @JSONField(serialize = false)
    @DatabaseField
    private String endTime;

    /**
     * 耗时
     */
    @JSONField(serialize = false)
    @DatabaseField
    private String timeConsuming;

    /**
     * 是否被选中
     */
    @JSONField(serialize = false)
    @DatabaseField
    private boolean isCheck;

    /**
     * 是否为同一批次
     */
    @JSONField(serialize = false)
    @DatabaseField
    private boolean isBatch;

    /**
     * 数据保存时间
     */
    @JSONField(serialize = false)
    @DatabaseField
    private String saveTime;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrajectoryDescribe() {
        return trajectoryDescribe;
    }

    public void setTrajectoryDescribe(String trajectoryDescribe) {
        this.trajectoryDescribe = trajectoryDescribe;
    }

    /**
     * longitude and latitude have no column and are excluded from JSON output, so they pass only
     * between code holding the same instance.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Integer getTrajectoryType() {
        return trajectoryType;
    }

    public void setTrajectoryType(Integer trajectoryType) {
        this.trajectoryType = trajectoryType;
    }

    public Integer getTrajectoryStatus() {
        return trajectoryStatus;
    }

    public void setTrajectoryStatus(Integer trajectoryStatus) {
        this.trajectoryStatus = trajectoryStatus;
    }

    /**
     * createTime is marked serialize = false. Its JSON name CreateTime therefore matters only when
     * parsing incoming JSON, never when writing it.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * createPerson follows the same rule as createTime: it is read from the JSON key CreatePerson,
     * stored locally, and omitted on output.
     */
    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSpaceInfo() {
        return spaceInfo;
    }

    public void setSpaceInfo(String spaceInfo) {
        this.spaceInfo = spaceInfo;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * timeConsuming and endTime are stored as text. Nothing here computes timeConsuming from
     * createTime and endTime, so the caller must keep them consistent.
     */
    public String getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(String timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    /**
     * The accessor pair isCheck/setCheck gives a bean property named check. As a primitive boolean
     * it is stored as false unless set.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * isBatch is stored locally and kept out of JSON; like isCheck, it defaults to false.
     */
    public boolean isBatch() {
        return isBatch;
    }

    public void setBatch(boolean batch) {
        isBatch = batch;
    }

    /**
     * saveTime is a local-only text column; JSON output never includes it.
     */
    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }
}
