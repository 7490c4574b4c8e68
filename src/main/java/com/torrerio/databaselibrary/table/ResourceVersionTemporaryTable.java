/*
 * Maps a resource version record to its own ORMLite table, ResourceVersionTemporaryTable, with the
 * same columns as ResourceVersionTable except that resourceTypeName and fileSize are absent. The
 * two classes share no supertype, so any copy between them has to go field by field through the
 * accessors, and those two values have no place here. All accessors are plain and unchecked, and
 * sizes and dates are kept as text exactly as given.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Column names come from the field names, so names kept identical to ResourceVersionTable's refer
 * to the same columns in both tables. Renaming a field here changes only this table's schema.
 */
@DatabaseTable(tableName = "ResourceVersionTemporaryTable")
public class ResourceVersionTemporaryTable implements Serializable {
    /**
     * The database assigns this key on create and ORMLite writes it back. It numbers rows within
     * this table only, so it is not tied to the id of any ResourceVersionTable row.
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Each table generates its own id, so resourceVersionId, not id, is the field both tables
     * share for identifying the same version.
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

    /**
     * This is a Long wrapper: an unset project id is stored as NULL, and unboxing the null result
     * to long throws NullPointerException.
     */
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
}
