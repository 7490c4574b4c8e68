/*
 * One downloaded report package, stored in ReportDownloadTable under the form (informationId) and
 * file it belongs to. Once unzipped, the folder and the number of files it holds are kept so a
 * later read can tell whether the package is still complete.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * informationId and fileId are not unique here, so downloading the same file again adds a second
 * row unless the caller updates the existing one.
 */
@DatabaseTable(tableName = "ReportDownloadTable")
public class ReportDownloadTable implements Serializable {
    // 自增id
    @DatabaseField(generatedId = true)
    private int id;
    // 表单id
    @DatabaseField
    private String informationId;
    // 文件id
    @DatabaseField
    private String fileId;
    // 文件名称
    @DatabaseField
    private String fileName;
    // 不带后缀的文件名
    @DatabaseField
    private String fileNameNotSuffix;
    // 文件后缀
    @DatabaseField
    private String fileSuffix;
    // 文件大小
    @DatabaseField
    private String fileSize;
    // 文件路径
    @DatabaseField
    private String filePath;
    // 下载时间
    @DatabaseField
    private String downloadTime;
    // 解压文件夹路径
    @DatabaseField
    private String unZipFileFolderPath;
    // 解压文件数量
    @DatabaseField
    private int zipFileCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInformationId() {
        return informationId;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Stored as its own column beside fileName and fileSuffix, and nothing here derives it from
     * them. For report.zip the caller itself sets fileName to report.zip, this to report, and
     * fileSuffix in whatever form it uses.
     */
    public String getFileNameNotSuffix() {
        return fileNameNotSuffix;
    }

    public void setFileNameNotSuffix(String fileNameNotSuffix) {
        this.fileNameNotSuffix = fileNameNotSuffix;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    /**
     * Null until the package has been unzipped and this setter called, so a row with filePath set
     * and this still null has not been recorded as unpacked.
     */
    public String getUnZipFileFolderPath() {
        return unZipFileFolderPath;
    }

    public void setUnZipFileFolderPath(String unZipFileFolderPath) {
        this.unZipFileFolderPath = unZipFileFolderPath;
    }

    /**
     * A row saved before unzipping holds the int default 0. Comparing this count with the files
     * now in unZipFileFolderPath, for example 12 recorded against 11 found, shows that a file has
     * gone missing.
     */
    public int getZipFileCount() {
        return zipFileCount;
    }

    public void setZipFileCount(int zipFileCount) {
        this.zipFileCount = zipFileCount;
    }
}
