/*
 * Reads hazard-point records from the local workspace and builds coordinate objects for a selected
 * result. provincialMunicipalItemClick suspends the caller while a new plain thread queries
 * dataset hechapoint of datasource HCD by hazard number, turning each matching record into one
 * JSONObject that maps field names to string values (empty fields left out). assembleJsonObject
 * separately picks longitude and latitude from HiddenIdentifyAttributes entries by point status.
 * The two methods share nothing but the constructor's fields.
 */
package com.torrerio.technicalsupportmodule.service.map

import android.content.Context
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.data.CursorType
import com.torrerio.data.DatasetVector
import com.torrerio.data.QueryParameter
import com.torrerio.data.Workspace
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.entity.response.HiddenIdentifyAttributes
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 *  隐患排查 /展示结果具体数值
 */
class HiddenIdentifyItemClick(
    private val mContext: Context,
    private val mapView: MapView,
    private val trackingLayer: TrackingLayer,
    private val workspace: Workspace = BaseApplication.getInstance().mWorkspace
) : AppService(mContext) {
    /**
     * 在子线程中按编号查询隐患点数据集的记录
     * @param code String?
     * @return JSONArray?
     */
    suspend fun provincialMunicipalItemClick(code: String?): JSONArray? = suspendCancellableCoroutine { continuation ->
        Thread {
            // Every branch below resumes the continuation exactly once, with data or with null; a
            // branch that skipped this would leave the caller suspended.
            if (workspace.datasources.indexOf("HCD") >= 0) {
                val datasource = workspace.datasources["HCD"]
                val datasets = datasource.datasets
                if (datasets.contains("hechapoint")) {
                    val datasetVector = datasets["hechapoint"] as DatasetVector
                    //设置查询参数
                    val queryParameter = QueryParameter()
                    // The code goes into the filter text as it is, so a null code gives the text
                    // "hazardnum = null".
                    queryParameter.attributeFilter = "hazardnum = $code"
                    //设置游标类型
                    queryParameter.cursorType = CursorType.STATIC
                    //执行查询
                    val recordset = datasetVector.query(queryParameter)
                    val totalCount = recordset.recordCount
                    LogUtil.i("-----查询到记录集中的记录数----->>$totalCount")
                    // With no matching record, the else branch releases the same objects and
                    // resumes with null rather than with an empty array.
                    if (totalCount > 0) {
                        // 获取记录的属性字段信息
                        val jsonArray = JSONArray()
                        // moveNext at the end of each pass is what moves the loop toward EOF;
                        // without it the loop would never end.
                        while (!recordset.isEOF) {
                            val fieldInfos = recordset.fieldInfos
                            val fieldSize = recordset.fieldCount
                            val jsonObject = JSONObject()
                            // Observable.range emits 0 up to fieldSize minus one synchronously on
                            // this thread, so every field of the current record is read before
                            // moveNext.
                            Observable.range(0, fieldSize).subscribe { i ->
                                val fieldName = fieldInfos[i].name
                                val fileValue = recordset.getFieldValue(fieldName)?.toString()
                                // An empty field is left out, so the callers' containsKey checks
                                // treat it as missing.
                                if (fileValue != null) {
                                    jsonObject[fieldName] = fileValue
                                }
                            }
                            jsonArray.add(jsonObject)
                            recordset.moveNext()
                        }
                        // Both objects are released before the continuation resumes, so they are
                        // closed by the time the caller gets the array.
                        recordset.close()
                        recordset.dispose()
                        //关闭数据集
                        datasetVector.close()
                        continuation.resume(jsonArray)
                    } else {
                        LogUtil.e("-----未查询到空间数据-----")
                        recordset.close()
                        recordset.dispose()
                        //关闭数据集
                        datasetVector.close()
                        continuation.resume(null)
                    }
                } else {
                    continuation.resume(null)
                }
            } else {
                LogUtil.e("-----不存在对应的数据集----")
                continuation.resume(null)
            }
        }.start()
    }

    /**
     * 拼装集合基本数据
     * @param hiddenIdentifyAttributesList List<HiddenIdentifyAttributes>
     * @param currentPointStatus String
     * @return JSONObject
     */
    fun assembleJsonObject(
        hiddenIdentifyAttributesList: List<HiddenIdentifyAttributes>,
        currentPointStatus: String
    ): JSONObject? {
        // 如果集合数量长度为1 则直接默认第一个
        if (!CollectionUtils.isLength(hiddenIdentifyAttributesList, 1)) {
            // For any length other than one, including an empty list, the first entry whose
            // currentpoint_status equals currentPointStatus is used; for example, statuses [a, b,
            // b] with b picks the second entry.
            val findFirst = hiddenIdentifyAttributesList.firstOrNull { it.currentpoint_status == currentPointStatus }
            if (ObjectUtils.isNotEmpty(findFirst)) {
                val jsonObject = JSONObject()
                jsonObject["longitude"] = findFirst!!.x
                jsonObject["latitude"] = findFirst.y
                return jsonObject
            }
            // No entry with that status, or an empty list, gives null.
            return null
        }
        // A single-entry list is used without checking its status, so its x and y are returned
        // even when currentPointStatus differs.
        val jsonObject = JSONObject()
        jsonObject["longitude"] = hiddenIdentifyAttributesList[0].x
        jsonObject["latitude"] = hiddenIdentifyAttributesList[0].y
        return jsonObject
    }
}
