/*
 * Wraps a multimedia DAO in suspend functions that save, query and delete MultiMediaTable rows,
 * keyed by the current user's id and a form id. Each function starts a new plain Thread, runs the
 * blocking DAO call there and resumes the suspended coroutine with the result. The DAO and user
 * info come in through the constructor and are shared by every call. A recording is set up in two
 * steps: setMultiMediaTableData creates the record with owner, form, type and location, then
 * saveVoiceDataAndShow fills in the file details and inserts it.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import android.content.Context

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.databaselibrary.dao.MultiMediaTableDao
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.databaselibrary.table.UserInfoTable
import com.torrerio.sinfcloud.basecomponent.api.AddressDetailsCallBack
import com.torrerio.sinfcloud.basecomponent.utils.AddressUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetLocationUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetUserInfoUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.UUID

import dev.utils.common.DateUtils
import dev.utils.common.FileUtils

import io.reactivex.rxjava3.core.Observable

import java.io.File

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The default arguments fetch the DAO and user info from singletons with !!, so a null instance
 * throws at construction. The same UserInfoTable object is then read for the user id on every
 * call.
 */
class MultimediaDataBaseService(
    private val mContext: Context,
    internal val multiMediaTableDao: MultiMediaTableDao = GetMultimediaDaoUtils.instance!!.getMultiMediaTableDao(mContext),
    internal val userInfoTable: UserInfoTable = GetUserInfoUtils.instance!!.getUserInfo(mContext)
) : AppService(mContext) {

    /**
     * 根据表单模板获取多媒体数据
     */
    suspend fun getMultiDataList(formId: String, fileType: String) = suspendCancellableCoroutine <List<MultiMediaTable>>{
        // The raw thread keeps the blocking query off the caller's thread. The coroutine resumes
        // through its own dispatcher, not on this thread.
        Thread({
            // Rows are filtered by user, form and file type together, so another user's media for
            // the same form is never returned.
            val multimediaList = multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(userInfoTable.getUserId(), formId, fileType)
            it.resume(multimediaList)
        }).start()
    }

    /**
     * 多媒体数据入库
     */
    suspend fun saveMultiDataList(multimediaList: List<MultiMediaTable>) = suspendCancellableCoroutine <Boolean>{
        // The caller's objects are mutated in place before insertion, so the list keeps the
        // stamped user id after this returns.
        Thread {
            multimediaList.forEach {
                it.setUserId(userInfoTable.getUserId())
            }
            val state = multiMediaTableDao.addList(multimediaList)
            it.resume(state)
        }.start()
    }

    /**
     * 根据表单模板删除多媒体数据
     */
    suspend fun deleteMultiDataList(formId: String) = suspendCancellableCoroutine <Boolean>{
        Thread {
            // Unlike the other queries, this deletion passes no user id. The DAO's Boolean result
            // goes straight back to the caller.
            val multimediaList = multiMediaTableDao.deletedByFormId(formId)
            it.resume(multimediaList)
        }.start()
    }

    /**
     * 查询多媒体数据是否存在
     */
    suspend fun getMediaData(formId: String) = suspendCancellableCoroutine<Boolean> {
        Thread {
            val userId = userInfoTable.getUserId()
            // The true/false answer comes directly from the DAO. The exact count rule lives in
            // getCountByType.
            val state = multiMediaTableDao.getCountByType(userId, formId)
            it.resume(state)
        }.start()
    }

    /**
     * 按类型查询表单多媒体数据是否存在
     */
    suspend fun getTwoMediaData(formId: String) = suspendCancellableCoroutine<Boolean> {
        Thread {
            val userId = userInfoTable.getUserId()
            // This uses getCountType, a different DAO query from getMediaData, though both take
            // the same user and form.
            val state = multiMediaTableDao.getCountType(userId, formId)
            it.resume(state)
        }.start()
    }

    /**
     * 查询表单多媒体数据
     */
    suspend fun getFormMultimedia(formId: String) = suspendCancellableCoroutine<List<MultiMediaTable>> {
        Thread {
            val userId = userInfoTable.getUserId()
            val multimediaList = multiMediaTableDao.getMultiMediaTableByFormId(userId, formId)
            it.resume(multimediaList)
        }.start()
    }

    /**
     * 设置多媒体数据
     */
    suspend fun setMultiMediaTableData(multimediaType: String, formId: String) = suspendCancellableCoroutine<MultiMediaTable> {
        Thread {
            val multiMediaTable = MultiMediaTable()
            multiMediaTable.setUserId(userInfoTable.userId)
            multiMediaTable.setFormId(formId)
            multiMediaTable.setFileType(multimediaType)
            // A null or empty location array leaves both coordinates and the filming location
            // unset.
            val locationArray: JSONArray? = GetLocationUtils.getInstance().getCurrentLocation(mContext)
            if (locationArray != null && locationArray.size > 0) {
                val locationList = FastJsonUtils.jsonToList(locationArray.toJSONString()) as List<Double>
                // The coordinate list is read as longitude at index 0 and latitude at index 1. For
                // example, [116.3, 39.9] stores "116.3" and "39.9".
                val lon = locationList[0]
                val lat = locationList[1]
                multiMediaTable.setShootingLongitude(lon.toString())
                multiMediaTable.setShootingLatitude(lat.toString())
                //判断网络是否连接
                if (NetworkUtil.isConnected(mContext)) {
                    //逆地理编码获取拍摄地址
                    AddressUtils.getReverseGeography(lon, lat, object : AddressDetailsCallBack {
                        // The reverse-geocoding callback resumes the coroutine. When the result is
                        // null, the record is returned with coordinates but no filming location.
                        override fun detailAddress(triple: Triple<String, JSONObject, JSONObject>?) { // (the interface's Triple type)
                            if (triple != null) {
                                multiMediaTable.setFilmingLocation(triple.first)
                            }
                            it.resume(multiMediaTable)
                        }
                    })
                }else{
                    // When there is no network, geocoding is skipped and the record is returned
                    // with coordinates only.
                    it.resume(multiMediaTable)
                }
            }else{
                // Each branch resumes exactly once. This is what lets the suspended caller
                // continue.
                it.resume(multiMediaTable)
            }
        }.start()
    }

    /**
     * 录音之后存储数据展示
     */
    suspend fun saveVoiceDataAndShow(length: String, filePath: String, strLength: String, multiMediaTable: MultiMediaTable) = suspendCancellableCoroutine<Boolean> {
        Thread {
            multiMediaTable.setFilePath(filePath)
            // All the file-derived fields (size, length, suffix, name) come from the same
            // filePath.
            multiMediaTable.setFileSize(FileUtils.getFileSize(filePath))
            multiMediaTable.setMediaSize(FileUtils.getFileLength(filePath))
            multiMediaTable.setFileSuffix(FileUtils.getFileSuffix(filePath))
            val file = File(filePath)
            //设置文件名字
            multiMediaTable.setFileName(file.name)
            //设置时间
            multiMediaTable.setShootingTime(DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss"))
            // The two length strings are stored as given: length in desc and strLength in the
            // elevation-angle field.
            multiMediaTable.setDesc(length)
            multiMediaTable.setFileState("0")
            multiMediaTable.setFileStatus(3)
            // A fresh 32-character id is generated on every call, so each save gets its own id.
            multiMediaTable.setMultiMediaId(UUID.getUUID32())
            multiMediaTable.setLensElevationAngle(strLength)
            //插入数据库
            val result = multiMediaTableDao.add(multiMediaTable)
            it.resume(result)
        }.start()
    }

    /**
     * 为驳回的多媒体数据设置表单ID与用户ID并入库
     */
    suspend fun saveRejectMultimedia(multimediaList: List<MultiMediaTable>, formId: String) = suspendCancellableCoroutine<Boolean> {
        Thread {
            // The items added to this list are the caller's own objects with formId and userId
            // overwritten, not copies.
            val multimediaFormList: MutableList<MultiMediaTable> = ArrayList()
            multimediaList.forEach {
                it.setFormId(formId)
                it.setUserId(userInfoTable.getUserId())
                multimediaFormList.add(it)
            }
            val state = multiMediaTableDao.addList(multimediaFormList)
            it.resume(state)
        }.start()
    }

    /**
     * 删除表单相关多媒体数据并重新存储多媒体数据
     */
    suspend fun deletedBatchMultimedia(roomMultimediaList: List<MultiMediaTable>, formId: String) = suspendCancellableCoroutine<Boolean> {
        Thread {
            val userId = userInfoTable.getUserId()
            val dbMultimediaList = multiMediaTableDao.getMultiMediaTableByFormId(userId, formId)
            // Every stored row for this user and form is removed before the replacement list is
            // written.
            val deletedMultimediaList = multiMediaTableDao.batchDeleted(dbMultimediaList)
            // If the batch delete reports false, nothing is re-added, the result is false and
            // roomMultimediaList is left unmodified.
            if (deletedMultimediaList) {
                //重新设置userId、formId
                Observable.range(0, roomMultimediaList.size)
                        .subscribe { position: Int ->
                            roomMultimediaList[position].setUserId(userInfoTable.getUserId())
                            roomMultimediaList[position].setFormId(formId)
                        }
                //向数据库中存储数据
                val state = multiMediaTableDao.addList(roomMultimediaList)
                // Observable.range(0, size) emits 0 to size-1 synchronously on this thread. Every
                // item therefore carries the user and form id before addList runs.
                it.resume(state)
            } else {
                it.resume(false)
            }
        }.start()
    }
}
