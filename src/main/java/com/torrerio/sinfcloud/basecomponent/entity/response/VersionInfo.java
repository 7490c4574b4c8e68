/*
 * Holds one app-version record as plain mutable fields with paired getters and setters, filled and
 * read without any validation or conversion.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the fields. Changing them makes
 * previously serialized copies unreadable.
 */
public class VersionInfo implements Serializable {
    /**
     * Typed as Object, so the parsed value keeps whatever type it arrived as, including null.
     * Check it before casting.
     */
    private Object AppVersionPid;
    private String AppVersionPCode;
    /**
     * Dates and times are stored as the text received; nothing here parses them.
     */
    private String PublishDate;
    private String DownLoadPath;
    private String AppVersionCode;
    private String AppVersionName;
    private String CreateTime;
    /**
     * A primitive int, so an absent value reads as 0, which cannot be told apart from an explicit
     * 0. The same holds for HWAudit.
     */
    private int IsMust;
    private String PublishContent;
    /**
     * The size is kept as a String, so any numeric use must parse it and handle a malformed value.
     */
    private String AppVersionSize;
    private int HWAudit;	//华为审核(0:关闭 1:表示开启)

    public Object getAppVersionPid() {
        return AppVersionPid;
    }

    public void setAppVersionPid(Object appVersionPid) {
        AppVersionPid = appVersionPid;
    }

    public String getAppVersionPCode() {
        return AppVersionPCode;
    }

    public void setAppVersionPCode(String appVersionPCode) {
        AppVersionPCode = appVersionPCode;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String getDownLoadPath() {
        return DownLoadPath;
    }

    public void setDownLoadPath(String downLoadPath) {
        DownLoadPath = downLoadPath;
    }

    public String getAppVersionCode() {
        return AppVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        AppVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return AppVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        AppVersionName = appVersionName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getIsMust() {
        return IsMust;
    }

    public void setIsMust(int isMust) {
        IsMust = isMust;
    }

    public String getPublishContent() {
        return PublishContent;
    }

    public void setPublishContent(String publishContent) {
        PublishContent = publishContent;
    }

    public String getAppVersionSize() {
        return AppVersionSize;
    }

    public void setAppVersionSize(String appVersionSize) {
        AppVersionSize = appVersionSize;
    }

    public int getHWAudit() {
        return HWAudit;
    }

    /**
     * The parameter has the field's exact name, so this. is needed. Without it the field would
     * never change.
     */
    public void setHWAudit(int HWAudit) {
        this.HWAudit = HWAudit;
    }
}
