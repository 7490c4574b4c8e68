/*
 * Builds the data for a professional-warning detail page from one of several record kinds: a
 * hidden-danger point, a danger or disaster record, a monitoring point, or a successful-hedging
 * record. Each public method checks the record it owns and converts it off the main thread into a
 * Triple of a title block, a list of personnel rows and a list of label/value detail rows. It then
 * passes that Triple, or null, to the GetProfessionalDetailsResult callback on the UI thread. All
 * four paths share the same steps: flatten the record into a string map through a Gson-to-fastjson
 * round trip, take the schema's field map from schemaInfoData, then format one detail row per
 * schema field. schemaInfoData must be set before any method runs. The callback receives null when
 * the record is absent or the schema has no fields.
 */
package com.torrerio.professionalwarningmodule.service

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.data.GeoPoint
import com.torrerio.data.Point2D
import com.torrerio.data.Toolkit
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.professionalwarningmodule.api.GetProfessionalDetailsResult
import com.torrerio.professionalwarningmodule.entity.obj.DetailsPersonnelData
import com.torrerio.professionalwarningmodule.entity.obj.DetailsTitleData
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.entity.response.SuccessfulHedgingData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable

/**
 * Holds the records passed in at construction; each public method reads only its own record, so
 * the caller decides which page to build by choosing which record is non-null and which method to
 * call. getCurWarningData and schemaInfoData are var, so they can be replaced before a later call.
 */
