/*
 * Loads hourly warning contour features and their colour legend for a user's administrative
 * division, and hands both to a GetHourWarningResult. getServerByHourWarning first tries the
 * HiStorage cache on a background executor, reading the contour list and then the legend list. If
 * either list is empty, it builds a JSON query and posts it to the realhour endpoint. A successful
 * response is parsed off the UI thread into a Pair of lists, written back to the cache, and
 * delivered to the callback on the UI thread. Request failures and empty responses deliver null
 * for both lists.
 */
package com.torrerio.mainmodule.service

import android.annotation.SuppressLint
import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.mainmodule.api.GetHourWarningResult
import com.torrerio.meteorologicalmodule.entity.response.DynamicWarningData
import com.torrerio.meteorologicalmodule.entity.response.LegendData
import com.torrerio.meteorologicalmodule.entity.response.PropertiesData
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.request.PostRequest

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import java.util.ArrayList

/**
 * Keeps no state of its own; every outcome reaches the caller only through getHourWarningResult's
 * two methods.
 */
class HourWarningControlService(private val mContext: Context, private val getHourWarningResult: GetHourWarningResult) : AppService(mContext) {
    /**
     * Public entry point; the cache is always consulted before any network request is made.
     */
    fun getServerByHourWarning() {
        getCacheDynamicWarningData()
    }

    /**
     * 获取缓存的等值面数据
     */
    private fun getCacheDynamicWarningData() {
        // The cast is unchecked: whatever HiStorage holds under this key is treated as a list of
        // DynamicWarningData, and getResultByServerJson writes the same key.
        HiExecutor.execute(9, object : HiExecutor.Callable<List<DynamicWarningData>>() {
            override fun onBackground(): List<DynamicWarningData>? {
                return HiStorage.getCache("DynamicWarningDataList") as List<DynamicWarningData>?
            }

            override fun onCompleted(dynamicWarningDataList: List<DynamicWarningData>?) {
                // A null or empty cached list counts as a miss, and the parser only ever caches a
                // non-empty contour list.
                if (CollectionUtils.isNotEmpty(dynamicWarningDataList)) {
                    LogPrintUtils.jsonTag("缓存获取成功", GsonUtils.beanToString(dynamicWarningDataList))
                    // Contours are delivered before the legend is read, so a legend miss below
                    // starts a server fetch that delivers the contours a second time.
                    getHourWarningResult.getDynamicWarningDataList(dynamicWarningDataList!!)
                    getCacheLegendData()
                } else {
                    structureQueryInfo()
                }
            }

        })
    }

    /**
     * 获取缓存色标
     */
    private fun getCacheLegendData() {
        HiExecutor.execute(9, object : HiExecutor.Callable<List<LegendData>?>() {
            override fun onBackground(): List<LegendData>? {
                // Reads the key written by getResultByServerJson, which saves the legend list even
                // when it is empty or null.
                return HiStorage.getCache("LegendDataList") as List<LegendData>?
            }

            override fun onCompleted(legendDataList: List<LegendData>?) {
                if (CollectionUtils.isNotEmpty(legendDataList)) {
                    getHourWarningResult.getLegendDataList(legendDataList)
                } else {
                    // A legend miss refetches both lists from the server, not the legend alone.
                    structureQueryInfo()
                }
            }

        })
    }

