/*
 * Gson-bound camera intrinsics holding the principal point, the values under fovX and fovY, and a
 * presence flag. Every field is boxed, so a key missing from the header stays null rather than
 * becoming zero or false.
 */
package com.torrerio.videomap;

import com.google.gson.annotations.SerializedName;

/**
 * 相机内标定信息
 */
public class CameraIntrinsic{

    public void setCenterX(Double centerX) {
        this.centerX = centerX;
    }

    public Double getCenterX() {
        return centerX;
    }

    /**
     * 相机主点横坐标值 (像素)
     */
    @SerializedName("centerX")
    private Double centerX;

    public void setCenterY(Double centerY) {
        this.centerY = centerY;
    }

    public Double getCenterY() {
        return centerY;
    }

    /**
     * 相机主点纵坐标值 (像素)
     */
    @SerializedName("centerY")
    private Double centerY;

    /**
     * setFX and getFX read and write the field bound to the JSON key "fovX", and not a key named
     * FX.
     */
    public void setFX(Double fx) {
        this.fovX = fx;
    }

    public Double getFX() {
        return fovX;
    }

    /**
     * 相机函数值
     */
    @SerializedName("fovX")
    private Double fovX;

    /**
     * setFY and getFY read and write the field bound to the JSON key "fovY".
     */
    public void setFY(Double fy) {
        this.fovY = fy;
    }
    public Double getFY() {
        return fovY;
    }

    /**
     * 相机函数值
     */
    @SerializedName("fovY")
    private Double fovY;

    /**
     * The flag is a boxed Boolean, so callers must check it for null before they unbox it.
     */
    public void setIsIntrinsic(Boolean isIntrinsic) {
        this.isIntrinsic = isIntrinsic;
    }

    public Boolean getIsIntrinsic() {
        return isIntrinsic;
    }

    /**
     * 是否有相机内标定信息
     */
    @SerializedName("isIntrinsic")
    private Boolean isIntrinsic;
}
