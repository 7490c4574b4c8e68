/*
 * Posts a paged message query as JSON to a configured endpoint and parses the reply.
 * getTaskNewsInfo builds the body with getRequestInfo("1") and attaches an access token read from
 * shared preferences plus a timestamp. The reply is handled asynchronously in a callback that
 * reads code, data.rows and data.count.
 */
package com.torrerio.normalmodule.service

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.normalmodule.api.GetTaskNewsBack
import com.torrerio.normalmodule.entity.request.NewsRequestObj
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils

class TaskControlService( private val mContext: Context ):AppService(mContext) {

    fun getTaskNewsInfo(getTaskNewsBack: GetTaskNewsBack) {

        // The URL is the configured base address plus the query path. The request runs
        // asynchronously and its outcome arrives in onError or onSuccess below.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL()+InterfaceConfigTag.EARTH_DISASTER_QUERY)
            .upString(getRequestInfo("1"), "application/json")
            .headers("access_token",SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object :SimpleCallBack<String>(){
                override fun onError(e: ApiException?) {
                    LogUtil.e("请求失败:"+e)
                    var mList:MutableList<Any> =ArrayList()
                }

                override fun onSuccess(t: String?) {
                    LogUtil.e("请求成功："+t)
                    var tObjet=JSON.parseObject(t)
                    // With fastjson, getIntValue yields 0 when the key is absent, so a reply
                    // without a code field takes the same branch as code 0.
                    var code=tObjet.getIntValue("code")
                    if(code==0){
                        var dataObj=tObjet.getJSONObject("data")
                        if(ObjectUtils.isNotEmpty(dataObj)){
                            // getJSONArray returns null when rows is missing, hence the nullable
                            // type; total likewise becomes 0 when count is absent.
                            var rows:JSONArray?=dataObj.getJSONArray("rows")
                            var total=dataObj.getIntValue("count")
                            if(rows!=null && rows.size>0){
                            }
                        }else{
                            var mList:MutableList<Any> =ArrayList()
                        }
                    }else{
                        var mList:MutableList<Any> =ArrayList()
                    }
                }
            })
    }

    /**
     * Maps the type code to a table name; for example, "3" sets tableName to "riskzone". Any code
     * outside "1" to "4" leaves tableName unset. Every request asks for page 1 with size 2.
     */
    fun getRequestInfo(type:String): String {
        val followRequestData= NewsRequestObj::class.java.newInstance()
        when(type){
            "1"-> followRequestData.tableName="moinitorMessage"
            "2"-> followRequestData.tableName="meteoMessage"
            "3"-> followRequestData.tableName="riskzone"
            "4"-> followRequestData.tableName="geomonitor"
        }
        // Reflective creation needs a public no-argument constructor on Order. The order's
        // startTime is set to -1 before the whole object is serialised with GsonUtils.
        val order = NewsRequestObj.Order::class.java.newInstance()
        order.startTime=-1
        followRequestData.order=order
        followRequestData.page=1
        followRequestData.size=2

        return GsonUtils.beanToString(followRequestData)
    }

}
