/*
 * Loads the logged-in user's sign-in records from the server one page at a time, shows them in a
 * list and keeps the list's selected row in step with the map callouts. initAdapter must run
 * first, because it binds the adapter, stores the refresh layout, creates the query service and
 * builds the first request body. A change of cycle or special topic, and the refresh layout's pull
 * gestures, rebuild queryInfo from pageNo and then call getSignInInfo. That method posts each
 * parsed page as an EventBus event and does not change the list itself; setAdapterDataByPageOne
 * and setAdapterDataByPage are the methods that put a page into signInList.
 */
package com.torrerio.signinmodule.service

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.HttpStatusCode
import com.torrerio.data.Point2D
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.table.PatrolHistoryCycleTable
import com.torrerio.mapping.MapView
import com.torrerio.signinmodule.R
import com.torrerio.signinmodule.adapter.SignInMainAdapter
import com.torrerio.signinmodule.api.SignInItemClick
import com.torrerio.signinmodule.entity.event.GetDataResultInitViewEvent
import com.torrerio.signinmodule.entity.event.SignInDataEmptyEvent
import com.torrerio.signinmodule.entity.response.SignInData
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.torrerio.sinfcloud.imobile.service.CallOutService
import com.alibaba.fastjson.JSON
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.yinglan.scrolllayout.content.ContentListView
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils
import kotlin.Pair

/**
 * The DAO and loading dialog default to new instances built from the same context; userId is read
 * from the DAO as soon as the object is constructed, so a user record must already exist by then.
 */
class SignInMainControlService(private val mContext: Context, private val mapView: MapView, private val userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext), private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) : AppService(mContext), SignInItemClick,CallOutService.GetSelectorCallOut {

    /**
     * Passes this object as the callout listener, so selections made through callOutService come
     * back through getSelectorCallOutId.
     */
    val callOutService = CallOutService(mContext,mapView,"KEY_POINT_SIGN",this)

    // 登录用户id
    private val userId: String = userInfoTableDao.userInfo.userId
    // 页数
    private var pageNo = 1
    // 每页多少条数据
    private val pageSize = 10
    // 签到信息列表
    private val signInList = ArrayList<SignInData>()
    // 查询列表请求body
    private var queryInfo: String? = null
    /**
     * Stays null until initAdapter runs; a filter setter called earlier leaves queryInfo null,
     * because the safe call skips building the request.
     */
    private var signInQueryInfoService: SignInQueryInfoService? = null

    // 历史周期
    private var patrolHistoryCycleTable: PatrolHistoryCycleTable? = null
    // 专项任务ID
    private var specialTopicId = "-1"

    // 签到适配器
    private val signInMainAdapter = SignInMainAdapter(mContext, signInList, this)

    /**
     * Set only in initAdapter, so initViewEventSmartLayout attaches no listeners if it is called
     * first.
     */
    private var smartLayout: SmartRefreshLayout? = null

    /**
     * 初始化适配器
     */
    fun initAdapter(contentListView: ContentListView, smartLayout: SmartRefreshLayout) {
        // 底布局
        val footView: View =
            LayoutInflater.from(mContext).inflate(R.layout.layout_foot_view, null)
        contentListView.addFooterView(footView)
        contentListView.adapter = signInMainAdapter
        // The layout is kept so that both response callbacks can end its refresh and load-more
        // animations.
        this.smartLayout = smartLayout
        // 创建署查询服务
        signInQueryInfoService = SignInQueryInfoService(mContext, userId, pageSize)
        // 构建查询请求
        queryInfo = signInQueryInfoService?.getQueryInfo(pageNo, patrolHistoryCycleTable, specialTopicId)
    }

    /**
     * 初始化SmartLayout视图
     */
    fun initViewEventSmartLayout() {
        smartLayout?.let {
            // Pull-up asks for the next page, for example page 2 after the first load, with the
            // current cycle and topic filters, and shows no loading dialog.
            it.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
                // 开始上拉加载时的监听
                pageNo += 1
                queryInfo = signInQueryInfoService?.getQueryInfo(pageNo, patrolHistoryCycleTable, specialTopicId)
                getSignInInfo(false)
            }
        }

