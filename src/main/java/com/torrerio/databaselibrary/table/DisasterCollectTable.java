/*
 * One disaster report filled in on the device, stored in DisasterCollectTable with the same
 * fields as InfoCollectTable: title, content, place, spatial info, media counts and size, creator,
 * the upload check flag and the upload status (0 not yet uploaded).
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "DisasterCollectTable")
public class DisasterCollectTable implements Serializable {
    // 自增id
    @DatabaseField(generatedId = true)
    private int id;
    // 采集id（多媒体的表单id）
    @DatabaseField
    private String infoCollectId;
    // 标题
    @DatabaseField
    private String infoCollectTitle;
    // 内容
    @DatabaseField
    private String infoCollectContent;
    // 地点名称
    @DatabaseField
    private String infoCollectName;
    // 空间信息
    @DatabaseField
    private String spaceInfo;
    // 上传状态，0为未上传
    @DatabaseField
    private int infoCollectStatus;
    // 是否勾选
    @DatabaseField
    private boolean isCheck;
    // 创建时间
    @DatabaseField
    private String createTime;
    // 创建人
    @DatabaseField
    private String createPerson;
    // 图片数量
    @DatabaseField
    private int imageCount;
    // 视频数量
    @DatabaseField
    private int videoCount;
    // 语音数量
    @DatabaseField
    private int voiceCount;
    // 附件总大小
    @DatabaseField
    private String totalFileSize;
    // 保存日期
    @DatabaseField
    private String saveTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfoCollectId() {
        return infoCollectId;
    }

    public void setInfoCollectId(String infoCollectId) {
        this.infoCollectId = infoCollectId;
    }

    public String getInfoCollectTitle() {
        return infoCollectTitle;
    }

    public void setInfoCollectTitle(String infoCollectTitle) {
        this.infoCollectTitle = infoCollectTitle;
    }

    public String getInfoCollectContent() {
        return infoCollectContent;
    }

    public void setInfoCollectContent(String infoCollectContent) {
        this.infoCollectContent = infoCollectContent;
    }

    public String getInfoCollectName() {
        return infoCollectName;
    }

    public void setInfoCollectName(String infoCollectName) {
        this.infoCollectName = infoCollectName;
    }

    public String getSpaceInfo() {
        return spaceInfo;
    }

    public void setSpaceInfo(String spaceInfo) {
        this.spaceInfo = spaceInfo;
    }

    public int getInfoCollectStatus() {
        return infoCollectStatus;
    }

    public void setInfoCollectStatus(int infoCollectStatus) {
        this.infoCollectStatus = infoCollectStatus;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getVoiceCount() {
        return voiceCount;
    }

    public void setVoiceCount(int voiceCount) {
        this.voiceCount = voiceCount;
    }

    public String getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(String totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }
}
