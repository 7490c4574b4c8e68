package com.torrerio.realtimeearlymodule.api

import com.torrerio.realtimeearlymodule.entity.obj.OnDutyPersonInfo

/**
 * 值班查询返回人员信息
 */
interface OnDutyPersonCallBack {

    /**
     * 值班人员信息集合
     */
    // The list is never null (its caller passes an empty one), as its implementation takes it.
    fun getOnDutyPersonList(onDutyPersonInfoList:List<OnDutyPersonInfo>)
}
