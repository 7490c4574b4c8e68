/*
 * Turns a downloaded report, given as a JSON object plus the local folder holding its media files,
 * into one DailyPatrolTable record and a list of MultiMediaTable records. reportDataConversion is
 * the entry point. It moves the parsing onto an RxAsyncTask, where getAttributes reads the
 * updateInfo object and getMultimedia reads the FileRecord array. The resulting pair is then
 * handed to the GetAuditResultData callback in the task's UI step. getMultimedia also writes a PNG
 * of a video's first frame into the media folder, so conversion touches the file system as well as
 * the JSON.
 */
package com.torrerio.patrolmodule.service

import android.content.Context

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.databaselibrary.table.DailyPatrolTable
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.patrolmodule.api.GetAuditResultData
import com.torrerio.sinfcloud.basecomponent.utils.MultimediaUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask

import dev.utils.app.image.BitmapUtils
import dev.utils.app.image.ImageUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

/**
 * Each call works only on its arguments; the only state held is the context passed to AppService
 * and the constructor properties.
 */
class ReportDataConversionService(private val mContext: Context,val downloadReportDataService: DownloadReportDataService = DownloadReportDataService(mContext)) : AppService(mContext) {
    /**
     * 转换下载数据响应数据
     */
    fun reportDataConversion(
            pair: Pair<JSONObject?, String>,
            getAuditResultData: GetAuditResultData
    ) {
        // 危险源属性数据转换
        if (ObjectUtils.isNotEmpty(pair.first) && StringUtils.isNotEmpty(pair.second)) {
            // The task starts only when the JSON object is non-empty and the folder path is
            // non-empty; otherwise nothing runs and the callback is never invoked.
            RxJavaUtils.executeAsyncTask(object : RxAsyncTask<Pair<JSONObject?, String>, Pair<DailyPatrolTable?, List<MultiMediaTable?>?>>(pair) {
                override fun doInIOThread(params: Pair<JSONObject?, String>): Pair<DailyPatrolTable?, List<MultiMediaTable?>?> {
                    // The non-null assertion holds because the guard above already rejected an
                    // empty first value.
                    val jsonObject = params.first!!
                    // A missing key yields null here, and both helpers accept null, so a report
                    // without updateInfo or FileRecord still completes with a null part in the
                    // pair.
                    val updateInfoJsonObject = jsonObject.getJSONObject("updateInfo")//危险源属性
                    val fileRecordJsonArray = jsonObject.getJSONArray("FileRecord")//多媒体文件list
                    val attributeTable = getAttributes(updateInfoJsonObject)//危险源属性数据
                    val multimediaList = getMultimedia(fileRecordJsonArray, params.second)//多媒体文件list
                    return Pair(attributeTable, multimediaList)
                }

                // Receives exactly what doInIOThread returned; either element of the pair may be
                // null.
                override fun doInUIThread(result: Pair<DailyPatrolTable?, List<MultiMediaTable?>?>) {
                    @Suppress("UNCHECKED_CAST")
                    getAuditResultData.getAuditResultData(result as Pair<DailyPatrolTable, List<MultiMediaTable>?>)
                }
            })
        }
    }

    /**
     * 获取危险源属性数据
     */
    private fun getAttributes(updateInfoJsonObject: JSONObject?): DailyPatrolTable? {
        // 危险源属性数据转换
        if (ObjectUtils.isNotEmpty(updateInfoJsonObject)) {
            //保存表属性到数据库
            val attributeTable = DailyPatrolTable()
            // Non-null is assured by the isNotEmpty check above; each field is copied as a string
            // from the server's key.
            attributeTable.userId = updateInfoJsonObject!!.getString("Staff_ID")
            attributeTable.userAccount = updateInfoJsonObject.getString("Staff_user")
            attributeTable.userName = updateInfoJsonObject.getString("Staff_name")
            attributeTable.disasterType = updateInfoJsonObject.getString("disasterType")
            attributeTable.disasterScale = updateInfoJsonObject.getString("ZHGM")
            attributeTable.sceneSituation = updateInfoJsonObject.getString("info")
            attributeTable.positionInfo = updateInfoJsonObject.getString("address")
            attributeTable.reportPerson = updateInfoJsonObject.getString("Staff_name")
            attributeTable.personTel = updateInfoJsonObject.getString("tel")
            attributeTable.reportTime = updateInfoJsonObject.getString("updateTime")
            // Every record built here is marked with upload "1", the same value set on records
            // built from the uploaded list in GetUploadedControlService.
            attributeTable.upload = "1"
            attributeTable.updateType = updateInfoJsonObject.getString("updateType")
            // Precedence is otherDesc if present and non-empty, else remark if present, else null;
            // for example {"otherDesc":"","remark":"x"} gives "x", and
            // {"otherDesc":"y","remark":"x"} gives "y".
            attributeTable.otherDesc = if (updateInfoJsonObject.containsKey("otherDesc")) {
                if (StringUtils.isNotEmpty(updateInfoJsonObject.getString("otherDesc"))) {
                    updateInfoJsonObject.getString("otherDesc")
                } else {
                    if (updateInfoJsonObject.containsKey("remark")) {
                        updateInfoJsonObject.getString("remark")
                    } else {
                        null
                    }
                }

            } else {
                if (updateInfoJsonObject.containsKey("remark")) {
                    updateInfoJsonObject.getString("remark")
                } else {
                    null
                }
            }
            return attributeTable
        } else {
            return null
        }

    }

