/*
 * Describes one row of the ElementTable table for ORMLite and the same record's JSON form for
 * Gson. One object can therefore be parsed from a JSON payload and then stored, or loaded and sent
 * back, without copying into another type. Each @DatabaseField column takes its field's name, and
 * each @SerializedName sets the JSON key. All state lives in plain fields behind getters and
 * setters. Nothing here checks values, so callers must fill the fields before a create or update.
 */
package com.torrerio.databaselibrary.table;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Serializable lets a whole row travel through Java serialization. The implicit no-argument
 * constructor is what ORMLite and Gson use to build instances.
 */
@DatabaseTable(tableName = "ElementTable")
public class ElementTable implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Kept as a String here, whereas MapElementCollectTable stores MapElementId as a Long, so
     * comparing the two needs a conversion.
     */
    @SerializedName("MapElementId")
    @DatabaseField
    private String MapElementId;

    /**
     * Boxed Long, so a payload without TaskId leaves it null rather than 0.
     */
    @SerializedName("TaskId")
    @DatabaseField
    private Long TaskId;

    @SerializedName("SpecialTopicId")
    @DatabaseField
    private String SpecialTopicId;

    @SerializedName("ElementName")
    @DatabaseField
    private String ElementName;

    /**
     * This int field and the other int fields default to 0 when their key is absent from the JSON,
     * so a 0 cannot be told apart from a value that was not sent.
     */
    @SerializedName("ElementType")
    @DatabaseField
    private int ElementType;

    @SerializedName("ElementSort")
    @DatabaseField
    private int ElementSort;

    @SerializedName("MaxNumber")
    @DatabaseField
    private int MaxNumber;

    @SerializedName("MinNumber")
    @DatabaseField
    private int MinNumber;

    /**
     * Free-form String; no parsing or splitting into a list happens in this class.
     */
    @SerializedName("FileTypes")
    @DatabaseField
    private String FileTypes;

    @SerializedName("SpaceType")
    @DatabaseField
    private int SpaceType;

    @SerializedName("CreateTime")
    @DatabaseField
    private String CreateTime;

    @SerializedName("CreatePerson")
    @DatabaseField
    private String CreatePerson;

    @SerializedName("ModifyTime")
    @DatabaseField
    private String ModifyTime;

    @SerializedName("ModifyPerson")
    @DatabaseField
    private String ModifyPerson;

    @SerializedName("Note")
    @DatabaseField
    private String Note;

    @SerializedName("SpaceRange")
    @DatabaseField
    private String SpaceRange;

    @SerializedName("AuditStatus")
    @DatabaseField
    private String AuditStatus;

    /**
     * The JSON key is "Tenant_ID", while the field, and so the column, is TenantID. Renaming the
     * field changes the column name but not the JSON key.
     */
    @SerializedName("Tenant_ID")
    @DatabaseField
    private String TenantID;

    /**
     * 采集ID
     */
    @SerializedName("MapElementCollectId")
    @DatabaseField
    private Long MapElementCollectId;

    public String getMapElementId() {
        return MapElementId;
    }

    public void setMapElementId(String mapElementId) {
        MapElementId = mapElementId;
    }

    public String getSpecialTopicId() {
        return SpecialTopicId;
    }

    public void setSpecialTopicId(String specialTopicId) {
        SpecialTopicId = specialTopicId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getTaskId() {
        return TaskId;
    }

    public void setTaskId(Long taskId) {
        TaskId = taskId;
    }

    public String getElementName() {
        return ElementName;
    }

    public void setElementName(String elementName) {
        ElementName = elementName;
    }

    public int getElementType() {
        return ElementType;
    }

    public void setElementType(int elementType) {
        ElementType = elementType;
    }

    public int getElementSort() {
        return ElementSort;
    }

    public void setElementSort(int elementSort) {
        ElementSort = elementSort;
    }

    public int getMaxNumber() {
        return MaxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        MaxNumber = maxNumber;
    }

    public int getMinNumber() {
        return MinNumber;
    }

    public void setMinNumber(int minNumber) {
        MinNumber = minNumber;
    }

    public String getFileTypes() {
        return FileTypes;
    }

    public void setFileTypes(String fileTypes) {
        FileTypes = fileTypes;
    }

    public int getSpaceType() {
        return SpaceType;
    }

    public void setSpaceType(int spaceType) {
        SpaceType = spaceType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreatePerson() {
        return CreatePerson;
    }

    public void setCreatePerson(String createPerson) {
        CreatePerson = createPerson;
    }

    /**
     * Returns the stored String typed as Object, so callers must cast to use String methods.
     */
    public Object getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    public String getModifyPerson() {
        return ModifyPerson;
    }

    public void setModifyPerson(String modifyPerson) {
        ModifyPerson = modifyPerson;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getTenantID() {
        return TenantID;
    }

    public void setTenantID(String tenantID) {
        TenantID = tenantID;
    }

    public String getSpaceRange() {
        return SpaceRange;
    }

    public void setSpaceRange(String spaceRange) {
        SpaceRange = spaceRange;
    }

    public String getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        AuditStatus = auditStatus;
    }

    /**
     * The same name and Long type appear as MapElementCollectId in MapElementCollectTable and
     * MessageTable.
     */
    public Long getMapElementCollectId() {
        return MapElementCollectId;
    }

    public void setMapElementCollectId(Long mapElementCollectId) {
        MapElementCollectId = mapElementCollectId;
    }
}
