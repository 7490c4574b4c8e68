/*
 * Requests successful-hedging statistics per district for one city and shows them in a grid.
 * getDeviceInfo builds the JSON body with getRequestData and posts it with the stored access
 * token. On a response with code 0, it parses data.rows into AreaSuccessfulHedging objects, and
 * initGridView refills the list the adapter was built over and then attaches that adapter. Because
 * the adapter holds this same list instance, refilling it in place is what makes the new rows
 * visible.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.earlywarningmodule.adapter.AreaSuccessfulHedgingAdapter
import com.torrerio.earlywarningmodule.entity.obj.AreaSuccessfulHedging
import com.torrerio.earlywarningmodule.entity.request.AreaSuccessfulHedgingRequest
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import org.json.JSONObject

class AreaSuccessfulHedgingControlService(private val mContext: Context) : AppService(mContext) {
    private val successfulList: MutableList<AreaSuccessfulHedging> = ArrayList()
    /**
     * The adapter is created once per service over successfulList, so the grid shows whatever that
     * list holds when it is attached.
     */
    val areaSuccessfulHedgingAdapter = AreaSuccessfulHedgingAdapter(mContext, successfulList)

    /**
     * 获取各区县成功避险统计
     * time 非必须
     */
    fun getDeviceInfo(city:String,time: String?, gridView: MyGridView) {
        val url: String = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.RISK_ZONE_STATISTIC
        LogUtil.e(url)
        EasyHttp.post(url)
            .upString(GsonUtils.beanToString(getRequestData(city,time)),
                "application/json")
            .headers("access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    ToastTintUtils.error("请求失败")
                }

                // A parsing failure or a non-zero code leaves the grid unchanged; the exception is
                // only printed.
                override fun onSuccess(result: String) {
                    if (StringUtils.isNotEmpty(result)) {
                        //判断字符串是否为JSON字符串
                        try {
                            val jsonObject = JSONObject(result)
                            val code = jsonObject.getInt("code")
                            if (code == 0) {
                                val data = jsonObject.getJSONObject("data")
                                if (ObjectUtils.isNotEmpty(data)) {
                                    val rows = data.getString("rows")
                                    val dataList: MutableList<AreaSuccessfulHedging> = GsonUtils.stringToList(rows, AreaSuccessfulHedging::class.java)
                                    initGridView(dataList, gridView)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }


    private fun initGridView(dataList: MutableList<AreaSuccessfulHedging>, gridView: MyGridView) {
        // Clearing first means each response replaces the previous rows instead of adding to them.
        successfulList.clear()
        successfulList.addAll(dataList)
        gridView.adapter = areaSuccessfulHedgingAdapter
    }

    /**
     * 构建按区县分组统计的请求参数
     * @param city
     * @param dateTime 非必须，起始日期
     * @return
     */
    fun getRequestData(city:String,dateTime: String?): AreaSuccessfulHedgingRequest {
        val dayBean: AreaSuccessfulHedgingRequest = AreaSuccessfulHedgingRequest::class.java.newInstance()
        dayBean.tableName = "riskoffReport"
        // The filter is a plain text expression. With city A and dateTime D it becomes city=A and
        // FXRQ >= 'D'; when dateTime is null, only the city clause is sent.
        dayBean.attfilter = "city=$city"

        if (dateTime!=null){
            dayBean.attfilter = dayBean.attfilter + " and FXRQ >= '$dateTime'"
        }


        // The group spec asks for rows keyed by the district field.
        val by: MutableList<String> = ArrayList()
        by.add("district")
        val group: AreaSuccessfulHedgingRequest.Group = AreaSuccessfulHedgingRequest.Group::class.java.newInstance()
        group.by = by
        val sta: AreaSuccessfulHedgingRequest.Group.Sta = AreaSuccessfulHedgingRequest.Group.Sta::class.java.newInstance()
        val bmswc: AreaSuccessfulHedgingRequest.Group.Sta.BMSW = AreaSuccessfulHedgingRequest.Group.Sta.BMSW::class.java.newInstance()
        val count: AreaSuccessfulHedgingRequest.Group.Sta.Count = AreaSuccessfulHedgingRequest.Group.Sta.Count::class.java.newInstance()
        // The backslash stops Kotlin from interpolating, so the value sent is the literal text
        // $BMSW. The $sum of count is the number 1, the usual way such group specs count records.
        bmswc.`$sum` = "\$BMSW"
        count.`$sum` = 1
        sta.count = count
        sta.BMSWC = bmswc
        group.sta = sta
        dayBean.group = group
        return dayBean
    }


}
