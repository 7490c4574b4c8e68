package com.torrerio.realtimeearlymodule.api

import com.torrerio.realtimeearlymodule.entity.obj.OnDutyPersonInfo

/**
 * 值班查询返回人员信息
 */
interface OnDutyPersonCallBack {

    /**
     * 值班人员信息集合
     */
    fun getOnDutyPersonList(onDutyPersonInfoList:List<OnDutyPersonInfo>?)
}
