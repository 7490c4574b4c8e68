/*
 * Binds the feedback screen's widgets to a shared FeedbackRequest and submits it. checkTypeView
 * and the text watchers write into the request as the user edits. submitFeedback checks
 * connectivity and the required fields, then passes the request to FeedbackControlService with or
 * without attachments. getUploadResult schedules the activity to close once the delay from the
 * upload-success event has passed. The constructor's request is the object these edits change,
 * while submitFeedback validates and sends whichever request it is given.
 */
package com.torrerio.setting.service

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.luck.picture.lib.entity.LocalMedia
import com.torrerio.setting.entity.event.FeedbackUploadSuccess
import com.torrerio.setting.entity.request.FeedbackRequest
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import dev.utils.common.validator.ValiToPhoneUtils

class FeedbackViewService(
    private val mContext: Context,
    private val feedbackRequest: FeedbackRequest,
    val activity: AppCompatActivity
) : AppService(mContext) {

    /**
     * Handler() binds to the looper of the thread that builds this service, so it must be built on
     * the main thread for activity.finish to run there.
     */
    private val handler: MyHandler = MyHandler()

    fun checkTypeView(
        iv_improvement: ImageView,
        iv_carton: ImageView,
        iv_flash_back: ImageView,
        iv_other: ImageView,
        type: Int
    ) {
        // Exactly one of the four icons ends up selected and questionType gets the matching label;
        // any other type value changes nothing and keeps the earlier selection and type.
        when (type) {
            1 -> {
                iv_improvement.isSelected = true
                iv_carton.isSelected = false
                iv_flash_back.isSelected = false
                iv_other.isSelected = false
                feedbackRequest.questionType = "消息"
            }
            2 -> {
                iv_improvement.isSelected = false
                iv_carton.isSelected = true
                iv_flash_back.isSelected = false
                iv_other.isSelected = false
                feedbackRequest.questionType = "预警"
            }
            3 -> {
                iv_improvement.isSelected = false
                iv_carton.isSelected = false
                iv_flash_back.isSelected = true
                iv_other.isSelected = false
                feedbackRequest.questionType = "隐患"
            }
            4 -> {
                iv_improvement.isSelected = false
                iv_carton.isSelected = false
                iv_flash_back.isSelected = false
                iv_other.isSelected = true
                feedbackRequest.questionType = "项目"
            }
        }
    }

    fun addTextChangeDescription(
        et_description: EditText,
        et_phone: EditText,
        et_comment: EditText
    ) {
        // Each watcher copies the full text after every edit, so the request always mirrors the
        // fields; nothing is trimmed, so spaces count toward the length check.
        et_description.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                feedbackRequest.questionDescription = s.toString()
            }
        })
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                feedbackRequest.contactWay = s.toString()
            }
        })
        et_comment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                feedbackRequest.note = s.toString()
            }
        })
    }

    /**
     * 提交前判断
     */
    private fun submitFeedbackRequired(feedbackRequest: FeedbackRequest): Boolean {

        // The checks run in a fixed order and stop at the first failure, each showing one error
        // toast; a three-character description with an empty phone field reports only the length
        // error.
        return if (NetworkUtil.isConnected(mContext)) {
            if (ObjectUtils.isNotEmpty(feedbackRequest)) {
                if (feedbackRequest.questionType != null && feedbackRequest.questionType.isNotEmpty()) {
                    if (StringUtils.isNotEmpty(feedbackRequest.questionDescription)) {
                        // The minimum is five characters, so "abcd" fails and "abcde" passes.
                        if (StringUtils.length(feedbackRequest.questionDescription) >= 5) {
                            if (StringUtils.isNotEmpty(feedbackRequest.contactWay)) {
                                // The contact field must pass a phone-number format check, not
                                // just be non-empty.
                                if (ValiToPhoneUtils.isPhone(feedbackRequest.contactWay)) {
                                    true
                                } else {
                                    ToastTintUtils.error("联系方式格式不正确")
                                    false
                                }
                            } else {
                                ToastTintUtils.error("联系方式不能为空")
                                false
                            }
                        } else {
                            ToastTintUtils.error("问题描述最少5个字")
                            false
                        }
                    } else {
                        ToastTintUtils.error("问题描述不能为空")
                        false
                    }
                } else {
                    ToastTintUtils.error("问题类型不能为空")
                    false
                }
            } else {
                ToastTintUtils.error("上传信息对象不能为空")
                false
            }
        } else {
            ToastTintUtils.error("当前处于离线状态无法上传")
            false
        }
    }

    /**
     * 判断是否有附件
     */
    private fun getImageFile(selectList: List<LocalMedia>?): Boolean {
        // A null list and an empty list both count as having no attachments.
        return CollectionUtils.isNotEmpty(selectList)
    }

    /**
     * 提交反馈信息
     */
    fun submitFeedback(
        feedbackRequest: FeedbackRequest,
        selectList: List<LocalMedia>
    ) {
        if (submitFeedbackRequired(feedbackRequest)) {
            // Each submission builds a new FeedbackControlService, so each gets its own loading
            // dialog and upload service.
            val feedbackControlService = FeedbackControlService(mContext)
            if (getImageFile(selectList)) {
                feedbackControlService.uploadFeedback(selectList, feedbackRequest)
            } else {
                LogUtil.i("---不存在附件--")
                feedbackControlService.uploadNotFile(feedbackRequest)
            }
        }
    }

    /**
     * 接收上传返回的提示信息
     */
    fun getUploadResult(feedbackUploadSuccess: FeedbackUploadSuccess) {
        if (ObjectUtils.isNotEmpty(feedbackUploadSuccess)) {
            // The value goes to Thread.sleep, so it is in milliseconds, and one extra second is
            // added; an autoCloseTime of 2000 waits 3000 ms before closing.
            val closeTime: Int = feedbackUploadSuccess.autoCloseTime + 1000
            sleepTime(closeTime.toLong(), 1)
        }
    }

    private fun sleepTime(time: Long, what: Int) {
        // The wait runs on a pool thread, so the UI thread is not blocked, and message 1 is then
        // posted back to the handler.
        ThreadPoolManager.executeTask(Runnable {
            try {
                Thread.sleep(time)
                handler.sendEmptyMessage(what)
            } catch (e: InterruptedException) {
                // If the sleep is interrupted, no message is sent and the activity stays open.
                e.printStackTrace()
            }
        })
    }

    inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Only what value 1 closes the screen, and it is the only value sleepTime is
                // called with.
                1 -> activity.finish()
                else -> {}
            }
        }
    }
}
