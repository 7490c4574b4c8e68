/*
 * What BaseMapLayerOgcService reads off the map before switching base layers: the current view bounds and the
 * indexes of the base layers found, handed to the switch callback.
 */
package com.torrerio.sinfcloud.imobile.entity;

import com.torrerio.data.Rectangle2D;

import java.util.List;

public class SwitchBaseLayerInfo {
    private Rectangle2D rectangle2D;
    private List<Integer> integerList;

    public Rectangle2D getRectangle2D() {
        return rectangle2D;
    }

    public void setRectangle2D(Rectangle2D rectangle2D) {
        this.rectangle2D = rectangle2D;
    }

    public List<Integer> getIntegerList() {
        return integerList;
    }

    public void setIntegerList(List<Integer> integerList) {
        this.integerList = integerList;
    }
}
