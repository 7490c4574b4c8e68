/*
 * Drives one verification form layout that is reused by several host screens, and picks its
 * behaviour from the host activity's short class name in onActivityCreated. The fill-in host gets
 * a HiddenFillInViewService, the approve and fill-in-check hosts get a
 * HiddenFillInCheckViewService, and the newer fill-in host gets neither. The "IS_FILL_IN"
 * shared-preference flag is set to match the branch. Button handlers then route save and submit to
 * the fill-in service, route pass and reject to the check service, and open approval records in a
 * web view. EventBus subscribers stay registered from initData to onDestroy and forward each event
 * through null-safe calls, so an event aimed at an absent service does nothing.
 */
package com.torrerio.technicalsupportmodule.fragment

import com.torrerio.configlibrary.http.HttpConfigTag
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.torrerio.sinfcloud.basecomponent.entity.event.HiddenAuditResultEvent
import com.torrerio.sinfcloud.basecomponent.entity.event.MediaDeleteEvent
import com.torrerio.sinfcloud.basecomponent.entity.event.MediaMode
import com.torrerio.sinfcloud.basecomponent.entity.event.SavePicEvent
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.activity.HiddenApproveActivity
import com.torrerio.technicalsupportmodule.activity.HiddenFillInActivity
import com.torrerio.technicalsupportmodule.activity.HiddenFillInCheckActivity
import com.torrerio.technicalsupportmodule.activity.MWebViewActivity
import com.torrerio.technicalsupportmodule.api.DialogCallBack
import com.torrerio.technicalsupportmodule.api.SelectDialogCallBack
import com.torrerio.technicalsupportmodule.entity.event.ControlRiskEvent
import com.torrerio.technicalsupportmodule.entity.event.ControlScaleEvent
import com.torrerio.technicalsupportmodule.entity.event.ControlScaleUnitEvent
import com.torrerio.technicalsupportmodule.entity.event.DangerPointEvent
import com.torrerio.technicalsupportmodule.entity.event.DynamicFormResultEvent
import com.torrerio.technicalsupportmodule.entity.event.HiddenEvent
import com.torrerio.technicalsupportmodule.entity.event.HiddenNumEvent
import com.torrerio.technicalsupportmodule.entity.event.ObserveOrNotEvent
import com.torrerio.technicalsupportmodule.entity.event.OutCheckEvent
import com.torrerio.technicalsupportmodule.entity.event.ShowSituationEvent
import com.torrerio.technicalsupportmodule.entity.event.ThreatObjectResultEvent
import com.torrerio.technicalsupportmodule.entity.event.UnHiddenEvent
import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.service.HiddenFillInCheckViewService
import com.torrerio.technicalsupportmodule.service.HiddenFillInViewService