    /**
     * 获取多媒体文件list转换
     */
    fun getMultimedia(fileRecordJsonArray: JSONArray?, folderPath: String?): List<MultiMediaTable>? {
        // Stays null when the array is null or empty, so callers see null rather than an empty
        // list in that case.
        var multiMediaTableList: ArrayList<MultiMediaTable>? = null
        if (fileRecordJsonArray != null && fileRecordJsonArray.size > 0) {
            val tableList = ArrayList<MultiMediaTable>()
            multiMediaTableList = tableList
            // Observable.range without a scheduler emits synchronously on the calling thread, so
            // every item is added before the method returns; a size of 3 visits indices 0, 1 and 2
            // in order.
            Observable.range(0, fileRecordJsonArray.size)
                    .subscribe {
                        val multiMediaTable = MultiMediaTable()
                        val itemJsonObject = fileRecordJsonArray.getJSONObject(it)
                        if (itemJsonObject.containsKey("FileName")) {
                            multiMediaTable.fileName = itemJsonObject.getString("FileName")
                            // The path is a plain concatenation of folderPath and the file name,
                            // with no separator inserted.
                            multiMediaTable.filePath = folderPath + itemJsonObject.getString("FileName")
                        }
                        if (itemJsonObject.containsKey("FileSize")) {
                            multiMediaTable.fileSize = itemJsonObject.getString("FileSize")
                        }
                        if (itemJsonObject.containsKey("FileType")) {
                            multiMediaTable.fileType = itemJsonObject.getString("FileType")
                        }
                        if (itemJsonObject.containsKey("FileDescribe")) {
                            multiMediaTable.desc = itemJsonObject.getString("FileDescribe")
                        }
                        if (itemJsonObject.containsKey("ShootingTime")) {
                            multiMediaTable.shootingTime = itemJsonObject.getString("ShootingTime")
                        }
                        if (itemJsonObject.containsKey("LensElevation")) {
                            multiMediaTable.lensElevationAngle = itemJsonObject.getString("LensElevation")
                        }
                        if (itemJsonObject.containsKey("FilmingLocation")) {
                            multiMediaTable.filmingLocation = itemJsonObject.getString("FilmingLocation")
                        }
                        if (itemJsonObject.containsKey("Longitude")) {
                            multiMediaTable.shootingLongitude = itemJsonObject.getString("Longitude")
                        }
                        if (itemJsonObject.containsKey("Latitude")) {
                            multiMediaTable.shootingLatitude = itemJsonObject.getString("Latitude")
                        }

                        //转换多媒体第一针图片
                        if (multiMediaTable.fileType == "2") {

                            val videoPath = multiMediaTable.filePath


                            //判断文件是否存在
                            if (FileUtils.isFileExists(videoPath)) {
                                // The frame is read only when the file exists on disk, so a
                                // missing video leaves the entry without a thumbnail instead of
                                // failing.
                                val videoFrame = MultimediaUtils.getVideoThumb(videoPath)
                                if (BitmapUtils.isNotEmpty(videoFrame)) {
                                    // The PNG goes into folderPath under the video's base name; a
                                    // video named clip.mp4 gives clip.png.
                                    val fileVideoPath = folderPath + "/" + FileUtils.getFileNameNoExtension(videoPath) + ".png"

                                    //保存第一针成功
                                    if (ImageUtils.saveBitmapToSDCardPNG(videoFrame, fileVideoPath)) {
                                        LogUtil.i("-----视频第一针文件存储成功----")
                                        // thumbnailPath is set only after the save reports
                                        // success, so it never points at a file that failed to
                                        // write.
                                        multiMediaTable.thumbnailPath = fileVideoPath
                                    }
                                }
                            }

                        }
                        tableList.add(multiMediaTable)

                    }
        }
        return multiMediaTableList
    }
}
