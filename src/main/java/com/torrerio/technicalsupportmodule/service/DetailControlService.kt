/*
 * Loads the display template for one record's detail view by id, parses it off the main thread and
 * caches it. getHiddenDetailList shows a loading dialog and sends a GET with the stored access
 * token. On success it launches detailsViewResult in the given scope and hands the parsed Triple
 * to the GetHiddenDetailBack callback. On failure the callback gets null. The Triple is saved in
 * HiStorage under DETAILS_VIEW_KEY plus the id, and getHiddenDetailsCache reads that key back, so
 * the last parsed template for an id is available without a request.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.api.GetHiddenDetailBack
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * If scope is null, a successful response is never parsed and the callback is not called; only
 * onError always reaches it.
 */
class DetailControlService(
    private val mContext: Context,
    val scope: CoroutineScope?,
    val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) :
    AppService(mContext) {

    companion object {
        /**
         * Cache key prefix; for example, id "42" is stored under "DETAILS_VIEWS_42".
         */
        const val DETAILS_VIEW_KEY = "DETAILS_VIEWS_"
    }


    fun getHiddenDetailList(id: String, getHiddenDataListBack: GetHiddenDetailBack) {
        // Both onError and onSuccess dismiss the dialog, so every finished request closes it.
        rxDialogLoading.show()
        val url: String =
            HttpConfigTag.GET_TEST_URL() + "/api/querydisaster/v1/v0/discriminateresult/getshowtemplate?id=" + id
        LogUtil.e(url)
        EasyHttp.get(url)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            ).timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:$exception")
                    rxDialogLoading.dismiss()
                    // Null means failure here. The same null also comes from detailsViewResult for
                    // a bad code or empty data, so the caller cannot tell the two cases apart.
                    getHiddenDataListBack.getHiddenDataBack(null)
                }

                override fun onSuccess(result: String) {
                    LogUtil.e(result)
                    LogPrintUtils.json(result)
                    rxDialogLoading.dismiss()
                    // The dialog is already closed before parsing starts. The callback runs on the
                    // dispatcher of this scope.
                    scope?.launch {
                        val hiddenDetailEntity = detailsViewResult(result, id)
                        getHiddenDataListBack.getHiddenDataBack(hiddenDetailEntity)
                    }

                }
            })
    }

    /**
     * Yields null unless result is non-empty, "code" is 0 and "data" is a non-empty object. For
     * example, {"code":0,"data":{"top":[…]}} with no "基本信息" key yields Triple(null, topList,
     * null).
     */
    private suspend fun detailsViewResult(
        result: String?,
        id: String
    ): Triple<List<FormItemData>?, List<FormItemData>?, List<FormItemData>?>? =
        suspendCancellableCoroutine { continuation ->
            Thread {
                try {
                if (StringUtils.isNotEmpty(result)) {
                    val resultObject = JSON.parseObject(result)
                    // fastjson's getIntValue returns 0 for a missing "code", so a response without
                    // a code is treated like code 0.
                    val code = resultObject.getIntValue("code")
                    if (code == 0) {
                        val dataJsonObject = resultObject.getJSONObject("data")
                        if (ObjectUtils.isNotEmpty(dataJsonObject)) {
                            var top: List<FormItemData>? = null
                            var send: List<FormItemData>? = null

                            if (dataJsonObject.containsKey("top")) {
                                val headerArray = dataJsonObject.getJSONArray("top")
                                // A null or empty array leaves the list null instead of empty.
                                if (headerArray != null && headerArray.size > 0) {
                                    top = GsonUtils.stringToList(
                                        headerArray.toJSONString(), FormItemData::class.java
                                    )
                                }
                            }
                            if (dataJsonObject.containsKey("基本信息")) {
                                val headerArray = dataJsonObject.getJSONArray("基本信息")
                                if (headerArray != null && headerArray.size > 0) {
                                    send = GsonUtils.stringToList(
                                        headerArray.toJSONString(), FormItemData::class.java
                                    )
                                }
                            }
                            // The slot order is ("基本信息" list, "top" list, null), and the third
                            // slot is always null. Readers of the cache depend on this same order.
                            val triple = Triple(send, top, null)
                            // The cache is saved before resume, so once the callback has the
                            // result, getHiddenDetailsCache for this id returns the same Triple.
                            HiStorage.saveCache(DETAILS_VIEW_KEY + id, triple)
                            continuation.resume(triple)
                        } else
                            continuation.resume(null)
                    } else
                        continuation.resume(null)
                } else
                    continuation.resume(null)
                } catch (e: Exception) {
                    LogUtil.e("解析失败:$e")
                    continuation.resume(null)
                }
            }.start()
        }

    suspend fun getHiddenDetailsCache(id: String): Triple<List<FormItemData>?, List<FormItemData>?, List<FormItemData>?>? =
        suspendCancellableCoroutine { continuation ->
            Thread {
                // Reads back what detailsViewResult stored under the same key. The unchecked cast
                // relies on only this Triple shape being saved there.
                val hiddenDetailEntity =
                    HiStorage.getCache(DETAILS_VIEW_KEY + id) as Triple<List<FormItemData>?, List<FormItemData>?, List<FormItemData>?>?
                continuation.resume(hiddenDetailEntity)
            }.start()
        }

}
