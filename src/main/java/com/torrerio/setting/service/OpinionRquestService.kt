/*
 * Fetches the logged-in user's feedback records from the server and hands them to an
 * OpinionRequestCallBack as OpinionInfo objects. getOpinionDataList gets its JSON body from
 * getRequestInfo, posts it with EasyHttp along with the stored access token, then parses the reply
 * with fastjson and converts the data array through GsonUtils. getRequestInfo reads the user name
 * from UserInfoTableDao, so a user record must exist before any call. Results arrive
 * asynchronously, and the callback fires only when the reply has code 0 and a data key.
 */
package com.torrerio.setting.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.setting.api.OpinionRequestCallBack
import com.torrerio.setting.entity.obj.OpinionInfo
import com.torrerio.setting.entity.request.OpinionQueryRequest
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.entity.request.Query
import com.torrerio.sinfcloud.baselibrary.entity.request.Special
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils

class OpinionRquestService(
    private val mContext: Context,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) :
    AppService(mContext) {
    /**
     * pageSize chooses the query mode in getRequestInfo, and pageNo is sent as the page number.
     * The callback may run well after this method returns.
     */
    fun getOpinionDataList(
        pageNo: Int,
        pageSize: Int,
        promulgateCallBack: OpinionRequestCallBack
    ) {
        val url =  HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/feedback/query?module_id=279808954601592626"
        // The body goes out as raw JSON, and the token is read from SharedUtils at call time, so a
        // token stored after login is picked up without rebuilding the service.
        EasyHttp.post(url)
            .upString(getRequestInfo(pageNo, pageSize), "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(exception: ApiException?) {
                    LogUtil.e("请求失败:" + exception)
                }

                override fun onSuccess(result: String?) {
                    LogUtil.e("请求成功：$result")
                    // Any reply whose code is not 0, or that has no data key, ends here without
                    // calling the callback.
                    val resultObject: JSONObject = JSON.parseObject(result)
                    val code = resultObject.getIntValue("code")
                    if (code == 0 && resultObject.containsKey("data")) {
                        val dataArray: JSONArray? =
                            resultObject.getJSONArray("data")
                        // A null or empty data array is still reported, as an empty list, so the
                        // caller can clear what it shows.
                        if (dataArray != null && dataArray.size > 0) {
                            val promulgateResponse: List<OpinionInfo> = GsonUtils.stringToList(
                                dataArray.toJSONString(),
                                OpinionInfo::class.java
                            )
                            promulgateCallBack.getOpinionData(promulgateResponse)
                        } else {
                            promulgateCallBack.getOpinionData(ArrayList<OpinionInfo>())
                        }
                    }
                }
            })
    }

    /**
     * 构造请求内容
     */
    private fun getRequestInfo(pageNo: Int, pageSize: Int): String {
        // Reflection-based creation needs a public no-argument constructor on OpinionQueryRequest.
        val promulgateQueryRequest = OpinionQueryRequest::class.java.newInstance()
        promulgateQueryRequest.page = pageNo
        promulgateQueryRequest.size = pageSize
        promulgateQueryRequest.field=" FeedbackStatus, QuestionType,QuestionDescription,ContactWay,CreateTime,CreatePerson,ModifyTime,ModifyPerson,Note,ReplyContent,ReplyTime,ReplyPerson"
        promulgateQueryRequest.order="CreateTime desc"
        promulgateQueryRequest.dic=""
        promulgateQueryRequest.dicName=""
        // For example, a pageSize of 10 gives "Page" and -1 gives "List", which asks for all
        // matching rows.
        promulgateQueryRequest.queryResult=if (pageSize > 0) "Page" else "List"
        val queryList: MutableList<Query> = ArrayList()
        val special = Special::class.java.newInstance()
        val query = Query::class.java.newInstance()
        // This filters rows by a like match of CreatePerson against the current user's name, so
        // each user sees only their own feedback.
        query.field = "CreatePerson"
        query.calc = "like"
        val userInfoTableDao = UserInfoTableDao(mContext)
        val userName: String = userInfoTableDao.userInfo.userName
        query.value1 = userName
        queryList.add(query)
        // The list always holds that one query here, so the "and" special condition is always
        // attached.
        if (CollectionUtils.isNotEmpty(queryList)) {
            // The entity is a Kotlin class, so its property names are used as declared.
            special.oper = "and"
            special.queries = queryList
            promulgateQueryRequest.special = special
        }
        return GsonUtils.beanToString(promulgateQueryRequest)
    }
}
