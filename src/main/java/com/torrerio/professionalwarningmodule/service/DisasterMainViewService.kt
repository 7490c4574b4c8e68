/*
 * Drives a paged list of disaster or hazard records. It picks an adapter and a schema by
 * tableName, builds a text attribute filter and an optional near-point geo filter from the
 * title-bar selections, and requests pages through DisasterMainControlService, which returns them
 * through the GetDisasterResult callbacks here. Call initViewEvent to wire the listeners, then
 * getServerData; its schema callback getTableFieldData seeds the first filter and fires the first
 * query. pageNo is shared state: refresh and every filter change reset it to 1, load-more raises
 * it, and the result callbacks read it to choose between clearing and appending. Follow changes,
 * whether from item taps or from an AttentionInfoEvent, update the in-memory item and redraw its
 * adapter.
 */
package com.torrerio.professionalwarningmodule.service

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.earlywarningmodule.api.GetAdministrativeDivisionsSelected
import com.torrerio.earlywarningmodule.api.GetObjectTypeSelected
import com.torrerio.earlywarningmodule.api.GetQueryRangeSelected
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData
import com.torrerio.earlywarningmodule.service.AdministrativeAreaService
import com.torrerio.earlywarningmodule.service.ObjectTypeSelectedService
import com.torrerio.earlywarningmodule.service.QueryRangeSelectedService
import com.torrerio.earlywarningmodule.service.QueryYearService
import com.torrerio.earlywarningmodule.ui.HiddenDangerTitle
import com.torrerio.professionalwarningmodule.activity.DisasterMainDetailsActivity
import com.torrerio.professionalwarningmodule.adapter.DangerAdapter
import com.torrerio.professionalwarningmodule.adapter.DisasterAdapter
import com.torrerio.professionalwarningmodule.api.DangerItemClick
import com.torrerio.professionalwarningmodule.api.DisasterItemClick
import com.torrerio.professionalwarningmodule.api.GetDisasterResult
import com.torrerio.sinfcloud.basecomponent.api.AddFollow
import com.torrerio.sinfcloud.basecomponent.api.CancelFollow
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.GeometryFilter
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.GetSchemaDataService
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.basecomponent.utils.GetHiddenAttFilterSqlUtils
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import java.io.Serializable

/**
 * Acts as listener for the schema fetch, the query results and both adapters' item clicks, so
 * every asynchronous reply lands back in this object's lists and filter state.
 */
