/*
 * Callback delivering one report download record.
 */
package com.torrerio.patrolmodule.api

import com.torrerio.databaselibrary.table.ReportDownloadTable

interface GetReportDataInfo {

    /**
     * The record may be null.
     */
    fun getDownloadReportData(reportDownloadTable: ReportDownloadTable?)//获取当前报表数据上传状态
}
