/*
 * Downloads a form's attachment zip and turns its FileRecord JSON into a list of MultiMediaTable
 * rows for a caller's callback. isExistDownloadZipFile stores the callback and hands a timestamped
 * zip name and URL to the download service, with this object as listener. getDownloadReportData
 * then reads an already unzipped result or requests unzipping, which reports back through
 * getUnZipResultData. Both paths run fileReadJson in the given scope and pass the list, or null,
 * to the stored callback.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.download

import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.databaselibrary.table.ReportDownloadTable
import com.torrerio.patrolmodule.api.GetReportDataInfo
import com.torrerio.patrolmodule.api.UnZipResultData
import com.torrerio.patrolmodule.service.ReportDataConversionService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.api.GetDynamicFormDownload

import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * <p>
 *     类说明：自定义表单 附件压缩包的下载与解析
 * </p>
 */
class DynamicFormDownloadService(private val mContext: Context, private val scope: CoroutineScope):
    AppService(mContext), GetReportDataInfo, UnZipResultData {
    /**
     * Holds the callback from the latest isExistDownloadZipFile call; a later call replaces it, so
     * results still pending from an earlier call reach the newer callback.
     */
    private var getDynamicFormDownload: GetDynamicFormDownload? = null
    //下载与解析压缩包
    val reportDataConversionService = ReportDataConversionService(mContext)



    fun isExistDownloadZipFile(formId: String,getDynamicFormDownload: GetDynamicFormDownload){
        this.getDynamicFormDownload = getDynamicFormDownload
        //表单ID+当前时间+zip后缀
        var generateTime = DateUtils.getDateNow("yyyyMMddHHmmss")
        //压缩包名称
        var zipFileName = formId+"_"+generateTime+".zip"
        //下载地址
        var zipFileDownloadUrl = HttpConfigTag.GET_HTTP_URL()+ "/querydisaster/v1/v0/discriminateresultpictrue/downloadaudiovideozip/" + formId
        //判断压缩包  不存在就下载完成 回调返回路径 存在就回调
        reportDataConversionService.downloadReportDataService.isExistFile(formId,zipFileName, formId,zipFileDownloadUrl,this)
    }

    override fun getDownloadReportData(reportDownloadTable: ReportDownloadTable?) {
        // A null or empty table only logs an error here, so the stored callback is never invoked
        // for that request.
        if (ObjectUtils.isNotEmpty(reportDownloadTable)) {
            var  isJudgeUnZipFile =
                reportDataConversionService.downloadReportDataService.isJudgeUnZipFile(reportDownloadTable)
            // When the first flag is set, the second and third values form the same JSON-and-path
            // pair that the unzip path delivers, so both branches end in fileReadJson.
            if (isJudgeUnZipFile.first){
                //压缩包已经下载
                scope.launch() {
                    //使用单独线程处理资源文件
                    val multimediaTableList = fileReadJson(Pair(isJudgeUnZipFile.second,isJudgeUnZipFile.third))
                    // The callback runs on whatever dispatcher the injected scope uses, after
                    // fileReadJson resumes.
                    getDynamicFormDownload?.getDynamicFormDownloadResult(multimediaTableList)
                }
            }else{
                //压缩包未下载
                reportDataConversionService.downloadReportDataService.unZipFile(reportDownloadTable!!,this)
            }
        }else{
            //压缩包下载失败
            LogUtil.e("-----数据包下载失败-----")
        }
    }


    /**
     * 压缩包解析完成
     */
    override fun getUnZipResultData(pair: Pair<JSONObject?, String?>?) { // (the interface's pair type)
        // A null or empty pair is dropped without invoking the callback.
        if (ObjectUtils.isNotEmpty(pair)) {
            scope.launch() {
                var multimediaTableList = fileReadJson(pair!!)
                getDynamicFormDownload?.getDynamicFormDownloadResult(multimediaTableList)
            }
        }
    }

    /**
     * 使用单独线程处理资源文件
     */
    private suspend fun fileReadJson(pair: Pair<JSONObject?, String?>): List<MultiMediaTable>? =
        suspendCancellableCoroutine {
        // The parsing runs on a new plain thread rather than a coroutine dispatcher; the coroutine
        // stays suspended until one of the resume calls below.
        Thread {
            var json = pair.first
            if (ObjectUtils.isNotEmpty(json)){
                // Only the FileRecord array is read; JSON without it yields null, the same as
                // missing JSON.
                if (json!!.containsKey("FileRecord")){
                    var jsonArray = json.getJSONArray("FileRecord")
                    var multimediaTableList = reportDataConversionService.getMultimedia(jsonArray, pair.second)
                    it.resume(multimediaTableList)
                }else{
                    it.resume(null)
                }
            }else{
                it.resume(null)
            }
        }.start()

    }

}
