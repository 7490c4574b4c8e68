/* Stand-in for the GIS SDK: the time of a video frame, in seconds from the start. */
package com.torrerio.videomap;

import com.google.gson.annotations.SerializedName;

public class TimeStamp {
    @SerializedName("TimeValue")
    private double timeValue;

    public double getTimeValue() { return timeValue; }
    public void setTimeValue(double v) { timeValue = v; }
}
