/*
 * Drives the task details screen for one warning message, working from the TaskNewsInfo it is
 * built with. It fills labels, switches sections by warning type, restores a saved or submitted
 * check and locks the form, validates a new check and passes it to TaskDetailsControlService for
 * upload, and keeps the picture, video and voice lists in step with stored data. The host is
 * expected to call updateNewsState before an upload can finish, so that taskType is set; then the
 * init methods, with initViewByType hooking up voice recording. The three MultiMediaTable lists
 * are shared with their adapters and refilled in place on each refresh. Upload and supervise
 * results close the activity after a short delay through MyHandler.
 */
package com.torrerio.publictaskmodule.service

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.alertview.AlertView
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.databaselibrary.table.TaskInfoTable
import com.torrerio.patrolmodule.api.GetSuperviseResultData
import com.torrerio.publictaskmodule.R
import com.torrerio.publictaskmodule.activity.TaskDetailsActivity
import com.torrerio.publictaskmodule.adapter.TaskInfoMediaAdapter
import com.torrerio.publictaskmodule.adapter.TaskVideoAdapter
import com.torrerio.publictaskmodule.adapter.TaskVoiceAdapter
import com.torrerio.publictaskmodule.api.GetTaskDetailsBack
import com.torrerio.publictaskmodule.api.MediaTableCallBack
import com.torrerio.publictaskmodule.api.UploadSuccessBack
import com.torrerio.publictaskmodule.entity.DeleteMediaEvent
import com.torrerio.publictaskmodule.entity.RefreshVoiceListEvent
import com.torrerio.publictaskmodule.entity.TaskDetailsInfo
import com.torrerio.publictaskmodule.entity.TaskRiskDetailsInfo
import com.torrerio.publictaskmodule.entity.UpLoadDataEvent
import com.torrerio.sinfcloud.basecomponent.api.MPerMissionCallBack
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager
import com.torrerio.sinfcloud.basecomponent.utils.PerMissionUtils
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.torrerio.voicelib.RecordVoiceButton

import dev.utils.app.KeyBoardUtils
import dev.utils.app.ResourceUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import net.lemonsoft.lemonbubble.LemonBubble

/**
 * Holds every view it edits as a constructor property, so one instance serves one details screen.
 * It implements UploadSuccessBack so it can pass itself to uploadData and receive the outcome in
 * getTaskDetailsBack.
 */
