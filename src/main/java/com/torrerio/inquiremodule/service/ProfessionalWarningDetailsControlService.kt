/*
 * Assembles the data for a hidden danger point's detail page on a background thread and passes it
 * back on the UI thread through a callback. The current warning record is serialized to JSON and
 * flattened into a string map keyed by field name. The schema's field map pairs each field name
 * with a Chinese label and is searched by label to find which keys hold each responsible person's
 * name and phone. The result is a Triple: a title object, three personnel rows, and one labelled
 * row per schema field. Both constructor properties are mutable and are read only when
 * getAssemblyPageData runs.
 */
package com.torrerio.inquiremodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.torrerio.data.Geometry
import com.torrerio.data.Toolkit
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.inquiremodule.api.GetProfessionalDetailsResult
import com.torrerio.inquiremodule.entity.obj.DetailsPersonnelData
import com.torrerio.inquiremodule.entity.obj.DetailsTitleData
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask

import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

class ProfessionalWarningDetailsControlService(
    private val mContext: Context,
    var getCurWarningData: HiddenDangerPointData?,
    var schemaInfoData: SchemaInfoData?
) : AppService(mContext) {


    /**
     * The callback is reached in every path shown. It gets null right away when no warning record
     * is set, null when the schema field map is empty, and otherwise the assembled Triple once the
     * background work finishes.
     */
    fun getAssemblyPageData(getProfessionalDetailsResult: GetProfessionalDetailsResult) {
        if (ObjectUtils.isNotEmpty(getCurWarningData)) {
            RxJavaUtils.executeAsyncTask(object : RxAsyncTask<HiddenDangerPointData,
                    Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>>(getCurWarningData) {

                override fun doInIOThread(t: HiddenDangerPointData): Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>? {
                    // schemaInfoData must be set before this runs, because the !! throws on null.
                    val fieldMaps = schemaInfoData!!.fieldsMap
                    val rule1: String? // 防灾责任人名称对应的字段名
                    val rule2: String? // 防灾责任人电话对应的字段名
                    if (MapUtils.isNotEmpty(fieldMaps)) {
                        // This is a reverse lookup from a Chinese label to a field name. If the
                        // label is missing, the rule stays null and curWarningMap[null] gives
                        // null, since the map only gets keys taken from the JSON object.
                        rule1 = MapUtils.getKeyByValue(fieldMaps, "防灾责任人名称") as String?
                        rule2 = MapUtils.getKeyByValue(fieldMaps, "防灾责任人电话") as String?
                    } else {
                        return null
                    }
                    // 将基控中返回的数据转换成map集合
                    val curWarningMap: MutableMap<String?, String?> = HashMap()
                    // Only the properties that the Gson serialization writes end up in the map.
                    // Each value is stored through toString, so a nested array becomes its JSON
                    // text, which the per-field loop below parses again.
                    val jsonObject = JSON.parseObject(GsonUtils.beanToString(t))
                    val iterator = jsonObject.entries.iterator()
                    while (iterator.hasNext()) {
                        // 新建entry转换
                        val entry70 = iterator.next()
                        val splitList = entry70.key to entry70.value.toString()
                        curWarningMap[splitList.first] = splitList.second
                    }
                    // newInstance needs a no-argument constructor on DetailsTitleData. The same
                    // holds for the other classes built this way below.
                    val detailsTitleData = DetailsTitleData::class.java.newInstance()
                    // 防灾责任人姓名
                    detailsTitleData.responsibleName =  curWarningMap[rule1]
                    detailsTitleData.responsiblePhone = curWarningMap[rule2]

                    detailsTitleData.name = t.name
                    detailsTitleData.warningLevel = t.WarningGrade
                    detailsTitleData.id = t._id

                    // 处理GeoJson 的 geometry对象
                    val geometryStrJson = t.geometryStrJson
                    // The geometry is only set when the GeoJSON string is non-empty; otherwise the
                    // title keeps its default geometry.
                    if (StringUtils.isNotEmpty(geometryStrJson)) {
                        val geometry: Geometry = Toolkit.GeoJsonToGeometry(geometryStrJson)
                        detailsTitleData.geometry = geometry
                    }
                    detailsTitleData.city = t.city
                    detailsTitleData.threats = t.ThreatenNumber
                    detailsTitleData.types = t.disasterType
                    detailsTitleData.isAttention = t.isAttention
                    detailsTitleData.staffAttentionId = t.staffAttentionId

                    // 责任人信息
                    val detailsPersonnelDataList = ArrayList<DetailsPersonnelData>()
                    val detailsPersonnelData = DetailsPersonnelData::class.java.newInstance()
                    // The rows are added in a fixed order: prevention, monitoring, then full-time
                    // monitoring. This first row reuses rule1 and rule2, so it shows the same name
                    // and phone as the title.
                    detailsPersonnelData.title = "防灾责任人："
                    detailsPersonnelData.name = curWarningMap[rule1]
                    detailsPersonnelData.phone = curWarningMap[rule2]
                    detailsPersonnelDataList.add(detailsPersonnelData)

                    val detailsPersonnelData1 = DetailsPersonnelData::class.java.newInstance()
                    detailsPersonnelData1.title = "监测责任人："
                    detailsPersonnelData1.name =
                        curWarningMap[MapUtils.getKeyByValue(fieldMaps, "监测责任人名称") as String?]
                    detailsPersonnelData1.phone =
                        curWarningMap[MapUtils.getKeyByValue(fieldMaps, "监测责任人电话") as String?]
                    detailsPersonnelDataList.add(detailsPersonnelData1)

                    val detailsPersonnelData2 = DetailsPersonnelData::class.java.newInstance()
                    detailsPersonnelData2.title = "专职监测人："
                    detailsPersonnelData2.name =
                        curWarningMap[MapUtils.getKeyByValue(fieldMaps, "专职监测人姓名") as String?]
                    detailsPersonnelData2.phone =
                        curWarningMap[MapUtils.getKeyByValue(fieldMaps, "专职监测人电话") as String?]
                    detailsPersonnelDataList.add(detailsPersonnelData2)

                    val hiddenDangerPointDetailsDataList: MutableList<HiddenDangerPointDetailsData> =
                        ArrayList()
                    // One detail row is made per schema entry, in the map's iteration order. The
                    // row's label comes from the entry value and its content is looked up by the
                    // entry key.
                    for (entry in fieldMaps!!.entries) {
                        val hiddenDangerPointDetailsData =
                            HiddenDangerPointDetailsData::class.java.newInstance()
                        hiddenDangerPointDetailsData.cnName = entry.value.toString()

                        // When the record has no value or an empty value for this key, the row is
                        // still added with its value left unset.
                        if (StringUtils.isNotEmpty(curWarningMap[entry.key])) {
                            // Observable.just with map and subscribe runs synchronously on this
                            // thread, so value is assigned before the add below.
                            Observable.just(curWarningMap[entry.key]!!) // just() takes no null; the value is checked non-empty above
                                .map { s: String? ->
                                    // 对 中文字段对应的内容 进行判断处理
                                    if (s!!.contains("[")) {
                                        // A value such as ["a","b"] is joined into "a,b". An empty
                                        // array "[]" skips this branch and reaches the final line
                                        // unchanged.
                                        val jsonArray = try { JSON.parseArray(s) } catch (e: Exception) { null }
                                        if (jsonArray != null && jsonArray.size > 0) {
                                            val stringBuilder = StringBuilder()
                                            // A comma is appended after every element except the
                                            // last. For three elements that gives "x,y,z" with no
                                            // trailing comma.
                                            Observable.range(0, jsonArray.size)
                                                .subscribe { integer: Int ->
                                                    if (integer == jsonArray.size - 1) {
                                                        stringBuilder.append(jsonArray.getString(integer))
                                                    } else {
                                                        stringBuilder.append(jsonArray.getString(integer))
                                                        stringBuilder.append(",")
                                                    }
                                                }
                                            return@map stringBuilder.toString()
                                        }
                                    } else if (s.endsWith(".0")) {
                                        // 去掉数值末尾多余的 ".0"
                                        return@map s.removeSuffix(".0")
                                    }
                                    s
                                }
                                .subscribe { integer: String? ->
                                    hiddenDangerPointDetailsData.value =
                                        integer
                                }
                        }
                        hiddenDangerPointDetailsDataList.add(hiddenDangerPointDetailsData)
                    }
                    return Triple(
                        detailsTitleData,
                        detailsPersonnelDataList,
                        hiddenDangerPointDetailsDataList
                    )
                }

                // Whatever the background step returned, null or the Triple, is passed to the
                // callback unchanged.
                override fun doInUIThread(t: Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?) {
                    getProfessionalDetailsResult.getProfessionalDetailsResult(t)
                }
            })
        } else {
            getProfessionalDetailsResult.getProfessionalDetailsResult(null)
        }
    }
}
