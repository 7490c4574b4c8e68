/*
 * Holds one patrol report as a row of DailyPatrolTable: who uploaded it, the form it belongs to,
 * the disaster type, scale and scene, the location, the reporter and their phone, the report time
 * and an upload marker, all stored as strings. Columns are the fields marked with @DatabaseField,
 * named after the Java fields, and ORMLite generates id on insert. The last four fields have no
 * column. They survive Java serialization of the object but are lost when it is saved and read
 * back through ORMLite. There are no JSON annotations, so JSON libraries use the camel-case field
 * or getter names.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "DailyPatrolTable")
public class DailyPatrolTable implements Serializable {

    /**
     * ORMLite fills this key in when the row is created; an object that was never saved and never
     * passed to setId still holds 0.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String userId; //上传者Id

    @DatabaseField
    private String userAccount; //上传者账号

    @DatabaseField
    private String userName; //上传者姓名

    @DatabaseField
    private String formId; //表单Id

    @DatabaseField
    private String disasterType;  //灾害类型

    @DatabaseField
    private String disasterScale;  //灾害规模

    @DatabaseField
    private String sceneSituation;  //现场情况

    @DatabaseField
    private String positionInfo;  //位置信息

    @DatabaseField
    private String reportPerson;  //报送人

    @DatabaseField
    private String personTel;  //联系电话

    @DatabaseField
    private String reportTime;  //报送时间

    @DatabaseField
    private String otherDesc;  //其它

    /**
     * upload is a string rather than a boolean, so a record counts as reported only by whatever
     * text the writing code agrees on; nothing here restricts the value.
     */
    @DatabaseField
    private String upload;  //是否上报判断

    @DatabaseField
    private String updateType;  //上报类型

    /**
     * geoHazardName is the last field with a column; everything declared after it exists only on
     * the object.
     */
    @DatabaseField
    private String geoHazardName;  //对应隐患点名称

    private String reportId; //报灾单数据Id

    private String zipFileId; //压缩文件对应的转换Id

    private String zipFileDownloadUrl; //压缩文件的下载url

    private String zipFileName; //压缩包的文件名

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

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getSceneSituation() {
        return sceneSituation;
    }

    public void setSceneSituation(String sceneSituation) {
        this.sceneSituation = sceneSituation;
    }

    public String getPositionInfo() {
        return positionInfo;
    }

    public void setPositionInfo(String positionInfo) {
        this.positionInfo = positionInfo;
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

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getOtherDesc() {
        return otherDesc;
    }

    public void setOtherDesc(String otherDesc) {
        this.otherDesc = otherDesc;
    }

    public String getZipFileDownloadUrl() {
        return zipFileDownloadUrl;
    }

    public void setZipFileDownloadUrl(String zipFileDownloadUrl) {
        this.zipFileDownloadUrl = zipFileDownloadUrl;
    }

    public String getZipFileId() {
        return zipFileId;
    }

    public void setZipFileId(String zipFileId) {
        this.zipFileId = zipFileId;
    }

    public String getZipFileName() {
        return zipFileName;
    }

    public void setZipFileName(String zipFileName) {
        this.zipFileName = zipFileName;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getGeoHazardName() {
        return geoHazardName;
    }

    public void setGeoHazardName(String geoHazardName) {
        this.geoHazardName = geoHazardName;
    }
}
