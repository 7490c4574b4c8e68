package com.torrerio.sinfcloud.basecomponent.api

import android.graphics.Bitmap

/**
 * Callback delivering the finished watermark as an Android Bitmap.
 */
interface GetWaterMarkResult {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getWaterMarkBitmap(bitmap: Bitmap?)
}
