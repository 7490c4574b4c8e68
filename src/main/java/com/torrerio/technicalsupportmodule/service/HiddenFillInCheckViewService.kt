/*
 * Builds and drives a record's check screen. It loads a dynamic form template for the record,
 * fills the template from the record's own values, and binds each form section to a list view. It
 * shows the record's downloaded pictures and videos, collapses sections according to answers
 * already given, and offers navigation to the record's location. It also submits pass or reject
 * audits, and after a successful audit it clears the cached copies and closes the activity. The
 * six form lists are shared state: getServerFormTemplate fills them, initFormAdapter binds them,
 * and initHistory, controlContent and makeData read or trim them afterwards, so initViewByForm has
 * to run first. scopeCancel ends all coroutine work, including the work handed to the helper
 * services.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.patrolmodule.adapter.DailyFragmentAdapter
import com.torrerio.sinfcloud.basecomponent.api.AddressDetailsCallBack
import com.torrerio.sinfcloud.basecomponent.entity.event.HiddenAuditResultEvent
import com.torrerio.sinfcloud.basecomponent.service.NavigationService
import com.torrerio.sinfcloud.basecomponent.utils.AddressUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetLocationUtils
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ThreadPoolManager
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.adapter.DynamicFormItemCheckAdapter
import com.torrerio.technicalsupportmodule.adapter.SelectAdapter
import com.torrerio.technicalsupportmodule.api.GetDynamicFormDownload
import com.torrerio.technicalsupportmodule.api.GetDynamicFormTemplate
import com.torrerio.technicalsupportmodule.entity.event.DangerPointEvent
import com.torrerio.technicalsupportmodule.entity.event.OutCheckEvent
import com.torrerio.technicalsupportmodule.entity.event.ShowSituationEvent
import com.torrerio.technicalsupportmodule.entity.obj.*
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import com.torrerio.technicalsupportmodule.fragment.FieldVerificationFragment
import com.torrerio.technicalsupportmodule.fragment.HiddenBasicFragment
import com.torrerio.technicalsupportmodule.service.dynamicform.DynamicFormControlService
import com.torrerio.technicalsupportmodule.service.dynamicform.DynamicFormMultimediaService
import com.torrerio.technicalsupportmodule.service.dynamicform.DynamicFormSaveLocalService
import com.torrerio.technicalsupportmodule.service.dynamicform.audit.AuditControlService
import com.torrerio.technicalsupportmodule.service.dynamicform.download.DynamicFormDownloadService
import com.torrerio.technicalsupportmodule.service.dynamicform.upload.DynamicFormConvertServerService
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import dev.utils.app.ResourceUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.lemonsoft.lemonbubble.LemonBubble

/**
 * The default rxDialogLoading is passed to several helper services, so they all show and dismiss
 * the same loading dialog. The default jsonArray reads the current location once, at construction;
 * navigation() reads the location again when called and uses jsonArray only if no fix is returned.
 */
class HiddenFillInCheckViewService(private val mContext: Context, private val activity: AppCompatActivity, private val hiddenObjEntity: HiddenObjEntity, private val hiddenType:String, private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext), private val jsonArray: JSONArray? = GetLocationUtils.getInstance()?.getCurrentLocation(mContext)) : AppService(mContext), ViewPager.OnPageChangeListener {
    /**
     * MainScope runs its coroutines on the main dispatcher. This one scope is given to the
     * multimedia, control and download services and to SelectAdapter, so scopeCancel stops their
     * work too.
     */
    val scope:CoroutineScope = MainScope()
    private val dynamicFormSaveLocalService = DynamicFormSaveLocalService(mContext)
    /**
     * The multimedia service is tied to this record's id for its whole life.
     */
    internal val dynamicFormMultimediaService = DynamicFormMultimediaService(mContext, scope, hiddenObjEntity.id,rxDialogLoading)
    private val dynamicFormControlService = DynamicFormControlService(mContext,scope,rxDialogLoading)
    private val dynamicFormDownloadService = DynamicFormDownloadService(mContext, scope)
    internal val dynamicFormConvertServerService = DynamicFormConvertServerService(mContext)
    internal val auditControlService = AuditControlService(mContext,rxDialogLoading)
    private val navigationService = NavigationService(mContext)
    val dialogViewService = DialogViewService(mContext)
    /**
     * The body adapter. It is assigned only in initFormAdapter, and only when formBodyDataList is
     * not empty; controlContent calls it later to redraw after trimming the body list.
     */
    lateinit var formBodyAdapter: DynamicFormItemCheckAdapter
    /**
     * The head adapter. initFormAdapter assigns it only when the head list is not empty and a head
     * view was given; initHistory calls it to redraw after trimming.
     */
    lateinit var formHeadAdapter: DynamicFormItemCheckAdapter

