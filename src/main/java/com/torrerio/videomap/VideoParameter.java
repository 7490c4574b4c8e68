/*
 * A single frame's parameters: a timestamp bound to the JSON key "Time", a calibration model and
 * the valid bounds. VideoParameters sorts and searches frames by this timestamp.
 */
package com.torrerio.videomap;

import com.google.gson.annotations.SerializedName;

/**
 * 视频参数类
 */
public class VideoParameter {

    /**
     * Gson uses a no-arg constructor when one exists, so a frame parsed without a Time key keeps
     * this default. The default also means the getTimeStamp() calls in VideoParameters never meet
     * null for new frames.
     */
    public VideoParameter() {
        timeStamp = new TimeStamp();
    }

    public TimeStamp getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(TimeStamp timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * 视频时间戳
     */
    @SerializedName("Time")
    private TimeStamp timeStamp;

    public CalibrationModel getCalibrationModel() {
        return calibrationModel;
    }

    public void setCalibrationModel(CalibrationModel calibrationModel) {
        this.calibrationModel = calibrationModel;
    }

    /**
     * 相机的姿态信息
     */
    @SerializedName("CalibrationModel")
    private CalibrationModel calibrationModel;


    public void setValidBounds(VideoValidBounds videoValidBounds) {
        this.validBounds = videoValidBounds;
    }

    public VideoValidBounds getValidBounds() {
        return validBounds;
    }

    /**
     * 视频有效区域范围
     */
    @SerializedName("VideoValidBounds")
    private VideoValidBounds validBounds;
}
