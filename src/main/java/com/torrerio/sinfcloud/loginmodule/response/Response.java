/*
 * Answer of the phone login request: the server's code and message, and in data the token with
 * the flag telling whether the phone is bound to an account.
 */
package com.torrerio.sinfcloud.loginmodule.response;

import com.torrerio.sinfcloud.loginmodule.entity.TokenView;

import java.io.Serializable;

public class Response implements Serializable {
    private int code;
    private String msg;
    private TokenView data;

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

    public TokenView getData() {
        return data;
    }

    public void setData(TokenView data) {
        this.data = data;
    }
}
