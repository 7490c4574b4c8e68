/*
 * One function entry of the home and personal pages, stored in PersonalFunctionTable: its name,
 * module id, route, category and order within the category.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Neither categoryName nor index is unique, so two entries can share the same position, and a
 * query ordering by them must allow ties.
 */
@DatabaseTable(tableName = "PersonalFunctionTable")
public class PersonalFunctionTable implements Serializable {
    // 自增id
    @DatabaseField(generatedId = true)
    private int id;
    // 功能名称
    @DatabaseField
    private String Name;
    // 模块id
    @DatabaseField
    private String moduleId;
    // 路由地址
    @DatabaseField
    private String url;
    // 分类名称
    @DatabaseField
    private String categoryName;
    // 排序
    @DatabaseField
    private int index;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The field is named Name with a capital N, so its column is Name. SQLite matches column names
     * without regard to case, so a query on name finds it too.
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * index is an SQL keyword used as a column name; DatabaseUtil.updateTable quotes column names
     * in backticks, so it survives an upgrade.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
