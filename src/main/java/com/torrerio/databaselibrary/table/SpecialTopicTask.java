/*
 * Holds one record that Gson converts to and from JSON, linking a topic ID to a task ID along with
 * audit fields. It has no ORMLite annotations, so it is not stored in a local table. Each field's
 * JSON key is fixed by @SerializedName, and the accessors just copy strings.
 */
package com.torrerio.databaselibrary.table;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpecialTopicTask implements Serializable {

    @SerializedName("SpecialTopicTaskId") // 专题任务ID
    private String SpecialTopicTaskId;
    @SerializedName("SpecialTopicId") // 专题ID
    private String SpecialTopicId;
    @SerializedName("TaskId") // 任务ID
    private String TaskId;
    @SerializedName("CreateTime") // 创建时间
    private String CreateTime;
    @SerializedName("CreatePerson") // 创建人
    private String CreatePerson;
    @SerializedName("ModifyTime") // 修改时间
    private String ModifyTime;
    @SerializedName("ModifyPerson") // 修改人
    private String ModifyPerson;
    @SerializedName("Note") // 备注
    private String Note;
    /**
     * The JSON key contains an underscore that the field name lacks. This annotation is what maps
     * "Tenant_ID" onto TenantID, and without it Gson would look for a key named TenantID.
     */
    @SerializedName("Tenant_ID")
    private String TenantID;

    public String getSpecialTopicTaskId() {
        return SpecialTopicTaskId;
    }

    public void setSpecialTopicTaskId(String specialTopicTaskId) {
        SpecialTopicTaskId = specialTopicTaskId;
    }

    public String getSpecialTopicId() {
        return SpecialTopicId;
    }

    public void setSpecialTopicId(String specialTopicId) {
        SpecialTopicId = specialTopicId;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String taskId) {
        TaskId = taskId;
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

    public String getTenantID() {
        return TenantID;
    }

    public void setTenantID(String tenantID) {
        TenantID = tenantID;
    }
}
