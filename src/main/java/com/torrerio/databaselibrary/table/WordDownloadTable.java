/*
 * One downloaded document file, stored in WordDownloadTable per user and form.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Column for column the same as WebDownloadTable, but a separate table, so a file recorded in one
 * is not found by a query on the other.
 */
@DatabaseTable(tableName = "WordDownloadTable")
public class WordDownloadTable implements Serializable {
    // 自增id
    @DatabaseField(generatedId = true)
    private int id;
    // 用户id
    @DatabaseField
    private String userId;
    // 表单id
    @DatabaseField
    private String formId;
    // 文件id
    @DatabaseField
    private String fileId;
    // 文件名称
    @DatabaseField
    private String fileName;
    // 不带后缀的文件名
    @DatabaseField
    private String fileNameNotSuffix;
    // 文件后缀
    @DatabaseField
    private String fileSuffix;
    // 文件大小
    @DatabaseField
    private String fileSize;
    // 文件路径
    @DatabaseField
    private String filePath;
    // 下载时间
    @DatabaseField
    private String downloadTime;

    /**
     * 0 until ORMLite creates the row, then the key SQLite generated; the DAO's update and delete
     * use it to find the row.
     */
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

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * fileNameNotSuffix is its own column, not computed from fileName and fileSuffix, so changing
     * fileName leaves it as it was.
     */
    public String getFileNameNotSuffix() {
        return fileNameNotSuffix;
    }

    public void setFileNameNotSuffix(String fileNameNotSuffix) {
        this.fileNameNotSuffix = fileNameNotSuffix;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    /**
     * fileSize is text, so ordering rows by it compares characters: "9 MB" sorts after "10 MB"
     * though it is smaller.
     */
    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Records where the file was saved; deleting that file does not remove or change this row.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }
}
