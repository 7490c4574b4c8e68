/*
 * Copies the fzzrr and fzzrrdh fields of fetched task details into two text views. It then hands
 * the details' geometry, converted to a string by GsonUtils, to the service.
 */
package com.torrerio.publictaskmodule.service

import android.widget.TextView
import com.torrerio.publictaskmodule.api.GetTaskDetailsBack
import com.torrerio.publictaskmodule.entity.TaskDetailsInfo
import com.torrerio.publictaskmodule.entity.TaskRiskDetailsInfo
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils

class TaskDetailsViewServiceInitHiddenCallBack(
        private val tvDefensePerson: TextView,
        private val tvPhoneNum: TextView,
        private val service: TaskDetailsViewService,
) : GetTaskDetailsBack {

    override fun getTaskDetailsBack(taskDetailsInfo: TaskDetailsInfo?, taskRiskDetailsInfo: TaskRiskDetailsInfo?) {
        tvDefensePerson.text = taskDetailsInfo?.fzzrr
        tvPhoneNum.text = taskDetailsInfo?.fzzrrdh
        // A null taskDetailsInfo throws here, after both views have already been set to null text;
        // taskRiskDetailsInfo is never read.
        service.geometry = GsonUtils.beanToString(taskDetailsInfo!!.geometry)
    }
}
