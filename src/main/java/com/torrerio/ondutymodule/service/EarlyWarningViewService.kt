/*
 * AppService subclass whose initView receives name, time and type labels plus the module's own
 * ProgressBar widget.
 */
package com.torrerio.ondutymodule.service

import android.content.Context
import android.widget.TextView

import com.torrerio.ondutymodule.ui.ProgressBar
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class EarlyWarningViewService(private val mContext: Context):AppService(mContext) {
    fun initView(
        tvName:TextView,
        tvTime: TextView,
        tvType:TextView,
        progressBar: ProgressBar
    ){

    }
}
