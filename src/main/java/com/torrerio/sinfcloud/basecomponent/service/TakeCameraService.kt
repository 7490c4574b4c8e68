/*
 * Adds a watermark to a captured bitmap, saves the result as a JPEG, and returns the saved path
 * with the updated media record. setImageBitmap shows a loading dialog, stamps the shooting time
 * and asks the watermark service for a marked bitmap. Its callback launches on the main scope and
 * waits for saveBitmapToSdCard, which writes the file on a plain thread. It then dismisses the
 * dialog and reports the result. The same scope is handed to the watermark service, and
 * scopeCancel cancels it and stops the pitch sensor's listener.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.sinfcloud.basecomponent.activity.PhotoDetailsActivity
import com.torrerio.sinfcloud.basecomponent.api.GetWaterMarkResult
import com.torrerio.sinfcloud.basecomponent.api.PhotoPathCallBack
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FormatUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.MySensorEventListener
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading

import dev.utils.app.image.BitmapUtils
import dev.utils.app.image.ImageUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils

import java.io.Serializable

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class TakeCameraService constructor(
    private val mContext: Context,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {

    /**
     * MainScope runs on the main dispatcher, so the dialog and photoPathCallBack are always used
     * on the UI thread after the save finishes.
     */
    val scope: CoroutineScope = MainScope()

    //水印配置服务
    private val watermarkConfigService: WatermarkConfigService = WatermarkConfigService(mContext, scope)

    //方向传感器
    private val mySensorEventListener = MySensorEventListener()

    /**
     * 销毁
     */
    fun scopeCancel() {
        scope.cancel()
        mySensorEventListener.unregister()
    }

    /**
     * 给图片添加水印
     */
    fun setImageBitmap(
        multiMediaTable: MultiMediaTable?,
        AddressObject: JSONObject?,
        bitmap: Bitmap?,
        photoPathCallBack: PhotoPathCallBack
    ) {
        // If either the bitmap or the record is empty, nothing is shown and photoPathCallBack is
        // never called.
        if (BitmapUtils.isNotEmpty(bitmap) && ObjectUtils.isNotEmpty(multiMediaTable)) {
            rxDialogLoading.setLoadingText("正在添加水印...")
            rxDialogLoading.setCancelable(false)
            // This check stops show from being called again while an earlier request still has the
            // dialog open.
            if (!rxDialogLoading.isShowing) {
                rxDialogLoading.show()
            }
            // The shooting time is set when watermarking starts, before the marked bitmap exists.
            multiMediaTable?.shootingTime = DateUtils.getDateNow()
            watermarkConfigService.initWatermarkConfigView(NetworkUtil.isConnected(mContext), bitmap!!,
                multiMediaTable!!, AddressObject, object : GetWaterMarkResult {
                    override fun getWaterMarkBitmap(bitmap: Bitmap?) {
                        scope.launch {
                            // This suspends without blocking the UI thread. A null result means
                            // the watermarked bitmap was missing or empty, or the JPEG write
                            // failed.
                            val result = saveBitmapToSdCard(multiMediaTable, bitmap)
                            if (rxDialogLoading.isShowing) {
                                rxDialogLoading.dismiss()
                            }
                            result?.let {
                                photoPathCallBack.getPicPath(result.first, result.second)
                            } ?: ToastTintUtils.error("水印添加失败")
                        }
                    }
                })
        }
    }

    /**
     * 保存bitmap到SD卡
     */
    private suspend fun saveBitmapToSdCard(multiMediaTable: MultiMediaTable, bitmap: Bitmap?): Pair<String, MultiMediaTable>? {
        // The plain Thread calls resume exactly once on every branch. Cancelling the coroutine
        // does not stop the thread.
        return suspendCancellableCoroutine {
            Thread {
                if (bitmap != null && BitmapUtils.isNotEmpty(bitmap)) {
                    val photoPath = GetFolderPathUtils.getSaveImageFilePath()
                    if (ImageUtils.saveBitmapToSDCardJPEG(bitmap, photoPath)) {
                        //保存水印后的图片就可以回收了
                        if (!bitmap.isRecycled) {
                            // The bitmap is recycled only after a successful write. On failure it
                            // is left as it is.
                            bitmap.recycle()
                        }
                        multiMediaTable.apply {
                            // The pitch is read from the sensor listener at save time. For
                            // example, 12.3 becomes "12.300000°" if saveSixDecimal pads to six
                            // places.
                            lensElevationAngle = FormatUtils.saveSixDecimal(mySensorEventListener.pitch.toString()) + "°"
                            // Types "1" and "10" store the JPEG as filePath, and "2" stores it as
                            // thumbnailPath. Any other type still returns the pair, but no path is
                            // set on the record.
                            when (multiMediaTable.fileType) {
                                "1" -> { //照片
                                    filePath = photoPath
                                }
                                "2" -> { //视频
                                    thumbnailPath = photoPath
                                }
                                "10" -> { //语音
                                    filePath = photoPath
                                }
                            }
                        }
                        it.resume(Pair(photoPath, multiMediaTable))
                    } else {
                        it.resume(null)
                    }
                } else {
                    it.resume(null)
                }
            }.start()
        }
    }

    /**
     * 打开详情界面
     */
    fun gotoDetailPhoto(activity: Activity, multiMediaTable: MultiMediaTable?) {
        val intent = Intent(mContext, PhotoDetailsActivity::class.java)
        // The record is passed under this key and may be null.
        intent.putExtra("MultiMediaTable", multiMediaTable as Serializable?)
        mContext.startActivity(intent)
        // The calling activity finishes right after the start, so the detail screen takes its
        // place.
        activity.finish()
    }

}
