/*
 * Runs a follow-list screen: a pull-to-refresh layout around a ListView plus an empty-state view,
 * switching among five kinds of followed items by a title string. initTitleView stores the title
 * in key, and getDifferentType resets paging, requests the field schema and calls getType. getType
 * maps the title to a type code and asks FollowControlService for one page. The service calls back
 * getFollowDataBack with raw rows, which are parsed into that type's list, merged by page and
 * shown through that type's adapter. Row clicks and add or cancel follow events then read
 * positions from those same lists.
 */
package com.torrerio.setting.service

import com.torrerio.configlibrary.http.HttpConfigTag
import android.content.Context
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONArray
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.setting.adapter.DangerFollowAdapter
import com.torrerio.setting.adapter.DisasterFollowAdapter
import com.torrerio.setting.adapter.HiddenDangerAdapter
import com.torrerio.setting.adapter.ProjectFollowAdapter
import com.torrerio.setting.adapter.RiskAdapter
import com.torrerio.setting.api.CancleFollowDataBack
import com.torrerio.setting.api.GetFollowDataBack
import com.torrerio.setting.entity.event.AddFollowEvent
import com.torrerio.setting.entity.event.CancleFollowEvent
import com.torrerio.setting.entity.obj.ProjectData
import com.torrerio.sinfcloud.basecomponent.api.AddFollow
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.tamsiree.rxui.view.dialog.RxDialogLoading

import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import java.io.Serializable
import java.net.URLEncoder

/**
 * description: Fragment视图服务类
 */
