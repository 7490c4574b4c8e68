/*
 * Maps the desktop element of the video header, once it is converted to JSON, onto its xmlns value
 * and its VideoParameters child. VideoMapUtils reaches the frame list through this class.
 */
package com.torrerio.videomap;

import com.google.gson.annotations.SerializedName;

/**
 * desktop标签
 */
public class Desktop {

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    public String getXmlns() {
        return xmlns;
    }

    /**
     * org.json turns XML attributes into plain keys, so the element's xmlns attribute arrives
     * under this key.
     */
    @SerializedName("xmlns")
    private String xmlns;

    public void setVideoParameters(VideoParameters videoParameters) {
        this.videoParameters = videoParameters;
    }

    public VideoParameters getVideoParameters() {
        return videoParameters;
    }

    @SerializedName("VideoParameters")
    private VideoParameters videoParameters;
}
