/*
 * Maps one resource version record to the ORMLite table ResourceVersionTable. Each @DatabaseField
 * field becomes a column named after the field, and the getters and setters copy values in and out
 * with no checks or conversions. ORMLite fills instances through the implicit no-arg constructor
 * and the fields, so a row read back carries exactly what was written, nulls included. Sizes,
 * dates and times are kept as free text that nothing in the class parses.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The table name is fixed here, while column names come from the field names, so renaming a field
 * changes its column and an existing database no longer matches it. With no serialVersionUID
 * declared, the JVM derives one from the class shape, so adding or removing a field makes earlier
 * serialized copies unreadable.
 */
@DatabaseTable(tableName = "ResourceVersionTable")
public class ResourceVersionTable implements Serializable {
    /**
     * The database assigns this key when the row is created and ORMLite writes it back into the
     * object; until then it stays 0. Update and delete find the row by this value.
     */
    @DatabaseField(generatedId = true)
    private int id; // 生成id
    /**
     * 版本Id
     */
    @DatabaseField
    private Long resourceVersionId;
    /**
     * 版本名称
     */
    @DatabaseField
    private String resourceVersionName;
    /**
     * 版本大小
     */
    @DatabaseField
    private String resourceVersionSize;
    /**
     * 版本号
     */
    @DatabaseField
    private String resourceVersionCode;
    /**
     * 类型
     */
    @DatabaseField
    private String resourceType;

    /**
     * 类型名称
     */
    @DatabaseField
    private String resourceTypeName;

    /**
     * 发布内容
     */
    @DatabaseField
    private String publishContent;
    /**
     * 发布日期
     */
    @DatabaseField
    private String publishDate;
    /**
     * 工程id
     */
    @DatabaseField
    private Long resourceVersionPId;
    /**
     * 工程号
     */
    @DatabaseField
    private String resourceVersionPCode;
    /**
     * 下载地址
     */
    @DatabaseField
    private String downLoadPath;
    /**
     * 创建时间
     */
    @DatabaseField
    private String createTime;
    /**
     * 创建人
     */
    @DatabaseField
    private String createPerson;
    /**
     * 修改时间
     */
    @DatabaseField
    private String modifyTime;
    /**
     * 修改人
     */
    @DatabaseField
    private String modifyPerson;
    /**
     * 本地路径
     */
    @DatabaseField
    private String localPath;

    /*
     * 文件大小
     */
    @DatabaseField
    private String fileSize;

    public int getId() {
        return id;
    }

    /**
     * Create ignores a value set here and still generates a key, because the field does not allow
     * generated-id inserts. Set it only to aim an update or delete at an existing row.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * This is a Long rather than a long, so a version without an id is stored as NULL and read
     * back as null. Unboxing that to long throws NullPointerException.
     */
    public Long getResourceVersionId() {
        return resourceVersionId;
    }

    public void setResourceVersionId(Long resourceVersionId) {
        this.resourceVersionId = resourceVersionId;
    }

    public String getResourceVersionName() {
        return resourceVersionName;
    }

    public void setResourceVersionName(String resourceVersionName) {
        this.resourceVersionName = resourceVersionName;
    }

    /**
     * The size is text, so any ordering in a query is by characters: "9" sorts after "10". The
     * same holds for fileSize and for the date and time fields.
     */
    public String getResourceVersionSize() {
        return resourceVersionSize;
    }

    public void setResourceVersionSize(String resourceVersionSize) {
        this.resourceVersionSize = resourceVersionSize;
    }

    public String getResourceVersionCode() {
        return resourceVersionCode;
    }

    public void setResourceVersionCode(String resourceVersionCode) {
        this.resourceVersionCode = resourceVersionCode;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getPublishContent() {
        return publishContent;
    }

    public void setPublishContent(String publishContent) {
        this.publishContent = publishContent;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public Long getResourceVersionPId() {
        return resourceVersionPId;
    }

    public void setResourceVersionPId(Long resourceVersionPId) {
        this.resourceVersionPId = resourceVersionPId;
    }

    public String getResourceVersionPCode() {
        return resourceVersionPCode;
    }

    public void setResourceVersionPCode(String resourceVersionPCode) {
        this.resourceVersionPCode = resourceVersionPCode;
    }

    public String getDownLoadPath() {
        return downLoadPath;
    }

    public void setDownLoadPath(String downLoadPath) {
        this.downLoadPath = downLoadPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyPerson() {
        return modifyPerson;
    }

    public void setModifyPerson(String modifyPerson) {
        this.modifyPerson = modifyPerson;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getResourceTypeName() {
        return resourceTypeName;
    }

    public void setResourceTypeName(String resourceTypeName) {
        this.resourceTypeName = resourceTypeName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

}