class FollowFragmentViewService(
    private val mContext: Context,
    private val smartLayout: SmartRefreshLayout, private val lv_follow: ListView, private val llFail: RelativeLayout,
) : AppService(mContext),
    GetFollowDataBack, CancleFollowDataBack, GetTableFieldData, AddFollow {

    /**
     * Shown by initTitleView before the first request, and dismissed in getFollowDataBack when a
     * page is processed or comes back empty.
     */
    private val rxDialogLoading: RxDialogLoading

    /**
     * model信息
     */
    private var schemaInfoData: SchemaInfoData? = null

    /**
     * 页数
     */
    private var pageIndex = 1

    /**
     * 每页条数
     */
    private val pageSize = 10

    /**
     * 控制服务类
     */
    private val followControlService: FollowControlService

    /**
     * Tittle
     */
    private var key: String? = null

    /**
     * 是否初始化或更新数据
     */
    private var flag = false

    /**
     * key
     */
    private val spKey = "SelectKey"

    /**
     * Each of the five lists is handed to its adapter in init. getFollowDataBack fills them in
     * place, and row clicks and follow events index into them by position.
     */
    private val dataList1: MutableList<HiddenDangerPointData> = ArrayList()
    private val hiddenDangerAdapter: HiddenDangerAdapter

    private val dataList2: MutableList<DisasterData> = ArrayList()
    private val disasterFollowAdapter: DisasterFollowAdapter

    private val dataList3: MutableList<RiskZoneNewData> = ArrayList()
    private val riskListInfoAdapter: RiskAdapter

    private val dataList4: MutableList<DangerData> = ArrayList()
    private val dangerAdapter: DangerFollowAdapter

    private val dataList5: MutableList<ProjectData> = ArrayList()
    private val projectAdapter: ProjectFollowAdapter


    /**
     * The adapters are built here from the list fields, so the lists must be initialised before
     * this block runs; their declaration order above ensures that.
     */
    init {
        rxDialogLoading = RxDialogLoading(mContext)
        followControlService = FollowControlService(mContext)
        hiddenDangerAdapter = HiddenDangerAdapter(mContext, dataList1)
        disasterFollowAdapter = DisasterFollowAdapter(mContext, dataList2)
        riskListInfoAdapter = RiskAdapter(mContext, dataList3)
        dangerAdapter = DangerFollowAdapter(mContext, dataList4)
        projectAdapter = ProjectFollowAdapter(mContext, dataList5)
    }

    /**
     * 初始化smartLayout
     */
    fun initSmartLayout() {
        // A pull-to-refresh reloads the current title from page one through getDifferentType. It
        // sets flag so that getFollowDataBack also ends the refresh animation.
        smartLayout?.setOnRefreshListener {
            flag = true
            getDifferentType(key)
        }

        // Load-more advances the page before fetching, so getFollowDataBack sees pageIndex > 1 and
        // appends instead of replacing. If that page comes back empty, the counter is stepped
        // back.
        smartLayout?.setOnLoadMoreListener {
            pageIndex++
            flag = true
            //加载下一页，不重置页数
            getType()
        }


        // The clicked position indexes the list that matches the current key. This relies on the
        // ListView showing the adapter for that same key, which getFollowDataBack sets when data
        // arrives.
        lv_follow.setOnItemClickListener { parent, view, position, id ->
            when (key) {
                "隐患点" -> {
                    //隐患点详情
                    ARouter.getInstance()
                        .build("/ProfessionalWarningModule/HiddenDangerPointDetails")
                        .withSerializable("monitoringPointsData", dataList1[position])
                        .withSerializable("schemaInfoData", schemaInfoData as Serializable?)
                        // The entity is a Kotlin class, so its property names are used as declared.
                        .withString("TYBH", dataList1[position].TYBH)
                        .navigation()

                }
                "灾情点" -> {
                    //灾情点详情
                    ARouter.getInstance()
                        .build("/ProfessionalWarningModule/DisasterDetails")
                        .withSerializable("disasterData", dataList2[position])
                        .withSerializable("schemaInfoData", schemaInfoData as Serializable?)
                        .navigation()
                }
                "风险区" -> {
                    //风险区详情
                    ARouter.getInstance()
                        .build("/RealTimeEarlyModule/RiskZoneDetails")
                        .withSerializable("riskZoneData", dataList3[position])
                        .withSerializable("schemaInfoData", schemaInfoData as Serializable?)
                        .navigation()
                }
                "险情点" -> {
                    //险情点详情
                    ARouter.getInstance()
                        .build("/ProfessionalWarningModule/DisasterDetails")
                        .withSerializable("dangerData", dataList4[position])
                        .withSerializable("schemaInfoData", schemaInfoData as Serializable?)
                        .navigation()
                }
                "项目" -> {
                    //项目详情
                    val projectId = URLEncoder.encode(dataList5[position]._id.toString(), "UTF-8")
                    // The project detail opens as a web page. The id is URL-encoded and the stored
                    // token is appended as an access_token query parameter.
                    ARouter.getInstance()
                        .build("/WebViewModule/WebViewMain")
                        .withString("webUrl", "http://${HttpConfigTag.server("203.0.113.10:12000")}/h5/projectDetail?id=$projectId&access_token=${
                            SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
                        }")
                        .navigation()
                }
            }

        }
    }


    /**
     * 初始化Title
     */
    fun initTitleView(title: String) {
        // The loading dialog is shown here and dismissed by getFollowDataBack. The title becomes
        // the key that getType and the click handler switch on, and it is saved under spKey.
        rxDialogLoading.show()
        key = title
        // Both branches store the title and load its data in the same way, so the value already
        // saved under spKey does not change what happens here.
        if (StringUtils.isNotEmpty(SharedUtils.getString(spKey))) {

            SharedUtils.put(spKey, title)
            getDifferentType(title)
        } else {

            SharedUtils.put(spKey, title)
            getDifferentType(title)
        }

    }


    /**
     * 获取不同类型的内容，前提需要获取字段信息
     * @param key String?
     */
    private fun getDifferentType(key: String?) {
        // Resetting to page one makes the next response replace the list instead of appending to
        // it. The schema request and the data request are issued one after the other, both with
        // this service as callback.
        pageIndex = 1
        //获取字段信息
        followControlService.getSchemaList(key, this)

        //不同类型的数据
        getType()

    }


    /**
     * getType reads the key field, not a parameter. The mapping is project to "6", disaster point
     * "2", risk zone "3", danger point "5" and hidden danger point "1". An unknown title matches
     * no branch and sends no request.
     */
    fun getType() {
        when (key) {
            "项目" -> {
                initData("6")
            }
            "灾情点" -> {
                initData("2")
            }

            "风险区" -> {
                initData("3")
            }
            "险情点" -> {
                initData("5")
            }
            "隐患点" -> {
                initData("1")
            }

        }
    }


    /**
     * 初始化关注列表数据
     * @param AttentionType String
     */
    fun initData(AttentionType: String) {

        // The current pageIndex and the fixed page size of 10 go to the service, which reports
        // back through getFollowDataBack. For example, a third load-more asks for page 4 with 10
        // rows.
        followControlService.initDataFollowData(AttentionType, pageIndex, pageSize, this, rxDialogLoading)
    }




    /**
     * The type code passed in selects the target list and adapter. followList supplies the
     * staffAttentionId that belongs to each row, matched by attentionId against the row's _id.
     */
    override fun getFollowDataBack(rowsArray: JSONArray, type: String, followList: List<FollowInfo>) {
        // An empty rows array takes the else branch: on page one it shows the empty-state view,
        // and on a later page it undoes the page increment.
        if (rowsArray.size > 0) {

            llFail.visibility = View.GONE

            when (type) {

                "1" -> {
                    val hiddenDangerPointDataList: MutableList<HiddenDangerPointData> = ArrayList()
                    // Observable.range with no scheduler emits on the subscribing thread before
                    // subscribe returns, so the temporary list is complete when the pageIndex
                    // check below runs.
                    Observable.range(0, rowsArray.size).subscribe { integer: Int ->
                        val itemJsonObject = rowsArray.getJSONObject(integer)
                        val hiddenDangerPointData = GsonUtils.stringToBean(
                            itemJsonObject.toJSONString(), HiddenDangerPointData::class.java
                        )
                        // first throws NoSuchElementException when nothing matches, so every
                        // returned row needs a FollowInfo whose attentionId equals its _id.
                        val result: FollowInfo = followList.first {
                            it.attentionId == hiddenDangerPointData._id
                        }
                        hiddenDangerPointData.staffAttentionId = result.staffAttentionId
                        hiddenDangerPointData.isAttention = true
                        hiddenDangerPointDataList.add(hiddenDangerPointData)
                    }
                    // Page one replaces the list and ends a user-started refresh. Later pages
                    // append and end the load-more animation.
                    if (pageIndex == 1) {
                        dataList1.clear()
                        dataList1.addAll(hiddenDangerPointDataList)
                        if (flag) smartLayout.finishRefresh()
                    } else {
                        dataList1.addAll(hiddenDangerPointDataList)
                        smartLayout.finishLoadMore()
                    }

                    // Setting the adapter again makes the ListView rebuild its rows from it. This
                    // is also how the view switches to this type's adapter when the title changes.
                    lv_follow.adapter = hiddenDangerAdapter
                    rxDialogLoading.dismiss()
                }
                "2" -> {

                    val dangerDataList: MutableList<DisasterData> = ArrayList()
                    Observable.range(0, rowsArray.size).subscribe { integer: Int ->
                        val itemJsonObject = rowsArray.getJSONObject(integer)
                        val hiddenDangerPointData = GsonUtils.stringToBean(
                            itemJsonObject.toJSONString(), DisasterData::class.java
                        )
                        val result: FollowInfo = followList.first {
                            it.attentionId == hiddenDangerPointData._id
                        }
                        hiddenDangerPointData.staffAttentionId = result.staffAttentionId
                        hiddenDangerPointData.isAttention = true
                        dangerDataList.add(hiddenDangerPointData)
                    }
                    if (pageIndex == 1) {
                        dataList2.clear()
                        dataList2.addAll(dangerDataList)
                        if (flag) smartLayout.finishRefresh()
                    } else {
                        dataList2.addAll(dangerDataList)
                        smartLayout.finishLoadMore()
                    }
                    lv_follow.adapter = disasterFollowAdapter
                    rxDialogLoading.dismiss()
                }
                "3" -> {

                    val riskZoneDataList: MutableList<RiskZoneNewData> = ArrayList()
                    Observable.range(0, rowsArray.size).subscribe { integer: Int ->
                        val itemJsonObject = rowsArray.getJSONObject(integer)
                        val riskZoneNewData = GsonUtils.stringToBean(
                            itemJsonObject.toJSONString(), RiskZoneNewData::class.java
                        )
                        // The geometry object is copied separately as a JSON string into
                        // geometryJson, in addition to the Gson-parsed bean.
                        if (itemJsonObject.containsKey("geometry")) {
                            val geometryObject = itemJsonObject.getJSONObject("geometry")
                            riskZoneNewData.geometryJson = geometryObject.toJSONString()
                        }
                        val result: FollowInfo = followList.first {
                            it.attentionId == riskZoneNewData._id
                        }
                        riskZoneNewData.staffAttentionId = result.staffAttentionId
                        riskZoneNewData.isAttention = true
                        riskZoneDataList.add(riskZoneNewData)
                    }

                    // For risk zones the list, adapter and dialog are updated only when at least
                    // one row was parsed.
                    if (CollectionUtils.isNotEmpty(riskZoneDataList)) {
                        if (pageIndex == 1) {
                            dataList3.clear()
                            dataList3.addAll(riskZoneDataList)
                            if (flag) smartLayout.finishRefresh()
                        } else {
                            dataList3.addAll(riskZoneDataList)
                            smartLayout.finishLoadMore()
                        }
                        lv_follow.adapter = riskListInfoAdapter
                        rxDialogLoading.dismiss()
                    }
                }
                "5" -> {

                    val dangerDataList: MutableList<DangerData> = ArrayList()
                    Observable.range(0, rowsArray.size).subscribe { integer: Int ->
                        val itemJsonObject = rowsArray.getJSONObject(integer)

                        val hiddenDangerPointData = GsonUtils.stringToBean(
                            itemJsonObject.toJSONString(), DangerData::class.java
                        )
                        val result: FollowInfo = followList.first {
                            it.attentionId == hiddenDangerPointData._id
                        }
                        hiddenDangerPointData.staffAttentionId = result.staffAttentionId
                        hiddenDangerPointData.isAttention = true
                        dangerDataList.add(hiddenDangerPointData)

                    }
                    if (pageIndex == 1) {
                        dataList4.clear()
                        dataList4.addAll(dangerDataList)
                        if (flag) smartLayout.finishRefresh()
                    } else {
                        dataList4.addAll(dangerDataList)
                        smartLayout.finishLoadMore()
                    }
                    lv_follow.adapter = dangerAdapter
                    rxDialogLoading.dismiss()
                }
                "6" -> {

                    val dangerDataList: MutableList<ProjectData> = ArrayList()
                    Observable.range(0, rowsArray.size).subscribe { integer: Int ->
                        val itemJsonObject = rowsArray.getJSONObject(integer)

                        val hiddenDangerPointData = GsonUtils.stringToBean(
                            itemJsonObject.toJSONString(), ProjectData::class.java
                        )

                        // For projects the match is looked up but nothing from it is copied onto
                        // the row, unlike the other four types.
                        val result: FollowInfo = followList.first {
                            it.attentionId == hiddenDangerPointData._id
                        }

                        dangerDataList.add(hiddenDangerPointData)


                    }
                    if (pageIndex == 1) {
                        dataList5.clear()
                        dataList5.addAll(dangerDataList)
                        if (flag) smartLayout.finishRefresh()
                    } else {
                        dataList5.addAll(dangerDataList)
                        smartLayout.finishLoadMore()
                    }
                    lv_follow.adapter = projectAdapter
                    rxDialogLoading.dismiss()
                }
            }
        } else {
            // Example: the user is on page 3, load-more requests page 4 and it returns no rows.
            // pageIndex goes back to 3, so the next load-more asks for page 4 again.
            rxDialogLoading.dismiss()

            if (pageIndex == 1) {
                llFail.visibility = View.VISIBLE
                if (flag) smartLayout.finishRefresh()
            } else {
                pageIndex--
                smartLayout.finishLoadMore()
            }
        }
    }


    /**
     * Callback for a cancel request. It only shows a success or failure toast based on isOrNot.
     */
    override fun cancelFollow(isOrNot: Boolean, dataId: String?) {
        if (isOrNot) {
            //取消关注成功
            ToastTintUtils.success("取消关注成功")
        } else {
            //取消关注失败
            ToastTintUtils.error("取消关注失败")
        }
    }


    /**
     * 取消关注
     * @param cancleFollowEvent CancleFollowEvent
     */
    fun cancelFollowData(cancleFollowEvent: CancleFollowEvent) {
        // The event's type uses the same title strings as key, and position indexes the list for
        // that type. A position beyond that list's size throws.
        if (ObjectUtils.isNotEmpty(cancleFollowEvent)) {
            val type = cancleFollowEvent.type
            val position = cancleFollowEvent.position

            when (type) {
                "隐患点" -> {
                    val id = dataList1[position]._id
                    followControlService.cancleFollowData(id, this)
                }
                "灾情点" -> {
                    val id = dataList2[position]._id
                    followControlService.cancleFollowData(id, this)
                }
                "险情点" -> {
                    val id = dataList4[position]._id
                    followControlService.cancleFollowData(id, this)
                }
                "风险区" -> {
                    val id = dataList3[position]._id
                    followControlService.cancleFollowData(id, this)
                }
                "项目" -> {
                    val id = dataList5[position]._id
                    followControlService.cancleFollowData(id, this)
                }
            }
        }
    }


    /**
     * 添加关注
     * @param cancleFollowEvent CancleFollowEvent
     */
    fun addFollowData(cancleFollowEvent: AddFollowEvent) {
        if (ObjectUtils.isNotEmpty(cancleFollowEvent)) {
            val type = cancleFollowEvent.type
            val position = cancleFollowEvent.position

            // The type codes sent here match the ones getType uses for each title, for example "5"
            // for danger points.
            when (type) {
                "隐患点" -> {
                    val id = dataList1[position]._id
                    followControlService.addFollowData("1", id, this)
                }
                "灾情点" -> {
                    val id = dataList2[position]._id
                    followControlService.addFollowData("2", id, this)
                }
                "险情点" -> {
                    val id = dataList4[position]._id
                    followControlService.addFollowData("5", id, this)
                }
                "风险区" -> {
                    val id = dataList3[position]._id
                    followControlService.addFollowData("3", id, this)
                }
                "项目" -> {
                    val id = dataList5[position]._id
                    followControlService.addFollowData("6", id, this)
                }
            }
        }
    }


    /**
     * The schema is stored even when it is null or empty, which replaces any earlier value. It is
     * later passed as a Serializable to the detail screens.
     */
    override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
        if (ObjectUtils.isNotEmpty(schemaInfoData)) {
            val fieldsMap = schemaInfoData!!.fieldsMap
            if (MapUtils.isNotEmpty(fieldsMap)) {
                // The map is checked for a "geometry" key. Only when it is absent is "geometry"
                // added with its display label, so an existing label is not overwritten.
                val filteredMap = fieldsMap!!.filterKeys { it == "geometry" }
                if (MapUtils.isEmpty(filteredMap)) {
                    fieldsMap.put("geometry","几何对象")
                }
            }
        }
        this.schemaInfoData = schemaInfoData
    }

    /**
     * Callback for an add-follow request. Like cancelFollow, it only shows a toast.
     */
    override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
        if (isOrNot) {
            //关注成功
            ToastTintUtils.success("关注成功")
        } else {
            //关注失败
            ToastTintUtils.error("关注失败")
        }
    }
}