    /**
     * 构建服务请求实体
     */
    private fun structureQueryInfo() {
        // The user's own division is preferred; otherwise a fixed division code is looked up in
        // the local division table to supply the adcode.
        val userDivisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        val administrativeDivisionsTable: AdministrativeDivisionsTable = if (ObjectUtils.isNotEmpty(userDivisions)) {
            userDivisions!!
        } else {
            UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext).getAdministrativeDivisionsTableByCode("510000")
        }
        // Builds a body such as {"adcode": <division code>, "spans": 24, "realTime": "latest"},
        // serialised to a string and posted as JSON.
        val jsonObject = JSONObject()
        jsonObject["adcode"] = administrativeDivisionsTable.adcode
        jsonObject["spans"] = 24
        jsonObject["realTime"] = "latest"
        val queryInfo = jsonObject.toJSONString()
        getServerData(queryInfo)
    }

    /**
     * @param queryInfo 服务请求实体
     *
     */
    private fun getServerData(queryInfo: String) {
        // The access token is read from shared preferences at request time, so a token stored
        // after construction is still sent.
        val request: PostRequest =
            EasyHttp.post(HttpConfigTag.GET_TEST_URL() + "/sichuanApi/meteo/realhour")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")).upString(queryInfo, "application/json")
                .timeStamp(true)
        request.execute(object : SimpleCallBack<String?>() {
            // On network or API failure the user sees a toast, and both callback methods receive
            // null so the consumer can clear its display.
            override fun onError(e: ApiException) {
                LogUtil.e("请求失败：$e")
                ToastTintUtils.error("请求失败" + e.message)
                getHourWarningResult.getDynamicWarningDataList(null)
                getHourWarningResult.getLegendDataList(null)
            }

            override fun onSuccess(result: String?) {
                LogPrintUtils.jsonTag("请求成功", result)
                // An empty body is handled like a failure but without a toast.
                if (StringUtils.isNotEmpty(result)) {
                    getResultByServerJson(result!!)
                } else {
                    LogPrintUtils.d("-------24小时预警数据为空-------")
                    getHourWarningResult.getDynamicWarningDataList(null)
                    getHourWarningResult.getLegendDataList(null)
                }
            }

        })
    }

    /**
     * 将服务结构解析称为等值面和色标实体
     * @param result 服务返回结果
     */
    private fun getResultByServerJson(result: String) {
        // Parsing runs on an IO thread through RxJavaUtils, and only the finished Pair crosses
        // back to the UI thread in doInUIThread.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<String, Pair<List<DynamicWarningData>?, List<LegendData>?>>(result) {
            @SuppressLint("CheckResult")
            override fun doInIOThread(result: String): Pair<List<DynamicWarningData>?, List<LegendData>?> {
                // Expected shape: an object with a "legends" array and a "jsonData" object whose
                // "features" array holds the contour features.
                val gsonToJsonObject = JSON.parseObject(result)
                val legendsArray = gsonToJsonObject.getJSONArray("legends")
                val legendDataList = legendsArray?.let { GsonUtils.stringToList(it.toJSONString(), LegendData::class.java) }
                val jsonDataObject = gsonToJsonObject.getJSONObject("jsonData")
                // Stays null when jsonData is missing or features is empty, and the caller then
                // receives that null.
                var dynamicWarningDataList: ArrayList<DynamicWarningData>? = null
                if (ObjectUtils.isNotEmpty(jsonDataObject)) {
                    val jsonArray = jsonDataObject.getJSONArray("features")
                    if (jsonArray != null && jsonArray.size > 0) {
                        dynamicWarningDataList = ArrayList()
                        // Observable.range with no scheduler emits synchronously on this thread,
                        // so every feature is added before the cache write below; for example, 3
                        // features emit 0, 1 and 2 in order.
                        Observable.range(0, jsonArray.size)
                            .subscribe { integer: Int ->
                                val dynamicWarningData: DynamicWarningData =
                                    DynamicWarningData::class.java.newInstance()
                                // An empty feature is skipped, so the list can be shorter than the
                                // features array.
                                val dataJsonObject: JSONObject =
                                    jsonArray.getJSONObject(integer)
                                if (ObjectUtils.isNotEmpty(dataJsonObject)) {
                                    // Geometry is kept as raw JSON and is only converted to a map
                                    // geometry when it is drawn.
                                    dynamicWarningData.geometry =
                                        if (dataJsonObject.containsKey("geometry")) dataJsonObject.getJSONObject(
                                            "geometry"
                                        ) else null
                                    var propertiesData: PropertiesData? = null
                                    // Missing or empty properties leave propertiesData null, and
                                    // the feature is then drawn without a custom style.
                                    if (dataJsonObject.containsKey("properties")) {
                                        val propertiesJsonObject: JSONObject =
                                            dataJsonObject.getJSONObject("properties")
                                        if (ObjectUtils.isNotEmpty(propertiesJsonObject)) {
                                            propertiesData = GsonUtils.stringToBean(
                                                propertiesJsonObject.toJSONString(),
                                                PropertiesData::class.java
                                            )
                                        }
                                    }
                                    dynamicWarningData.propertiesData = propertiesData
                                    // id stays null when the feature has no "id" key, rather than
                                    // defaulting to 0.
                                    dynamicWarningData.id =
                                        if (dataJsonObject.containsKey("id")) dataJsonObject.getIntValue(
                                            "id"
                                        ) else null
                                    dynamicWarningDataList!!.add(dynamicWarningData)
                                }
                            }
                    }
                }
                // The legend is cached unconditionally, but the contour list is cached only when
                // non-empty, so an empty response never overwrites cached contours.
                HiStorage.saveCache("LegendDataList", legendDataList)
                if (CollectionUtils.isNotEmpty(dynamicWarningDataList)) {
                    HiStorage.saveCache("DynamicWarningDataList", dynamicWarningDataList)
                }
                return Pair(dynamicWarningDataList,legendDataList)
            }

            // The legend is delivered before the contours, the reverse of the order used on the
            // cache path.
            override fun doInUIThread(dataList: Pair<List<DynamicWarningData>?, List<LegendData>?>) {
                getHourWarningResult.getLegendDataList(dataList.second)
                getHourWarningResult.getDynamicWarningDataList(dataList.first)
            }
        })
    }
}
