package com.torrerio.realtimeearlymodule.api

import com.torrerio.realtimeearlymodule.entity.obj.LeavePersonInfo

/**
 * 转移返回人员信息
 */
interface LeavePersonCallBack {

    /**
     * 转移人员信息集合
     */
    // The list is never null (its caller passes an empty one), as its implementation takes it.
    fun getLeavePersonList(leavePersonInfoList:List<LeavePersonInfo>)
}