        smartLayout?.let {
            // 开始下拉刷新时的监听
            it.setOnRefreshListener { refreshLayout: RefreshLayout ->
                pageNo = 1
                // Pull-down resets to page 1, so the response is handled as a first page rather
                // than appended.
                queryInfo = signInQueryInfoService?.getQueryInfo(pageNo, patrolHistoryCycleTable, specialTopicId)
                getSignInInfo(false)
            }
        }
    }

    /**
     * 设置周期
     * @param cycleInfo PatrolHistoryCycleTable
     */
    fun setSelectCycle(cycleInfo: PatrolHistoryCycleTable) {
        patrolHistoryCycleTable = cycleInfo
        // A new cycle restarts paging at page 1 and shows the loading dialog, because loadStatus
        // is true.
        pageNo = 1
        queryInfo = signInQueryInfoService?.getQueryInfo(pageNo, cycleInfo, specialTopicId)
        getSignInInfo(true)
    }

    /**
     * 设置专题任务ID
     * @param specialTopicId String 专题任务ID
     */
    fun setSelectSpecialTopicId(specialTopicId: String) {
        this.specialTopicId = specialTopicId
        // Same reset as setSelectCycle, except the new topic id is stored and the current cycle is
        // kept.
        pageNo = 1
        queryInfo = signInQueryInfoService?.getQueryInfo(pageNo, patrolHistoryCycleTable, specialTopicId)
        getSignInInfo(true)
    }

    /**
     * 获取签到信息
     */
    fun getSignInInfo(loadStatus: Boolean) {
        // When offline, no request is sent; the page number steps back and the refresh layout is
        // told to finish.
        if (NetworkUtil.isConnected(mContext)) {
            // The dialog is shown only for filter changes; each callback dismisses it under the
            // same flag, so show and dismiss stay paired.
            if (loadStatus){
                rxDialogLoading.setLoadingText("获取签到信息...")
                rxDialogLoading.show()
            }

            // The module id is looked up by module name and sent as a query parameter, while the
            // token saved in SharedUtils goes in the access_token header.
            val moduleId = GetModuleIdUtils.getInstance().getModuleId(mContext, "我的打卡")
            val requestQuery = queryInfo
            EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/usersignin/query?module_id=$moduleId")
                .headers(
                    "access_token",
                    SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
                )
                .upString(queryInfo, "application/json")
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    // A failed request ends both layout animations, whichever gesture started it.
                    override fun onError(e: ApiException) {
                        if (loadStatus)
                            rxDialogLoading.dismiss()
                        LogUtil.e("请求失败：$e")
                        if (requestQuery == queryInfo && pageNo > 1)
                            pageNo -= 1
                        ToastTintUtils.error("签到数据获取请求异常")
                        smartLayout?.finishLoadMore()
                        smartLayout?.finishRefresh()
                    }

                    override fun onSuccess(result: String?) {
                        if (loadStatus)
                            rxDialogLoading.dismiss()
                        LogUtil.e("---请求成功---")
                        if (requestQuery != queryInfo)
                            return
                        if (StringUtils.isNotEmpty(result)) {
                            val jsonObject = JSON.parseObject(result)
                            // fastjson's getIntValue gives 0 when code is missing, so the response
                            // is then treated as an error and msg is shown.
                            val code = jsonObject.getIntValue("code")
                            val msg = jsonObject.getString("msg")
                            if (HttpStatusCode.Success.code == code) {
                                val data = jsonObject.getJSONObject("data")
                                // count is the server's total number of matching records, not the
                                // size of this page; for example, 23 records with pageSize 10
                                // gives count 23 on every page.
                                val count = data.getIntValue("count")
                                // 返回的有数据
                                val rows = data.getJSONArray("rows")
                                // Only a non-empty rows array goes on to parsing; an empty or
                                // missing array falls through to the no-data messages.
                                if (rows != null && rows.size > 0) {
                                    // 数据不为空
                                    if (pageNo == 1) {
                                        // 判断是否是第一页
                                        if (CollectionUtils.isNotEmpty(signInList)) {
                                            // 更新数据
                                            val signInResultStatus =
                                                getSignInResultStatus(rows.toJSONString(), count)
                                            // The first event argument is true only when page 1
                                            // arrives while signInList is still empty, which marks
                                            // the first fill as opposed to a refresh of existing
                                            // data. A refreshed page 1 replaces the rows held
                                            // (the event adds its rows to the list), so they go first.
                                            signInList.clear()
                                            EventBusUtils.post(
                                                GetDataResultInitViewEvent(
                                                    false,
                                                    signInResultStatus
                                                )
                                            )
                                        } else {
                                            // 初始化数据
                                            val signInResultStatus =
                                                getSignInResultStatus(rows.toJSONString(), count)
                                            EventBusUtils.post(
                                                GetDataResultInitViewEvent(
                                                    true,
                                                    signInResultStatus
                                                )
                                            )
                                        }
                                    } else {
                                        // 更新数据
                                        val signInResultStatus =
                                            getSignInResultStatus(rows.toJSONString(), count)
                                        // Later pages are always posted with false, so they are
                                        // treated as updates.
                                        EventBusUtils.post(
                                            GetDataResultInitViewEvent(
                                                false,
                                                signInResultStatus
                                            )
                                        )
                                    }
                                }else {
                                    // An empty first page clears the list and posts an empty
                                    // event; an empty later page keeps the rows already loaded and
                                    // only shows a toast.
                                    if (pageNo == 1){
                                        signInList.clear()
                                        signInMainAdapter.notifyDataSetChanged()
                                        ToastUtil.show("暂无数据")
                                        EventBusUtils.post(SignInDataEmptyEvent(false))
                                    }else{
                                        ToastUtil.show("没有更多数据了")
                                    }
                                }
                            } else {
                                ToastUtil.show(msg)
                            }
                        } else {
                            ToastUtil.show("暂无签到数据")
                        }
                        // Reached after every successful response to the current query, including
                        // error codes and empty bodies, so the layout animations always end.
                        smartLayout?.finishLoadMore()
                        smartLayout?.finishRefresh()
                    }
                })
        } else {
            if (pageNo > 1)
                pageNo -= 1
            ToastTintUtils.error("当前处于离线状态，无法查看签到信息")
            smartLayout?.finishLoadMore()
            smartLayout?.finishRefresh()
        }
    }

    /**
     * 处理签到数据
     * @param rows String
     * @return Pair<Int, List<SignInData>>
     */
    private fun getSignInResultStatus(rows: String, count: Int): Pair<Int, List<SignInData>> {
        // The rows array is turned back into a JSON string and parsed with Gson into SignInData
        // objects, paired with the total count.
        val signInDataList =
            GsonUtils.stringToList(rows, SignInData::class.java)
        return Pair(count, signInDataList)
    }


    /**
     * 传递数据 设置到适配器中 以及监听分页加载时 将来的数据添加到适配器
     * @param pair Pair<Int, List<SignInData>>?
     */
    fun setAdapterDataByPageOne(
        pair: Pair<Int, List<SignInData>>?,
        tvFootView: TextView,
        tvTitleView: TextView
    ) {
        pair?.let {
            // The pair's first value is the total record count, shown in both labels, not the
            // number of rows on this page.
            tvFootView.text = "共有${pair.first}条签到数据"
            tvTitleView.text = "${pair.first}条"
            // Clearing before adding makes page 1 replace the whole list.
            signInList.clear()
            signInList.addAll(pair.second)
            signInMainAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 传递数据 设置到适配器中 以及监听分页加载时 将来的数据添加到适配器
     * @param pair Pair<Int, List<SignInData>>?
     */
    fun setAdapterDataByPage(
        pair: Pair<Int, List<SignInData>>?,
    ) {
        pair?.let {
            // Later pages are appended to the existing rows; the count labels are not changed
            // here.
            signInList.addAll(pair.second)
            signInMainAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 单击列表跳转到Map
     * @param position Int
     * @param row SignInData
     */
    override fun setOnItemClickListener(position: Int, row: SignInData) {
        // The list is meant to hold at most one selected row; the earlier selection is cleared
        // only when exactly one selected row exists.
        val filter = signInList.filter {
            it.isSelected == true
        }
        // 查询之前选中的数据的position
        if (CollectionUtils.isNotEmpty(filter) && CollectionUtils.isLength(filter,1)){
            // 查询在列表中不为空
            if (filter[0].userSignInId != signInList[position].userSignInId){
                // Finds the index of the row that was selected before; if the clicked row is
                // already selected, nothing is cleared and it stays selected.
                val positionNotNull = CollectionUtils.getPositionNotNull(signInList, filter[0])
                // 修改isSelected
                signInList[positionNotNull].isSelected = false
            }
        }

        // 修改position
        signInList[position].isSelected = true
        // 数据刷新
        signInMainAdapter.notifyDataSetChanged()

        // Selects the matching callout on the map by the row's userSignInId.
        callOutService.setOnItemSelector(signInList[position].userSignInId)
        //中心点放在选择的点的位置
        val centerPoint = Point2D(
            signInList[position].locationX,
            signInList[position].locationY
        )
        // The map centre is set straight to the row's coordinates before the animated pan to the
        // same point.
        mapView.mapControl.map.center = centerPoint
        //通过动画方式平移至指定位置
        mapView.mapControl.panTo(centerPoint, 1)
    }

    override fun setOnDetailsClickListener(position: Int, row: SignInData) {
    }

    /**
     * Mirrors a callout selection into the list, so that only the row with the given userSignInId
     * is selected.
     */
    override fun getSelectorCallOutId(id: String?) {
        id?.let { sId->
            // 查询数据中是否包含某个数据
            val result = signInList.filter { it.userSignInId==sId }
            val filter = signInList.filter {
                it.isSelected == true
            }
            // Acts only when exactly one row matches the id; an id that is not in the loaded pages
            // changes nothing.
            if (CollectionUtils.isNotEmpty(result) && CollectionUtils.isLength(result,1)){
                // 如果结果不为空并且位数为有且仅有一个
                val currentSelectId = result[0].userSignInId
                if (CollectionUtils.isNotEmpty(filter) && CollectionUtils.isLength(filter,1)){
                    // 查询之前选中的数据SignId
                    val historySelectId = filter[0].userSignInId
                    // If the callout's row is already the selected one, the adapter is not
                    // refreshed.
                    if (currentSelectId != historySelectId){
                        // 两个SignId不同
                        val positionNotNull = CollectionUtils.getPositionNotNull(signInList, filter[0])
                        signInList[positionNotNull].isSelected = false
                        val positionNotNullCurrent = CollectionUtils.getPositionNotNull(signInList, result[0])
                        signInList[positionNotNullCurrent].isSelected = true
                        signInMainAdapter.notifyDataSetChanged()
                    }
                }else{
                    // 历史未选择数据，直接将当前查询得数据设置为选择状态
                    val positionNotNullCurrent = CollectionUtils.getPositionNotNull(signInList, result[0])
                    signInList[positionNotNullCurrent].isSelected = true
                    signInMainAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun longPressCallout(id: String?) {
        TODO("Not yet implemented")
    }


}
