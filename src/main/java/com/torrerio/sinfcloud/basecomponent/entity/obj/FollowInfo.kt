package com.torrerio.sinfcloud.basecomponent.entity.obj

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

/**
 * 关注信息
 */
@Poko
data class FollowInfo(
        var StaffAttentionId:String="", //关注记录的GrId
        var StaffId:String="", //组织机构的StaffId
        var StaffUser:String="", //人员身份ID
        var AttentionType:Int=0,
        var AttentionId:String="", //关注id
        var CreateTime:String="", //记录创建时间
        var CreatePerson:String="", //记录创建人
        var ModifyTime:String="", //记录修改时间
        var ModifyPerson:String="", //记录修改人
        var Note:String="", // 备注
        var Tenant_ID:String=""
        ): Serializable
