/*
 * Builds a grouped statistics query against a report table, posts it with the stored access token,
 * and gives the parsed rows to a callback while writing the result total into a title view.
 * getRequestData builds the body: a where-style filter string made from city, administrative code
 * and an extra condition, plus grouping by city with a sum of BMSW and a row count. getDeviceInfo
 * sends that body and parses the reply. Only a reply with code 0 and a non-empty data object
 * reaches the callback.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.widget.TextView
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.earlywarningmodule.api.GetSuccessfulHedging
import com.torrerio.earlywarningmodule.entity.obj.SuccessfulHedging
import com.torrerio.earlywarningmodule.entity.request.SuccessfulHedgingRequest
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.request.PostRequest
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import org.json.JSONObject

class SuccessfulHedgingControlService(private val mContext: Context) : AppService(mContext) {

    fun getDeviceInfo(tv_title_num: TextView, city: String?, adCode: String?, attfilter: String?,
                      getActualRainfall: GetSuccessfulHedging) {
        // The endpoint is the configured base URL joined with the risk-zone statistic path.
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.RISK_ZONE_STATISTIC
        val Request = getRequestData(city, adCode, attfilter)

        LogUtil.e(url)

        (EasyHttp.post(url)
                .upString(GsonUtils.beanToString(Request), "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true) as PostRequest)
                .execute(object : SimpleCallBack<String>() {
                    // On failure it logs and shows an error toast; the callback is never called.
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：" + e)
                        ToastTintUtils.error("请求失败")
                    }

                    override fun onSuccess(result: String?) {
                        if (StringUtils.isNotEmpty(result)) {
                            try {
                                val jsonObject = JSONObject(result)
                                val code = jsonObject.getInt("code")
                                // A non-zero code, empty data, or any JSON or parsing exception
                                // ends the handler without calling the callback, so the caller
                                // gets no signal.
                                if (code == 0) {
                                    val jsonObject1 = jsonObject.getJSONObject("data")
                                    if (ObjectUtils.isNotEmpty(jsonObject1)) {
                                        val rows = jsonObject1.getString("rows")
                                        var title = tv_title_num.text.toString()
                                        if (StringUtils.isNotEmpty(title)) {
                                            // Cuts the title at its first "(" so that repeated
                                            // calls replace the old count instead of appending;
                                            // for example, "Reports(3)" with total 5 becomes
                                            // "Reports(5)". An empty title is left as it is, but
                                            // the rows are still delivered.
                                            val index = title.indexOf("(")
                                            if (index > -1) {
                                                title = title.substring(0, index)
                                            }
                                            title += "(" + jsonObject1.getString("total") + ")"

                                            tv_title_num.text = title
                                        }

                                        val dataList = GsonUtils.stringToList(rows, SuccessfulHedging::class.java)
                                        getActualRainfall.getSuccessfulHedging(dataList)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
    }

    /**
     * Returns a request for table riskoffReport whose attfilter depends on which inputs are
     * non-empty, grouped by city.
     */
    fun getRequestData(city: String?, adCode: String?, attfilter: String?): SuccessfulHedgingRequest {
        val Request = SuccessfulHedgingRequest::class.java.newInstance()
        Request.tableName = "riskoffReport"
        var cityStr: String? = null
        // Doubles single quotes so the values stay inside the quoted literals below; for example,
        // O'Neil becomes O''Neil. attfilter is inserted as given.
        val city = quoteLiteral(city)
        val adCode = quoteLiteral(adCode)
        // With a city, adCode adds an OR match on administrative codes that start with adCode, and
        // attfilter is ANDed onto the whole; for example, city c, code 11 and filter f give "(city
        // = 'c' or adcode like '11%') and f".
        if (StringUtils.isNotEmpty(city)) {
            if (StringUtils.isNotEmpty(attfilter)) {
                if (StringUtils.isNotEmpty(adCode)) {
                    // 根据城市和行政区编号，查询数据报表，同时根据条件筛选
                    cityStr = "(city = '$city' or adcode like '$adCode%') and $attfilter"
                } else {
                    // 根据城市，查询数据报表，同时根据条件筛选
                    cityStr = "city = '$city' and $attfilter"
                }
            } else {
                // 根据城市和行政区编号，查询数据报表
                cityStr = if (StringUtils.isNotEmpty(adCode)) {
                    "(city = '$city' or adcode like '$adCode%')"
                } else {
                    // 根据城市，查询数据报表
                    "city = '$city'"
                }
            }
        } else {
            // Without a city, adCode is ignored, and the filter is attfilter alone or null when
            // that is empty too.
            cityStr = if (StringUtils.isNotEmpty(attfilter)) {
                // 只有条件
                attfilter
            } else {
                // 不需要筛选
                null
            }
        }
        Request.attfilter = cityStr

        val groupList: MutableList<String> = ArrayList()
        groupList.add("city")
        val group = SuccessfulHedgingRequest.Group::class.java.newInstance()
        group.by = groupList
        val sta = SuccessfulHedgingRequest.Group.Sta::class.java.newInstance()
        val BMSW = SuccessfulHedgingRequest.Group.Sta.BMSWC::class.java.newInstance()
        val Count = SuccessfulHedgingRequest.Group.Sta.Count::class.java.newInstance()
        // The backslash stops Kotlin string templating, so the value is the literal field
        // reference "$BMSW", summed per city group.
        BMSW.`$sum` = "\$BMSW"
        // Summing the constant 1 gives the number of rows in each city group.
        Count.`$sum` = 1
        sta.count = Count
        sta.BMSW = BMSW
        group.sta = sta

        Request.group = group
        LogUtil.e("++++++++++++++" + GsonUtils.beanToString(Request))
        return Request
    }

    /**
     * Null passes through as null, so an absent city or adCode still fails the emptiness checks.
     */
    private fun quoteLiteral(value: String?): String? {
        return value?.replace("'", "''")
    }

}
