/*
 * Drives a paged list of hidden-danger points. It turns the title bar's division, disaster-type
 * and range picks into an attribute filter string and an optional near-point geo filter, then
 * sends them with page number and size to DataControlService. Calls must come in order:
 * initViewEvent wires the listeners, and getServerData attaches the adapter and asks for the
 * "geohazard" schema. getTableFieldData then sets the first filter and starts the first query, and
 * results return through getHiddenDangerPointData into the list the adapter shows. Follow clicks
 * and attention events change items in that same list in place, and item and QR clicks open other
 * screens.
 */
package com.torrerio.professionalwarningmodule.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.configlibrary.web.WebHtmlPageTag
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.earlywarningmodule.api.GetAdministrativeDivisionsSelected
import com.torrerio.earlywarningmodule.api.GetHiddenDangerPointData
import com.torrerio.earlywarningmodule.api.GetObjectTypeSelected
import com.torrerio.earlywarningmodule.api.GetQueryRangeSelected
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData
import com.torrerio.earlywarningmodule.service.AdministrativeAreaService
import com.torrerio.earlywarningmodule.service.DataControlService
import com.torrerio.earlywarningmodule.service.ObjectTypeSelectedService
import com.torrerio.earlywarningmodule.service.QueryRangeSelectedService
import com.torrerio.earlywarningmodule.ui.HiddenDangerTitle
import com.torrerio.professionalwarningmodule.activity.HiddenDangerPointDetailsActivity
import com.torrerio.professionalwarningmodule.adapter.HiddenDangerPointSingleAdapter
import com.torrerio.professionalwarningmodule.utils.AdministrativeDistrictUtils
import com.torrerio.sinfcloud.basecomponent.api.AddFollow
import com.torrerio.sinfcloud.basecomponent.api.CancelFollow
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.api.HiddenDangerPointItemClick
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.GeometryFilter
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.GetSchemaDataService
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * 描述   ：初始化这个Service时，传入上一个界面传过来的城市名称、时间时效参数以及预警级别相关的参数
 *
 * 如果城市名称不为空，则设置为界面左上角的行政区划标题，并将其编码作为查询条件；
 * 为空时使用用户所属的行政区划作为查询条件
 */
