package com.torrerio.sinfcloud.basecomponent.entity.obj

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 关注信息
 */
// Its users read the fields in lower camel case; the server's names stay as the JSON names.
@Poko
data class FollowInfo(
        @SerializedName("StaffAttentionId") var staffAttentionId:String="", //关注记录的GrId
        @SerializedName("StaffId") var staffId:String="", //组织机构的StaffId
        @SerializedName("StaffUser") var staffUser:String="", //人员身份ID
        @SerializedName("AttentionType") var attentionType:Int=0,
        @SerializedName("AttentionId") var attentionId:String="", //关注id
        @SerializedName("CreateTime") var createTime:String="", //记录创建时间
        @SerializedName("CreatePerson") var createPerson:String="", //记录创建人
        @SerializedName("ModifyTime") var modifyTime:String="", //记录修改时间
        @SerializedName("ModifyPerson") var modifyPerson:String="", //记录修改人
        @SerializedName("Note") var note:String="", // 备注
        @SerializedName("Tenant_ID") var tenant_ID:String=""
        ): Serializable