    /**
     * Head and body are typed as mutable lists because initHistory and controlContent clear and
     * refill them in place. The other sections are only read after they are loaded.
     */
    internal var formBodyDataList: MutableList<FormItemData>? = null
    internal var formFootDataList: List<FormItemData>? = null
    internal var formHeadDataList: MutableList<FormItemData>? = null
    internal var suggestionList: List<FormItemData>? = null
    internal var situationList: List<FormItemData>? = null
    internal var messageList: List<FormItemData>? = null
    /**
     * Sending message what 1 to this handler finishes the activity. sleepTime uses it to close the
     * screen after a delay.
     */
    private val handler = MyHandler(activity)

    fun initView(tvLocation: TextView, tv_second_name: TextView) {
        tvLocation.text = hiddenObjEntity.concrete_address
        // Joins the decode value in 【】 brackets with detype; for example decode "A1" and detype
        // "B" give "【A1】B".
        tv_second_name.text = "【${hiddenObjEntity.decode}】" + hiddenObjEntity.detype
    }

    fun initViewTitle(ll_pass_through_parents: LinearLayout) {
        // Only hiddenType "1" shows the pass/reject container. "2" and every other value hide it.
        when(hiddenType) {
            "1"-> ll_pass_through_parents.visibility = View.VISIBLE
            "2"-> ll_pass_through_parents.visibility = View.GONE
            else-> ll_pass_through_parents.visibility = View.GONE
        }
    }

    fun initViewByForm(headView: MyListView, bodyView: MyListView, footView: MyListView,
                        llPicParents: LinearLayout, imagePicGv: MyGridView, llVideosParents: LinearLayout,
                        videoGv: MyGridView, suggestionView: MyListView?, situationView: MyListView?,
                        messageView: MyListView?,isApprove:Boolean) {
        // An empty currentUserStatus stops everything. An error toast appears and no form or media
        // is loaded.
        if (StringUtils.isNotEmpty(hiddenObjEntity.currentUserStatus)) {
            scope.launch {
                // getServerFormTemplate starts its own async callback and returns at once, so the
                // media branch below runs without waiting for the form to be built.
                getServerFormTemplate(headView, footView, bodyView, suggestionView, situationView, messageView,isApprove)
                // Only records with isreport 1 look for a downloaded zip of pictures and videos.
                // Any other value hides both media containers.
                when (hiddenObjEntity.isreport) {
                    1 -> {
                        dynamicFormDownloadService.isExistDownloadZipFile(hiddenObjEntity.id,object :
                            GetDynamicFormDownload {
                            override fun getDynamicFormDownloadResult(multiMediaList: List<MultiMediaTable>?) {
                                // A null or empty media list leaves both media containers as they
                                // are.
                                if (CollectionUtils.isNotEmpty(multiMediaList)) {
                                    dynamicFormMultimediaService.initMultimedia(llPicParents, imagePicGv, llVideosParents, videoGv, multiMediaList!!)
                                }
                            }
                        })
                    }
                    else -> {
                        llPicParents.visibility = View.GONE
                        llVideosParents.visibility = View.GONE
                    }
                }
            }
        }else{
            ToastTintUtils.error("当前数据状态异常")
        }
    }

