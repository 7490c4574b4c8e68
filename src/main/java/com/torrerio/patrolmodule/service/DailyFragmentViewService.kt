/*
 * Drives a surface-patrol form screen. It fills the given grid and list views with the current
 * form's pictures, videos and voice notes, records voice notes, turns track recording on and off,
 * checks and submits the scene checklist, and uploads a finished track. Storage and lookups go
 * through one DailyFragmentControlService, and this class turns their results into view updates.
 * Most methods read the shared formId and do nothing while it is null or empty. initView sets up
 * an editable form, while initHistoryData shows a saved record read-only.
 */
package com.torrerio.patrolmodule.service

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.table.DailyPatrolTable
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.patrolmodule.R
import com.torrerio.patrolmodule.adapter.PatrolPicAdapter
import com.torrerio.patrolmodule.adapter.PatrolVideoAdapter
import com.torrerio.patrolmodule.adapter.PatrolVoiceAdapter
import com.torrerio.patrolmodule.api.PhoneNumCallBack
import com.torrerio.patrolmodule.api.SignInCountCallBack
import com.torrerio.patrolmodule.api.VoiceAddCallBack
import com.torrerio.patrolmodule.entity.event.DeleteMediaEvent
import com.torrerio.sinfcloud.basecomponent.activity.TakeCameraActivity
import com.torrerio.sinfcloud.basecomponent.api.AddressDetailsCallBack
import com.torrerio.sinfcloud.basecomponent.api.SaveTrackInfoSuccessCallBack
import com.torrerio.sinfcloud.basecomponent.entity.event.SaveLocationInfoEvent
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.torrerio.voicelib.RecordVoiceButton
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import java.io.Serializable
import net.lemonsoft.lemonbubble.LemonBubble

/**
 * 地表巡查界面功能处理类
 **/
