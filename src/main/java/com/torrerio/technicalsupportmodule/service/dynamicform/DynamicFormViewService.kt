/*
 * Drives one dynamic form screen for the record in hiddenObjEntity and the form formId. It builds
 * six section lists (head, body, foot, suggestion, situation, message) either from data saved on
 * the device or from a server template, and binds them to list adapters. Event handlers then
 * change those same lists in place, restore them from the formId+"all" saved record and refresh
 * the adapters. On save or submit it validates required items and passes the lists to the save,
 * upload and convert services. initViewByForm must run first, because the handlers assume the
 * lists and adapters exist; scopeCancel ends all coroutine work.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.torrerio.technicalsupportmodule.adapter.DynamicFormItemAdapter
import com.torrerio.technicalsupportmodule.api.GetDynamicFormDownload
import com.torrerio.technicalsupportmodule.api.GetDynamicFormTemplate
import com.torrerio.technicalsupportmodule.entity.event.ControlRiskEvent
import com.torrerio.technicalsupportmodule.entity.event.ControlScaleEvent
import com.torrerio.technicalsupportmodule.entity.event.ControlScaleUnitEvent
import com.torrerio.technicalsupportmodule.entity.event.DangerPointEvent
import com.torrerio.technicalsupportmodule.entity.event.HiddenEvent
import com.torrerio.technicalsupportmodule.entity.event.HiddenNumEvent
import com.torrerio.technicalsupportmodule.entity.event.ObserveOrNotEvent
import com.torrerio.technicalsupportmodule.entity.event.OutCheckEvent
import com.torrerio.technicalsupportmodule.entity.event.ThreatObjectResultEvent
import com.torrerio.technicalsupportmodule.entity.event.UnHiddenEvent
import com.torrerio.technicalsupportmodule.entity.obj.*
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import com.torrerio.technicalsupportmodule.service.dynamicform.download.DynamicFormDownloadService
import com.torrerio.technicalsupportmodule.service.dynamicform.upload.DynamicFormConvertServerService
import com.torrerio.technicalsupportmodule.service.dynamicform.upload.DynamicFormUploadService
import com.torrerio.voicelib.RecordVoiceButton
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * rxDialogLoading defaults to a dialog built from mContext, and the same instance is passed to the
 * control, multimedia and upload services, so one loading dialog is shared by all of them.
 */
