/*
 * Syncs the offline base-map rows of one special topic in the local database with a list returned
 * by the server, keeping downloaded map files in step with the table. initializeOfflineMapData is
 * the entry point: if the topic has no local rows it inserts the server rows directly, otherwise
 * getCollectionIntersection compares the two sets of offlineDataId values and chooses a path. If
 * the two sets share no id, it replaces everything. If one side has ids the other lacks, it
 * deletes the extra local rows, adds the missing server rows and refreshes the shared ones. If
 * neither side has extra ids, it refreshes the fields of existing rows. Server-only rows are
 * copied from the temporary offline table rather than from the list passed in, so that table must
 * already hold the server data when this runs.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context

import com.torrerio.databaselibrary.dao.OfflineMapDataTableDao
import com.torrerio.databaselibrary.dao.TemporaryOfflineTableDao
import com.torrerio.databaselibrary.table.OfflineMapDataTable
import com.torrerio.databaselibrary.table.TemporaryOfflineMapTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.CollectionUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils

class OfflineMapDataService constructor(
    val mContext: Context?,
    private val offlineMapDataTableDao: OfflineMapDataTableDao,
    private val temporaryOfflineTableDao: TemporaryOfflineTableDao
) : AppService(mContext) {

    /**
     * 判断表内是否存在数据
     */
    private fun isExistOfflineMapData(OfflineDataId: Long): OfflineMapDataTable {
        // Looks up the single local row for an offline data id; callers treat an empty result as
        // "not stored" through ObjectUtils.isNotEmpty.
        return offlineMapDataTableDao.getOfflineMapByDataId(OfflineDataId)
    }

    /**
     * 新增或更新表数据
     */
    fun initializeOfflineMapData(offlineDataList: List<OfflineMapDataTable>, SpecialTopicId: Long) {
        //先查询当前专题所存在的数据
        val allMapBySpecial = offlineMapDataTableDao.getAllMapBySpecial(SpecialTopicId)
        //判断当前专题所存在的数据不为空
        if (ObjectUtils.isNotEmpty(allMapBySpecial)) {
            //服务器返回数据和本地表数据
            getCollectionIntersection(offlineDataList, allMapBySpecial, SpecialTopicId)
        } else {
            // No local rows for this topic, so every server row is stamped with the topic id
            // (stored as a string) and inserted as is; an empty server list inserts nothing.
            for (offlineData in offlineDataList) {
                //赋值所属专题Id
                offlineData.specialTopicId = SpecialTopicId.toString()
                //将数据插入到本地中
                offlineMapDataTableDao.add(offlineData)
            }
        }
    }

    /**
     * 集合交集
     * 服务器数据
     * 本地表数据
     */
    private fun getCollectionIntersection(
        serviceDataList: List<OfflineMapDataTable>,
        localDataList: List<OfflineMapDataTable>,
        SpecialTopicId: Long
    ) {

        //存储服务器端所有数据的数据ID
        val idListService = ArrayList<Long?>()
        // Collects the server ids in list order; duplicates and nulls are kept as they come.
        for (serviceData in serviceDataList) {
            idListService.add(serviceData.offlineDataId)
        }
        //存储本地表数据ID
        val idListLocal = ArrayList<Long?>()
        // Collects the local ids the same way, so both lists can be passed to the intersection.
        for (localData in localDataList) {
            idListLocal.add(localData.offlineDataId)
        }
        // The id lists are logged as JSON before comparing, which shows which path the comparison
        // below will take.
        LogUtil.e("服务器端数据ID集合：" + FastJsonUtils.objectToJson(idListService))
        LogUtil.e("本地数据ID集合：" + FastJsonUtils.objectToJson(idListLocal))

        //两个集合的交集
        val intersectionObject: Collection<*> =
            CollectionUtils.intersection(idListService, idListLocal)
        //判断交集是否为空
        if (CollectionUtils.isNotEmpty(intersectionObject)) {
            // Example: server ids [1,2,3] and local ids [2,3,4] give the intersection [2,3]; the
            // queries below then return local-only row 4 for deletion and server-only row 1 for
            // insertion.
            LogUtil.i("服务器返回离线底图与本地离线底图的ID交集为：" + FastJsonUtils.objectToJson(intersectionObject))
            //将交集转为Long类型集合
            val idListCollection = ArrayList<Long>()
            // The unchecked cast relies on both input lists holding only Long ids, so the
            // intersection cannot contain other types.
            for (idList in intersectionObject as Collection<Long>) {
                idListCollection.add(idList)
            }
            /**
             * 根据此交集在服务器端ID集合中去除以后的集合为需要插入的数据，并将服务器端存在但是本地没有的数据插入本地中
             */
            val serviceDateRemove =
                temporaryOfflineTableDao.isExistNotInOfflineDataId(idListCollection)
            // Queries local rows whose ids fall outside the intersection; a non-empty result is
            // deleted below. The query above reads server rows from the temporary table in the
            // same way.
            val localDateRemove =
                offlineMapDataTableDao.isExistNotInOfflineDataId(idListCollection)
            // Only when both "outside the intersection" queries return nothing are the two id sets
            // treated as identical, and the existing rows are refreshed.
            if (CollectionUtils.isEmpty(serviceDateRemove) && CollectionUtils.isEmpty(localDateRemove)) {
                //如果判断此时无数据差异，则更新本地数据，主要是将属性值进行更新
                LogUtil.e("------此时说明无数据变化，本地数据与服务器端数据一致，更新数据------")
                updateLocalOfflineMapData(serviceDataList)
            } else {
                // When the sets differ, extra local rows are deleted, missing server rows are
                // inserted, and then the shared rows are refreshed.
                LogUtil.i("----此时说明本地数据与服务器端数据存在差异----")
                //判断数据是否为空
                if (CollectionUtils.isNotEmpty(localDateRemove)) {
                    LogUtil.e("----此时说明本地存在需要删除的数据----")
                    //服务器端不存在，本地存在需要删除的数据
                    deleteLocalOfflineData(localDateRemove)
                }
                //判断服务器端数据集合是否为空
                if (CollectionUtils.isNotEmpty(serviceDateRemove)) {
                    LogUtil.e("-----此时说明本地需要插入服务器端新数据------")
                    //服务端存在 本地不存在  需要插入本地数据的 在此进行数据插入操作
                    addServiceData(serviceDateRemove)
                }
                //更新交集内的本地数据属性值
                updateLocalOfflineMapData(serviceDataList)
            }
        } else {
            /**
             * 服务器返回的数据集合与本地存在的数据集合无交集值
             * 本地数据全部删除，将服务器端数据全部添加到本地
             */
            LogUtil.i("-----服务器返回的离线底图数据与本地离线底图数据不存在交集-----")
            //此时将本地所有的专题数据删除    数据删除同时文件也需要一并删除
            for (localData in localDataList) {
                // Each local row is read again by its id, so the deletion works on the row as it
                // is stored now.
                val offlineDataId = localData.offlineDataId
                //获取当前所存在的数据
                val existOfflineMapData = isExistOfflineMapData(offlineDataId)
                //判断表内数据
                if (ObjectUtils.isNotEmpty(existOfflineMapData)) {
                    //数据存在
                    //判断当前数据是否为以下载，未下载的数据直接删除即可，已下载的数据需要将数据以及数据文件全部删除
                    if (existOfflineMapData.isDownload && FileUtils.isFileExists(existOfflineMapData.filePath)) {
                        //删除文件
                        val deleteFile =
                            FileUtils.deleteFile(existOfflineMapData.filePath)
                        //判断文件是否删除成功  删除成功则删除本地存在的数据
                        if (deleteFile) {
                            //删除本地表内数据
                            offlineMapDataTableDao.deleted(existOfflineMapData)
                        }
                    } else {
                        //未下载，直接删除
                        //删除本地表内数据
                        offlineMapDataTableDao.deleted(existOfflineMapData)
                    }
                }
            }

            //将服务器端数据插入到本地数据中
            for (serviceData in serviceDataList) {
                //赋值所属专题ID
                serviceData.specialTopicId = SpecialTopicId.toString()
                //将数据插入到本地中
                offlineMapDataTableDao.add(serviceData)
            }
        }
    }

    /**
     * 数据更新
     * 将原有表内数据进行属性值更新
     */
    private fun updateLocalOfflineMapData(serviceDataList: List<OfflineMapDataTable>) {
        // Logs the whole server list before updating, one row at a time.
        LogUtil.i(FastJsonUtils.objectToJson(serviceDataList))
        for (serviceData in serviceDataList) {
            //判断当前数据不为空
            if (ObjectUtils.isNotEmpty(serviceData.offlineDataId)) {
                //获取当前数据ID
                val offlineDataId = serviceData.offlineDataId
                //获取当前所存在的数据
                val existOfflineMapData = isExistOfflineMapData(offlineDataId)
                //判断存在的数据是否为空
                if (ObjectUtils.isNotEmpty(existOfflineMapData)) {
                    //存在的数据不为空
                    if (existOfflineMapData.packageVersion != serviceData.packageVersion) {
                        //赋值数据包版本号
                        existOfflineMapData.packageVersion = serviceData.packageVersion
                        //同时将此条数据设置为需要更新
                        existOfflineMapData.isUpdate = true
                    }
                    // Each field is copied only when it differs. Only a packageVersion change sets
                    // isUpdate, so a rename alone never marks a row for re-download.
                    if (existOfflineMapData.offlineDataNameCn != serviceData.offlineDataNameCn) {
                        //赋值中文名称
                        existOfflineMapData.offlineDataNameCn = serviceData.offlineDataNameCn
                    }
                    // Copies the English name when it differs from the server value.
                    if (existOfflineMapData.offlineDataNameEn != serviceData.offlineDataNameEn) {
                        //赋值英文名称
                        existOfflineMapData.offlineDataNameEn = serviceData.offlineDataNameEn
                    }
                    // A changed download path is stored, but isUpdate is left unchanged.
                    if (existOfflineMapData.packagePath != serviceData.packagePath) {
                        //赋值底图地址
                        existOfflineMapData.packagePath = serviceData.packagePath
                    }
                    // Copies the server's upgrade time when it differs.
                    if (existOfflineMapData.upgradeTime != serviceData.upgradeTime) {
                        //数据更新时间
                        existOfflineMapData.upgradeTime = serviceData.upgradeTime
                    }
                    // Copies the server's actual-usage size when it differs; packageSize is not
                    // refreshed on this path.
                    if (existOfflineMapData.serviceUseFact != serviceData.serviceUseFact) {
                        //服务器端事实使用大小
                        existOfflineMapData.serviceUseFact = serviceData.serviceUseFact
                    }
                    //更新当前表数据
                    val update = offlineMapDataTableDao.update(existOfflineMapData)
                    // A failed update is skipped without logging, and the loop moves on to the
                    // next server row.
                    if (update) {
                        LogUtil.i("-----离线本地数据更新成功----")
                    }
                }
            }
        }
    }

    /**
     * 删除多余数据
     */
    private fun deleteLocalOfflineData(offlineList: List<OfflineMapDataTable?>) {
        // Null entries in the list are skipped by the isNotEmpty check.
        for (data in offlineList) {
            if (ObjectUtils.isNotEmpty(data)) {
                // The row is deleted directly when the item is not downloaded, or when it is
                // marked as downloaded but its file is already gone. Only an existing file must be
                // removed first.
                if (data?.isDownload == true && FileUtils.isFileExists(data.filePath)) {
                    //文件存在  删除文件  并且删除数据
                    //本地存储文件路径
                    val filePath = data.filePath
                    //删除存在文件
                    val deleteFile = FileUtils.deleteFile(filePath)
                    //判断文件是否删除成功
                    if (deleteFile) {
                        //删除离线表内数据
                        val deleted = offlineMapDataTableDao.deleted(data)
                        // If the file could not be deleted, the row is kept, so the table still
                        // points at the remaining file.
                        if (deleted) {
                            LogUtil.e("-----多余数据删除成功----")
                        }
                    }
                } else {
                    //未下载或文件不存在，直接删除数据
                    val deleted = offlineMapDataTableDao.deleted(data)
                    // Deletes the row directly on the not-downloaded or file-missing path.
                    if (deleted) {
                        LogUtil.e("-----多余数据删除成功----")
                    }
                }
            }
        }
    }

    /**
     * 需要增加的服务器端数据，数据插入本地
     */
    private fun addServiceData(serviceDateList: List<TemporaryOfflineMapTable>) {
        //离线表数据实体类
        var addData: OfflineMapDataTable?
        for (serviceData in serviceDateList) {
            // A new entity is created for each temporary row so that each insert has its own
            // object. Every field is copied one to one, except specialTopicId, which is turned
            // into the string form the local table uses.
            addData = OfflineMapDataTable()
            //所属专题ID
            addData.specialTopicId = serviceData.specialTopicId.toString()
            //离线数据ID
            addData.offlineDataId = serviceData.offlineDataId
            //中文名称
            addData.offlineDataNameCn = serviceData.offlineDataNameCn
            //英文名称
            addData.offlineDataNameEn = serviceData.offlineDataNameEn
            //数据包版本号
            addData.packageVersion = serviceData.packageVersion
            //包文件大小
            addData.packageSize = serviceData.packageSize
            //底图下载路径
            addData.packagePath = serviceData.packagePath
            //数据更新时间
            addData.upgradeTime = serviceData.upgradeTime
            //离线数据类型
            addData.type = serviceData.type
            //数据创建时间
            addData.createTime = serviceData.createTime
            //数据创建人
            addData.createPerson = serviceData.createPerson
            //数据修改时间
            addData.modifyTime = serviceData.modifyTime
            //数据修改人
            addData.modifyPerson = serviceData.modifyPerson
            //备注
            addData.note = serviceData.note
            //服务器端事实使用大小
            addData.serviceUseFact = serviceData.serviceUseFact
            //本地存储路径
            addData.filePath = serviceData.filePath
            //是否下载完成
            addData.isDownload = serviceData.isDownload
            //底图缩略图路径
            addData.thumbnail = serviceData.thumbnail
            //数据状态
            addData.serviceStatus = serviceData.serviceStatus
            //zip文件ID
            addData.fileId = serviceData.fileId
            //文件上传时间
            addData.fileUploadTime = serviceData.fileUploadTime
            //文件上传人
            addData.fileUploadPerson = serviceData.fileUploadPerson
            //是否需要更新
            addData.isUpdate = serviceData.isUpdate
            //将数据插入到本地中
            offlineMapDataTableDao.add(addData)
        }
    }
}
