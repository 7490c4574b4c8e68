/*
 * A media attachment held apart from MultiMediaTable while a form is being edited, stored in
 * MultiMediaTempTable with the columns its DAO reads.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Has 11 of MultiMediaTable's columns, each with the same name and type there, so a row can be
 * copied across field by field. In such a copy the columns only MultiMediaTable has (filePath,
 * mediaSize, the shooting place and so on) stay null or 0. The two are separate tables, so rows
 * here and in MultiMediaTable can share a multiMediaId with no link kept between them.
 */
@DatabaseTable(tableName = "MultiMediaTempTable")
public class MultiMediaTempTable implements Serializable {
    // 自增id
    @DatabaseField(generatedId = true)
    private int id;
    // 多媒体id
    @DatabaseField
    private String multiMediaId;
    // 用户id
    @DatabaseField
    private String userId;
    // 表单id
    @DatabaseField
    private String formId;
    // 文件夹id
    @DatabaseField
    private String folderId;
    // 父级id
    @DatabaseField
    private String parentId;
    // 类型：1照片 2视频 3语音 10语音
    @DatabaseField
    private String fileType;
    // 文件名称
    @DatabaseField
    private String fileName;
    // 上传状态
    @DatabaseField
    private int fileStatus;
    // 描述（语音为时长）
    @DatabaseField
    private String desc;
    // 拍摄时间
    @DatabaseField
    private String shootingTime;

    /**
     * Generated by this table on create, so it need not equal the id of a matching MultiMediaTable
     * row; multiMediaId is the field both tables share.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * multiMediaId has no unique constraint here, so saving the same attachment twice gives two
     * rows.
     */
    public String getMultiMediaId() {
        return multiMediaId;
    }

    public void setMultiMediaId(String multiMediaId) {
        this.multiMediaId = multiMediaId;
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

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * An int column, as in MultiMediaTable; a row saved without setting it stores 0.
     */
    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShootingTime() {
        return shootingTime;
    }

    public void setShootingTime(String shootingTime) {
        this.shootingTime = shootingTime;
    }
}