class DynamicFormViewService(
    private val mContext: Context,//上下文
    val formId: String,//表单ID
    val hiddenObjEntity: HiddenObjEntity,//隐患对象
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {

    /**
     * 协程作用域，默认是MainScope即主线程
     */
    val scope: CoroutineScope = MainScope()

    /**
     * 表单 header 数据
     */
    internal var formHeadDataList: MutableList<FormItemData>? = null

    /**
     * 表单 body 数据
     */
    internal var formBodyDataList: MutableList<FormItemData>? = null

    /**
     * 表单 footer 建议措施数据
     */
    internal var formFootDataList: List<FormItemData>? = null

    /**
     * 表单 footer 灾情态势数据
     */
    internal var formSituationDataList: List<FormItemData>? = null

    /**
     * 表单 footer 意见建议数据
     */
    internal var formSuggestionDataList: List<FormItemData>? = null

    /**
     * 信息填报
     */
    internal var formMessageDataList: List<FormItemData>? = null

    /**
     *最新考虑风险适配器
     */
    var formFootAdapter: DynamicFormItemAdapter? = null

    /**
     *表单信息适配器
     */
    var formBodyAdapter: DynamicFormItemAdapter? = null

    /**
     *基本信息适配器
     */
    var formHeadAdapter: DynamicFormItemAdapter? = null

    /**
     * 绑定 header ，body，footer 的服务
     */
    private val dynamicFormControlService =
        DynamicFormControlService(mContext, scope, rxDialogLoading)

    /**
     * formId 和 formData 的转换
     */
    internal val dynamicFormConvertServerService = DynamicFormConvertServerService(mContext)

    /**
     * 服务端获取到的多媒体信息存储的服务
     */
    val dynamicFormMultimediaService =
        DynamicFormMultimediaService(mContext, scope, formId, rxDialogLoading)

    /**
     * 根据表单信息构造压缩包的服务
     */
    internal val dynamicFormSaveLocalService = DynamicFormSaveLocalService(mContext)

    /**
     * Stays false until scaleUnit first runs and then remains true; scaleUnit uses it to decide
     * whether formTempName is reset from the current formItemName.
     */
    var isEdit: Boolean = false//判断是否进入编辑状态

    /**
     * 构造上传(根据表单 formId)压缩包的服务
     */
    internal val dynamicFormUploadService = DynamicFormUploadService(
        mContext,
        scope,
        rxDialogLoading,
        dynamicFormConvertServerService
    )

    /**
     * Cancels the MainScope that this class and the services it created were handed, so every
     * coroutine launched in it stops, and any later launch in this instance starts no work; call
     * it only when the screen is finished.
     */
    fun scopeCancel() {
        scope.cancel()
    }

    /**
     * Used only by setMultimediaData. It gets the shared scope but, unlike the upload and control
     * services, not the loading dialog.
     */
    private val dynamicFormDownloadService = DynamicFormDownloadService(
        mContext, scope
    )


    /**
     * 初始化按钮状态
     */
    fun initViewByForm(
        contentLv: MyListView,
        suggestionLv: MyListView,
        headLv: MyListView,
        suggestlv: MyListView,
        situationlv: MyListView,
        fillInLv: MyListView?,
        imageGridView: MyGridView,
        videoGridView: MyGridView,
        llSaveSubmit: LinearLayout,
        llPassThroughParents: LinearLayout
    ) {
        // Entry point for the screen. Only the status "待填报" builds the form; any other status, or
        // an empty one, only shows an error toast and leaves every list view without an adapter.
        if (StringUtils.isNotEmpty(hiddenObjEntity.currentUserStatus)) {
            if (hiddenObjEntity.currentUserStatus == "待填报") {
                //初始化待填报状态，此时可以暂存或提交，见 llSaveSubmit
                llSaveSubmit.visibility = View.VISIBLE
                // In this state the save/submit row is shown and llPassThroughParents is hidden.
                llPassThroughParents.visibility = View.GONE
                // The voice list and record button are passed as null, so this path never sets up
                // voice items.
                initToBeFilled(
                    contentLv,
                    suggestionLv,
                    headLv,
                    suggestlv,
                    situationlv,
                    fillInLv,
                    imageGridView,
                    videoGridView,
                    null,
                    null
                )
            } else {
                //数据异常
                ToastTintUtils.error("数据状态异常，请联系管理员")
            }
        } else {
            //数据异常
            ToastTintUtils.error("数据状态异常，请联系管理员")
        }
    }

    /**
     * 待填报
     */
    private fun initToBeFilled(
        contentLv: MyListView,
        suggestionLv: MyListView,
        headLv: MyListView,
        suggestlv: MyListView,
        situationlv: MyListView,
        fillInLv: MyListView?,
        imageGridView: MyGridView,
        videoGridView: MyGridView,
        voiceListView: MyListView?,
        recordVoiceButton: RecordVoiceButton?
    ) {
        //1.获取本地是否保存过值
        //2.如果有值，用本地数据构建表单
        scope.launch {
            // Looks up what was last saved locally for this formId; if the result is null or its
            // map is empty, this counts as nothing saved and the server template is fetched
            // instead.
            val savaLocalData = dynamicFormSaveLocalService.getSaveLocal(formId)
            if (savaLocalData != null && MapUtils.isNotEmpty(savaLocalData.second)) {
                // The map keys FormBody, FormFoot, FormHead, SuggestionFoot, SituationFoot and
                // MessageFoot fill the matching section fields; a missing key leaves that field
                // null, and initFormAdapter then hides its view.
                val parsingFormJson: MutableMap<String, List<FormItemData>> = savaLocalData.second
                // Body and head are cast to MutableList because later handlers clear and refill
                // them in place rather than replacing the field.
                formBodyDataList = parsingFormJson["FormBody"] as MutableList<FormItemData>?

                formFootDataList = parsingFormJson["FormFoot"]
                formHeadDataList = parsingFormJson["FormHead"] as MutableList<FormItemData>?
                formSuggestionDataList = parsingFormJson["SuggestionFoot"]
                formSituationDataList = parsingFormJson["SituationFoot"]
                // These assignments must finish before initFormAdapter below, because it reads the
                // fields, not the local map.
                formMessageDataList = parsingFormJson["MessageFoot"]
                //isturndown 为 1 时
                if (hiddenObjEntity.isturndown==1){
                    //获取已排查次数这个字段的值
                    val findSingle=formBodyDataList!!.firstOrNull {
                        // When isturndown is 1 and the entity is flagged is_newadd_point, the
                        // known_hidden_num item is removed from the body before any adapter sees
                        // it, so that item is never shown for a new point.
                        it.formFiledName=="known_hidden_num"
                    }
                    //当表单信息存在这个字段
                    if (ObjectUtils.isNotEmpty(findSingle)){
                        //表单信息是否为新增隐患点
                        if (hiddenObjEntity.`is_newadd_point`!=null && hiddenObjEntity.`is_newadd_point`==true){
                            //如果是，那就移除这个字段信息
                            formBodyDataList!!.remove(findSingle!!)
                        }
                    }
                }
                // The list views passed to initViewByForm as headLv and suggestionLv arrive here
                // as formHeadLv and formFootLv, because initFormAdapter takes its views in a
                // different order.
                initFormAdapter(
                    contentLv,
                    suggestionLv,
                    headLv,
                    suggestlv,
                    situationlv,
                    fillInLv
                )
                // The media are loaded only after the adapters are bound in this local-data path.
                setMultimediaData(imageGridView, videoGridView)
            } else {
                //3.如果没有，去获取服务端的表单配置
                emptyFormInit(
                    contentLv,
                    suggestionLv,
                    headLv,
                    suggestlv,
                    situationlv,
                    fillInLv,
                    imageGridView,
                    videoGridView,
                    voiceListView,
                    recordVoiceButton
                )

            }
        }
    }

    /**
     * 本地无数据时，从服务端获取表单模板并初始化
     */
    private fun emptyFormInit(
        contentLv: MyListView,
        suggestionLv: MyListView,
        headLv: MyListView,
        suggestlv: MyListView,
        situationlv: MyListView,
        fillInLv: MyListView?,
        imageGridView: MyGridView,
        videoGridView: MyGridView,
        voiceListView: MyListView?,
        recordVoiceButton: RecordVoiceButton?
    ) {
        //获取服务端的表单配置
        getServerFormTemplate(
            contentLv,
            suggestionLv,
            headLv,
            suggestlv,
            situationlv,
            fillInLv
        )
        // setMultimediaData is called right after the template request is issued, not from its
        // callback, so it does not wait for the template to arrive.
        setMultimediaData(imageGridView, videoGridView)
    }

    private fun setMultimediaData(imageGridView: MyGridView, videoGridView: MyGridView) {
        //获取多媒体信息
        dynamicFormDownloadService.isExistDownloadZipFile(hiddenObjEntity.id,
            object : GetDynamicFormDownload {
                // The download service reports the stored media rows for hiddenObjEntity.id
                // through this callback; null and empty lists are handled the same way.
                override fun getDynamicFormDownloadResult(
                    MultiMediaList: List<MultiMediaTable>?
                ) {
                    if (CollectionUtils.isNotEmpty(MultiMediaList)) {
                        // A non-empty list is logged as JSON before the grids are filled.
                        LogUtil.e(FastJsonUtils.objectToJson(MultiMediaList))
                        //配置 gridView
                        scope.launch {
                            // Runs inside scope, so scopeCancel stops it. The service itself is
                            // passed so the job can reach its fields and helpers.
                            // (the job's file names it setMultimediaDataDownloadResult)
                            setMultimediaDataDownloadResult(
                                MultiMediaList!!,
                                this@DynamicFormViewService,
                                imageGridView,
                                videoGridView
                            )
                        }
                    } else {
                        // With no media, the grids are left untouched and only a log line is
                        // written.
                        LogUtil.e("数据为空的回调！")
                    }
                }
            })
    }


    /**
     * 通过服务端配置动态构建界面
     */
    private fun getServerFormTemplate(
        contentLv: MyListView,
        suggestionLv: MyListView,
        headLv: MyListView,
        suggestlv: MyListView,
        situationlv: MyListView,
        fillInLv: MyListView?
    ) {
        // The shared dialog is made non-cancelable, so the back key cannot dismiss it while the
        // template loads.
        rxDialogLoading.setLoadingText("正在动态构建页面...")
        rxDialogLoading.setCancelable(false)
        // 是否显示
        if (!rxDialogLoading.isShowing()) {
            // It is shown only if it is not already showing, since another service holding the
            // same dialog may have opened it.
            rxDialogLoading.show()
        }

        dynamicFormControlService.getDynamicFormConfig(formId, object : GetDynamicFormTemplate {
            // The dialog is dismissed first, whatever the result. A null or empty map leaves every
            // section field unchanged and no adapter is built, so the screen stays empty.
            override fun getDynamicFormTemplate(parsingFormJson: Map<String, List<FormItemData>>?) {
                //是否显示
                if (rxDialogLoading.isShowing()) {
                    rxDialogLoading.dismiss()
                }
                if (MapUtils.isNotEmpty(parsingFormJson)) {
                    // Uses the same keys and casts as the local-data path, so later handlers can
                    // mutate body and head in the same way.
                    formBodyDataList = parsingFormJson!!["FormBody"] as MutableList<FormItemData>?
                    formFootDataList = parsingFormJson["FormFoot"]

                    formHeadDataList = parsingFormJson["FormHead"] as MutableList<FormItemData>?

                    formSuggestionDataList = parsingFormJson["SuggestionFoot"]
                    formSituationDataList = parsingFormJson["SituationFoot"]
                    formMessageDataList = parsingFormJson["MessageFoot"]


                    scope.launch {
                        // getServerFormTemplateJob receives this instance and the views; it runs
                        // in scope and works from the fields just assigned.
                        // (the job is the getDynamicFormTemplate extension of this service)
                        this@DynamicFormViewService.getDynamicFormTemplate(
                            contentLv,
                            suggestionLv,
                            headLv,
                            suggestlv,
                            situationlv,
                            fillInLv
                        )
                    }
                }
            }
        })
    }


    /**
     * Replays saved choices as linkage events. A head item is_outdoorverify whose selected option
     * is "否" posts OutCheckEvent(false), and a body item is_verify_dangepoint selected as "否"
     * posts DangerPointEvent. Any other selection, or none, posts nothing.
     */
    fun initHistoryData() {
        //基本信息里的情况属实
        if (
            CollectionUtils.isNotEmpty(formHeadDataList)
        ) {
            // firstOrNull takes the first item with this field name; if there is none, the head
            // check is skipped without error.
            val is_outdoorverify = formHeadDataList!!.firstOrNull {
                it.formFiledName == "is_outdoorverify"
            }
            if (ObjectUtils.isNotEmpty(is_outdoorverify)) {
                val formItemValueSingleChoice =
                    is_outdoorverify!!.formItemValueSingleChoice

                if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {

                    // The item is single choice, so only the first selected option is examined.
                    val findSelectItem = formItemValueSingleChoice!!.firstOrNull {
                        it.isSelected
                    }

                    if (findSelectItem != null) {

                        //选中项为否
                        if (findSelectItem.optionsValue == "否") {
                            //发送联动通知
                            EventBusUtils.post(
                                OutCheckEvent(false)
                            )
                        }
                    }
                }
            }
        }

        //表单信息里的情况属实
        if (
            CollectionUtils.isNotEmpty(formBodyDataList)
        ) {
            // The same check for the body. DangerPointEvent carries the item itself; when
            // controlContent is handed such an event, it reduces the body list to that one item.
            val is_verify_dangepoint = formBodyDataList!!.firstOrNull {
                it.formFiledName == "is_verify_dangepoint"
            }
            if (ObjectUtils.isNotEmpty(is_verify_dangepoint)) {
                val formItemValueSingleChoice =
                    is_verify_dangepoint!!.formItemValueSingleChoice

                if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                    //过滤选中项
                    val findSelectItem = formItemValueSingleChoice!!.firstOrNull {
                        it.isSelected
                    }
                    if (findSelectItem != null) {
                        //选中项为否
                        if (findSelectItem.optionsValue == "否") {
                            //发送联动通知
                            EventBusUtils.post(
                                DangerPointEvent(false,
                                    is_verify_dangepoint
                                )
                            )
                        }
                    }
                }
            }
        }

    }

    //基本信息配置
    fun initFormAdapter(
        formBodyLv: MyListView,
        formFootLv: MyListView?,
        formHeadLv: MyListView?,
        suggestionLv: MyListView?,
        situationlv: MyListView?,
        fillInLv: MyListView?
    ) {

        // initHistory runs before any adapter is created in this method, so its events are posted
        // while formBodyAdapter and formHeadAdapter may still be null; handlers
        // that check those adapters then skip the change.
        initHistory()

        // Each section gets a new adapter only when its list is non-empty and a view is supplied;
        // otherwise the view is hidden. The body, foot and head adapters are kept in
        // fields because the event handlers call notifyDataSetChanged on them.
        if (CollectionUtils.isNotEmpty(formHeadDataList) && formHeadLv != null) {
            formHeadAdapter =
                DynamicFormItemAdapter(mContext, formHeadDataList!!, scope)
            formHeadLv.adapter = formHeadAdapter!!
        } else {
            formHeadLv?.visibility = View.GONE
        }
        if (CollectionUtils.isNotEmpty(formBodyDataList)) {
            formBodyAdapter =
                DynamicFormItemAdapter(mContext, formBodyDataList!!, scope)
            formBodyLv.adapter = formBodyAdapter!!
        } else {
            formBodyLv.visibility = View.GONE
        }
        if (CollectionUtils.isNotEmpty(formFootDataList) && formFootLv != null) {
            formFootAdapter =
                DynamicFormItemAdapter(mContext, formFootDataList!!, scope)
            formFootLv.adapter = formFootAdapter!!
        } else {
            formFootLv?.visibility = View.GONE
        }

        // The suggestion adapter is local only, so no handler here refreshes it later.
        if (CollectionUtils.isNotEmpty(formSuggestionDataList) && suggestionLv != null) {
            val dynamicFormItemAdapter =
                DynamicFormItemAdapter(mContext, formSuggestionDataList!!, scope)
            suggestionLv.adapter = dynamicFormItemAdapter
        } else {
            suggestionLv?.visibility = View.GONE
        }

        // formMessageDataList is shown in fillInLv. Its adapter is not stored, so later changes to
        // that list, such as isRequired being forced on submit, are not refreshed from this class.
        // situationlv gets no adapter: the fill-in screen hides the situation section, which the
        // audit screens show.
        if (CollectionUtils.isNotEmpty(formMessageDataList) && fillInLv != null) {
            val dynamicFormItemAdapter =
                DynamicFormItemAdapter(mContext, formMessageDataList!!, scope)
            fillInLv.adapter = dynamicFormItemAdapter
        } else {
            fillInLv?.visibility = View.GONE
        }
    }

    /**
     * 基本信息初始化处理
     */
    fun initHistory() {
        // Like initHistoryData for the head, but it posts ObserveOrNotEvent(false, item), which
        // initHeadList uses to reduce the head list to that one item.
        if (
            CollectionUtils.isNotEmpty(formHeadDataList)
        ) {
            //基本信息里的情况属实
            val is_outdoorverify = formHeadDataList!!.firstOrNull {
                it.formFiledName == "is_outdoorverify"
            }
            if (ObjectUtils.isNotEmpty(is_outdoorverify)) {

                val formItemValueSingleChoice =
                    is_outdoorverify!!.formItemValueSingleChoice

                if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                    //过滤选中项
                    val findSelectItem = formItemValueSingleChoice!!.firstOrNull {
                        it.isSelected
                    }

                    if (findSelectItem != null) {

                        //选中项为否
                        if (findSelectItem.optionsValue == "否") {
                            //发送联动通知
                            EventBusUtils.post(
                                ObserveOrNotEvent(
                                    false,
                                    is_outdoorverify
                                )
                            )
                        }
                    }
                }
            }
        }

        //表单信息只剩一项时
        if (
            CollectionUtils.isNotEmpty(formBodyDataList)
        ) {
            // A body with exactly one item posts UnHiddenEvent(false, thatItem, null). For
            // example, a body holding only is_verify_dangepoint posts it, while a body of five
            // items posts nothing.
            if (formBodyDataList!!.size==1) {
                val firstOrNull = formBodyDataList!![0]
                //发送通知给隐患点新增
                EventBusUtils.post(UnHiddenEvent(false, firstOrNull,null))
            }
        }
    }


    /**
     * 保存数据
     */
    fun saveFormByLocal(address: String, isSubmit: Boolean) {
        //情况属实判断是否需要保存
        val is_outdoorverify = formHeadDataList?.firstOrNull {
            // Chooses the save path from the head item is_outdoorverify. If that item has no
            // options, or is missing, nothing is saved and no toast is shown.
            it.formFiledName == "is_outdoorverify"
        }
        //存在该字段
        if (ObjectUtils.isNotEmpty(is_outdoorverify)) {
            val formItemValueSingleChoice =
                is_outdoorverify!!.formItemValueSingleChoice
            //该字段有选项
            if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                val findSelectItem = formItemValueSingleChoice!!.firstOrNull {
                    it.isSelected
                }

                // Only a selected "否" takes the media-free path. "是", or no selection at all, goes
                // through saveHasMediaData.
                if (findSelectItem != null && findSelectItem.optionsValue == "否") {
                    saveNoMediaData(address, isSubmit)
                } else {
                    saveHasMediaData(address, isSubmit)
                }
            }
        }
    }

    /**
     * 没有多媒体文件时的直接保存
     */
    private fun saveNoMediaData(address: String, isSubmit: Boolean) {
        // Writes the "not verified on site" flag and the address onto the entity before either
        // upload call builds from it.
        hiddenObjEntity.set_outdoorverify(false)
        hiddenObjEntity.setConcrete_address(address)
        if (isSubmit) {
            //信息填报的必填项全部设为 true
            formMessageDataList?.forEach {
                it.isRequired = true
            }

            // If validation fails, saveIsRequired has already shown a toast for the first missing
            // item, and nothing is stored or uploaded.
            if (saveIsRequired(formMessageDataList)) {
                scope.launch {
                    // The address is stored under the formId key before the upload service is
                    // called. makeUploadData does the same, so this key always holds the last
                    // address used.
                    SharedUtils.put(formId, address)
                    //并提交
                    dynamicFormUploadService.assembleUploadInfo(
                        hiddenObjEntity,
                        formMessageDataList!!
                    )
                }
            }
        } else {
            // A temporary save skips validation entirely and hands the message section to
            // assembleSaveInfo.
            scope.launch {
                SharedUtils.put(formId, address)
                //暂存
                dynamicFormUploadService.assembleSaveInfo(hiddenObjEntity, formMessageDataList!!)
            }
        }
    }

    /**
     * 有多媒体文件的本地保存
     */
    private fun saveHasMediaData(address: String, isSubmit: Boolean) {
        //表单中含有多媒体文件
        scope.launch {

            // Runs in scope with this instance, so the job can reach the section lists and helpers
            // such as saveIsRequired and makeUploadData.
            // (the job is the saveHasMediaData extension of this service)
            this@DynamicFormViewService.saveHasMediaData(
                isSubmit,
                address
            )

        }
    }

    /**
     * 直接构造数据
     */
    internal suspend fun makeUploadData(address: String) {
        //直接构造数据
        val multimediaDataList =
            dynamicFormMultimediaService.multimediaDataBaseService.getFormMultimedia(
                formId
            )
        // makeData combines this form's media rows with all six section lists into one map keyed
        // for the ZIP; any section may be null here.
        val localMap = dynamicFormSaveLocalService.makeData(
            multimediaDataList,
            formHeadDataList,
            formFootDataList,
            formBodyDataList,
            formSuggestionDataList,
            formSituationDataList,
            formMessageDataList,
            formId
        )

        // The address is stored before the map is checked, so it is kept even when the map turns
        // out empty and nothing is uploaded.
        SharedUtils.put(formId, address)
        // Only a non-empty map reaches assembleUploadZipFile; otherwise the save ends after a log
        // line.
        if (MapUtils.isNotEmpty(localMap)) {
            // 构建保存数据的 ZIP
            dynamicFormUploadService.assembleUploadZipFile(
                localMap!!,
                hiddenObjEntity,
                address
            )
        } else {
            LogUtil.e("数据异常！")
        }
    }

    /**
     * Walks the items in order and stops at the first required item that fails, showing a toast
     * with its formItemName and returning false. For example, with A (required, type "1", empty
     * value) and B (required, type "2", nothing selected), only A is reported. Items that are not
     * required are never checked.
     */
    internal fun saveIsRequired(formDataList: List<FormItemData>?): Boolean {
        var isFormRequired = true

        //如果表单数据不为空
        if (CollectionUtils.isNotEmpty(formDataList)) {
            for (formItemData in formDataList!!) {
                //如果必填
                if (formItemData.isRequired) {
                    // formItemValueType selects the check: "1" and "6"/"7"/"8" need a non-empty
                    // formItemValueDefault, "2" needs a selected single-choice option, and "3" and
                    // "4" need a selected multiple-choice option.
                    when (formItemData.formItemValueType) {
                        //文本
                        "1" -> {
                            if (StringUtils.isEmpty(formItemData.formItemValueDefault)) {
                                isFormRequired = false
                                ToastTintUtils.info(formItemData.formItemName + "不能为空")
                                break
                            }
                        }
                        //下拉单选
                        "2" -> {
                            // A choice item whose option list is null or empty passes, because
                            // only an existing list with no selection fails.
                            var selectItem = formItemData.formItemValueSingleChoice
                            //如果选项存在
                            if (CollectionUtils.isNotEmpty(selectItem)) {
                                //过滤选中项
                                selectItem = selectItem!!.filter {
                                    it.isSelected
                                }
                                //如果选中项是空的
                                if (CollectionUtils.isEmpty(selectItem)) {
                                    //不通过
                                    isFormRequired = false
                                    ToastTintUtils.info(formItemData.formItemName + "不能为空")
                                    break
                                }
                            }
                        }
                        //下拉多选
                        "3" -> {
                            var selectItem = formItemData.formItemValueMultipleChoice
                            if (CollectionUtils.isNotEmpty(selectItem)) {
                                selectItem = selectItem!!.filter {
                                    it.isSelected
                                }
                                if (CollectionUtils.isEmpty(selectItem)) {
                                    isFormRequired = false
                                    ToastTintUtils.info(formItemData.formItemName + "不能为空")
                                    break
                                }
                            }
                        }
                        //多选框
                        "4" -> {
                            var selectItem = formItemData.formItemValueMultipleChoice
                            if (CollectionUtils.isNotEmpty(selectItem)) {
                                selectItem = selectItem!!.filter {
                                    it.isSelected
                                }
                                if (CollectionUtils.isEmpty(selectItem)) {
                                    isFormRequired = false
                                    ToastTintUtils.info(formItemData.formItemName + "不能为空")
                                    break
                                }
                            }
                        }
                        //时间选择
                        "6", "7", "8" -> {
                            // The time types keep the chosen value as text in
                            // formItemValueDefault, so they are checked like text.
                            var selectItem = formItemData.formItemValueDefault
                            if (StringUtils.isEmpty(selectItem)) {
                                isFormRequired = false
                                ToastTintUtils.info(formItemData.formItemName + "不能为空")
                                break
                            }
                        }
                        else -> {
                            // Unknown types pass. This cannot undo an earlier failure, because
                            // every failing branch breaks out of the loop first.
                            isFormRequired = true
                        }
                    }
                }
            }

        } else {
            // A null or empty list fails with one general toast, so submitting an empty message
            // section is refused.
            isFormRequired = false
            ToastTintUtils.info("表单信息为空")
        }

        return isFormRequired
    }

    /**
     * 设置隐患对象的值 ， 动态构建时设置表单数据的值
     */
    suspend fun setObjectValue(
        hiddenObjEntity: HiddenObjEntity,
        hiddenObjEntityJson: String
    ): HiddenObjEntity {
        // Suspends the caller and starts a plain thread running SetObjectValueRunnable, which
        // receives the continuation; the caller gets back whatever entity that runnable resumes
        // with. No cancellation handler is registered here, so cancelling the caller does not stop
        // the thread.
        return suspendCancellableCoroutine {
            // 在新线程中进行
            Thread(SetObjectValueTask(hiddenObjEntityJson, hiddenObjEntity,it)).start()
        }
    }

    /**
     * 把选择结果写入表单数据
     */
    fun setTextString(threatObjectResultEvent: ThreatObjectResultEvent) {
        // The event's tag is read as an index into formBodyDataList. For example, tag "3" writes
        // result into the fourth body item's formItemValueDefault, so the tag must be a decimal
        // index within the body list.
        if (ObjectUtils.isNotEmpty(threatObjectResultEvent)) {
            val resultString = threatObjectResultEvent.result
            val tag = threatObjectResultEvent.tag
            tag?.toInt()?.apply {
                val data = formBodyDataList?.get(this)
                data?.formItemValueDefault = resultString
            }
            // Only the body adapter is refreshed, and only if it has been built.
            if (formBodyAdapter != null) {
                formBodyAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * 处理最新考虑风险
     */
    fun controlRisk(controlRiskEvent: ControlRiskEvent) {
        // The foot must contain a danger_level item; first throws NoSuchElementException
        // otherwise. All selections are cleared, then exactly one option is chosen by num.
        val first = formFootDataList!!.first { formItemData ->
            formItemData.formFiledName == "danger_level"
        }
        val formItemValueMultipleChoice = first.formItemValueMultipleChoice
        if (CollectionUtils.isNotEmpty(formItemValueMultipleChoice)) {
            // These Observables have no scheduler, so each chain runs at once on this thread and
            // the clearing finishes before any option is selected.
            Observable.fromIterable(formItemValueMultipleChoice!!)
                .filter {
                    it.isSelected
                }
                .subscribe({
                    it.isSelected = false
                })

            controlRiskEvent.num
            // Thresholds: below 10 is "小型", 10 to 99 is "中型", 100 to 999 is "大型", and 1000 or more
            // is "特大型". For example, num 150 selects "大型".
            if (controlRiskEvent.num < 10) {
                Observable.fromIterable(formItemValueMultipleChoice)
                    .filter {
                        it.optionsValue == "小型"
                    }
                    .subscribe({
                        it.isSelected = true
                    })
            } else if (controlRiskEvent.num in 10..99) {
                Observable.fromIterable(formItemValueMultipleChoice)
                    .filter {
                        it.optionsValue == "中型"
                    }
                    .subscribe({
                        it.isSelected = true
                    })
            } else if (controlRiskEvent.num in 100..999) {
                Observable.fromIterable(formItemValueMultipleChoice)
                    .filter {
                        it.optionsValue == "大型"
                    }
                    .subscribe({
                        it.isSelected = true
                    })
            } else if (controlRiskEvent.num >= 1000) {
                Observable.fromIterable(formItemValueMultipleChoice)
                    .filter {
                        it.optionsValue == "特大型"
                    }
                    .subscribe({
                        it.isSelected = true
                    })
            }

            // Requires the foot adapter to exist, because the change was made on the foot list.
            formFootAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 处理规模等级
     */
    fun controlScale(controlScaleEvent: ControlScaleEvent) {
        // Works like controlRisk, but on the foot item scope_level, with thresholds that depend on
        // the hazard type in the event.
        val first =
            formFootDataList!!.first { formItemData ->
                formItemData.formFiledName == "scope_level"
            }
        val formItemValueMultipleChoice = first.formItemValueMultipleChoice

        if (CollectionUtils.isNotEmpty(formItemValueMultipleChoice)) {
            // Clearing happens before the type check, so a null or unknown type leaves no option
            // selected.
            Observable.fromIterable(formItemValueMultipleChoice!!)
                .filter {
                    it.isSelected
                }
                .subscribe({
                    it.isSelected = false
                })


            controlScaleEvent.num

            // The adapter refresh sits inside this branch, so it runs only when type is non-null.
            if (controlScaleEvent.type != null) {
                if (controlScaleEvent.type == "滑坡") {
                    // The first branch compares num directly; later branches use toInt, which
                    // truncates. For "滑坡", 9.5 is "小型" and 99.7 becomes 99, so it is "中型".
                    if (controlScaleEvent.num < 10) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "小型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num.toInt() in 10..99) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "中型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num.toInt() in 100..999) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "大型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num.toInt() in 1000..9999) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "特大型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num >= 10000) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "巨型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    }
                } else if (controlScaleEvent.type == "崩塌") {
                    // "崩塌" uses lower thresholds: below 1, then 1 to 9, 10 to 99, 100 to 999, and
                    // 1000 or more, from "小型" up to "巨型". For example, 0.5 is "小型" and 12 is "大型".
                    if (controlScaleEvent.num < 1) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "小型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num.toInt() in 1..9) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "中型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num.toInt() in 10..99) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "大型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num.toInt() in 100..999) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "特大型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num >= 1000) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "巨型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    }
                } else if (controlScaleEvent.type == "泥石流") {
                    // "泥石流" has only four levels and no "巨型": below 2, 2 to 19, 20 to 49, and 50
                    // or more. For example, 25 is "大型".
                    if (controlScaleEvent.num.toInt() < 2) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "小型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num.toInt() in 2..19) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "中型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num.toInt() in 20..49) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "大型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num >= 50) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "特大型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    }
                } else if (controlScaleEvent.type == "地面塌陷") {
                    // "地面塌陷" takes decimals. Below 0.01 is "小型", 0.01 up to 0.1 is "中型", 0.1 up
                    // to 1 is "大型", 1 up to 10 is "特大型", and 10 or more is "巨型". For
                    // example, 0.05 is "中型" and 5.3 is "特大型".
                    if (controlScaleEvent.num < 0.01) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "小型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num < 0.1) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "中型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num < 1) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "大型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num < 10) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "特大型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num >= 10) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "巨型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    }
                } else if (controlScaleEvent.type == "地面沉降") {
                    // "地面沉降" tops out at "大型": up to 1000 inclusive is "小型", above 1000 and below
                    // 10000 is "中型", and 10000 or more is "大型".
                    if (controlScaleEvent.num <= 1000) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "小型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num < 10000) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "中型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num >= 10000) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "大型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    }
                } else if (controlScaleEvent.type == "地裂缝") {
                    // "地裂缝": below 500 is "小型", 500 to 999 is "中型", 1000 to 9999 is "大型", and
                    // 10000 or more is "巨型". For example, 6000 is "大型".
                    if (controlScaleEvent.num < 500) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "小型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num.toInt() in 500..999) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "中型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    } else if (controlScaleEvent.num.toInt() in 1000..4999) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "大型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })

                    } else if (controlScaleEvent.num.toInt() in 5000..9999) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "大型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })

                    } else if (controlScaleEvent.num >= 10000) {
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .filter {
                                it.optionsValue == "巨型"
                            }
                            .subscribe({
                                it.isSelected = true
                            })
                    }
                }

                // Refreshes only the foot adapter, which shows scope_level.
                formFootAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * 规模单位
     */
    fun scaleUnit(controlScaleUnitEvent: ControlScaleUnitEvent) {
        // The body must contain a d_scope item. formTempName holds its label without a unit, so
        // each call replaces the unit suffix instead of adding another.
        val first =
            formBodyDataList!!.first { formItemData ->
                formItemData.formFiledName == "d_scope"
            }
        // On the first call, formTempName is taken from the current label. After that it is
        // reused, unless it is empty.
        if (!isEdit) {
            first.formTempName = first.formItemName
        } else {
            if (StringUtils.isEmpty(first.formTempName)) {
                first.formTempName = first.formItemName
            }
        }
        isEdit = true
        // For example, a label "规模" gets "规模(10⁴m³)" for "滑坡". A later "地裂缝" gives "规模(m)", not
        // "规模(10⁴m³)(m)". Types not listed get "(m³)".
        val unit = when (controlScaleUnitEvent.type) {
            "滑坡" -> "(10⁴m³)"
            "崩塌" -> "(10⁴m³)"
            "地面塌陷" -> "(km²)"
            "泥石流" -> "(10⁴m³)"
            "地裂缝" -> "(m)"
            "地面沉降" -> "(km²)"
            else -> {
                "(m³)"
            }
        }
        first.formItemName = (first.formTempName + unit)

        // Only the body adapter shows d_scope, so only it is refreshed.
        formBodyAdapter!!.notifyDataSetChanged()

    }

    /**
     *是否新增隐患点
     */
    fun initContentList(content_my_list_view: MyListView, unHiddenEvent: UnHiddenEvent) {
        // When observe is false, the body is reduced to the event's single item, but only once the
        // body adapter exists. When observe is true, the full body is restored from the saved
        // "all" record and is_verify_dangepoint is set to "是".
        if (!unHiddenEvent.observe) {
            if (ObjectUtils.isNotEmpty(unHiddenEvent.itemData)) {
                if (ObjectUtils.isNotEmpty(formBodyAdapter)) {
                    // The list is cleared and refilled in place, so the field keeps the same
                    // instance that was passed to formBodyAdapter.
                    formBodyDataList!!.clear()
                    formBodyDataList!!.add(unHiddenEvent.itemData!!)
                    formBodyAdapter!!.notifyDataSetChanged()
                }
            }
        } else {
            scope.launch {
                // The record stored under formId plus "all" is read here to put back the items
                // that the collapse branches removed. If there is no record, nothing changes and
                // nothing is refreshed.
                val savaLocalData = dynamicFormSaveLocalService.getSaveLocal(formId + "all")

                if (savaLocalData != null) {
                    val parsingFormJson: MutableMap<String, List<FormItemData>> =
                        savaLocalData.second
                    formBodyDataList!!.clear()
                    (parsingFormJson["FormBody"] as MutableList<FormItemData>?)?.let {
                        formBodyDataList!!.addAll(it)
                    }

                    // The restored body must contain is_verify_dangepoint; first throws
                    // NoSuchElementException otherwise.
                    val is_verify_dangepoint =
                        formBodyDataList!!.first {
                            it.formFiledName == "is_verify_dangepoint"
                        }
                    val formItemValueSingleChoice =
                        is_verify_dangepoint.formItemValueSingleChoice
                    if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                        // Every option is deselected first, then "是" is selected, so only one
                        // option stays selected.
                        Observable.fromIterable(formItemValueSingleChoice!!)
                            .filter {
                                it.isSelected
                            }.subscribe({
                                it.isSelected = false
                            })
                        Observable.fromIterable(formItemValueSingleChoice)
                            .filter { it.optionsValue == "是" }
                            .subscribe({
                                it.isSelected = true
                            })
                    }

                    // The body list was refilled in place, so refreshing formBodyAdapter
                    // is enough to show it.
                    formBodyAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     *是否没有多次，排查过
     * 控制：已排查次数
     */
    fun initContentHiddenNumList(hiddenNumEvent: HiddenNumEvent) {
        // When observe is false, known_hidden_num items are removed from the body. When observe is
        // true, the full body is restored, is_newadd_point is set to "否" and is_verify_dangepoint
        // is set to "是".
        if (!hiddenNumEvent.observe) {
            if (ObjectUtils.isNotEmpty(formBodyAdapter)) {
                val parsingFormJson =
                    formBodyDataList!!.filter {
                        it.formFiledName!="known_hidden_num"
                    }
                // The removal is applied only if something would remain. For example, [a,
                // known_hidden_num] becomes [a], while a body holding only known_hidden_num is
                // left unchanged.
                if (CollectionUtils.isNotEmpty(parsingFormJson)){
                    formBodyDataList!!.clear()
                    formBodyDataList!!.addAll(
                        parsingFormJson
                    )
                    formBodyAdapter!!.notifyDataSetChanged()
                }
            }
        } else {
            scope.launch {
                val savaLocalData = dynamicFormSaveLocalService.getSaveLocal(formId + "all")

                if (savaLocalData != null) {
                    val parsingFormJson: MutableMap<String, List<FormItemData>> =
                        savaLocalData.second
                    formBodyDataList!!.clear()
                    (parsingFormJson["FormBody"] as MutableList<FormItemData>?)?.let {
                        formBodyDataList!!.addAll(it)
                    }


                    // The restored body must contain is_newadd_point, and this variable holds that
                    // item despite its name.
                    val is_verify_dangepoint =
                        formBodyDataList!!.first {
                            it.formFiledName == "is_newadd_point"
                        }
                    val formItemValueSingleChoice =
                        is_verify_dangepoint.formItemValueSingleChoice
                    if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                        Observable.fromIterable(formItemValueSingleChoice!!)
                            .filter {
                                it.isSelected
                            }.subscribe({
                                it.isSelected = false
                            })
                        Observable.fromIterable(formItemValueSingleChoice)
                            .filter { it.optionsValue == "否" }
                            .subscribe({
                                it.isSelected = true
                            })
                    }

                    // is_verify_dangepoint must also be present, because the result of firstOrNull
                    // is dereferenced with !!.
                    val firstOrNull =
                        formBodyDataList!!.firstOrNull {
                            it.formFiledName == "is_verify_dangepoint"
                        }

                    val formItemValueSingleChoice1 =
                        firstOrNull!!.formItemValueSingleChoice
                    if (CollectionUtils.isNotEmpty(formItemValueSingleChoice1)) {
                        Observable.fromIterable(formItemValueSingleChoice1!!)
                            .filter {
                                it.isSelected
                            }.subscribe({
                                it.isSelected = false
                            })
                        Observable.fromIterable(formItemValueSingleChoice1)
                            .filter { it.optionsValue == "是" }
                            .subscribe({
                                it.isSelected = true
                            })
                    }

                    // Both choices were changed on items of the body list, so one refresh of the
                    // body adapter shows them.
                    formBodyAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     *基本信息是否没有多次，排查过
     */
    fun initHeadList(
        observeOrNotEvent: ObserveOrNotEvent,
        suggestion_my_list_view: MyListView?,
        suggestion_list_view: MyListView?
    ) {
        // When observe is true, the head is restored from the saved "all" record and
        // is_outdoorverify is set to "是". When observe is false, the head is reduced to the
        // event's item, but only once the head adapter exists.
        if (observeOrNotEvent.observe) {
            scope.launch {
                val savaLocalData = dynamicFormSaveLocalService.getSaveLocal(formId + "all")

                if (savaLocalData != null) {
                    val parsingFormJson: MutableMap<String, List<FormItemData>> =
                        savaLocalData.second

                    formHeadDataList!!.clear()
                    (parsingFormJson["FormHead"] as MutableList<FormItemData>?)?.let {
                        formHeadDataList!!.addAll(it)
                    }

                    val is_outdoorverify =
                        formHeadDataList!!.first {
                            it.formFiledName == "is_outdoorverify"
                        }
                    val formItemValueSingleChoice =
                        is_outdoorverify.formItemValueSingleChoice
                    if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                        Observable.fromIterable(formItemValueSingleChoice!!)
                            .filter {
                                it.isSelected
                            }.subscribe({
                                it.isSelected = false
                            })
                        Observable.fromIterable(formItemValueSingleChoice)
                            .filter { it.optionsValue == "是" }
                            .subscribe({
                                it.isSelected = true
                            })
                    }

                    // Restoring the head while the body holds exactly one item posts
                    // HiddenEvent(false) for the subscribers that react to that state.
                    if (formBodyDataList!!.size == 1) {
                        //发送通知给隐患点新增
                        EventBusUtils.post(HiddenEvent(false))
                    }

                    // The head adapter must exist on this path, because it is refreshed with !!.
                    formHeadAdapter!!.notifyDataSetChanged()
                } else {
                    // Without a saved "all" record, the head stays as it is and only a log line is
                    // written.
                    LogUtil.e("数据异常！")
                }
            }
        } else {
            if (ObjectUtils.isNotEmpty(observeOrNotEvent.formItemData)) {
                if (ObjectUtils.isNotEmpty(formHeadAdapter)) {
                    formHeadDataList!!.clear()
                    formHeadDataList!!.add(observeOrNotEvent.formItemData!!)
                    formHeadAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     *是否存在隐患点
     */
    fun controlContent(dangerPointEvent: DangerPointEvent) {
        // Reduces the body to the single item carried by the event and refreshes the body adapter,
        // which must already exist. A null item leaves the body unchanged.
        if (ObjectUtils.isNotEmpty(dangerPointEvent.formItemData)) {
            formBodyDataList!!.clear()
            formBodyDataList!!.add(dangerPointEvent.formItemData!!)
            formBodyAdapter!!.notifyDataSetChanged()
        } else {
            LogUtil.e("传递过来的数据为空！")
        }
    }

}