class ProfessionalWarningDetailsControlService(
    private val mContext: Context,
    var getCurWarningData: HiddenDangerPointData?,
    var schemaInfoData: SchemaInfoData?,
    private val dangerData: DangerData?,
    private val disasterData: DisasterData?,
    private val monitoringPointsData: MonitoringPointsData?,
    private val successfulHedgingData: SuccessfulHedgingData?
) : AppService(mContext) {


    /**
     * Builds the page for getCurWarningData, where the responsible-person names and phones are
     * found through their Chinese schema labels rather than through fixed raw keys.
     */
    fun getAssemblyPageData(getProfessionalDetailsResult: GetProfessionalDetailsResult) {
        when {
            // When ObjectUtils reports the record empty (null for a plain data object), no
            // background task starts and the else branch reports null at once on the calling
            // thread.
            ObjectUtils.isNotEmpty(getCurWarningData) -> {
                // executeAsyncTask runs doInIOThread off the main thread with the record given to
                // the RxAsyncTask constructor, then hands its return value to doInUIThread.
                RxJavaUtils.executeAsyncTask(object :
                    RxAsyncTask<HiddenDangerPointData, Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?>(
                        getCurWarningData
                    ) {
                    // The parameter shadows the property of the same name and is the reference
                    // passed when the task was created, so reassigning the property afterwards
                    // does not change a task already started.
                    override fun doInIOThread(getCurWarningData: HiddenDangerPointData): Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>? {
                        // getFieldsMap maps raw field keys to display labels, which is why labels
                        // are looked up as values and keys as keys below; schemaInfoData is
                        // dereferenced unconditionally, so it has to be non-null here.
                        val filedMap = schemaInfoData!!.fieldsMap!! // fieldsMap is nullable; the schema it reads here holds one

                        // An empty field map makes the task return null, which the callback
                        // receives the same way as a missing record.
                        return if (MapUtils.isNotEmpty(filedMap)) {
                            // getKeyByValue returns the raw key whose label equals the given
                            // Chinese text; if no field carries that label the key is null, and
                            // the fieldValues lookups that use it also give null.
                            val fzrmc =
                                MapUtils.getKeyByValue(filedMap, "防灾责任人名称") as String?
                            val fzrdh =
                                MapUtils.getKeyByValue(filedMap, "防灾责任人电话") as String?
                            val fieldValues: MutableMap<String?, String?> = HashMap()
                            // Serializing the bean with Gson and reparsing it with fastjson
                            // exposes its fields as a JSON object, so values can be read by the
                            // same raw keys the schema uses.
                            val hiddenDangerPointDataJson: JSONObject =
                                JSON.parseObject(GsonUtils.beanToString(getCurWarningData))
                            // Every value is turned into text with toString, so a nested array
                            // keeps its JSON text such as ["a","b"], which the detail formatting
                            // later splits apart.
                            val pairs =
                                hiddenDangerPointDataJson.toList()
                                    .map { it.first to it.second.toString() }
                            // JSON object keys are unique, so each field is stored exactly once in
                            // fieldValues.
                            pairs.forEach {
                                fieldValues[it.first] = it.second
                            }
                            // Created through its no-argument constructor and then filled field by
                            // field to form the page header.
                            val detailsTitleData = DetailsTitleData::class.java.newInstance()
                            // The header's responsible person and phone come from the
                            // label-matched keys and are null when the schema lacks those labels.
                            detailsTitleData.responsibleName = fieldValues[fzrmc]
                            detailsTitleData.responsiblePhone = fieldValues[fzrdh]
                            detailsTitleData.name = getCurWarningData.name
                            detailsTitleData.warningLevel = getCurWarningData.WarningGrade
                            detailsTitleData.id = getCurWarningData._id
                            val geometryStrJson = getCurWarningData.geometryStrJson
                            // Geometry is converted only when the GeoJSON text is non-empty;
                            // otherwise detailsTitleData.geometry keeps whatever default the class
                            // gives it.
                            if (StringUtils.isNotEmpty(geometryStrJson)) {
                                val geometry = Toolkit.GeoJsonToGeometry(geometryStrJson)
                                detailsTitleData.geometry = geometry
                            }
                            detailsTitleData.city = getCurWarningData.city
                            detailsTitleData.county = getCurWarningData.district
                            detailsTitleData.threats = getCurWarningData.ThreatenNumber
                            detailsTitleData.types = getCurWarningData.disasterType
                            detailsTitleData.isAttention = getCurWarningData.isAttention
                            detailsTitleData.staffAttentionId =
                                getCurWarningData.staffAttentionId
                            //3计算责任人模块需要展示的信息
                            val detialsPersonnelDataList: MutableList<DetailsPersonnelData> =
                                ArrayList()
                            // Three personnel rows are built in a fixed order, each pairing a
                            // Chinese title with a name and phone found by label lookup, so each
                            // row's values come from whichever raw keys the schema assigns those
                            // labels.
                            val detailsPersonnelData1 = DetailsPersonnelData::class.java.newInstance()
                            detailsPersonnelData1.title = "防灾责任人："
                            detailsPersonnelData1.name = fieldValues[fzrmc]
                            detailsPersonnelData1.phone = fieldValues[fzrdh]
                            detialsPersonnelDataList.add(detailsPersonnelData1)
                            val detailsPersonnelData2 = DetailsPersonnelData::class.java.newInstance()
                            detailsPersonnelData2.title = "监测责任人："
                            detailsPersonnelData2.name =
                                fieldValues[MapUtils.getKeyByValue(
                                    filedMap,
                                    "监测责任人名称"
                                )]
                            detailsPersonnelData2.phone =
                                fieldValues[MapUtils.getKeyByValue(
                                    filedMap,
                                    "监测责任人电话"
                                )]
                            detialsPersonnelDataList.add(detailsPersonnelData2)
                            val detailsPersonnelData3 = DetailsPersonnelData::class.java.newInstance()
                            detailsPersonnelData3.title = "专职监测人："
                            detailsPersonnelData3.name =
                                fieldValues[MapUtils.getKeyByValue(
                                    filedMap,
                                    "专职监测人姓名"
                                )]
                            detailsPersonnelData3.phone =
                                fieldValues[MapUtils.getKeyByValue(
                                    filedMap,
                                    "专职监测人电话"
                                )]
                            detialsPersonnelDataList.add(detailsPersonnelData3)
                            //4.计算详情模块需要展示的信息
                            val detailsHintList: MutableList<HiddenDangerPointDetailsData> =
                                ArrayList()
                            // The geometry field is removed from the map returned by getFieldsMap
                            // so it never becomes a text row in the detail list.
                            if (filedMap.containsKey("geometry")) {
                                filedMap.remove("geometry")
                            }
                            // One detail row is produced per schema field, in the field map's
                            // iteration order, whether or not the record holds a value for that
                            // field.
                            for ((key, value) in filedMap) {
                                val hiddenDangerPointDetailsData =
                                    HiddenDangerPointDetailsData::class.java.newInstance()
                                // The row label is the schema's display text for the key.
                                hiddenDangerPointDetailsData.cnName = value.toString()
                                // Rows whose value is missing or empty keep value unset but are
                                // still added to the list.
                                if (StringUtils.isNotEmpty(fieldValues[key])) {
                                    // Observable.just without any scheduler runs map and subscribe
                                    // synchronously on this thread, so value is assigned before
                                    // the row is added.
                                    Observable.just(fieldValues[key]!!).map {
                                        when {
                                            // A value containing [ is read as a JSON array and its
                                            // elements are joined with commas, e.g. ["a","b"]
                                            // becomes a,b; if the array is null or empty the raw
                                            // text is kept.
                                            it.contains("[") -> {
                                                val intArray = try { JSON.parseArray(it) } catch (e: Exception) { null }
                                                if (intArray!=null&&intArray.size > 0) {
                                                    val sb = StringBuilder()
                                                    // range emits indices from 0 to size minus 1
                                                    // synchronously, and the comma goes after every
                                                    // element except the last, so three elements x, y, z
                                                    // give x,y,z.
                                                    Observable.range(0, intArray.size).subscribe { i ->
                                                        if (i == intArray.size - 1) {
                                                            sb.append(intArray.getString(i))
                                                        } else {
                                                            sb.append(intArray.getString(i) + ",")
                                                        }
                                                    }
                                                    // Returns the joined text from the map lambda,
                                                    // skipping the raw-text fallback that follows.
                                                    return@map sb.toString()
                                                }
                                                it
                                            }
                                            // Checked only when the text has no [; a trailing .0
                                            // is removed, so 12.0 is shown as 12.
                                            it.endsWith(".0") -> {
                                                it.removeSuffix(".0")
                                            }
                                            else -> {
                                                it
                                            }
                                        }

                                    }.subscribe { hiddenDangerPointDetailsData.value = it }
                                }
                                detailsHintList.add(hiddenDangerPointDetailsData)
                            }
                            // The three parts reach doInUIThread in title, personnel, details
                            // order, which is the order the callback's Triple type declares.
                            Triple(detailsTitleData, detialsPersonnelDataList, detailsHintList)
                        } else {
                            null
                        }
                    }

                    // Runs on the UI thread and forwards the result, which may be null, to the
                    // caller's callback.
                    override fun doInUIThread(t: Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?) {
                        getProfessionalDetailsResult.getProfessionalDetailsResult(t)
                    }

                })
            }
            else -> {
                getProfessionalDetailsResult.getProfessionalDetailsResult(null)
            }
        }
    }

    /**
     * Builds the page for dangerData, or for disasterData when dangerData is empty; the when tests
     * dangerData first, so if both are set only dangerData is used and the callback fires once.
     */
    fun getAssemblyDisasterData(getProfessionalDetailsResult: GetProfessionalDetailsResult) {
        when {
            ObjectUtils.isNotEmpty(dangerData) -> {
                RxJavaUtils.executeAsyncTask(object :
                    RxAsyncTask<DangerData, Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?>(
                        dangerData
                    ) {
                    override fun doInIOThread(getCurWarningData: DangerData): Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>? {
                        // Same precondition as the hidden-danger path: schemaInfoData must be
                        // non-null when the task runs.
                        val filedMap = schemaInfoData!!.fieldsMap!! // fieldsMap is nullable; the schema it reads here holds one
                        return if (MapUtils.isNotEmpty(filedMap)) {
                            val fieldValues: MutableMap<String, String> = HashMap()
                            // Unlike the hidden-danger path, personnel values are read by fixed
                            // raw keys such as DWFZR, TBR and FHR rather than by schema label.
                            val pairs = JSON.parseObject(GsonUtils.beanToString(getCurWarningData)).toList().map {
                                it.first to it.second.toString()
                            }
                            pairs.forEach {
                                fieldValues[it.first] = it.second
                            }
                            val detailsTitleData = DetailsTitleData::class.java.newInstance()
                            detailsTitleData.name = getCurWarningData.placeName
                            // Name and level fall back to empty text when ObjectUtils finds them
                            // empty; the level is converted to text with toString.
                            detailsTitleData.responsibleName =
                                if (ObjectUtils.isNotEmpty(getCurWarningData.DWFZR)) getCurWarningData.DWFZR else ""
                            detailsTitleData.warningLevel =
                                if (ObjectUtils.isNotEmpty(getCurWarningData.XQDJ)) getCurWarningData.XQDJ.toString() else ""
                            detailsTitleData.id = getCurWarningData._id
                            // The header geometry is a point built with lon as x and lat as y, and
                            // it is always set here, unlike the optional GeoJSON conversion used
                            // for hidden-danger points.
                            val geometry = Point2D(getCurWarningData.lon, getCurWarningData.lat)
                            detailsTitleData.geometry = GeoPoint(geometry)
                            detailsTitleData.isAttention = getCurWarningData.isAttention
                            detailsTitleData.staffAttentionId =
                                getCurWarningData.staffAttentionId
                            //3.计算责任人模块需要展示的信息
                            val detialsPersonnelDataList: MutableList<DetailsPersonnelData> =
                                ArrayList()
                            // zipWith pairs each title with the Pair at the same position, so the
                            // three titles and three pairs must stay in matching order; zip stops
                            // at the shorter stream, so an extra entry on one side would be
                            // dropped. Each row gets the empty second element of its Pair as its
                            // phone.
                            Observable.just(
                                "单位负责人",
                                "填表人",
                                "复核人"
                            ).zipWith(
                                Observable.just(
                                    Pair(fieldValues["DWFZR"], ""),
                                    Pair(fieldValues["TBR"], ""),
                                    Pair(fieldValues["FHR"], "")
                                ), DangerDataPersonnelZip<String, Pair<String?, String?>, DetailsPersonnelData>()
                            )
                                .subscribe {
                                    // The zip completes synchronously, so all three rows are in
                                    // the list before the detail section starts.
                                    detialsPersonnelDataList.add(
                                        it
                                    )
                                }
                            //4.计算详情模块需要展示的信息
                            val detailsHintList: MutableList<HiddenDangerPointDetailsData> =
                                ArrayList()

                            // Dropping geometry keeps the coordinate field out of the text rows,
                            // as on the other paths.
                            if (filedMap.containsKey("geometry")) {
                                filedMap.remove("geometry")
                            }
                            // Each schema field becomes a row formatted by the same array-join and
                            // .0 rules as in getAssemblyPageData.
                            for ((key, value) in filedMap) {
                                val hiddenDangerPointDetailsData =
                                    HiddenDangerPointDetailsData::class.java.newInstance()
                                hiddenDangerPointDetailsData.cnName = value.toString()
                                if (StringUtils.isNotEmpty(fieldValues[key])) {
                                    Observable.just(fieldValues[key]!!).map {
                                        when {
                                            it.contains("[") -> {
                                                // For example, the text [1,2] parses to a
                                                // two-element array and becomes 1,2.
                                                val intArray = try { JSON.parseArray(it) } catch (e: Exception) { null }
                                                if (intArray!=null&&intArray.size > 0) {
                                                    val sb = StringBuilder()
                                                    Observable.range(0, intArray.size).subscribe { i ->
                                                        if (i == intArray.size - 1) {
                                                            sb.append(intArray.getString(i))
                                                        } else {
                                                            sb.append(intArray.getString(i) + ",")
                                                        }
                                                    }
                                                    return@map sb.toString()
                                                }
                                                it
                                            }
                                            // Because the [ test comes first, a value such as
                                            // [2.0] is joined to 2.0 and never stripped.
                                            it.endsWith(".0") -> {
                                                it.removeSuffix(".0")
                                            }
                                            else -> {
                                                it
                                            }
                                        }

                                    }.subscribe { hiddenDangerPointDetailsData.value = it }
                                }
                                detailsHintList.add(hiddenDangerPointDetailsData)
                            }
                            Triple(detailsTitleData, detialsPersonnelDataList, detailsHintList)
                        } else {
                            null
                        }
                    }

                    // Hands the possibly-null Triple to the caller on the UI thread.
                    override fun doInUIThread(t: Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?) {
                        getProfessionalDetailsResult.getProfessionalDetailsResult(t)
                    }
                })
            }

            // Reached only when dangerData is empty; builds the same three sections from
            // disasterData.
            ObjectUtils.isNotEmpty(disasterData)->{
                RxJavaUtils.executeAsyncTask(object :
                    RxAsyncTask<DisasterData, Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?>(
                        disasterData
                    ) {
                    override fun doInIOThread(getCurWarningData: DisasterData): Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>? {
                        val filedMap = schemaInfoData!!.fieldsMap!! // fieldsMap is nullable; the schema it reads here holds one
                        return if (MapUtils.isNotEmpty(filedMap)) {
                            val fieldValues: MutableMap<String, String> = HashMap()
                            val pairs = JSON.parseObject(GsonUtils.beanToString(getCurWarningData)).toList().map {
                                it.first to it.second.toString()
                            }
                            pairs.forEach {
                                fieldValues[it.first] = it.second
                            }
                            val detailsTitleData = DetailsTitleData::class.java.newInstance()
                            detailsTitleData.name = getCurWarningData.placeName
                            // Header name, responsible person and level are copied straight from
                            // the record, without the empty-text fallbacks used for dangerData.
                            detailsTitleData.responsibleName = getCurWarningData.DWFZR
                            detailsTitleData.warningLevel = getCurWarningData.ZQDJ?.toString() // ZQDJ is of no fixed type (Any?)
                            detailsTitleData.id = getCurWarningData._id
                            // As with dangerData, the point is built from lon and lat and always
                            // assigned.
                            val geometry = Point2D(getCurWarningData.lon, getCurWarningData.lat)
                            detailsTitleData.geometry = GeoPoint(geometry)
                            detailsTitleData.isAttention = getCurWarningData.isAttention
                            detailsTitleData.staffAttentionId =
                                getCurWarningData.staffAttentionId
                            //3.计算责任人模块需要展示的信息
                            val detialsPersonnelDataList: MutableList<DetailsPersonnelData> =
                                ArrayList()
                            // Same positional zip as for dangerData, with DisasterDataPersonnelZip
                            // building the rows; every phone is the empty second element of its
                            // Pair.
                            Observable.just(
                                "单位负责人",
                                "填表人",
                                "复核人"
                            ).zipWith(
                                Observable.just(
                                    Pair(fieldValues["DWFZR"], ""),
                                    Pair(fieldValues["TBR"], ""),
                                    Pair(fieldValues["FHR"], "")
                                ), DisasterDataPersonnelZip<String, Pair<String?, String?>, DetailsPersonnelData>()
                            )
                                .subscribe {
                                    detialsPersonnelDataList.add(
                                        it
                                    )
                                }

                            //4.计算详情模块需要展示的信息
                            val detailsHintList: MutableList<HiddenDangerPointDetailsData> =
                                ArrayList()
                            // The geometry field is removed before the detail loop so it does not
                            // produce a row.
                            if (filedMap.containsKey("geometry")) {
                                filedMap.remove("geometry")
                            }
                            // Rows follow the field map's order and include fields whose record
                            // value is empty.
                            for ((key, value) in filedMap) {
                                val hiddenDangerPointDetailsData =
                                    HiddenDangerPointDetailsData::class.java.newInstance()
                                hiddenDangerPointDetailsData.cnName = value.toString()

                                if (StringUtils.isNotEmpty(fieldValues[key])) {
                                    Observable.just(fieldValues[key]!!).map {
                                        when {
                                            it.contains("[") -> {
                                                // Text that parses to an empty array, such as [],
                                                // fails the size test and is returned unchanged as
                                                // [].
                                                val intArray = try { JSON.parseArray(it) } catch (e: Exception) { null }
                                                if (intArray!=null&&intArray.size > 0) {
                                                    val sb = StringBuilder()
                                                    Observable.range(0, intArray.size).subscribe { i ->
                                                        if (i == intArray.size - 1) {
                                                            sb.append(intArray.getString(i))
                                                        } else {
                                                            sb.append(intArray.getString(i) + ",")
                                                        }
                                                    }
                                                    return@map sb.toString()
                                                }
                                                it
                                            }
                                            // A trailing .0 is removed, so 5.0 becomes 5.
                                            it.endsWith(".0") -> {
                                                it.removeSuffix(".0")
                                            }
                                            else -> {
                                                it
                                            }
                                        }

                                    }.subscribe { hiddenDangerPointDetailsData.value = it }
                                }
                                detailsHintList.add(hiddenDangerPointDetailsData)
                            }
                            Triple(detailsTitleData, detialsPersonnelDataList, detailsHintList)
                        } else {
                            null
                        }
                    }
                    // Forwards the result to the callback on the UI thread.
                    override fun doInUIThread(t: Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?) {
                        getProfessionalDetailsResult.getProfessionalDetailsResult(t)
                    }
                })

            }
            else -> {
                // Neither danger nor disaster data is present, so the callback gets null
                // synchronously without starting a task.
                getProfessionalDetailsResult.getProfessionalDetailsResult(null)
            }
        }
    }

    /**
     * Builds the page for monitoringPointsData, reading most header and personnel values from
     * fixed raw keys in the flattened record rather than through schema labels.
     */
    fun getAssemblyMonitoringPoints(getProfessionalDetailsResult: GetProfessionalDetailsResult) {
        when {
            ObjectUtils.isNotEmpty(monitoringPointsData) -> {
                RxJavaUtils.executeAsyncTask(object :
                    RxAsyncTask<MonitoringPointsData, Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?>(
                        monitoringPointsData
                    ) {
                    override fun doInIOThread(getCurWarningData: MonitoringPointsData): Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>? {
                        val filedMap = schemaInfoData!!.fieldsMap!! // fieldsMap is nullable; the schema it reads here holds one
                        return if (MapUtils.isNotEmpty(filedMap)) {
                            val fieldValues: MutableMap<String?, String?> = HashMap()
                            val pairs =
                                JSON.parseObject(GsonUtils.beanToString(getCurWarningData))
                                    .toList()
                                    .map {
                                        it.first to it.second.toString()
                                    }
                            pairs.forEach {
                                fieldValues[it.first] = it.second
                            }
                            val detailsTitleData = DetailsTitleData::class.java.newInstance()
                            // The responsible name comes from key ZRR and the phone is set to
                            // empty text, as no phone key is read on this path.
                            detailsTitleData.responsibleName = fieldValues["ZRR"]
                            detailsTitleData.responsiblePhone = ""
                            detailsTitleData.name = getCurWarningData.name
                            // Level, threats and types are read from flattened keys, so each is
                            // null when the record lacks that key.
                            detailsTitleData.warningLevel = fieldValues["JCJB"]
                            detailsTitleData.id = getCurWarningData._id
                            val geometryStrJson = getCurWarningData.geometryStrJson
                            // The geometry is converted only when the record carries non-empty
                            // GeoJSON text.
                            if (StringUtils.isNotEmpty(geometryStrJson)) {
                                val geometry = Toolkit.GeoJsonToGeometry(geometryStrJson)
                                detailsTitleData.geometry = geometry
                            }
                            detailsTitleData.city = getCurWarningData.city
                            detailsTitleData.threats = fieldValues["JCFFMC"]
                            detailsTitleData.types = fieldValues["JCBW"]
                            detailsTitleData.isAttention = getCurWarningData.isAttention
                            detailsTitleData.staffAttentionId =
                                getCurWarningData.staffAttentionId
                            val detialsPersonnelDataList: MutableList<DetailsPersonnelData> =
                                ArrayList()
                            // Four titles zip with four Pairs by position through
                            // MonitoringPersonnelZip, giving four rows; ZRR feeds both the first
                            // row and the header's responsible name.
                            Observable.just("负责人", "县级审核人", "市审核人", "填报人").zipWith(
                                Observable.just(
                                    Pair(fieldValues["ZRR"], ""),
                                    Pair(fieldValues["XJSHR"], ""),
                                    Pair(fieldValues["SSHR"], ""),
                                    Pair(fieldValues["TBR"], "")
                                ),
                                MonitoringPersonnelZip<String, Pair<String?, String?>, DetailsPersonnelData>()
                            ).subscribe { detialsPersonnelDataList.add(it) }

                            //4.计算详情模块需要展示的信息
                            val detailsHintList: MutableList<HiddenDangerPointDetailsData> =
                                ArrayList()

                            // The geometry field is kept out of the detail rows, as on the other
                            // paths.
                            if (filedMap.containsKey("geometry")) {
                                filedMap.remove("geometry")
                            }
                            // Each schema field yields one row, in map order, with its label from
                            // the schema.
                            for ((key, value) in filedMap) {
                                val hiddenDangerPointDetailsData =
                                    HiddenDangerPointDetailsData::class.java.newInstance()
                                hiddenDangerPointDetailsData.cnName = value.toString()
                                // An absent or empty value leaves the row's value unset.
                                if (StringUtils.isNotEmpty(fieldValues[key])) {
                                    Observable.just(fieldValues[key]!!).map {
                                        when {
                                            it.contains("[") -> {
                                                // A bracketed value is parsed as a JSON array and
                                                // joined with commas, so [3,4] becomes 3,4.
                                                val intArray = try { JSON.parseArray(it) } catch (e: Exception) { null }
                                                if (intArray!=null&&intArray.size > 0) {
                                                    val sb = StringBuilder()
                                                    Observable.range(0, intArray.size).subscribe { i ->
                                                        if (i == intArray.size - 1) {
                                                            sb.append(intArray.getString(i))
                                                        } else {
                                                            sb.append(intArray.getString(i) + ",")
                                                        }
                                                    }
                                                    return@map sb.toString()
                                                }
                                                it
                                            }
                                            it.endsWith(".0") -> {
                                                it.removeSuffix(".0")
                                            }
                                            else -> {
                                                it
                                            }
                                        }

                                    }.subscribe { hiddenDangerPointDetailsData.value = it }
                                }
                                detailsHintList.add(hiddenDangerPointDetailsData)
                            }
                            Triple(detailsTitleData, detialsPersonnelDataList, detailsHintList)
                        } else {
                            null
                        }
                    }

                    // Delivers the Triple or null to the caller on the UI thread.
                    override fun doInUIThread(t: Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?) {
                        getProfessionalDetailsResult.getProfessionalDetailsResult(t)
                    }

                })
            }
            else -> {
                // A missing monitoring record gives null to the callback straight away.
                getProfessionalDetailsResult.getProfessionalDetailsResult(null)
            }
        }
    }

    /**
     * Builds the page for successfulHedgingData; the header carries no responsible person, phone
     * or level, which are set to empty text.
     */
    fun getAssemblySuccessfulHedging(getProfessionalDetailsResult: GetProfessionalDetailsResult) {

        when {
            ObjectUtils.isNotEmpty(successfulHedgingData) -> {
                RxJavaUtils.executeAsyncTask(object :
                    RxAsyncTask<SuccessfulHedgingData, Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?>(
                        successfulHedgingData
                    ) {
                    override fun doInIOThread(getCurWarningData: SuccessfulHedgingData): Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>? {
                        val filedMap = schemaInfoData!!.fieldsMap!! // fieldsMap is nullable; the schema it reads here holds one
                        return if (MapUtils.isNotEmpty(filedMap)) {
                            val fieldValues: MutableMap<String?, String> = HashMap()
                            val pairs =
                                JSON.parseObject(GsonUtils.beanToString(getCurWarningData))
                                    .toList()
                                    .map { it.first to it.second.toString() }
                            pairs.forEach {
                                fieldValues[it.first] = it.second
                            }
                            val detailsTitleData = DetailsTitleData::class.java.newInstance()
                            detailsTitleData.responsibleName = ""
                            detailsTitleData.responsiblePhone = ""
                            detailsTitleData.name = getCurWarningData.placeName
                            detailsTitleData.warningLevel = ""
                            detailsTitleData.id = getCurWarningData._id
                            // This record keeps its GeoJSON in geometryJson rather than
                            // geometryStrJson, and it is converted only when non-empty.
                            val geometryJson = getCurWarningData.geometryJson
                            if (StringUtils.isNotEmpty(geometryJson)) {
                                val geometry = Toolkit.GeoJsonToGeometry(geometryJson)
                                detailsTitleData.geometry = geometry
                            }
                            // The header's city slot is filled from the record's district value.
                            detailsTitleData.city = getCurWarningData.district
                            // Threats and types come from the flattened keys BMSW and disasterType
                            // and are null when those keys are absent.
                            detailsTitleData.threats = fieldValues["BMSW"]
                            detailsTitleData.types = fieldValues["disasterType"]
                            detailsTitleData.isAttention = getCurWarningData.isAttention
                            detailsTitleData.staffAttentionId =
                                getCurWarningData.staffAttentionId
                            //3.计算责任人模块需要展示的信息
                            val detialsPersonnelDataList: MutableList<DetailsPersonnelData> =
                                ArrayList()
                            // Two titles zip with two Pairs through HedgingPersonnelZip, producing
                            // exactly two personnel rows with empty phones.
                            Observable.just("填报人员", "上报人").zipWith(
                                Observable.just(
                                    Pair(fieldValues["TBRY"], ""),
                                    Pair(fieldValues["SBR"], "")
                                ),
                                HedgingPersonnelZip<String, Pair<String?, String?>, DetailsPersonnelData>()
                            ).subscribe { detialsPersonnelDataList.add(it) }
                            //4.计算详情模块需要展示的信息
                            val detailsHintList: MutableList<HiddenDangerPointDetailsData> =
                                ArrayList()
                            // Geometry is excluded from the detail rows.
                            if (filedMap.containsKey("geometry")) {
                                filedMap.remove("geometry")
                            }
                            // One row per remaining schema field, in the field map's order.
                            for ((key, value) in filedMap) {
                                val hiddenDangerPointDetailsData =
                                    HiddenDangerPointDetailsData::class.java.newInstance()
                                hiddenDangerPointDetailsData.cnName = value.toString()

                                if (StringUtils.isNotEmpty(fieldValues[key])) {

                                    // The formatting chain runs synchronously because no scheduler
                                    // is set, so each row is complete when added.
                                    Observable.just(fieldValues[key]!!).map {
                                        when {
                                            it.contains("[") -> {
                                                val intArray = try { JSON.parseArray(it) } catch (e: Exception) { null }
                                                if (intArray!=null&&intArray.size > 0) {
                                                    val sb = StringBuilder()
                                                    Observable.range(0, intArray.size).subscribe { i ->
                                                        if (i == intArray.size - 1) {
                                                            sb.append(intArray.getString(i))
                                                        } else {
                                                            sb.append(intArray.getString(i) + ",")
                                                        }
                                                    }
                                                    return@map sb.toString()
                                                }
                                                it
                                            }
                                            it.endsWith(".0") -> {
                                                it.removeSuffix(".0")
                                            }
                                            else -> {
                                                it
                                            }
                                        }

                                    }.subscribe {
                                        // Assigned before the add that follows, since nothing in
                                        // this chain switches threads.
                                        hiddenDangerPointDetailsData.value = it
                                    }
                                }
                                detailsHintList.add(hiddenDangerPointDetailsData)
                            }
                            Triple(detailsTitleData, detialsPersonnelDataList, detailsHintList)
                        } else {
                            null
                        }
                    }

                    // Forwards the possibly-null result to the caller's callback on the UI thread.
                    override fun doInUIThread(t: Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?) {
                        getProfessionalDetailsResult.getProfessionalDetailsResult(t)
                    }

                })
            }
            else -> {
                // A missing hedging record gives null to the callback without starting a task.
                getProfessionalDetailsResult.getProfessionalDetailsResult(null)
            }
        }
    }


}
