/*
 * Parses a map query's JSON response of hazard points into a list of HiddenIdentifyAttributes on a
 * separate thread, and hands the result back to a suspending caller. keyWordSearchResult suspends,
 * starts a new Thread that walks the response from the top-level code, through data, to the POINT
 * array, and resumes the coroutine with the built list. Each check that fails along that path
 * resumes with null instead. A caller therefore gets either a non-empty list or null, and cannot
 * tell which check failed.
 */
package com.torrerio.technicalsupportmodule.service.map

import android.content.Context
import com.alibaba.fastjson.JSON
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.technicalsupportmodule.entity.response.HiddenIdentifyAttributes
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * <pre>
 *     desc   : 隐患点服务获取结果处理类
 * </pre>
 */

class HiddenServerResultService(private val mContext: Context) : AppService(mContext) {

    /**
     * 图上查询隐患点数据解析
     * @param result 服务返回的结果
     */
    suspend fun keyWordSearchResult(result: String): List<HiddenIdentifyAttributes>? {
        // The coroutine stays suspended until one of the resume calls below runs. Each branch of
        // the nested checks ends in exactly one resume.
        return suspendCancellableCoroutine { cancellableContinuation ->
            object : Thread() {
                // All parsing runs on this new thread rather than on the caller's dispatcher, so
                // the JSON work does not block the calling coroutine's thread.
                override fun run() {
                    try {
                    // An empty response string skips parsing entirely and resumes with null.
                    if (StringUtils.isNotEmpty(result)) {
                        /*
                         * 解析JSON
                         */
                        val resultObject = JSON.parseObject(result)
                        // fastjson's getIntValue yields 0 when "code" is absent, so a response
                        // with no code field is treated the same as code 0 (success).
                        val code = resultObject.getIntValue("code")
                        if(code == 0){
                            /*
                             * 获取返回数据
                             */
                            val dataJsonObject = resultObject.getJSONObject("data")
                            // A missing data object, or one judged empty by ObjectUtils, resumes
                            // with null.
                            if(ObjectUtils.isNotEmpty(dataJsonObject)){
                                if(dataJsonObject.containsKey("POINT")) {
                                    /*
                                     * 获取结果JSONArray对象
                                     */
                                    val pointArray = dataJsonObject.getJSONArray("POINT")
                                    // An empty POINT array also resumes with null, which is why a
                                    // successful result is never an empty list.
                                    if (pointArray != null && pointArray.size > 0) {
                                        val hiddenIdentifyAttributesList =
                                            ArrayList<HiddenIdentifyAttributes>()
                                        // With no scheduler, range emits its indices synchronously
                                        // on this thread. For example, a size of 3 emits 0, 1 and
                                        // 2 before subscribe returns, so the list is complete when
                                        // the resume below runs.
                                        var itemError: Throwable? = null
                                        Observable.range(0, pointArray.size)
                                            .subscribe({
                                                /*
                                                 * 获取JSONObject，解析数据
                                                 */
                                                val itemJsonObject = pointArray!!.getJSONObject(it)
                                                // A fresh instance is made reflectively through the
                                                // class's no-argument constructor for every array
                                                // item.
                                                val hiddenIdentifyAttributes: HiddenIdentifyAttributes =
                                                    HiddenIdentifyAttributes::class.java.newInstance()
                                                //统一标记码
                                                if (itemJsonObject.containsKey("hazardnum")) {
                                                    // The hazardnum value is copied into both decode and
                                                    // hazardnum.
                                                    hiddenIdentifyAttributes.decode =
                                                        itemJsonObject.getString("hazardnum")
                                                    hiddenIdentifyAttributes.hazardnum =
                                                        itemJsonObject.getString("hazardnum")
                                                }
                                                // Each field is set only when its key exists in the
                                                // item. Any absent field keeps whatever default the
                                                // new instance has.
                                                if (itemJsonObject.containsKey("concrete_address")) {
                                                    hiddenIdentifyAttributes.concrete_address =
                                                        itemJsonObject.getString("concrete_address")
                                                }
                                                if (itemJsonObject.containsKey("outdoor_checktype")) {
                                                    hiddenIdentifyAttributes.outdoor_checktype =
                                                        itemJsonObject.getString("outdoor_checktype")
                                                }
                                                if (itemJsonObject.containsKey("recognition_time")) {
                                                    hiddenIdentifyAttributes.recognition_time =
                                                        itemJsonObject.getString("recognition_time")
                                                }
                                                if (itemJsonObject.containsKey("currentpoint_status")) {
                                                    hiddenIdentifyAttributes.currentpoint_status =
                                                        itemJsonObject.getString("currentpoint_status")
                                                }
                                                // Items are appended in the same order as the POINT
                                                // array.
                                                hiddenIdentifyAttributesList.add(hiddenIdentifyAttributes)
                                            }, { itemError = it })
                                        // Resumes only once every item has been parsed and added.
                                        itemError?.let { throw it }
                                        cancellableContinuation.resume(hiddenIdentifyAttributesList)
                                    } else {
                                        //数据解析失败
                                        cancellableContinuation.resume(null)
                                    }
                                }else{
                                    //数据解析失败
                                    cancellableContinuation.resume(null)
                                }
                            }else{
                                //数据解析失败
                                cancellableContinuation.resume(null)
                            }
                        }else{
                            //数据解析失败
                            cancellableContinuation.resume(null)
                        }
                    }else{
                        //数据解析失败
                        cancellableContinuation.resume(null)
                    }
                    } catch (e: Exception) {
                        //数据解析失败
                        if (cancellableContinuation.isActive) {
                            cancellableContinuation.resume(null)
                        }
                    }
                }
            }.start()
        }
    }

}
