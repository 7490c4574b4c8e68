/*
 * Builds the early-warning screen. It sets up a map page and a list page behind tabs, and turns
 * the title bar's filter choices into one shared TitleFilterData that is posted on the event bus
 * after every change. Each title-bar hook hands a picker service a listener. When that listener
 * fires, it rebuilds the attribute filter from the shared adCode and disasterType fields or from
 * the name and number text, or it sets a geographic near filter, and then posts. The filter hooks
 * exist only after initViewEvent has run, and region changes post a FilterResultMapEvent before
 * the filter.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.earlywarningmodule.api.GetAdministrativeDivisionsSelected
import com.torrerio.earlywarningmodule.api.GetEnterFilterData
import com.torrerio.earlywarningmodule.api.GetObjectTypeSelected
import com.torrerio.earlywarningmodule.api.GetQueryRangeSelected
import com.torrerio.earlywarningmodule.entity.event.FilterResultMapEvent
import com.torrerio.earlywarningmodule.entity.event.TitleResultEvent
import com.torrerio.earlywarningmodule.entity.obj.FilterDataInfo
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData
import com.torrerio.earlywarningmodule.entity.request.AdRequestData
import com.torrerio.earlywarningmodule.fragment.DataFragment
import com.torrerio.earlywarningmodule.fragment.HiddenDangerMapFragment
import com.torrerio.earlywarningmodule.ui.BanViewPager
import com.torrerio.earlywarningmodule.ui.HiddenDangerTitle
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.GeometryFilter
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.basecomponent.utils.TableLayoutMargins
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.xuexiang.xui.adapter.FragmentAdapter
import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils
import dev.utils.common.StringUtils

/**
 * Acts both as the screen's service and as the tab listener; it registers itself on the tab layout
 * inside initTableLayout, so tab callbacks fire only after that call.
 */
