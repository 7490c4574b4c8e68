/*
 * Answer of the password login request: the server's code and message, and in data the token
 * (with the tenant id) that later calls carry.
 */
package com.torrerio.sinfcloud.loginmodule.entity.response;

import java.io.Serializable;

public class LoginAccountResponse implements Serializable {
    private int code;
    private String msg;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private String token;
        private String tenantID;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTenantID() {
            return tenantID;
        }

        public void setTenantID(String tenantID) {
            this.tenantID = tenantID;
        }
    }
}
