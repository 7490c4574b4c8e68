/*
 * Body of a feedback upload: the question type, description,
 * contact, note, creator and time the feedback screens fill, and one record per attached file. The six
 * fields go out under the server's column names, the ones the opinion history queries (CreatePerson, ...).
 */
package com.torrerio.setting.entity.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Plain Serializable bean that the feedback screens fill through setters and that fastjson turns
 * into the upload body through its getters. The getter annotations fix the JSON key names, and the
 * attached files go out as a nested list of FileRecordBean.
 */
public class FeedbackRequest implements Serializable {
    private String questionType;
    private String questionDescription;
    private String contactWay;
    private String note;
    /**
     * createPerson and createTime are set by the caller; nothing in this bean fills them.
     */
    private String createPerson;
    private String createTime;
    private List<FileRecordBean> fileRecord;

    /**
     * fastjson takes the key from this annotation, so the field is written as "QuestionType"
     * rather than "questionType"; renaming the getter leaves the key unchanged.
     */
    @JSONField(name = "QuestionType")
    public String getQuestionType() { return questionType; }
    public void setQuestionType(String questionType) { this.questionType = questionType; }
    @JSONField(name = "QuestionDescription")
    public String getQuestionDescription() { return questionDescription; }
    public void setQuestionDescription(String questionDescription) { this.questionDescription = questionDescription; }
    @JSONField(name = "ContactWay")
    public String getContactWay() { return contactWay; }
    public void setContactWay(String contactWay) { this.contactWay = contactWay; }
    @JSONField(name = "Note")
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    @JSONField(name = "CreatePerson")
    public String getCreatePerson() { return createPerson; }
    public void setCreatePerson(String createPerson) { this.createPerson = createPerson; }
    @JSONField(name = "CreateTime")
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    /**
     * Without an annotation, this list goes out under the getter-derived key "fileRecord"; with
     * fastjson's default settings, a null list is left out of the body.
     */
    public List<FileRecordBean> getFileRecord() { return fileRecord; }
    public void setFileRecord(List<FileRecordBean> fileRecord) { this.fileRecord = fileRecord; }

    /** One attached file: its name, type, path relative to the upload folder, size, time and place. */
    public static class FileRecordBean implements Serializable {
        /**
         * Every value here is text, sizes and coordinates included, so callers format numbers
         * before setting them.
         */
        private String fileName;
        private String fileType;
        private String filePath;
        private String fileSize;
        private String fileDescribe;
        private String shootingTime;
        private String lensElevation;
        private String longitude;
        private String latitude;

        /**
         * No getter here carries an annotation, so the keys are the bean property names, such as
         * "fileName" and "shootingTime".
         */
        public String getFileName() { return fileName; }
        public void setFileName(String fileName) { this.fileName = fileName; }
        public String getFileType() { return fileType; }
        public void setFileType(String fileType) { this.fileType = fileType; }
        public String getFilePath() { return filePath; }
        public void setFilePath(String filePath) { this.filePath = filePath; }
        public String getFileSize() { return fileSize; }
        public void setFileSize(String fileSize) { this.fileSize = fileSize; }
        public String getFileDescribe() { return fileDescribe; }
        public void setFileDescribe(String fileDescribe) { this.fileDescribe = fileDescribe; }
        public String getShootingTime() { return shootingTime; }
        public void setShootingTime(String shootingTime) { this.shootingTime = shootingTime; }
        public String getLensElevation() { return lensElevation; }
        public void setLensElevation(String lensElevation) { this.lensElevation = lensElevation; }
        /**
         * Longitude and latitude are separate strings, and nothing here checks their range or
         * format.
         */
        public String getLongitude() { return longitude; }
        public void setLongitude(String longitude) { this.longitude = longitude; }
        public String getLatitude() { return latitude; }
        public void setLatitude(String latitude) { this.latitude = latitude; }
    }
}
