/*
 * Sends follow and unfollow requests and passes their results to listeners as events. Each method
 * checks the id and calls the given service with a callback. That callback posts an event whose
 * first field is 1 for follow and 0 for unfollow. The Two variants do the same with
 * FollowServiceTwo and post AttentionInfoEventTwo, so listeners of one event class never hear
 * results from the other service. An empty id shows a toast and sends no request.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import com.torrerio.sinfcloud.basecomponent.api.AddFollow
import com.torrerio.sinfcloud.basecomponent.api.CancelFollow
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEventTwo
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.FollowServiceTwo
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil

import dev.utils.common.StringUtils

object AttentionUtils {
    /**
     * attentionType must parse as an integer. Because toInt() runs inside the callback, a value
     * such as "a" throws only after the service answers.
     */
    fun addAttention(attentionType: String, id: String?, followService: FollowService) {
        if (StringUtils.isNotEmpty(id)) {
            followService.addFollowData(attentionType, id!!, object : AddFollow {
                override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    // The event's attention id comes from the returned FollowInfo, not from the id
                    // passed in.
                    EventBusUtils.post(
                        AttentionInfoEvent(
                            1,
                            isOrNot,
                            followInfo,
                            followInfo.attentionId,
                            attentionType.toInt()
                        )
                    )
                }


            })
        } else {
            ToastUtil.show("数据异常无法关注")
        }
    }

    /**
     * Requires staffAttentionId, while dataId may be null and is passed to the service as given.
     * The posted event carries no FollowInfo, only the binId the service reports.
     */
    fun cancelAttention(attentionType: String, staffAttentionId: String?, dataId: String?, followService: FollowService) {
        if (StringUtils.isNotEmpty(staffAttentionId)) {
            followService.cancelFollowData(staffAttentionId!!, dataId,object : CancelFollow {
                override fun cancelFollow(isOrNot: Boolean, binId: String?) {
                    EventBusUtils.post(
                        AttentionInfoEvent(
                            0,
                            isOrNot,
                            null,
                            binId,
                            attentionType.toInt()
                        )
                    )
                }

            })
        } else {
            ToastUtil.show("数据异常无法取消关注")
        }
    }

    /**
     * Same checks and event fields as cancelAttention, but posts AttentionInfoEventTwo.
     */
    fun cancelAttentionTwo(attentionType: String, staffAttentionId: String?, dataId: String?, followService: FollowServiceTwo) {
        if (StringUtils.isNotEmpty(staffAttentionId)) {
            followService.cancelFollowData(staffAttentionId!!, dataId,object : CancelFollow {
                override fun cancelFollow(isOrNot: Boolean,binId: String?) {
                    EventBusUtils.post(
                        AttentionInfoEventTwo(
                            0,
                            isOrNot,
                            null,
                            binId,
                            attentionType.toInt()
                        )
                    )
                }

            })
        } else {
            ToastUtil.show("数据异常无法取消关注")
        }
    }

    /**
     * Mirror of addAttention for FollowServiceTwo. It posts AttentionInfoEventTwo with the
     * attention id taken from the returned FollowInfo.
     */
    fun addAttentionTwo(attentionType: String, id: String?, followService: FollowServiceTwo) {
        if (StringUtils.isNotEmpty(id)) {
            followService.addFollowData(attentionType, id!!, object : AddFollow {
                override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    EventBusUtils.post(
                        AttentionInfoEventTwo(
                            1,
                            isOrNot,
                            followInfo,
                            followInfo.attentionId,
                            attentionType.toInt()
                        )
                    )
                }


            })
        } else {
            ToastUtil.show("数据异常无法关注")
        }
    }
}
