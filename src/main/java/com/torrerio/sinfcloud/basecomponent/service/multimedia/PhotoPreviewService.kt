/*
 * Opens a full-screen image gallery with a numeric indicator when a PhotoView is tapped, starting
 * at the tapped item's position in multiMediaTableList. The first tap builds the ImageViewInfo
 * list and start index on a background thread and caches them in pairData; later taps reuse the
 * list and take the start index of the tapped item. Work is launched in a MainScope, so
 * startPreview runs on the main thread after the build resumes. After scopeCancel the scope is
 * cancelled and launches no further builds.
 */
package com.torrerio.sinfcloud.basecomponent.service.multimedia

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.sinfcloud.basecomponent.R
import com.torrerio.sinfcloud.basecomponent.entity.obj.ImageViewInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.xuexiang.xui.widget.imageview.photoview.PhotoView
import com.xuexiang.xui.widget.imageview.photoview.PhotoViewAttacher
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class PhotoPreviewService(private val mContext: Context,
                          private val activity: AppCompatActivity,
                          private val multiMediaTableList: List<MultiMediaTable>?) : AppService(mContext) {
    val scope: CoroutineScope = MainScope()
    /**
     * The cached gallery list and start index; it stays null until the first successful build.
     */
    private var pairData: Pair<List<ImageViewInfo>, Int>? = null

    /**
     * 取消多媒体子线程任务
     */
    fun scopeCancel() {
        scope.cancel()
    }

    /**
     * 查看照片详情
     *
     * @param photoView
     * @param multiMediaTable
     */
    fun initPhotoViewPreview(photoView: PhotoView, multiMediaTable: MultiMediaTable) {
        photoView.setOnPhotoTapListener(object : PhotoViewAttacher.OnPhotoTapListener {
            override fun onPhotoTap(view: View?, x: Float, y: Float) {
                if (CollectionUtils.isNotEmpty(multiMediaTableList)) {
                    // The cache is still empty, so the gallery is built first and shown only if
                    // the build produced data.
                    if (ObjectUtils.isEmpty(pairData)) {
                        scope.launch {
                            pairData = initPhotoViewData(multiMediaTable)
                            if (ObjectUtils.isNotEmpty(pairData)) {
                                startPreview()
                            }
                        }
                    } else {
                        pairData = Pair(pairData!!.first, multiMediaTableList!!.indexOfFirst { it.filePath == multiMediaTable.filePath }.coerceAtLeast(0))
                        startPreview()
                    }
                }
            }

            // This path does not check the list itself, but initPhotoViewData resumes with null
            // for an empty list, so no preview opens.
            override fun onOutsidePhotoTap() {
                if (ObjectUtils.isEmpty(pairData)) {
                    scope.launch {
                        pairData = initPhotoViewData(multiMediaTable)
                        if (ObjectUtils.isNotEmpty(pairData)) {
                            startPreview()
                        }
                    }
                } else {
                    pairData = Pair(pairData!!.first, multiMediaTableList!!.indexOfFirst { it.filePath == multiMediaTable.filePath }.coerceAtLeast(0))
                    startPreview()
                }
            }

        })
    }


    /**
     * 协程线程
     *
     * @param multiMediaTable
     */
    private suspend fun initPhotoViewData(multiMediaTable: MultiMediaTable) = suspendCancellableCoroutine<Pair<List<ImageViewInfo>, Int>?> { coroutine ->
        Thread(Runnable {
            // This runs on a new plain thread. The coroutine resumes on the MainScope dispatcher,
            // so pairData is assigned on the main thread.
            if (CollectionUtils.isNotEmpty(multiMediaTableList)) {
                // The selection is matched by filePath, and the first equal path is used. Example:
                // list [a, b, c] with b tapped gives position 1; no match keeps position 0.
                var selectItem: MultiMediaTable? = multiMediaTableList!!.firstOrNull { it.filePath == multiMediaTable.filePath }
                var currentPosition = 0
                if (ObjectUtils.isNotEmpty(selectItem)) {
                    //获取选中图片的位置
                    val position = CollectionUtils.getPositionNotNull(multiMediaTableList, selectItem!!)
                    if (position > -1) {
                        currentPosition = position
                    }
                }
                //组成预览图List
                val userViewInfos = ArrayList<ImageViewInfo>()
                // Every item goes into the gallery in list order, so the indices line up with
                // currentPosition.
                multiMediaTableList.forEach {
                    val imageViewInfo = ImageViewInfo(it.filePath)
                    userViewInfos.add(imageViewInfo)
                }
                val pair = Pair(userViewInfos, currentPosition)
                coroutine.resume(pair)
            } else {
                coroutine.resume(null)
            }
        }).start()

    }

    @SuppressLint("CheckResult")
    private fun startPreview() {
        // Both callers reach this only after pairData is non-empty, which the !! accesses rely on.
        PreviewBuilder.from(activity)
                .setImgs(pairData!!.first)
                .setCurrentIndex(pairData!!.second)
                .setSingleFling(true)
                .setProgressColor(R.color.xui_config_color_main_theme)
                .setType(PreviewBuilder.IndicatorType.Number)
                .start()
    }
}
