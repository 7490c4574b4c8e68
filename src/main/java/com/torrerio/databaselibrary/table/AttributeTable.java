/*
 * Defines a record that ORMLite saves as one row of AttributeTable, with one column per field
 * marked @DatabaseField and each column named after its Java field. Gson and fastjson can read and
 * write the same object as JSON, and every JSON key is set explicitly to the capitalised field
 * name. This lets an object move between a JSON payload and the local database without any
 * renaming. Callers fill it through the setters, save it through an ORMLite DAO and read it back
 * through the getters. The class does no checking or conversion, and values left unset keep Java's
 * defaults of null or 0.
 */
package com.torrerio.databaselibrary.table;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Implements Serializable so a whole record can go through Java serialization; every field is a
 * String or a primitive, so no field needs special handling for that.
 */
@DatabaseTable(tableName = "AttributeTable")
public class AttributeTable implements Serializable {

    @DatabaseField
    @SerializedName("AttributeConfigTempId")
    @JSONField(name = "AttributeConfigTempId")
    private String AttributeConfigTempId;

    @DatabaseField
    @SerializedName("MapElementId")
    @JSONField(name = "MapElementId")
    private String MapElementId;

    @DatabaseField
    @SerializedName("ModifyTime")
    @JSONField(name = "ModifyTime")
    private String ModifyTime;

    /**
     * FieldSort, FieldStatus and FieldType are primitive ints. When their key is missing from the
     * JSON, or the column was never set, they read as 0. A reader cannot tell an explicit 0 from a
     * missing value.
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
     * FieldValue and UploadFieldValue are separate columns. Setting one leaves the other as it
     * was, so code that wants both to match must set both.
     */
    @DatabaseField
    @SerializedName("FieldValue")
    @JSONField(name = "FieldValue")
    private String FieldValue;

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
     * generatedId makes ORMLite create this key when the row is inserted and write it back into
     * the object. fastjson is given the key id explicitly, and Gson, which has no annotation here,
     * uses the same field name.
     */
    @DatabaseField(generatedId = true)
    @JSONField(name = "id")
    private int id;
    /**
     * options is one text column with no Gson annotation, so both JSON libraries use the key
     * options; any structure inside the string is left to the code that writes it.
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

    public void setAttributeConfigTempId(String AttributeConfigTempId) {
        this.AttributeConfigTempId = AttributeConfigTempId;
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

    public void setMapElementId(String MapElementId) {
        this.MapElementId = MapElementId;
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

    public String getAttributeConfigTempId() {
        return this.AttributeConfigTempId;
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

    public String getMapElementId() {
        return this.MapElementId;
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

    /**
     * The parameter name differs from the field only in the case of its first letter, so the plain
     * assignment writes the field without needing this.
     */
    public void setUploadFieldValue(String uploadFieldValue) {
        UploadFieldValue = uploadFieldValue;
    }

}
