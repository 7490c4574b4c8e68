/*
 * Builds a watermark for a photo and composites it onto the photo's bottom-left corner. The
 * watermark is an inflated layout showing shooting time, coordinates and, when available, a city
 * and county address, and it is rendered to a bitmap. initWatermarkConfigView picks the address
 * source: a supplied JSON object, a reverse-geocoding lookup when the network flag is set, or no
 * address at all. Every path ends by launching addWatermarkToBitmap in the injected scope and
 * passing the result, possibly null, to the GetWaterMarkResult callback. Rendering and compositing
 * run on a new thread that is bridged back to the coroutine with suspendCancellableCoroutine.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.sinfcloud.basecomponent.R
import com.torrerio.sinfcloud.basecomponent.api.AddressDetailsCallBack
import com.torrerio.sinfcloud.basecomponent.api.GetWaterMarkResult
import com.torrerio.sinfcloud.basecomponent.utils.AddressUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.ImageUtil

import dev.utils.app.image.BitmapUtils
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class WatermarkConfigService(private val mContext: Context, internal val scope: CoroutineScope) : AppService(mContext) {
    /**
     * de:本地拍照初始化水印布局
     */
    fun initWatermarkConfigView(
        isNetWork: Boolean,
        photographBitmap: Bitmap,
        multiMediaTable: MultiMediaTable,
        addressObject: JSONObject?,
        getWaterMarkResult: GetWaterMarkResult
    ) {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.watermark_layout, null)
        inflate.findViewById<TextView>(R.id.tv_shot_time).text =
            if (StringUtils.isNotEmpty(multiMediaTable.shootingTime)) multiMediaTable.shootingTime else DateUtils.getDateNow()
        // An empty shootingTime is filled from the text just shown, so the table keeps the same
        // timestamp that the watermark displays.
        if (StringUtils.isEmpty(multiMediaTable.shootingTime)) {
            multiMediaTable.shootingTime = inflate.findViewById<TextView>(R.id.tv_shot_time).text.toString()
        }
        inflate.findViewById<TextView>(R.id.tv_shot_longitude).text = saveSixString(multiMediaTable.shootingLongitude)
        inflate.findViewById<TextView>(R.id.tv_shot_latitude).text = saveSixString(multiMediaTable.shootingLatitude)
        // A non-empty supplied address is used directly, and the text is written as city, a dot,
        // then county.
        if (ObjectUtils.isNotEmpty(addressObject)) {
            val city = addressObject?.getString("city")
            val county = addressObject?.getString("county")
            inflate.findViewById<TextView>(R.id.tv_shot_address).text = "${city}.${county}"
            scope.launch {
                val waterMarkBitmap: Bitmap? = addWatermarkToBitmap(inflate, photographBitmap)
                getWaterMarkResult.getWaterMarkBitmap(waterMarkBitmap)
            }
        } else {
            // Without a supplied address, the network flag decides between a reverse-geocoding
            // lookup and hiding the address text.
            if (isNetWork) {
                getServerByInverseGeocoding(
                    inflate,
                    photographBitmap = photographBitmap,
                    multiMediaTable,
                    getWaterMarkResult
                )
            } else {
                inflate.findViewById<TextView>(R.id.tv_shot_address).visibility = View.GONE
                scope.launch {
                    val waterMarkBitmap: Bitmap? = addWatermarkToBitmap(inflate, photographBitmap)
                    getWaterMarkResult.getWaterMarkBitmap(waterMarkBitmap)
                }
            }
        }

    }


    // Cuts the value to at most six digits after the decimal point
    private fun saveSixString(str: String?): String {
        if (StringUtils.isNotEmpty(str)) {
            val indexSpot = str!!.indexOf(".")
            if (indexSpot > -1) {
                val length = str.length
                // Cuts only when more than six characters follow the dot. For example,
                // "116.1234567890" has its dot at index 3 and length 14; since 14 - 3 = 11 > 7, it
                // returns substring(0, 10), which is "116.123456".
                if ((length - indexSpot) > 7) {
                    return str.substring(0, indexSpot + 7)
                }
            }
        }
        // Values with no dot, or with six or fewer decimals, such as "39.12", are returned
        // unchanged.
        return str!!
    }

    /**
     * de:获取详细地址信息
     */
    private fun getServerByInverseGeocoding(
        inflate: View, photographBitmap: Bitmap,
        multiMediaTable: MultiMediaTable,
        getWaterMarkResult: GetWaterMarkResult
    ) {
        if (StringUtils.isNotEmpty(multiMediaTable.shootingLongitude) && StringUtils.isNotEmpty(multiMediaTable.shootingLatitude)) {
            AddressUtils.getReverseGeography(multiMediaTable.shootingLongitude.toDouble(),
                multiMediaTable.shootingLatitude.toDouble(),
                object : AddressDetailsCallBack {
                    // A null result hides the whole ll_shot_address container, while the other
                    // no-address paths hide only the tv_shot_address text.
                    override fun detailAddress(addressBean: Triple<String, JSONObject, JSONObject>?) {
                        if (addressBean != null) {
                            val city = addressBean.third?.getString("city")
                            val county = addressBean.third?.getString("county")
                            inflate.findViewById<TextView>(R.id.tv_shot_address).text = "${city}.${county}"
                        } else {
                            inflate.findViewById<LinearLayout>(R.id.ll_shot_address).visibility = View.GONE
                        }
                        // Rendering is launched whatever the lookup returned, so the caller gets
                        // exactly one result from this path.
                        scope.launch {
                            val waterMarkBitmap: Bitmap? = addWatermarkToBitmap(inflate, photographBitmap)
                            getWaterMarkResult.getWaterMarkBitmap(waterMarkBitmap)
                        }

                    }

                })
        } else {
            inflate.findViewById<TextView>(R.id.tv_shot_address).visibility = View.GONE
            scope.launch {
                val waterMarkBitmap: Bitmap? = addWatermarkToBitmap(inflate, photographBitmap)
                getWaterMarkResult.getWaterMarkBitmap(waterMarkBitmap)
            }
        }
    }

    /**
     * Resumes from a worker thread with the composited bitmap. It resumes with null when the
     * rendered view bitmap is empty or compositing returns null.
     */
    internal suspend fun addWatermarkToBitmap(inflate: View, photographBitmap: Bitmap): Bitmap? =
        suspendCancellableCoroutine { continuation ->
            Thread {
                val bitmap = getViewBitmap(inflate)
                if (BitmapUtils.isNotEmpty(bitmap)) {
                    val outputBitmap = ImageUtil.createWaterMaskLeftBottom(
                        mContext,
                        photographBitmap,
                        bitmap, 15, 15
                    )
                    // Both inputs are recycled only after a successful composite. After a non-null
                    // result, the caller's photographBitmap can no longer be drawn; on the null
                    // paths it stays usable.
                    if (outputBitmap != null) {
                        if (bitmap != null && !bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                        if (!photographBitmap.isRecycled) {
                            photographBitmap.recycle()
                        }
                        // The view bitmap and the photo are freed before resuming, so only
                        // outputBitmap is still live for the caller.
                        continuation.resume(outputBitmap)
                    } else {
                        continuation.resume(null)
                    }
                } else {
                    continuation.resume(null)
                }
            }.start()

        }

    /**
     * The inflated view is never attached to a window, so it has no size until it is measured and
     * laid out here.
     */
    private fun getViewBitmap(addViewContent: View): Bitmap {
        addViewContent.isDrawingCacheEnabled = true
        // UNSPECIFIED specs with size 0 let the view take its natural content size. The layout
        // call that follows then places it at that size from the origin.
        addViewContent.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        addViewContent.layout(
            0, 0,
            addViewContent.measuredWidth, addViewContent.measuredHeight
        )
        // The drawing cache is built from that layout, so measure and layout must come before this
        // call or the cache has nothing to draw.
        addViewContent.buildDrawingCache()
        val cacheBitmap = addViewContent.drawingCache
        // The returned bitmap is created from the drawing cache. addWatermarkToBitmap recycles it
        // once compositing succeeds.
        return Bitmap.createBitmap(cacheBitmap)
    }

}
