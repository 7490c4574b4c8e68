/*
 * Fetches three dashboard figures from the server over HTTP: a monitoring-station count, a list of
 * city rainfall rows and a list of weather-warning rows. Each public method builds a POST request
 * to the base URL from HttpConfigTag plus an endpoint from InterfaceConfigTag, attaches the stored
 * access token, and passes the answer to a callback supplied by the caller, asynchronously. All
 * three success handlers follow one pattern: parse the body with fastjson, require code 0, then
 * read data.rows. Only the station count sends a body; the other two post with no payload. No
 * state is kept between calls, so the methods may be called in any order.
 */
package com.torrerio.mainmodule.service

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.mainmodule.api.GetCityRainfallDataCallBack
import com.torrerio.mainmodule.api.GetMonitorStationCountCallBack
import com.torrerio.mainmodule.api.GetWeatherWarningResult
import com.torrerio.mainmodule.entity.request.monitorStation.Count
import com.torrerio.mainmodule.entity.request.monitorStation.GetMonitorStationCount
import com.torrerio.mainmodule.entity.request.monitorStation.Group
import com.torrerio.mainmodule.entity.request.monitorStation.Sta
import com.torrerio.mainmodule.entity.response.GetCityRainfallData
import com.torrerio.mainmodule.entity.response.GetWeatherWarningData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.StringUtils

/**
 * 功能描述：EarlyWarningFragment数据处理类
 */
class EarlyWarningFragmentControlService(private val mContext: Context) :AppService(mContext) {
    /**
     * description: 通过服务端获取监控设备数量
     * @param getMonitorStationCountCallBack  回调函数
     */
    fun getServerByMonitoringEquipment(getMonitorStationCountCallBack: GetMonitorStationCountCallBack){
        //创建Count实例
        val count=Count::class.java.newInstance()
        // Instances are made through Class.newInstance, which needs a public no-argument
        // constructor on each request class; the nesting built below serializes as group.sta.count
        // with $sum set to 1.
        count.`$sum`=1
        //创建sta实例
        val sta=Sta::class.java.newInstance()
        sta.count=count
        //创建group实例
        val group=Group::class.java.newInstance()
        group.sta=sta
        //创建getMonitorStationCount实例
        val  getMonitorStationCount=GetMonitorStationCount::class.java.newInstance()
        getMonitorStationCount.group=group
        // The table name picks the server table the statistic is computed over; together with the
        // group above, it asks for a summed count of monitorStation rows.
        getMonitorStationCount.tableName="monitorStation"
        val queryInfoJson= GsonUtils.beanToString(getMonitorStationCount)

        // The count query goes to the risk-zone statistic endpoint, not to a separate station
        // endpoint.
        val url= HttpConfigTag.GET_TEST_URL()+InterfaceConfigTag.RISK_ZONE_STATISTIC

        // The token is read from shared preferences on every call, so a token refreshed between
        // calls is picked up without rebuilding this service.
        EasyHttp.post(url)
            .headers("access_token",SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .upString(queryInfoJson,"application/json")
            .timeStamp(true)
            .execute(object :SimpleCallBack<String>(){
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    // A network or server exception is reported as 0, so the caller shows zero
                    // stations instead of waiting for a value.
                    getMonitorStationCountCallBack.getMonitorStationCount(0)
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("请求成功",result)
                    if (StringUtils.isNotEmpty(result)) {
                        val resultObject: JSONObject =  JSON.parseObject(result)
                        // fastjson's getIntValue returns 0 for a missing key, so a body without a
                        // code field takes the success branch.
                        val code: Int =  resultObject.getIntValue("code")
                        if(code==0){
                            val rowsArray = resultObject.getJSONObject("data")
                                ?.getJSONArray("rows")
                            if(rowsArray!=null&&rowsArray.size>0){
                                // Only the first row is read; for example, rows [{"count":37}]
                                // passes 37 to the callback.
                                val count=rowsArray.getJSONObject(0).getIntValue("count")
                                getMonitorStationCountCallBack.getMonitorStationCount(count)
                            } else {
                                getMonitorStationCountCallBack.getMonitorStationCount(0)
                            }
                        } else{
                            // A non-zero code, such as 500, is reported as 0, the same as a
                            // transport failure.
                            getMonitorStationCountCallBack.getMonitorStationCount(0)
                        }
                    }
                }

            })
    }

    /**
     * description: 通过服务器获取城区降雨
     */
    fun getServerByCityRainfall(getMonitorStationCountCallBack: GetCityRainfallDataCallBack){

        // The request has the same shape as the station count but carries no body, so the server
        // returns its full rainfall table.
        val url= HttpConfigTag.GET_TEST_URL()+InterfaceConfigTag.GET_CITY_RAINFALL

        EasyHttp.post(url)
            .headers("access_token",SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object :SimpleCallBack<String>(){
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    // Failures deliver null; the view side treats null and an empty list alike.
                    getMonitorStationCountCallBack.getCityRainfallData(null)
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("请求成功",result)
                    if (StringUtils.isNotEmpty(result)) {
                        val resultObject: JSONObject =  JSON.parseObject(result)
                        val code: Int =  resultObject.getIntValue("code")
                        if(code==0){
                            val rowsArray = resultObject.getJSONObject("data")
                                ?.getJSONArray("rows")
                            // The rows array is serialized back to a string so that Gson, not
                            // fastjson, maps each element onto GetCityRainfallData.
                            if(rowsArray!=null&&rowsArray.size>0){
                                //将gson的json转换成list
                                val cityRainfallList=  GsonUtils.stringToList(rowsArray.toJSONString(),GetCityRainfallData::class.java)
                                getMonitorStationCountCallBack.getCityRainfallData(cityRainfallList)
                            } else {
                                getMonitorStationCountCallBack.getCityRainfallData(null)
                            }
                        } else{
                            getMonitorStationCountCallBack.getCityRainfallData(null)
                        }
                    }
                }

            })
    }


    /**
     * description: 通过服务器天气预警信息
     */
    fun getServerByWeatherWarning(getWeatherWarningResult: GetWeatherWarningResult){
        // Weather warnings follow the same flow as rainfall: token header, no body, code check,
        // and rows converted by Gson.
        val url= HttpConfigTag.GET_TEST_URL()+InterfaceConfigTag.GET_WEATHER_WARNING

        EasyHttp.post(url)
            .headers("access_token",SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object :SimpleCallBack<String>(){
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    getWeatherWarningResult.getWeatherWarningResultData(null)
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("请求成功",result)
                    if (StringUtils.isNotEmpty(result)) {
                        val resultObject: JSONObject =  JSON.parseObject(result)
                        val code: Int =  resultObject.getIntValue("code")
                        if(code==0){
                            val rowsArray = resultObject.getJSONObject("data")
                                ?.getJSONArray("rows")
                            // Each row becomes one GetWeatherWarningData; the view matches the
                            // rows by their level field.
                            if(rowsArray!=null&&rowsArray.size>0){
                                //将gson的json转换成list
                                val weatherWarningDataList=  GsonUtils.stringToList(rowsArray.toJSONString(),GetWeatherWarningData::class.java)
                                getWeatherWarningResult.getWeatherWarningResultData(weatherWarningDataList)
                            } else {
                                getWeatherWarningResult.getWeatherWarningResultData(null)
                            }
                        } else{
                            // Non-zero codes deliver null, matching the onError path.
                            getWeatherWarningResult.getWeatherWarningResultData(null)
                        }
                    }
                }

            })
    }



}
