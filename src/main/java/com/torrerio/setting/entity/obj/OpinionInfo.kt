/*
 * Holds one feedback entry's question, contact, reply and audit fields, all required strings
 * except FeedbackStatus, which is typed Any.
 */
package com.torrerio.setting.entity.obj

import java.io.Serializable

data class OpinionInfo(
    var ReplyContent: String,
    var ModifyTime: String,
    var CreatePerson: String,
    var ModifyPerson: String,
    var Note: String,
    var CreateTime: String,
    var ContactWay: String,
    var FeedbackStatus: Any,
    var ReplyPerson: String,
    var questiontype: String,
    var QuestionDescription: String,
    var ReplyTime: String
) : Serializable
