/*
 * Fetches one page of news records for the module whose id GetModuleIdUtils returns for the given
 * label, and hands them to a NewsInfoCallBack. getNewsInfoList posts the JSON body built by
 * getRequestInfo, with the access token read from SharedUtils. On success it unwraps the server
 * envelope with GetServerResultUtils and parses what remains into NewsInfo objects before calling
 * the callback.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.realtimeearlymodule.api.NewsInfoCallBack
import com.torrerio.realtimeearlymodule.entity.obj.NewsInfo
import com.torrerio.realtimeearlymodule.entity.response.NewsInfoRequest
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.StringUtils

public class RealTimeNewsControlService(private val mContext: Context) : AppService(mContext) {
    fun getNewsInfoList(pageNo: Int, pageSize: Int, newsInfoCallBack: NewsInfoCallBack) {
        // The module id is resolved on every call and appended to the path, so each request goes
        // to whatever id is registered for that label at that moment.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/" + GetModuleIdUtils.getInstance().getModuleId(mContext, "实时预警"))
            .upString(getRequestInfo(pageNo, pageSize), "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // Failures are logged and an empty list is passed on, so the caller's loading state ends.
                override fun onError(exception: ApiException?) {
                    LogUtil.e("请求失败:" + exception);
                    newsInfoCallBack.getNewsInfoList(ArrayList())
                }

                override fun onSuccess(result: String?) {
                    LogUtil.e("请求成功：" + result)
                    if (StringUtils.isNotEmpty(result)) {
                        // If unwrapping the envelope yields null, an empty list is passed on, so
                        // the caller handles it like a page with no records.
                        val listStr = GetServerResultUtils.getServerResult(result)
                        if (listStr != null) {
                            val newsInfonList = GsonUtils.stringToList(listStr, NewsInfo::class.java)
                            newsInfoCallBack.getNewsInfoList(newsInfonList)
                        } else {
                            newsInfoCallBack.getNewsInfoList(ArrayList())
                        }
                    } else {
                        // An empty or null body shows a toast and passes an empty list on.
                        ToastTintUtils.normal("数据异常！")
                        newsInfoCallBack.getNewsInfoList(ArrayList())
                    }
                }
            })
    }

    /**
     * 取得请求的kv
     * @param pageNo
     * @param pageSize
     * @return kv
     */
    private fun getRequestInfo(pageNo: Int, pageSize: Int): String {
        // Creating the object by reflection needs NewsInfoRequest to have an accessible
        // no-argument constructor.
        val newsInfoRequest = NewsInfoRequest::class.java.newInstance()
        newsInfoRequest.page = pageNo
        newsInfoRequest.size = pageSize
        newsInfoRequest.field = "NewsTitle,NewsState,TestPerson,TestTime,TestDesc"
        newsInfoRequest.order = "CreateDate desc"
        newsInfoRequest.dic = ""
        newsInfoRequest.dicName = ""
        // A positive pageSize asks for paged results and anything else asks for the whole list.
        // For example, (1, 10) gives page=1, size=10 and "Page", while (1, 0) gives "List".
        newsInfoRequest.queryResult = if (pageSize > 0) "Page" else "List"
        // The filled bean is serialized to the JSON string that getNewsInfoList sends as the
        // request body.
        return GsonUtils.beanToString(newsInfoRequest)

    }
}
