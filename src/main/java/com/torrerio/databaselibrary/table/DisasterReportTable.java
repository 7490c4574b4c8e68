/*
 * Keeps one disaster report as a row of DisasterReportTable. It holds the submitting user, the
 * form id, the disaster type and scale, the scene description, the reporter and their phone, the
 * report time and an upload marker. Every field is a persisted column named after its Java field.
 * All values are strings except the int id that ORMLite generates, and the class only stores and
 * returns them. Unlike DailyPatrolTable it has no position, account, user name or archive fields.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "DisasterReportTable")
public class DisasterReportTable implements Serializable {

    /**
     * ORMLite assigns this key on insert and sets it on the object; until then, or until setId is
     * called, it is 0.
     */
    @DatabaseField(generatedId = true)
    private  int id;

    @DatabaseField
    private String userId;

    @DatabaseField
    private String formId; //表单Id

    @DatabaseField
    private String disasterType;  //灾害类型

    @DatabaseField
    private String disasterScale;  //灾害规模

    @DatabaseField
    private String sceneSituation;  //现场情况

    @DatabaseField
    private String reportPerson;  //报送人

    @DatabaseField
    private String personTel;  //联系电话

    @DatabaseField
    private String reportTime;  //报送时间

    /**
     * upload is free text rather than a boolean, so checking whether a report was sent means
     * comparing against the exact string the writer stored.
     */
    @DatabaseField
    private String upload;  //是否上报判断

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getDisasterType() {
        return disasterType;
    }

    public void setDisasterType(String disasterType) {
        this.disasterType = disasterType;
    }

    public String getDisasterScale() {
        return disasterScale;
    }

    public void setDisasterScale(String disasterScale) {
        this.disasterScale = disasterScale;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getSceneSituation() {
        return sceneSituation;
    }

    public void setSceneSituation(String sceneSituation) {
        this.sceneSituation = sceneSituation;
    }

    public String getReportPerson() {
        return reportPerson;
    }

    public void setReportPerson(String reportPerson) {
        this.reportPerson = reportPerson;
    }

    public String getPersonTel() {
        return personTel;
    }

    public void setPersonTel(String personTel) {
        this.personTel = personTel;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }
}
