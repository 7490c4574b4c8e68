/*
 * The visible map extent saved when a map screen pauses, per screen (className): the corners and
 * the centre as [x, y].
 */
package com.torrerio.sinfcloud.imobile.entity;

import java.io.Serializable;

public class OnPauseSaveMapInfo implements Serializable {

    private Double[] leftBottom;
    private Double[] rightTop;
    private Double[] center;
    private String className;

    public Double[] getLeftBottom() {
        return leftBottom;
    }

    public void setLeftBottom(Double[] leftBottom) {
        this.leftBottom = leftBottom;
    }

    public Double[] getRightTop() {
        return rightTop;
    }

    public void setRightTop(Double[] rightTop) {
        this.rightTop = rightTop;
    }

    public Double[] getCenter() {
        return center;
    }

    public void setCenter(Double[] center) {
        this.center = center;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
