/*
 * Loads disaster-related map data for a chosen table from a server and draws it as styled
 * geometries on the map's tracking layer. Every query first needs the table's schema: it is read
 * from a local cache, or fetched through GetSchemaDataService, which calls back getTableFieldData;
 * that method caches the schema and continues the query. The query builds an SQL-like attribute
 * filter from an administrative division and table-specific date rules, serializes it with the
 * schema's field names into a request, posts it and parses the returned rows. Each row's GeoJSON
 * geometry is converted, styled according to tableName, and added to the tracking layer under the
 * row's _id. The fields tableName, administrativeDivisionsTable, schemaInfoData and warningGrade
 * carry state across these asynchronous steps, so each entry call sets them before the chain reads
 * them, and one loading dialog spans the whole request.
 */
package com.torrerio.normalmodule.service

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.data.Color
import com.torrerio.data.GeoStyle
import com.torrerio.data.Size2D
import com.torrerio.data.Toolkit
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.normalmodule.R
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.GetSchemaDataService
import com.torrerio.sinfcloud.basecomponent.utils.GetHiddenAttFilterSqlUtils
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.AbDateUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.ResourceUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.DateUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The caller supplies a coroutine scope that runs every step of the chain, and can supply a
 * loading dialog (by default a new one is built on the same context); it is reused for all
 * requests and is only shown when it is not already showing. The class also implements
 * GetTableFieldData so that it can receive the schema that GetSchemaDataService fetches.
 */
