/*
 * Runs the disaster-report form on a patrol screen. It binds the photo, video and voice lists to
 * their adapters, fills in default values and offers pick-lists for disaster type and scale. It
 * then validates the form and passes it to DisasterFragmentControlService to save or submit, or
 * shows a past record read-only instead. All media work is keyed by formId, which setFormId can
 * replace, and every media load, save and check is skipped while formId is null or empty. A new
 * report calls initView and initViewData; a past record calls initHistoryData, and deleteMediaData
 * and the record button then refresh one media list at a time.
 */
package com.torrerio.patrolmodule.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.alertview.AlertView
import com.torrerio.databaselibrary.table.DailyPatrolTable
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.patrolmodule.adapter.PatrolPicAdapter
import com.torrerio.patrolmodule.adapter.PatrolVideoAdapter
import com.torrerio.patrolmodule.adapter.PatrolVoiceAdapter
import com.torrerio.patrolmodule.api.PhoneNumCallBack
import com.torrerio.patrolmodule.api.VoiceAddCallBack
import com.torrerio.patrolmodule.entity.event.DeleteMediaEvent
import com.torrerio.sinfcloud.basecomponent.activity.TakeCameraActivity
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.torrerio.voicelib.RecordVoiceButton
import dev.utils.app.KeyBoardUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import java.io.Serializable

/**
 * Holds the form's own widgets from construction, while views that change per call, such as the
 * time, person and phone fields, are passed into each method instead.
 */
