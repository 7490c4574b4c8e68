package com.torrerio.normalmodule.entity.response

import com.torrerio.normalmodule.entity.Poko
import java.io.Serializable

/**
 * 消息通知
 */
@Poko
data class NoticeInfo(
    // 租户id
    var Tenant_ID: Int,
    // 消息类型
    var Message_Type: Int,
    // 接收人姓名
    var Staff_Name: String,
    // 过期时间
    var Expiration_Date: Any,
    // 创建时间
    var Create_Date: String,
    // 接收人用户名
    var Staff_User: String,
    // 主键
    var Primary_Key: String,
    var Information_ID: String,
    // 消息内容
    var Message_Content: String,
    // 是否已读
    var Is_Read: Int,
    // 创建人
    var Create_Person: Any
):Serializable
