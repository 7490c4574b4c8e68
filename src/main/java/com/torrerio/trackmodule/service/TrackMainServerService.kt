/*
 * Uploads trajectory records to a batch-save endpoint and reports the result. uploadTrackAssembly
 * turns one record into a JSON string and passes it to uploadTrackInfo. uploadTrackInfo looks up a
 * module id, shows the loading dialog and posts the JSON with the stored access token. The
 * callback always dismisses the dialog. Only a parsed response whose code matches the success code
 * posts an UploadResultEvent; every other outcome shows a 1500 ms error bubble.
 */
package com.torrerio.trackmodule.service

import android.content.Context

import com.google.gson.Gson
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.HttpStatusCode
import com.torrerio.databaselibrary.table.TrajectoryTable
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.trackmodule.R
import com.torrerio.trackmodule.entity.event.UploadResultEvent
import com.torrerio.trackmodule.entity.response.TrackUploadResponse
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import java.util.ArrayList

import net.lemonsoft.lemonbubble.LemonBubble

/**
 *  @desc:    轨迹主页的服务
 */
class TrackMainServerService(
    private val mContext: Context,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {



    /**
     * 上传轨迹
     * @param trajectoryTable TrajectoryTable
     */
    fun uploadTrackAssembly(trajectoryTable: TrajectoryTable) {
        // Wrapping the single record in a one-element list makes the payload a JSON array holding
        // one object rather than a bare object.
        val trackList: MutableList<TrajectoryTable> = ArrayList()
        trackList.add(trajectoryTable)
        val objectToJson = FastJsonUtils.objectToJson(trackList)
        uploadTrackInfo(objectToJson)
    }


    /**
     * 上传轨迹
     */
    fun uploadTrackInfo(trackInfo: String) {
        // The module id is looked up on every call; if it is empty, no request is made and the
        // module-id error is shown instead.
        // getModuleId returns String?, so the local is nullable (the emptiness check follows).
        val moduleId: String? = GetModuleIdUtils.getInstance().getModuleId(
            mContext, "我的轨迹"
        )
        if (StringUtils.isNotEmpty(moduleId)) { //轨迹批量上传保存
            // The dialog is shown before the request, so both onError and onSuccess must dismiss
            // it or it stays on screen.
            rxDialogLoading.setLoadingText("正在进行轨迹上传")
            rxDialogLoading.show()
            // The module id goes in the query string, while the serialized records are sent as the
            // "json" parameter, with a timestamp enabled.
            EasyHttp.post(
                HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/trajectory/batchsave?module_id=" + moduleId
            )
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .params("json", trackInfo)
                .timeStamp(true)
                .execute(object : SimpleCallBack<String?>() {
                    // Failures reported through ApiException show the same generic upload-failure
                    // bubble as a response the server rejects.
                    override fun onError(e: ApiException) {
                        rxDialogLoading.dismiss()
                        LogUtil.e("---请求失败--$e")
                        LemonBubble.showError(
                            mContext,
                            getResourcesString(R.string.upload_failure_service),
                            1500
                        )
                    }

                    override fun onSuccess(response: String?) {
                        rxDialogLoading.dismiss()
                        LogUtil.i("---请求成功--$response")
                        if (StringUtils.isNotEmpty(response)) {
                            val trackUploadResponse = Gson().fromJson(
                                response, TrackUploadResponse::class.java
                            )
                            // Success needs a non-empty parsed object and a code equal to
                            // HttpStatusCode.Success.code; the event carries the exact JSON that
                            // was sent, not the server reply.
                            if (ObjectUtils.isNotEmpty(trackUploadResponse) && trackUploadResponse.code == HttpStatusCode.Success.code) {
                                //上传轨迹成功，处理逻辑
                                //对本地数据进行处理
                                EventBusUtils.post(UploadResultEvent(trackInfo))
                            } else {
                                LemonBubble.showError(
                                    mContext,
                                    getResourcesString(R.string.upload_failure_service),
                                    1500
                                )
                            }
                        } else {
                            // A null or empty body counts as a failure even though the request
                            // itself completed.
                            LemonBubble.showError(
                                mContext,
                                getResourcesString(R.string.upload_failure_service),
                                1500
                            )
                        }
                    }
                })

        } else {
            // The upload path is skipped entirely here, so no loading dialog was shown and none
            // needs dismissing.
            LemonBubble.showError(mContext, getResourcesString(R.string.upload_module_id_null), 1500)
        }
    }

}
