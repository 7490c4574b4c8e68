/*
 * Turns the hourly rainfall reply into a pair of a legend list and a map from each feature's
 * geometry to its properties. getServerResult suspends while a new thread parses the text, then
 * resumes the caller with the pair. The "legends" array is converted to LegendData objects through
 * GsonUtils. Each entry of "jsonData.features" has its GeoJSON geometry converted by Toolkit into
 * a Geometry that keys its "properties" object. Either half of the pair is null when its key is
 * absent or its array is empty, so one half can be present without the other.
 */
package com.torrerio.hi_earlywarning.rainfall

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.data.Geometry
import com.torrerio.data.Toolkit
import com.torrerio.meteorologicalmodule.entity.response.LegendData
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils

import dev.utils.common.ObjectUtils

import io.reactivex.rxjava3.core.Observable

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 处理返回的雨量数据
 */
object GetRainServerResult {

    /**
     * 处理返回的结果
     * result 返回的json数据
     */
    suspend fun getServerResult(result: String): Pair<List<LegendData>?, Map<Geometry, JSONObject?>?> =
        suspendCancellableCoroutine {
            // Parsing runs on a plain thread so the caller's thread is not blocked; cancelling the
            // coroutine does not stop this thread.
            Thread {
              try {
                val resultObject = JSON.parseObject(result)
                /**********************************查询返回的图例********************************************/
                val legendVal = if (resultObject.containsKey("legends")) {
                    val legenArray = resultObject.getJSONArray("legends")
                    if (legenArray != null && legenArray.size > 0) {
                        //获取返回的图例
                        val legendList = GsonUtils.stringToList(
                            legenArray.toJSONString(),
                            LegendData::class.java
                        )
                        legendList
                    } else {
                        null
                    }
                } else {
                    null
                }
                // For example, {"jsonData":{"features":[]}} gives geoCount 0, so the map half is
                // null.
                val jsonDataMap: Map<Geometry, JSONObject?>? =
                    if (resultObject.containsKey("jsonData")) {
                        val jsonData = resultObject.getJSONObject("jsonData")
                        if (jsonData.containsKey("features")) {
                            val features = jsonData.getJSONArray("features")
                            //获取要素个数
                            val geoCount = features?.size ?: 0
                            if (geoCount > 0) {
                                val map = HashMap<Geometry, JSONObject?>()
                                //循环处理
                                Observable.range(0, geoCount)
                                    .blockingForEach { i ->
                                        val jsObject = features.getJSONObject(i) //单个对象
                                        // A feature without geometry is skipped. One with geometry
                                        // but no properties is kept with a null value.
                                        val jsonGeometry = if (jsObject.containsKey("geometry")) {
                                            jsObject.getJSONObject("geometry")
                                        } else {
                                            null
                                        }
                                        val jsonProperties = if (jsObject.containsKey("properties")) {
                                            jsObject.getJSONObject("properties")
                                        } else {
                                            null
                                        }
                                        if (ObjectUtils.isNotEmpty(jsonGeometry)) {
                                            // A failed conversion is printed and drops only that
                                            // feature, and the loop goes on with the next index.
                                            try {
                                                //构建对象
                                                val geometry =
                                                    Toolkit.GeoJsonToGeometry(jsonGeometry?.toJSONString())
                                                // Features whose conversion returns null are left
                                                // out, so the map can hold fewer entries than
                                                // geoCount.
                                                if (geometry != null) {
                                                    map[geometry] = jsonProperties //既有要素对象,又有对象所拥有的属性
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                map
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                val pair = Pair(legendVal, jsonDataMap)
                // The caller is resumed from this worker thread with both halves, and either may
                // be null.
                it.resume(pair)
              } catch (e: Exception) {
                it.resumeWithException(e)
              }
            }.start()
        }

}
