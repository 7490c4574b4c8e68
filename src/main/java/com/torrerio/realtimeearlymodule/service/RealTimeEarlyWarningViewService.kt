/*
 * Drives the real-time early warning screen: it builds the list tab, wires the title bar's area,
 * type and range pickers, and keeps the query state that every request sends. Control starts at
 * initViewPage, which sets up the pager, registers the picker callbacks and loads the schema. When
 * the schema arrives, a default filter is built from the given division or the user's own, and the
 * first page is requested. Each picker rewrites adCode, disasterType, attFilter or geoFilter,
 * resets page to 1 and queries again. RealTimeEarlyWarningCotrolService reports the results back
 * through GetRiskZoneData.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.earlywarningmodule.api.GetAdministrativeDivisionsSelected
import com.torrerio.earlywarningmodule.service.AdministrativeAreaService
import com.torrerio.realtimeearlymodule.api.GetObjectTypeSelected
import com.torrerio.realtimeearlymodule.api.GetQueryRangeSelected
import com.torrerio.realtimeearlymodule.api.GetRiskZoneData
import com.torrerio.realtimeearlymodule.api.RiskAreaCallBack
import com.torrerio.realtimeearlymodule.entity.event.PageChangeEvent
import com.torrerio.realtimeearlymodule.fragment.MeteorologicalEarlyWarningFragment
import com.torrerio.realtimeearlymodule.ui.RealTimeTitle
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.GeometryFilter
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.basecomponent.utils.TableLayoutMargins
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.xuexiang.xui.adapter.FragmentAdapter
import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * Holds the views it updates and is passed to its own control service as the GetRiskZoneData
 * receiver, so the counts from every query land in realTimeTitle. When administrativeDivisions is
 * given, it replaces the user's saved division for the first query. When spans is set, a
 * warninghour clause is added, but only to the filter built in initData.
 */