class DailyFragmentViewService(
    private val mContext: Context,
    private var formId: String?,
    private val picGridView: MyGridView,
    private val videoGridView: MyGridView,
    private val mListView: MyListView,
    private val recordVoiceButton: RecordVoiceButton,
    private val tv_position: TextView
) : AppService(mContext), SaveTrackInfoSuccessCallBack {

    /**
     * Set only by refreshPicAdapter and refreshVideoAdapter when formId is non-empty. Each refresh
     * builds a new adapter instead of notifying the old one.
     */
    private lateinit var picAdapter: PatrolPicAdapter
    private lateinit var videoAdapter: PatrolVideoAdapter
    /**
     * These lists back the adapters. The refresh methods clear and refill them in place, so an
     * adapter holding the same list reference sees the new rows after a notify.
     */
    private val picDataList: MutableList<MultiMediaTable> = ArrayList()
    private val videoDataList: MutableList<MultiMediaTable> = ArrayList()
    private val voiceDataList: MutableList<MultiMediaTable> = ArrayList()
    /**
     * Built once, with the formId held at construction time. A later setFormId does not change the
     * id this adapter was given; only the list contents change.
     */
    private var taskVoiceAdapter = PatrolVoiceAdapter(mContext, voiceDataList, true, formId, "1")
    private val dailyFragmentControlService: DailyFragmentControlService = DailyFragmentControlService(mContext)
    /**
     * Stays empty until the getPhoneNum callback fires. checkEmpty submits whatever value it holds
     * at that moment.
     */
    private var phoneNum = ""
    /**
     * One dialog is reused for every track upload; saveSuccess resets its text before each show.
     */
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)

    /**
     * The voice adapter must be attached before refreshVoiceAdapter notifies it. The DAILY_PATROL
     * flag is set to true here for an editable form, and initHistoryData sets it back to false.
     */
    fun initView() {
        mListView.adapter = taskVoiceAdapter
        SharedUtils.put("DAILY_PATROL", true)
        initClick()
        refreshPicAdapter()
        refreshVideoAdapter()
        refreshVoiceAdapter()
        //获取地址信息
        dailyFragmentControlService.getStreetOnLine(object : AddressDetailsCallBack {
            override fun detailAddress(addressResults: Triple<String, JSONObject, JSONObject>?) {
                // Shows the first element of the address triple. It falls back to the failure text
                // when the result is null, empty, or the literal "unknown".
                if (addressResults != null && StringUtils.isNotEmpty(addressResults.first) && addressResults.first != "unknown") {
                    tv_position.text = addressResults.first
                } else {
                    tv_position.text = "位置信息获取失败！"
                }
            }
        })
        dailyFragmentControlService.getPhoneNum(object : PhoneNumCallBack {
            override fun phoneNumCallBack(num: String) {
                phoneNum = num
            }
        })
    }

    /**
     * The recorder reports the duration as a number, the duration as text, and the file path. The
     * lambda reorders these into saveVoiceDataAndShow(length, filePath, strLength).
     */
    private fun initClick() {
        //现场记录
        recordVoiceButton.setEnrecordVoiceListener { length, strLength, filePath -> saveVoiceDataAndShow(length, filePath, strLength) }
    }

    /**
     * Builds a MultiMediaTable prefilled from the file type and formId, and passes it serialized
     * under the key "MultiMediaTable". No result is awaited, so the lists only change when a
     * refresh method runs later.
     */
    fun choiceMediaType(fileType: String) {
        val intent = Intent(mContext, TakeCameraActivity::class.java)
        val multiMediaTable: MultiMediaTable = dailyFragmentControlService.setMultiMediaTableData(fileType, formId)
        intent.putExtra("MultiMediaTable", multiMediaTable as Serializable)
        mContext.startActivity(intent)
    }

    /**
     * The button label is the only toggle state: "轨迹录制" means idle. Starting saves the first track
     * point and posts SaveLocationInfoEvent(true). Stopping posts false and then saves the track
     * with this object as callback, so the upload continues in saveSuccess. Changing the label
     * strings changes how the toggle decides.
     */
    fun saveTravel(tv_travel: TextView) {
        if (tv_travel.text == "轨迹录制") {
            ToastUtil.show("开始记录轨迹")
            tv_travel.text = "轨迹录制中"
            dailyFragmentControlService.saveTrackInfoService.saveFirstTrackInfo()
            EventBusUtils.post(SaveLocationInfoEvent(true))
        } else {
            tv_travel.text = "轨迹录制"
            ToastUtil.show("轨迹录制完成")
            EventBusUtils.post(SaveLocationInfoEvent(false))
            dailyFragmentControlService.saveTrackInfoService.saveTrackInfo(this)
        }
    }

    //刷新图片布局
    fun refreshPicAdapter() {
        // Does nothing without a formId. Otherwise it reloads type "1" (picture) rows and binds a
        // fresh editable adapter.
        if (StringUtils.isNotEmpty(formId)) {
            picDataList.clear()
            picDataList.addAll(dailyFragmentControlService.getMultiDataList(formId!!, "1"))
            picAdapter =
                    PatrolPicAdapter(mContext, picDataList, formId, true, "1")

            picGridView.adapter = picAdapter
        }
    }

    //刷新视频布局
    fun refreshVideoAdapter() {
        // Same steps as the picture refresh, but for type "2" (video) rows.
        if (StringUtils.isNotEmpty(formId)) {
            videoDataList.clear()
            videoDataList.addAll(
                    dailyFragmentControlService.getMultiDataList(formId!!, "2"))
            videoAdapter =
                    PatrolVideoAdapter(mContext, videoDataList, formId, true, "1")
            videoGridView.adapter = videoAdapter
        }
    }

    //刷新录音布局
    private fun refreshVoiceAdapter() {
        // Reuses the existing voice adapter and only notifies it, because the adapter holds
        // voiceDataList itself.
        if (StringUtils.isNotEmpty(formId)) {
            voiceDataList.clear()
            voiceDataList.addAll(
                    dailyFragmentControlService.getMultiDataList(formId!!, "3"))
            taskVoiceAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 签到
     */
    fun SignIn() {
        dailyFragmentControlService.SignIn()
    }

    /**
     * The count arrives through a callback and is shown as plain decimal text.
     */
    fun getSignInCount(tv_clock_num: TextView) {
        dailyFragmentControlService.getSignInCount(object : SignInCountCallBack {
            override fun getCountCallBack(count: Int) {
                tv_clock_num.text = count.toString()
            }
        })
    }

    /**
     * Voice is saved only when a formId exists. The list is reloaded only when the callback
     * reports success, so a failed save leaves the shown list unchanged.
     */
    private fun saveVoiceDataAndShow(length: Long, filePath: String, strLength: String) {
        if (StringUtils.isNotEmpty(formId)) {
            dailyFragmentControlService.saveVoiceDataAndShow(formId!!,
                    length,
                    filePath,
                    strLength,
                    object : VoiceAddCallBack {
                        override fun addSuccessCallBack(isSuccess: Boolean) {
                            if (isSuccess) {
                                refreshVoiceAdapter()
                            }
                        }

                    })
        }
    }

    /**
     * 多媒体数据删除后刷新对应列表
     */
    fun deleteMediaData(deleteMediaEvent: DeleteMediaEvent) {
        // Reloads only the list matching the deleted file type ("1" picture, "2" video, "3"
        // voice). Other types and empty events are ignored.
        if (ObjectUtils.isNotEmpty(deleteMediaEvent)) {
            when (deleteMediaEvent.fileType) {
                "1" -> {
                    refreshPicAdapter()
                }

                "2" -> {
                    refreshVideoAdapter()
                }

                "3" -> {
                    refreshVoiceAdapter()
                }
            }
        }
    }


    /**
     * Builds a comma-terminated list in fixed checkbox order. For example, ticking enlargement and
     * mud gives "裂缝增大,泥水猛涨,". If nothing is ticked, it shows a toast and stops. isSave, the
     * other-description text and phoneNum are passed straight to saveAndSubmit.
     */
    fun checkEmpty(
        cb_none_landslide: CheckBox,
        cb_enlargement: CheckBox,
        cb_rockfall: CheckBox,
        cb_river: CheckBox,
        cb_mud: CheckBox,
        et_other_desc: EditText,
        isSave: Boolean
    ) {
        val sceneList = StringBuffer()
        if (cb_none_landslide.isChecked) {
            sceneList.append("无异常,")
        }
        if (cb_enlargement.isChecked) {
            sceneList.append("裂缝增大,")
        }
        if (cb_rockfall.isChecked) {
            sceneList.append("土石滚落,")
        }
        if (cb_river.isChecked) {
            sceneList.append("河道断流,")
        }
        if (cb_mud.isChecked) {
            sceneList.append("泥水猛涨,")
        }
        if (StringUtils.isEmpty(sceneList.toString())) {
            ToastTintUtils.info("请先完善现场情况！")
            return
        }
        // Needs at least one stored media item for the form before submitting. Without a formId,
        // both this check and the submit are skipped, with no message.
        if (StringUtils.isNotEmpty(formId)) {
            //有多媒体信息再提交
            if (!dailyFragmentControlService.getMediaData(formId!!)) {
                ToastTintUtils.info("请添加至少一个多媒体信息！")
                return
            }
        }
        if (StringUtils.isNotEmpty(formId)) {
            dailyFragmentControlService.saveAndSubmit(sceneList.toString(),
                formId!!,
                isSave,
                et_other_desc.text.toString(),
                phoneNum)
        }
    }

    /**
     * Affects only later refresh, save and submit calls. Adapters already built keep the id they
     * were given.
     */
    fun setFormId(newFormId: String) {
        formId = newFormId
    }

    /**
     * Shows a saved record read-only. Checkboxes are set by substring matches on sceneSituation.
     * Only cb_none_landslide is set both ways; the others are only ever set to true, so a box
     * already checked stays checked. Every control is then disabled. Media come from storage when
     * formId is set, and otherwise from multimediaList split by fileType. Any section with no
     * items is hidden.
     */
    fun initHistoryData(
        dailyPatrolTable: DailyPatrolTable,
        multimediaList: List<MultiMediaTable>?,
        cb_none_landslide: CheckBox,
        cb_enlargement: CheckBox,
        cb_rockfall: CheckBox,
        cb_river: CheckBox,
        cb_mud: CheckBox,
        et_other_desc: EditText,
        ll_photo: LinearLayout,
        ll_video: LinearLayout,
        ll_record: LinearLayout,
        tv_geohazard: TextView
    ) {
        cb_none_landslide.isChecked = dailyPatrolTable.sceneSituation.contains("无异常")
        if (dailyPatrolTable.sceneSituation.contains("裂缝增大")) {
            cb_enlargement.isChecked = true
        }
        if (dailyPatrolTable.sceneSituation.contains("土石滚落")) {
            cb_rockfall.isChecked = true
        }
        if (dailyPatrolTable.sceneSituation.contains("河道断流")) {
            cb_river.isChecked = true
        }
        if (dailyPatrolTable.sceneSituation.contains("泥水猛涨")) {
            cb_mud.isChecked = true
        }
        if (StringUtils.isNotEmpty(dailyPatrolTable.otherDesc)) {
            et_other_desc.setText(dailyPatrolTable.otherDesc)
            // An empty saved description leaves the field's current text alone; the field is still
            // disabled a few lines later.
            et_other_desc.isEnabled = false
        }
        if(StringUtils.isNotEmpty(dailyPatrolTable.geoHazardName)){
            tv_geohazard.text=dailyPatrolTable.geoHazardName
        }
        cb_none_landslide.isEnabled = false
        cb_enlargement.isEnabled = false
        cb_rockfall.isEnabled = false
        cb_river.isEnabled = false
        cb_mud.isEnabled = false
        et_other_desc.isEnabled = false
        // Marks the screen as not an editable daily patrol, the opposite of what initView sets.
        SharedUtils.put("DAILY_PATROL", false)
        if (StringUtils.isNotEmpty(formId)) {
            picDataList.clear()
            picDataList.addAll(
                    dailyFragmentControlService.getMultiDataList(formId!!, "1"))
            // Here the adapters are built with the editable flag false, and setFlag(false) is also
            // called before binding.
            if (CollectionUtils.isNotEmpty(picDataList)) {
                val picAdapter =
                        PatrolPicAdapter(mContext, picDataList, formId, false, "1")
                picAdapter.setFlag(false)
                picAdapter.notifyDataSetInvalidated()
                picGridView.adapter = picAdapter
            } else {
                ll_photo.visibility = View.GONE
            }
            videoDataList.clear()
            videoDataList.addAll(
                    dailyFragmentControlService.getMultiDataList(formId!!, "2"))
            if (CollectionUtils.isNotEmpty(videoDataList)) {
                val videoAdapter =
                        PatrolVideoAdapter(mContext, videoDataList, formId, false, "1")
                videoAdapter.setFlag(false)
                videoAdapter.notifyDataSetChanged()
                videoGridView.adapter = videoAdapter
            } else {
                ll_video.visibility = View.GONE
            }
            voiceDataList.clear()
            voiceDataList.addAll(
                    dailyFragmentControlService.getMultiDataList(formId!!, "3"))
            if (CollectionUtils.isNotEmpty(voiceDataList)) {
                // Replaces the field, so any later refreshVoiceAdapter call notifies this
                // read-only adapter instead of the one from construction.
                taskVoiceAdapter =
                        PatrolVoiceAdapter(mContext, voiceDataList, false, formId, "1")
                mListView.adapter = taskVoiceAdapter
            } else {
                ll_record.visibility = View.GONE
            }
        } else {
            // Without a formId, the media come only from the passed list. If that list is null or
            // empty, no section is hidden and no adapter is replaced.
            if (CollectionUtils.isNotEmpty(multimediaList)) {
                //图片列表
                val pictureList: List<MultiMediaTable> =
                        multimediaList!!.filter { multiMediaTable -> multiMediaTable.fileType == "1" }
                //视频列表
                val videoList: List<MultiMediaTable> =
                        multimediaList.filter { multiMediaTable -> multiMediaTable.fileType == "2" }
                //语音列表
                val voiceList: List<MultiMediaTable> =
                        multimediaList.filter { multiMediaTable -> multiMediaTable.fileType == "3" }
                if (CollectionUtils.isNotEmpty(pictureList)) {
                    val picAdapter =
                            PatrolPicAdapter(mContext, pictureList, null, false, "1")
                    picGridView.adapter = picAdapter
                } else {
                    ll_photo.visibility = View.GONE
                }
                if (CollectionUtils.isNotEmpty(videoList)) {
                    val videoAdapter =
                            PatrolVideoAdapter(mContext, videoList, null, false, "1")
                    videoGridView.adapter = videoAdapter
                } else {
                    ll_video.visibility = View.GONE
                }
                if (CollectionUtils.isNotEmpty(voiceList)) {
                    // This adapter is local, so the taskVoiceAdapter field keeps pointing at the
                    // adapter built earlier.
                    val taskVoiceAdapter =
                            PatrolVoiceAdapter(mContext, voiceList, false, null, "1")
                    mListView.adapter = taskVoiceAdapter
                } else {
                    ll_record.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 更新当前表单的数据状态
     */
    fun updateDataState() {
        // Skipped when there is no formId; otherwise the control service updates the stored state
        // for that form.
        if (StringUtils.isNotEmpty(formId)) {
            dailyFragmentControlService.updateDataState(formId!!)
        }
    }

    /**
     * Runs when the local track save finishes. isOrNot is not read. An empty module id for "我的轨迹"
     * shows an error and sends no request. Otherwise it posts trackInfo as the "json" form
     * parameter, with the stored access token as a header and a timestamp added. The dialog is
     * dismissed in both outcomes.
     */
    override fun saveSuccess(isOrNot: Boolean, trackInfo: String?, desc: String?) {
        val moduleId = GetModuleIdUtils.getInstance().getModuleId(mContext, "我的轨迹")
        if (StringUtils.isNotEmpty(moduleId)) {
            //每次弹窗之前，都刷新动画框的内容
            rxDialogLoading.setLoadingText("正在进行轨迹上传")
            rxDialogLoading.show()
            // The module id goes into the query string of the batch-save trajectory endpoint,
            // which sits under the configured base URL.
            EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/trajectory/batchsave?module_id=${moduleId}")
                .headers("access_token",
                    SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .params("json", trackInfo)
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException) {
                        rxDialogLoading.dismiss()
                        LogUtil.e("---请求失败--$e")
                        LemonBubble.showError(mContext,
                            getResourcesString(R.string.upload_failure_service),
                            1500)
                    }

                    override fun onSuccess(response: String) {
                        rxDialogLoading.dismiss()
                        LogUtil.i("---请求成功--$response")
                        if (StringUtils.isNotEmpty(response)) {
                            // Only code 0 counts as success. The local trajectory rows matching
                            // desc are then updated, and that update's result is only logged. A
                            // non-zero code or an empty body shows the failure bubble.
                            val code = org.json.JSONObject(response).getInt("code")
                            if (code == 0) {
                                val updateByTrajectoryDescribe =
                                    dailyFragmentControlService.saveTrackInfoService.trajectoryTableDao.updateByTrajectoryDescribe(
                                        desc)
                                if (updateByTrajectoryDescribe) {
                                    LogUtil.e("更新成功！")
                                } else {
                                    LogUtil.e("更新失败！")
                                }
                                LemonBubble.showRight(mContext,
                                    getResourcesString(R.string.upload_success_hint),
                                    1500)
                            } else {
                                LemonBubble.showError(mContext,
                                    getResourcesString(R.string.upload_failure_service),
                                    1500)
                            }
                        } else {
                            LemonBubble.showError(mContext,
                                getResourcesString(R.string.upload_failure_service),
                                1500)
                        }
                    }
                })
        } else {
            LemonBubble.showError(mContext,
                getResourcesString(R.string.upload_module_id_null),
                1500)
        }
    }
}
