/*
 * A screen's map view saved as JSON when it pauses: the left-bottom and right-top corners and the centre as
 * [x, y] pairs, under the screen's class name.
 */
package com.torrerio.sinfcloud.imobile.entity;

public class OnPauseSaveMapInfo {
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