class DisasterFragmentViewService(
    private val mContext: Context,
    private var formId: String?,
    private val picGridView: MyGridView,
    private val videoGridView: MyGridView,
    private val mListView: MyListView,
    private val recordVoiceButton: RecordVoiceButton,
    private val cb_none_landslide: CheckBox,
    private val cb_enlargement: CheckBox,
    private val cb_home: CheckBox,
    private val cb_rockfall: CheckBox,
    private val cb_voice: CheckBox,
    private val cb_river: CheckBox,
    private val cb_mud: CheckBox,
    private val cb_animals_plants: CheckBox,
    private val et_other_desc: EditText
) :
    AppService(mContext) {
    /**
     * Stays null until a refresh or history load runs with a non-empty formId, because only those
     * paths build the adapter.
     */
    private var picAdapter: PatrolPicAdapter? = null
    private var videoAdapter: PatrolVideoAdapter? = null

    /**
     * The three media lists are owned here and passed to the adapters by reference, so refreshes
     * clear and refill them in place rather than replacing them.
     */
    private val picDataList: MutableList<MultiMediaTable> = ArrayList()
    private val videoDataList: MutableList<MultiMediaTable> = ArrayList()
    private val voiceDataList: MutableList<MultiMediaTable> = ArrayList()
    /**
     * Built once with the formId held at construction and editing enabled; later voice refreshes
     * reuse this adapter and only notify it.
     */
    private var taskVoiceAdapter: PatrolVoiceAdapter =
        PatrolVoiceAdapter(mContext, voiceDataList, true, formId, "2")

    /**
     * Does the database and service work behind this class: media queries, voice saving, phone
     * lookup, time picking and save/submit.
     */
    private val dailyFragmentControlService: DisasterFragmentControlService =
        DisasterFragmentControlService(mContext)

    /**
     * Binds the voice list and sets the shared DISASTER_PATROL flag to true, which initHistoryData
     * sets back to false for read-only display. It then hooks the record button and loads all
     * three media lists.
     */
    fun initView() {
        mListView.adapter = taskVoiceAdapter
        SharedUtils.put("DISASTER_PATROL", true)
        initClick()
        refreshPicAdapter()
        refreshVideoAdapter()
        refreshVoiceAdapter()
    }

    fun initViewData(
        tv_disaster_time: TextView,
        et_report_person: EditText,
        et_phone_num: EditText,
    ) {
        // Defaults the disaster time to the current moment, for example "2024-05-01 09:30:00" in
        // the given pattern.
        tv_disaster_time.text = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss")
        et_report_person.setText(dailyFragmentControlService.userInfoTableDao.userInfo.userName)
        // The phone number arrives through a callback rather than a return value, so the field is
        // filled whenever the control service answers.
        dailyFragmentControlService.getPhoneNum(object : PhoneNumCallBack {
            override fun phoneNumCallBack(num: String) {
                et_phone_num.setText(num)
            }
        })
    }

    private fun initClick() {
        // The recorder reports the duration as a number and as display text plus the file path;
        // the arguments are reordered to match saveVoiceDataAndShow.
        recordVoiceButton.setEnrecordVoiceListener { length, strLength, filePath ->
            saveVoiceDataAndShow(length, filePath, strLength)
        }
    }

    /**
     * Reloads type "1" media for the current form and builds a new editable adapter each time.
     * With no formId, the list is left empty and the grid keeps its old adapter.
     */
    fun refreshPicAdapter() {
        picDataList.clear()
        if (StringUtils.isNotEmpty(formId)) {
            picDataList.addAll(dailyFragmentControlService.getMultiDataList(formId!!, "1"))
            picAdapter = PatrolPicAdapter(mContext, picDataList, formId, true, "2")
            picGridView.adapter = picAdapter
        }
    }

    /**
     * Same as refreshPicAdapter but for type "2", the video grid.
     */
    fun refreshVideoAdapter() {
        videoDataList.clear()
        if (StringUtils.isNotEmpty(formId)) {
            videoDataList.addAll(dailyFragmentControlService.getMultiDataList(formId!!, "2"))
            videoAdapter = PatrolVideoAdapter(mContext, videoDataList, formId, true, "2")
            videoGridView.adapter = videoAdapter
        }
    }

    /**
     * Unlike pictures and videos, the existing voice adapter is kept, so only a change
     * notification is needed after refilling the shared list.
     */
    private fun refreshVoiceAdapter() {
        voiceDataList.clear()
        if (StringUtils.isNotEmpty(formId)) {
            voiceDataList.addAll(dailyFragmentControlService.getMultiDataList(formId!!, "3"))
            taskVoiceAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing without a formId. Otherwise a new media record for the form is built and sent
     * to the camera screen under the key "MultiMediaTable".
     */
    fun choiceMediaType(fileType: String) {
        if (StringUtils.isNotEmpty(formId)) {
            val intent = Intent(mContext, TakeCameraActivity::class.java)
            val multiMediaTable =
                dailyFragmentControlService.setMultiMediaTableData(fileType, formId)
            // The cast throws at runtime if the returned object is not Serializable; a null value
            // passes through the nullable cast.
            intent.putExtra("MultiMediaTable", multiMediaTable as Serializable?) //传递多媒体bean
            mContext.startActivity(intent)
        }
    }

    //刷新UI（根据类型）
    fun deleteMediaData(deleteMediaEvent: DeleteMediaEvent) {
        // Dispatches on the deleted item's type: "1" pictures, "2" videos, "3" voice. Any other
        // value refreshes nothing.
        if (ObjectUtils.isNotEmpty(deleteMediaEvent)) {
            val fileType = deleteMediaEvent.fileType
            when (fileType) {
                "1" -> refreshPicAdapter()
                "2" -> refreshVideoAdapter()
                "3" -> refreshVoiceAdapter()
            }
        }
    }

    //保存语音信息
    private fun saveVoiceDataAndShow(length: Long, filePath: String, strLength: String) {
        // A recording made while formId is empty is not saved, and the list is only reloaded when
        // the control service reports success.
        if (StringUtils.isNotEmpty(formId)) {
            dailyFragmentControlService.saveVoiceDataAndShow(
                formId!!,
                length,
                filePath,
                strLength,
                object : VoiceAddCallBack {
                    override fun addSuccessCallBack(success: Boolean) {
                        if (success) {
                            refreshVoiceAdapter()
                        }
                    }
                })
        }
    }

    fun selectTime(tvCheckTime: TextView) {
        dailyFragmentControlService.selectTime(tvCheckTime)
    }

    fun selectDisasterType(tvSortContent: TextView) {
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here.
        KeyBoardUtils.closeKeyboard(mContext as Activity)
        val strings = arrayOf("滑坡", "崩塌", "泥石流", "地面沉降", "其它")
        val mAlertView = AlertView(
            null, null, "取消", null,
            strings, mContext, AlertView.Style.ActionSheet
        ) { _, position ->
            if (position != -1) {
                // The position indexes straight into the shown array, so the labels and this array
                // must stay the same; position -1 is skipped above and leaves the text unchanged.
                val str = strings[position]
                if (StringUtils.isNotEmpty(str)) {
                    // Every branch writes the chosen label, so picking any of the five options
                    // just copies it into the TextView.
                    when (str) {
                        "滑坡" -> tvSortContent.text = str
                        "崩塌" -> tvSortContent.text = str
                        "泥石流" -> tvSortContent.text = str
                        "地面沉降" -> tvSortContent.text = str
                        "其它" -> tvSortContent.text = str
                    }
                }
            }
        }
        mAlertView.setCancelable(true)
        mAlertView.show()
    }

    /**
     * Works like selectDisasterType but with the four scale options.
     */
    fun selectDisasterScale(tvSortContent: TextView) {
        // Requires mContext to be an Activity, like selectDisasterType.
        KeyBoardUtils.closeKeyboard(mContext as Activity)
        val strings = arrayOf("特大型", "大型", "中型", "小型")
        val mAlertView = AlertView(
            null, null, "取消", null,
            strings, mContext, AlertView.Style.ActionSheet
        ) { _, position ->
            if (position != -1) {
                val str = strings[position]
                if (StringUtils.isNotEmpty(str)) {
                    when (str) {
                        "特大型" -> tvSortContent.text = str
                        "大型" -> tvSortContent.text = str
                        "中型" -> tvSortContent.text = str
                        "小型" -> tvSortContent.text = str
                    }
                }
            }
        }
        mAlertView.setCancelable(true)
        mAlertView.show()
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast, so only one
     * message shows at a time. The save flag is passed through unchanged to the control service.
     */
    fun checkEmpty(
        tv_disaster_type: TextView,
        tv_disaster_scale: TextView,
        tv_disaster_time: TextView,
        et_report_person: EditText,
        et_phone_num: EditText,
        save: Boolean
    ) {
        val disasterType = tv_disaster_type.text.toString()
        if (StringUtils.isEmpty(disasterType)) {
            ToastTintUtils.info("请先选择灾害类型！")
            return
        }
        val disasterScale = tv_disaster_scale.text.toString()
        if (StringUtils.isEmpty(disasterScale)) {
            ToastTintUtils.info("请先选择灾害规模！")
            return
        }
        val disasterTime = tv_disaster_time.text.toString()
        if (StringUtils.isEmpty(disasterTime)) {
            ToastTintUtils.info("请先选择灾害时间！")
            return
        }

        // Each checked box adds its label followed by a comma, so checking the first two gives
        // "无异常,裂缝增大,". The trailing comma is kept in the saved text.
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
        // An empty buffer means no box is checked; the free-text description alone does not
        // satisfy this check.
        if (StringUtils.isEmpty(sceneList.toString())) {
            ToastTintUtils.info("请先完善现场情况！")
            return
        }
        val reportPerson = et_report_person.text.toString()
        if (StringUtils.isEmpty(reportPerson)) {
            ToastTintUtils.info("请先填写上报人！")
            return
        }

        val phoneNum = et_phone_num.text.toString()
        if (StringUtils.isEmpty(phoneNum)) {
            ToastTintUtils.info("请先填联系方式！")
            return
        }
        // The media check and the save both need a formId; without one, the method returns after
        // the field checks with no save and no message.
        if (StringUtils.isNotEmpty(formId)) {
            // A false result means the form has no media attached yet, so at least one picture,
            // video or recording is needed before saving.
            if (!dailyFragmentControlService.getMediaData(formId!!)) {
                ToastTintUtils.info("请添加至少一个多媒体信息！")
                return
            }
        }
        if (StringUtils.isNotEmpty(formId)) {
            dailyFragmentControlService.saveAndSubmit(
                disasterType,
                disasterScale,
                disasterTime,
                sceneList.toString(),
                reportPerson,
                phoneNum,
                formId!!,
                save,
                et_other_desc.text.toString()
            )
        }
    }

    /**
     * Later media calls use the new id, but the voice adapter built at construction keeps the id
     * it was given.
     */
    fun setFormId(newFormId: String) {
        formId = newFormId
    }

    /**
     * Fills the form from a stored record and locks all inputs. Media come from the database when
     * formId is set, otherwise from the multimediaList passed in; empty media sections are hidden.
     */
    fun initHistoryData(
        dailyPatrolTable: DailyPatrolTable,
        multimediaList: List<MultiMediaTable>?,
        tv_disaster_type: TextView,
        tv_disaster_scale: TextView,
        tv_disaster_time: TextView,
        et_report_person: EditText,
        et_phone_num: EditText,
        ll_photo: LinearLayout,
        ll_video: LinearLayout,
        ll_record: LinearLayout
    ) {
        //灾害类型
        tv_disaster_type.text = dailyPatrolTable.disasterType
        //灾害规模
        tv_disaster_scale.text = dailyPatrolTable.disasterScale
        //灾害时间
        tv_disaster_time.text = dailyPatrolTable.reportTime
        //上报人
        et_report_person.setText(dailyPatrolTable.reportPerson)
        //电话
        et_phone_num.setText(dailyPatrolTable.personTel)
        //现场情况
        cb_none_landslide.isChecked = dailyPatrolTable.sceneSituation.contains("无异常")
        // Scene boxes are matched by substring against the stored comma-joined text; for
        // "房屋开裂,河道断流," only the house and river boxes turn on.
        if (dailyPatrolTable.sceneSituation.contains("裂缝增大")) {
            cb_enlargement.isChecked = true
        }
        // Apart from cb_none_landslide, which is assigned true or false directly, these boxes are
        // only ever set to true, so a box already checked stays checked.
        if (dailyPatrolTable.sceneSituation.contains("房屋开裂")) {
            cb_home.isChecked = true
        }
        if (dailyPatrolTable.sceneSituation.contains("土石滚落")) {
            cb_rockfall.isChecked = true
        }
        if (dailyPatrolTable.sceneSituation.contains("周围有异响")) {
            cb_voice.isChecked = true
        }
        if (dailyPatrolTable.sceneSituation.contains("河道断流")) {
            cb_river.isChecked = true
        }
        if (dailyPatrolTable.sceneSituation.contains("泥水猛涨")) {
            cb_mud.isChecked = true
        }
        if (dailyPatrolTable.sceneSituation.contains("动植物异常")) {
            cb_animals_plants.isChecked = true
        }
        if (StringUtils.isNotEmpty(dailyPatrolTable.otherDesc)) {
            et_other_desc.setText(dailyPatrolTable.otherDesc)
            et_other_desc.isEnabled = false
        }
        // All inputs are disabled whatever the record holds, which makes the history view
        // read-only.
        cb_none_landslide.isEnabled = false
        cb_enlargement.isEnabled = false
        cb_home.isEnabled = false
        cb_rockfall.isEnabled = false
        cb_voice.isEnabled = false
        cb_river.isEnabled = false
        cb_mud.isEnabled = false
        cb_animals_plants.isEnabled = false
        et_other_desc.isEnabled = false
        et_report_person.isEnabled = false
        et_phone_num.isEnabled = false
        // Marks the shared flag as not in new-report mode, the reverse of initView.
        SharedUtils.put("DISASTER_PATROL", false)
        if (StringUtils.isNotEmpty(formId)) {
            picDataList.clear()
            picDataList.addAll(dailyFragmentControlService.getMultiDataList(formId!!, "1"))
            if (CollectionUtils.isNotEmpty(picDataList)) {
                // Read-only adapters are built with editing off, replacing any editable ones from
                // initView.
                picAdapter = PatrolPicAdapter(mContext, picDataList, formId, false, "2")
                picGridView.adapter = picAdapter
            } else {
                ll_photo.visibility = View.GONE
            }

            videoDataList.clear()
            videoDataList.addAll(dailyFragmentControlService.getMultiDataList(formId!!, "2"))
            if (CollectionUtils.isNotEmpty(videoDataList)) {
                videoAdapter = PatrolVideoAdapter(mContext, videoDataList, formId, false, "2")
                videoGridView.adapter = videoAdapter
            } else {
                ll_video.visibility = View.GONE
            }

            voiceDataList.clear()
            voiceDataList.addAll(dailyFragmentControlService.getMultiDataList(formId!!, "3"))
            if (CollectionUtils.isNotEmpty(voiceDataList)) {
                // Here the voice adapter field is replaced, not just notified, because the
                // editable one from construction must not be reused for read-only display.
                taskVoiceAdapter = PatrolVoiceAdapter(mContext, voiceDataList, false, formId, "2")
                mListView.adapter = taskVoiceAdapter
            } else {
                ll_record.visibility = View.GONE
            }
        } else {
            // If the passed list is null or empty, no section is hidden and the grids keep
            // whatever adapters they had.
            if (CollectionUtils.isNotEmpty(multimediaList)) {
                // Splits the passed records by fileType using the same "1"/"2"/"3" codes as the
                // database path.
                val pictureList = multimediaList!!.filter { it.fileType == "1" }
                val videoList = multimediaList.filter { it.fileType == "2" }
                val voiceList = multimediaList.filter { it.fileType == "3" }
                if (CollectionUtils.isNotEmpty(pictureList)) {
                    // These adapters are local and get a null form id, so the class's adapter
                    // fields and lists are left untouched on this path.
                    val picAdapter = PatrolPicAdapter(mContext, pictureList, null, false, "2")
                    picGridView.adapter = picAdapter
                } else {
                    ll_photo.visibility = View.GONE
                }

                if (CollectionUtils.isNotEmpty(videoList)) {
                    val videoAdapter = PatrolVideoAdapter(mContext, videoList, null, false, "2")
                    videoGridView.adapter = videoAdapter
                } else {
                    ll_video.visibility = View.GONE
                }

                if (CollectionUtils.isNotEmpty(voiceList)) {
                    val taskVoiceAdapter = PatrolVoiceAdapter(mContext, voiceList, false, null, "2")
                    mListView.adapter = taskVoiceAdapter
                } else {
                    ll_record.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Forwards a state update for the current form; it is skipped when formId is empty.
     */
    fun updateDataState() {
        if (StringUtils.isNotEmpty(formId)) {
            dailyFragmentControlService.updateDataState(formId!!)
        }
    }

    /**
     * Labels for the two report kinds, disaster report and daily inspection, available to other
     * code through the class.
     */
    companion object {
        const val DISASTER_REPORT: String = "灾情上报"
        const val DAILY_INSPECTION: String = "日常巡查"
    }
}
