/*
 * Media helpers: the first frame of a video file as a bitmap.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

object MultimediaUtils {

    /**
     * 获取视频第一帧; null when the file cannot be read as a video
     */
    fun getVideoThumb(path: String?): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.frameAtTime
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }
}
