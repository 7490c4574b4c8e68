/*
 * Adds and cancels follows through a FollowService and broadcasts each outcome as an
 * AttentionInfoEvent on the event bus. Screens learn the result by subscribing to that event
 * rather than from a return value. Both methods reject an empty id up front with a toast, and in
 * that case they never call the service.
 */
package com.torrerio.professionalwarningmodule.utils

import com.torrerio.professionalwarningmodule.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.api.AddFollow
import com.torrerio.sinfcloud.basecomponent.api.CancelFollow
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil

import dev.utils.common.StringUtils

/**
 * 关注的工具类
 */
object AttentionUtils {

    /**
     * 添加关注
     */
    fun addAttention(attentionType: String, id: String?, followService: FollowService) {
        if (StringUtils.isNotEmpty(id)) {
            // The callback posts type 1 with the returned FollowInfo and its attentionId whether
            // or not the add succeeded, and the boolean flag carries the outcome.
            followService.addFollowData(attentionType, id!!, object : AddFollow {
                override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    EventBusUtils.post(
                        AttentionInfoEvent(
                            1, isOrNot, followInfo, followInfo.attentionId
                        )
                    )
                }
            })
        } else {
            ToastUtil.show("数据异常无法关注")
        }
    }

    /**
     * 取消关注
     */
    fun cancelAttention(
        staffAttentionId: String?, dataId: String?
        , followService: FollowService
    ) {
        if (StringUtils.isNotEmpty(staffAttentionId)) {
            followService.cancelFollowData(
                staffAttentionId!!,
                dataId,
                object : CancelFollow {
                    // Cancel posts type 0 with no FollowInfo and the dataId given back by the
                    // service, which lets subscribers tell it apart from an add.
                    override fun cancelFollow(isOrNot: Boolean, dataId: String?) {
                        EventBusUtils.post(
                            AttentionInfoEvent(
                                0, isOrNot, null, dataId
                            )
                        )
                    }
                })
        } else {
            ToastUtil.show("数据异常无法取消关注")
        }

    }
}
