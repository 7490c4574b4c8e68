/*
 * Builds a JSON query for thinned geohazard records inside a map rectangle, posts it, and hands
 * the resulting rows to a GetHiddenDangerThinCallBack. The public getHiddenDangerThin assembles
 * the body. It can add an attribute filter and a clause that counts records grouped by the
 * filter's first token. It then passes the serialized string and that grouping key to the private
 * overload. The private overload sends the request with the stored access token and unpacks
 * data.rows from a code-0 response. The same key is passed back alongside the rows.
 */
package com.torrerio.hi_earlywarning.hiddendanger

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.data.Rectangle2D
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.StringUtils

class HiddenDangerThinToServer(
    private val mContext: Context,
    private val getHiddenDangerThinCallBack: GetHiddenDangerThinCallBack
) :
    AppService(mContext) {
    /**
     * 查询隐患抽稀图层山体滑坡、泥石流等相关数据
     *
     * @param rectangle2D bounds
     * @param thinLevel   抽稀比例传参（相同）
     */
    fun getHiddenDangerThin(rectangle2D: Rectangle2D, thinLevel: String, attFilter: String?) {
        //拼接查询隐患抽稀图层的请求参数
        val jsonObject = JSONObject()
        jsonObject["tableName"] = "geohazard"//地灾图层名称（通用）
        jsonObject["level"] = thinLevel//抽稀比例（相同）
        // The box is filled in the order left, right, bottom, top, which is min x, max x, min y,
        // max y, rather than two corner points.
        val jsonArray = JSONArray()
        jsonArray.add(rectangle2D.left)
        jsonArray.add(rectangle2D.right)
        jsonArray.add(rectangle2D.bottom)
        jsonArray.add(rectangle2D.top)
        jsonObject["boxfilter"] = jsonArray//经纬度范围
        var key: String? = null
        // A null or empty filter adds neither attfilter nor group, and key stays null for the
        // callback.
        if (StringUtils.isNotEmpty(attFilter)) {
            jsonObject.put("attfilter", attFilter) //查询条件
            // A group clause is added only when the filter contains a space, and the first
            // space-separated token becomes the key; for example "a = 1" gives the key "a".
            if (attFilter!!.contains(" ")) {
                val split = attFilter.split(" ")
                LogPrintUtils.jsonTag("截取之后的结果", GsonUtils.toJsonString(split))
                val jsonObject1 = JSONObject()//聚合参数by+sta
                val jsonArray1 = JSONArray()
                // A filter starting with a space makes split[0] empty, so the key becomes an empty
                // string.
                key = split[0].trim()
                jsonArray1.add(key)
                jsonObject1["by"] = jsonArray1

                val jsonObject2 = JSONObject()
                val jsonObject3 = JSONObject()
                // The finished group object reads {"by":[key],"sta":{"count":{"$sum":1}}}.
                jsonObject3["\$sum"] = 1
                jsonObject2["count"] = jsonObject3
                jsonObject1["sta"] = jsonObject2
                jsonObject["group"] = jsonObject1//聚合后数据
            }
        }
        val map = jsonObject.toJSONString()
        LogPrintUtils.jsonTag("隐患抽稀接口请求：", map)
        // The key is null unless a group clause was added above.
        getHiddenDangerThin(map, key)
    }

    /**
     * 查询隐患抽稀图层山体滑坡、泥石流等相关数据
     *
     * @param params 抽稀请求参数
     */
    private fun getHiddenDangerThin(
        params: String,
        key: String?
    ) {
        // The base URL comes from HttpConfigTag.GET_TEST_URL(), and the body is sent as a raw JSON
        // string rather than form fields.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.GET_HIDDEN_DANGER_THIN)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            ) //设置请求头
            .upString(params, "application/json")
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onSuccess(t: String) {
                    if (StringUtils.isNotEmpty(t)) {
                        val jsonObject = JSON.parseObject(t)
                        val code: Int = jsonObject.getIntValue("code")
                        // jsonA stays null unless code is 0 and both data and rows are present, so
                        // any failed or empty result reaches the callback as null.
                        var jsonA: JSONArray? = null
                        if (code == 0) {
                            //{'data':{'rows':[{}]}}
                            if (jsonObject.containsKey("data")) {
                                val jsonObject1 = jsonObject.getJSONObject("data")
                                if (jsonObject1.containsKey("rows")) {
                                    jsonA = jsonObject1.getJSONArray("rows")
                                }
                            }
                        }
                        getHiddenDangerThinCallBack.getHiddenDangerThinCallBack(jsonA,key)
                    } else {
                        // An empty response body also gives the callback null rows.
                        getHiddenDangerThinCallBack.getHiddenDangerThinCallBack(null,key)
                    }
                }

                // On a request or API error only a log line and an error toast happen; the
                // callback is not called at all.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    ToastTintUtils.error("请求失败" + e.message)
                }
            })
    }
}
