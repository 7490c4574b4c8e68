/*
 * Measures and lists the map cache kept under the SD card root at SuperMap/data. The disk work
 * runs on an IO thread through RxJavaUtils, and the UI updates run on the main thread.
 * setMapCacheFileSize writes the folder's total size into a TextView. getMapCacheFile scans the
 * folder's direct children and turns folders and files into MapCacheFileData entries with display
 * names and sizes. It builds matching "name-size" labels and hands both to GetMapCacheViewService,
 * which shows a clear-cache picker. The shared loading dialog is shown before each task and
 * dismissed when its result arrives.
 */
package com.torrerio.setting.service.cache

import android.content.Context
import android.widget.TextView

import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.setting.entity.obj.MapCacheFileData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import java.io.File

/**
 * The loading dialog defaults to one built on the same context, and a caller may pass its own
 * instead.
 */
class GetMapCacheControlService(private val mContext: Context, rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) : AppService(mContext) {

    internal val rxDialogLoading: RxDialogLoading

    /**
     * Owns the picker that getMapCacheFile opens; it is created once per service and reused for
     * every scan.
     */
    private val getMapCacheViewService = GetMapCacheViewService(mContext)

    init {
        this.rxDialogLoading = rxDialogLoading
    }

    /**
     * 计算地图缓存目录大小并显示
     */
    fun setMapCacheFileSize(tvMapCache: TextView, isLoading: Boolean) {
        // When isLoading is false, the size is computed with no dialog shown, and doInUIThread
        // then leaves the dialog alone.
        if (isLoading) {
            rxDialogLoading.setLoadingText("正在计算地图缓存...")
            rxDialogLoading.show()
        }
        val mapCacheFolderPath = GetFolderPathUtils.getSDCardRootPath() + "/SuperMap/data/"
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<String, String>(mapCacheFolderPath) {

            override fun doInIOThread(path: String): String? {
                // createOrExistsDir makes the folder if it is absent, so a missing cache reads as
                // an empty folder's size. The task returns null only when the folder cannot be
                // created, and the UI step then shows blank text.
                if (FileUtils.createOrExistsDir(mapCacheFolderPath)) {
                    return FileUtils.getDirSize(mapCacheFolderPath)
                }
                return null
            }

            override fun doInUIThread(s: String?) {
                // Dismisses only if this call opened the dialog, so a quiet refresh never closes a
                // dialog shown by another task.
                if (isLoading && rxDialogLoading.isShowing) {
                    rxDialogLoading.dismiss()
                }
                if (StringUtils.isNotEmpty(s)) {
                    tvMapCache.setText(s)
                } else {
                    tvMapCache.setText("")
                }
            }
        })
    }

    /**
     * 获取地图缓存文件列表，并弹出选择清除的视图
     */
    fun getMapCacheFile() {
        rxDialogLoading.setLoadingText("正在获取地图缓存...")
        rxDialogLoading.show()
        val mapCacheFolderPath = GetFolderPathUtils.getSDCardRootPath() + "/SuperMap/data/"
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<String, Pair<Array<String>, List<MapCacheFileData>>>(mapCacheFolderPath) {

            override fun doInIOThread(path: String): Pair<Array<String>, List<MapCacheFileData>>? {
                // pair stays null when the folder cannot be made, has no children, or yields no
                // entries; doInUIThread treats null as failure and shows a toast.
                var pair: Pair<Array<String>, List<MapCacheFileData>>? = null
                if (FileUtils.createOrExistsDir(mapCacheFolderPath)) {
                    // 获取缓存文件下的所有文件
                    val fileList = FileUtils.listFilesInDir(mapCacheFolderPath)
                    if (CollectionUtils.isNotEmpty(fileList)) {
                        val mapCacheFileDataList: MutableList<MapCacheFileData> = ArrayList()
                        // 过滤出文件夹，获取到文件夹中的列表，生成结果对象集合
                        val fileFolderList = getFileFolderList(fileList)
                        // 过滤出文件，生成结果对象集合
                        val mapCacheFileDataList2 = getFileList(fileList)
                        // Folder entries are added first and file entries second, and the labels
                        // below follow this same order, so label i describes entry i.
                        if (CollectionUtils.isNotEmpty(fileFolderList)) {
                            val mapCacheList = getMapCacheFileDataByFileFolder(fileFolderList)
                            mapCacheFileDataList.addAll(mapCacheList)
                        }
                        if (CollectionUtils.isNotEmpty(mapCacheFileDataList2)) {
                            val mapCacheList2 = getMapCacheFileDataByFile(mapCacheFileDataList2)
                            mapCacheFileDataList.addAll(mapCacheList2)
                        }
                        if (CollectionUtils.isNotEmpty(mapCacheFileDataList)) {
                            // ArrayList 转换成 String[]
                            val strFile = arrayOfNulls<String>(mapCacheFileDataList.size)
                            // Observable.range has no scheduler here, so the subscribe body runs
                            // synchronously and every slot is filled before the cast below. Each
                            // label is the display name, a hyphen, then the size; for example, a
                            // folder named Rest with size S becomes 业务图数据-S.
                            // GetMapCacheViewService later splits such a label back at its last
                            // hyphen.
                            Observable.range(0, mapCacheFileDataList.size).subscribe { integer ->
                                val str: String = mapCacheFileDataList[integer!!].mapCacheChineseName + "-" + mapCacheFileDataList[integer].mapCacheFileFolderSize
                                strFile[integer] = str
                            }
                            // Every index from 0 to size-1 was written above, so the array holds
                            // no nulls when it is cast to Array<String>.
                            @Suppress("UNCHECKED_CAST")
                            pair = Pair<Array<String>, List<MapCacheFileData>>(strFile as Array<String>, mapCacheFileDataList)
                        }
                    }
                }
                return pair
            }

            override fun doInUIThread(mapCacheFileList: Pair<Array<String>, List<MapCacheFileData>>?) {
                // The dialog is always shown at the start of getMapCacheFile, so it is dismissed
                // here without a check.
                rxDialogLoading.dismiss()
                if (ObjectUtils.isNotEmpty(mapCacheFileList)) {
                    // 弹出视图列表层
                    getMapCacheViewService.showMapCacheView(mapCacheFileList!!)
                }else{
                    ToastTintUtils.normal("缓存文件列表获取失败")
                }
            }

        })
    }

    /**
     * 获取集合中的文件夹
     */
    private fun getFileFolderList(fileList: List<File>): List<File> {
        val list: MutableList<File> = ArrayList()
        // fromIterable with no scheduler emits synchronously, so the list is complete when it is
        // returned; children that are neither directories nor files pass neither this filter nor
        // the one in getFileList.
        Observable.fromIterable(fileList)
                // 过滤出是文件夹的文件，文件夹就是缓存目录（底图和业务图）
                .filter(FileUtils::isDirectory)
                .subscribe { t -> list.add(t) }
        return list
    }

    /**
     * 获取集合中的文件
     */
    private fun getFileList(fileList: List<File>): List<File> {
        val list: MutableList<File> = ArrayList()
        Observable.fromIterable(fileList)
                // 过滤出是文件的项
                .filter(FileUtils::isFile)
                .subscribe { t -> list.add(t) }
        return list
    }

    /**
     * 文件来源：文件夹，生成所需要的 MapCacheFileData 集合
     */
    private fun getMapCacheFileDataByFileFolder(fileFolderList: List<File>): List<MapCacheFileData> {
        val mapCacheFileDataList: MutableList<MapCacheFileData> = ArrayList()
        Observable.fromIterable(fileFolderList)
                .map {
                    val folderPath = FileUtils.getAbsolutePath(it)
                    val fileName: String = FileUtils.getFileName(it)
                    var fileCnName = ""
                    // WMTS and Rest get fixed Chinese display names, and any other name is shown
                    // as it is.
                    when (fileName) {
                        "WMTS" -> fileCnName = "底图数据"
                        "Rest" -> fileCnName = "业务图数据"
                        else -> fileCnName = fileName
                    }
                    val folderSize = FileUtils.getDirSize(it)
                    // isFile is false, so the view service later deletes this entry by emptying
                    // and removing it as a directory.
                    MapCacheFileData(fileName, fileCnName, folderPath,folderSize, false)
                }
                .subscribe { t -> mapCacheFileDataList.add(t) }
        return mapCacheFileDataList
    }

    /**
     * 文件来源：文件，生成所需要的 MapCacheFileData 集合
     */
    private fun getMapCacheFileDataByFile(fileList: List<File>): List<MapCacheFileData> {
        val mapCacheFileDataList: MutableList<MapCacheFileData> = ArrayList()
        Observable.fromIterable(fileList)
                .map {
                    val filePath = FileUtils.getAbsolutePath(it)
                    val fileName: String = FileUtils.getFileName(it)
                    var fileCnName = ""
                    when (fileName) {
                        "WMTS" -> fileCnName = "底图数据"
                        "Rest" -> fileCnName = "业务图数据"
                        else -> fileCnName = fileName
                    }
                    val folderSize = FileUtils.getFileSize(it)
                    // isFile is true, which sends this entry down the single-file deletion path;
                    // the same name mapping applies, so a plain file named WMTS would also show as
                    // 底图数据.
                    MapCacheFileData(fileName, fileCnName, filePath,folderSize, true)
                }
                .subscribe { t -> mapCacheFileDataList.add(t) }
        return mapCacheFileDataList
    }
}
