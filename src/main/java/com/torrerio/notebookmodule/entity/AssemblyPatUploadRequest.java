/*
 * Holds one collected record for upload: title, content, note, spatial info and the attached file
 * records. fastjson serializes it under the capitalized keys given in each @JSONField. Being
 * Serializable lets it and its nested FileRecordBean travel in Intents or through Java
 * serialization.
 */
package com.torrerio.notebookmodule.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AssemblyPatUploadRequest implements Serializable {

    /**
     * Not annotated, so fastjson uses the getter-derived name "id". It is 0 when never set.
     */
    private int id;

    @JSONField(name = "InfoCollectTitle")
    private String InfoCollectTitle;

    @JSONField(name = "InfoCollectContent")
    private String InfoCollectContent;

    @JSONField(name = "Note")
    private String Note;

    /**
     * Spatial data is carried as a single string, and nothing here checks its format.
     */
    @JSONField(name = "SpaceInfo")
    private String SpaceInfo;

    /**
     * Stays null until setFileRecord is called, and fastjson by default leaves null values out of
     * the JSON.
     */
    @JSONField(name = "FileRecord")
    private List<FileRecordBean> FileRecord;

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

    /**
     * The parameter is lower-case but still writes the Note field, which is serialized as "Note".
     */
    public void setNote(String note) {
        Note = note;
    }

    /**
     * Static, so each file entry can be built and serialized without an enclosing request. It
     * describes one attached file.
     */
    public static class FileRecordBean implements  Serializable{
        @JSONField(name = "FileName")
        private String FileName;

        @JSONField(name = "FilePath")
        private String FilePath;

        /**
         * Size is text, not a number, so callers choose its unit and format.
         */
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

        /**
         * Kept as a string like the coordinates below, so this class does no numeric parsing or
         * range check.
         */
        @JSONField(name = "LensElevation")
        private String LensElevation;

        @JSONField(name = "Longitude")
        private String Longitude;

        @JSONField(name = "Latitude")
        private String Latitude;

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

        public void setFileType(String FileType) {
            this.FileType = FileType;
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
