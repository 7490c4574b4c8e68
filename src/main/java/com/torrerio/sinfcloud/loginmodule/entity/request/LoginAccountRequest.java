/*
 * Body of the password login request: the user name, the RSA-encrypted password and the tenant id.
 */
package com.torrerio.sinfcloud.loginmodule.entity.request;

import java.io.Serializable;

public class LoginAccountRequest implements Serializable {
    private String username;
    private String password;
    private String tenantID;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTenantID() {
        return tenantID;
    }

    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }
}
