/*
 * One period option of the sign-in history (day, week, month, all): its name, start and end time
 * as yyyy-MM-dd HH:mm:ss text, whether it is the selected one, and the list type it belongs to.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "PatrolHistoryCycleTable")
public class PatrolHistoryCycleTable implements Serializable {
    // 自增id
    @DatabaseField(generatedId = true)
    private int id;
    // 周期名称
    @DatabaseField
    private String optionName;
    // 是否选中
    @DatabaseField
    private boolean selection;
    // 开始时间
    @DatabaseField
    private String startTime;
    // 结束时间
    @DatabaseField
    private String endTime;
    // 周期类型
    @DatabaseField
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
