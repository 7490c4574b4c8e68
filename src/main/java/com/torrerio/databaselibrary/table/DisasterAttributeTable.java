/*
 * Describes one field of a disaster report form as a row of DisasterAttributeTable. It holds the
 * field's name, code, type, sort order, status, classification, current and upload values,
 * options, note and creation and change details. Its shape matches AttributeTable, except that
 * DisasterReportFormConfigId and DisasterReportConfigId take the place of AttributeConfigTempId
 * and MapElementId. Every persisted property has an explicit Gson and fastjson key equal to its
 * field name, so the same object moves between JSON and the local database unchanged.
 */
package com.torrerio.databaselibrary.table;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Being Serializable, a whole record can go through Java serialization; all its fields are Strings
 * or primitives.
 */
@DatabaseTable(tableName = "DisasterAttributeTable")
public class DisasterAttributeTable implements Serializable {

    /**
     * Both JSON libraries get the key explicitly. Without it, fastjson would name the property
     * after its getter, turning getDisasterReportFormConfigId into disasterReportFormConfigId,
     * while Gson would use the field name.
     */
    @DatabaseField
    @SerializedName("DisasterReportFormConfigId")
    @JSONField(name = "DisasterReportFormConfigId")
    private String DisasterReportFormConfigId;

    @DatabaseField
    @SerializedName("DisasterReportConfigId")
    @JSONField(name = "DisasterReportConfigId")
    private String DisasterReportConfigId;

    @DatabaseField
    @SerializedName("ModifyTime")
    @JSONField(name = "ModifyTime")
    private String ModifyTime;

    /**
     * FieldSort, FieldStatus and FieldType are primitive ints. When their key is missing from the
     * JSON they stay 0, so a sort order of 0 looks the same as one that was never sent.
     */
    @DatabaseField
    @SerializedName("FieldSort")
    @JSONField(name = "FieldSort")
    private int FieldSort;

    @DatabaseField
    @SerializedName("ModifyPerson")
    @JSONField(name = "ModifyPerson")
    private String ModifyPerson;

    @DatabaseField
    @SerializedName("FieldStatus")
    @JSONField(name = "FieldStatus")
    private int FieldStatus;

    @DatabaseField
    @SerializedName("CreateTime")
    @JSONField(name = "CreateTime")
    private String CreateTime;

    @DatabaseField
    @SerializedName("FieldName")
    @JSONField(name = "FieldName")
    private String FieldName;

    @DatabaseField
    @SerializedName("FieldCode")
    @JSONField(name = "FieldCode")
    private String FieldCode;

    @DatabaseField
    @SerializedName("FieldType")
    @JSONField(name = "FieldType")
    private int FieldType;

    @DatabaseField
    @SerializedName("CreatePerson")
    @JSONField(name = "CreatePerson")
    private String CreatePerson;

    /**
     * FieldValue and UploadFieldValue are kept in separate columns, and setting either leaves the
     * other unchanged.
     */
    @DatabaseField
    @SerializedName("FieldValue")
    @JSONField(name = "FieldValue")
    private String FieldValue;

    /**
     * Tenant_ID keeps its underscore in the column name, the JSON key and the accessor names
     * alike, so all three must change together if it is ever renamed.
     */
    @DatabaseField
    @SerializedName("Tenant_ID")
    @JSONField(name = "Tenant_ID")
    private String Tenant_ID;

    @DatabaseField
    @SerializedName("FieldClassify")
    @JSONField(name = "FieldClassify")
    private String FieldClassify;

    @DatabaseField
    @SerializedName("UploadFieldValue")
    @JSONField(name = "UploadFieldValue")
    private String UploadFieldValue;

    @DatabaseField
    @SerializedName("Note")
    @JSONField(name = "Note")
    private String Note;
    /**
     * ORMLite generates this key when the row is created and writes it back into the object.
     * fastjson is given the key id, which is also the name Gson uses by default since no Gson name
     * is set.
     */
    @DatabaseField(generatedId = true)
    @JSONField(name = "id")
    private int id;
    /**
     * options is a single text column with no Gson annotation, so both libraries use the key
     * options; any structure inside it belongs to the code that writes it.
     */
    @DatabaseField
    @JSONField(name = "options")
    private String options;

    public void setModifyTime(String ModifyTime) {
        this.ModifyTime = ModifyTime;
    }

    public void setFieldSort(int FieldSort) {
        this.FieldSort = FieldSort;
    }

    public void setModifyPerson(String ModifyPerson) {
        this.ModifyPerson = ModifyPerson;
    }

    public void setFieldStatus(int FieldStatus) {
        this.FieldStatus = FieldStatus;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }


    public void setFieldType(int FieldType) {
        this.FieldType = FieldType;
    }

    public void setCreatePerson(String CreatePerson) {
        this.CreatePerson = CreatePerson;
    }

    public void setTenant_ID(String Tenant_ID) {
        this.Tenant_ID = Tenant_ID;
    }

    public void setFieldCode(String FieldCode) {
        this.FieldCode = FieldCode;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }


    public void setFieldValue(String FieldValue) {
        this.FieldValue = FieldValue;
    }

    public void setFieldClassify(String FieldClassify) {
        this.FieldClassify = FieldClassify;
    }

    public void setFieldName(String FieldName) {
        this.FieldName = FieldName;
    }

    public String getModifyTime() {
        return this.ModifyTime;
    }

    public int getFieldSort() {
        return this.FieldSort;
    }

    public String getModifyPerson() {
        return this.ModifyPerson;
    }

    public int getFieldStatus() {
        return this.FieldStatus;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }


    public int getFieldType() {
        return this.FieldType;
    }

    public String getCreatePerson() {
        return this.CreatePerson;
    }

    public String getTenant_ID() {
        return this.Tenant_ID;
    }

    public String getFieldCode() {
        return this.FieldCode;
    }

    public String getNote() {
        return this.Note;
    }


    public String getFieldValue() {
        return this.FieldValue;
    }

    public String getFieldClassify() {
        return this.FieldClassify;
    }

    public String getFieldName() {
        return this.FieldName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getUploadFieldValue() {
        return UploadFieldValue;
    }

    public void setUploadFieldValue(String uploadFieldValue) {
        UploadFieldValue = uploadFieldValue;
    }

    /**
     * The JSON key for this property comes from the field annotation, not from the getter's name,
     * so renaming the getter does not change the key fastjson writes.
     */
    public String getDisasterReportFormConfigId() {
        return DisasterReportFormConfigId;
    }

    public void setDisasterReportFormConfigId(String disasterReportFormConfigId) {
        DisasterReportFormConfigId = disasterReportFormConfigId;
    }

    public String getDisasterReportConfigId() {
        return DisasterReportConfigId;
    }

    public void setDisasterReportConfigId(String disasterReportConfigId) {
        DisasterReportConfigId = disasterReportConfigId;
    }
}
