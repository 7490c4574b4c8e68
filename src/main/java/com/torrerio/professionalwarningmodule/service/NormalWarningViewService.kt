/*
 * Drives a paged list of professional monitoring warnings inside a SmartRefreshLayout, with the
 * query filter built from the warning level and date passed in. initView binds the adapter, seeds
 * the filters on NormalWarningControlService and NormalElementFilterService, and runs the first
 * query. initViewEvent must also be called so that pull-to-refresh and load-more reset or advance
 * pageNo before they query again. Results come back through the callbacks implemented here, which
 * replace or extend the shared backing list depending on pageNo, write the title count and end
 * both refresh animations. Follow changes go out through AttentionUtils and return as attention
 * events that patch matching rows in place, and tapping a row in the Two list fetches the full
 * record before opening the details screen.
 */
package com.torrerio.professionalwarningmodule.service

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData
import com.torrerio.professionalwarningmodule.activity.NormalWarningDetailsActivity
import com.torrerio.professionalwarningmodule.activity.NormalWarningDetailsTwoActivity
import com.torrerio.professionalwarningmodule.adapter.NormalProfessionalWarningAdapter
import com.torrerio.professionalwarningmodule.adapter.NormalProfessionalWarningAdapterTwo
import com.torrerio.professionalwarningmodule.api.GetProfessionalWarningResult
import com.torrerio.professionalwarningmodule.api.GetProfessionalWarningResultTwo
import com.torrerio.professionalwarningmodule.entity.event.ListFollowEvent
import com.torrerio.professionalwarningmodule.entity.event.ListFollowEventTwo
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfo
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfoTwo
import com.torrerio.publicfiltermodule.api.GetFilterResultData
import com.torrerio.publicfiltermodule.service.NormalElementFilterService
import com.torrerio.sinfcloud.basecomponent.api.GetFollowList
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEventTwo
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.FollowServiceTwo
import com.torrerio.sinfcloud.basecomponent.utils.AttentionUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import java.io.Serializable

/**
 * 当前预警视图
 */
