package com.torrerio.sinfcloud.basecomponent.api

import android.graphics.Bitmap

/**
 * Callback delivering the finished watermark as an Android Bitmap.
 */
interface GetWaterMarkResult {
    // Fault: callers hand on null here, so the parameter takes null (nullable type).
    fun getWaterMarkBitmap(bitmap: Bitmap?)
}