class DisasterMainViewService(private var mContext: Context, private var smartRefreshLayout: SmartRefreshLayout,
                              private var listView: ListView,private var tv_title_num:TextView,
                              private var hiddenDangerTitle: HiddenDangerTitle,
                              private var cityName:String?,private var tableName:String?,
                              private var administrativeDivisionsTable: AdministrativeDivisionsTable?)
    :AppService(mContext),GetTableFieldData ,GetDisasterResult,DisasterItemClick,DangerItemClick{

    /**
     * Holds a full condition fragment such as "adcode like '...%'" when set from the region
     * picker, or whatever getDivisionsCode returned when set in getTableFieldData; setAttFilter
     * copies it into the filter unchanged.
     */
    private var adCode: String? = null
    /**
     * Either "ZHLX in (ids)" or null; null drops the condition from the next setAttFilter result.
     */
    private var disasterType: String? = null
    /**
     * Holds "year in (ids)" from the year picker, or a bare year string from getTableFieldData;
     * setAttFilter puts the bare form after dateFilter, as the first query does.
     */
    private var queryYears: String? = null
    /**
     * The date condition from GetHiddenAttFilterSqlUtils that a bare year follows, such as
     * "FXRQ >= "; set in getTableFieldData.
     */
    private var dateFilter: String? = null
    /**
     * Stays null until getTableFieldData runs; it is passed to every page request and to the
     * details screen.
     */
    private var schemaInfoData: SchemaInfoData? = null

    private var pageSize = 10
    /**
     * One-based page index that both result callbacks compare against 1 to decide between
     * replacing and appending.
     */
    private var pageNo = 1

    /**
     * getQueryInfo reads its attFilter and geoFilter; setAttFilter rewrites only attFilter, and
     * the range picker rewrites only geoFilter.
     */
    private var titleFilterData = TitleFilterData::class.java.newInstance()

    val objectTypeSelectedService = ObjectTypeSelectedService(mContext)
    val queryRangeSelectedService = QueryRangeSelectedService(mContext)
    val administrativeDivisionsService = AdministrativeAreaService(mContext)
    val queryYearService = QueryYearService(mContext)

    private val locationGpsInfoService=LocationGpsInfoService(mContext)

    private val getSchemaDataService = GetSchemaDataService(mContext)
    private val disasterMainControlService=DisasterMainControlService(mContext)

    /**
     * The adapter holds this same list instance, so mutating it and calling notifyDataSetChanged
     * is how rows are redrawn.
     */
    private val dangerDataList: ArrayList<DangerData> = ArrayList()
    private val dangerAdapter = DangerAdapter(mContext, dangerDataList, this)

    private val disasterDataList: ArrayList<DisasterData> = ArrayList()
    /**
     * Both adapters are always built, but getServerData attaches only one of them to listView.
     */
    private val disasterAdapter = DisasterAdapter(mContext, disasterDataList, this)

    private val followService=FollowService(mContext)


    /**
     * Used to resolve a division table by name when only cityName is given, or by a fixed code
     * when the user has no divisions.
     */
    private val administrativeDivisionsTableDao = UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)


    /**
     * Must run before the user touches the list or the title bar; every path here ends in
     * getQueryInfo(false), so only the first load from getTableFieldData passes true.
     */
    fun initViewEvent() {
        smartRefreshLayout.setOnRefreshListener {
            this.pageNo=1
            getQueryInfo(false)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // The counter is raised before the request, so the result callback sees a value above
            // 1 and appends the page instead of clearing the list.
            this.pageNo++
            getQueryInfo(false)
        }

        hiddenDangerTitle.setOnHiddenDangerFilter(object :HiddenDangerTitle.HiddenDangerFilter{
            override fun hiddenDangerFilterClickListener(view: View?) {
            }

            override fun selectedAdministrativeDivisions(tvText: TextView, ivIcon: ImageView) {
                administrativeDivisionsService.getAdInfo(tvText,ivIcon,hiddenDangerTitle,
                    UserDivisionsUtils.getInstance().getUserDivisions(mContext),object :GetAdministrativeDivisionsSelected{
                        override fun getAdministrativeDivisions(triple: Triple<AdministrativeDivisionsTable?, String?, Int>) {
                            val mCodeLevel=triple.third
                            var newAdCode:String?=null

                            // Levels 1 to 3 shorten the selected adcode by calling
                            // StringUtils.substring with 2, 4 or 6; level 4 keeps the whole code;
                            // any other level leaves newAdCode null.
                            when(mCodeLevel){
                                1-> {
                                    newAdCode= StringUtils.substring(triple.first?.adcode, 2)
                                }
                                2-> {
                                    newAdCode=StringUtils.substring(triple.first?.adcode, 4)
                                }
                                3-> {
                                    newAdCode=StringUtils.substring(triple.first?.adcode, 6)
                                }
                                4-> {
                                    newAdCode= triple.first?.adcode
                                }
                                else->{
                                    newAdCode=null
                                }
                            }
                            // The fragment becomes a prefix LIKE match and replaces any earlier
                            // region condition; without a fragment the region condition is dropped.
                            // setAttFilter must run before getQueryInfo because the query reads
                            // titleFilterData.attFilter.
                            this@DisasterMainViewService.adCode = if (newAdCode != null) "adcode like '$newAdCode%'" else null
                            setAttFilter()
                            this@DisasterMainViewService.pageNo=1
                            getQueryInfo(false)
                        }
                    })
            }

            override fun selectedObjectType(tvText: TextView, ivIcon: ImageView) {
                objectTypeSelectedService.initObjectTypeData(hiddenDangerTitle, tvText, ivIcon, object : GetObjectTypeSelected {
                    override fun getObjectTypeSelected(ids: String?) {
                        // The ids are placed into the IN list as they arrive; an empty selection
                        // sets null so the type condition disappears.
                        this@DisasterMainViewService.disasterType = if (StringUtils.isNotEmpty(ids)) "ZHLX in ($ids)" else null
                        setAttFilter()
                        this@DisasterMainViewService.pageNo=1
                        getQueryInfo(false)
                    }
                })
            }

            override fun selectedSelectRange(tvText: TextView, ivIcon: ImageView) {
                queryRangeSelectedService.initQueryRangeData(hiddenDangerTitle,tvText,ivIcon, object :GetQueryRangeSelected{
                    override fun getQueryRangeSelected(ids: String?) {
                        // A non-empty selection is parsed as an integer distance, and toInt throws
                        // on text that is not a number.
                        if (StringUtils.isNotEmpty(ids)){
                            var geoFilter=GeoFilter::class.java.newInstance()
                            geoFilter.maxDistance=ids!!.toInt()
                            geoFilter.relation="near"

                            val geometryFilter=GeometryFilter::class.java.newInstance()
                            geometryFilter.type="Point"
                            val arrayList=ArrayList<Double>()
                            // Longitude goes in before latitude, and both are read from the
                            // location service at the moment of selection, not at query time.
                            arrayList.add(locationGpsInfoService.locationGpsOrNetWorkTable.longitude)
                            arrayList.add(locationGpsInfoService.locationGpsOrNetWorkTable.latitude)
                            geometryFilter.coordinates=arrayList
                            geoFilter.geometry=geometryFilter

                            titleFilterData.geoFilter=geoFilter
                        }else{
                            // Clearing the range removes only the geo filter; the attribute filter
                            // is left untouched, which is why setAttFilter is not called in this
                            // callback.
                            titleFilterData.geoFilter=null

                        }

                        this@DisasterMainViewService.pageNo=1
                        getQueryInfo(false)
                    }
                })
            }

            override fun selectedQueryYear(tvText: TextView, ivIcon: ImageView) {
                queryYearService.showQueryYear(hiddenDangerTitle,tvText,ivIcon,object :GetQueryRangeSelected{
                    override fun getQueryRangeSelected(ids: String?) {
                        this@DisasterMainViewService.queryYears = if (StringUtils.isNotEmpty(ids)) "year in ($ids)" else null
                        setAttFilter()
                        this@DisasterMainViewService.pageNo=1
                        getQueryInfo(false)
                    }
                })
            }
        })
    }


    /**
     * Example: adCode A, no type, a bare queryYears Y and dateFilter D give "and A and DY ";
     * dropping the first three characters leaves " A and DY ".
     */
    private fun setAttFilter(){
        var attFilter=""
        if (StringUtils.isNotEmpty(adCode)){
            attFilter = attFilter + "and " + adCode+" "
        }

        if (StringUtils.isNotEmpty(disasterType)){
            attFilter = attFilter + "and " + disasterType+" "
        }

        if (StringUtils.isNotEmpty(queryYears)){
            // A bare year from getTableFieldData contains no "year" text, so it follows the date
            // condition as in the first query; the picker's value already has the full clause.
            if (queryYears!!.indexOf("year")<0){
                attFilter = attFilter + "and " + dateFilter+queryYears+" "
            }else{
                attFilter = attFilter + "and " + queryYears+" "
            }
        }

        // The length check means substring(3) only ever strips the leading "and"; with no
        // conditions at all the result stays an empty string.
        if (StringUtils.isNotEmpty(attFilter) && attFilter.length>3){
            attFilter=attFilter.substring(3)
        }
        LogUtil.i("当前查询条件----->>"+attFilter)

        // Overwrites the filter seeded in getTableFieldData, so after any picker change the filter
        // holds only the conditions built from these fields.
        titleFilterData.attFilter=attFilter
    }



    /**
     * Sends the current pageNo, schema and both filters, and gives this object as the callback
     * that receives the results.
     */
    private fun getQueryInfo(isLoading:Boolean){
        disasterMainControlService.getDisasterQueryInfo(tv_title_num,pageSize, pageNo, isLoading!!, schemaInfoData,
            titleFilterData.attFilter,titleFilterData.geoFilter,this)
    }



    /**
     * A tableName of "geodisaster" shows disaster rows, "geodangerous" shows hazard rows, and an
     * empty or null name falls back to hazard rows and the "geodangerous" schema; the schema reply
     * arrives later in getTableFieldData.
     */
    fun getServerData() {
        if (StringUtils.isNotEmpty(tableName)){
            if (tableName=="geodisaster"){
                //表示是自然灾害
                listView?.adapter = disasterAdapter

            }else if (tableName=="geodangerous"){
                //表示是地质灾害
                listView?.adapter = dangerAdapter
            }

            getSchemaDataService.getSchemaDataByServer(tableName!!, this)
        }else{
            //默认值
            listView?.adapter = dangerAdapter

            getSchemaDataService.getSchemaDataByServer("geodangerous", this)
        }
    }


    /**
     * Adds "geometry" and "name" entries when they are missing, writing into the result's own
     * fieldsMap so that later readers of schemaInfoData see them; each filterKeys check amounts to
     * a key-presence test.
     */
    override fun getTableFieldData(result: SchemaInfoData?) {
        if (ObjectUtils.isNotEmpty(result)){
            var map = result?.fieldsMap
            if (MapUtils.isNotEmpty(map)){
                if (MapUtils.isEmpty(map?.filterKeys { it=="geometry" }))
                    map?.put("geometry","几何对象")

                if (MapUtils.isEmpty(map?.filterKeys { it=="name" }))
                    map?.put("name","名称")
            }

        }


        this.schemaInfoData = result
        // Only the first element of the returned pair is used, as the base condition joined after
        // the region code.
        val attFilterPair=GetHiddenAttFilterSqlUtils.getHiddenAttFilterSqlByDate(result?.tableName)
        var attFilter=attFilterPair?.first
        dateFilter=attFilter

        //判断顶部隐患条
        if (StringUtils.isNotEmpty(this.cityName)){
            // The city path fills the region label, prefers the division table supplied by the
            // caller, and looks one up by name only when none was given.
            hiddenDangerTitle?.tv_administrative_divisions?.text=cityName

            var adInfo=if (ObjectUtils.isNotEmpty(administrativeDivisionsTable))
                administrativeDivisionsTable!!
            else
                administrativeDivisionsTableDao.getAdministrativeDivisionsTableByName(cityName)


            if (ObjectUtils.isNotEmpty(adInfo)){
                var adCodeInfo=UserDivisionsUtils.getInstance().getDivisionsCode(adInfo)

                if (StringUtils.isNotEmpty(adCodeInfo)){
                    adCode=adCodeInfo
                    // The seeded filter is the region code, "and", the helper's condition, then
                    // the current four-digit year appended directly to it.
                    titleFilterData.attFilter="$adCode and $attFilter"+DateUtils.getDateNow("yyyy")
                    hiddenDangerTitle?.tv_select_query_year?.text=DateUtils.getDateNow("yyyy")
                    // Stores the bare year so that a later setAttFilter call puts it after
                    // dateFilter again; the default branch below stores it the same way.
                    queryYears=DateUtils.getDateNow("yyyy")
                }
            }
        }else{
            //默认的值
            var adInfo=UserDivisionsUtils.getInstance().getUserDivisions(mContext)
            // Without stored user divisions, the table is looked up by a fixed code; the !! on the
            // next line throws if that lookup also returns null.
            if (ObjectUtils.isEmpty(adInfo)){
                //510000
                adInfo=administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode("510000")
            }

            var adCodeInfo=UserDivisionsUtils.getInstance().getDivisionsCode(adInfo!!)
            if (StringUtils.isNotEmpty(adCodeInfo)){
                adCode=adCodeInfo
                queryYears=DateUtils.getDateNow("yyyy")
                titleFilterData.attFilter="$adCode and $attFilter"+DateUtils.getDateNow("yyyy")
            }
        }

        // The first query runs only after the schema and the seeded filter exist, and it is the
        // only call that passes true.
        getQueryInfo(true)
    }




    //关注结果响应
    fun getAttentionInfoEventResult(attentionInfoEvent:AttentionInfoEvent){
        if (StringUtils.isNotEmpty(tableName)){
            if (tableName=="geodisaster"){
                updateDisasterStatus(attentionInfoEvent)

            }else if (tableName=="geodangerous"){
                updateDangerStatus(attentionInfoEvent)
            }
        }else{
            updateDangerStatus(attentionInfoEvent)
        }
    }


    private fun updateDangerStatus(attentionInfoEvent:AttentionInfoEvent){
        // Type 0 is a cancel, and attention becomes the negation of isOrNot, so a successful
        // cancel marks the item unfollowed; type 1 sets attention to isOrNot and copies
        // staffAttentionId, which a later cancel needs. Every item with a matching _id is updated,
        // and the adapter is redrawn only when at least one matched.
        if (attentionInfoEvent.attentionType==0){
            //取消关注
            if (StringUtils.isNotEmpty(attentionInfoEvent.dataId)){
                var dataList=dangerDataList.filter { it._id==attentionInfoEvent.dataId }
                if (CollectionUtils.isNotEmpty(dataList)){
                    dataList.forEach{
                        it.isAttention=!attentionInfoEvent.isOrNot
                    }

                    dangerAdapter.notifyDataSetChanged()
                }
            }
        }else if (attentionInfoEvent.attentionType==1){
            //添加关注
            if (StringUtils.isNotEmpty(attentionInfoEvent.dataId)){
                var dataList=dangerDataList.filter { it._id==attentionInfoEvent.dataId }
                if (CollectionUtils.isNotEmpty(dataList)){
                    dataList.forEach{
                        it.isAttention=attentionInfoEvent.isOrNot

                        it.staffAttentionId=if (ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)) attentionInfoEvent.followInfo?.staffAttentionId else null
                    }

                    dangerAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Same rules as updateDangerStatus, applied to the disaster list and its adapter.
     */
    private fun updateDisasterStatus(attentionInfoEvent:AttentionInfoEvent){
        if (attentionInfoEvent.attentionType==0){
            //取消关注
            if (StringUtils.isNotEmpty(attentionInfoEvent.dataId)){
                var dataList=disasterDataList.filter { it._id==attentionInfoEvent.dataId }
                if (CollectionUtils.isNotEmpty(dataList)){
                    dataList.forEach{
                        it.isAttention=!attentionInfoEvent.isOrNot
                    }

                    disasterAdapter.notifyDataSetChanged()
                }
            }
        }else if (attentionInfoEvent.attentionType==1){
            //添加关注
            if (StringUtils.isNotEmpty(attentionInfoEvent.dataId)){
                var dataList=disasterDataList.filter { it._id==attentionInfoEvent.dataId }
                if (CollectionUtils.isNotEmpty(dataList)){
                    dataList.forEach{
                        it.isAttention=attentionInfoEvent.isOrNot

                        it.staffAttentionId=if (ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)) attentionInfoEvent.followInfo?.staffAttentionId else null
                    }

                    disasterAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    //自然灾害点位返回的结果
    override fun getDisasterResultData(disasterDataResult: MutableList<DisasterData>?) {
        // A null or empty result on page 1 clears the list and shows a no-data toast; on a later
        // page it leaves the list as it is, steps pageNo back and shows a no-more-data toast. A
        // non-empty page 1 replaces the rows, and later pages append.
        if (CollectionUtils.isNotEmpty(disasterDataResult)){
            if (this.pageNo==1){
                disasterDataList.clear()
            }

            disasterDataList.addAll(disasterDataResult!!)
            disasterAdapter.notifyDataSetChanged()
        }else{
            if(this.pageNo==1){
                disasterDataList.clear()
                disasterAdapter.notifyDataSetChanged()
                ToastUtil.show("暂无数据")
            }else{
                this.pageNo--
                ToastUtil.show("没有更多数据")
            }
        }

        // Both finish calls run whichever gesture started the request, so the refresh header and
        // the load-more footer are always released.
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }



    /**
     * Same page rules as getDisasterResultData, applied to the hazard list.
     */
    override fun getDangerResultData(dangerDataResult: MutableList<DangerData>?) {
        if (CollectionUtils.isNotEmpty(dangerDataResult)){
            if (this.pageNo==1){
                dangerDataList.clear()
            }

            dangerDataList.addAll(dangerDataResult!!)
            dangerAdapter.notifyDataSetChanged()
        }else{
           if(this.pageNo==1){
               dangerDataList.clear()
               dangerAdapter.notifyDataSetChanged()
                ToastUtil.show("暂无数据")
            }else{
                this.pageNo--
                ToastUtil.show("没有更多数据")
            }
        }

        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }




    /**
     * currentStatus true means the item is followed, so its staffAttentionId is required for the
     * cancel; without one the cancel-failed toast is shown. Both replies update every listed row
     * whose _id matches the tapped item.
     */
    override fun setDisasterItemOnAttentionClick(position: Int, currentStatus: Boolean, itemData: DisasterData) {
        if (currentStatus){
            //取消关注
            var staffAttentionId=itemData?.staffAttentionId
            if (staffAttentionId==null){ ToastTintUtils.error("取消关注失败"); return }
            followService.cancelFollowData(staffAttentionId,itemData._id,object :CancelFollow{
                override fun cancelFollow(isOrNot: Boolean, dataId: String?) {
                    if (isOrNot) {
                        // A successful cancel clears only the attention flag and leaves the old
                        // staffAttentionId on the item.
                        disasterDataList.filter { it._id==itemData._id }.forEach { it.isAttention = false }

                        disasterAdapter.notifyDataSetChanged()

                        ToastTintUtils.success("取消关注成功")
                    } else {
                        ToastTintUtils.error("取消关注失败")
                    }
                }
            })
        }else{
            //添加关注
            followService.addFollowData("2",itemData._id,object :AddFollow{
                // The disaster list sends "2" as the first argument of addFollowData, while the
                // hazard list sends "5"; the returned staffAttentionId is stored so that a later
                // cancel can use it.
                override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    if (isOrNot) {
                        disasterDataList.filter { it._id==itemData._id }.forEach {
                            it.isAttention = true
                            it.staffAttentionId=followInfo.staffAttentionId
                        }

                        disasterAdapter.notifyDataSetChanged()

                        ToastTintUtils.success("添加关注成功")
                    } else {
                        ToastTintUtils.error("添加关注失败")
                    }
                }
            })
        }
    }


    /**
     * Sends the row taken from disasterDataList by position, not the itemData argument, together
     * with the schema; the cast passes null through and throws if a non-null schema object is not
     * Serializable.
     */
    override fun setDisasterItemViewClick(position: Int, itemData: DisasterData) {
        var intent=Intent(mContext,DisasterMainDetailsActivity::class.java)
        intent.putExtra("disasterData",disasterDataList[position])
        intent.putExtra("schemaInfoData",this.schemaInfoData as Serializable?)

        mContext.startActivity(intent)
    }






    /**
     * Mirrors setDisasterItemOnAttentionClick on the hazard list, including the same _id matching
     * and staffAttentionId rules.
     */
    override fun setDangerItemOnAttentionClick(position: Int, currentStatus: Boolean, itemData: DangerData) {
        if (currentStatus){
            //取消关注
            var staffAttentionId=itemData?.staffAttentionId
            if (staffAttentionId==null){ ToastTintUtils.error("取消关注失败"); return }
            followService.cancelFollowData(staffAttentionId,itemData._id,object :CancelFollow{
                override fun cancelFollow(isOrNot: Boolean, dataId: String?) {
                    if (isOrNot) {
                        dangerDataList.filter { it._id==itemData._id }.forEach { it.isAttention = false }

                        dangerAdapter.notifyDataSetChanged()

                        ToastTintUtils.success("取消关注成功")
                    } else {
                        ToastTintUtils.error("取消关注失败")
                    }
                }
            })
        }else{
            //添加关注
            followService.addFollowData("5",itemData._id,object :AddFollow{
                override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    if (isOrNot) {
                        dangerDataList.filter { it._id==itemData._id }.forEach {
                            it.isAttention = true
                            it.staffAttentionId=followInfo.staffAttentionId
                        }

                        dangerAdapter.notifyDataSetChanged()

                        ToastTintUtils.success("添加关注成功")
                    } else {
                        ToastTintUtils.error("添加关注失败")
                    }
                }
            })
        }
    }


    /**
     * Uses the "dangerData" extra key where the disaster path uses "disasterData", so the details
     * screen receives only the key for the list that was tapped.
     */
    override fun setDangerItemViewClick(position: Int, itemData: DangerData) {
        var intent= Intent(mContext,DisasterMainDetailsActivity::class.java)
        intent.putExtra("dangerData",dangerDataList[position])
        intent.putExtra("schemaInfoData",this.schemaInfoData as Serializable?)

        mContext.startActivity(intent)
    }





}
