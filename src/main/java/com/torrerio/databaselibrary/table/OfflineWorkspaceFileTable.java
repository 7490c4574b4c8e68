/*
 * The downloaded offline workspace package: its zip file, version, password, and once unzipped
 * the workspace file name and path, stored in OfflineWorkspaceFileTable.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Holds both ends of an unzip: fileZipPath points at the downloaded package and workspacePath at
 * the unpacked workspace. Each is set by its own setter, so a row saved before unzipping has
 * workspaceName and workspacePath null. Nothing in the class ties the two paths together or checks
 * that the files exist.
 */
@DatabaseTable(tableName = "OfflineWorkspaceFileTable")
public class OfflineWorkspaceFileTable implements Serializable {
    // 自增id
    @DatabaseField(generatedId = true)
    private int id;
    // 文件名称
    @DatabaseField
    private String fileName;
    // 当前版本
    @DatabaseField
    private String currentVersion;
    // 工作空间名称
    @DatabaseField
    private String workspaceName;
    // 工作空间路径
    @DatabaseField
    private String workspacePath;
    // 工作空间密码
    @DatabaseField
    private String workspacePassword;
    // 压缩包路径
    @DatabaseField
    private String fileZipPath;
    // 文件大小
    @DatabaseField
    private String fileSize;
    // 文件后缀
    @DatabaseField
    private String fileSuffix;
    // 更新时间
    @DatabaseField
    private String updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The version is text, so comparing two versions as strings goes character by character: "10"
     * sorts before "9". A numeric comparison needs the text parsed first.
     */
    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getWorkspaceName() {
        return workspaceName;
    }

    public void setWorkspaceName(String workspaceName) {
        this.workspaceName = workspaceName;
    }

    public String getWorkspacePath() {
        return workspacePath;
    }

    public void setWorkspacePath(String workspacePath) {
        this.workspacePath = workspacePath;
    }

    public String getWorkspacePassword() {
        return workspacePassword;
    }

    public void setWorkspacePassword(String workspacePassword) {
        this.workspacePassword = workspacePassword;
    }

    public String getFileZipPath() {
        return fileZipPath;
    }

    public void setFileZipPath(String fileZipPath) {
        this.fileZipPath = fileZipPath;
    }

    /**
     * fileSize is text as set, not a byte count, so it cannot be summed or ordered by size without
     * parsing.
     */
    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    /**
     * updateTime is plain text too; it orders by time only if every writer uses one fixed-width
     * format.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
