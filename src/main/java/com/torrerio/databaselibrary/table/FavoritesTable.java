/*
 * Stores one favorite as an ORMLite row in FavoritesTable, holding a name, a spatial value with
 * its type, creator details and the id of the favorited element. It carries no JSON annotations,
 * so any Gson use maps keys to the field names as written.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Favorites
 */
@DatabaseTable(tableName="FavoritesTable")
public class FavoritesTable implements Serializable {

    /**
     * 表格的id
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * 空间位置
     */
    @DatabaseField
    private String spaceInfo;

    /**
     * 收藏夹的名字
     */
    @DatabaseField
    private String favoritesName;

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
     * 收藏夹的类型
     */
    @DatabaseField
    private int favoritesType;

    /**
     * 是否在批量框中
     */
    @DatabaseField
    private boolean iaBatch;

    /**
     * 是否选中
     */
    @DatabaseField
    private boolean isCheck;

    /**
     * 空间类型
     */
    @DatabaseField
    private String spaceInfoType;

    /**
     * 收藏元素的Id
     */
    @DatabaseField
    private String elementId;

    /**
     * id is set by the database when the row is created, so a new instance holds 0 until then.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSpaceInfo() {
        return spaceInfo;
    }

    public void setSpaceInfo(String spaceInfo) {
        this.spaceInfo = spaceInfo;
    }

    public String getFavoritesName() {
        return favoritesName;
    }

    public void setFavoritesName(String favoritesName) {
        this.favoritesName = favoritesName;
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

    public int getFavoritesType() {
        return favoritesType;
    }

    public void setFavoritesType(int favoritesType) {
        this.favoritesType = favoritesType;
    }

    /**
     * The getter and setter keep the spelling iaBatch. ORMLite names the column after the field,
     * not the accessor.
     */
    public boolean isIaBatch() {
        return iaBatch;
    }

    public void setIaBatch(boolean iaBatch) {
        this.iaBatch = iaBatch;
    }

    /**
     * The field isCheck and the method isCheck() share a name, which Java allows because fields
     * and methods have separate namespaces. The stored column is isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getSpaceInfoType() {
        return spaceInfoType;
    }

    public void setSpaceInfoType(String spaceInfoType) {
        this.spaceInfoType = spaceInfoType;
    }

    /**
     * elementId is a plain String column. Nothing in this class checks that the element it names
     * exists.
     */
    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }
}
