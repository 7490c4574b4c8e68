/*
 * Holds three switches for region cycle, unit function and review status, each false unless set in
 * the constructor.
 */
package com.torrerio.sinfcloud.basecomponent.entity.obj

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class SelectPopInfo(var isCycle: Boolean = false,           //区域循环
                         var isDepartment: Boolean = false,      //单位职能
                         var isReviewStatus: Boolean = false     //审核状态
                         ):Serializable
