package com.torrerio.sinfcloud.basecomponent.api

import android.graphics.Bitmap

/**
 * Callback delivering the finished watermark as an Android Bitmap.
 */
interface GetWaterMarkResult {
    fun getWaterMarkBitmap(bitmap: Bitmap)
}
