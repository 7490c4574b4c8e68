/*
 * Downloads the topic list for the module found under "专题与地图", stores it, then downloads and
 * stores the map layers of every online topic, reporting outcomes through GetTopicLayersStatus.
 * getTopicDataByServer posts the list request, and a code-0 reply with a non-empty data array goes
 * to getTopicResult. There doInIOThread parses the topics; doInUIThread saves them, clears the
 * layer and child tables, and calls getLayerDataByTopicId once per online topic. Each layer reply
 * goes to getLayerResult, which flattens the layer tree into the database through
 * GetTopicDataBaseService. Every failure branch reports false, so the listener may be called
 * several times in one run.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.table.ServiceLayerTable
import com.torrerio.databaselibrary.table.ServiceSonListTable
import com.torrerio.databaselibrary.table.SpecialTopicTable
import com.torrerio.sinfcloud.basecomponent.api.GetTopicLayersStatus
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

/**
 * 处理专题与地图图层服务
 */
class GetTopicAndLayerService(private val mContext: Context) : AppService(mContext) {

    /**
     * Shared by every step below; all topic, layer and child-entry database writes go through this
     * one instance.
     */
    private val getTopicDataBaseService = GetTopicDataBaseService(mContext)

    /**
     * 通过服务端获取专题列表
     * @param getTopicLayersStatus [GetTopicLayersStatus]
     */
    fun getTopicDataByServer(getTopicLayersStatus: GetTopicLayersStatus) {
        // The module id is looked up by a fixed display name; if it comes back empty, false is
        // reported and no request is sent.
        val moduleId = GetModuleIdUtils.getInstance()
            .getModuleId(mContext, "专题与地图")
        if (StringUtils.isNotEmpty(moduleId)) {
            // The access token is read from shared preferences at call time and sent as a header,
            // with module_id as a request parameter.
            EasyHttp.post(
                "${HttpConfigTag.GET_HTTP_URL()}/geohazard/v1/v0/specialtopic/getlist"
            )
                .headers(
                    "access_token",
                    SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
                )
                .params("module_id", moduleId)
                .timeStamp(true)
                .execute(object : SimpleCallBack<String?>() {
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：$e")
                        getTopicLayersStatus.getTopicLayerStatus(false)
                    }

                    // Only a non-empty body whose code is 0 and whose data array is present and
                    // non-empty continues; every other case reports false.
                    override fun onSuccess(t: String?) {
                        if (StringUtils.isNotEmpty(t)) {
                            val resultJsonObject = JSON.parseObject(t)
                            // getIntValue yields 0 when the key is absent, so a body without a
                            // code field passes this check like a success.
                            val code = resultJsonObject.getIntValue("code")
                            if (code == 0) {
                                val jsonArray =
                                    resultJsonObject.getJSONArray("data")
                                if (jsonArray != null && jsonArray.size > 0) {
                                    getTopicResult(jsonArray, getTopicLayersStatus)
                                } else {
                                    getTopicLayersStatus.getTopicLayerStatus(false)
                                }
                            } else {
                                getTopicLayersStatus.getTopicLayerStatus(false)
                            }
                        } else {
                            getTopicLayersStatus.getTopicLayerStatus(false)
                        }
                    }
                })
        } else {
            LogUtil.e("-------模块ID为空-----")
            getTopicLayersStatus.getTopicLayerStatus(false)
        }
    }

    /**
     * 处理专题结果
     *
     * @param jsonArray [JSONArray]
     * @param getTopicLayersStatus [GetTopicLayersStatus]
     */
    fun getTopicResult(
        jsonArray: JSONArray,
        getTopicLayersStatus: GetTopicLayersStatus
    ) {
        // The result Triple holds all parsed topics, the comma-joined ids of the online topics,
        // and the online topics themselves; null means no topic was parsed.
        RxJavaUtils.executeAsyncTask(object :
            RxAsyncTask<JSONArray, Triple<List<SpecialTopicTable>, String?, List<SpecialTopicTable>?>?>(
                jsonArray
            ) {
            override fun doInIOThread(jsonArray: JSONArray): Triple<List<SpecialTopicTable>, String?, List<SpecialTopicTable>?>? {
                val topicList: MutableList<SpecialTopicTable> = ArrayList()
                // range without a scheduler emits synchronously, so topicList is complete before
                // the checks below run.
                Observable.range(0, jsonArray.size).subscribe { integer: Int ->
                    val jsonObject = jsonArray.getJSONObject(integer)
                    val topicBean = GsonUtils.stringToBean(
                        jsonObject.toJSONString(),
                        SpecialTopicTable::class.java
                    )
                    if (ObjectUtils.isNotEmpty(topicBean)) {
                        // Every parsed topic is stored with serviceStatus 0, whatever the server
                        // sent for that field.
                        topicBean.serviceStatus = 0
                        topicList.add(topicBean)
                    }
                }
                return if (CollectionUtils.isNotEmpty(topicList)) {
                    val onlineList =
                        topicList.filter { it.isOnline == 1 }
                    if (CollectionUtils.isNotEmpty(onlineList)) {
                        val stringBuilder = StringBuilder()
                        // The comma is left off after the last element, so online ids 3, 7 and 9
                        // give "3,7,9".
                        Observable.range(0, onlineList.size).subscribe { integer: Int ->
                            if (integer != onlineList.size - 1) {
                                stringBuilder.append(onlineList[integer].specialTopicId).append(",")
                            } else {
                                stringBuilder.append(onlineList[integer].specialTopicId)
                            }
                        }
                        val onlineId = stringBuilder.toString()
                        return Triple(topicList, onlineId, onlineList)
                    } else {
                        // Topics exist but none is online: the full list is still saved, and the
                        // second and third values are null.
                        return Triple(topicList, null, null)
                    }
                } else {
                    null
                }
            }

            override fun doInUIThread(result: Triple<List<SpecialTopicTable>, String?, List<SpecialTopicTable>?>?) {
                if (result != null) {
                    // Layers are fetched only when saving the whole topic list succeeds; a failed
                    // save reports false.
                    if (getTopicDataBaseService.addTopicByDataBase(result.first)) {
                        //判断是否有开启专题的
                        if (CollectionUtils.isNotEmpty(result.third)) {
                            // The layer and child tables are cleared once, before any per-topic
                            // request starts, so the requests that follow only add rows.
                            getTopicDataBaseService.deleteServiceLayer()
                            getTopicDataBaseService.deleteServiceSonList()
                            // One request is started per online topic, and each one reports its
                            // own status. Three online topics therefore mean up to three calls to
                            // getTopicLayerStatus.
                            Observable.range(0, result.third!!.size)
                                .subscribe { integer: Int ->
                                    getLayerDataByTopicId(
                                        result.third!![integer].specialTopicId.toString(),
                                        getTopicLayersStatus
                                    )
                                }
                        } else {
                            getTopicLayersStatus.getTopicLayerStatus(false)
                        }
                    } else {
                        getTopicLayersStatus.getTopicLayerStatus(false)
                    }
                } else {
                    getTopicLayersStatus.getTopicLayerStatus(false)
                }
            }
        })
    }

    /**
     * 通过专题id获取地图图层数据
     * @param id 专题id
     * @param getTopicLayersStatus [GetTopicLayersStatus]
     */
    private fun getLayerDataByTopicId(id: String, getTopicLayersStatus: GetTopicLayersStatus) {
        // Repeats the module id check, although the module id is not sent here; the topic id
        // travels in the query string instead.
        val moduleId = GetModuleIdUtils.getInstance()
            .getModuleId(mContext, "专题与地图")
        if (StringUtils.isNotEmpty(moduleId)) {
            EasyHttp.post(
                "${HttpConfigTag.GET_HTTP_URL()}/geohazard/v1/v0/specialtopic/getServiceList?SpecialTopicId=$id"
            )
                .headers(
                    "access_token",
                    SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
                )
                .timeStamp(true)
                .execute(object : SimpleCallBack<String?>() {
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：$e")
                        getTopicLayersStatus.getTopicLayerStatus(false)
                    }

                    // Uses the same acceptance rule as the topic list: a non-empty body with code
                    // 0 and a non-empty data array, otherwise false.
                    override fun onSuccess(t: String?) {
                        if (StringUtils.isNotEmpty(t)) {
                            val resultJsonObject = JSON.parseObject(t)
                            val code = resultJsonObject.getIntValue("code")
                            if (code == 0) {
                                val jsonArray =
                                    resultJsonObject.getJSONArray("data")
                                if (jsonArray != null && jsonArray.size > 0) {
                                    getLayerResult(jsonArray, getTopicLayersStatus)
                                } else {
                                    getTopicLayersStatus.getTopicLayerStatus(false)
                                }
                            } else {
                                getTopicLayersStatus.getTopicLayerStatus(false)
                            }
                        } else {
                            getTopicLayersStatus.getTopicLayerStatus(false)
                        }
                    }
                })
        } else {
            LogUtil.e("-------模块ID为空-----")
            getTopicLayersStatus.getTopicLayerStatus(false)
        }
    }

    /**
     * 处理地图结果
     *
     * @param jsonArray [JSONArray]
     * @param getTopicLayersStatus [GetTopicLayersStatus]
     */
    fun getLayerResult(jsonArray: JSONArray, getTopicLayersStatus: GetTopicLayersStatus) {
        // Walks a three-level tree made of layers, their children, and the children of
        // directory-type children. Example: layer S of topic T has children a (with a serviceUrl)
        // and b (without one, with grandsons c and d). a is stored as a child row with parent S, b
        // is stored as a layer row of topic T, and c and d are stored as child rows whose parent
        // is b's serviceId.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<JSONArray, Boolean>(jsonArray) {
            override fun doInIOThread(jsonArray: JSONArray): Boolean {
                // range emits synchronously here too, so every layer is written before the method
                // returns.
                Observable.range(0, jsonArray.size).subscribe { integer: Int ->
                    val jsonObject = jsonArray.getJSONObject(integer)
                    val layerBean = GsonUtils.stringToBean(
                        jsonObject.toJSONString(),
                        ServiceLayerTable::class.java
                    )
                    if (ObjectUtils.isNotEmpty(layerBean)) {
                        // A layer's children are written only when the layer row itself was stored
                        // successfully.
                        if (getTopicDataBaseService.addServiceLayerByDataBase(layerBean)) {
                            val serviceId = layerBean.serviceId
                            val topicId = layerBean.specialTopicId
                            val serviceSecondaryMenu = layerBean.serviceSonList
                            if (CollectionUtils.isNotEmpty(serviceSecondaryMenu)) {
                                // Children that have a serviceUrl are map entries, stored as child
                                // rows tagged with the layer's topic id and serviceId as parent.
                                Observable.fromIterable(serviceSecondaryMenu)
                                    .filter { StringUtils.isNotEmpty(it.serviceUrl) }
                                    .subscribe {
                                        //是地图
                                        if (ObjectUtils.isNotEmpty(it)) {
                                            it.specialTopicId = topicId
                                            it.serviceParentId = serviceId
                                            getTopicDataBaseService.addServiceLayerSonList(it)
                                        }
                                    }
                                //目录数据
                                Observable.fromIterable(serviceSecondaryMenu)
                                    .filter { StringUtils.isEmpty(it.serviceUrl) }
                                    .subscribe { secondaryMenu: ServiceSonListTable ->
                                        //是目录数据，添加到数据库中
                                        if (ObjectUtils.isNotEmpty(secondaryMenu)) {
                                            // A child without a serviceUrl is a directory. It is
                                            // reserialized into a ServiceLayerTable and stored as
                                            // a layer row of the same topic, and its own id
                                            // becomes the parent of its grandsons.
                                            val threeMenuData = secondaryMenu.serviceGrandsonList
                                            val string =
                                                GsonUtils.beanToString(secondaryMenu)
                                            val secondaryMenuResult =
                                                GsonUtils.stringToBean(string, ServiceLayerTable::class.java)
                                            secondaryMenuResult.specialTopicId = topicId
                                            if (getTopicDataBaseService.addServiceLayerByDataBase(
                                                    secondaryMenuResult
                                                )
                                            ) {
                                                //目录下面还有目录
                                                if (CollectionUtils.isNotEmpty(threeMenuData)) {
                                                    Observable.fromIterable(threeMenuData)
                                                        .map { grandsonListTable: ServiceSonListTable ->
                                                            grandsonListTable.specialTopicId = topicId
                                                            // secondaryMenuResult.serviceId comes from the
                                                            // directory child's own JSON through the conversion
                                                            // above, not from the enclosing layer.
                                                            grandsonListTable.serviceParentId = secondaryMenuResult.serviceId
                                                            grandsonListTable
                                                        }
                                                        .subscribe { grandsonTable: ServiceSonListTable ->
                                                            getTopicDataBaseService.addServiceLayerSonList(
                                                                grandsonTable
                                                            )
                                                        }
                                                }
                                            }
                                        }
                                    }
                            }
                        }
                    }
                }
                // Returns true once the whole array has been walked, regardless of what the
                // individual inserts returned.
                return true
            }

            override fun doInUIThread(result: Boolean) {
                // Called once for each topic whose layer reply reached this method.
                getTopicLayersStatus.getTopicLayerStatus(result)
            }
        })
    }

    /**
     * 添加二级菜单数据到数据库
     *
     * @param menuData [ServiceSonListTable]
     */
    private fun addServiceSonList(menuData: ServiceSonListTable) {
        if (StringUtils.isNotEmpty(menuData.serviceUrl)) {
            getTopicDataBaseService.addServiceLayerSonList(menuData)
        } else {
            if (getTopicDataBaseService.addServiceLayerSonList(menuData)) {
                val specialTopicId = menuData.specialTopicId
                val serviceId = menuData.serviceParentId
                val serviceThreeMenu = menuData.serviceGrandsonList
                val isHasMenuData =
                    CollectionUtils.isNotEmpty(serviceThreeMenu)
            }
        }
    }
}
