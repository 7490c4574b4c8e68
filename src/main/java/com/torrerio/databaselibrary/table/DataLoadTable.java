/*
 * Records one data file as a row of DataLoadTable: where it lives, its name in several forms, its
 * size and type, who created it and when, and which topic and plan it belongs to. Every value is
 * stored exactly as given; no field is derived from another. The path, folder, full name, bare
 * name and suffix must therefore be kept consistent by whoever fills the record. ORMLite assigns
 * id when the row is first created.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "DataLoadTable")
public class DataLoadTable implements Serializable {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String createPerson;  //创建人

    @DatabaseField
    private String createTime;  //创建时间

    @DatabaseField
    private String filePath;// 文件路径

    /**
     * fileName, fileNotSuffixFileName and fileSuffix are three independent columns, so renaming a
     * file means updating all three. For example, report.shp would need report.shp, report and the
     * suffix set separately, and whether the suffix keeps its dot is up to the caller.
     */
    @DatabaseField
    private String fileName;// 文件名称(带后缀名)

    @DatabaseField
    private String fileNotSuffixFileName;// 文件名称(不带后缀名的)

    @DatabaseField
    private String fileSuffix;// 文件的后缀名

    @DatabaseField
    private String fileType;  //文件类型
    /**
     * fileSize is stored as text, so its unit and format are whatever the writer chose. Sorting by
     * it in SQL compares strings, which puts 10 before 9.
     */
    @DatabaseField
    private String fileSize;// 文件大小

    /**
     * fileFolderPath is stored alongside filePath rather than worked out from it, so changing one
     * does not update the other.
     */
    @DatabaseField
    private String fileFolderPath;// 文件所在文件夹路径

    /**
     * The topic name and topic id are separate columns, as are the plan id and plan name below;
     * nothing checks that each pair belongs together.
     */
    @DatabaseField
    private String fileContainName; //文件所属的专题名称

    @DatabaseField
    private String fileContainId;  //文件所属的专题Id

    @DatabaseField
    private String subjectId;//文件所属计划ID

    @DatabaseField
    private String subjectName;//文件所属计划名称

    @DatabaseField
    private String subfileNumber;//子数据编号


    /**
     * isShow and dataType are ints that read as 0 when never set; the meaning of each value is
     * fixed by the code that writes them, not here.
     */
    @DatabaseField
    private int isShow;// 是否显示到列表

    @DatabaseField
    private int dataType;//数据类型

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }



    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileNotSuffixFileName() {
        return fileNotSuffixFileName;
    }

    public void setFileNotSuffixFileName(String fileNotSuffixFileName) {
        this.fileNotSuffixFileName = fileNotSuffixFileName;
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

    public String getFileFolderPath() {
        return fileFolderPath;
    }

    public void setFileFolderPath(String fileFolderPath) {
        this.fileFolderPath = fileFolderPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSubfileNumber() {
        return subfileNumber;
    }

    public void setSubfileNumber(String subfileNumber) {
        this.subfileNumber = subfileNumber;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getFileContainName() {
        return fileContainName;
    }

    public void setFileContainName(String fileContainName) {
        this.fileContainName = fileContainName;
    }

    public String getFileContainId() {
        return fileContainId;
    }

    public void setFileContainId(String fileContainId) {
        this.fileContainId = fileContainId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