    private fun getServerFormTemplate(formHeadLv: MyListView?, formFootLv: MyListView?, formBodyLv: MyListView,
                                      suggestionView: MyListView?, situationView: MyListView?, messageView: MyListView?,
                                      isApprove: Boolean) {
        // The dialog cannot be cancelled while the form is built. It is shown only if it is not
        // already up, because other services share it.
        rxDialogLoading.setLoadingText("正在动态构建页面...")
        rxDialogLoading.setCancelable(false)
        if (!rxDialogLoading.isShowing){
            rxDialogLoading.show()
        }
        dynamicFormControlService.getDynamicFormConfig(hiddenObjEntity.id,object :GetDynamicFormTemplate{
            // The dialog is dismissed whatever the result. On a null or empty map nothing else
            // happens: the lists stay null and no adapter is bound.
            override fun getDynamicFormTemplate(parsingFormJson: Map<String, List<FormItemData>>?) {
                if (rxDialogLoading.isShowing){
                    rxDialogLoading.dismiss()
                }
                if (MapUtils.isNotEmpty(parsingFormJson)){
                    // Template keys map to sections: FormBody, FormFoot and FormHead, plus
                    // SuggestionFoot, SituationFoot and MessageFoot. Head and body are cast to
                    // mutable lists so they can be trimmed later.
                    formBodyDataList = parsingFormJson!!["FormBody"] as MutableList<FormItemData>?
                    formFootDataList = parsingFormJson["FormFoot"]
                    formHeadDataList = parsingFormJson["FormHead"] as MutableList<FormItemData>?
                    suggestionList = parsingFormJson["SuggestionFoot"]
                    situationList = parsingFormJson["SituationFoot"]
                    messageList = parsingFormJson["MessageFoot"]
                    // The raw template lists are handed to the converter together with the record.
                    // Each field is then replaced by the converted list under a different set of
                    // map keys, such as "formHeadDataList".
                    scope.launch {
                        val map = dynamicFormConvertServerService.serverObjectToDynamicForm(hiddenObjEntity,
                            formHeadDataList, formFootDataList, formBodyDataList, suggestionList, situationList,
                            messageList)
                        formHeadDataList = map["formHeadDataList"] as MutableList<FormItemData>?
                        formFootDataList = map["formFootDataList"]
                        formBodyDataList = map["formBodyDataList"] as MutableList<FormItemData>?
                        suggestionList = map["suggestionList"]
                        situationList = map["situationList"]
                        messageList = map["messageList"]
                        // Adapters are bound only after conversion, so the views show the record's
                        // values and not the bare template.
                        initFormAdapter(formHeadLv, formFootLv, formBodyLv, suggestionView, situationView,
                            messageView, isApprove)
                    }
                }
            }
        })
    }

