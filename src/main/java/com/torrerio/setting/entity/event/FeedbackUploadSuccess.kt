package com.torrerio.setting.entity.event

import java.io.Serializable

/**
 *
 * <p>
 * 类描述：上传事件
 *
 */
data class FeedbackUploadSuccess(var isSuccess:Boolean,
                                 var autoCloseTime: Int) : Serializable
