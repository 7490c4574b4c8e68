/*
 * One node of the system tree of function modules as the server sends it (Id, Name, Level, Index,
 * ParentId, Url), stored in FunctionalModuleTable. The server Id is the key, and children are found
 * by ParentId. bitmapIcon is only set for display and is not stored.
 */
package com.torrerio.databaselibrary.table;

import android.graphics.Bitmap;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "FunctionalModuleTable")
public class FunctionalModuleTable implements Serializable {
    // 模块id
    @DatabaseField(id = true)
    private String Id;
    // 模块名称
    @DatabaseField
    private String Name;
    // 层级
    @DatabaseField
    private String Level;
    // 排序
    @DatabaseField
    private int Index;
    // 父级id
    @DatabaseField
    private String ParentId;
    // 路由地址
    @DatabaseField
    private String Url;
    // 图标，仅用于显示
    private transient Bitmap bitmapIcon;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public Bitmap getBitmapIcon() {
        return bitmapIcon;
    }

    public void setBitmapIcon(Bitmap bitmapIcon) {
        this.bitmapIcon = bitmapIcon;
    }
}