class EarlyWarningViewService(
    private val mContext: Context,private val mViewPager: BanViewPager,
    private val tabLayout: TabLayout,private val hiddenDangerTitle: HiddenDangerTitle,
    private val activity: AppCompatActivity
) : AppService(mContext), TabLayout.OnTabSelectedListener {

    /**
     * Created through reflection with newInstance, which needs a public no-argument constructor;
     * the same holds for the two objects below.
     */
    var titleResultEvent: TitleResultEvent = TitleResultEvent::class.java.newInstance()

    val earlyWarningControlService = EarlyWarningControlService(mContext)

    //隐患类型单独业务
    val objectTypeSelectedService = ObjectTypeSelectedService(mContext)

    //查询范围
    val queryRangeSelectedService = QueryRangeSelectedService(mContext)

    //行政区划
    val administrativeDivisionsService = AdministrativeAreaService(mContext)

    //定位、网络经纬度
    internal val locationGpsInfoService = LocationGpsInfoService(mContext)

    //跳转高级筛选
    private val dataFilterService = DataFilterService(mContext)

    /**
     * The one filter object that every title callback changes and posts; because the same instance
     * is always posted, subscribers see the latest combined attFilter and geo filter.
     */
    internal var titleFilterData: TitleFilterData = TitleFilterData::class.java.newInstance()

    /**
     * Reused for every region change; its table and level are overwritten just before each post.
     */
    internal var filterResultMapEvent: FilterResultMapEvent = FilterResultMapEvent::class.java.newInstance()




    /**
     * 描述：初始化TableLayout
     */
    fun initTableLayout() {
        // List order sets the page order: index 0 is the map fragment and index 1 the data
        // fragment, matching the two titles added below in the same order.
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(HiddenDangerMapFragment())
        fragmentList.add(DataFragment())
        val stringList = ArrayList<String>()
        stringList.add("地图")
        stringList.add("列表")
        // Uses the activity's fragment manager, so both fragments are owned by the hosting
        // activity.
        val fragmentAdapter = FragmentAdapter<Fragment>(activity.supportFragmentManager, fragmentList)
        fragmentAdapter.setTitles(stringList)

        //设置TabLayout的模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED)
        tabLayout.addOnTabSelectedListener(this)

        mViewPager.adapter = fragmentAdapter
        // With only two pages, a limit of 2 keeps both fragments alive while switching, so neither
        // is rebuilt when its tab is chosen again.
        mViewPager.offscreenPageLimit = 2

        // Called after the adapter is set so the tabs are built from its pages and titles; fixed
        // mode makes the tabs share the width.
        tabLayout.setupWithViewPager(mViewPager)

        val screenWidth = ScreenUtils.getScreenWidth()
        // Tab margins come from a third of the screen width: on a 1080 px screen where 30 dp is 90
        // px, the result is (360 - 90) / 6 = 45 using integer division.
        val itemWidth = screenWidth / 3
        val finalWidth = (itemWidth - SizeUtils.dipConvertPx(30.0f))/6
        LogUtil.e("查看结果：" + finalWidth)
        TableLayoutMargins.reduceMarginsInTabs(tabLayout, finalWidth)
    }

    /**
     * Only logs the tab text; page switching itself is handled by the view pager link.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        LogUtil.e("当前选中的："+tab?.text)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * 描述：View的交互事件
     */
    fun initViewEvent() {
        // All four title-bar hooks are set through one listener object; the query-year hook is
        // left empty.
        hiddenDangerTitle.setOnHiddenDangerFilter(object : HiddenDangerTitle.HiddenDangerFilter {
            override fun hiddenDangerFilterClickListener(view: View) {
                // 跳转高级筛选界面
                dataFilterService.showFilter(object : GetEnterFilterData {
                    override fun getEnterFilterData(filterDataInfo: FilterDataInfo) {
                        //转义单引号，避免筛选语句被注入
                        val pointName = filterDataInfo.hiddenDangerPointName?.replace("'", "''")
                        val pointNumber = filterDataInfo.hiddenDangerPointNumber?.replace("'", "''")

                        // Stays null when both fields are empty, in which case the current
                        // attFilter is kept unchanged.
                        var nameAndId: String? = null
                        if (StringUtils.isNotEmpty(filterDataInfo.hiddenDangerPointName)
                            && StringUtils.isNotEmpty(filterDataInfo.hiddenDangerPointNumber)){
                            // With name x and number 42 this yields name like '%x%' and TYBH like
                            // '42%': the name matches anywhere, and the number matches as a
                            // prefix.
                            nameAndId = "name like '%${pointName}%' and TYBH like '${pointNumber}%'"
                        }else if (StringUtils.isNotEmpty(filterDataInfo.hiddenDangerPointName)
                            && StringUtils.isEmpty(filterDataInfo.hiddenDangerPointNumber)){
                            nameAndId = "name like '%${pointName}%'"
                        }else if (StringUtils.isEmpty(filterDataInfo.hiddenDangerPointName)
                            && StringUtils.isNotEmpty(filterDataInfo.hiddenDangerPointNumber)){
                            nameAndId = "TYBH like '${pointNumber}%'"
                        }

                        //整合筛选参数
                        if (nameAndId != null)
                            nameFilter = nameAndId
                        titleFilterData.attFilter =
                            if (nameAndId != null)
                                // Puts the name and number clause in front of the region and type
                                // filter, e.g. disasterType in (1) becomes name like '%x%' and
                                // disasterType in (1).
                                withNameFilter(
                                    if (StringUtils.isNotEmpty(adCode)) {
                                        if (StringUtils.isNotEmpty(disasterType)) "${adCode} and ${disasterType}" else adCode
                                    } else disasterType)
                            else
                                titleFilterData.attFilter
                        EventBusUtils.post(titleFilterData)
                    }
                })
            }

            override fun selectedAdministrativeDivisions(tvText: TextView, ivIcon: ImageView) {
                administrativeDivisionsService.getAdInfo(
                    tvText, ivIcon,
                    hiddenDangerTitle,UserDivisionsUtils.instance.getUserDivisions(mContext),
                    object : GetAdministrativeDivisionsSelected{
                        // The triple carries the chosen division row, a string and the level; only
                        // the row and the level are read here.
                        override fun getAdministrativeDivisions(triple: Triple<AdministrativeDivisionsTable?, String?, Int>) { // the geometry text may be null
                            val level = triple.third
                            //根据级别截取行政区划编码
                            val adcode: String? = when(level){
                                1 ->
                                    StringUtils.substring(triple.first?.adcode,2)
                                2 ->
                                    StringUtils.substring(triple.first?.adcode,4)
                                3 ->
                                    StringUtils.substring(triple.first?.adcode,6)
                                4 ->
                                    triple.first?.adcode
                                else ->
                                    null
                            }
                            LogUtil.i("截取之后的行政区划编码："+adcode)
                            // Saved in the shared field so a later object-type choice can combine
                            // with it; the code is used as a prefix pattern, e.g. 4201 gives
                            // adcode like '4201%'.
                            adCode = "adcode like '$adcode%'"
                            //整合筛选参数
                            titleFilterData.attFilter = withNameFilter(
                                if (StringUtils.isNotEmpty(disasterType))
                                    "${adCode} and ${disasterType}"
                                else
                                    adCode)
                            filterResultMapEvent.divisionsTable = triple.first
                            filterResultMapEvent.level = triple.third
                            // The map event is posted before the filter, so subscribers get the
                            // new division and level ahead of the new attribute filter.
                            EventBusUtils.post(filterResultMapEvent)
                            EventBusUtils.post(titleFilterData)
                        }
                    }
                )
            }

            override fun selectedObjectType(tvText: TextView, ivIcon: ImageView) {
                objectTypeSelectedService.initObjectTypeData(
                    hiddenDangerTitle,tvText,ivIcon,
                    object : GetObjectTypeSelected{
                        override fun getObjectTypeSelected(ids: String?) {
                            // The ids text is placed into the list as it is, e.g. 1,3 gives
                            // disasterType in (1,3); an empty choice clears the clause.
                            disasterType = if (StringUtils.isNotEmpty(ids)) {
                                "disasterType in (${ids})"
                            } else {
                                null
                            }
                            //整合筛选参数
                            titleFilterData.attFilter = withNameFilter(
                                if (StringUtils.isNotEmpty(adCode)){
                                    if (StringUtils.isNotEmpty(disasterType))
                                        "${adCode} and ${disasterType}"
                                    else
                                        adCode
                                }else{
                                    disasterType
                                })
                            EventBusUtils.post(titleFilterData)
                        }
                    }
                )
            }

            override fun selectedSelectRange(tvText: TextView, ivIcon: ImageView) {
                queryRangeSelectedService.initQueryRangeData(
                    hiddenDangerTitle,tvText,ivIcon,
                    object : GetQueryRangeSelected{
                        override fun getQueryRangeSelected(value: String?) {
                            // An empty value clears the geo filter, while the attribute filter is
                            // left as it is.
                            if (StringUtils.isNotEmpty(value)){
                                val  filter = GeoFilter::class.java.newInstance()
                                // The selected value is read as a whole-number distance for the
                                // near relation around the current position.
                                filter.maxDistance = Integer.parseInt(value!!)
                                filter.relation = "near"
                                val geometry = GeometryFilter::class.java.newInstance()
                                geometry.type = "Point"
                                // Coordinates go longitude first, then latitude, which is the
                                // GeoJSON point order.
                                val list = ArrayList<Double>()
                                list.add(locationGpsInfoService.getLocationGpsOrNetWorkTable().longitude)
                                list.add(locationGpsInfoService.getLocationGpsOrNetWorkTable().latitude)
                                geometry.coordinates = list
                                filter.geometry = geometry
                                titleFilterData.geoFilter = filter
                                EventBusUtils.post(titleFilterData)
                            }else{
                                titleFilterData.geoFilter = null
                                EventBusUtils.post(titleFilterData)
                            }
                        }
                    }
                )
            }

            // Year selection has no effect on the filter.
            override fun selectedQueryYear(tvText: TextView, ivIcon: ImageView) {

            }

        })
    }

    /**
     * The last object-type clause, or null when no type is chosen; it is read when a region is
     * picked.
     */
    internal var disasterType: String? = null

    /**
     * The last region clause, or null until a region is picked; it is read when an object type is
     * picked.
     */
    internal var adCode: String? = null

    /**
     * The last name and number clause, or null until one is entered.
     */
    private var nameFilter: String? = null

    private fun withNameFilter(filter: String?): String? =
        if (StringUtils.isEmpty(nameFilter)) filter
        else if (StringUtils.isEmpty(filter)) nameFilter
        else "${nameFilter} and ${filter}"

    /**
     * 描述：AdRequestData
     */
    private var adRequestData: AdRequestData? = null
}
