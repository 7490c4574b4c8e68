/*
 * Answer of the topic-layer query: a code, a message and the topic rows to cache.
 * (A plain bean: the answer is read with fastjson.)
 */
package com.torrerio.sinfcloud.basecomponent.entity.response;

import com.torrerio.databaselibrary.table.SpecialTopicTable;

import java.util.List;
import java.io.Serializable;

public class GetSpecialLayersResponse implements Serializable {

    private int code;
    private String msg;
    private List<SpecialTopicTable> data;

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

    public List<SpecialTopicTable> getData() {
        return data;
    }

    public void setData(List<SpecialTopicTable> data) {
        this.data = data;
    }
}
