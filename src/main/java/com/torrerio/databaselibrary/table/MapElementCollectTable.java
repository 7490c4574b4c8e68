/*
 * Holds one collected feature record, both as an ORMLite row in MapElementCollectTable and as a
 * JSON object. Two JSON libraries touch it. Gson keys come from @SerializedName or the field name,
 * while fastjson leaves out every field marked @JSONField(serialize = false) when writing. Those
 * excluded fields (names, form id, attribute JSON, media sizes) are still stored as columns. So a
 * fastjson payload built from a row omits them, but the database keeps them. The checkbox and
 * batch flags are also columns, so selection state persists with the row.
 */
package com.torrerio.databaselibrary.table;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Serializable lets the record, including its local-only fields, go through Java serialization.
 */
@DatabaseTable(tableName = "MapElementCollectTable")
public class MapElementCollectTable implements Serializable {


    /**
     * Local key generated on insert. It is distinct from MapElementCollectId, which is a boxed
     * Long that stays null until a payload or setter fills it.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * 要素采集ID
     */
    @SerializedName("MapElementCollectId")
    @DatabaseField
    private Long MapElementCollectId;

    /**
     * 要素ID
     */
    @SerializedName("MapElementId")
    @DatabaseField
    private Long MapElementId;

    /**
     * 要素名称
     */
    @JSONField(serialize = false)
    @DatabaseField
    private String mapElementName;

    /**
     * 采集名称
     */
    @JSONField(serialize = false)
    @DatabaseField
    private String collectionName;

    /**
     * 任务Id
     */
    @SerializedName("TaskId")
    @DatabaseField
    private Long TaskId;

    /**
     * 采集描述
     */
    @SerializedName("CollectDescribe")
    @DatabaseField
    private String CollectDescribe;

    /**
     * 空间信息
     */
    @SerializedName("SpaceInfo")
    @DatabaseField
    private String SpaceInfo;

    /**
     * 执行人Id
     */
    @SerializedName("StaffId")
    @DatabaseField
    private Long StaffId;

    /**
     * 执行人名称
     */
    @SerializedName("StaffName")
    @DatabaseField
    private String StaffName;

    /**
     * 采集时间
     */
    @SerializedName("CreateTime")
    @DatabaseField
    private String CreateTime;

    /**
     * 采集人员
     */
    @SerializedName("CreatePerson")
    @DatabaseField
    private String CreatePerson;

    /**
     * 修改时间
     */
    @SerializedName("ModifyTime")
    @DatabaseField
    private String ModifyTime;

    /**
     * 变更人员
     */
    @SerializedName("ModifyPerson")
    @DatabaseField
    private String ModifyPerson;

    /**
     * 备注
     */
    @SerializedName("Note")
    @DatabaseField
    private String Note;

    /**
     * 审核状态
     */
    @SerializedName("AuditStatus")
    @DatabaseField
    private String AuditStatus;

    /**
     * 采集表单Id
     */
    @JSONField(serialize = false)
    @DatabaseField
    private String formId;

    /**
     * 属性Json
     */
    @JSONField(serialize = false)
    @DatabaseField
    private String attributeJsonInfo;

    /**
     * 多媒体大小
     */
    @JSONField(serialize = false)
    @DatabaseField
    private String multimediaSize;

    /**
     * imageSize, videoSize and voiceSize work like multimediaSize: Strings excluded from fastjson
     * output but kept as columns. No arithmetic in this class relates them.
     */
    @JSONField(serialize = false)
    @DatabaseField
    private String imageSize;

    /**
     * Stored as text, so any numeric comparison needs parsing by the caller.
     */
    @JSONField(serialize = false)
    @DatabaseField
    private String videoSize;

    @JSONField(serialize = false)
    @DatabaseField
    private String voiceSize;

    /**
     * 空间名称
     */
    @SerializedName("SpaceName")
    @DatabaseField
    private String SpaceName;

    /**
     * CheckBox 选中改变
     */
    @DatabaseField
    private Boolean isCheck = false;

    /**
     * 保存时间
     */
    @DatabaseField
    private String saveTime;

    /**
     * 是否批量
     */
    @DatabaseField
    private boolean isBatch = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getMapElementCollectId() {
        return MapElementCollectId;
    }

    public void setMapElementCollectId(Long mapElementCollectId) {
        MapElementCollectId = mapElementCollectId;
    }

    /**
     * This is a Long here but a String in ElementTable.getMapElementId. Matching an element to its
     * collections needs a conversion such as String.valueOf.
     */
    public Long getMapElementId() {
        return MapElementId;
    }

    public void setMapElementId(Long mapElementId) {
        MapElementId = mapElementId;
    }

    public String getMapElementName() {
        return mapElementName;
    }

    public void setMapElementName(String mapElementName) {
        this.mapElementName = mapElementName;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public Long getTaskId() {
        return TaskId;
    }

    public void setTaskId(Long taskId) {
        TaskId = taskId;
    }

    public String getCollectDescribe() {
        return CollectDescribe;
    }

    public void setCollectDescribe(String collectDescribe) {
        CollectDescribe = collectDescribe;
    }

    public String getSpaceInfo() {
        return SpaceInfo;
    }

    public void setSpaceInfo(String spaceInfo) {
        SpaceInfo = spaceInfo;
    }

    public Long getStaffId() {
        return StaffId;
    }

    public void setStaffId(Long staffId) {
        StaffId = staffId;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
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

    public String getModifyTime() {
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

    public String getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        AuditStatus = auditStatus;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    /**
     * Returns the raw attribute JSON text as stored. It is not parsed here and is left out of
     * fastjson output.
     */
    public String getAttributeJsonInfo() {
        return attributeJsonInfo;
    }

    public void setAttributeJsonInfo(String attributeJsonInfo) {
        this.attributeJsonInfo = attributeJsonInfo;
    }

    public String getMultimediaSize() {
        return multimediaSize;
    }

    public void setMultimediaSize(String multimediaSize) {
        this.multimediaSize = multimediaSize;
    }


    public String getImageSize() {
        return imageSize;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVoiceSize() {
        return voiceSize;
    }

    public void setVoiceSize(String voiceSize) {
        this.voiceSize = voiceSize;
    }

    public String getSpaceName() {
        return SpaceName;
    }

    public void setSpaceName(String spaceName) {
        SpaceName = spaceName;
    }

    /**
     * Returns the boxed isCheck flag. It starts false, but setCheck(null) makes it null, and
     * unboxing that null in a condition throws NullPointerException.
     */
    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public boolean isBatch() {
        return isBatch;
    }

    public void setBatch(boolean batch) {
        isBatch = batch;
    }

}
