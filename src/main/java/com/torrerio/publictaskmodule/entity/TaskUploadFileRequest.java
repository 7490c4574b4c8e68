/*
 * Holds the request body for one event's upload: a single UpdateInfoBean with the handling record,
 * and a list of FileRecordBean entries, one per attached file. The fastjson @JSONField names set
 * each JSON key exactly as written, so the server sees mixed spellings such as "EventId",
 * "FileRecord" and "checkTime". All data sit in plain fields with getters and setters, with no
 * validation or defaults beyond Java's own.
 */
package com.torrerio.publictaskmodule.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TaskUploadFileRequest implements Serializable {

    /**
     * Key "updateInfo" carries the single handling record and stays null until setUpdateInfo is
     * called.
     */
    @JSONField(name = "updateInfo")
    private UpdateInfoBean updateInfo;
    /**
     * Written under the capitalized key "FileRecord". By fastjson's default the key is left out
     * while the list is null, and an empty list gives an empty array.
     */
    @JSONField(name = "FileRecord")
    private List<FileRecordBean> FileRecord;

    public TaskUploadFileRequest.UpdateInfoBean getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(TaskUploadFileRequest.UpdateInfoBean updateInfo) {
        this.updateInfo = updateInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this request.
     */
    public List<TaskUploadFileRequest.FileRecordBean> getFileRecord() {
        return FileRecord;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list show up here.
     */
    public void setFileRecord(List<TaskUploadFileRequest.FileRecordBean> FileRecord) {
        this.FileRecord = FileRecord;
    }

    /**
     * Handling details for one event. Every value except check is free-form text, and nothing here
     * parses or checks checkTime or any other string.
     */
    public static class UpdateInfoBean {

        @JSONField(name = "handleClient")
        private String handleClient;
        /**
         * Capitalized key "EventId" ties this record to its event. The setter takes a lower-case
         * parameter and assigns the field directly.
         */
        @JSONField(name = "EventId")
        private String EventId;
        @JSONField(name = "remark")
        private String remark;
        @JSONField(name = "processingPerson")
        private String processingPerson;
        @JSONField(name = "checkTime")
        private String checkTime;
        @JSONField(name = "ProcessingMethod")
        private String ProcessingMethod;
        /**
         * A primitive, so it defaults to false and is always written. The String fields, by
         * contrast, are left out while null under fastjson defaults.
         */
        @JSONField(name = "check")
        private boolean check;
        @JSONField(name = "checkType")
        private String checkType;
        @JSONField(name = "rainInfo")
        private String rainInfo;
        @JSONField(name = "checkInfo")
        private String checkInfo;

        public String getEventId() {
            return EventId;
        }

        public void setEventId(String eventId) {
            EventId = eventId;
        }

        /**
         * The boolean-style accessor name isCheck still pairs with the "check" key set by the
         * annotation.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getCheckInfo() {
            return checkInfo;
        }

        public void setCheckInfo(String checkInfo) {
            this.checkInfo = checkInfo;
        }

        public String getRainInfo() {
            return rainInfo;
        }

        public void setRainInfo(String rainInfo) {
            this.rainInfo = rainInfo;
        }

        public String getCheckType() {
            return checkType;
        }

        public void setCheckType(String checkType) {
            this.checkType = checkType;
        }

        public String getProcessingMethod() {
            return ProcessingMethod;
        }

        public void setProcessingMethod(String processingMethod) {
            ProcessingMethod = processingMethod;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public String getProcessingPerson() {
            return processingPerson;
        }

        public void setProcessingPerson(String processingPerson) {
            this.processingPerson = processingPerson;
        }

        public String getHandleClient() {
            return handleClient;
        }

        public void setHandleClient(String handleClient) {
            this.handleClient = handleClient;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Metadata for one attached file. Sizes, coordinates and times are all carried as strings, so
     * any number or date formatting is left to whoever fills them.
     */
    public static class FileRecordBean {
        @JSONField(name = "ShootingTime")
        private String ShootingTime;
        @JSONField(name = "FileDescribe")
        private String FileDescribe;
        @JSONField(name = "FileType")
        private String FileType;
        @JSONField(name = "FileName")
        private String FileName;
        @JSONField(name = "LensElevation")
        private String LensElevation;
        /**
         * FileSize is text, so no unit or numeric range is enforced here.
         */
        @JSONField(name = "FileSize")
        private String FileSize;
        /**
         * Latitude and Longitude are kept as text with no range or format check. Their setters,
         * like those of FilePath and FilmingLocation, assign the capitalized fields from
         * lower-case parameters.
         */
        @JSONField(name = "Latitude")
        private String Latitude;
        @JSONField(name = "FilePath")
        private String FilePath;
        @JSONField(name = "FilmingLocation")
        private String FilmingLocation;
        @JSONField(name = "Longitude")
        private String Longitude;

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
            FilmingLocation = filmingLocation;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }
    }
}
