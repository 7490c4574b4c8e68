/*
 * Fetches one page of warning messages from the server and hands the parsed rows to a
 * caller-supplied callback. getTaskNewsInfo builds the JSON body through getRequestInfo and posts
 * it with the stored access token as a header. On success it parses the response with fastjson and
 * converts the rows to TaskNewsInfo objects with GsonUtils. The Processing flag passed in is
 * returned to the callback along with the list and total, so the caller can tell which list a
 * result belongs to.
 */
package com.torrerio.normalmodule.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.normalmodule.api.GetTaskNewsBack
import com.torrerio.normalmodule.entity.request.NewsRequestObj
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.request.PostRequest

import com.alibaba.fastjson.JSON

import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class FinishedControlService(private val mContext: Context) : AppService(mContext){

    /**
     * getRequestInfo reads the current user's id from here each time it builds a request, so a
     * stored user row must exist before any request is made.
     */
    private var userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext)


    fun getTaskNewsInfo(Processing:Boolean,page :Int,attfilter:String?,
                        getTaskNewsBack: GetTaskNewsBack){
        (EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY) as PostRequest)
            .upString(getRequestInfo(Processing,attfilter,page),"application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object :SimpleCallBack<String>(){
                // Failures are only logged and getTaskNewsBack is not called, so the caller
                // receives nothing on a failed request.
                override fun onError(e: ApiException?) {
                    LogUtil.e("请求失败:$e")
                }

                override fun onSuccess(t: String?) {
                    LogUtil.e("请求成功："+t)
                    val resultObject = JSON.parseObject(t)
                    val code = resultObject.getIntValue("code")
                    // Only code 0 counts as success; any other code, or a missing or empty data
                    // object, is logged and the callback is skipped.
                    if (code == 0) {
                        val dataObject = resultObject.getJSONObject("data")
                        if (ObjectUtils.isNotEmpty(dataObject)){
                            val rowsArray = dataObject.getJSONArray("rows")
                            val total = dataObject.getIntValue("total")
                            if (rowsArray != null && rowsArray.size>0){
                                val taskNewsInfoList = GsonUtils.stringToList(rowsArray.toJSONString(),TaskNewsInfo::class.java)
                                getTaskNewsBack.getTaskNewsBack(taskNewsInfoList,total,Processing)
                            }else{
                                // A missing or empty rows array still reports an empty list with
                                // the server total, so the caller can clear its displayed list.
                                val taskList = arrayListOf<TaskNewsInfo>()
                                getTaskNewsBack.getTaskNewsBack(taskList,total,Processing)
                            }
                        }else{
                            LogUtil.e("请求失败，返回数据为空！")
                        }
                    } else {
                        LogUtil.e("请求失败,状态码错误！")
                    }
                }

            })


    }


    fun getRequestInfo(processing:Boolean,attfilter:String?,page: Int) :String{
        val followRequestData= NewsRequestObj::class.java.newInstance()
        followRequestData.tableName = "warningMessages"
        if (StringUtils.isNotEmpty(attfilter)){
            // The filter text is inserted as given right after the Processing clause, so the
            // caller must include any joining operator. Rows with WarningType '日常巡查' are always
            // excluded, with or without a filter.
            followRequestData.attfilter = "Processing = ${processing}  ${attfilter} and WarningType <> '日常巡查'"
        }else{
            followRequestData.attfilter = "Processing = ${processing} and WarningType <> '日常巡查'"
        }
        val order = NewsRequestObj.Order::class.java.newInstance()
        order.startTime = -1
        followRequestData.order = order
        followRequestData.page = page
        // Pages are fixed at 10 rows, and page is passed through unchanged.
        followRequestData.size = 10
        //获取用户id
        val userId = userInfoTableDao.userInfo.userId
        // This scopes the query to the logged-in user's records.
        followRequestData.Staff_ID = userId
        return GsonUtils.beanToString(followRequestData)
    }
}
