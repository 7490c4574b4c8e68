/*
 * Drives the feedback screen: it shows the user's earlier feedback in a ListView and validates and
 * sends new feedback. initView binds the adapter to dataList, and initOpinionList fills dataList
 * through OpinionRquestService and then refreshes the adapter. submitFeedbackRequired fills the
 * shared feedbackRequest with type, description, creator and time. It then waits for
 * FeedbackControlService to supply a phone number before submitFeedback chooses an upload with or
 * without attachments. initEdit keeps a character counter beside the description field.
 */
package com.torrerio.setting.service

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import com.luck.picture.lib.entity.LocalMedia
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.patrolmodule.api.PhoneNumCallBack
import com.torrerio.setting.adapter.OpinionAdapter
import com.torrerio.setting.api.OpinionRequestCallBack
import com.torrerio.setting.entity.event.FeedbackUploadSuccess
import com.torrerio.setting.entity.obj.OpinionInfo
import com.torrerio.setting.entity.request.FeedbackRequest
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class OpinionbackViewService(private val mContext: Context,private val listView: ListView) :
    AppService(mContext) {
    /**
     * One request object is reused for every submission. Each successful validation overwrites
     * type, description, creator, time and contact way before sending.
     */
    private val feedbackRequest: FeedbackRequest = FeedbackRequest()
    private val feedbackControlService: FeedbackControlService = FeedbackControlService(mContext)
    private val opinionRequestService: OpinionRquestService = OpinionRquestService(mContext)
    /**
     * The adapter holds this same list, so it must be changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private val dataList: MutableList<OpinionInfo> = ArrayList()
    private val opinionAdapter: OpinionAdapter = OpinionAdapter(mContext, dataList)
    private val pageSize:Int=10
    /**
     * Results replace the list when pageNo is 1 and are appended otherwise.
     */
    private var pageNo:Int=1
    fun initView() {
        listView.setAdapter(opinionAdapter)
    }

    fun initOpinionList(){
        // A size of -1 makes the request ask for "List" mode, so all of the user's records come
        // back in one reply rather than one page.
        opinionRequestService.getOpinionDataList(pageNo,-1,object :
            OpinionRequestCallBack {
            override fun getOpinionData(opinionList : List<OpinionInfo>?) {
                if(CollectionUtils.isNotEmpty(opinionList)){
                    if (pageNo==1){
                        dataList.clear()
                    }
                    dataList.addAll(opinionList!!)
                    opinionAdapter.notifyDataSetChanged()
                }else{
                    // An empty first page still clears the list, so records from an earlier load
                    // do not linger.
                    if (pageNo==1){
                        dataList.clear()
                        opinionAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    fun submitFeedbackRequired(
        tvNews: TextView,
        tvWarming: TextView,
        tvHidden: TextView,
        tvProject: TextView,
        tvMine: TextView,
        tvOther: TextView,
        etDesc: EditText,
        mSelectList: List<LocalMedia>
    ) {
        // Only the first selected view in this chain sets the type. If several are selected, the
        // earliest one listed wins.
        var type: Boolean = false
        if (tvNews.isSelected()) {
            feedbackRequest.setQuestionType("消息")
            type = true
        } else if (tvWarming.isSelected()) {
            feedbackRequest.setQuestionType("预警")
            type = true
        } else if (tvHidden.isSelected()) {
            feedbackRequest.setQuestionType("隐患")
            type = true
        } else if (tvProject.isSelected()) {
            feedbackRequest.setQuestionType("项目")
            type = true
        } else if (tvMine.isSelected()) {
            feedbackRequest.setQuestionType("我的")
            type = true
        } else if (tvOther.isSelected()) {
            feedbackRequest.setQuestionType("其他")
            type = true
        }
        // Validation stops with a toast before any network call is made.
        if (!type) {
            ToastTintUtils.error("问题类型不能为空")
            return
        }

        if(StringUtils.isEmpty(etDesc.text.toString())){
            ToastTintUtils.error("问题描述不能为空")
            return
        }
        feedbackRequest.setQuestionDescription(etDesc.text.toString())
        val userInfoTableDao = UserInfoTableDao(mContext)
        val userName: String? = userInfoTableDao.userInfo.userName
        feedbackRequest.setCreatePerson(userName)
        // The time is stored as a formatted local string, for example "2024-01-05 09:30:00".
        feedbackRequest.setCreateTime(DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss"))
        // Sending is deferred until the phone number arrives. If that callback never fires,
        // nothing is submitted.
        feedbackControlService.getPhoneNum(object : PhoneNumCallBack {
            override fun phoneNumCallBack(num: String) {
                feedbackRequest.setContactWay(num)
                submitFeedback(mSelectList)
            }
        })
    }


    /**
     * 判断是否上传文件
     */
    private fun getImageFile(selectList: List<LocalMedia>): Boolean {
        return CollectionUtils.isNotEmpty(selectList)
    }


    /**
     * This relies on feedbackRequest having already been filled by submitFeedbackRequired. Called
     * on its own, it sends whatever fields the shared request holds.
     */
    fun submitFeedback(selectList: List<LocalMedia>){
        if (getImageFile(selectList)) {
            feedbackControlService.uploadFeedback(selectList, feedbackRequest)
        } else {
            LogUtil.i("---不存在附件--")
            feedbackControlService.uploadNotFile(feedbackRequest)
        }
    }

    fun getUploadResult(feedbackUploadSuccess: FeedbackUploadSuccess){
        if (ObjectUtils.isNotEmpty(feedbackUploadSuccess)) {

        }
    }

    /**
     * The counter is shown as a count over 200.
     */
    fun initEdit(etDesc: EditText, tvHintNum: TextView) {
        etDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                tvHintNum.setText(count.toString() + "/200")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tvHintNum.setText(count.toString() + "/200")
            }

            // afterTextChanged runs last for each edit and writes the full text length. For
            // example, 15 characters show "15/200", replacing the values written by the two
            // earlier callbacks.
            override fun afterTextChanged(s: Editable?) {
                val count: Int? = s?.length
                tvHintNum.setText(count.toString() + "/200")
            }

        })
    }
}
