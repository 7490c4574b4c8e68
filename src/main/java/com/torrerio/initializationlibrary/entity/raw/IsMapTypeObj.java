/*
 * Holds whether the map is an iMobile map, and a description of that answer. Both values are kept
 * as strings rather than booleans.
 */
package com.torrerio.initializationlibrary.entity.raw;

import java.io.Serializable;

/**
 * 作用：说明当前地图类型以及地图类型描述
 */
public class IsMapTypeObj implements Serializable {
    /**
     * 是否是SuperMapIMobile地图
     */
    private String isImobile;
    /**
     * 是否为SuperMapIMobile地图的描述
     */
    private String isImobileDesc;

    public String getIsImobile() {
        return isImobile;
    }

    public void setIsImobile(String isImobile) {
        this.isImobile = isImobile;
    }

    public String getIsImobileDesc() {
        return isImobileDesc;
    }

    public void setIsImobileDesc(String isImobileDesc) {
        this.isImobileDesc = isImobileDesc;
    }
}
