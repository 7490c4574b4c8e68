/*
 * Fetches attribute details for a hazard number from the server and passes the parsed result to a
 * callback. getHiddenNumByDetailsToServer shows a loading dialog and sends a GET request with the
 * stored access token, passing the number as "decode". On success it launches in the given scope
 * to parse the body. parseServerAttributes parses on a new thread and resumes with two lists built
 * from the same data array, or with null. The dialog is dismissed before the callback runs. On a
 * request error the callback is never called; only a toast is shown.
 */
package com.torrerio.technicalsupportmodule.service.map

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.api.GetHiddenNumDetailsCallBack
import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.entity.response.HiddenIdentifyAttributes
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.StringUtils

import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A caller can pass its own dialog; the isShowing checks keep repeated queries from showing it
 * twice.
 */
class GetHiddenNumByDetails(
    private val mContext: Context,
    private val scope: CoroutineScope,
    val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) :
    AppService(mContext) {

    // 获取隐患信息查询详细信息
    fun getHiddenNumByDetailsToServer(
        hazardNum: String,
        getHiddenNumDetailsCallBack: GetHiddenNumDetailsCallBack
    ) {
        // 数据加载框是否正在显示
        if (!rxDialogLoading.isShowing) {
            rxDialogLoading.setLoadingText("正在查询属性信息...")
            rxDialogLoading.show()
        }

        // 网络请求路径
        val url =
            HttpConfigTag.GET_HTTP_URL() + "/querydisaster/v1/v0/discriminateresult/getmsgbydecode"
        EasyHttp.get(url)
            .headers(
                "access_token", SharedUtils.getString(
                    "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                )
            )
            .params("decode", hazardNum)
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // The error path dismisses the dialog and shows a toast, but never invokes the
                // callback.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败:$e")
                    rxDialogLoading.dismiss()
                    ToastTintUtils.error("属性数据获取失败")
                }

                override fun onSuccess(result: String) {
                    LogUtil.e("请求成功：$result")
                    // If the scope is cancelled while parsing, the coroutine stops there and
                    // neither the dismiss nor the callback below runs.
                    scope.launch {
                        // 服务器属性解析
                        val hiddenIdentifyAttributesList = parseServerAttributes(result)

                        // 数据加载框是否正在显示
                        if (rxDialogLoading.isShowing) {
                            rxDialogLoading.dismiss()
                        }
                        // 将判别结果传给判别结果弹窗进行显示
                        getHiddenNumDetailsCallBack.getHiddenNumByDetailsCallBack(
                            hiddenIdentifyAttributesList
                        )
                    }
                }
            })
    }

    /**
     *  解析服务器数据
     *  @param result 服务器返回数据
     * */
    private suspend fun parseServerAttributes(
        result: String,
    ): Pair<List<HiddenIdentifyAttributes>, List<HiddenObjEntity>>? = suspendCancellableCoroutine {
        // Every branch resumes exactly once, so the launched coroutine always continues unless it
        // was cancelled.
        Thread {
            try {
            if (StringUtils.isNotEmpty(result)) {
                val resultObject: JSONObject = JSON.parseObject(result)
                val code = resultObject.getIntValue("code")
                // Any code other than 0 yields null, even if a data array is present.
                if (code == 0) {
                    val dataArray: JSONArray? = resultObject.getJSONArray("data")
                    // A missing or empty array gives null rather than empty lists; for example,
                    // {"code":0,"data":[]} reaches the callback as null.
                    if (dataArray != null && dataArray.size > 0) {

                        // 解析Json把属性值保存到实体类
                        val hiddenIdentifyAttributesList = GsonUtils.stringToList<HiddenIdentifyAttributes>(
                            dataArray.toJSONString(),
                            HiddenIdentifyAttributes::class.java
                        )

                        // 解析Json把属性值保存到隐患实体类
                        val hiddenObjEntityList = GsonUtils.stringToList<HiddenObjEntity>(
                            dataArray.toJSONString(),
                            HiddenObjEntity::class.java
                        )

                        // 将属性值返回
                        // Both lists are parsed from the same array text, one as attribute records
                        // and one as hazard entities.
                        it.resume(hiddenIdentifyAttributesList to hiddenObjEntityList)
                    } else {
                        it.resume(null)
                    }
                } else {
                    it.resume(null)
                }
            } else {
                // An empty response body also ends in null, so the callback must handle a null
                // pair.
                it.resume(null)
            }
            } catch (e: Exception) {
                LogUtil.e("属性解析失败:$e")
                it.resume(null)
            }
        }.start()
    }
}
