/*
 * Shows the clear-cache picker and deletes the entry the user chooses. showMapCacheView builds an
 * ActionSheet AlertView from the label array. A tap passes the tapped label and the full entry
 * list to getSelectCache, which splits the label back into display name and size and finds the
 * matching MapCacheFileData. Files are deleted directly, while folders are emptied and then
 * removed. Each success posts a MapCacheClearEvent through EventBusUtils and shows a LemonBubble
 * hint.
 */
package com.torrerio.setting.service.cache

import android.content.Context

import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.torrerio.setting.entity.event.MapCacheClearEvent
import com.torrerio.setting.entity.obj.MapCacheFileData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ArrayUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.FileUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import net.lemonsoft.lemonbubble.LemonBubble

class GetMapCacheViewService(private val mContext: Context) : AppService(mContext) {

    /**
     * Held so that the item click listener can dismiss the sheet it belongs to; it is replaced on
     * each showMapCacheView call.
     */
    private var mAlertView: AlertView? = null

    companion object {
        /** 延时关闭 时间/毫秒  */
        const val CLOSE_HINT_TIME = 2000
    }

    fun showMapCacheView(p0: Pair<Array<String>, List<MapCacheFileData>>) {
        // Both the labels and the entries must be non-empty; otherwise nothing is shown and no
        // message is given.
        if (ArrayUtils.isNotEmpty(p0.first) && CollectionUtils.isNotEmpty(p0.second)) {
            mAlertView = AlertView("请选择需要清除的地图服务缓存", null, "取消", null, p0.first,
                    mContext, AlertView.Style.ActionSheet, OnItemClickListener { o, position ->
                // 点击动作时执行的方法
                if (position != AlertView.CANCELPOSITION) {
                    // position indexes the label array, and cancel clicks are filtered out above,
                    // so it always refers to a shown label.
                    val clearCache = p0.first[position]
                    val mapCacheFileList = p0.second
                    getSelectCache(clearCache, mapCacheFileList)
                    // mAlertView is assigned before show(), so it is non-null by the time a click
                    // can arrive; the sheet closes only after the deletion has run.
                    mAlertView!!.dismiss()
                }
            })
            mAlertView!!.setCancelable(true)
            mAlertView!!.show()
        }
    }

    private fun getSelectCache(cache: String, mapCacheFileDataList: List<MapCacheFileData>) {
        if (StringUtils.isNotEmpty(cache)) {
            // A label without a hyphen cannot have the name-size form built by
            // GetMapCacheControlService, so it is reported as bad cache data.
            if (cache.contains("-")) {
                // 名称中可能含有 "-"，按最后一个 "-" 拆分出名称和大小
                val cacheInfo: List<String> = listOf(cache.substringBeforeLast("-"), cache.substringAfterLast("-"))
                if (CollectionUtils.isNotEmpty(cacheInfo)) {
                    // Matching uses the name and size text rather than the index, so every entry
                    // whose name and size both equal the label's parts is deleted.
                    Observable.fromIterable(mapCacheFileDataList)
                            .filter {
                                it.mapCacheChineseName == cacheInfo[0] && it.mapCacheFileFolderSize == cacheInfo[1]
                            }
                            .subscribe {
                                // isFile was set by GetMapCacheControlService: true for plain
                                // files and false for folders.
                                if (it.isFile) {
                                    deletedCacheFile(it)
                                } else {
                                    deletedCacheDir(it)
                                }
                            }
                } else {
                    ToastTintUtils.error("缓存数据异常")
                }
            } else {
                ToastTintUtils.error("缓存数据异常")
            }
        } else {
            ToastTintUtils.error("缓存数据异常")
        }
    }

    private fun deletedCacheFile(mapCacheFileData: MapCacheFileData) {
        if (FileUtils.isFileExists(mapCacheFileData.mapCacheFileFolderPath)) {
            val isDelete = FileUtils.deleteFile(mapCacheFileData.mapCacheFileFolderPath)
            if (isDelete) {
                setEventAction(mapCacheFileData)
                LemonBubble.showRight(mContext, "${mapCacheFileData.mapCacheChineseName}缓存清除成功", CLOSE_HINT_TIME)
            } else {
                LemonBubble.showError(mContext, "${mapCacheFileData.mapCacheChineseName}缓存清除失败", CLOSE_HINT_TIME)
            }
        } else {
            LemonBubble.showError(mContext, "${mapCacheFileData.mapCacheChineseName}缓存文件异常", CLOSE_HINT_TIME)
        }
    }

    private fun deletedCacheDir(mapCacheFileData: MapCacheFileData) {
        // deleteAllInDir empties the folder first; the folder itself is removed, and the event
        // posted, only when that step succeeds.
        val isDeleteDir =  FileUtils.deleteAllInDir(mapCacheFileData.mapCacheFileFolderPath)
        if (isDeleteDir){
            val isDelete = FileUtils.deleteDir(mapCacheFileData.mapCacheFileFolderPath)
            if (isDelete) {
                setEventAction(mapCacheFileData)
                LemonBubble.showRight(mContext, "${mapCacheFileData.mapCacheChineseName}缓存清除成功", CLOSE_HINT_TIME)
            } else {
                LemonBubble.showError(mContext, "${mapCacheFileData.mapCacheChineseName}缓存目录删除失败", CLOSE_HINT_TIME)
            }
        }else {
            LemonBubble.showError(mContext, "${mapCacheFileData.mapCacheChineseName}缓存清除失败", CLOSE_HINT_TIME)
        }
    }

    /**
     * The event carries the entry's name, its size text and isFile, and it is posted only after a
     * successful delete.
     */
    private fun setEventAction(mapCacheFileData: MapCacheFileData){
        val mapCacheClearEvent = MapCacheClearEvent(mapCacheFileData.mapCacheFileFolderName,
                mapCacheFileData.mapCacheFileFolderSize,
                mapCacheFileData.isFile)
        EventBusUtils.post(mapCacheClearEvent)
    }
}
