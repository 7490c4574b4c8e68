/*
 * Answer of the device-information upload: a code, a message and the data.
 * (A plain bean: the answer is read with fastjson.)
 */
package com.torrerio.sinfcloud.basecomponent.entity.response;

import java.io.Serializable;

public class UploadDeviceInfoResponse implements Serializable {

    private int code;
    private String msg;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
