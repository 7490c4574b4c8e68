/*
 * One search keyword a user entered, as a row of QueryHistoryTable. searchTime is kept as
 * yyyy-MM-dd HH:mm:ss text, so ordering by it in descending text order lists the newest first.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "QueryHistoryTable")
public class QueryHistoryTable implements Serializable {
    // 自增id
    @DatabaseField(generatedId = true)
    private int id;
    // 用户id
    @DatabaseField
    private String userId;
    // 搜索关键字
    @DatabaseField
    private String keyWord;
    // 搜索时间
    @DatabaseField
    private String searchTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }
}
