/* Stand-in for the GIS SDK: the part of a video frame that maps onto the ground (pixel rectangle). */
package com.torrerio.videomap;

import com.google.gson.annotations.SerializedName;

public class VideoValidBounds {
    @SerializedName("left")
    private Double left;
    @SerializedName("top")
    private Double top;
    @SerializedName("right")
    private Double right;
    @SerializedName("bottom")
    private Double bottom;

    public Double getLeft() { return left; }
    public Double getTop() { return top; }
    public Double getRight() { return right; }
    public Double getBottom() { return bottom; }
}