class TaskDetailsViewService(val mContext: Context, private val taskNewsInfo: TaskNewsInfo, private val mActivity: Activity, private val mGridViewPic: MyGridView, private val mGridViewVideo: MyGridView, private val mListView: MyListView, private val recordVoiceButton: RecordVoiceButton, private val llPic: LinearLayout, private val llVideos: LinearLayout, private val llAudio: LinearLayout, private val tvSubmit: TextView, private val callback: TaskDetailsActivity.SuperviseCallback) : AppService(mContext),
    UploadSuccessBack {
    /**
     * Every read and write of task data in this class goes through this one instance.
     */
    val taskDetailsControlService: TaskDetailsControlService = TaskDetailsControlService(mContext)
    /**
     * JSON text of the task geometry. It is null until initNewInfo or initRiskNewInfo runs, and
     * whichever of them runs last decides its value.
     */
    var geometry: String? = null
    /**
     * The video adapter is given this same list object, so clearing and refilling it in
     * refreshVideoAdapter changes what the adapter holds without a new reference.
     */
    private val videoList: MutableList<MultiMediaTable> = ArrayList()
    private var videoAdapter = TaskVideoAdapter(mContext, videoList, taskNewsInfo.EventId, true)
    /**
     * Picture records with file type "1", shared with multiMediaAdapter in the same way as
     * videoList.
     */
    private val multiMediaList: MutableList<MultiMediaTable> = ArrayList()
    private var multiMediaAdapter = TaskInfoMediaAdapter(mContext, multiMediaList, taskNewsInfo.EventId, true)
    /**
     * Voice records shared with taskVoiceAdapter. Note that TaskVoiceAdapter takes the edit flag
     * before the event id, the reverse of the other two adapters.
     */
    val voiceMediaTableList: MutableList<MultiMediaTable> = ArrayList()
    var taskVoiceAdapter = TaskVoiceAdapter(mContext, voiceMediaTableList, true, taskNewsInfo.EventId)
    /**
     * Created with this object, so it belongs to the thread that builds the service; message 1
     * finishes mActivity.
     */
    private val handler = MyHandler(mActivity)
    /**
     * Stays "0" until updateNewsState sets "1" or "2"; getTaskDetailsBack sends whatever value it
     * holds at that moment.
     */
    var taskType = "0"
    /**
     * Filled only by the initRiskNewInfo callback and may stay null if that callback receives
     * none.
     */
    var taskRiskInfo: TaskRiskDetailsInfo? = null

    /**
     * 修改消息的查看状态
     */
    fun updateNewsState(supervise: Boolean) {
        // Only the exact warning type "专业监测预警" maps to "1"; any other value, including null, maps
        // to "2".
        taskType = if (taskNewsInfo.WarningType == "专业监测预警") {
            "1"
        } else {
            "2"
        }
        // Messages already read are not sent again; the supervise flag is passed through
        // unchanged.
        if (!taskNewsInfo.readstate) {
            taskDetailsControlService.uptateMsgState(taskNewsInfo, taskType, supervise)
        }
    }


    /**
     * 初始化督办状态
     */
    fun initSupervise(taskNewsInfo: TaskNewsInfo, iv_province: ImageView, iv_city: ImageView, iv_county: ImageView, tvSubmit: TextView) {
        // Only entries with superviseState true change an icon. An entry with an unknown level
        // hides all three icons, including ones a previous entry in the list had shown, so the
        // order of the list matters.
        val superviseList = taskNewsInfo.supervises
        if (CollectionUtils.isNotEmpty(superviseList)) {
            superviseList.forEach {
                if (it.superviseState) {
                    when (it.level) {
                        "province" -> iv_province.visibility = View.VISIBLE
                        "city" -> iv_city.visibility = View.VISIBLE
                        "district" -> iv_county.visibility = View.VISIBLE
                        else -> {
                            iv_province.visibility = View.GONE
                            iv_city.visibility = View.GONE
                            iv_county.visibility = View.GONE
                        }
                    }
                }
            }
        }
        // The submit button is judged against the icon for the user's own level. For example, a
        // level-2 user whose task has a supervised "city" entry loses the button; without that
        // entry the button reads "督办" and callback.hideView() runs. If the user division is null,
        // nothing here changes.
        val userDivision = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        if (userDivision != null) {
            when (UserDivisionsUtils.getInstance().getDivisionLevel(userDivision.level)) {
                1 -> {
                    if (iv_province.visibility == View.GONE) {
                        tvSubmit.text = "督办"
                        callback.hideView()
                    } else {
                        tvSubmit.visibility = View.GONE
                    }
                }
                2 -> {
                    if (iv_city.visibility == View.GONE) {
                        tvSubmit.text = "督办"
                        callback.hideView()
                    } else {
                        tvSubmit.visibility = View.GONE
                    }
                }
                3 -> {
                    if (iv_county.visibility == View.GONE) {
                        tvSubmit.text = "督办"
                        callback.hideView()
                    } else {
                        tvSubmit.visibility = View.GONE
                    }
                }
                else -> {
                    // For any level other than 1, 2 or 3 the text is reset but the button is
                    // hidden anyway.
                    tvSubmit.text = "保存并提交"
                    tvSubmit.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only success gives feedback: the bubble shows for 1500 ms and the activity is closed after
     * the same 1500 ms; a failure does nothing.
     */
    fun setSuperviseData() {
        taskDetailsControlService.setSupervise(taskNewsInfo.EventId, object : GetSuperviseResultData {
            override fun getSuperviseResultData(isSuccess: Boolean) {
                if (isSuccess) {
                    LemonBubble.showRight(mContext, "督办成功", 1500)
                    sleepTime(1500, 1)
                }
            }
        })
    }

    /**
     * 初始化预警信息
     */
    fun initNewInfo(tvTaskTitle: TextView, tvPosition: TextView, tvTaskContent: TextView, tvHiddenNum: TextView, tvHiddenName: TextView, tvThreatenNum: TextView, tvMoneyNum: TextView, tvDeviceNum: TextView, tvWarmingLevel: TextView, tvStartTime: TextView, tvNearbyTime: TextView, tvCheckTime: TextView, llDeviceCode: LinearLayout) {
        // Fills the warning header. The message parts are joined with no separator, so ["A","B"]
        // shows as "AB".
        tvTaskTitle.text = taskNewsInfo.title
        tvPosition.text = taskNewsInfo.placeName
        if (CollectionUtils.isNotEmpty(taskNewsInfo.messages)) {
            val content = StringBuilder()
            for (it in taskNewsInfo.messages) {
                content.append(it)
            }
            tvTaskContent.text = content
            // 用两个透明字符实现首行缩进
            val span = SpannableStringBuilder("缩进" + tvTaskContent.text)
            // The two prefix characters stay in the view's text, so anything that later reads
            // tvTaskContent.text gets them as well.
            span.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvTaskContent.text = span

        }
        tvHiddenNum.text = taskNewsInfo.YHDBH
        tvHiddenName.text = taskNewsInfo.name
        // The numbers are shown through toString(), so a value of 12 displays as "12".
        tvThreatenNum.text = taskNewsInfo.ThreatenNumber.toString()
        tvMoneyNum.text = taskNewsInfo.PotentialEconomicLoss.toString()
        tvDeviceNum.text = taskNewsInfo.DeviceID
        // The device number is still written to its view; only the row around it is hidden when
        // the id is empty.
        if (StringUtils.isEmpty(taskNewsInfo.DeviceID)) {
            llDeviceCode.visibility = View.GONE
        }
        tvStartTime.text = taskNewsInfo.WarningStartTime
        tvNearbyTime.text = taskNewsInfo.LastWarningTime
        // Defaults the check time to now, which already satisfies the check-time test in
        // checkEmpty unless the user clears it; the history methods overwrite this value.
        tvCheckTime.text = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss")
        setWarningType(tvWarmingLevel)
        // Serialises the warning's geometry; initRiskNewInfo replaces this value if it runs later.
        geometry = GsonUtils.beanToString(taskNewsInfo.geometry)
    }

    /**
     * 预警信息判断
     */
    fun setWarningType(tvWarmingLevel: TextView) {
        // The tests run in the order C1, C2, C4, so a grade that contains both "C1" and "C4" shows
        // blue. Any grade matching none of them, for example "C3", falls through to orange.
        if (taskNewsInfo.WarningGrade.contains("C1")) {
            tvWarmingLevel.text = "蓝色预警"
            val drawable = ResourceUtils.getDrawable(R.drawable.blue_circular_shape)
            // setCompoundDrawables draws nothing unless the drawable has bounds, so each branch
            // sets them to the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvWarmingLevel.setCompoundDrawables(drawable, null, null, null)
            tvWarmingLevel.setTextColor(ResourceUtils.getColorStateList(R.color.blue_text_color))
        } else if (taskNewsInfo.WarningGrade.contains("C2")) {
            tvWarmingLevel.text = "黄色预警"
            val drawable = ResourceUtils.getDrawable(R.drawable.yellow_circular_shape)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvWarmingLevel.setCompoundDrawables(drawable, null, null, null)
            tvWarmingLevel.setTextColor(ResourceUtils.getColorStateList(R.color.yellow_text_color))
        } else if (taskNewsInfo.WarningGrade.contains("C4")) {
            tvWarmingLevel.text = "红色预警"
            val drawable = ResourceUtils.getDrawable(R.drawable.red_circular_shape)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvWarmingLevel.setCompoundDrawables(drawable, null, null, null)
            tvWarmingLevel.setTextColor(ResourceUtils.getColorStateList(R.color.red_text_color))
        } else {
            tvWarmingLevel.text = "橙色预警"
            val drawable = ResourceUtils.getDrawable(R.drawable.orange_circular_shape)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvWarmingLevel.setCompoundDrawables(drawable, null, null, null)
            tvWarmingLevel.setTextColor(ResourceUtils.getColorStateList(R.color.orange_text_color))
        }
    }

    /**
     * 初始化数据
     */
    fun initData(etPerson: EditText) {
        // Attaches the editable adapters created with the fields; initAdapter later replaces them
        // with ones that match the form state.
        mGridViewPic.adapter = multiMediaAdapter
        mGridViewVideo.adapter = videoAdapter
        mListView.adapter = taskVoiceAdapter
        // A handler name already stored on the message wins; otherwise the name from the control
        // service is prefilled.
        if (StringUtils.isNotEmpty(taskNewsInfo.ProcessingPerson)) {
            etPerson.setText(taskNewsInfo.ProcessingPerson)
        } else {
            etPerson.setText(taskDetailsControlService.userEnName)
        }
    }


    /**
     * 初始化隐患点信息
     */
    fun initHidden(tvDefensePerson: TextView, tvPhoneNum: TextView) {
        // The view service hands both views and itself to the callback object, which receives the
        // result.
        taskDetailsControlService.getTaskNewsInfo(taskNewsInfo, TaskDetailsViewServiceInitHiddenCallBack(tvDefensePerson, tvPhoneNum,this))
    }

    /**
     * 布局类型判定
     */
    fun initViewByType(rlSort: RelativeLayout, ll_dynamic_early_warning: LinearLayout, ll_professional_monitoring: LinearLayout) {
        // Uses the same type test as updateNewsState: professional monitoring shows the sort row
        // and monitoring block, while any other type shows the dynamic warning block.
        if (taskNewsInfo.WarningType == "专业监测预警") {
            ll_dynamic_early_warning.visibility = View.GONE
            rlSort.visibility = View.VISIBLE
            ll_professional_monitoring.visibility = View.VISIBLE
        } else {
            ll_dynamic_early_warning.visibility = View.VISIBLE
            rlSort.visibility = View.GONE
            ll_professional_monitoring.visibility = View.GONE
        }
        // Voice recording is wired only here, so without a call to initViewByType the record
        // button has no listener.
        initClick()
    }

    /**
     * Expands or collapses both detail blocks together; the arrow's selected state follows the
     * expanded flag.
     */
    fun initView(expanded: Boolean, tvSeeDetails: TextView, ivOpen: ImageView, llWarmingLayout: LinearLayout, llHiddenLayout: LinearLayout) {
        if (expanded) {
            tvSeeDetails.text = "收起详情"
            ivOpen.isSelected = true
            llHiddenLayout.visibility = View.VISIBLE
            llWarmingLayout.visibility = View.VISIBLE
        } else {
            tvSeeDetails.text = "展开详情"
            ivOpen.isSelected = false
            llHiddenLayout.visibility = View.GONE
            llWarmingLayout.visibility = View.GONE
        }
    }

    private fun initClick() {
        // Each finished recording first asks for storage permission. The callback receives length,
        // filePath, strLength, which is a different order from the lambda's length, strLength,
        // filePath.
        recordVoiceButton.setEnrecordVoiceListener() { length, strLength, filePath ->
            PerMissionUtils.requestPerMission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", TaskDetailsViewServiceInitClickPerMissionCallBack(this,length, filePath, strLength))
        }
    }

    /**
     * 保存语音数据并显示
     */
    fun saveVoiceDataAndShow(length: Long, filePath: String, strLength: String) {
        // Creates a media record of file type "3" for this event, then saves the recording into
        // it; the record is logged as JSON before saving.
        taskDetailsControlService.setMultiMediaTableData("3", taskNewsInfo.EventId, object : MediaTableCallBack {
            override fun getMediaTable(multiMediaTable: MultiMediaTable) {
                LogUtil.e(FastJsonUtils.objectToJson(multiMediaTable))
                taskDetailsControlService.saveVoiceDataAndShow(multiMediaTable, length, filePath, strLength, TaskDetailsViewServiceSaveVoiceMediaTableCallBack(this@TaskDetailsViewService))
            }
        })
    }

    /**
     * 弹出框
     */
    fun toTipShow(mContext: Context, tvSortContent: TextView) {
        // The cast throws if the passed context is not an Activity, so callers must pass the
        // screen itself.
        KeyBoardUtils.closeKeyboard(mContext as Activity)

        val strings = arrayOf("数据波动", "正常预警", "设备遭到破坏", "设备维护导致误报")
        val mAlertView = AlertView(null, null, "取消", null, strings,
            mContext, AlertView.Style.ActionSheet) { _, position ->
            if (position != -1) {
                val str = strings[position]
                if (StringUtils.isNotEmpty(str))
                    when (str) {
                        "设备遭到破坏" -> tvSortContent.text = str
                        "设备维护导致误报" -> tvSortContent.text = str
                        "数据波动" -> tvSortContent.text = str
                        "正常预警" -> tvSortContent.text = str
                    }
            }
        }
        mAlertView.setCancelable(true)
        mAlertView.show()
    }

    /**
     * 选择时间
     */
    fun selectTime(tvCheckTime: TextView) {
        // The control service opens the picker and writes the result into the given view.
        taskDetailsControlService.selectTime(tvCheckTime)
    }

    /**
     * 数据校验
     */
    fun checkEmpty(rg_check: RadioGroup, cb_none_landslide: CheckBox, cb_enlargement: CheckBox, cb_home: CheckBox, cb_rockfall: CheckBox, cb_voice: CheckBox, cb_river: CheckBox, cb_mud: CheckBox, cb_animals_plants: CheckBox, et_other_desc: EditText, tvSortContent: TextView, tvCheckTime: TextView, etPerson: EditText) {
        // Validation runs in a fixed order and stops at the first failure: verification choice,
        // type, check time, then handler. The scene checkboxes are optional, and with none ticked
        // an empty string is sent.
        val rbCheckId = rg_check.checkedRadioButtonId
        val check = if (rbCheckId == R.id.rb_yes) {
            true
        } else if (rbCheckId == R.id.rb_no) {
            false
        } else {
            ToastTintUtils.info("请选择是否核实！")
            return
        }
        // Each ticked box adds its label with a trailing comma; ticking the second and third boxes
        // gives "裂缝增大,房屋开裂,". initHistoryData later matches these labels with contains.
        val sceneList = StringBuffer()
        if (cb_none_landslide.isChecked) {
            sceneList.append("无异常,")
        }
        if (cb_enlargement.isChecked) {
            sceneList.append("裂缝增大,")
        }
        if (cb_home.isChecked) {
            sceneList.append("房屋开裂,")
        }
        if (cb_rockfall.isChecked) {
            sceneList.append("土石滚落,")
        }
        if (cb_voice.isChecked) {
            sceneList.append("周围有异响,")
        }
        if (cb_river.isChecked) {
            sceneList.append("河道断流,")
        }
        if (cb_mud.isChecked) {
            sceneList.append("泥水猛涨,")
        }
        if (cb_animals_plants.isChecked) {
            sceneList.append("动植物异常,")
        }
        val otherDesc = et_other_desc.text.toString()
        if (StringUtils.isEmpty(tvSortContent.text.toString())) {
            ToastTintUtils.info("请选择类型！")
            return
        } else if (StringUtils.isEmpty(tvCheckTime.text.toString())) {
            ToastTintUtils.info("请选择核实时间！")
            return
        } else if (StringUtils.isEmpty(etPerson.text.toString())) {
            ToastTintUtils.info("请填写处理人！")
            return
        }

        // Form kind "1" is sent with empty rain and empty method slots, and this instance as the
        // result callback. The other-description text takes the slot that checkDynamicEmpty fills
        // with the person count.
        taskDetailsControlService.uploadData("1", taskNewsInfo.EventId, check, sceneList.toString(), "", tvSortContent.text.toString(), "", tvCheckTime.text.toString(), etPerson.text.toString(), otherDesc, this)
    }

    /**
     * 选择类型
     */
    fun choiceType(taskDetailsActivity: TaskDetailsActivity, eventId: String, fileType: String) {
        // Both branches ask for the camera permission. Type "1" creates the media record here and
        // shows an error toast if permission is refused; every other type passes the whole
        // decision to TaskDetailsViewServiceChoiceType2PerMissionCallBack.
        if (fileType == "1") {
            PerMissionUtils.requestPerMission(taskDetailsActivity, "android.permission.CAMERA", object : MPerMissionCallBack {
                override fun getPerMission(isSuccess: Boolean) {
                    if (isSuccess) {
                        taskDetailsControlService.setMultiMediaTableData(fileType, eventId, TaskDetailsViewServiceChoiceType1MediaCallBack(this@TaskDetailsViewService))
                    } else {
                        ToastTintUtils.error("权限未允许，此功能暂时无法使用！")
                    }
                }

            })
        } else {
            PerMissionUtils.requestPerMission(taskDetailsActivity, "android.permission.CAMERA", TaskDetailsViewServiceChoiceType2PerMissionCallBack(taskDetailsActivity, this,fileType, eventId))
        }
    }

    /**
     * 刷新多媒体Adapter
     */
    fun refreshMediaAdapter(canEdit: Boolean) {
        // Reloads pictures of type "1" from storage. A read-only form with no pictures hides the
        // section; an editable one keeps it visible even when empty, so items can still be added.
        // A new adapter is bound so it receives the current canEdit.
        multiMediaList.clear()
        multiMediaList.addAll(taskDetailsControlService.getMutliTableList(taskNewsInfo.EventId, "1"))
        if (!canEdit && CollectionUtils.isEmpty(multiMediaList)) {
            llPic.visibility = View.GONE
        } else {
            llPic.visibility = View.VISIBLE
            multiMediaAdapter = TaskInfoMediaAdapter(mContext, multiMediaList, taskNewsInfo.EventId, canEdit)
            mGridViewPic.adapter = multiMediaAdapter
        }
    }

    /**
     * 刷新视频Adapter
     */
    fun refreshVideoAdapter(canEdit: Boolean) {
        videoList.clear()
        // Reloads type "2" records and logs them as JSON before rebinding under the same hide and
        // show rule as pictures.
        videoList.addAll(taskDetailsControlService.getMutliTableList(taskNewsInfo.EventId, "2"))
        LogUtil.e("===================")
        LogUtil.e(FastJsonUtils.objectToJson(videoList))
        if (!canEdit && CollectionUtils.isEmpty(videoList)) {
            llAudio.visibility = View.GONE
        } else {
            llAudio.visibility = View.VISIBLE
            videoAdapter = TaskVideoAdapter(mContext, videoList, taskNewsInfo.EventId, canEdit)
            mGridViewVideo.adapter = videoAdapter
        }
    }

    /**
     * 刷新语音Adapter
     */
    fun refreshVoiceAdapter(canEdit: Boolean) {
        voiceMediaTableList.clear()
        // Voice records come from their own query rather than a file-type code; the same
        // visibility rule applies.
        voiceMediaTableList.addAll(taskDetailsControlService.getVoiceTableList(taskNewsInfo.EventId))
        if (!canEdit && CollectionUtils.isEmpty(voiceMediaTableList)) {
            llVideos.visibility = View.GONE
        } else {
            llVideos.visibility = View.VISIBLE
            taskVoiceAdapter = TaskVoiceAdapter(mContext, voiceMediaTableList, canEdit, taskNewsInfo.EventId)
            mListView.adapter = taskVoiceAdapter
        }
    }

    /**
     * 查询历史数据（包括已经提交的数据和没有提交的数据）
     */
    fun initHistoryData(rbYes: RadioButton, rbNo: RadioButton, cb_none_landslide: CheckBox, cb_enlargement: CheckBox, cb_home: CheckBox, cb_rockfall: CheckBox, cb_voice: CheckBox, cb_river: CheckBox, cb_mud: CheckBox, cb_animals_plants: CheckBox, et_other_desc: EditText, tvSortContent: TextView, tvCheckTime: TextView, etPerson: EditText) {
        // There are three cases. If a local TaskInfoTable row exists, the form is filled from it
        // and locked. If there is no row but the message carries checkInfo, the form is filled
        // from the message, locked, and its media downloaded if absent. Otherwise only the
        // verification radio is preset. The method always ends in initAdapter.
        val taskInfo: TaskInfoTable? = taskDetailsControlService.getTaskInfo(taskNewsInfo.EventId)
        LogUtil.e(FastJsonUtils.objectToJson(taskInfo))
        if (taskInfo != null) {
            // The verification radio always follows the message's processing flag, even when the
            // other fields come from the local row.
            if (taskNewsInfo.Processing) {
                rbYes.isChecked = true
                rbNo.isChecked = false
            } else if (!taskNewsInfo.Processing) {
                rbYes.isChecked = false
                rbNo.isChecked = true
            } else {
                taskNewsInfo.Processing
            }
            et_other_desc.setText(taskInfo.remark)
            tvSortContent.text = taskInfo.checkType
            tvCheckTime.text = taskInfo.checkTime
            etPerson.setText(taskInfo.processingPerson)
            val checkInfo = taskInfo.checkInfo
            // Only the first box is set both ways; the other boxes are only ever ticked, so they
            // keep whatever state they had when their label is missing.
            if (!checkInfo.contains("无异常")) {
                cb_none_landslide.isChecked = false
            }
            if (checkInfo.contains("无异常")) {
                cb_none_landslide.isChecked = true
            }
            if (checkInfo.contains("裂缝增大")) {
                cb_enlargement.isChecked = true
            }
            if (checkInfo.contains("房屋开裂")) {
                cb_home.isChecked = true
            }
            if (checkInfo.contains("土石滚落")) {
                cb_rockfall.isChecked = true
            }
            if (checkInfo.contains("周围有异响")) {
                cb_voice.isChecked = true
            }
            if (checkInfo.contains("河道断流")) {
                cb_river.isChecked = true
            }
            if (checkInfo.contains("泥水猛涨")) {
                cb_mud.isChecked = true
            }
            if (checkInfo.contains("动植物异常")) {
                cb_animals_plants.isChecked = true
            }
            // Locks every input, and hiding the submit button makes initAdapter open the media
            // lists read-only.
            rbYes.isEnabled = false
            rbNo.isEnabled = false
            cb_none_landslide.isEnabled = false
            cb_enlargement.isEnabled = false
            cb_home.isEnabled = false
            cb_rockfall.isEnabled = false
            cb_voice.isEnabled = false
            cb_river.isEnabled = false
            cb_mud.isEnabled = false
            cb_animals_plants.isEnabled = false
            et_other_desc.isEnabled = false
            tvSortContent.isEnabled = false
            tvCheckTime.isEnabled = false
            etPerson.isEnabled = false
            tvSubmit.visibility = View.GONE
        } else {
            taskNewsInfo.check
            // The message carries an earlier check; each text field is filled, and locked, only
            // when its value is non-null.
            if (StringUtils.isNotEmpty(taskNewsInfo.checkInfo)) {
                if (taskNewsInfo.Processing) {
                    rbYes.isChecked = true
                    rbNo.isChecked = false
                } else if (!taskNewsInfo.Processing) {
                    rbYes.isChecked = false
                    rbNo.isChecked = true
                } else {
                    taskNewsInfo.Processing
                }
                if (taskNewsInfo.checkInfo.contains("无异常")) {
                    cb_none_landslide.isChecked = true
                }
                if (taskNewsInfo.checkInfo.contains("裂缝增大")) {
                    cb_enlargement.isChecked = true
                }
                if (taskNewsInfo.checkInfo.contains("房屋开裂")) {
                    cb_home.isChecked = true
                }
                if (taskNewsInfo.checkInfo.contains("土石滚落")) {
                    cb_rockfall.isChecked = true
                }
                if (taskNewsInfo.checkInfo.contains("周围有异响")) {
                    cb_voice.isChecked = true
                }
                if (taskNewsInfo.checkInfo.contains("河道断流")) {
                    cb_river.isChecked = true
                }
                if (taskNewsInfo.checkInfo.contains("泥水猛涨")) {
                    cb_mud.isChecked = true
                }
                if (taskNewsInfo.checkInfo.contains("动植物异常")) {
                    cb_animals_plants.isChecked = true
                }
                if (taskNewsInfo.remark != null) {
                    et_other_desc.setText(taskNewsInfo.remark)
                    et_other_desc.isEnabled = false
                }
                if (taskNewsInfo.checkType != null) {
                    tvSortContent.text = taskNewsInfo.checkType
                    tvSortContent.isEnabled = false
                }
                if (taskNewsInfo.checkTime != null) {
                    tvCheckTime.text = taskNewsInfo.checkTime
                    tvCheckTime.isEnabled = false
                }
                if (taskNewsInfo.ProcessingPerson != null) {
                    etPerson.setText(taskNewsInfo.ProcessingPerson)
                    etPerson.isEnabled = false
                    // Hiding submit here is repeated below, so the form ends read-only whether or
                    // not the handler is present.
                    tvSubmit.visibility = View.GONE
                }
                rbYes.isEnabled = false
                rbNo.isEnabled = false
                cb_none_landslide.isEnabled = false
                cb_enlargement.isEnabled = false
                cb_home.isEnabled = false
                cb_rockfall.isEnabled = false
                cb_voice.isEnabled = false
                cb_river.isEnabled = false
                cb_mud.isEnabled = false
                cb_animals_plants.isEnabled = false
                et_other_desc.isEnabled = false
                tvSortContent.isEnabled = false
                tvCheckTime.isEnabled = false
                etPerson.isEnabled = false
                tvSubmit.visibility = View.GONE
                // Media is fetched from the zip URL only when nothing is stored yet for this
                // event, which avoids downloading it again on each visit.
                if (!taskDetailsControlService.hasMedia(taskNewsInfo.EventId)) {
                    taskDetailsControlService.downloadMediaData(taskNewsInfo.EventId, taskNewsInfo.zipFileDownloadUrl)
                }
            } else {
                // With no earlier check, the fields stay editable and tvSubmit keeps whatever
                // visibility initSupervise left it.
                if (taskNewsInfo.Processing) {
                    rbYes.isChecked = true
                    rbNo.isChecked = false
                } else if (!taskNewsInfo.Processing) {
                    rbYes.isChecked = false
                    rbNo.isChecked = true
                }
            }
        }
        // Must run after the branches above, because it reads tvSubmit's visibility as the edit
        // flag.
        initAdapter()
    }

    fun initAdapter() {
        // A hidden submit button means read-only: the three lists rebind without edit rights and
        // the record button disappears, so nothing can be added after submission.
        if (tvSubmit.visibility == View.GONE) {
            refreshMediaAdapter(false)
            refreshVideoAdapter(false)
            refreshVoiceAdapter(false)
            recordVoiceButton.visibility = View.GONE
        } else {
            refreshMediaAdapter(true)
            refreshVideoAdapter(true)
            refreshVoiceAdapter(true)
            recordVoiceButton.visibility = View.VISIBLE
        }
    }

    /**
     * 收到消息 1 时关闭页面
     */
    private class MyHandler(private var mActivity: Activity) : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    LogUtil.e("=========")
                    mActivity.finish()
                }
            }
        }
    }

    /**
     * Sleeps on a pool thread so the UI stays responsive, then posts the message to the handler's
     * thread. If the sleep is interrupted, no message is sent and the activity stays open.
     */
    private fun sleepTime(time: Long, what: Int) {
        ThreadPoolManager.executeTask {
            try {
                Thread.sleep(time)
                handler.sendEmptyMessage(what)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Posts the result with the current taskType so other screens can react. Both outcomes close
     * the activity after 2000 ms, which is after the 1500 ms bubble has gone.
     */
    override fun getTaskDetailsBack(isSuccess: Boolean) {
        EventBusUtils.post(UpLoadDataEvent(isSuccess, taskType))
        if (isSuccess) {
            LemonBubble.showRight(mContext, "上传成功", 1500)
            sleepTime(2000, 1)
        } else {
            LemonBubble.showError(mContext, "上传失败", 1500)
            sleepTime(2000, 1)
        }
    }

    /**
     * Reloads the voice list as editable only when the event asks for it.
     */
    fun deleteVoiceData(refreshVoiceListEvent: RefreshVoiceListEvent) {
        if (ObjectUtils.isNotEmpty(refreshVoiceListEvent)) {
            if (refreshVoiceListEvent.refreshVoice) {
                refreshVoiceAdapter(true)
            }
        }
    }

    /**
     * File type "1" refreshes pictures; any other value refreshes videos.
     */
    fun deleteMediaData(deleteMediaEvent: DeleteMediaEvent) {
        if (ObjectUtils.isNotEmpty(deleteMediaEvent)) {
            if (deleteMediaEvent.fileType == "1") {
                refreshMediaAdapter(true)
            } else {
                refreshVideoAdapter(true)
            }
        }
    }

    /**
     * 动态预警数据校验
     */
    fun checkDynamicEmpty(rg_check: RadioGroup, rg_rain: RadioGroup, rg_scene: RadioGroup, cb_control: CheckBox, cb_ready: CheckBox, cb_person: CheckBox, cb_follow: CheckBox, tvCheckTime: TextView, etPerson: EditText, etPersonNum: EditText) {
        // Validation order: verification choice, at least one method, the person count if "人员转移"
        // is ticked, check time, handler, then rain. Scene is not checked here; an unpicked scene
        // is sent as an empty string.
        val rbCheckId = rg_check.checkedRadioButtonId
        val check: Boolean = if (rbCheckId == R.id.rb_yes) {
            true
        } else if (rbCheckId == R.id.rb_no) {
            false
        } else {
            ToastTintUtils.info("请选择是否核实！")
            return
        }
        var rain: String? = null
        when (rg_rain.checkedRadioButtonId) {
            R.id.rb_none_rain -> {
                rain = "无雨"
            }
            R.id.rb_small -> {
                rain = "小雨"
            }
            R.id.rb_middle -> {
                rain = "中雨"
            }
            R.id.rb_big -> {
                rain = "大雨"
            }
            R.id.rb_most -> {
                rain = "暴雨"
            }
        }
        var sceneList = ""

        when (rg_scene.checkedRadioButtonId) {
            R.id.rb_small_more -> {
                sceneList = "群发灾害"
            }
            R.id.rb_appear -> {
                sceneList = "出现灾害"
            }
            R.id.rb_no_happen -> {
                sceneList = "暂未发生险情"
            }
        }
        // The list is sent through ArrayList.toString(), so ticking the first and third boxes
        // gives "[实时管控, 人员转移]"; initRiskHistoryData finds the labels inside that text with
        // contains.
        val method = ArrayList<String>()
        if (cb_control.isChecked) {
            method.add("实时管控")
        }
        if (cb_ready.isChecked) {
            method.add("物质准备")
        }
        if (cb_person.isChecked) {
            method.add("人员转移")
        }
        if (cb_follow.isChecked) {
            method.add("密切关注")
        }
        if (CollectionUtils.isEmpty(method)) {
            ToastTintUtils.info("请选择处置情况！")
            return
        } else if (method.contains("人员转移") && StringUtils.isEmpty(etPersonNum.text.toString())) {
            ToastTintUtils.info("请选填写人员转移数量！")
            return
        } else if (StringUtils.isEmpty(tvCheckTime.text.toString())) {
            ToastTintUtils.info("请选择核实时间！")
            return
        } else if (StringUtils.isEmpty(etPerson.text.toString())) {
            ToastTintUtils.info("请填写处理人！")
            return
        }

        LogUtil.e(taskNewsInfo.EventId + "==" + check + "==" + sceneList + "==" + rain + "====" + method + "==" + etPersonNum.text
                .toString() + "--" + tvCheckTime.text.toString() + "==" + etPerson.text.toString() + "==")
        // With no rain option selected, rain stays null and no upload is made; a toast asks for the
        // rain instead.
        if (rain != null) {
            // Form kind "2"; the person count goes in the slot that checkEmpty fills with the
            // other description, and initRiskHistoryData shows remark in et_person_num.
            taskDetailsControlService.uploadData("2", taskNewsInfo.EventId, check, sceneList, rain, "", method.toString(), tvCheckTime.text.toString(), etPerson.text.toString(), etPersonNum.text.toString(), this)
        } else {
            ToastTintUtils.info("请选择降雨情况！")
        }
    }


    /**
     * 初始化灾险情信息
     */
    fun initRiskNewInfo(tvRiskNum: TextView, tvRiskName: TextView, tvRiskArea: TextView, tvRiskPersonNum: TextView, tvRiskMoneyNum: TextView, tvHouseArea: TextView, tvRoadLength: TextView, tvHiddenPeople: TextView, tvHiddenMoney: TextView, tvLandslideNum: TextView, tvCollapseNum: TextView, tvMudNum: TextView, tvGroundNum: TextView, tvRiskOther: TextView, tvHouseNum: TextView, tvPercentage: TextView, tvRiskMember: TextView, tvTelephoneNum: TextView, tvRiskWarmingLevel: TextView, tvRiskStartTime: TextView) {
        // The views are filled when the control service calls back, not before this method
        // returns. Every field is read through ?., so a null info object turns each number into
        // "0".
        taskDetailsControlService.getTaskNewsInfo(taskNewsInfo, object : GetTaskDetailsBack {
            override fun getTaskDetailsBack(taskDetailsInfo: TaskDetailsInfo?, taskRiskDetailsInfo: TaskRiskDetailsInfo?) {
                taskRiskInfo = taskRiskDetailsInfo
                tvRiskNum.text = if (taskRiskDetailsInfo?.BH != "null") taskRiskDetailsInfo?.BH else ""
                tvRiskName.text = if (taskRiskDetailsInfo?.name != "null") taskRiskDetailsInfo?.name else ""
                // Numbers are compared by their text: null becomes "null" and zero becomes "0.0",
                // and both show as "0". A value of 12.5 shows as "12.5".
                tvRiskArea.text = if (taskRiskDetailsInfo?.MJ.toString() != "null" && taskRiskDetailsInfo?.MJ.toString() != "0.0") taskRiskDetailsInfo?.MJ.toString() else "0"
                tvRiskPersonNum.text = if (taskRiskDetailsInfo?.RS.toString() != "null" && taskRiskDetailsInfo?.RS.toString() != "0.0") taskRiskDetailsInfo?.RS.toString() else "0"
                tvRiskMoneyNum.text = if (taskRiskDetailsInfo?.CC.toString() != "null" && taskRiskDetailsInfo?.CC.toString() != "0.0") taskRiskDetailsInfo?.CC.toString() else "0"
                tvHouseArea.text = if (taskRiskDetailsInfo?.FWMJ.toString() != "null" && taskRiskDetailsInfo?.FWMJ.toString() != "0.0") taskRiskDetailsInfo?.FWMJ.toString() else "0"
                tvRoadLength.text = if (taskRiskDetailsInfo?.JTDL.toString() != "null" && taskRiskDetailsInfo?.JTDL.toString() != "0.0") taskRiskDetailsInfo?.JTDL.toString() else "0"
                tvHiddenPeople.text = if (taskRiskDetailsInfo?.YHDWXRS.toString() != "null" && taskRiskDetailsInfo?.YHDWXRS.toString() != "0.0") taskRiskDetailsInfo?.YHDWXRS.toString() else "0"
                tvHiddenMoney.text = if (taskRiskDetailsInfo?.YHDWXCC.toString() != "null" && taskRiskDetailsInfo?.YHDWXCC.toString() != "0.0") taskRiskDetailsInfo?.YHDWXCC.toString() else "0"
                tvLandslideNum.text = if (taskRiskDetailsInfo?.HP.toString() != "null" && taskRiskDetailsInfo?.HP.toString() != "0.0") taskRiskDetailsInfo?.HP.toString() else "0"
                tvCollapseNum.text = if (taskRiskDetailsInfo?.BT.toString() != "null" && taskRiskDetailsInfo?.BT.toString() != "0.0") taskRiskDetailsInfo?.BT.toString() else "0"
                tvMudNum.text = if (taskRiskDetailsInfo?.NSL.toString() != "null" && taskRiskDetailsInfo?.NSL.toString() != "0.0") taskRiskDetailsInfo?.NSL.toString() else "0"
                tvGroundNum.text = if (taskRiskDetailsInfo?.DMTX.toString() != "null" && taskRiskDetailsInfo?.DMTX.toString() != "0.0") taskRiskDetailsInfo?.DMTX.toString() else "0"
                tvRiskOther.text = if (taskRiskDetailsInfo?.QT.toString() != "null" && taskRiskDetailsInfo?.QT.toString() != "0.0") taskRiskDetailsInfo?.QT.toString() else "0"
                tvHouseNum.text = if (taskRiskDetailsInfo?.FW.toString() != "null" && taskRiskDetailsInfo?.FW.toString() != "0.0") taskRiskDetailsInfo?.FW.toString() else "0"
                // The share is stored as a fraction, so 0.25 becomes 25.0 and shows "25.0%"; a
                // missing value shows "0.0%".
                val bl: Double? = taskRiskDetailsInfo?.MJZB?.times(100)
                tvPercentage.text = (if (bl != null) bl else 0.0).toString() + "%"
                tvRiskMember.text = if (taskRiskDetailsInfo?.FXQWGY != "null") taskRiskDetailsInfo?.FXQWGY else ""
                tvTelephoneNum.text = if (taskRiskDetailsInfo?.WGYDH != "null") taskRiskDetailsInfo?.WGYDH else ""
                // The level badge is taken from the message's warning grade, not from the risk
                // record.
                setWarningType(tvRiskWarmingLevel)
                tvRiskStartTime.text = if (taskNewsInfo.WarningDate != "null") taskNewsInfo.WarningDate else ""
                // Replaces any geometry set earlier by initNewInfo with the risk record's
                // geometry.
                geometry = GsonUtils.beanToString(taskRiskDetailsInfo?.geometry)
            }

        })
    }


    /**
     * 初始化灾险情历史数据
     */
    fun initRiskHistoryData(rbYes: RadioButton, rbNo: RadioButton, rb_none_rain: RadioButton, rb_small: RadioButton, rb_middle: RadioButton, rb_big: RadioButton, rb_most: RadioButton, rb_small_more: RadioButton, rb_appear: RadioButton, rb_no_happen: RadioButton, cb_control: CheckBox, cb_ready: CheckBox, cb_person: CheckBox, cb_follow: CheckBox, tvCheckTime: TextView, etPerson: EditText, et_person_num: EditText) {
        // Follows the same three cases as initHistoryData: a local row fills and locks the form, a
        // message with checkInfo does the same and downloads missing media, and otherwise only the
        // verification radio is preset. initAdapter runs last.
        val taskInfo: TaskInfoTable? = taskDetailsControlService.getTaskInfo(taskNewsInfo.EventId)
        LogUtil.e(FastJsonUtils.objectToJson(taskInfo))
        if (taskInfo != null) {

            if (taskNewsInfo.Processing) {
                rbYes.isChecked = true
                rbNo.isChecked = false
            } else if (!taskNewsInfo.Processing) {
                rbYes.isChecked = false
                rbNo.isChecked = true
            } else {
                taskNewsInfo.Processing
            }
            // The person count is stored in remark; when it is empty the field is hidden, not
            // shown blank.
            if (StringUtils.isNotEmpty(taskInfo.remark)) {
                et_person_num.setText(taskInfo.remark)
                et_person_num.visibility = View.VISIBLE
            } else {
                et_person_num.visibility = View.GONE

            }
            tvCheckTime.text = taskInfo.checkTime
            etPerson.setText(taskInfo.processingPerson)
            // Rain and scene options are ticked by substring match on the stored text, so each
            // radio is checked only if its label appears.
            val rainInfo = taskInfo.rainInfo
            if (rainInfo.contains("无雨")) {
                rb_none_rain.isChecked = true
            }
            if (rainInfo.contains("小雨")) {
                rb_small.isChecked = true
            }
            if (rainInfo.contains("中雨")) {
                rb_middle.isChecked = true
            }
            if (rainInfo.contains("大雨")) {
                rb_big.isChecked = true
            }
            if (rainInfo.contains("暴雨")) {
                rb_most.isChecked = true
            }
            val checkInfo = taskInfo.checkInfo
            if (checkInfo.contains("群发灾害")) {
                rb_small_more.isChecked = true
            }
            if (checkInfo.contains("出现灾害")) {
                rb_appear.isChecked = true
            }
            if (checkInfo.contains("暂未发生险情")) {
                rb_no_happen.isChecked = true
            }
            // Stored as the bracketed list text, so the labels are found inside a value such as
            // "[实时管控, 人员转移]".
            val processingMethod = taskInfo.processingMethod

            if (processingMethod.contains("实时管控")) {
                cb_control.isChecked = true
            }
            if (processingMethod.contains("物质准备")) {
                cb_ready.isChecked = true
            }
            if (processingMethod.contains("人员转移")) {
                cb_person.isChecked = true
            }
            if (processingMethod.contains("密切关注", false)) {
                cb_follow.isChecked = true
            }
            rbYes.isEnabled = false
            rbNo.isEnabled = false
            rb_small.isEnabled = false
            rb_middle.isEnabled = false
            rb_big.isEnabled = false
            rb_most.isEnabled = false
            rb_small_more.isEnabled = false
            rb_appear.isEnabled = false
            rb_no_happen.isEnabled = false
            cb_control.isEnabled = false
            cb_ready.isEnabled = false
            cb_person.isEnabled = false
            cb_follow.isEnabled = false
            tvCheckTime.isEnabled = false
            etPerson.isEnabled = false
            et_person_num.isEnabled = false
            tvSubmit.visibility = View.GONE
        } else {
            taskNewsInfo.check
            if (StringUtils.isNotEmpty(taskNewsInfo.checkInfo)) {
                if (taskNewsInfo.Processing) {
                    rbYes.isChecked = true
                    rbNo.isChecked = false
                } else if (!taskNewsInfo.Processing) {
                    rbYes.isChecked = false
                    rbNo.isChecked = true
                } else {
                    taskNewsInfo.Processing
                }
                // The message's remark, check time and handler are written without null checks,
                // unlike in initHistoryData.
                et_person_num.setText(taskNewsInfo.remark)
                tvCheckTime.text = taskNewsInfo.checkTime
                etPerson.setText(taskNewsInfo.ProcessingPerson)
                if (taskNewsInfo.rainInfo.contains("无雨")) {
                    rb_none_rain.isChecked = true
                }
                if (taskNewsInfo.rainInfo.contains("小雨")) {
                    rb_small.isChecked = true
                }
                if (taskNewsInfo.rainInfo.contains("中雨")) {
                    rb_middle.isChecked = true
                }
                if (taskNewsInfo.rainInfo.contains("大雨")) {
                    rb_big.isChecked = true
                }
                if (taskNewsInfo.rainInfo.contains("暴雨")) {
                    rb_most.isChecked = true
                }


                if (taskNewsInfo.checkInfo.contains("群发灾害")) {
                    rb_small_more.isChecked = true
                }
                if (taskNewsInfo.checkInfo.contains("出现灾害")) {
                    rb_appear.isChecked = true
                }
                if (taskNewsInfo.checkInfo.contains("暂未发生险情")) {
                    rb_no_happen.isChecked = true
                }
                if (taskNewsInfo.ProcessingMethod.contains("实时管控")) {
                    cb_control.isChecked = true
                }
                if (taskNewsInfo.ProcessingMethod.contains("物质准备")) {
                    cb_ready.isChecked = true
                }
                if (taskNewsInfo.ProcessingMethod.contains("人员转移")) {
                    cb_person.isChecked = true
                }
                if (taskNewsInfo.ProcessingMethod.contains("密切关注")) {
                    cb_follow.isChecked = true
                }
                rbYes.isEnabled = false
                rbNo.isEnabled = false
                rbYes.isEnabled = false
                rbNo.isEnabled = false
                rb_small.isEnabled = false
                rb_middle.isEnabled = false
                rb_big.isEnabled = false
                rb_most.isEnabled = false
                rb_small_more.isEnabled = false
                rb_appear.isEnabled = false
                rb_no_happen.isEnabled = false
                cb_control.isEnabled = false
                cb_ready.isEnabled = false
                cb_person.isEnabled = false
                cb_follow.isEnabled = false
                tvCheckTime.isEnabled = false
                etPerson.isEnabled = false
                et_person_num.isEnabled = false
                tvSubmit.visibility = View.GONE
                // Downloads from the zip URL only when no media is stored yet for this event.
                if (!taskDetailsControlService.hasMedia(taskNewsInfo.EventId)) {
                    taskDetailsControlService.downloadMediaData(taskNewsInfo.EventId, taskNewsInfo.zipFileDownloadUrl)
                }
            } else {
                // With no earlier check, the inputs stay editable and only the verification radio
                // is preset.
                if (taskNewsInfo.Processing) {
                    rbYes.isChecked = true
                    rbNo.isChecked = false
                } else if (!taskNewsInfo.Processing) {
                    rbYes.isChecked = false
                    rbNo.isChecked = true
                }


            }
        }
        // Runs last so the media lists match the submit button's final visibility.
        initAdapter()
    }

    /**
     * Fills the header for a risk message. The position falls back from placeName to district, and
     * then to an empty string when both are empty. The content uses the same two-character
     * transparent indent as initNewInfo.
     */
    fun initRiskInfo(tvTaskTitle: TextView, tvPosition: TextView, tvTaskContent: TextView) {
        tvTaskTitle.text = taskNewsInfo.title
        if (StringUtils.isNotEmpty(taskNewsInfo.placeName)) {
            tvPosition.text = taskNewsInfo.placeName
        } else {
            if (StringUtils.isNotEmpty(taskNewsInfo.district)) {
                tvPosition.text = taskNewsInfo.district
            } else {
                tvPosition.text = ""
            }

        }
        if (CollectionUtils.isNotEmpty(taskNewsInfo.messages)) {
            val content = StringBuilder()
            for (it in taskNewsInfo.messages) {
                content.append(it)
            }
            tvTaskContent.text = content
            // 用两个透明字符实现首行缩进
            val span = SpannableStringBuilder("缩进" + tvTaskContent.text)
            span.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvTaskContent.text = span
        }
    }
}
