/*
 * Gson-mapped request body for a paged query against a named table. It combines paging, an
 * attribute filter string, a geometry filter and a nested group/statistics spec. Callers fill it
 * through setters, and Gson writes each field under the key given by its @SerializedName. The
 * GroupBean → StaBean → WXRSBean/WXCCBean chain becomes nested JSON objects.
 */
package com.torrerio.realtimeearlymodule.entity.request;

import com.google.gson.annotations.SerializedName;
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter;

import java.io.Serializable;

public class RiskZoneRequestData implements Serializable {

    @SerializedName("tableName")
    private String tableName;
    /**
     * size and page are primitives, so an unset value is still sent as 0 rather than left out of
     * the JSON.
     */
    @SerializedName("size")
    private int size;
    @SerializedName("page")
    private int page;
    /**
     * attfilter is sent as an opaque string; with Gson's default settings a null value drops the
     * key entirely.
     */
    @SerializedName("attfilter")
    private String attfilter;

    @SerializedName("group")
    private GroupBean group;
    @SerializedName("geofilter")
    private GeoFilter geofilter;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getAttfilter() {
        return attfilter;
    }

    public void setAttfilter(String attfilter) {
        this.attfilter = attfilter;
    }

    public GroupBean getGroup() {
        return group;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public GeoFilter getGeofilter() {
        return geofilter;
    }

    public void setGeofilter(GeoFilter geofilter) {
        this.geofilter = geofilter;
    }

    /**
     * Serializes as {"sta": {...}}; leaving sta null omits the whole group block under default
     * Gson settings.
     */
    public static class GroupBean {

        @SerializedName("sta")
        private StaBean sta;

        public StaBean getSta() {
            return sta;
        }

        public void setSta(StaBean sta) {
            this.sta = sta;
        }

        /**
         * Carries two entries keyed WXRS and WXCC, each an object holding one $sum string, giving
         * JSON shaped like {"WXRS":{"$sum":...},"WXCC":{"$sum":...}}.
         */
        public static class StaBean {
            @SerializedName("WXRS")
            private WXRSBean WXRS;
            @SerializedName("WXCC")
            private WXCCBean WXCC;

            public WXRSBean getWXRS() {
                return WXRS;
            }

            public void setWXRS(WXRSBean WXRS) {
                this.WXRS = WXRS;
            }

            public WXCCBean getWXCC() {
                return WXCC;
            }

            public void setWXCC(WXCCBean WXCC) {
                this.WXCC = WXCC;
            }

            public static class WXRSBean {
                // serialized by Gson under the key "$sum"
                private String $sum;

                /**
                 * Gson reads and writes the field itself, not these accessors, so renaming
                 * getSum/setSum leaves the JSON unchanged while renaming $sum would change the
                 * key.
                 */
                public String getSum() {
                    return $sum;
                }

                public void setSum(String sum) {
                    $sum = sum;
                }
            }

            public static class WXCCBean {
                // serialized by Gson under the key "$sum"
                private String $sum;

                public String getSum() {
                    return $sum;
                }

                public void setSum(String sum) {
                    $sum = sum;
                }
            }
        }
    }
}