    /**
     * Binds each non-empty section to a DynamicFormItemCheckAdapter and hides the view of each
     * empty section. The head and body adapters are kept for later redraws. It ends with
     * initHistory, which may trim sections once they are bound.
     */
    internal fun initFormAdapter(formHeadLv: MyListView?, formFootLv: MyListView?, formBodyLv: MyListView,
                                 suggestionView: MyListView?, situationView: MyListView?, messageView: MyListView?,
                                 isApprove: Boolean) {
        // The head, foot, suggestion, situation and message views are optional. A null view with
        // data is skipped, and a null view with no data is ignored by the safe call.
        if (CollectionUtils.isNotEmpty(formHeadDataList) && formHeadLv != null) {
            formHeadAdapter = DynamicFormItemCheckAdapter(mContext, formHeadDataList!!)
            formHeadLv.adapter = formHeadAdapter
        } else {
            formHeadLv?.visibility = View.GONE
        }
        if (CollectionUtils.isNotEmpty(formBodyDataList)) {
            formBodyAdapter = DynamicFormItemCheckAdapter(mContext, formBodyDataList!!)
            formBodyLv.adapter = formBodyAdapter
        } else {
            formBodyLv.visibility = View.GONE
        }
        if (CollectionUtils.isNotEmpty(formFootDataList) && formFootLv != null) {
            DynamicFormItemCheckAdapter(mContext, formFootDataList!!).also { formFootLv.adapter = it }
        } else {
            formFootLv?.visibility = View.GONE
        }
        if (CollectionUtils.isNotEmpty(suggestionList)) {
            val suggestionListFootAdapter =
                DynamicFormItemCheckAdapter(mContext, suggestionList!!).also { suggestionView?.adapter = it }
        } else {
            suggestionView?.visibility = View.GONE
        }
        // Situation rules. In approve mode, division level 3 gets an editable SelectAdapter over
        // the full list. Other levels see only the items that already have a value. If the user's
        // divisions are null, nothing is bound or hidden. Outside approve mode, status "已填报" hides
        // the section; otherwise it uses the same filter by value.
        if (CollectionUtils.isNotEmpty(situationList)) {
            if (isApprove){
                val userDivisions = UserDivisionsUtils.getInstance()?.getUserDivisions(mContext)
                if (null != userDivisions ){
                    val divisionLevel = UserDivisionsUtils.getInstance()?.getDivisionLevel(userDivisions.level)
                    if (divisionLevel ==3){
                        val dynamicFormItemAdapter =
                            SelectAdapter(mContext, situationList!!,scope).also { situationView?.adapter = it }
                    }else{
                        // Keeps only the items whose formItemValueDefault is non-empty. For
                        // defaults "", "x" and null, only the "x" item is shown. If none remain,
                        // the view is hidden. ShowSituationEvent(true) is posted only when
                        // something is shown.
                        val situationListData = situationList!!.filter { StringUtils.isNotEmpty(it.formItemValueDefault) }
                        if (CollectionUtils.isNotEmpty(situationListData)){
                            EventBusUtils.post(ShowSituationEvent(true))
                            val situationListFootAdapter =
                                DynamicFormItemCheckAdapter(mContext, situationListData).also { situationView?.adapter = it }
                            situationView?.visibility = View.VISIBLE
                        }else{
                            situationView?.visibility = View.GONE
                        }
                    }
                }
            }else{
                // Any status other than "已填报" shows the items that already have a value. "已填报"
                // hides the section.
                if (hiddenObjEntity.currentUserStatus != "已填报"){
                    val situationListData = situationList!!.filter { StringUtils.isNotEmpty(it.formItemValueDefault) }
                    if (CollectionUtils.isNotEmpty(situationListData)){
                        EventBusUtils.post(ShowSituationEvent(true))
                        val situationListFootAdapter =
                            DynamicFormItemCheckAdapter(mContext, situationListData).also { situationView?.adapter = it }
                        situationView?.visibility = View.VISIBLE
                    }else{
                        situationView?.visibility = View.GONE
                    }
                }else{
                    situationView?.visibility = View.GONE
                }
            }
        } else {
            situationView?.visibility = View.GONE
        }
        if (CollectionUtils.isNotEmpty(messageList)) {
            val messageListFootAdapter =
                DynamicFormItemCheckAdapter(mContext, messageList!!).also { messageView?.adapter = it }
        } else {
            messageView?.visibility = View.GONE
        }
        // This has to come after the adapters are assigned, because initHistory redraws through
        // the head adapter.
        initHistory()
    }

