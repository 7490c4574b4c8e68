/*
 * Holds the bulletin detail page's text views and file list. initView must run before any other
 * use, since reading a lateinit field before it is assigned throws.
 */
package com.torrerio.meteorologicalmodule.service

import android.content.Context
import android.widget.ListView
import android.widget.TextView

import com.torrerio.sinfcloud.baselibrary.base.service.AppService

//【气象简报】详情页面
class WeatherBulletinDetailsViewService(private val mContext: Context) : AppService(mContext) {
    /**
     * These fields are assigned only in initView.
     */
    private lateinit var tvFileType : TextView
    private lateinit var tvTime : TextView
    private lateinit var tvSendingUnit : TextView
    private lateinit var tvReceivingUnit : TextView
    private lateinit var lvFile : ListView

    /**初始化View*/
    fun initView(tvFileType : TextView, tvTime : TextView, tvSendingUnit : TextView
                 , tvReceivingUnit : TextView, lvFile : ListView){
        this.tvFileType = tvFileType
        this.tvTime = tvTime
        this.tvSendingUnit = tvSendingUnit
        this.tvReceivingUnit = tvReceivingUnit
        this.lvFile = lvFile
    }

    /**设置View数据*/
    fun setDataByView(){

    }

}
