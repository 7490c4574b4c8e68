/*
 * Keeps the local records of downloaded report files in step with the files on disk, keyed by a
 * file id and a form id. All lookups go through getDbFile. isExistFile removes a record whose file
 * has vanished, and saveDownloadFile derives the name, suffix, size and time from the saved path.
 * The DAO defaults to one built from the context but can be passed in.
 */
package com.torrerio.patrolmodule.service

import android.content.Context

import com.torrerio.databaselibrary.dao.ReportDownloadTableDao
import com.torrerio.databaselibrary.table.ReportDownloadTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import dev.utils.common.DateUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils

class DownloadReportDataBaseService(
    private val mContext: Context,
    private val reportDownloadTableDao: ReportDownloadTableDao = ReportDownloadTableDao(mContext)
) : AppService(mContext) {

    /**
     * 本地数据库是否存在该文件
     */
    fun isExistFile(fileId: String, formId: String): Boolean {
        // There are three outcomes: no record gives false; a record whose file exists gives true;
        // a record whose file is missing is deleted and gives false, so the stale entry will not
        // be found again.
        val dbFile = getDbFile(fileId, formId)
        if (ObjectUtils.isNotEmpty(dbFile)) {
            //1、真的有这个文件
            //2、没有这个文件，得从列表里清除
            if (FileUtils.isFileExists(dbFile!!.filePath)) {
                return true
            } else {
                //移除这条数据
                reportDownloadTableDao.deletedByObject(dbFile)
            }
        }
        return false
    }

    /**
     * 清除原始文件
     */
    fun deleteExistFile(fileId: String, formId: String): Boolean {
        // With no record there is nothing to remove, so true is returned; otherwise the DAO's
        // delete result is returned.
        val dbFile = getDbFile(fileId, formId)
        if (ObjectUtils.isNotEmpty(dbFile)) {
            return reportDownloadTableDao.deletedObject(dbFile)
        }
        return true
    }

    /**
     * 获取文件
     */
    fun getDbFile(fileId: String, formId: String): ReportDownloadTable? {
        // The DAO takes formId first and fileId second, the reverse of this method's parameter
        // order.
        return reportDownloadTableDao.getReportDownloadFileByFileId(formId, fileId)
    }

    /**
     * 保存下载文件记录
     */
    fun saveDownloadFile(
        filePath: String,
        fileId: String,
        fileName: String,
        formId: String
    ): Boolean {
        val reportDownloadTable = ReportDownloadTable()
        reportDownloadTable.filePath = filePath
        reportDownloadTable.fileId = fileId
        // The form id is stored in informationId, which is the field getDbFile later matches on.
        reportDownloadTable.informationId = formId
        reportDownloadTable.fileName = fileName
        // Name, suffix and size are all derived from filePath, so this should be called after the
        // file has been fully written.
        reportDownloadTable.fileNameNotSuffix = FileUtils.getFileNotSuffixToPath(filePath)
        reportDownloadTable.fileSuffix = FileUtils.getFileSuffix(filePath)
        reportDownloadTable.fileSize = FileUtils.getFileSize(filePath)
        reportDownloadTable.downloadTime = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss")
        return reportDownloadTableDao.add(reportDownloadTable)
    }

    /**
     * 更新下载文件记录
     */
    fun updateDownloadFile(reportDownloadTable: ReportDownloadTable): Boolean {
        return reportDownloadTableDao.updateTable(reportDownloadTable)
    }
}
