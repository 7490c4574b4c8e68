/*
 * The signed-in user as one row of UserInfoTable: staff id, name and account, roles and labels
 * (JSON text from the server), the staff info JSON and the phone number.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Every column is text except the generated id, and none is unique. Saving the user again
 * therefore adds a row rather than replacing the old one, unless the caller updates or clears it
 * first.
 */
@DatabaseTable(tableName = "UserInfoTable")
public class UserInfoTable implements Serializable {
    // 自增id
    @DatabaseField(generatedId = true)
    private int id;
    // 员工id
    @DatabaseField
    private String userId;
    // 员工姓名
    @DatabaseField
    private String userName;
    // 员工账号
    @DatabaseField
    private String userNumber;
    // 用户角色
    @DatabaseField
    private String userRole;
    // 用户标签
    @DatabaseField
    private String userLabel;
    // 员工信息
    @DatabaseField
    private String userInfoJson;
    // 手机号
    @DatabaseField
    private String userPhoneNumber;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    /**
     * Roles and labels are each stored as one text value, the JSON as received; a reader must
     * parse it and handle null when it was never set.
     */
    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    /**
     * The whole staff record as JSON text. The other columns are stored on their own, so changing
     * one of them with its setter leaves this JSON unchanged.
     */
    public String getUserInfoJson() {
        return userInfoJson;
    }

    public void setUserInfoJson(String userInfoJson) {
        this.userInfoJson = userInfoJson;
    }

    /**
     * Kept as text, so leading zeros and a + sign stay exactly as entered.
     */
    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }
}
