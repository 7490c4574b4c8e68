/*
 * Server answer to a packed upload: a status code (compared with HttpStatusCode.Success) and a
 * message shown when it fails.
 */
package com.torrerio.notebookmodule.entity;

import java.io.Serializable;

public class AssemblyPatResponse implements Serializable {
    private int code;
    private String msg;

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
}
