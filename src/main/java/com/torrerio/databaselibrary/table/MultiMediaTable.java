/*
 * One media attachment (photo, video or voice) of a form, stored in MultiMediaTable: owner, form
 * and folder it belongs to, its file, size and shooting information.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "MultiMediaTable")
public class MultiMediaTable implements Serializable {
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
    // 文件路径
    @DatabaseField
    private String filePath;
    // 文件大小
    @DatabaseField
    private String fileSize;
    // 文件字节数
    @DatabaseField
    private long mediaSize;
    // 文件后缀
    @DatabaseField
    private String fileSuffix;
    // 文件状态
    @DatabaseField
    private String fileState;
    // 上传状态
    @DatabaseField
    private int fileStatus;
    // 描述（语音为时长）
    @DatabaseField
    private String desc;
    // 拍摄时间
    @DatabaseField
    private String shootingTime;
    // 拍摄经度
    @DatabaseField
    private String shootingLongitude;
    // 拍摄纬度
    @DatabaseField
    private String shootingLatitude;
    // 拍摄海拔
    @DatabaseField
    private String shootingAltitude;
    // 拍摄地点
    @DatabaseField
    private String filmingLocation;
    // 镜头仰角（语音为时长文本）
    @DatabaseField
    private String lensElevationAngle;
    // 视频缩略图路径
    @DatabaseField
    private String thumbnailPath;

    /**
     * Stays 0 on a new instance. When ORMLite creates the row, SQLite assigns the key and it is
     * written back here, and ORMLite's DAO update and delete find the row by this value.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    /**
     * fileType is a text column, so a query or comparison must use the code as a string, such as
     * "1", while fileStatus is an int column.
     */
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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * fileSize is free text and mediaSize the byte count. They are separate columns and neither
     * setter touches the other, so both must be set to keep them in step.
     */
    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * A long, so a file larger than 2,147,483,647 bytes still fits; a row saved without calling
     * setMediaSize holds 0.
     */
    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileState() {
        return fileState;
    }

    public void setFileState(String fileState) {
        this.fileState = fileState;
    }

    /**
     * fileStatus is an int kept apart from the text column fileState; setting one leaves the other
     * as it was, and an unset value is stored as 0.
     */
    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    /**
     * desc is an SQL keyword used as a column name; DatabaseUtil.updateTable wraps each column
     * name in backticks, so it still copies across on upgrade.
     */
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

    /**
     * Longitude, latitude and altitude are stored as the text they were set with. Nothing here
     * parses them or checks their range, so a reader converting them has to handle null and
     * non-numeric values.
     */
    public String getShootingLongitude() {
        return shootingLongitude;
    }

    public void setShootingLongitude(String shootingLongitude) {
        this.shootingLongitude = shootingLongitude;
    }

    public String getShootingLatitude() {
        return shootingLatitude;
    }

    public void setShootingLatitude(String shootingLatitude) {
        this.shootingLatitude = shootingLatitude;
    }

    public String getShootingAltitude() {
        return shootingAltitude;
    }

    public void setShootingAltitude(String shootingAltitude) {
        this.shootingAltitude = shootingAltitude;
    }

    public String getFilmingLocation() {
        return filmingLocation;
    }

    public void setFilmingLocation(String filmingLocation) {
        this.filmingLocation = filmingLocation;
    }

    public String getLensElevationAngle() {
        return lensElevationAngle;
    }

    public void setLensElevationAngle(String lensElevationAngle) {
        this.lensElevationAngle = lensElevationAngle;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
