/*
 * Background job that deletes cached map data under the SD card's SuperMap/data/Rest folder.
 * deletedCacheResult picks the server folders whose name contains the iServer host_port, and
 * getHiddenDangerCache clears the matching map caches inside each one. Both walks run
 * synchronously on the worker thread, because the Observables have no scheduler.
 */
package com.torrerio.sinfcloud.basecomponent.work

import com.torrerio.configlibrary.http.HttpConfigTag
import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.CollectionUtils
import dev.utils.common.FileUtils

import io.reactivex.rxjava3.core.Observable

/*Work处理离线缓存的删除操作*/
class ClearHiddenCacheWork(
    private val mContext: Context, private val workerParameters: WorkerParameters
) : Worker(
    mContext,
    workerParameters
) {
    override fun doWork(): Result {
        //１遍历文件夹【检索出Rest服务地址对应的文件夹】--此处的操作是针对多个iServer的缓存删除；
        //２删除Rest服务中地址对应的缓存目录【固定删除，不管是否过期】
        deletedCacheResult()
        // The result is success whether or not anything was found or deleted.
        return Result.success()
    }

    /**
     * 删除对目录下的对应的缓存文件数据；
     */
    private fun deletedCacheResult() {
        val serverPath = GetFolderPathUtils.getSDCardRootPath() + "/SuperMap/data/Rest/"
        //遍历此文件夹，判断该文件夹下是否存有对应的包含地址的文件夹
        //1获取所有的文件夹
        val cacheFileList = FileUtils.listFilesInDir(serverPath)

        if (CollectionUtils.isNotEmpty(cacheFileList)) {
            //遍历文件夹的集合信息；获取此文件夹名称下包含的文件夹地址信息
            //过滤条件：文件夹  文件夹名称中含有以下关键字
            Observable.fromIterable(cacheFileList)
                .filter {
                    it.isDirectory && it.name.contains(HttpConfigTag.server("203.0.113.10:12002").replace(':', '_'))
                }.subscribe {
                    //1获取符合条件的文件夹
                    if (it.isDirectory) {
                        val iserverFolderPath = it.absolutePath
                        //2判断符合条件的文件夹中是否存在对应文件夹
                        getHiddenDangerCache(iserverFolderPath)
                    }
                }
        }
    }

    /**
     * 获取隐患点缓存的文件；
     */
    private fun getHiddenDangerCache(iServerFolderPath: String) {
        LogUtil.i("--文件夹的绝对路径-->>${iServerFolderPath}")
        val interCacheList = FileUtils.listFilesInDir(iServerFolderPath)
        if (CollectionUtils.isNotEmpty(interCacheList)) {
            Observable.fromIterable(interCacheList)
                .filter {
                    // Entries whose name contains map-dizhizaihai_ match whether they are files or
                    // folders, while the map-dizhizaihai-3 form must be a folder. For example, a
                    // file named map-dizhizaihai_a matches, but a file named map-dizhizaihai-3
                    // does not.
                    val boolean = it.isDirectory && it.name.contains("map-dizhizaihai-3")
                    it.name.contains("map-dizhizaihai_") || boolean
                }.subscribe {
                    //获取到指定的文件后进行删除工作
                    LogUtil.i("---缓存文件的绝对路径-->>${it.absolutePath}")
                    // A false return from deleteAllInDir is not logged and does not stop the other
                    // matches from being processed.
                    if (FileUtils.deleteAllInDir(it)) {
                        LogUtil.i("------隐患点缓存删除成功-----")
                    }
                }
        }
    }

    override fun onStopped() {
        super.onStopped()
        LogUtil.i("------清除缓存任务结束------")
    }

}
