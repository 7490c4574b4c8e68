/*
 * Maps one row of the ORMLite table TaskInfoTable, keyed by a generated int id and linked to an
 * event only through the EventId string. Getters and setters copy values unchanged. Every
 * annotated field becomes a column named after the field, including checkTime, which is declared
 * further down among the methods.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 巡检信息
 */
@DatabaseTable(tableName = "TaskInfoTable")
public class TaskInfoTable implements Serializable {
    /**
     * The database generates this on insert. It is 0 until the row is created or loaded.
     */
    @DatabaseField(generatedId = true)
    private int id;//id
    @DatabaseField
    private String EventId;
    @DatabaseField
    private String ProcessingPerson;
    /**
     * This is a primitive int, so an unset status saves as 0 and can never be null. The class
     * gives no other values a fixed meaning.
     */
    @DatabaseField
    private int check; //签到状态
    @DatabaseField
    private String checkType; //巡检方式
    @DatabaseField
    private String checkInfo; //巡检地点或者拍摄地点
    @DatabaseField
    private String rainInfo; //降雨量
    @DatabaseField
    private String remark; //备注
    @DatabaseField
    private String ProcessingMethod; //处理方式

    public String getProcessingMethod() {
        return ProcessingMethod;
    }

    public void setProcessingMethod(String processingMethod) {
        ProcessingMethod = processingMethod;
    }

    /**
     * ORMLite collects annotated fields regardless of where they sit in the class, so this is
     * still an ordinary column. It is free text with no enforced time format.
     */
    @DatabaseField
    private String checkTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getProcessingPerson() {
        return ProcessingPerson;
    }

    public void setProcessingPerson(String processingPerson) {
        ProcessingPerson = processingPerson;
    }

    public String getCheckInfo() {
        return checkInfo;
    }

    public void setCheckInfo(String checkInfo) {
        this.checkInfo = checkInfo;
    }

    public String getRainInfo() {
        return rainInfo;
    }

    public void setRainInfo(String rainInfo) {
        this.rainInfo = rainInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }
}