import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FieldVerificationFragment : AppFragment() {

    /**
     * Built only in the HiddenFillInActivity branch and null under every other host, so the
     * multimedia, form-field and save/submit paths that go through it do nothing there.
     */
    private var hiddenFillInViewService: HiddenFillInViewService? = null
    /**
     * Built in both the approve and fill-in-check branches, and its presence is what
     * observeContentView(DangerPointEvent) uses to choose between the two services.
     */
    var hiddenFillInCheckViewService: HiddenFillInCheckViewService? = null
    /**
     * Copied from the host activity by whichever branch runs, and read later by the
     * approval-record click handlers to build their URL.
     */
    var hiddenObjEntity: HiddenObjEntity? = null

    override fun initContentView() = R.layout.fragment_field_verification

    override fun initData() {
        super.initData()
        EventBusUtils.register(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ComponentName.shortClassName can carry a leading package part, so the checks below use
        // contains rather than equality. A null name, when there is no activity or component,
        // skips every branch.
        val currentActivityNameIsNew: String? = activity?.componentName?.shortClassName
        // None of the checked names contains another, so at most one branch matches, and a host
        // matching none leaves both service fields null.
        if (currentActivityNameIsNew != null && currentActivityNameIsNew.contains("HiddenNewFillInActivity")) {
            // 新版填报页面不在此初始化表单
        } else if (currentActivityNameIsNew != null && currentActivityNameIsNew.contains("HiddenFillInActivity")) {
            // The entity must be taken from the host first because the service constructor below
            // needs it non-null.
            hiddenObjEntity = (activity as HiddenFillInActivity).hiddenObjEntity
            hiddenFillInViewService = HiddenFillInViewService(
                mContext,
                activity as HiddenFillInActivity,
                hiddenObjEntity!!
            )
            //新增，true
            SharedUtils.put("IS_FILL_IN", true)
            // Ten views go to the form service, and fill_in_list_view alone is looked up
            // null-safely, so it may arrive as null.
            hiddenFillInViewService?.dynamicFormViewService?.initViewByForm(
                view!!.findViewById(R.id.content_my_list_view),
                view!!.findViewById(R.id.suggestion_my_list_view),
                view!!.findViewById(R.id.verification_head_my_list_view),
                view!!.findViewById(R.id.suggestion_list_view),
                view!!.findViewById(R.id.situation_list_view),
                view?.findViewById(R.id.fill_in_list_view),
                view!!.findViewById(R.id.m_grid_view),
                view!!.findViewById(R.id.m_video_view),
                view!!.findViewById(R.id.ll_save_submit),
                view!!.findViewById(R.id.ll_pass_through_parents)
            )
            // The situation title starts hidden in fill-in mode, and only a ShowSituationEvent
            // with isShow true brings it back.
            view!!.findViewById<TextView>(R.id.tv_situation).visibility = View.GONE
            // Only the value 1 shows the approval-record link; 0 or any other value hides it.
            if (hiddenObjEntity!!.isturndown == 1) {
                view!!.findViewById<TextView>(R.id.tv_approval_record).visibility = View.VISIBLE
            } else {
                view!!.findViewById<TextView>(R.id.tv_approval_record).visibility = View.GONE
            }
        } else if (currentActivityNameIsNew != null && currentActivityNameIsNew.contains("HiddenApproveActivity")) {
            hiddenObjEntity = (activity as HiddenApproveActivity).hiddenObjEntity
            // The check type read from the host is required non-null by the service constructor
            // below.
            val reportType = (activity as HiddenApproveActivity).hiddenCheckType
            hiddenFillInCheckViewService =
                HiddenFillInCheckViewService(
                    mContext,
                    activity as HiddenApproveActivity,
                    hiddenObjEntity!!,
                    reportType!!
                )
            // Save and submit belong to fill-in mode, so the check modes hide that bar.
            view!!.findViewById<LinearLayout>(R.id.ll_save_submit).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_situation).visibility = View.VISIBLE
            // The title is set up before initViewByForm, the same order used in the fill-in-check
            // branch.
            hiddenFillInCheckViewService?.initViewTitle(
                view!!.findViewById(R.id.ll_pass_through_parents)
            )

            //获取用户区域
            val userDivisionsUtils = UserDivisionsUtils.getInstance()
            // When the user's division is null, the block below is skipped and tv_situation keeps
            // the VISIBLE state set just above.
            val userDivision = userDivisionsUtils.getUserDivisions(mContext)
            if (userDivision != null) {
                val level = userDivisionsUtils.getDivisionLevel(userDivision.level)
                // For example, a division level of 3 shows the suggestion list, the situation
                // title and the situation list, while levels 1, 2 or 4 hide all three.
                if (level == 3) {
                    view!!.findViewById<MyListView>(R.id.suggestion_list_view).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_situation).visibility = View.VISIBLE
                    view!!.findViewById<MyListView>(R.id.situation_list_view).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<MyListView>(R.id.suggestion_list_view).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_situation).visibility = View.GONE
                    view!!.findViewById<MyListView>(R.id.situation_list_view).visibility = View.GONE
                }
            }
            //新增，false
            SharedUtils.put("IS_FILL_IN", false)
            // The trailing true is the only argument that differs from the fill-in-check call,
            // which passes false.
            hiddenFillInCheckViewService?.initViewByForm(
                view!!.findViewById(R.id.verification_head_my_list_view),
                view!!.findViewById(R.id.content_my_list_view),
                view!!.findViewById(R.id.suggestion_my_list_view),
                view!!.findViewById(R.id.ll_pic),
                view!!.findViewById(R.id.m_grid_view),
                view!!.findViewById(R.id.ll_videos),
                view!!.findViewById(R.id.m_video_view),
                view?.findViewById(R.id.suggestion_list_view),
                view?.findViewById(R.id.situation_list_view),
                view?.findViewById(R.id.fill_in_list_view),
                true
            )
        } else if (currentActivityNameIsNew != null && currentActivityNameIsNew.contains("HiddenFillInCheckActivity")) {
            // Mirrors the approve branch, but the check type comes from HiddenFillInCheckActivity
            // instead.
            hiddenObjEntity = (activity as HiddenFillInCheckActivity).hiddenObjEntity
            val reportType = (activity as HiddenFillInCheckActivity).hiddenCheckType
            hiddenFillInCheckViewService =
                HiddenFillInCheckViewService(
                    mContext,
                    activity as HiddenFillInCheckActivity,
                    hiddenObjEntity!!,
                    reportType!!
                )
            view!!.findViewById<LinearLayout>(R.id.ll_save_submit).visibility = View.GONE
            // Unlike the approve branch, this branch hides the situation title with no
            // division-level check.
            view!!.findViewById<TextView>(R.id.tv_situation).visibility = View.GONE
            //新增，false
            SharedUtils.put("IS_FILL_IN", false)
            // The title is initialised before the form views, the same order as in the approve
            // branch.
            hiddenFillInCheckViewService?.initViewTitle(
                view!!.findViewById(R.id.ll_pass_through_parents)
            )
            hiddenFillInCheckViewService?.initViewByForm(
                view!!.findViewById(R.id.verification_head_my_list_view),
                view!!.findViewById(R.id.content_my_list_view),
                view!!.findViewById(R.id.suggestion_my_list_view),
                view!!.findViewById(R.id.ll_pic),
                view!!.findViewById(R.id.m_grid_view),
                view!!.findViewById(R.id.ll_videos),
                view!!.findViewById(R.id.m_video_view),
                view?.findViewById(R.id.suggestion_list_view),
                view?.findViewById(R.id.situation_list_view),
                view?.findViewById(R.id.fill_in_list_view),
                false
            )
        }
        //保存
        view!!.findViewById<TextView>(R.id.tv_form_save).setOnClickListener { //保存到本地  isSubmit：true提交 false保存
            // The address comes from the host activity, and save passes false while the submit
            // handler below passes true.
            val hiddenAddress = (activity as HiddenFillInActivity).getAddress()
            hiddenFillInViewService?.dynamicFormViewService?.saveFormByLocal(hiddenAddress, false)
        }
        //提交
        view!!.findViewById<TextView>(R.id.tv_form_submit).setOnClickListener {
            val hiddenAddress = (activity as HiddenFillInActivity).getAddress()
            hiddenFillInViewService?.dynamicFormViewService?.saveFormByLocal(hiddenAddress, true)
        }
        //通过
        view!!.findViewById<RelativeLayout>(R.id.cv_pass_through).setOnClickListener {
            // Passing sends audit code 1 with no reason and no level, and the outcome comes back
            // through auditResultCallBack.
            val hiddenJson = (activity as HiddenApproveActivity).hiddenObjEntityJson
            hiddenFillInCheckViewService?.auditPassThroughOrTurnDown(
                hiddenJson,
                1,
                null,
                null
            )
        }
        //驳回
        view!!.findViewById<RelativeLayout>(R.id.cv_reject).setOnClickListener {
            val hiddenJson = (activity as HiddenApproveActivity).hiddenObjEntityJson
            // Rejecting takes two dialogs. First a level is chosen, and an empty level stops here.
            // Then a reason text is entered, and only after that is the audit sent with code 0,
            // the reason and the chosen level.
            hiddenFillInCheckViewService?.dialogViewService?.selectDialog(object :
                SelectDialogCallBack {
                override fun getLevel(level: String) {
                    LogUtil.e("驳回级别：$level")
                    if (StringUtils.isNotEmpty(level)) {
                        hiddenFillInCheckViewService?.dialogViewService?.showInfoDialog(
                            object :
                                DialogCallBack {
                                override fun getInfo(info: String) {
                                    hiddenFillInCheckViewService?.auditPassThroughOrTurnDown(
                                        hiddenJson,
                                        0,
                                        info,
                                        level
                                    )
                                }
                            })
                    }
                }
            })
        }
        //审批记录
        view!!.findViewById<RelativeLayout>(R.id.cv_approve).setOnClickListener {
            // The host part comes from HttpConfigTag.server. The entity id and the token stored
            // under the given SharedUtils key are appended as the id and access_token query
            // parameters, and the URL is handed to MWebViewActivity as the "webUrl" extra.
            var webUrl = "http://${HttpConfigTag.server("203.0.113.10:12000")}/h5/approvalRecord?id="
            webUrl = webUrl + hiddenObjEntity?.id + "&access_token=" + SharedUtils.getString(
                "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
            )
            val intent = Intent(mContext, MWebViewActivity::class.java)
            intent.putExtra("webUrl", webUrl)
            startActivity(intent)
        }
        //审批记录
        view!!.findViewById<TextView>(R.id.tv_approval_record).setOnClickListener {
            // Builds the same URL as the cv_approve handler, so both entry points open the same
            // record page.
            var webUrl = "http://${HttpConfigTag.server("203.0.113.10:12000")}/h5/approvalRecord?id="
            webUrl = webUrl + hiddenObjEntity?.id + "&access_token=" + SharedUtils.getString(
                "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
            )
            val intent = Intent(mContext, MWebViewActivity::class.java)
            intent.putExtra("webUrl", webUrl)
            startActivity(intent)
        }
    }

    /**
     * 多媒体类型选择回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recordCallBack(patrolMediaMode: MediaMode) {
        // Only type "1" is forwarded to the fill-in multimedia service, and any other type is
        // ignored here.
        if (patrolMediaMode.type == "1") {
            hiddenFillInViewService?.dynamicFormViewService?.dynamicFormMultimediaService?.choiceMediaType(
                patrolMediaMode.choice
            )
        }
    }

    /**
     * 控制是否显示情况栏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showSituation(showSituationEvent: ShowSituationEvent) {
        // This can only show the situation title; an event with isShow false leaves the current
        // visibility as it is.
        if (ObjectUtils.isNotEmpty(showSituationEvent) && showSituationEvent.isShow) {
            view!!.findViewById<TextView>(R.id.tv_situation).visibility = View.VISIBLE
        }
    }

    /**
     * 用于删除多媒体回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mediaCallBack(deleteMediaEvent: MediaDeleteEvent) {
        // Deletions reach only the fill-in service's multimedia handler, so this is a no-op under
        // the check hosts.
        hiddenFillInViewService?.dynamicFormViewService?.dynamicFormMultimediaService?.deleteMediaData(
            deleteMediaEvent
        )
    }

    /**
     * 用于图片、视频保存后刷新回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun savePicBack(savePicEvent: SavePicEvent) {
        if (ObjectUtils.isNotEmpty(savePicEvent) && savePicEvent.isOrNot) {
            // A picType of "1" refreshes the picture adapter, and any other value, including null,
            // refreshes the video adapter. Nothing happens unless isOrNot is true.
            if (savePicEvent.picType == "1") {
                hiddenFillInViewService?.dynamicFormViewService?.dynamicFormMultimediaService?.refreshPicAdapter()
            } else {
                hiddenFillInViewService?.dynamicFormViewService?.dynamicFormMultimediaService?.refreshVideoAdapter()
            }
        }
    }

    /**
     * 隐患对象表单回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun threatObjectBack(threatObjectResultEvent: ThreatObjectResultEvent) {
        // Each of the form-field subscribers from here down to scaleUnit hands its event to the
        // fill-in form service unchanged.
        hiddenFillInViewService?.dynamicFormViewService?.setTextString(threatObjectResultEvent)
    }

    /**
     * 隐患人员
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun threatPeople(controlRiskEvent: ControlRiskEvent) {
        hiddenFillInViewService?.dynamicFormViewService?.controlRisk(controlRiskEvent)
    }

    /**
     * 规模大小等级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scaleLevel(controlScaleEvent: ControlScaleEvent) {
        hiddenFillInViewService?.dynamicFormViewService?.controlScale(controlScaleEvent)
    }

    /**
     * 规模大小单位
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun controlScaleUnit(controlScaleUnitEvent: ControlScaleUnitEvent) {
        hiddenFillInViewService?.dynamicFormViewService?.scaleUnit(controlScaleUnitEvent)
    }

    /**
     * 动态表单操作结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dynamicFormOperateCallback(dynamicFormResultEvent: DynamicFormResultEvent) {
        // Save and submit results are handled by the fill-in service and ignored when only the
        // check service exists.
        hiddenFillInViewService?.dynamicFormOperateResult(dynamicFormResultEvent)
    }

    /**
     * 通过驳回返回值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun auditResultCallBack(hiddenAuditResultEvent: HiddenAuditResultEvent) {
        // Pass and reject results go to the check service, which is null under the fill-in host.
        hiddenFillInCheckViewService?.auditOperateResult(hiddenAuditResultEvent)
    }

    /**
     * 监听隐患详情内容是否出现
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observeOtherList(observeOrNotEvent: ObserveOrNotEvent) {
        // Each of these observers re-reads the host name on every event, so only the
        // HiddenFillInActivity host reacts.
        val currentActivityNameIsNew = activity?.componentName?.shortClassName
        if (currentActivityNameIsNew != null && currentActivityNameIsNew.contains("HiddenFillInActivity")) {
            // When observe is true, the detail sections are shown and initHeadList receives the
            // two suggestion lists to fill.
            if (observeOrNotEvent.observe) {
                view!!.findViewById<MyListView>(R.id.content_my_list_view).visibility = View.VISIBLE
                view!!.findViewById<MyListView>(R.id.suggestion_my_list_view).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_pic).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_videos).visibility = View.VISIBLE
                view!!.findViewById<MyListView>(R.id.suggestion_list_view).visibility = View.VISIBLE
                view!!.findViewById<MyListView>(R.id.situation_list_view).visibility = View.VISIBLE
                hiddenFillInViewService?.dynamicFormViewService?.initHeadList(
                    observeOrNotEvent,
                    view?.findViewById(R.id.suggestion_my_list_view),
                    view?.findViewById(R.id.suggestion_list_view)
                )
            } else {
                // When observe is false, everything except the situation list is hidden, and
                // initHeadList gets null for both list views.
                view!!.findViewById<MyListView>(R.id.content_my_list_view).visibility = View.GONE
                view!!.findViewById<MyListView>(R.id.suggestion_my_list_view).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.ll_pic).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.ll_videos).visibility = View.GONE
                view!!.findViewById<MyListView>(R.id.suggestion_list_view).visibility = View.GONE
                view!!.findViewById<MyListView>(R.id.situation_list_view).visibility = View.VISIBLE
                hiddenFillInViewService?.dynamicFormViewService?.initHeadList(observeOrNotEvent, null, null)
            }
        }
    }

    /**
     * 监听隐患未解除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observeContentView(unHiddenEvent: UnHiddenEvent) {
        val currentActivityNameIsNew = activity?.componentName?.shortClassName
        if (currentActivityNameIsNew != null && currentActivityNameIsNew.contains("HiddenFillInActivity")) {
            // Both branches keep the content list, pictures, videos and situation list visible and
            // call initContentList the same way. They differ only in whether the two suggestion
            // lists are shown.
            if (unHiddenEvent.observe) {
                view!!.findViewById<MyListView>(R.id.content_my_list_view).visibility = View.VISIBLE
                view!!.findViewById<MyListView>(R.id.suggestion_my_list_view).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_pic).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_videos).visibility = View.VISIBLE
                view!!.findViewById<MyListView>(R.id.suggestion_list_view).visibility = View.VISIBLE
                view!!.findViewById<MyListView>(R.id.situation_list_view).visibility = View.VISIBLE
                hiddenFillInViewService?.dynamicFormViewService?.initContentList(
                    view!!.findViewById(R.id.content_my_list_view),
                    unHiddenEvent
                )
            } else {
                view!!.findViewById<MyListView>(R.id.content_my_list_view).visibility = View.VISIBLE
                view!!.findViewById<MyListView>(R.id.suggestion_my_list_view).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.ll_pic).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_videos).visibility = View.VISIBLE
                view!!.findViewById<MyListView>(R.id.suggestion_list_view).visibility = View.GONE
                view!!.findViewById<MyListView>(R.id.situation_list_view).visibility = View.VISIBLE
                hiddenFillInViewService?.dynamicFormViewService?.initContentList(
                    view!!.findViewById(R.id.content_my_list_view),
                    unHiddenEvent
                )
            }
        }
    }

    /**
     * 监听隐患参数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observeHiddenView(hiddenEvent: HiddenEvent) {
        val currentActivityNameIsNew = activity?.componentName?.shortClassName
        if (currentActivityNameIsNew != null && currentActivityNameIsNew.contains("HiddenFillInActivity")) {
            // This event changes visibility only and calls no service. In the true case the
            // situation list is left in whatever state it had.
            if (hiddenEvent.observe) {
                view!!.findViewById<MyListView>(R.id.content_my_list_view).visibility = View.VISIBLE
                view!!.findViewById<MyListView>(R.id.suggestion_my_list_view).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_pic).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_videos).visibility = View.VISIBLE
                view!!.findViewById<MyListView>(R.id.suggestion_list_view).visibility = View.VISIBLE
                view!!.findViewById<MyListView>(R.id.fill_in_list_view).visibility = View.VISIBLE
            } else {
                // In the false case the situation list is hidden as well as the suggestion lists,
                // while the content, media and fill-in lists stay visible.
                view!!.findViewById<MyListView>(R.id.content_my_list_view).visibility = View.VISIBLE
                view!!.findViewById<MyListView>(R.id.suggestion_my_list_view).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.ll_pic).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_videos).visibility = View.VISIBLE
                view!!.findViewById<MyListView>(R.id.suggestion_list_view).visibility = View.GONE
                view!!.findViewById<MyListView>(R.id.situation_list_view).visibility = View.GONE
                view!!.findViewById<MyListView>(R.id.fill_in_list_view).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 监听隐患隐参数数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observeHiddenNumView(hiddenNumEvent: HiddenNumEvent) {
        val currentActivityNameIsNew = activity?.componentName?.shortClassName
        if (currentActivityNameIsNew != null && currentActivityNameIsNew.contains("HiddenFillInActivity")) {
            // Hidden-count data is forwarded only under the fill-in host, and the form service
            // does the work.
            hiddenFillInViewService?.dynamicFormViewService?.initContentHiddenNumList(hiddenNumEvent)
        }
    }

    /**
     * 监听外查事件，未受控时隐藏内容列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observeContentView(outCheckEvent: OutCheckEvent) {
        // No host check is made here, so this runs under every host. Only isControl false changes
        // the views, and true leaves them untouched.
        if (ObjectUtils.isNotEmpty(outCheckEvent) && !outCheckEvent.isControl) {
            view!!.findViewById<MyListView>(R.id.content_my_list_view).visibility = View.GONE
            view!!.findViewById<MyListView>(R.id.suggestion_my_list_view).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_pic).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_videos).visibility = View.GONE
            view!!.findViewById<MyListView>(R.id.suggestion_list_view).visibility = View.GONE
            view!!.findViewById<MyListView>(R.id.fill_in_list_view).visibility = View.VISIBLE
        }
    }

    /**
     * 监听是否有危险点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observeContentView(dangerPointEvent: DangerPointEvent) {
        // Only isControl false acts. The check service is preferred whenever it exists, and
        // otherwise the fill-in form service gets the event.
        if (ObjectUtils.isNotEmpty(dangerPointEvent) && !dangerPointEvent.isControl) {
            view!!.findViewById<MyListView>(R.id.suggestion_my_list_view).visibility = View.GONE
            view!!.findViewById<MyListView>(R.id.suggestion_list_view).visibility = View.GONE
            view!!.findViewById<MyListView>(R.id.fill_in_list_view).visibility = View.VISIBLE
            if (hiddenFillInCheckViewService != null) {
                hiddenFillInCheckViewService?.controlContent(dangerPointEvent)
            } else {
                hiddenFillInViewService?.dynamicFormViewService?.controlContent(dangerPointEvent)
            }
        }
    }

    /**
     * Unregistering here ends event delivery, so no subscriber can touch views or services after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }
}
