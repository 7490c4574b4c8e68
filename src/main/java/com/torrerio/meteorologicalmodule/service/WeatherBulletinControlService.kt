/*
 * Loads weather bulletin lists in two stages. getSchemaList fetches the table schema for
 * "meteoMessage" and passes it back through GetProfessionExpress. getQueryInfo then builds a paged
 * query from that schema, serialises it to JSON and posts it. The response is read through its
 * code, data and rows keys and delivered to GetProfessionExpressData, with null standing for every
 * parsed no-rows case. The loading dialog is only ever dismissed here, and only when isLoading is
 * true; it is never shown by this class.
 */
package com.torrerio.meteorologicalmodule.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.meteorologicalmodule.api.GetProfessionExpress
import com.torrerio.meteorologicalmodule.api.GetProfessionExpressData
import com.torrerio.meteorologicalmodule.entity.response.ProfessionExpressData
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.GetSchemaDataService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import com.alibaba.fastjson.JSON

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import java.util.ArrayList

// 【气象简报】服务类
class WeatherBulletinControlService(private val mContext: Context, private val rxDialogLoading:RxDialogLoading = RxDialogLoading(mContext)) : AppService(mContext)  {
    //获取动态配置架构服务类
    private val getSchemaDataService = GetSchemaDataService(mContext)

    //获取模板【简报】结构数据
    fun getSchemaList(getProfessionExpress: GetProfessionExpress){
        //传入气象专题表名， meteoMessage 气象简报
        getSchemaDataService.getSchemaDataByServer("meteoMessage", object : GetTableFieldData{
            // A null or empty schema result triggers no callback, so the caller never starts the
            // list query.
            override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
                //schema表数据
                if(ObjectUtils.isNotEmpty(schemaInfoData)){
                    //接口回调
                    getProfessionExpress.getProfessionExpressResult(schemaInfoData!!)
                }
            }

        })
    }

    //获取数据, 获取【简报】接口数据
    fun getQueryInfo( pageSize: Int,  pageNo: Int, isLoading: Boolean, data: SchemaInfoData?, getProfessionExpressData: GetProfessionExpressData){
        // Without schema data nothing is posted and the data callback is not invoked; only the
        // error toast appears.
        if(ObjectUtils.isNotEmpty(data)){
            //实例化赋值对象
            val queryInfoRequest = PointBaseRequest::class.java.newInstance()

            //表名
            queryInfoRequest.tableName = data?.tableName.toString()
            //field字段
            val fieldsMap = data?.fieldsMap
            // The requested fields are the key set of the schema's fieldsMap, in that map's
            // iteration order. When the map is empty, field keeps whatever PointBaseRequest sets
            // by default.
            if(MapUtils.isNotEmpty(fieldsMap)){
                val fields = ArrayList<String>()
                for(rowsMapData in fieldsMap!!.keys){
                    fields.add(rowsMapData)
                }

                //field字段
                queryInfoRequest.field = fields
            }
            //页码
            queryInfoRequest.page = pageNo
            //页容量
            queryInfoRequest.size = pageSize

            //Bean转换为json
            val queryInfoJson = GsonUtils.beanToString(queryInfoRequest)

            //获取【简报】列表数据
            getServerWeatherBulletin(queryInfoJson, isLoading, getProfessionExpressData)

        }else{
            ToastTintUtils.error("数据异常")
        }
    }

    //获取【简报】列表数据
    private fun getServerWeatherBulletin(queryInfoJson: String, isLoading : Boolean, getProfessionExpressData: GetProfessionExpressData) {
        // The token is read from shared preferences on every call and sent as the access_token
        // header, with the JSON query as an application/json body.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .upString(queryInfoJson, "application/json")
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    // A failed request logs, closes the dialog and delivers a null list to
                    // GetProfessionExpressData.
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：" + e);
                        //加载页面消失
                        if (isLoading) {
                            if(rxDialogLoading.isShowing) rxDialogLoading.dismiss()
                        }
                        //结果回调至View层
                        getProfessionExpressData.getProfessionExpressDataList(null)

                    }

                    // The dialog is closed before parsing, so it closes whatever the body
                    // contains.
                    override fun onSuccess(t: String?) {
                        LogUtil.e("=============$t")

                        //加载页面消失
                        if (isLoading) {
                            if(rxDialogLoading.isShowing) rxDialogLoading.dismiss()
                        }

                        LogPrintUtils.jsonTag("请求成功", t)

                        // An empty body ends here with no callback to the view layer.
                        if (StringUtils.isNotEmpty(t)) {
                            val responseObj = JSON.parseObject(t)
                            // Only code 0 counts as success; any other code delivers a null list.
                            if (responseObj.getIntValue("code") == 0) {
                                val dataObject = responseObj.getJSONObject("data")
                                if (ObjectUtils.isNotEmpty(dataObject)) {
                                    val total = dataObject.getIntValue("total")
                                    val rowsData = dataObject.getJSONArray("rows")

                                    // Missing or empty rows also deliver null, so the caller
                                    // handles them the same way as a failed code.
                                    if(rowsData !=null && rowsData.size > 0){
                                        // The rows array is turned back into a JSON string and
                                        // mapped by Gson into ProfessionExpressData objects.
                                        val professionExpressDataList = GsonUtils.stringToList(rowsData.toJSONString(), ProfessionExpressData::class.java)
                                        //结果回调至View层
                                        getProfessionExpressData.getProfessionExpressDataList(professionExpressDataList)
                                    }else {
                                        //结果回调至View层
                                        getProfessionExpressData.getProfessionExpressDataList(null)
                                    }
                                }else {
                                    //结果回调至View层
                                    getProfessionExpressData.getProfessionExpressDataList(null)
                                }
                            }else{
                                //结果回调至View层
                                getProfessionExpressData.getProfessionExpressDataList(null)
                            }
                        }
                    }
                })

    }

}