class DisasterMapService(private val mContext: Context, private val mapView: MapView, private val scope: CoroutineScope,
                         private val rxDialogLoading:RxDialogLoading = RxDialogLoading(mContext)
                         ): AppService(mContext),GetTableFieldData {
    /**
     * All rendering methods clear this layer and then add one geometry per row to it, so each
     * successful query replaces what the previous query drew.
     */
    val trackingLayer: TrackingLayer = mapView.mapControl.map.trackingLayer
    /**
     * It is handed this instance as the callback, so a schema fetched from the server comes back
     * through getTableFieldData.
     */
    private val getSchemaDataService:GetSchemaDataService = GetSchemaDataService(mContext)

    /**
     * 数据库Dao类
     */
    val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao = UserDivisionsUtils.getInstance()
            .getAdministrativeDivisionsTableDao(mContext)
    /**
     * Set by the entry methods and read later, after the network reply, to pick the filter rules
     * and the rendering style, so it must hold the table whose response is being handled.
     */
    private var tableName: String? =null
    /**
     * Kept so that queryByServer, which runs after an asynchronous schema fetch, can pass the same
     * division on to the query. When it is null, the query uses the user's own division instead.
     */
    private var administrativeDivisionsTable:AdministrativeDivisionsTable? =null
    /**
     * The most recently used schema. queryWarningMessages takes a non-empty value to mean the
     * schema is already available and builds the request directly.
     */
    private var schemaInfoData: SchemaInfoData? =null
    /**
     * Main entry point: it records the table and division first, because the rest of the chain
     * reads them from fields rather than from parameters. Only when the schema cache lookup finds
     * nothing is a server fetch started, and that fetch continues the chain through
     * getTableFieldData.
     */
    fun getMapDataByServer(tableName:String,administrativeDivisionsTable:AdministrativeDivisionsTable?){
        this.tableName = tableName
        this.administrativeDivisionsTable =administrativeDivisionsTable
        // The cache lookup is a suspend call on a worker thread, so this block does not wait for
        // disk I/O.
        scope.launch {
            val serverTable =
                getCacheTableSchema(tableName)
            if (ObjectUtils.isNotEmpty(serverTable)){
                queryByServer(serverTable!!)
            }else{
                getSchemaDataService.getSchemaDataByServer(tableName,this@DisasterMapService,false)
            }
        }

    }
    /**
     * 获取专业预警数据
     */
    private fun getMapDataWarningGradeByServer(tableName:String){
        // Unlike getMapDataByServer, this leaves administrativeDivisionsTable unchanged, so the
        // later query uses whatever division is already stored there, or the user's division if
        // none is stored.
        this.tableName =tableName
        scope.launch {
            val serverTable =
                getCacheTableSchema(tableName)
            if (ObjectUtils.isNotEmpty(serverTable)){
                queryByServer(serverTable!!)
            }else{
                getSchemaDataService.getSchemaDataByServer(tableName,this@DisasterMapService,false)
            }

        }
    }
    /**
     * Callback from GetSchemaDataService. It is empty-checked because the fetch may deliver null,
     * and in that case nothing further happens, so the query chain simply stops there.
     */
    override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
        if (ObjectUtils.isNotEmpty(schemaInfoData)){
            val fieldsMap = schemaInfoData!!.fieldsMap
            if (MapUtils.isNotEmpty(fieldsMap)){
                // When the schema has no geometry column, one is added so that the request's field
                // list (built from these keys) also asks for each row's geometry; the renderers
                // skip any row without geometry.
                val geometry = fieldsMap!!.filter { it.key=="geometry" }
                if (MapUtils.isEmpty(geometry)){
                    // The value is only a display label (Chinese for "geometry object"); the key
                    // is what ends up in the request.
                    fieldsMap.put("geometry","几何对象")
                }
            }
            // The schema is written to storage on a background task, and the query starts only in
            // onCompleted, after saving has finished, so the next getCacheTableSchema for this
            // table finds it.
            HiExecutor.execute(9,object : HiExecutor.Callable<Boolean>(){
                override fun onBackground(): Boolean {
                    // The key is the table name plus "_cache_schema", which must match the key
                    // that getCacheTableSchema reads.
                    HiStorage.saveCache(schemaInfoData.tableName+"_cache_schema",schemaInfoData)
                    return true
                }

                override fun onCompleted(success: Boolean?) {
                    if (success!!){
                        queryByServer(schemaInfoData)
                    }
                }
            })
        }

    }

    /**
     * The schema is stored before dispatching because queryWarningMessages checks this field. Once
     * it is set, queryWarningMessages builds the request instead of fetching the schema again. It
     * uses the warningGrade stored on its first call.
     */
    private fun queryByServer(schemaInfoData: SchemaInfoData){
        this.schemaInfoData = schemaInfoData
        if (tableName == "warningMessages"){
            queryWarningMessages(administrativeDivisionsTable,warningGrade)
        }else{
            query(administrativeDivisionsTable)
        }
    }

    /**
     * Builds the attribute filter for non-warning tables and starts a request with no paging, no
     * geometry filter, and the loading dialog enabled.
     */
    fun query(administrativeDivisionsTable: AdministrativeDivisionsTable?){
        val divisionsTable =
            if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)){
                administrativeDivisionsTable
            }else{
                UserDivisionsUtils.getInstance().getUserDivisions(mContext)
            }
        // The division's level decides how many leading adcode characters StringUtils.substring
        // keeps as a LIKE prefix. For example, with an adcode of 123456, level province keeps
        // "12", city keeps "1234", district keeps all six, and town uses the adcode unchanged. The
        // result is a prefix match such as adcode like '1234%'. When no division is available at
        // all, a fixed prefix is used instead.
        var attFilter:String? = if (ObjectUtils.isNotEmpty(divisionsTable)){
            val adcode =divisionsTable!!.getAdcode()
            val level = divisionsTable.getLevel()
            var mCode:String? =null
            when (level) {
                "province" -> {
                    mCode = StringUtils.substring(adcode, 2)
                }
                "city" -> {
                    mCode = StringUtils.substring(adcode, 4)
                }
                "town" -> {
                    mCode = adcode
                }
                "district" -> {
                    mCode = StringUtils.substring(adcode, 6)
                }
            }
            "adcode like '$mCode%'"
        }else{
          "adcode like '51%'"
        }
        // Every table except riskzone also gets a date condition from GetHiddenAttFilterSqlUtils.
        // The condition is its pair's first part (the column expression) followed by the current
        // four-digit year. When that helper returns no pair, or an empty first part, the filter
        // becomes null, so the request is sent without an attfilter. For riskzone the division
        // filter is kept unchanged.
        attFilter = if (tableName != "riskzone"){
            val tableNameWithDate: Pair<String?, String?>? = // the pair holds nullable texts, as the utility hands it
                GetHiddenAttFilterSqlUtils.getHiddenAttFilterSqlByDate(tableName)
            if (tableNameWithDate !=null){
                val tableNameWithDateKey = tableNameWithDate.first
                val tableNameWithDateValue = tableNameWithDate.second
                if (StringUtils.isNotEmpty(tableNameWithDateKey)){
                    // For riskoffReport the year and the pair's second part are joined and wrapped
                    // in single quotes after the key; for other tables the bare year is appended
                    // directly after the key, unquoted.
                    if (tableName == "riskoffReport"){
                        ("$attFilter and $tableNameWithDateKey" +"'" + DateUtils.getDateNow("yyyy") + tableNameWithDateValue+"'")
                    }else{
                        ("$attFilter and $tableNameWithDateKey"+ DateUtils.getDateNow("yyyy"))
                    }
                }else{
                    null
                }

            }else{
                null
            }
        }else{
            attFilter
        }
        // schemaInfoData here is the field set by queryByServer, so this method relies on that
        // field being filled before it is called.
        getDisasterQueryInfo(null,null,true,schemaInfoData,attFilter,null)
    }
    /**
     * 未受预警的图片
     */
    private var ivNoneEarlyWarning: ImageView? = null
    /**
     * 预警等级
     */
    private var warningGrade:String? =null
    /**
     * 专业预警的未受影响
     */
    fun setIvNoneEarlyWarning(ivNoneEarlyWarning: ImageView) {
        // The image is shown when a warning query returns no rows, and hidden when it returns
        // rows. Without this call those visibility changes do nothing.
        this.ivNoneEarlyWarning = ivNoneEarlyWarning
    }
    /**
     * Two-phase call: without a schema it only stores the grade and starts the schema fetch. Once
     * the schema is loaded, queryByServer calls this method again with the stored grade. With a
     * schema, the call builds the same division prefix filter as query, without the yearly date
     * rule.
     */
    fun queryWarningMessages(administrativeDivisionsTable: AdministrativeDivisionsTable?,warningGrade:String?){
        if (ObjectUtils.isEmpty(schemaInfoData) || tableName != "warningMessages"){
            this.warningGrade = warningGrade
            this.administrativeDivisionsTable = administrativeDivisionsTable
            getMapDataWarningGradeByServer("warningMessages")
        }else{
            val divisionsTable =
                if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)){
                    administrativeDivisionsTable
                }else{
                    UserDivisionsUtils.getInstance().getUserDivisions(mContext)
                }
            var attFilter:String? = if (ObjectUtils.isNotEmpty(divisionsTable)){
                val adcode =divisionsTable!!.getAdcode()
                val level = divisionsTable.getLevel()
                var mCode:String? =null
                when (level) {
                    "province" -> {
                        mCode = StringUtils.substring(adcode, 2)
                    }
                    "city" -> {
                        mCode = StringUtils.substring(adcode, 4)
                    }
                    "town" -> {
                        mCode = adcode
                    }
                    "district" -> {
                        mCode = StringUtils.substring(adcode, 6)
                    }
                }
                "adcode like '$mCode%'"
            }else{
                "adcode like '51%'"
            }
            // The grade string is inserted as-is inside IN (...), so the caller must pass it
            // already quoted and comma-separated, for example 'C1','C2'. The condition is only
            // added when a grade is given, together with a WarningDate window that runs from
            // AbDateUtil.getStartTime(-7) up to the end of today.
            if (StringUtils.isNotEmpty(warningGrade)){
                var endDate =
                    DateUtils.getDateNow("yyyy-MM-dd") + " 23:59:59"
                val startDate =
                   AbDateUtil.getStartTime(-7)
                // Both bounds are quoted date strings. The upper bound carries the last second of
                // today, so a WarningDate with a time of day today still compares below it.
                val warningDate ="WarningDate >= '"+ startDate +"' and WarningDate <= '"+endDate+"'"
                attFilter += " and WarningGrade in ($warningGrade) and $warningDate"
            }
            getDisasterQueryInfo(null,null,true,schemaInfoData,attFilter,null)
        }
    }

    /**
     * 获取灾害点信息
     */
    private fun getDisasterQueryInfo(pageSize: Int?,pageNo: Int?,isLoading:Boolean,data: SchemaInfoData?,attFilter:String?,geoFilter: GeoFilter?){
        // The dialog is made non-cancelable so the user cannot dismiss it mid-request. It is
        // dismissed on error, on an empty result, or after rendering, and the isShowing check
        // keeps repeated calls from showing it twice.
        if (isLoading && !rxDialogLoading.isShowing){
            rxDialogLoading.setLoadingText("正在加载空间数据...")
            rxDialogLoading.setCancelable(false)
            rxDialogLoading.show()
        }
        scope.launch {
            val requestJson =
                assemblyRequestServerParameter(pageSize, pageNo,data,attFilter,geoFilter)
            // An empty request means no schema was given. In that case nothing is sent, and the
            // dialog is closed here because no callback will close it.
            if (StringUtils.isNotEmpty(requestJson)){
                getServerDisasterData(requestJson!!,isLoading)
            }else{
                if (rxDialogLoading.isShowing)rxDialogLoading.dismiss()
            }
        }
    }

    /**
     * 拼装服务器请求参数
     */
    private suspend fun assemblyRequestServerParameter(pageSize: Int?,pageNo: Int?,data: SchemaInfoData?,attFilter:String?,geoFilter: GeoFilter?)=
        suspendCancellableCoroutine<String?>{ continuation ->
            Thread(Runnable {
                // Runs on its own thread and hands the result back through the continuation. It
                // stays null, and therefore yields no request, when data is empty.
                var requestJson: String? =null
                if (ObjectUtils.isNotEmpty(data)){
                    // The request bean is created by reflection through its no-argument
                    // constructor; its attfilter and geofilter are set to null rather than empty,
                    // so that an empty filter is not sent.
                    val pointBaseRequest: PointBaseRequest = PointBaseRequest::class.java.newInstance()
                    pointBaseRequest.tableName = data?.tableName.toString()
                    pointBaseRequest.attfilter = if (StringUtils.isNotEmpty(attFilter)) attFilter else null
                    pointBaseRequest.geofilter = if (ObjectUtils.isNotEmpty(geoFilter)) geoFilter else null
                    val fieldsMap = data?.fieldsMap
                    if (MapUtils.isNotEmpty(fieldsMap)){
                        val field: MutableList<String> = ArrayList<String>()
                        // Only the keys of fieldsMap are sent as the field list, so the
                        // getTableFieldData step that adds a "geometry" key is what makes the
                        // server return geometries.
                        for ((key) in fieldsMap!!) {
                            field.add(key)
                        }
                        pointBaseRequest.field = field
                    }
                    /**
                     * 页数
                     */
                    pointBaseRequest.page = pageNo
                    /**
                     * 每页数量
                     */
                    pointBaseRequest.size = pageSize
                    // The bean is serialized with Gson; this string becomes the POST body as
                    // application/json.
                    requestJson = GsonUtils.beanToString(pointBaseRequest)
                }
                // This resumes exactly once, whether or not a request was built, so the awaiting
                // coroutine always continues.
                continuation.resume(requestJson)
            }).start()
        }
    /**
     * 得到服务器的灾害点数据
     */
    private fun getServerDisasterData(queryInfoJson:String,isLoading: Boolean) {
        LogPrintUtils.jsonTag("灾害请求参数", queryInfoJson)
        // The endpoint is the configured base URL plus the disaster-query path, and the
        // access_token header is read from shared preferences on each call.
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY
        EasyHttp.post(url)
                .headers(
                        "access_token",
                        SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
                )
                .upString(queryInfoJson, "application/json")
                .timeStamp(true)
                .execute(object : SimpleCallBack<String?>() {
                    // On a failed request the user sees a "request failed" toast. The dialog is
                    // closed only if this request was the one that opened it (isLoading).
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：$e")
                        ToastTintUtils.error("请求失败")
                        if (isLoading && rxDialogLoading.isShowing)rxDialogLoading.dismiss()
                    }

                    // Parsing and rendering run in the scope so the HTTP callback returns at once.
                    // tableName is read now, so it must still name the table of this request.
                    override fun onSuccess(result: String?) {
                        LogPrintUtils.jsonTag("请求成功",result)
                        scope.launch {
                            val serverResult =
                                getServerResult(result)
                            // Only a non-empty row array is rendered. Each renderer clears the
                            // layer first and resumes with true once all rows are processed, and
                            // the dialog is then dismissed.
                            if (serverResult.first){
                                var state =false
                                when (tableName) {
                                    "riskoffReport" -> {
                                        //成功对冲
                                        state = getGeometryInfoBySuccessfulHedging(serverResult.second!!)
                                    }
                                    "riskzone" -> {
                                        state = getGeometryInfoByRiskZone(serverResult.second!!)
                                    }
                                    "warningMessages" -> {
                                        // Warning rows exist, so the "no warning" image is hidden
                                        // before the markers are drawn.
                                        ivNoneEarlyWarning?.setVisibility(View.GONE)
                                        state = getGeometryInfoByProfessionalWarning(serverResult.second!!)
                                    }
                                    else -> {
                                        state = getGeometryInfo(serverResult.second!!)
                                    }
                                }
                                if (state){
                                    if (rxDialogLoading.isShowing)rxDialogLoading.dismiss()
                                }
                            }else{
                                // An error code, missing data or zero rows all clear the map, so
                                // stale geometries from an earlier query do not stay visible. For
                                // warningMessages the "no warning" image is shown.
                                trackingLayer.clear()
                                if (rxDialogLoading.isShowing)rxDialogLoading.dismiss()
                                if (tableName == "warningMessages"){
                                    ivNoneEarlyWarning?.setVisibility(View.VISIBLE)
                                }
                            }

                        }

                    }
                })
    }
    /**
     * Resolves to (true, rows) only when the body is non-empty, code is 0, data exists and its
     * rows array is non-empty. Every other case resolves to (false, null), so callers only need to
     * check the first value.
     */
    private suspend fun getServerResult(result:String?)=
        suspendCancellableCoroutine<Pair<Boolean,JSONArray?>>{
            Thread(Runnable {
                // This outer value is always null. The inner rowsArray below shadows it, and the
                // failure branches pass along this null.
                val rowsArray:JSONArray? =null
                if (StringUtils.isNotEmpty(result)){
                    val resultJsonObject = try {
                        JSON.parseObject(result)
                    } catch (e: Exception) {
                        it.resume(Pair(false,rowsArray))
                        return@Runnable
                    }
                    val code = resultJsonObject.getIntValue("code")
                    if (code == 0){
                        val dataObject = resultJsonObject.getJSONObject("data")
                        if (ObjectUtils.isNotEmpty(dataObject)){
                            val rowsArray = dataObject.getJSONArray("rows")
                            if (rowsArray !=null && rowsArray.isNotEmpty()){
                                it.resume(Pair(true,rowsArray))
                            }else{
                                it.resume(Pair(false,null))
                            }
                        }else{
                            it.resume(Pair(false,rowsArray))
                        }
                    }else{
                        it.resume(Pair(false,rowsArray))
                    }
                }else{
                    it.resume(Pair(false,rowsArray))
                }
            }).start()
        }

    /**
     * 得到灾害点的空间数据
     */
    private suspend fun getGeometryInfo(rowsArray: JSONArray)=
        suspendCancellableCoroutine<Boolean> {
            // Rows are processed on a separate thread. Observable.range without a scheduler emits
            // synchronously on that thread, so resume(true) runs only after every row has been
            // handled.
            Thread(Runnable {
                trackingLayer.clear()
                Observable.range(0, rowsArray.size)
                        .subscribe { i ->
                            val itemJsonObject = rowsArray.getJSONObject(i)
                            // Rows without a geometry key are skipped, and so are rows whose
                            // GeoJSON converts to null or an empty geometry. The _id becomes the
                            // tag of the added geometry.
                            if (itemJsonObject.containsKey("geometry")) {
                                val geometryJsonObject = itemJsonObject.getJSONObject("geometry")
                                val id = itemJsonObject.getString("_id")
                                val geometry = Toolkit.GeoJsonToGeometry(geometryJsonObject.toJSONString())
                                if (geometry != null && !geometry.isEmpty){
                                    val geoStyle: GeoStyle = GeoStyle()
                                    // geodisaster and geodangerous each get their own marker
                                    // symbol; any other table keeps the default symbol of a new
                                    // GeoStyle. All point markers use the same 6 by 6 size.
                                    when (tableName) {
                                        "geodisaster" -> {
                                            geoStyle.setMarkerSymbolID(4)
                                        }
                                        "geodangerous" -> {
                                            geoStyle.setMarkerSymbolID(5)
                                        }
                                        else -> {

                                        }
                                    }
                                    geoStyle.setMarkerSize(Size2D(6.0, 6.0))
                                    geometry.setStyle(geoStyle)
                                    trackingLayer.add(geometry, id)
                                }
                            }
            }
                it.resume(true)
            }).start()
        }

    /**
     * 得到风险区域的空间数据
     */
    private suspend fun getGeometryInfoByRiskZone(rowsArray: JSONArray)=
        suspendCancellableCoroutine<Boolean>{
            // Risk zones are drawn as filled areas, not markers. The row's JYGK100 text chooses
            // the color, and rows without that value or without a usable geometry are skipped.
            Thread(Runnable {
                trackingLayer.clear()
                Observable.range(
                        0,
                        rowsArray.size
                ).subscribe { i: Int? ->
                    val itemJsonObject =
                            rowsArray.getJSONObject(i!!)
                    var jygk100: String? =null
                    if (itemJsonObject.containsKey("JYGK100")){
                        jygk100 = itemJsonObject.getString("JYGK100")
                    }
                    var id: String? =null
                    if (itemJsonObject.containsKey("_id")){
                        id = itemJsonObject.getString("_id")
                    }
                    var geometryJsonObject: JSONObject? =null
                    if (itemJsonObject.containsKey("geometry")) {
                        geometryJsonObject = itemJsonObject.getJSONObject("geometry")
                    }
                    if (ObjectUtils.isNotEmpty(geometryJsonObject)) {
                        val geometry = Toolkit.GeoJsonToGeometry(geometryJsonObject!!.toJSONString())
                        if (geometry != null && !geometry.isEmpty && StringUtils.isNotEmpty(jygk100)) {
                            // The checks use contains and run in order: low (低) gives blue, medium
                            // (中) gives yellow, extremely high (极高) gives red, and any other text
                            // gives orange. For example, "较高" (higher) matches none of the three
                            // and is drawn orange. All four branches use the same 50 fill opacity,
                            // a non-opaque fill background and line symbol 5, so only the color
                            // differs.
                            if (jygk100!!.contains("低")) {
                                //蓝色
                                val geoStyle = GeoStyle()
                                geoStyle.fillForeColor = Color(ResourceUtils.getColor(R.color.blue_text_color))
                                geoStyle.setFillOpaqueRate(50)
                                geoStyle.setFillBackColor(
                                        Color(
                                                ResourceUtils.getColor(R.color.blue_text_color)
                                        )
                                )
                                geoStyle.setFillBackOpaque(false)
                                geoStyle.setLineSymbolID(5)
                                geometry.style = geoStyle
                                trackingLayer.add(geometry, id)
                            } else if (jygk100.contains("中")) {
                                //黄色
                                val geoStyle = GeoStyle()
                                geoStyle.fillForeColor = Color(
                                        ResourceUtils.getColor(
                                                R.color.yellow_text_color
                                        )
                                )
                                geoStyle.setFillOpaqueRate(50)
                                geoStyle.setFillBackColor(
                                        Color(
                                                ResourceUtils.getColor(R.color.yellow_text_color)
                                        )
                                )
                                geoStyle.setFillBackOpaque(false)
                                geoStyle.setLineSymbolID(5)
                                geometry.style = geoStyle
                                trackingLayer.add(geometry, id)
                            } else if (jygk100.contains("极高")) {
                                //红色
                                val geoStyle = GeoStyle()
                                geoStyle.fillForeColor = Color(
                                        ResourceUtils.getColor(
                                                R.color.red_text_color
                                        )
                                )
                                geoStyle.setFillOpaqueRate(50)
                                geoStyle.setFillBackColor(
                                        Color(
                                                ResourceUtils.getColor(R.color.red_text_color)
                                        )
                                )
                                geoStyle.setFillBackOpaque(false)
                                geoStyle.setLineSymbolID(5)
                                geometry.style = geoStyle
                                trackingLayer.add(geometry, id)
                            } else {
                                //橙色
                                val geoStyle = GeoStyle()
                                geoStyle.fillForeColor = Color(
                                        ResourceUtils.getColor(
                                                R.color.orange_text_color
                                        )
                                )
                                geoStyle.setFillOpaqueRate(50)
                                geoStyle.setFillBackColor(
                                        Color(
                                                ResourceUtils.getColor(R.color.orange_text_color)
                                        )
                                )
                                geoStyle.setFillBackOpaque(false)
                                geoStyle.setLineSymbolID(5)
                                geometry.style = geoStyle
                                trackingLayer.add(geometry, id)
                            }
                        }
                    }
                }
                it.resume(true)
            }).start()
        }

    /**
     * 得到专业预警数据
     */
    private suspend fun getGeometryInfoByProfessionalWarning(rowsArray: JSONArray)=
        suspendCancellableCoroutine<Boolean>{
            // Markers are styled by each row's WarningGrade rather than by tableName. The row's
            // grade is read into a local that shadows the warningGrade field, so the field that
            // holds the query's grade filter is left untouched.
            Thread(Runnable {
                trackingLayer.clear()
                Observable.range(0, rowsArray.size)
                        .subscribe { i: Int ->
                            val itemJsonObject: JSONObject = rowsArray.getJSONObject(i)
                            if (itemJsonObject.containsKey("geometry")) {
                                val geometryJsonObject: JSONObject = itemJsonObject.getJSONObject("geometry")
                                val id: String? = itemJsonObject.getString("_id")
                                //预警等级
                                val warningGrade: String? = itemJsonObject.getString("WarningGrade")
                                val geometry = Toolkit.GeoJsonToGeometry(geometryJsonObject.toJSONString())
                                if (geometry != null && !geometry.isEmpty){
                                    val geoStyle: GeoStyle = GeoStyle()
                                    // C1 to C4 each get their own marker symbol. Any other grade,
                                    // or a missing one, gets a shared fallback symbol, so every
                                    // row with a valid geometry is still drawn.
                                    if (warningGrade != null) {
                                        when (warningGrade) {
                                            "C1" -> {
                                                geoStyle.setMarkerSymbolID(8)
                                            }
                                            "C2" -> {
                                                geoStyle.setMarkerSymbolID(7)
                                            }
                                            "C3" -> {
                                                geoStyle.setMarkerSymbolID(6)
                                            }
                                            "C4" -> {
                                                geoStyle.setMarkerSymbolID(9)
                                            }
                                            else -> {
                                                geoStyle.setMarkerSymbolID(5)
                                            }
                                        }
                                    } else {
                                        geoStyle.setMarkerSymbolID(5)
                                    }
                                    geoStyle.setMarkerSize(Size2D(6.0, 6.0))
                                    geometry.style = geoStyle
                                    trackingLayer.add(geometry, id)
                                }
                            }
                        }
                it.resume(true)
            }).start()
        }
    /**
     * 成功对冲的空间样式
     */
    private suspend fun getGeometryInfoBySuccessfulHedging(rowsArray: JSONArray)=
        suspendCancellableCoroutine<Boolean>{
            // Every riskoffReport row with a usable geometry gets the same marker symbol and size,
            // with no per-row styling; the layer is cleared first, as in the other renderers.
            Thread(Runnable {
                trackingLayer.clear()
                Observable.range(0, rowsArray.size).subscribe { i ->
                    val itemJsonObject =
                        rowsArray.getJSONObject(i)
                    if (itemJsonObject.containsKey("geometry")) {
                        val geometryJsonObject =
                            itemJsonObject.getJSONObject("geometry")
                        val id =
                            itemJsonObject.getString("_id")
                        val geometry =
                            Toolkit.GeoJsonToGeometry(geometryJsonObject.toJSONString())
                        if (geometry != null && !geometry.isEmpty){
                            val geoStyle: GeoStyle = GeoStyle()
                            geoStyle.setMarkerSymbolID(2)
                            geoStyle.setMarkerSize(Size2D(6.0, 6.0))
                            geometry.style = geoStyle
                            trackingLayer.add(geometry, id)
                        }
                    }
                }
                it.resume(true)
            }).start()
        }

    /**
     * 得到缓存的表结构数据
     * @param tableName String
     * @return SchemaInfoData
     */
    private suspend fun getCacheTableSchema(tableName: String)=
        suspendCancellableCoroutine<SchemaInfoData?>{
            // The lookup runs on a separate thread and resumes with null when nothing is cached
            // under the table name plus "_cache_schema". The entry methods treat that null as the
            // signal to fetch the schema from the server.
            Thread(Runnable {
                val serverTable = HiStorage.getCache(tableName+"_cache_schema") as SchemaInfoData?
                it.resume(serverTable)
            }).start()
        }
}
