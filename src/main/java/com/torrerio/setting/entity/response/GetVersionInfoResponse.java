/*
 * Answer of the version-history query: code, message and one page
 * of version rows with the total count.
 */
package com.torrerio.setting.entity.response;

import com.torrerio.sinfcloud.basecomponent.entity.response.VersionInfo;

import java.io.Serializable;
import java.util.List;

public class GetVersionInfoResponse implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /** One page: the total number of versions and the rows of this page. */
    public static class DataBean implements Serializable {
        private int count;
        private List<VersionInfo> rows;

        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public List<VersionInfo> getRows() { return rows; }
        public void setRows(List<VersionInfo> rows) { this.rows = rows; }
    }
}
