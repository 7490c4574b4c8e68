/* Stand-in for the GIS SDK: where the video camera stood and how it was turned. */
package com.torrerio.videomap;

import com.google.gson.annotations.SerializedName;

public class CameraLocation {
    @SerializedName("x")
    private Double x;
    @SerializedName("y")
    private Double y;
    @SerializedName("z")
    private Double z;
    @SerializedName("heading")
    private Double heading;
    @SerializedName("pitch")
    private Double pitch;
    @SerializedName("roll")
    private Double roll;

    public Double getX() { return x; }
    public Double getY() { return y; }
    public Double getZ() { return z; }
    public Double getHeading() { return heading; }
    public Double getPitch() { return pitch; }
    public Double getRoll() { return roll; }
}