    /**
     * Looks up "is_outdoorverify" in the head list and "is_verify_dangepoint" in the body list.
     * Only the first selected option of each is checked. When that option is "否", the head shrinks
     * to just that item and OutCheckEvent(false) is posted; for the body, only a DangerPointEvent
     * is posted.
     */
    fun initHistory() {
        //历史数据存在，填报进行是否已访数据对比
        (if (CollectionUtils.isNotEmpty(formHeadDataList)){
            //先走表头数据
            formHeadDataList!!.let { list->list.firstOrNull{it.formFiledName == "is_outdoorverify"} }
        } else {
            null
        })?.let { itemData->
            if (ObjectUtils.isNotEmpty(itemData)){
                itemData.formItemValueSingleChoice?.let {
                    if (CollectionUtils.isNotEmpty(it)){
                        // If several options are selected, only the first counts. If none is
                        // selected, the result is null and nothing changes.
                        val select = it.filter { select -> select.isSelected }.getOrNull(0)
                        if (null != select && select.optionsValue == "否"){
                            // Clears the head list and puts back only the "is_outdoorverify" item,
                            // so the head section shows that single question.
                            formHeadDataList!!.clear()
                            formHeadDataList!!.add(itemData)
                            formHeadAdapter.notifyDataSetChanged()
                            EventBusUtils.post(OutCheckEvent(false))
                        }
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(formBodyDataList)){
            formBodyDataList!!.let {it2-> it2.firstOrNull { it.formFiledName == "is_verify_dangepoint" } }?.let { itemData->
                if (ObjectUtils.isNotEmpty(itemData)){
                    itemData.formItemValueSingleChoice?.let {
                        if (CollectionUtils.isNotEmpty(it)){
                            val select = it.filter { select -> select.isSelected }.getOrNull(0)
                            if (null != select && select.optionsValue == "否"){
                                // The body is not trimmed here. DangerPointEvent carries the item,
                                // and controlContent does the trimming when it receives such an
                                // event.
                                EventBusUtils.post(DangerPointEvent(false,itemData))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reduces the body list to the event's single item and redraws the body adapter. The body list
     * must be non-null, and the body adapter bound, before this is called. An empty item is only
     * logged.
     */
    fun controlContent(dangerPointEvent:DangerPointEvent){
        if (ObjectUtils.isNotEmpty(dangerPointEvent.formItemData)){
            formBodyDataList!!.clear()
            formBodyDataList!!.add(dangerPointEvent.formItemData)
            formBodyAdapter.notifyDataSetChanged()
        }else{
            LogUtil.e("传递过来的数据为空！")
        }
    }

    /**
     * Checks run in a fixed order: network, then x and y both above zero, then the current
     * location (or jsonArray if none), then the parsed list. Each failure shows its own error
     * toast. On success, x and y are reverse-geocoded, and the navigation popup opens with the
     * returned address.
     */
    fun navigation() {
        if (NetworkUtil.isConnected(mContext)){
            if (hiddenObjEntity.x > 0 && hiddenObjEntity.y > 0){
                val jsonArray = GetLocationUtils.getInstance()?.getCurrentLocation(mContext) ?: this.jsonArray
                if (null != jsonArray && jsonArray.size > 0){
                    // The location array goes through a JSON string and comes back as a list of
                    // doubles. Elements 0 and 1 are read below, so at least two values are needed.
                    val toJsonArray = FastJsonUtils.jsonToList(jsonArray.toJSONString()) as List<Double>
                    if (CollectionUtils.isNotEmpty(toJsonArray)){
                        AddressUtils.getReverseGeography(hiddenObjEntity.x,hiddenObjEntity.y,object : AddressDetailsCallBack {
                            override fun detailAddress(triple: Triple<String, JSONObject, JSONObject>?) {
                                if (null != triple){
                                    // Location element 1 is passed before element 0. y is passed
                                    // before x, and triple.first is passed as the address text.
                                    navigationService.initNavigationPop(toJsonArray[1], toJsonArray[0], "", hiddenObjEntity.y,
                                        hiddenObjEntity.x, triple.first)
                                }else{
                                    ToastTintUtils.error(false,"逆地理编码获取失败，无法导航",1);
                                }
                            }
                        })
                    }else{
                        ToastTintUtils.error("无法获取到位置信息，无法导航");
                    }
                }else{
                    ToastTintUtils.error("无法获取到位置信息，无法导航");
                }
            }else{
                ToastTintUtils.error("当前隐患点空间数据异常，无法导航");
            }
        }else{
            ToastTintUtils.error("当前处于离线状态，无法导航");
        }
    }

    /**
     * description 组装审核请求并提交到服务器
     * */
    fun auditPassThroughOrTurnDown(hiddenObjEntityJson:String?,requestType:Int,opinion:String?,level:String?){
        // Submission needs non-empty JSON and non-null user divisions; otherwise nothing is sent
        // and nothing is shown. A division level other than 3 submits the JSON as given. Level 3
        // with requestType 1 first goes through makeData, and a null result (a validation toast
        // was already shown) cancels the submission.
        scope.launch{
            if (StringUtils.isNotEmpty(hiddenObjEntityJson)){
                val userDivisions = UserDivisionsUtils.getInstance()?.getUserDivisions(mContext)
                if (null != userDivisions){
                    val divisionLevel = UserDivisionsUtils.getInstance()?.getDivisionLevel(userDivisions.level)
                    if (3 != divisionLevel){
                        val assembleAuditRequest = auditControlService.assembleAuditRequest(hiddenObjEntityJson!!, hiddenObjEntity.id, opinion, level)
                        auditControlService.auditRequestToServer(assembleAuditRequest, requestType)
                    }else{
                        val finalJson = if (requestType == 1){ makeData(hiddenObjEntityJson) }else{ hiddenObjEntityJson }
                        if (StringUtils.isNotEmpty(finalJson)){
                            val assembleAuditRequest = auditControlService.assembleAuditRequest(finalJson!!, hiddenObjEntity.id, opinion, level)
                            auditControlService.auditRequestToServer(assembleAuditRequest, requestType)
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the JSON into a HiddenObjEntity and walks the situation items with formItemNameCheck
     * set, writing each one onto the entity by formItemValueType. It returns null after a toast on
     * the first missing input. If situationList is empty, the entity is re-serialized without
     * changes.
     */
    fun makeData(hiddenObjEntityJson:String?):String?{
        val hiddenObjEntityOjj = GsonUtils.stringToBean(hiddenObjEntityJson, HiddenObjEntity::class.java)
        if (CollectionUtils.isNotEmpty(situationList)){
            // Only items with formItemNameCheck true count. If none are checked, the toast
            // "请选择防灾落实情况！" is shown and null is returned.
            situationList?.filter { it.formItemNameCheck }?.let {
                if (CollectionUtils.isNotEmpty(it)){
                    for (select in it){
                        if (ObjectUtils.isNotEmpty(select)){
                            when(select.formItemValueType){
                                "4"-> { //可能有多选
                                    // Type "4" is a multiple choice. The option list must be
                                    // non-empty, and at least one option must be selected.
                                    if (CollectionUtils.isNotEmpty(select.formItemValueMultipleChoice)){
                                        val filter = select.formItemValueMultipleChoice?.filter { it.isSelected }
                                        if (CollectionUtils.isNotEmpty(filter)){
                                            // Selected values are joined with a trailing comma
                                            // each; selecting A and C writes "A,C," into
                                            // _warehousing.
                                            var inStr = ""
                                            if (filter != null) {
                                                for (index in filter) {
                                                    inStr += index.optionsValue + ","
                                                }
                                            }
                                            hiddenObjEntityOjj._warehousing = inStr
                                        }else{
                                            ToastUtil.show("请选择入库内容！")
                                            return null
                                        }
                                    }else{
                                        ToastUtil.show("数据异常请联系管理员！")
                                        return null
                                    }
                                }
                                "1"->{ //输入类型
                                    // Type "1" is a text input. An empty value, or the placeholder
                                    // "请输入" left unchanged, is rejected.
                                    if (StringUtils.isNotEmpty(select.formItemValueDefault) && select.formItemValueDefault != "请输入"){
                                        // formFiledName "others" goes to others. Any other name
                                        // goes to str_handover.
                                        if (select.formFiledName == "others") hiddenObjEntityOjj.others = select.formItemValueDefault!! else hiddenObjEntityOjj.str_handover = select.formItemValueDefault!!
                                    }else{
                                        if (select.formFiledName == "others") ToastUtil.show("请选输入其他情况！") else ToastUtil.show("请选输入移交情况！")
                                        return null
                                    }
                                }
                                "2"-> hiddenObjEntityOjj._focus = true
                            }
                        }else{ToastUtil.show("请选择防灾落实情况！");return null}
                    }
                }else{
                    ToastUtil.show("请选择防灾落实情况！")
                    return null
                }
            }
        }
        return GsonUtils.toJsonString(hiddenObjEntityOjj)
    }


    /**
     * auditType 0 (reject) and 1 (pass) do the same work with different bubble text. Both delete
     * the record's two cache entries for the current user, then show a 1.5-second success bubble
     * and finish the activity. Other auditType values do nothing.
     */
    fun auditOperateResult(hiddenAuditResultEvent: HiddenAuditResultEvent){
        when(hiddenAuditResultEvent.auditType){
            0-> { //退回成功后执行的内容
                HiExecutor.execute(9, object :HiExecutor.Callable<Boolean>(){
                    override fun onBackground(): Boolean {
                        val userName = SharedUtils.getString("userName")
                        // Cache keys are the record id followed by the stored userName, and the
                        // record id followed by "all" and then userName.
                        HiStorage.deleteCache(hiddenObjEntity.id+userName)
                        HiStorage.deleteCache(hiddenObjEntity.id + "all"+userName)
                        return true
                    }

                    override fun onCompleted(t: Boolean?) {
                        t?.let {
                            if (it) {
                                LemonBubble.showRight(mContext,"驳回成功", 1500)
                                // The 1500 ms delay matches the bubble's duration, so the activity
                                // closes as the bubble ends.
                                sleepTime(1500L,1)
                            }
                        }
                    }
                })
            }
            1-> { //通过成功后执行的内容
                HiExecutor.execute(9, object :HiExecutor.Callable<Boolean>(){
                    override fun onBackground(): Boolean {
                        val userName = SharedUtils.getString("userName")
                        HiStorage.deleteCache(hiddenObjEntity.id+userName)
                        HiStorage.deleteCache(hiddenObjEntity.id + "all"+userName)
                        return true
                    }

                    override fun onCompleted(t: Boolean?) {
                        t?.let {
                            if (it) {
                                LemonBubble.showRight(mContext,"审批成功", 1500)
                                sleepTime(1500L,1)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Handler() with no arguments binds to the Looper of the thread that builds it. Here that is
     * the thread constructing this service. Only what 1 is handled, and it finishes the activity.
     */
    private class MyHandler(val activity: AppCompatActivity): Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                1-> {
                    activity.finish()
                }
            }
        }
    }

    /**
     * A pool thread sleeps for the delay and then sends the message. If the sleep is interrupted,
     * the message is never sent and the activity stays open.
     */
    private fun sleepTime(time: Long,what:Int) {
        ThreadPoolManager.executeTask(Runnable {
            try {
                Thread.sleep(time)
                handler.sendEmptyMessage(what)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        })
    }

    /**
     * After cancel, this scope cannot launch again, and neither can the helper services that share
     * it.
     */
    fun scopeCancel(){
        scope.cancel()
    }

    /**
     * The tab title views and underline views are stored so that page changes can restyle them.
     * They are null until initTableLayout runs.
     */
    var tvBasicInfo:TextView? = null
    var tvFieldVerification:TextView? = null
    var viewBasic:View? = null
    var viewField:View? = null

    /**
     * Page 0 is the basic-info fragment and page 1 is field verification, matching the indices in
     * onPageSelected. An offscreen limit of 2 keeps both pages alive, and setNoScroll(false)
     * allows swiping between them.
     */
    fun initTableLayout(mViewPager:NoScrollViewPager, fragmentManager:FragmentManager,
                         tv_basic_info: TextView, view_basic:View, tv_field_verification:TextView, view_field:View
    ) {
        tvBasicInfo = tv_basic_info
        viewBasic = view_basic
        tvFieldVerification = tv_field_verification
        viewField = view_field
        // DailyFragmentAdapter takes AppFragment pages
        val fragments: MutableList<com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment> = ArrayList()
        fragments.add(HiddenBasicFragment())
        fragments.add(FieldVerificationFragment())
        mViewPager.setNoScroll(false)
        val mAdapter = DailyFragmentAdapter(fragmentManager, fragments)
        mViewPager.setAdapter(mAdapter)
        mViewPager.addOnPageChangeListener(this)
        mViewPager.setOffscreenPageLimit(2)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Highlights the tab for the selected page. Positions other than 0 and 1 change nothing.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                initTitleView(tvBasicInfo,viewBasic)
            }
            1 -> {
                initTitleView(tvFieldVerification,viewField)
            }
        }
    }

    /**
     * Resets both tabs to the grey style first, then turns the given text and view blue. Passing
     * nulls leaves both tabs grey.
     */
    fun initTitleView(textView: TextView?,view: View?) {
        tvBasicInfo?.setTextColor(ResourceUtils.getColorStateList(com.torrerio.setting.R.color.black_title_text_color))
        viewBasic?.background = ResourceUtils.getDrawable(R.drawable.background_grey_border)
        tvFieldVerification?.setTextColor(ResourceUtils.getColor(R.color.text_black_color))
        viewField?.background = ResourceUtils.getDrawable(R.drawable.background_grey_border)
        textView?.setTextColor(ResourceUtils.getColor(R.color.text_blue_color))
        view?.background = ResourceUtils.getDrawable(R.drawable.background_blue_border)
    }
}
