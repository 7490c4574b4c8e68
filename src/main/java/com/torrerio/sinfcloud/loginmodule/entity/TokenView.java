/*
 * Serializable holder for the data returned by a login request: a token string and a hasBind flag,
 * read and set through plain accessors.
 */
package com.torrerio.sinfcloud.loginmodule.entity;

import java.io.Serializable;

/**
 * 登陆请求获得数据
 */
public class TokenView  implements Serializable {
    /**
     * The Boolean is boxed and may be null, so unboxing getHasBind() into a boolean throws
     * NullPointerException when it is unset.
     */
    Boolean hasBind ;
    String token;

    public Boolean getHasBind() {
        return hasBind;
    }

    public void setHasBind(Boolean hasBind) {
        this.hasBind = hasBind;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
