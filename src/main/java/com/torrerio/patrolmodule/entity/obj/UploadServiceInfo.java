/*
 * Serializable holder that pairs the JSON text of an upload with the zip file to send and a
 * boolean flag, so all three can be passed around as one object.
 */
package com.torrerio.patrolmodule.entity.obj;

import java.io.File;
import java.io.Serializable;

public class UploadServiceInfo implements Serializable {

    /**
     * 上传的参数
     */
    private String uploadJson;

    /**
     * 上传源文件
     */
    private File zipFile;

    private boolean aBoolean;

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

    /**
     * The accessor names follow the field name as it stands, which gives isaBoolean and
     * setaBoolean.
     */
    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
