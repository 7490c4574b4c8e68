/*
 * Handles a storage permission result. If allowed, it passes the recording's length, file path and
 * length text to the service to save and show; otherwise it shows an error toast.
 */
package com.torrerio.publictaskmodule.service

import com.torrerio.sinfcloud.basecomponent.api.MPerMissionCallBack
import dev.utils.app.toast.ToastTintUtils

class TaskDetailsViewServiceInitClickPerMissionCallBack(
        private val service: TaskDetailsViewService,
        private val length: Long,
        private val filePath: String,
        private val strLength: String,
) : MPerMissionCallBack {

    override fun getPerMission(isAllow: Boolean) {
        if (isAllow) {
            service.saveVoiceDataAndShow(length, filePath, strLength)
        } else {
            ToastTintUtils.error("存储权限暂未获取！")
        }
    }
}
