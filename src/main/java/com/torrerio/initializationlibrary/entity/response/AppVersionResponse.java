/*
 * Answer of the mobile version check: code, message and the newest version's information
 * (its code, update status, download address).
 */
package com.torrerio.initializationlibrary.entity.response;

import java.io.Serializable;

/**
 * The code and msg fields describe the whole answer, while data carries the version details.
 */
public class AppVersionResponse implements Serializable {

    private int code;
    private String msg;
    /**
     * This field is null until it is set, for example when the answer carries no version details.
     */
    private AppVersionInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AppVersionInfo getData() {
        return data;
    }

    public void setData(AppVersionInfo data) {
        this.data = data;
    }

    /** One published version: 0 no update needed, 2 forced update. */
    public static class AppVersionInfo implements Serializable {

        /**
         * These fields are boxed Integers, so they are null until set. Unboxing one to int before
         * a null check would throw NullPointerException.
         */
        private Integer versionCode;
        private Integer updateStatus;
        /**
         * The address from which the newer package can be fetched.
         */
        private String downloadUrl;

        public Integer getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }

        public Integer getUpdateStatus() {
            return updateStatus;
        }

        public void setUpdateStatus(Integer updateStatus) {
            this.updateStatus = updateStatus;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
