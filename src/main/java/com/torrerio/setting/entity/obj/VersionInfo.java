/*
 * Serializable holder for one app version record: identifiers, version code and name, publish and
 * creation times, download path, size, content text and an int flag. Each setter stores its
 * argument as given, and each getter returns it unchanged, with no validation or conversion.
 * Parsing of dates, sizes or codes is left to callers. Because it implements Serializable, an
 * instance can be passed through Java serialization, for example as an Android Intent extra.
 */
package com.torrerio.setting.entity.obj;

import java.io.Serializable;

/**
 * 描述:版本信息
 */

public class VersionInfo implements Serializable {

    /**
     * Typed as Object, so it accepts any value, including null; readers must check or cast its
     * runtime type.
     */
    private Object AppVersionPid;
    private String AppVersionPCode;
    private String PublishDate;
    private String DownLoadPath;
    /**
     * Held as a string, so equals or compareTo on two codes is textual, not numeric: "10" sorts
     * before "9".
     */
    private String AppVersionCode;
    private String AppVersionName;
    private String CreateTime;
    /**
     * Primitive int, so a new instance reads 0 here rather than null until the setter is called.
     */
    private int IsMust;
    private String PublishContent;
    private String AppVersionSize;

    public Object getAppVersionPid() {
        return AppVersionPid;
    }

    public void setAppVersionPid(Object AppVersionPid) {
        this.AppVersionPid = AppVersionPid;
    }

    public String getAppVersionPCode() {
        return AppVersionPCode;
    }

    public void setAppVersionPCode(String AppVersionPCode) {
        this.AppVersionPCode = AppVersionPCode;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String PublishDate) {
        this.PublishDate = PublishDate;
    }

    public String getDownLoadPath() {
        return DownLoadPath;
    }

    public void setDownLoadPath(String DownLoadPath) {
        this.DownLoadPath = DownLoadPath;
    }

    public String getAppVersionCode() {
        return AppVersionCode;
    }

    public void setAppVersionCode(String AppVersionCode) {
        this.AppVersionCode = AppVersionCode;
    }

    public String getAppVersionName() {
        return AppVersionName;
    }

    public void setAppVersionName(String AppVersionName) {
        this.AppVersionName = AppVersionName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getIsMust() {
        return IsMust;
    }

    public void setIsMust(int IsMust) {
        this.IsMust = IsMust;
    }

    public String getPublishContent() {
        return PublishContent;
    }

    public void setPublishContent(String PublishContent) {
        this.PublishContent = PublishContent;
    }

    public String getAppVersionSize() {
        return AppVersionSize;
    }

    public void setAppVersionSize(String AppVersionSize) {
        this.AppVersionSize = AppVersionSize;
    }
}
