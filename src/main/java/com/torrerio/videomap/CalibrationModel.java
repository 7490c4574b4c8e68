/*
 * Gson-bound camera calibration record that pairs the intrinsic section with the location section
 * under the JSON keys "CameraIntrinsic" and "CameraLocation". Gson leaves either field null when
 * its key is absent from the converted video header.
 */
package com.torrerio.videomap;

import com.google.gson.annotations.SerializedName;

/**
 * 相机标定信息
 */
public class CalibrationModel {

    public void setCameraIntrinsic(CameraIntrinsic cameraIntrinsic) {
        this.cameraIntrinsic = cameraIntrinsic;
    }

    public CameraIntrinsic getCameraIntrinsic() {
        return cameraIntrinsic;
    }

    /**
     * 相机内标定信息
     */
    @SerializedName("CameraIntrinsic")
    private CameraIntrinsic cameraIntrinsic;

    public void setCameraLocation(CameraLocation cameraLocation) {
        this.cameraLocation = cameraLocation;
    }
    public CameraLocation getCameraLocation() {
        return cameraLocation;
    }

    /**
     * 相机位置信息
     */
    @SerializedName("CameraLocation")
    private CameraLocation cameraLocation;

}
