/*
 * Holds one notification for a recipient: type, title, urgency, creation time, and a nested
 * content object with a summary and attached files. Every level implements Serializable, so the
 * whole message tree can be serialized as one object.
 */
package com.torrerio.normalmodule.entity.response

import com.torrerio.normalmodule.entity.Poko
import java.io.Serializable

@Poko
data class NoticeMessage(
    // 租户id
    var Tenant_ID: Int,

    // 消息类型
    var Message_Type: Int,

    // 接收人姓名
    var Staff_Name: String,

    // 标题
    var Title: String,

    // 创建时间
    var Create_Date: String,

    // 接收人用户名
    var Staff_User: String,

    // 优先级
    var Urgency: Int,

    // 唯一标识符
    var Staff_ID: String,

    // 消息内容
    var Message_Content: MessageContent
) : Serializable {
    /**
     * Must stay Serializable because it is a field of the outer message, and a non-serializable
     * member would make serializing the message fail.
     */
    @Poko
    data class MessageContent(
        // 消息内容总结
        var Summary: String,

        // 附件数据列表
        var Files_Data: List<FilesData>
    ) : Serializable {
        /**
         * Pairs a file name with its file id.
         */
        @Poko
        data class FilesData(
            // 文件名
            var fileName: String,

            // 文件id
            var fileId: String
        ) : Serializable
    }
}
