/*
 * Wraps the offline-workspace DAO so callers can read, add, update and delete workspace records,
 * and treats the first stored row as the current workspace. getCurrentVersion and
 * getCurrentOfflineWorkspace both check the DAO's countOfflineWorkspace flag before reading
 * selectAll(). isExistWorkspaceFile builds on getCurrentOfflineWorkspace to confirm that the
 * recorded file is still on disk.
 */
package com.torrerio.initializationlibrary.workspace.server

import android.content.Context

import com.torrerio.databaselibrary.dao.OfflineWorkspaceFileTableDao
import com.torrerio.databaselibrary.table.OfflineWorkspaceFileTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class OfflineWorkspaceFileDataBaseService(private val mContext: Context, val offlineWorkspaceFileTableDao: OfflineWorkspaceFileTableDao = OfflineWorkspaceFileTableDao(mContext))
    : AppService(mContext) {

    /**
     * 获取离线工作空间的版本号
     */
    fun getCurrentVersion(): String? {
        // Returns null without reading any rows when countOfflineWorkspace is false; otherwise the
        // version comes from the first row of selectAll(), and any later rows are ignored.
        if (offlineWorkspaceFileTableDao.countOfflineWorkspace) {
            val offlineWorkspaceFileTables = offlineWorkspaceFileTableDao.selectAll()
            val offlineWorkspaceFileTable = offlineWorkspaceFileTables[0]
            return offlineWorkspaceFileTable.currentVersion
        }
        return null
    }

    /**
     * 添加一条离线工作空间数据
     */
    fun addOfflineWorkspace(offlineWorkspaceFileTable: OfflineWorkspaceFileTable): Boolean {
        return offlineWorkspaceFileTableDao.add(offlineWorkspaceFileTable)
    }

    /**
     * 更新一条离线工作空间信息
     */
    fun updateOfflineWorkspace(offlineWorkspaceFileTable: OfflineWorkspaceFileTable): Boolean {
        return offlineWorkspaceFileTableDao.update(offlineWorkspaceFileTable)
    }

    /**
     * 获取当前可用的离线工作空间(取第一条记录)
     */
    fun getCurrentOfflineWorkspace(): OfflineWorkspaceFileTable? {
        // Uses the same first-row rule as getCurrentVersion, but returns the whole record instead
        // of only its version.
        if (offlineWorkspaceFileTableDao.countOfflineWorkspace) {
            val offlineWorkspaceFileTables = offlineWorkspaceFileTableDao.selectAll()
            return offlineWorkspaceFileTables[0]
        }
        return null
    }

    /**
     * 删除一条离线工作空间数据
     */
    fun deletedOfflineWorkspace(offlineWorkspaceFileTable: OfflineWorkspaceFileTable): Boolean {
        return offlineWorkspaceFileTableDao.deleted(offlineWorkspaceFileTable)
    }

    /**
     * 判断数据库中是否存放过工作空间的数据信息，如果存在则判断该文件是否已经存在
     * 不存在时清空离线工作空间记录
     */
    fun isExistWorkspaceFile(): Boolean {
        // Returns true only when a current record exists, its workspacePath is non-empty and that
        // path exists on disk; every other outcome clears the whole table with deleteAll(), so a
        // stale or path-less record never survives this check.
        var isExist = false
        /*查询本地数据库中是否存放过离线工作空间信息*/
        val offlineWorkspaceFileTable = getCurrentOfflineWorkspace()
        if (ObjectUtils.isNotEmpty(offlineWorkspaceFileTable)) {
            val workspacePath = offlineWorkspaceFileTable!!.workspacePath
            if (StringUtils.isNotEmpty(workspacePath)) {
                if (FileUtils.isFileExists(workspacePath)) {
                    isExist = true
                } else {
                    offlineWorkspaceFileTableDao.deleteAll()
                }
            } else {
                offlineWorkspaceFileTableDao.deleteAll()
            }
        } else {
            offlineWorkspaceFileTableDao.deleteAll()
        }
        return isExist
    }
}
