/*
 * Fetches a dynamic form template from the server and turns it into lists of form items grouped by
 * section. getDynamicFormConfig sends a GET request carrying the stored token and the template id,
 * and reports back through the GetDynamicFormTemplate callback. That callback gets null on a
 * request failure or a non-zero code, and otherwise the parsed map. On success it launches a
 * coroutine in the supplied scope that awaits parsingFormJson, which does the conversion on a new
 * thread and resumes with the finished map.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.api.GetDynamicFormTemplate
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * @description: 动态表单模块服务
 */
class DynamicFormControlService(private val mContext: Context,private val scope: CoroutineScope,private val rxDialogLoading: RxDialogLoading) : AppService(mContext) {
    /**
     * 获取动态表单模板
     */
    fun getDynamicFormConfig(id: String,getDynamicFormTemplate: GetDynamicFormTemplate) {
        // The URL is the configured base address plus a fixed path, and the token header is read
        // from shared preferences on every call.
        val url = HttpConfigTag.GET_HTTP_URL() + "/querydisaster/v1/v0/discriminateresult/gettemplate"
        EasyHttp.get(url)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .params("id", id)
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // Failure is logged and toasted, then null is passed on so the caller always hears
                // back.
                override fun onError(exception: ApiException?) {
                    LogUtil.e("请求失败:$exception")
                    ToastTintUtils.error("表单模块请求失败" )
                    getDynamicFormTemplate.getDynamicFormTemplate(null)
                }
        
                override fun onSuccess(result: String?) {
                    LogUtil.e("请求成功：$result")
                    LogPrintUtils.json("填报：$result")
                    // 解析表单结构数据
                    val resultObject = JSON.parseObject(result)
                    // A code of 0 counts as success; any other code yields a null template plus a
                    // toast of the server's msg text.
                    if (resultObject.getIntValue("code") == 0) {
                        val dataJsonObject = resultObject.getJSONObject("data")
                        // The result is delivered from inside this coroutine, after parsing
                        // resumes it. If the scope is cancelled first, the suspended call ends
                        // with cancellation and the callback below is not reached.
                        scope.launch {
                            val formMapData = parsingFormJson(dataJsonObject)
                            getDynamicFormTemplate.getDynamicFormTemplate(formMapData)
                        }
                    } else {
                        // Null is handed to the caller before the error message is toasted.
                        getDynamicFormTemplate.getDynamicFormTemplate(null)
                        val msg = resultObject.getString("msg")
                        ToastTintUtils.error(msg)
                    }
                }
            })
    }
    
    /**
     * 解析表单结构数据
     */
    suspend fun parsingFormJson(formJsonResult: JSONObject): Map<String, List<FormItemData>> = suspendCancellableCoroutine { continuation ->
        Thread {
            // A section gets a key only when its array exists and has at least one element, so an
            // absent or empty section shows up as a missing key, never as an empty list.
            val formMap = HashMap<String, List<FormItemData>>()
            val formHeadArray = formJsonResult.getJSONArray("FormHead")
            if (formHeadArray != null && formHeadArray.size > 0) {
                val formHeadList = GsonUtils.stringToList(formHeadArray.toJSONString(), FormItemData::class.java)
                // The sort is ascending by formItemIndex and stable, so items sharing an index
                // keep the server's order; the size check only skips sorting a single item.
                if (formHeadList.size > 1) {
                    formHeadList.sortBy { it.formItemIndex }
                }
                formMap["FormHead"] = formHeadList
            }
            val fieldInspectionArray = formJsonResult.getJSONArray("FormBody")
            if (fieldInspectionArray != null && fieldInspectionArray.size > 0) {
                val fieldInspectionList = GsonUtils.stringToList(fieldInspectionArray.toJSONString(), FormItemData::class.java)
                if (fieldInspectionList.size > 1) {
                    fieldInspectionList.sortBy { it.formItemIndex }
                }
                formMap["FormBody"] = fieldInspectionList
            }
            val lastArray = formJsonResult.getJSONArray("FormFoot")
            if (lastArray != null && lastArray.size > 0) {
                val lastList = GsonUtils.stringToList(
                    lastArray.toJSONString(), FormItemData::class.java
                )
                if (lastList.size > 1) {
                    lastList.sortBy { it.formItemIndex }
                }
                formMap["FormFoot"] = lastList
            }
            // The two Chinese-keyed arrays are stored under the map keys SuggestionFoot and
            // SituationFoot, so consumers look them up by those names.
            val suggestionArray = formJsonResult.getJSONArray("防灾措施建议")
            if (suggestionArray != null && suggestionArray.size > 0) {
                val suggestionList = GsonUtils.stringToList(suggestionArray.toJSONString(), FormItemData::class.java)
                if (suggestionList.size > 1) {
                    suggestionList.sortBy { it.formItemIndex }
                }
                formMap["SuggestionFoot"] = suggestionList
            }
            val situationArray = formJsonResult.getJSONArray("防灾落实情况")
            if (situationArray != null && situationArray.size > 0) {
                val situationList = GsonUtils.stringToList(situationArray.toJSONString(), FormItemData::class.java)
                if (situationList.size > 1) {
                    situationList.sortBy { it.formItemIndex }
                }
                formMap["SituationFoot"] = situationList
            }
            // The msgFootlist array is stored under MessageFoot.
            val msgArray = formJsonResult.getJSONArray("msgFootlist")
            if (msgArray != null && msgArray.size > 0) {
                val msgList = GsonUtils.stringToList(msgArray.toJSONString(), FormItemData::class.java)
                if (msgList.size > 1) {
                    msgList.sortBy { it.formItemIndex }
                }
                formMap["MessageFoot"] = msgList
            }
            // The map is handed to the suspended caller once, after every section has been
            // checked.
            continuation.resume(formMap)
        }.start()
    }
}