class NormalWarningViewService(
    private val mContext: Context,
    private val smartRefreshLayout: SmartRefreshLayout,
    private var tvTitleNumber: TextView,
    private val listView: ListView,
    private val warningLevel: String?,
    private val warningDate: String?
) : AppService(mContext), GetTableFieldData, GetFilterResultData, GetProfessionalWarningResult, GetProfessionalWarningResultTwo {
    //图层结构数据
    var schemaInfoData: SchemaInfoData? = null
    /**
     * Shown only while initProfessionalWarningInfoPost is waiting for its response, and dismissed
     * in both the error callback and the success callback.
     */
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)

    //图层属性结构过滤条件
    private var attFilter: String? = null

    //列表类型：0使用ProfessionalWarningInfo，1使用ProfessionalWarningInfoTwo
    private val type = 1

    //每页的条数
    private val pageSize = 10

    //当前页码
    private var pageNo = 1

    //  数据list
    private val monitorPointDataList: MutableList<ProfessionalWarningInfo> = ArrayList()
    /**
     * The adapter holds this same list instance, so the callbacks change the list in place and
     * then call notifyDataSetChanged. The list is never replaced with a new one.
     */
    private val professionalWarningAdapter = NormalProfessionalWarningAdapter(mContext, monitorPointDataList)

    //  数据list
    private val monitorPointDataListTwo: MutableList<ProfessionalWarningInfoTwo> = ArrayList()
    /**
     * Same pairing for the Two rows: the Two result and attention callbacks change this list, and
     * this adapter shows it.
     */
    private val professionalWarningAdapterTwo = NormalProfessionalWarningAdapterTwo(mContext, monitorPointDataListTwo)

    //通过传过来的月份和预警等级查询
    private val professionalWarningControlService: NormalWarningControlService = NormalWarningControlService(mContext)

    //关注的service
    val followService: FollowService = FollowService(mContext)
    //关注的service
    val followServiceTwo: FollowServiceTwo = FollowServiceTwo(mContext)

    //筛选条件来源
    val elementFilterService: NormalElementFilterService = NormalElementFilterService(mContext, this)

    //初始化视图
    fun initView() {
        // type is fixed, and the same value chooses the query method in getQueryServer. The
        // adapter bound here, the list the result callback fills and the query that runs must
        // therefore always match.
        if (type == 0) {
            listView.adapter = professionalWarningAdapter
        } else if (type == 1) {
            listView.adapter = professionalWarningAdapterTwo
        }
        // For example, warningLevel "1,2" with a non-empty warningDate gives "WarningGrade in
        // (1,2) and " followed by the date text as it stands. The date is used as a ready-made
        // condition, not as a value.
        if (StringUtils.isNotEmpty(warningLevel) && StringUtils.isNotEmpty(warningDate)) {
            //预警等级和预警时间的filters
            attFilter = "WarningGrade in ($warningLevel) and $warningDate"
            // The branch has already checked that both values are not empty, so toString gives
            // their text and never "null".
            professionalWarningControlService.warningCode = warningLevel.toString()
            professionalWarningControlService.startTime = warningDate.toString()
        } else if (StringUtils.isNotEmpty(warningLevel) && StringUtils.isEmpty(warningDate)) {
            //预警等级的filters
            attFilter = "WarningGrade in ($warningLevel)"
            professionalWarningControlService.warningCode = warningLevel.toString()
        } else if (StringUtils.isEmpty(warningLevel) && StringUtils.isNotEmpty(warningDate)) {
            //时间的filters
            attFilter = warningDate
            // attFilter was just set to warningDate, so startTime gets the date text and no
            // WarningGrade clause is added. If both inputs are empty, no branch runs and attFilter
            // stays null.
            professionalWarningControlService.startTime = attFilter.toString()
        }
        // These two checks are separate from the branches above, so the element filter gets each
        // value that is present on its own, whatever the other one holds.
        if (StringUtils.isNotEmpty(warningDate)) {
            elementFilterService.time = warningDate
        }
        if (StringUtils.isNotEmpty(warningLevel)) {
            elementFilterService.warningCode = warningLevel.toString()
        }
        // The first load passes isLoading true. The refresh and load-more listeners pass false.
        getQueryServer(true)
    }


    //initViewEvent
    fun initViewEvent() {
        //刷新
        smartRefreshLayout.setOnRefreshListener {
            //刷新的时候查询页码变为1
            pageNo = 1
            // pageNo must be reset before the query, because the result callbacks look at pageNo
            // == 1 to decide whether to clear the list or add to it.
            getQueryServer(false)
        }
        //加载
        smartRefreshLayout.setOnLoadMoreListener {
            //加载的时候查询页码加1
            pageNo++
            getQueryServer(false)
        }
    }

    //获取查询服务
    private fun getQueryServer(isLoading: Boolean) {
        // getQueryServer always queries the page now stored in pageNo. The type-0 path sends
        // attFilter, and the type-1 path sends the whole element filter service.
        if (type == 0) {
            professionalWarningControlService.getServerByCurrentWarning(pageSize, pageNo, attFilter, isLoading, this)
        } else if (type == 1) {
            professionalWarningControlService.getServerByCurrentWarningTwo(pageSize, pageNo, elementFilterService, isLoading, this)
        }
    }

    //----------------------------------------------图层结构数据的回调----------------------------------------------
    override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
        // The stored schema is later passed as the "schemaInfoData" extra to both details screens.
        // The query that follows uses the current pageNo.
        this.schemaInfoData = schemaInfoData
        //查询服务
        getQueryServer(true)
    }

    //----------------------------------------------筛选条件回调----------------------------------------------
    override fun getFilterResultData(titleFilterData: TitleFilterData) {
        // Logs the returned filter object as JSON before it is used.
        LogPrintUtils.jsonTag("筛选对象返回", GsonUtils.beanToString(titleFilterData))
        //筛选条件返回
        attFilter = if (ObjectUtils.isNotEmpty(titleFilterData)) {
            // A missing filter object and an empty filter string both end up as null.
            if (StringUtils.isNotEmpty(titleFilterData.attFilter)) {
                titleFilterData.attFilter.toString()
            } else null
        } else null
        //查询页码变为1
        pageNo = 1
        // A new filter always starts again at page 1, so its results replace the old rows and are
        // not added to them.
        getQueryServer(true)
    }


    //----------------------------------------------当前预警数据回调----------------------------------------------
    override fun getCurrentWarningResultData(currentWarningDataList: List<ProfessionalWarningInfo>?) {
        //跳转详情
        listView.onItemClickListener = AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            //跳转详情页面
            val monitoringPointsData = monitorPointDataList[position]
            // ------------------------------跳转到详情------------------------------
            val intent = Intent(mContext, NormalWarningDetailsActivity::class.java)
            // 1，预警实例
            intent.putExtra("monitoringPointsData", monitoringPointsData as Serializable)
            // 2，图层表结构数据
            intent.putExtra("schemaInfoData", schemaInfoData as Serializable?)
            // schemaInfoData is still null if getTableFieldData has not run yet. The nullable cast
            // lets the intent carry that null.
            mContext.startActivity(intent)
        }
        // Paging trace: on a refresh, pageNo is 1 and ten rows replace the list. On load-more,
        // pageNo becomes 2 and its rows are added after the first ten.
        if (CollectionUtils.isNotEmpty(currentWarningDataList)) {
            if (pageNo == 1) {
                //当页码为1时，清空数据
                monitorPointDataList.clear()
                monitorPointDataList.addAll(currentWarningDataList!!)
                professionalWarningAdapter.notifyDataSetChanged()
            } else {
                monitorPointDataList.addAll(currentWarningDataList!!)
                professionalWarningAdapter.notifyDataSetChanged()
            }
        } else {
            // An empty first page clears the list, so rows from an earlier filter go away. An
            // empty later page leaves the list as it is, steps pageNo back and shows a toast.
            if (pageNo == 1) {
                monitorPointDataList.clear()
                professionalWarningAdapter.notifyDataSetChanged()
                ToastUtil.show("暂无数据")
            } else {
                pageNo -= 1
                ToastUtil.show("没有更多数据了")
            }
        }
        // Both finish calls run on every path, because the callback cannot tell whether a refresh
        // or a load-more started the query.
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    //----------------------------------------------当前预警数据回调（Two）----------------------------------------------
    override fun getCurrentWarningResultDataTwo(currentWarningDataList: List<ProfessionalWarningInfoTwo>?) {
        // Prints the raw result list to standard output before it is handled.
        println(currentWarningDataList)
        //跳转详情
        listView.onItemClickListener = AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            //跳转详情页面
            val monitoringPointsData = monitorPointDataListTwo[position]
            // 查询详情后跳转
            initProfessionalWarningInfoPost(monitoringPointsData)
        }
        // Follows the same replace, append and empty rules as the type-0 callback, but on the Two
        // list and adapter.
        if (CollectionUtils.isNotEmpty(currentWarningDataList)) {
            if (pageNo == 1) {
                //当页码为1时，清空数据
                monitorPointDataListTwo.clear()
                monitorPointDataListTwo.addAll(currentWarningDataList!!)
                professionalWarningAdapterTwo.notifyDataSetChanged()
            } else {
                monitorPointDataListTwo.addAll(currentWarningDataList!!)
                professionalWarningAdapterTwo.notifyDataSetChanged()
            }
        } else {
            if (pageNo == 1) {
                monitorPointDataListTwo.clear()
                professionalWarningAdapterTwo.notifyDataSetChanged()
                ToastUtil.show("暂无数据")
            } else {
                pageNo -= 1
                ToastUtil.show("没有更多数据了")
            }
        }
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    /**
     * Both title callbacks write the same label with the count given by the query.
     */
    override fun writeTvTitleNumber(number: Int) {
        tvTitleNumber.text = "专业监测预警($number)"
    }

    override fun writeTvTitleNumberTwo(number: Int) {
        tvTitleNumber.text = "专业监测预警($number)"
    }

    //关注信息的回调
    fun getAttentionInfoEventResult(attentionInfoEvent: AttentionInfoEvent) {
        // attentionType 0 and 1 are handled below. Any other value changes nothing.
        when (attentionInfoEvent.attentionType) {
            //取消关注
            0 -> {
                if (StringUtils.isNotEmpty(attentionInfoEvent.dataId)) {
                    //在当前预警列表中找一下是否有对应的事件
                    val filter = monitorPointDataList.filter {
                        it._id == attentionInfoEvent.dataId
                    }
                    if (filter.isNotEmpty()) {
                        for (item in filter) {
                            // Trace: when isOrNot is true, every matching row's isAttention
                            // becomes false. The adapter is refreshed only if at least one row
                            // matched.
                            item.isAttention = !attentionInfoEvent.isOrNot
                        }
                        professionalWarningAdapter.notifyDataSetChanged()
                    }
                }
            }
            //添加关注
            1 -> {
                if (StringUtils.isNotEmpty(attentionInfoEvent.dataId)) {
                    //在当前预警列表中找一下是否有对应的事件
                    val filter = monitorPointDataList.filter { it._id == attentionInfoEvent.dataId }

                    if (filter.isNotEmpty()) {
                        for (item in filter) {
                            item.isAttention = attentionInfoEvent.isOrNot
                            // The staffAttentionId set here is what followOrNot sends later when
                            // this row is unfollowed. Without followInfo the id is set to null.
                            item.staffAttentionId = if (ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)) {
                                attentionInfoEvent.followInfo!!.staffAttentionId
                            } else null
                        }
                        professionalWarningAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    //点击了关注 取消关注 事件
    fun followOrNot(listFollowEvent: ListFollowEvent) {
        if (ObjectUtils.isNotEmpty(listFollowEvent)) {
            // 0 cancels and any other value adds. The cancel call needs the row's
            // staffAttentionId, while the add call needs only _id.
            if (listFollowEvent.attentionType == 0) {
                //取消关注
                AttentionUtils.cancelAttention(
                    "4",
                    listFollowEvent.professionalWarningInfo.staffAttentionId,
                    listFollowEvent.professionalWarningInfo._id,
                    followService
                )
            } else {
                //支持关注
                AttentionUtils.addAttention(
                    "4",
                    listFollowEvent.professionalWarningInfo._id,
                    followService
                )
            }
        }
    }

    //点击了关注 取消关注 事件（Two）
    fun followOrNotTwo(listFollowEventTwo: ListFollowEventTwo) {
        if (ObjectUtils.isNotEmpty(listFollowEventTwo)) {
            // The Two rows send warningEventId as the data id, and getAttentionInfoEventResultTwo
            // matches on that same field.
            if (listFollowEventTwo.attentionType == 0) {
                //取消关注
                AttentionUtils.cancelAttentionTwo(
                    "4",
                    listFollowEventTwo.professionalWarningInfo.staffAttentionId,
                    listFollowEventTwo.professionalWarningInfo.warningEventId,
                    followServiceTwo
                )
            } else {
                //支持关注
                AttentionUtils.addAttentionTwo(
                    "4",
                    listFollowEventTwo.professionalWarningInfo.warningEventId,
                    followServiceTwo
                )
            }
        }
    }

    //关注信息的回调（Two）
    fun getAttentionInfoEventResultTwo(attentionInfoEvent: AttentionInfoEventTwo) {
        when (attentionInfoEvent.attentionType) {
            //取消关注
            0 -> {
                if (StringUtils.isNotEmpty(attentionInfoEvent.dataId)) {
                    //在当前预警列表中找一下是否有对应的事件
                    val filter = monitorPointDataListTwo.filter {
                        it.warningEventId == attentionInfoEvent.dataId
                    }
                    if (filter.isNotEmpty()) {
                        for (item in filter) {
                            // A cancel event in the Two list matches rows by warningEventId only.
                            item.isAttention = !attentionInfoEvent.isOrNot
                        }
                        professionalWarningAdapterTwo.notifyDataSetChanged()
                    }
                }
            }
            //添加关注
            1 -> {
                if (StringUtils.isNotEmpty(attentionInfoEvent.dataId)) {
                    //在当前预警列表中找一下是否有对应的事件（按warningEventId或hiddenPoint匹配）
                    val filter = monitorPointDataListTwo.filter {
                        // An add event also matches on hiddenPoint, so one event can update every
                        // row that shares that hidden point, as well as the row whose
                        // warningEventId matches.
                        it.warningEventId == attentionInfoEvent.dataId ||
                        it.hiddenPoint == attentionInfoEvent.dataId
                    }

                    if (filter.isNotEmpty()) {
                        for (item in filter) {
                            // Same rule as the type-0 add branch: isAttention takes isOrNot, and
                            // staffAttentionId comes from followInfo, or null if there is none.
                            item.isAttention = attentionInfoEvent.isOrNot
                            item.staffAttentionId = if (ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)) {
                                attentionInfoEvent.followInfo!!.staffAttentionId
                            } else null
                        }
                        professionalWarningAdapterTwo.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    //----------------------------------方法------------------------------------
    /**
     * 详情
     */
    fun initProfessionalWarningInfoPost(professionalWarningInfoTwo: ProfessionalWarningInfoTwo) {

        // Looks up the full warning record by the row's hiddenPoint, restores eventId, checks
        // follow state if needed, then opens NormalWarningDetailsTwoActivity. Every failure after
        // a response shows one warning toast.
        val postString: String
        val obj = JSONObject()
        //查询结果中没有eventId，先记下，后续补上
        val eventId = professionalWarningInfoTwo.warningEventId

        //按隐患点编号查询
        obj["attfilter"] = "YHDBH = '${professionalWarningInfoTwo.hiddenPoint}' and WarningType = '专业监测预警'"
        // The request body has two keys: "attfilter", built from the hidden point number and the
        // fixed warning type, and "tableName".
        obj["tableName"] = "warningMessages"
        postString = JSON.toJSONString(obj)
        rxDialogLoading.setLoadingText("数据获取中...")
        rxDialogLoading.show()
        // The endpoint is the configured base URL followed by the message query path.
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY
        // The JSON body is sent with the access token read from shared preferences, and
        // timeStamp(true) is turned on.
        EasyHttp.post(url)
            .upString(postString, "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true).execute(object : SimpleCallBack<String?>() {
                // On a failed request, the error is logged and the dialog hidden. No toast is
                // shown and no screen is opened.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败:$e")
                    rxDialogLoading.dismiss()
                }

                // The dialog is dismissed first, so it closes on every success path, including the
                // ones that end in the warning toast.
                override fun onSuccess(result: String?) {
                    rxDialogLoading.dismiss()
                    val resultObject = JSON.parseObject(result)
                    //code
                    val code = resultObject.getIntValue("code")

                    //请求成功
                    if (code == 0) {
                        // To get a result, the response needs code 0, a non-empty "data" object,
                        // total above 0 and at least one row. If any check fails, the same toast
                        // is shown.
                        val jsonObjectData = resultObject.getJSONObject("data")
                        if (ObjectUtils.isNotEmpty(jsonObjectData)) {
                            val rows = jsonObjectData.getJSONArray("rows")
                            val total = jsonObjectData.getIntValue("total")
                            // Only the first row is used, even when total is greater than 1.
                            if (total > 0 && rows.size > 0) {
                                //总条数  和 rows
                                val string = rows.getString(0)
                                // The row is parsed into ProfessionalWarningInfo, not the Two
                                // type, so the details screen gets this record class.
                                val professionalWarningInfo = GsonUtils.stringToBean(string, ProfessionalWarningInfo::class.java)
                                if (ObjectUtils.isNotEmpty(professionalWarningInfo)) {
                                    //补上字段
                                    professionalWarningInfo.EventId = eventId
                                    // A record already marked as followed goes straight to the
                                    // details screen, with no follow lookup.
                                    if (!professionalWarningInfo.isAttention) {
                                        //关注查询
                                        fun queryFollowPage(page: Int) {
                                        followServiceTwo.getFollowDataList(
                                            "4", page, 10,
                                            object : GetFollowList {
                                                // Checks the follow list for category "4" page by
                                                // page with size 10, from page 1 on while a full page
                                                // has no match. An entry matches if its
                                                // attentionId equals the restored eventId or the
                                                // record's _id, and that entry's staffAttentionId is
                                                // copied in.
                                                override fun getFollowList(isOrNot: Boolean, followList: List<FollowInfo>) {
                                                    for (info in followList) {
                                                        if (info.attentionId == professionalWarningInfo.EventId ||
                                                            info.attentionId == professionalWarningInfo._id
                                                        ) {
                                                            professionalWarningInfo.isAttention = true
                                                            professionalWarningInfo.staffAttentionId = info.staffAttentionId
                                                        }
                                                    }
                                                    if (!professionalWarningInfo.isAttention && followList.size >= 10) {
                                                        queryFollowPage(page + 1)
                                                        return
                                                    }
                                                    // ------------------------------跳转到详情------------------------------
                                                    val intent = Intent(mContext, NormalWarningDetailsTwoActivity::class.java)
                                                    // 1，预警实例
                                                    intent.putExtra("monitoringPointsData", professionalWarningInfo as Serializable)
                                                    // 2，图层表结构数据
                                                    intent.putExtra("schemaInfoData", schemaInfoData as Serializable?)
                                                    // The details screen opens after the scan, whether
                                                    // or not any follow entry matched.
                                                    mContext.startActivity(intent)
                                                }
                                            })
                                        }
                                        queryFollowPage(1)
                                    } else {
                                        // ------------------------------跳转到详情------------------------------
                                        val intent = Intent(mContext, NormalWarningDetailsTwoActivity::class.java)
                                        // 1，预警实例
                                        intent.putExtra("monitoringPointsData", professionalWarningInfo as Serializable)
                                        // 2，图层表结构数据
                                        intent.putExtra("schemaInfoData", schemaInfoData as Serializable?)
                                        // Opens the same screen with the same extras as the lookup
                                        // path, for a record that is already followed.
                                        mContext.startActivity(intent)
                                    }
                                } else {
                                    // The same warning text is shown whether the row could not be
                                    // parsed, the result was empty, data was missing or the code
                                    // was not 0.
                                    ToastTintUtils.warning("数据未同步")
                                }
                            } else {
                                ToastTintUtils.warning("数据未同步")
                            }
                        } else {
                            ToastTintUtils.warning("数据未同步")
                        }
                    } else {
                        ToastTintUtils.warning("数据未同步")
                    }
                }
            })
    }
}
