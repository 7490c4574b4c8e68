/*
 * Chains two permission requests before opening the camera screen. When the first permission
 * result is allowed, it requests RECORD_AUDIO. Once that is allowed too, it asks the service's
 * control service to build a MultiMediaTable for fileType and eventId, and sends that table to
 * TakeCameraActivity as a Serializable extra. A denied result of either request only shows an
 * error toast and goes no further.
 */
package com.torrerio.publictaskmodule.service

import android.Manifest
import android.content.Intent
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.publictaskmodule.activity.TaskDetailsActivity
import com.torrerio.publictaskmodule.api.MediaTableCallBack
import com.torrerio.sinfcloud.basecomponent.activity.TakeCameraActivity
import com.torrerio.sinfcloud.basecomponent.api.MPerMissionCallBack
import com.torrerio.sinfcloud.basecomponent.utils.PerMissionUtils
import dev.utils.app.toast.ToastTintUtils
import java.io.Serializable

class TaskDetailsViewServiceChoiceType2PerMissionCallBack(
        private val taskDetailsActivity: TaskDetailsActivity,
        private val service: TaskDetailsViewService,
        private val fileType: String,
        private val eventId: String,
) : MPerMissionCallBack {

    override fun getPerMission(isAllow: Boolean) {
        if (isAllow) {
            PerMissionUtils.requestPerMission(taskDetailsActivity, Manifest.permission.RECORD_AUDIO, object : MPerMissionCallBack {
                override fun getPerMission(isAllow: Boolean) {
                    if (!isAllow) {
                        ToastTintUtils.error("权限未允许，此功能暂时无法使用！")
                        return
                    }
                    // fileType and eventId come from the constructor and select which table the
                    // control service fills in before it calls back.
                    service.taskDetailsControlService.setMultiMediaTableData(fileType, eventId, object : MediaTableCallBack {

                        override fun getMediaTable(multiMediaTable: MultiMediaTable) {
                            val intent = Intent(service.mContext, TakeCameraActivity::class.java)
                            intent.putExtra("MultiMediaTable", multiMediaTable as Serializable)
                            service.mContext.startActivity(intent)
                        }
                    })
                }
            })
        } else {
            ToastTintUtils.error("权限未允许，此功能暂时无法使用！")
        }
    }
}
