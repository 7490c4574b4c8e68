/*
 * Represents one message as an ORMLite row in MessageTable and as a Gson object, linking to a task
 * and, through MapElementCollectId, to a collected record. Values arrive through the setters or
 * Gson and are stored unchanged. The read flag is a stored column, so marking a message read means
 * setting it and then updating the row.
 */
package com.torrerio.databaselibrary.table;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Serializable allows a message to pass through Java serialization. The implicit constructor
 * serves ORMLite and Gson.
 */
@DatabaseTable(tableName = "MessageTable")
public class MessageTable implements Serializable {

    // 表格id
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * 任务ID
     */
    @SerializedName("TaskId")
    @DatabaseField
    private Long TaskId;

    /**
     * 员工ID_用户
     */
    @SerializedName("Staff_User")
    @DatabaseField
    private String Staff_User;

    /**
     * 要素采集ID
     */
    @SerializedName("MapElementCollectId")
    @DatabaseField
    private Long MapElementCollectId;

    /**
     * 创建时间
     */
    @SerializedName("CreateTime")
    @DatabaseField
    private String CreateTime;

    /**
     * 消息类型
     */
    @SerializedName("MessageType")
    @DatabaseField
    private String MessageType;

    /**
     * 消息名称
     */
    @SerializedName("MessageName")
    @DatabaseField
    private String MessageName;

    /**
     * 用户id
     */
    @SerializedName("userId")
    @DatabaseField
    private String userId;

    /**
     * 审核状态
     */
    @SerializedName("AuditStatus")
    @DatabaseField
    private int AuditStatus;

    /**
     * 客户端标识
     */
    @SerializedName("ClientCode")
    @DatabaseField
    private String ClientCode;

    /**
     * 消息内容
     */
    @SerializedName("MessageContent")
    @DatabaseField
    private String MessageContent;

    /**
     * 是否已读取
     */
    @SerializedName("read")
    @DatabaseField
    private boolean read;

    /**
     * Database-assigned local id, separate from any server identifier. It is 0 until the row is
     * created.
     */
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

    /**
     * Staff_User keeps its underscore in the accessor names, and its JSON key is also
     * "Staff_User".
     */
    public String getStaff_User() {
        return Staff_User;
    }

    public void setStaff_User(String staff_User) {
        Staff_User = staff_User;
    }

    public Long getMapElementCollectId() {
        return MapElementCollectId;
    }

    public void setMapElementCollectId(Long mapElementCollectId) {
        MapElementCollectId = mapElementCollectId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getMessageName() {
        return MessageName;
    }

    public void setMessageName(String messageName) {
        MessageName = messageName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * AuditStatus is an int here but a String in ElementTable and MapElementCollectTable, so
     * values cannot be copied across without conversion. A missing JSON key leaves 0.
     */
    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        AuditStatus = auditStatus;
    }

    public String getClientCode() {
        return ClientCode;
    }

    public void setClientCode(String clientCode) {
        ClientCode = clientCode;
    }

    public String getMessageContent() {
        return MessageContent;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    /**
     * read is false for new instances and for messages parsed without a "read" key. Only setRead
     * changes it.
     */
    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

}
