package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import java.io.Serializable

/**
 * 二级评论页面取消或者关注回馈
 */
@Poko
data class AttentionInfoEventTwo(
    var attentionType: Int, //关注类型0:无操作，1：关注，2：取消关注
    var isOrNot: Boolean,
    var followInfo: FollowInfo?,//关注对象
    var dataId: String?,//数据id（自己，专题，评价）
    var dataType: Int//关注数据类型（0:无操作，1:关注自己，2:关注评价，3:关注专题，4:关注其他用户）
) : Serializable
