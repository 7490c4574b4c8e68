/* Stand-in for the GIS SDK: the root of a video header read as JSON (its Desktop element). */
package com.torrerio.videomap;

import com.google.gson.annotations.SerializedName;

public class VideoParameterData {
    @SerializedName("Desktop")
    private Desktop desktop;

    public Desktop getDesktop() { return desktop; }
}
