/*
 * Serializable holder for one upload, from which FileUploadService.fileUpload reads the zip file
 * and the JSON text to build its multipart request.
 */
package com.torrerio.notebookmodule.entity.obj;

import java.io.File;
import java.io.Serializable;

public class UploadServiceInfo implements Serializable{
    private String uploadJson;
    private boolean aBoolean;
    /**
     * Must be non-null before fileUpload, which calls getName on it.
     */
    private File zipFile;

    public String getUploadJson() {
        return uploadJson;
    }

    public void setUploadJson(String uploadJson) {
        this.uploadJson = uploadJson;
    }

    public File getZipFile() {
        return zipFile;
    }

    public void setZipFile(File zipFile) {
        this.zipFile = zipFile;
    }

    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
