/*
 * Video helpers: the thumbnail of a video file.
 */
package com.torrerio.sinfcloud.basecomponent.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class VideoUtils {

    /** The mini thumbnail of the video at videoPath, or null when none can be made. */
    public static Bitmap getVideoThumbnail(String videoPath) {
        return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
