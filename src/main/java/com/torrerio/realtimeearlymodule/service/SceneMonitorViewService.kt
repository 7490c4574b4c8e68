/*
 * Scene-monitor service bound to a Context through AppService, exposing initViewPage for
 * description, picture, person and phone views.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class SceneMonitorViewService(private val mContext: Context) : AppService(mContext) {

    fun initViewPage(
        tvDesc: TextView,
        ivPicture: ImageView,
        tvPerson: TextView,
        tvTel:TextView
    ){
    }
}