class HiddenDangerPointViewService(private val mContext: Context, private val title: TextView,
                                   private val smartRefreshLayout: SmartRefreshLayout,
                                   private val listView: ListView, private val hiddenDangerTitle: HiddenDangerTitle,
                                   private val cityName: String?, private val spans: String?,
                                   private val level: String?, private val activity: Activity,
                                   private val administrativeDivisionsTable: AdministrativeDivisionsTable?) :
        AppService(mContext), GetHiddenDangerPointData, GetTableFieldData, HiddenDangerPointItemClick {
    /**
     * Stays null until getTableFieldData stores the schema, and every query after that sends the
     * stored schema along.
     */
    private var schemaInfoData: SchemaInfoData? = null
    /**
     * Gets this service as its callback, so every page of results comes back through
     * getHiddenDangerPointData.
     */
    private val dataControlService = DataControlService(mContext, this)

    /**
     * pageNo starts at 1. Refresh and every filter change set it back to 1, so the next result
     * replaces the list instead of being appended.
     */
    private val pageSize = 10; var pageNo = 1
    /**
     * The adapter is built on this same list instance, so it is only changed in place with clear,
     * addAll and item edits, never reassigned.
     */
    private val hiddenDangerPointDataList = ArrayList<HiddenDangerPointData>()
    /**
     * Holds the current attFilter and geoFilter. getQueryInfo reads both on every call, so a
     * filter change works by updating this object and then calling getQueryInfo.
     */
    var titleFilterData = TitleFilterData::class.java.newInstance()!!

    val objectTypeSelectedService = ObjectTypeSelectedService(mContext)
    val queryRangeSelectedService = QueryRangeSelectedService(mContext)
    val administrativeDivisionsService = AdministrativeAreaService(mContext)
    val locationGpsInfoService = LocationGpsInfoService(mContext)

    /**
     * Both are kept apart so each picker can rebuild attFilter from the latest division clause and
     * the latest disaster clause, e.g. "adcode like 'AB%' and disasterType in (1,3)".
     */
    var adCode: String? = null; var disasterType: String? = null
    private val hiddenDangerPointAdapter =
            HiddenDangerPointSingleAdapter(mContext, hiddenDangerPointDataList, this)

    private val getSchemaDataService = GetSchemaDataService(mContext)

    private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao =
            UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)

    private val followService = FollowService(mContext)

    /**
     * Must be called once during setup. Each listener only changes paging or filter state and then
     * calls getQueryInfo(false), so without this call pull-to-refresh, paging and the title
     * pickers do nothing.
     */
    fun initViewEvent() {
        // Resetting to page 1 makes getHiddenDangerPointData clear the old rows before adding the
        // new ones.
        smartRefreshLayout.setOnRefreshListener {
            //刷新时设置pageNo等于1
            pageNo = 1; getQueryInfo(false)
        }

        // With pageNo above 1, the returned page is appended to the rows already shown.
        smartRefreshLayout.setOnLoadMoreListener {
            //加载更多时pageNo = pageNo + 1，只加载下一页的数据
            pageNo += 1; getQueryInfo(false)
        }

        //这个是标题刷选框的监听事件
        hiddenDangerTitle.setOnHiddenDangerFilter(object : HiddenDangerTitle.HiddenDangerFilter {
            // Tapping the filter bar itself and picking a query year have no effect here.
            override fun hiddenDangerFilterClickListener(view: View) {  }

            //时间段选中监听
            override fun selectedQueryYear(tvText: TextView, ivIcon: ImageView) {  }

            //行政区划选中监听
            override fun selectedAdministrativeDivisions(tvText: TextView, ivIcon: ImageView) {
                // The picker reports a Triple of the chosen division row, a string and the
                // division level in third.
                administrativeDivisionsService.getAdInfo(tvText, ivIcon, hiddenDangerTitle,
                        UserDivisionsUtils.getInstance().getUserDivisions(mContext),
                        object : GetAdministrativeDivisionsSelected {
                            override fun getAdministrativeDivisions(data: Triple<AdministrativeDivisionsTable?, String?, Int>) { // the callback hands on a null geometry too (nullable, as the interface has it)
                                val intValue = data.third
                                //根据所选行政区划的级别截取对应长度的行政区划编码
                                when (intValue) {
                                    1 -> {
                                        val provinceCode = StringUtils.substring(data.first?.adcode, 2)
                                        LogUtil.i("截取之后的行政区划编码：$provinceCode")
                                        adCode = "adcode like '$provinceCode%'"

                                    }
                                    2 -> {
                                        val cityCode = StringUtils.substring(data.first?.adcode, 4)
                                        LogUtil.i("截取之后的行政区划编码：$cityCode")
                                        adCode = "adcode like '$cityCode%'"
                                    }
                                    3 -> {
                                        val countyCode = StringUtils.substring(data.first?.adcode, 6)
                                        LogUtil.i("截取之后的行政区划编码：$countyCode")
                                        adCode = "adcode like '$countyCode%'"
                                    }
                                    4 -> {
                                        val townshipCode = data.first?.adcode
                                        LogUtil.i("截取之后的行政区划编码：$townshipCode")
                                        adCode = "adcode like '$townshipCode%'"
                                    }
                                    else -> {
                                        val unknownCode: String? = null
                                        LogUtil.i("截取之后的行政区划编码：$unknownCode")
                                        adCode = "adcode like '$unknownCode%'"
                                    }
                                }
                                // A disaster-type clause is kept if one is set. Any spans or level
                                // clause built in getTableFieldData is dropped here, because
                                // attFilter is rebuilt only from adCode and disasterType.
                                titleFilterData.attFilter = if (StringUtils.isNotEmpty(disasterType))
                                    "$adCode and $disasterType" else adCode
                                // Page 1 so the new filter's results replace the list.
                                pageNo = 1; getQueryInfo(false)
                            }
                        })
            }
            //灾害类型选中监听
            override fun selectedObjectType(tvText: TextView, ivIcon: ImageView) {
                objectTypeSelectedService.initObjectTypeData(hiddenDangerTitle, tvText, ivIcon,
                        object : GetObjectTypeSelected {
                            override fun getObjectTypeSelected(ids: String?) {
                                // An empty pick gives null, so the filter falls back to the
                                // division clause alone. If adCode is also empty, attFilter
                                // becomes null. For example, ids "1,3" give "disasterType in
                                // (1,3)".
                                disasterType = if (StringUtils.isNotEmpty(ids)) "disasterType in ($ids)" else null
                                //需要判断这里是否有行政区划的限制，如果有就需要进行拼接
                                titleFilterData.attFilter = if (StringUtils.isNotEmpty(adCode))
                                    (if (StringUtils.isNotEmpty(disasterType)) "$adCode and $disasterType" else adCode) else disasterType
                                // Page 1 so the new filter's results replace the list.
                                pageNo = 1; getQueryInfo(false)
                            }
                        })
            }
            //查询范围监听
            override fun selectedSelectRange(tvText: TextView, ivIcon: ImageView) {
                queryRangeSelectedService.initQueryRangeData(hiddenDangerTitle, tvText, ivIcon,
                        object : GetQueryRangeSelected {
                            override fun getQueryRangeSelected(value: String?) {
                                // An empty value clears geoFilter, so only the attribute filter
                                // limits the query.
                                if (StringUtils.isNotEmpty(value)) {
                                    val geoFilter = GeoFilter::class.java.newInstance()
                                    // The picked value is parsed as an integer maxDistance and
                                    // used with relation "near" around the device's last known
                                    // position.
                                    geoFilter.maxDistance = value!!.toInt(); geoFilter.relation = "near"
                                    val geometryFilter = GeometryFilter::class.java.newInstance()
                                    geometryFilter.type = "Point"
                                    // Coordinates are added longitude first, then latitude.
                                    val list = ArrayList<Double>()
                                    list.add(locationGpsInfoService.locationGpsOrNetWorkTable.longitude)
                                    list.add(locationGpsInfoService.locationGpsOrNetWorkTable.latitude)
                                    geometryFilter.coordinates = list
                                    geoFilter.geometry = geometryFilter
                                    titleFilterData.geoFilter = geoFilter
                                } else { titleFilterData.geoFilter = null }
                                pageNo = 1; getQueryInfo(false)
                            }
                        })
            }
        })
    }

    /**
     * Only attaches the adapter and asks for the schema. The first data query waits for
     * getTableFieldData instead of running here.
     */
    fun getServerData() {
        listView.adapter = hiddenDangerPointAdapter
        getSchemaDataService.getSchemaDataByServer("geohazard", this)
    }

    /**
     * 请求数据
     */
    internal fun getQueryInfo(isLoading: Boolean) {
        // Sends the current page size and number with both filters. isLoading is true only for the
        // first query, started from getTableFieldData.
        dataControlService.getHiddenDangerPoint(pageSize, pageNo,
                isLoading, schemaInfoData, titleFilterData.attFilter, titleFilterData.geoFilter)
    }

    /**
     * first holds the rows of the requested page, which may be null or empty; second is the total
     * count.
     */
    override fun getHiddenDangerPointData(dataPair: Pair<List<HiddenDangerPointData>?, Int>) {
        val data = dataPair.first
        if (CollectionUtils.isNotEmpty(data)) {
            // Page 1 means a refresh or a new filter, so the old rows are dropped; later pages are
            // appended.
            if (pageNo == 1) hiddenDangerPointDataList.clear()
            hiddenDangerPointDataList.addAll(data!!)
            hiddenDangerPointAdapter.notifyDataSetChanged()
        } else {
            //当前界面没有数据内容时，清空缓存集合，刷新界面，提示用户没有数据
            if (pageNo == 1) {
                // An empty first page also clears the list, so rows from an earlier filter do not
                // stay on screen. An empty later page leaves the rows, steps pageNo back and shows
                // a toast.
                hiddenDangerPointDataList.clear(); hiddenDangerPointAdapter.notifyDataSetChanged()
                ToastUtil.show("暂无数据")
            } else { pageNo -= 1; ToastUtil.show("没有更多数据") }
        }
        //标题上显示数据总数
        title.text = "隐患点列表(${dataPair.second})"
        // The title shows the total from second, not the list size. Both finish calls run
        // whichever gesture started the request, so any active refresh or load-more indicator is
        // closed.
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    /**
     * Schema callback. It sets the first filter and starts the first query, so one getServerData
     * call leads to one initial load.
     */
    override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
        if (ObjectUtils.isNotEmpty(schemaInfoData)) {
            val fieldsMap = schemaInfoData!!.fieldsMap
            if (MapUtils.isNotEmpty(fieldsMap)) {
                //此处判断字段中是否包含了geometry字段，如果未包含进去，就主动加进去
                val filter = fieldsMap!!.filterKeys { it == "geometry" }
                if (MapUtils.isEmpty(filter)) {
                    ("geometry" to "几何对象").let { fieldsMap[it.first] = it.second }
                }
            }
        }
        // Stored even when empty or null; later queries and the details screen use this value.
        this.schemaInfoData = schemaInfoData
        //是否有界面传递上来的行政区划参数，有的话显示在标题上，数据请求参数中需要添加上行政区划编码限制
        if (StringUtils.isNotEmpty(cityName)) {
            hiddenDangerTitle.tv_administrative_divisions.text = cityName
            //将行政区划的编码值通过请求参数进行传递
            val adCode: String?
            if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)){
                adCode = UserDivisionsUtils.getInstance().getDivisionsLikeCode(administrativeDivisionsTable!!)
            } else {
                adCode = AdministrativeDistrictUtils.getAdministrativeDistrict(
                        cityName, administrativeDivisionsTableDao)
            }
            if (StringUtils.isNotEmpty(adCode)) {
                // If no code is found, attFilter stays as it was. spans comes before level: spans
                // "24" gives "adcode like 'X%' and warninghour24=true", otherwise level is
                // appended, otherwise only the division clause is used.
                this.adCode = "adcode like '$adCode%'"
                //有预警进入的参数时，需要拼接预警传递的参数
                titleFilterData.attFilter = if (StringUtils.isNotEmpty(spans)) "${this.adCode} and warninghour$spans=true"
                else if (StringUtils.isNotEmpty(level)) "${this.adCode} and $level" else this.adCode
            }
        } else {
            //未传入城市名称时，使用用户所属的行政区划，为空时使用编码510000对应的行政区划
            val userDivisions = if (ObjectUtils.isNotEmpty(UserDivisionsUtils.getInstance()
                            .getUserDivisions(mContext))) UserDivisionsUtils.getInstance().getUserDivisions(mContext)
            else administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode("510000")
            // Same order: spans, then level, then the division code alone. The code here comes
            // from getDivisionsCode as given, and this.adCode is not set, so a later disaster-type
            // pick replaces attFilter with the disaster clause alone.
            titleFilterData.attFilter = if (StringUtils.isNotEmpty(spans)) "${UserDivisionsUtils.getInstance()
                    .getDivisionsCode(userDivisions!!)} and warninghour$spans=true"
            else if (StringUtils.isNotEmpty(level)) "${UserDivisionsUtils.getInstance()
                    .getDivisionsCode(userDivisions!!)} and $level"
            else UserDivisionsUtils.getInstance().getDivisionsCode(userDivisions!!)
        }
        // The first load is the only one sent with isLoading true.
        getQueryInfo(true)
    }

    /**
     * 收到关注状态变化的事件后，使用对应数据的主键ID在集合中找到对应的数据，
     * 更新其关注状态并刷新列表
     */
    fun getAttentionInfoEventResult(attentionInfoEvent: AttentionInfoEvent) {
        // attentionType 1 adds a follow and 0 cancels one; any other value changes nothing.
        when (attentionInfoEvent.attentionType) {
            1 -> {//添加关注
                if (StringUtils.isNotEmpty(attentionInfoEvent.dataId)) {
                    // Matches by _id across all loaded pages, and every matching item is updated.
                    val filter = hiddenDangerPointDataList.filter { it._id == attentionInfoEvent.dataId }
                    if (CollectionUtils.isNotEmpty(filter)) {
                        filter.map {
                            it.isAttention = attentionInfoEvent.isOrNot
                            // The follow id is kept so a later unfollow click has a
                            // staffAttentionId to send.
                            it.staffAttentionId = if (ObjectUtils.isEmpty(attentionInfoEvent.followInfo)) null
                            else attentionInfoEvent.followInfo!!.staffAttentionId
                        }
                        hiddenDangerPointAdapter.notifyDataSetChanged()
                    }
                }
            }
            0 -> {//取消关注
                if (StringUtils.isNotEmpty(attentionInfoEvent.dataId)) {
                    val filter = hiddenDangerPointDataList.filter { it._id == attentionInfoEvent.dataId }
                    if (CollectionUtils.isNotEmpty(filter)) {
                        // On cancel, attention is set to the opposite of isOrNot.
                        filter.map { it.isAttention = !attentionInfoEvent.isOrNot }
                        hiddenDangerPointAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * 设置关注状态的点击监听
     */
    override fun setItemOnAttentionClick(position: Int, currentStatus: Boolean, itemData: HiddenDangerPointData) {
        // currentStatus is the state the adapter showed when the item was clicked.
        if (currentStatus) {//当前关注状态显示为已关注时，点击之后为取消关注
            //调用取消关注接口，通过关注接口的返回值判定是否对原数据做调整，调整之后刷新视图显示
            val staffAttentionId = itemData.staffAttentionId
            if (staffAttentionId == null) { ToastTintUtils.error("取消关注失败"); return }
            followService.cancelFollowData(staffAttentionId, itemData._id, object : CancelFollow {
                override fun cancelFollow(isOrNot: Boolean, dataId: String?) {
                    if (isOrNot) {
                        // Edits the items in the shared list that match itemData's _id, and
                        // then redraws.
                        hiddenDangerPointDataList.filter { it._id == itemData._id }.forEach { it.isAttention = false }//直接给原始的集合修改数据
                        hiddenDangerPointAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("取消关注成功")
                    } else {
                        ToastTintUtils.error("取消关注失败")
                    }
                }
            })
        } else {//当前关注状态显示为未关注时，点击之后为添加关注
            followService.addFollowData("1", itemData._id, object : AddFollow {
                override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    if (isOrNot) {
                        // The new follow id is saved so this row can be unfollowed later without
                        // reloading.
                        hiddenDangerPointDataList.filter { it._id == itemData._id }.forEach {
                            it.isAttention = true//直接给原始的集合修改数据
                            it.staffAttentionId = followInfo.staffAttentionId
                        }
                        hiddenDangerPointAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("添加关注成功")
                    } else {
                        ToastTintUtils.error("添加关注失败")
                    }
                }
            })
        }
    }

    /**
     * 设置列表ItemView的点击监听
     */
    override fun setItemViewClick(position: Int, itemData: HiddenDangerPointData) {
        // Reads the item by position from the shared list; the schema is sent along so the details
        // screen can show field names.
        val hiddenDangerPointData = hiddenDangerPointDataList[position]
        val intent = Intent(mContext, HiddenDangerPointDetailsActivity::class.java)
        intent.putExtra("monitoringPointsData", hiddenDangerPointData)
        intent.putExtra("schemaInfoData", schemaInfoData)
        // Request code 0; the result goes back to the hosting activity.
        activity.startActivityForResult(intent, 0)
    }

    override fun setItemQRCodeClick(position: Int, itemData: HiddenDangerPointData) {
        // Builds the QR page URL from the "geohazard" name and this item's _id, then routes to the
        // QR screen with the title "隐患点".
        val id = hiddenDangerPointDataList[position]._id
        //跳转到二维码界面
        ARouter.getInstance().build("/SettingModule/RQCode")
                .withString("RQCodeUrl", WebHtmlPageTag.getQRCode("geohazard", id))
                .withString("title", "隐患点").navigation()
    }
}
