/*
 * State kept while a base map is switched: the map extent at the time and the indexes the removed
 * layers had, so the new layers can take their places.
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