class RealTimeEarlyWarningViewService(private val mContext: Context,private val tvTitle: TextView,private val tabLayout: TabLayout,private val viewPager: ViewPager,private val activity: AppCompatActivity,private val realTimeTitle: RealTimeTitle,private val administrativeDivisions: AdministrativeDivisionsTable?,private val spans:String?) :AppService(mContext),GetRiskZoneData, TabLayout.OnTabSelectedListener {
    private var riskZoneTypeSelectedService = RiskZoneTypeSelectedService(mContext)
    private var administrativeAreaService=AdministrativeAreaService(mContext)
    private var administrativeDivisionsTableDao:AdministrativeDivisionsTableDao=UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)
    private var queryRangeSelectedService=QueryRangeSelectedService(mContext)
    /**
     * Paging starts at page 1 with 10 rows. Every filter change resets page to 1, while
     * RefreshData takes both values from the list's page event.
     */
    private var pageSize=10
    private var page=1
    var schemaInfoData:SchemaInfoData?=null
    /**
     * attFilter is the combined where clause sent with each query. adCode and disasterType are its
     * parts, kept separately so one picker can rebuild the clause without losing the other
     * picker's choice.
     */
    private var attFilter:String?=null
    private var disasterType:String?=null
    private var adCode:String?=null
    private var geoFilter:GeoFilter?=null
    /**
     * Passing this makes the control service call getHiddenDangerPointData and getWXRSORCC on this
     * object.
     */
    private var realTimeEarlyWarningCotrolService=RealTimeEarlyWarningCotrolService(mContext,this)
    private var locationGpsInfoService=LocationGpsInfoService(mContext)
    /**
     * Call this once before any query. It ends with initViewEvent and initData, and initData is
     * what fills schemaInfoData for later requests.
     */
    fun initViewPage() {
        //初始化列表页
        val xFragments: MutableList<Fragment> = ArrayList()
        //设置列表界面
            xFragments.add(MeteorologicalEarlyWarningFragment())
        val allTitles: MutableList<String> = ArrayList()
        allTitles.add("列表")

        val fragmentAdapter = FragmentAdapter<Fragment>(activity.supportFragmentManager, xFragments)
        fragmentAdapter.titles = allTitles
        tabLayout.tabMode = TabLayout.MODE_FIXED
        tabLayout.addOnTabSelectedListener(this)
        viewPager.adapter = fragmentAdapter
        viewPager.offscreenPageLimit = 2
        tabLayout.setupWithViewPager(viewPager)
        val width = ScreenUtils.getScreenWidth()
        // Tab margin in pixels, using integer division. For example, width 1080 and 30dp as 90px
        // give (360 - 90) / 6 = 45.
        val margins = (width / 3 - SizeUtils.dipConvertPx(30f)) / 6
        LogUtil.e("查看结果：$margins")
        TableLayoutMargins.reduceMarginsInTabs(tabLayout, margins)

        //初始化控件事件
        initViewEvent()
        //初始化数据
        initData()
    }

    private fun initData() {
        //获取数据model
        realTimeEarlyWarningCotrolService.getSchemaList(object : RiskAreaCallBack {
            override fun getRiskAreaInfo(schemaInfoData: SchemaInfoData) {
                if(ObjectUtils.isNotEmpty(schemaInfoData)){
                    //字段中没有geometry时将其添加
                    val fieldsMap=schemaInfoData.fieldsMap
                    if(MapUtils.isNotEmpty(fieldsMap)){
                        // Only an exact "geometry" key matches. When there is no match, the field
                        // is added to the same map so later requests include it.
                        val filterMap=fieldsMap!!.filterKeys { it == "geometry" }
                        if(MapUtils.isEmpty(filterMap)){
                            fieldsMap.put("geometry","几何对象")
                        }
                    }
                }
                // Stored even when empty, because getQueryInfo and RefreshData read this field on
                // every later request.
                this@RealTimeEarlyWarningViewService.schemaInfoData=schemaInfoData
                if(ObjectUtils.isNotEmpty(administrativeDivisions)){
                    val code=administrativeDivisions!!.adcode
                    // Keeps 2, 4 or 6 leading characters of the adcode for province, city or
                    // district, and the whole code for town, so the LIKE below matches every area
                    // under it. For example, a province code 123456 gives the prefix 12.
                    val mCode= when(administrativeDivisions.level){
                        "province" -> StringUtils.substring(code, 2)
                        "city" -> StringUtils.substring(code, 4)
                        "town" -> code
                        "district" -> StringUtils.substring(code, 6)
                        else -> null
                    }
                    // The literal "51" means no region clause at all. Any other prefix becomes a
                    // LIKE match, such as adcode like '12%'.
                    adCode=if(mCode=="51"){
                        ""
                    }else{
                        "adcode like '$mCode%'"
                    }
                    // With spans "3" and a region clause, the filter reads "adcode like '12%' and
                    // warninghour3 = true".
                    attFilter=if(StringUtils.isNotEmpty(spans)&&StringUtils.isNotEmpty(adCode)){
                        "$adCode and warninghour$spans = true"
                    }else if(StringUtils.isNotEmpty(spans)){
                        "warninghour$spans = true"
                    }else{
                        adCode
                    }
                }else{
                    // Without a passed division, the user's saved division is used. If there is
                    // none, the record looked up by the literal code "510000" is used instead.
                    val divisions=UserDivisionsUtils.getInstance().getUserDivisions(mContext)
                    val table=if(ObjectUtils.isNotEmpty(divisions)){
                        divisions
                    }else{
                        administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode("510000")
                    }
                    adCode=UserDivisionsUtils.getInstance().getDivisionsCode(table!!)
                    attFilter=if(StringUtils.isNotEmpty(spans)){
                        // Any of these three literal codes drops the region part, so only the
                        // warninghour clause remains.
                        if(UserDivisionsUtils.getInstance().getDivisionsCode(table!!)=="51"||UserDivisionsUtils.getInstance().getDivisionsCode(table)=="510000"||UserDivisionsUtils.getInstance().getDivisionsCode(table)=="510"){
                            "warninghour"+spans+" = true"
                        }else{
                            UserDivisionsUtils.getInstance().getDivisionsCode(table)+" and warninghour"+spans+" = true"
                        }
                    }else{
                        if(UserDivisionsUtils.getInstance().getDivisionsCode(table!!)=="51"||UserDivisionsUtils.getInstance().getDivisionsCode(table)=="510000"||UserDivisionsUtils.getInstance().getDivisionsCode(table)=="510"){
                            ""
                        }else{
                            UserDivisionsUtils.getInstance().getDivisionsCode(table)
                        }

                    }
                    //去掉开头多余的and
                    if(StringUtils.isNotEmpty(attFilter)){
                        // Strips a leading "and" left by an empty region part. For example, " and
                        // x = 1" becomes " x = 1".
                        if(attFilter!!.trim().indexOf("and")==0){
                            if(attFilter!!.trim().length>3){
                                attFilter=attFilter!!.trim()
                                attFilter=attFilter!!.substring(attFilter!!.trim().indexOf("and")+3,attFilter!!.length)
                            }
                        }
                    }
                }

                // The first query runs only here, after the schema and the filter are both set.
                getQueryInfo(true)
            }
        })
    }

    /**
     * Only logs; tab changes do not affect any query.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        LogUtil.e("当前选中的：${tab?.text}")
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    fun initViewEvent(){
        realTimeTitle.OnRealTimeFilter(object : RealTimeTitle.RealTimeFilterCallBack{
            override fun selectArea(ivArea: ImageView, tvArea: TextView) {
                //行政区域查询服务
                administrativeAreaService.getAdInfo(tvArea,ivArea,realTimeTitle, UserDivisionsUtils.getInstance().getUserDivisions(mContext),object :
                    GetAdministrativeDivisionsSelected {
                    override fun getAdministrativeDivisions(administrativeDivisionsTable: Triple<AdministrativeDivisionsTable?, String?, Int>) { // String? as the interface has it
                        // The third element of the triple is the chosen level. Levels 1 to 3 keep
                        // 2, 4 or 6 leading adcode characters, level 4 keeps the whole code, and
                        // any other level yields null.
                        val code=when(administrativeDivisionsTable.third){
                            1->StringUtils.substring(administrativeDivisionsTable.first?.adcode, 2)
                            2->StringUtils.substring(administrativeDivisionsTable.first?.adcode, 4)
                            3->StringUtils.substring(administrativeDivisionsTable.first?.adcode, 6)
                            4->administrativeDivisionsTable.first?.adcode
                            else -> null
                        }
                        adCode=if(code=="51"){
                            ""
                        }else{
                            "adcode like '$code%'"
                        }
                        // Rebuilds the filter from the new region and the current disasterType.
                        // Any spans clause set in initData is not carried over.
                        attFilter=if(StringUtils.isNotEmpty(disasterType)){
                            "$adCode and $disasterType"
                        }else{
                            adCode
                        }
                        //去掉开头多余的and
                        if(StringUtils.isNotEmpty(attFilter)){
                            if(attFilter!!.trim().indexOf("and")==0){
                                if(attFilter!!.trim().length>3){
                                    val trimmed=attFilter!!.trim()
                                    attFilter=trimmed.substring(trimmed.indexOf("and")+3,trimmed.length)
                                }
                            }
                        }
                        // A new filter starts again from the first page, so no stale page index is
                        // sent.
                        page=1
                        getQueryInfo(true)
                    }
                })
            }

            override fun selectGrade(ivGrade: ImageView, tvGrade: TextView) {
                //获取对象类型
                riskZoneTypeSelectedService.initObjectTypeData(realTimeTitle,tvGrade,ivGrade,object : GetObjectTypeSelected{
                    override fun getObjectTypeSelected(value: String?) {
                        // An empty selection clears the type condition. Otherwise the selected
                        // value goes inside a JYGK100 IN list.
                        disasterType=if(StringUtils.isNotEmpty(value)){
                            "JYGK100 in ($value)"
                        }else{
                            null
                        }
                        // Combines the current adCode with the new type. When adCode is empty, the
                        // filter is the type clause alone, or null if that is empty too.
                        attFilter=if(StringUtils.isNotEmpty(adCode)){
                            if(StringUtils.isNotEmpty(disasterType)){
                                "$adCode and $disasterType"
                            }else{
                                "$adCode"
                            }
                        }else{
                            disasterType
                        }
                        page=1
                        getQueryInfo(true)
                    }
                })
            }

            override fun selectRange(ivRange: ImageView, tvRange: TextView) {
                //按当前位置的查询范围筛选
                queryRangeSelectedService.initQueryRangeData(realTimeTitle,tvRange,ivRange,object : GetQueryRangeSelected{
                    override fun getQueryRangeSelected(value: String) {
                        if(StringUtils.isNotEmpty(value)){
                            // Builds a "near" filter centered on the current location, with the
                            // selected value parsed as an int for maxDistance.
                            val geoFilter=GeoFilter::class.java.newInstance()
                            geoFilter.maxDistance=value.toInt()
                            geoFilter.relation="near"
                            val geometryFilter = GeometryFilter::class.java.newInstance()
                            geometryFilter.type = "Point"
                            val list: MutableList<Double> = ArrayList()
                            // Longitude comes before latitude in the coordinate list.
                            list.add(locationGpsInfoService.locationGpsOrNetWorkTable.longitude)
                            list.add(locationGpsInfoService.locationGpsOrNetWorkTable.latitude)
                            geometryFilter.coordinates = list
                            geoFilter.geometry = geometryFilter
                            this@RealTimeEarlyWarningViewService.geoFilter=geoFilter
                        }else{
                            // An empty selection removes the distance condition from later
                            // queries.
                            this@RealTimeEarlyWarningViewService.geoFilter=null
                        }
                        page=1
                        getQueryInfo(true)
                    }

                })
            }

            override fun toGoSelectData(ivSelect: ImageView) {
            }
        })
    }

    /**
     * Sends the current page, size, schema and both filters. isLoading is passed through to the
     * control service, and filter changes pass true.
     */
    internal fun getQueryInfo(isLoading: Boolean) {
        //刷新数据,获取隐患点数据列表
        realTimeEarlyWarningCotrolService.getHiddenDangerPoint(tvTitle,pageSize,page,isLoading,schemaInfoData,attFilter,geoFilter)
    }

    /**
     * Only the total in the pair's second element is used; the list itself is not read here.
     */
    override fun getHiddenDangerPointData(dataPair: Pair<List<RiskZoneNewData>?, Int>) {
        realTimeTitle.setRiskNum(dataPair.second.toString())
    }

    /**
     * Shows the second value of the pair as the threatened count.
     */
    override fun getWXRSORCC(wxrsoRcc: Pair<Int, Int>) {
        realTimeTitle.setThreatenNum(wxrsoRcc.second.toString())

    }

    /**
     * Paging from the list reuses the current filters and passes false for isLoading. An empty
     * event leaves page and pageSize unchanged and sends no request.
     */
    fun RefreshData(pageChangeEvent: PageChangeEvent){
        if(ObjectUtils.isNotEmpty(pageChangeEvent)){
            pageSize=pageChangeEvent.size
            page=pageChangeEvent.page
            //刷新数据,获取隐患点数据列表
            realTimeEarlyWarningCotrolService.getHiddenDangerPoint(tvTitle,pageSize,page,false,schemaInfoData,attFilter,geoFilter)
        }

    }
}
