/*
 * Data holder for one packed disaster report: title, content, spatial info, a note and a list of
 * attached file records, each with its own capture metadata. Fastjson reads the @JSONField names
 * to map each field to a capitalized JSON key. Both classes are Serializable, so the whole report,
 * nested records included, can pass through Java serialization as long as the list given to
 * setFileRecord is itself serializable.
 */
package com.torrerio.disasterreporting.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 灾害速报请求打包上传的信息
 */
public class AssemblyPatUploadRequest implements Serializable {

    @JSONField(name = "InfoCollectTitle")
    private String InfoCollectTitle;
    @JSONField(name = "InfoCollectContent")
    private String InfoCollectContent;
    @JSONField(name = "SpaceInfo")
    private String SpaceInfo;
    @JSONField(name = "FileRecord")
    private List<FileRecordBean> FileRecord;
    private int id;
    @JSONField(name = "Note")
    private String Note;

    /**
     * The public no-argument constructor lets fastjson and Java code create an empty instance and
     * fill it through the setters.
     */
    public AssemblyPatUploadRequest() {
    }

    public String getInfoCollectTitle() {
        return InfoCollectTitle;
    }

    public void setInfoCollectTitle(String InfoCollectTitle) {
        this.InfoCollectTitle = InfoCollectTitle;
    }

    public String getInfoCollectContent() {
        return InfoCollectContent;
    }

    public void setInfoCollectContent(String InfoCollectContent) {
        this.InfoCollectContent = InfoCollectContent;
    }

    public String getSpaceInfo() {
        return SpaceInfo;
    }

    public void setSpaceInfo(String SpaceInfo) {
        this.SpaceInfo = SpaceInfo;
    }

    public List<FileRecordBean> getFileRecord() {
        return FileRecord;
    }

    public void setFileRecord(List<FileRecordBean> FileRecord) {
        this.FileRecord = FileRecord;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    /**
     * One attached file. Every value, including size, shooting time and coordinates, is kept as a
     * String, so number and date formats are whatever the caller writes and are not checked here.
     */
    public static class FileRecordBean implements Serializable {

        @JSONField(name = "FileName")
        private String FileName;
        @JSONField(name = "FilePath")
        private String FilePath;
        @JSONField(name = "FileSize")
        private String FileSize;
        @JSONField(name = "FileDescribe")
        private String FileDescribe;
        @JSONField(name = "FileType")
        private String FileType;
        @JSONField(name = "ShootingTime")
        private String ShootingTime;
        @JSONField(name = "FilmingLocation")
        private String FilmingLocation;
        @JSONField(name = "LensElevation")
        private String LensElevation;
        /**
         * Longitude and Latitude are separate strings and are not tied to FilmingLocation by any
         * code here.
         */
        @JSONField(name = "Longitude")
        private String Longitude;
        @JSONField(name = "Latitude")
        private String Latitude;

        /**
         * Fastjson also uses this no-argument constructor to build each list element when parsing.
         */
        public FileRecordBean() {
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String FilePath) {
            this.FilePath = FilePath;
        }

        public String getFileSize() {
            return FileSize;
        }

        public void setFileSize(String FileSize) {
            this.FileSize = FileSize;
        }

        public String getFileDescribe() {
            return FileDescribe;
        }

        public void setFileDescribe(String FileDescribe) {
            this.FileDescribe = FileDescribe;
        }

        public String getFileType() {
            return FileType;
        }

        public void setFileType(String fileType) {
            FileType = fileType;
        }

        public String getShootingTime() {
            return ShootingTime;
        }

        public void setShootingTime(String ShootingTime) {
            this.ShootingTime = ShootingTime;
        }

        public String getFilmingLocation() {
            return FilmingLocation;
        }

        public void setFilmingLocation(String FilmingLocation) {
            this.FilmingLocation = FilmingLocation;
        }

        public String getLensElevation() {
            return LensElevation;
        }

        public void setLensElevation(String LensElevation) {
            this.LensElevation = LensElevation;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }
    }
}
