/*
 * Defines the request body for a patrol upload: one updateInfo object that describes the report
 * and who sent it, plus a list of FileRecord entries, one for each attached file. The classes are
 * plain fastjson beans. Each @JSONField name fixes the exact JSON key, so a Java field can be
 * renamed without changing the wire format, but an annotation value cannot. Every value is held as
 * a String, including sizes, times and coordinates, so its format is whatever the code filling the
 * bean writes into it.
 */
package com.torrerio.patrolmodule.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level payload. With fastjson's default settings, a null updateInfo or a null FileRecord list
 * is left out of the JSON rather than written as null.
 */
public class PatrolUploadRequest implements Serializable {

    @JSONField(name = "updateInfo")
    private UpdateInfoBean updateInfo;
    /**
     * The annotation keeps the capital-F key. Without it, fastjson would derive the key from
     * getFileRecord and write it in lower camel case.
     */
    @JSONField(name = "FileRecord")
    private List<FileRecordBean> FileRecord;

    public UpdateInfoBean getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateInfoBean updateInfo) {
        this.updateInfo = updateInfo;
    }

    public List<FileRecordBean> getFileRecord() {
        return FileRecord;
    }

    public void setFileRecord(List<FileRecordBean> FileRecord) {
        this.FileRecord = FileRecord;
    }

    /**
     * Report header: who submitted it, what was observed and where. The accessors are plain field
     * access, with no validation or defaults.
     */
    public static class UpdateInfoBean implements Serializable {

        /**
         * Staff_ID, Staff_user and Staff_name go out as three separate keys. Nothing here derives
         * one from another, so each must be set on its own.
         */
        @JSONField(name = "Staff_ID")
        private String StaffID;
        @JSONField(name = "Staff_user")
        private String StaffUser;
        @JSONField(name = "Staff_name")
        private String StaffName;
        @JSONField(name = "tel")
        private String tel;
        @JSONField(name = "info")
        private String info;
        @JSONField(name = "updateTime")
        private String updateTime;
        @JSONField(name = "disasterType")
        private String disasterType;
        @JSONField(name = "ZHGM")
        private String ZHGM;
        @JSONField(name = "remark")
        private String remark;
        /**
         * A free-form string; this bean imposes no set of allowed values.
         */
        @JSONField(name = "updateType")
        private String updateType;

        /**
         * The last four fields have no annotation, so fastjson names their keys from the getters
         * in lowercase: getXzqh gives xzqh and getLatitude gives latitude.
         */
        private String xzqh;

        private String latitude;

        private String longitude;

        private String address;

        public String getUpdateType() {
            return updateType;
        }

        public void setUpdateType(String updateType) {
            this.updateType = updateType;
        }

        public String getStaffID() {
            return StaffID;
        }

        public void setStaffID(String StaffID) {
            this.StaffID = StaffID;
        }

        public String getStaffUser() {
            return StaffUser;
        }

        public void setStaffUser(String StaffUser) {
            this.StaffUser = StaffUser;
        }

        public String getStaffName() {
            return StaffName;
        }

        public void setStaffName(String StaffName) {
            this.StaffName = StaffName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getDisasterType() {
            return disasterType;
        }

        public void setDisasterType(String disasterType) {
            this.disasterType = disasterType;
        }

        public String getZHGM() {
            return ZHGM;
        }

        public void setZHGM(String ZHGM) {
            this.ZHGM = ZHGM;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getXzqh() {
            return xzqh;
        }

        public void setXzqh(String xzqh) {
            this.xzqh = xzqh;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

    }

    /**
     * One entry for each uploaded file. All its keys are capitalized, unlike the lowercase
     * location keys in UpdateInfoBean, so the two casings must not be mixed when reading the JSON.
     */
    public static class FileRecordBean implements Serializable {

        @JSONField(name = "FileDescribe")
        private String FileDescribe;
        @JSONField(name = "FileName")
        private String FileName;
        /**
         * FileSize is text, so its unit and formatting are decided by whoever sets it; nothing
         * here converts it.
         */
        @JSONField(name = "FileSize")
        private String FileSize;
        @JSONField(name = "FileType")
        private String FileType;
        @JSONField(name = "LensElevation")
        private String LensElevation;
        @JSONField(name = "ShootingTime")
        private String ShootingTime;

        /**
         * FilePath is sent under its own key, next to FileName, so both travel with each record.
         */
        @JSONField(name = "FilePath")
        private String FilePath;

        @JSONField(name = "FilmingLocation")
        private String FilmingLocation;

        /**
         * These coordinates belong to the file record and are written as Longitude and Latitude.
         * They are separate from the report-level lowercase longitude and latitude.
         */
        @JSONField(name = "Longitude")
        private String Longitude;

        @JSONField(name = "Latitude")
        private String Latitude;

        public String getFileDescribe() {
            return FileDescribe;
        }

        public void setFileDescribe(String FileDescribe) {
            this.FileDescribe = FileDescribe;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public String getFileSize() {
            return FileSize;
        }

        public void setFileSize(String FileSize) {
            this.FileSize = FileSize;
        }

        public String getFileType() {
            return FileType;
        }

        public void setFileType(String FileType) {
            this.FileType = FileType;
        }

        public String getLensElevation() {
            return LensElevation;
        }

        public void setLensElevation(String LensElevation) {
            this.LensElevation = LensElevation;
        }

        public String getShootingTime() {
            return ShootingTime;
        }

        public void setShootingTime(String ShootingTime) {
            this.ShootingTime = ShootingTime;
        }

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String filePath) {
            FilePath = filePath;
        }

        public String getFilmingLocation() {
            return FilmingLocation;
        }

        public void setFilmingLocation(String filmingLocation) {
            this.FilmingLocation = filmingLocation;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            this.Longitude = longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            this.Latitude = latitude;
        }
    }
}
