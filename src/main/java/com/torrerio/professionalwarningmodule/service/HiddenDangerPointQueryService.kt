/*
 * Looks up one hazard point by its TYBH number in two asynchronous stages, with this instance
 * acting as listener for both services. getServerByHiddenDanger builds an attribute filter and
 * asks for the "geohazard" schema. The schema callback getTableFieldData makes sure a geometry
 * field is present, stores the schema and starts the point query. getHiddenDangerPointData then
 * hands the schema and the single matching row to the result callback, so sql and schemaInfoData
 * must be set before the query runs.
 */
package com.torrerio.professionalwarningmodule.service

import android.content.Context

import com.torrerio.earlywarningmodule.api.GetHiddenDangerPointData
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData
import com.torrerio.earlywarningmodule.service.DataControlService
import com.torrerio.professionalwarningmodule.api.GetHiddenDangerPointQueryResult
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.GetSchemaDataService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.LogPrintUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class HiddenDangerPointQueryService(
    private val mContext: Context,
    private val TYBH: String?,
    private val name: String?,
    private val getHiddenDangerPointQueryResult: GetHiddenDangerPointQueryResult
) : AppService(mContext), GetHiddenDangerPointData, GetTableFieldData {
    /**
     * Built in getServerByHiddenDanger and copied into titleFilterData.attFilter when the schema
     * arrives; stays null when TYBH is empty.
     */
    private var sql: String? = null
    private val getSchemaDataService =
        GetSchemaDataService(mContext)
    private val dataControlService =
        DataControlService(mContext, this)
    /**
     * Only the first page of 10 rows is ever requested, since pageNo is never advanced here.
     */
    private val pageSize = 10
    private var pageNo = 1
    /**
     * Created by reflection, so TitleFilterData needs a public no-argument constructor; only
     * attFilter is set here, and geoFilter keeps its default.
     */
    private var titleFilterData: TitleFilterData =
        TitleFilterData::class.java.newInstance()
    private var schemaInfoData: SchemaInfoData? = null

    fun getServerByHiddenDanger() {
        LogUtil.i("接收到的隐患点编号：$TYBH")
        // Doubling quotes keeps the number inside one SQL literal, e.g. TYBH A'1 gives TYBH in
        // ('A''1'). An empty or null number stops here with a toast and sends no request.
        if (StringUtils.isNotEmpty(TYBH)) {
            //单引号转义，避免编号内容改变过滤条件
            sql = "TYBH in ('${TYBH?.replace("'", "''")}')"
            getSchemaDataService.getSchemaDataByServer("geohazard", this)
        } else {
            ToastTintUtils.normal("项目隐患点数据异常")
        }
    }

    /**
     * dataPair.second is the reported count; the result is delivered only when it is positive and
     * the list holds exactly one row, and every other case shows the same "no data" toast.
     */
    override fun getHiddenDangerPointData(dataPair: Pair<List<HiddenDangerPointData>?, Int>) {
        LogPrintUtils.jsonTag("接收到回调结果：",GsonUtils.beanToString(dataPair))
        if (dataPair.second > 0) {
            val hiddenDangerPointDataList = dataPair.first
            if (CollectionUtils.isNotEmpty(hiddenDangerPointDataList)) {
                if (CollectionUtils.isLength(hiddenDangerPointDataList, 1)) {
                    //该数据按照规则只有一条数据
                    getHiddenDangerPointQueryResult.getHiddenDangerPointQueryResult(
                        Pair(schemaInfoData, hiddenDangerPointDataList!![0])
                    )
                } else {
                    ToastTintUtils.normal("暂无隐患点数据")
                }
            } else {
                ToastTintUtils.normal("暂无隐患点数据")
            }
        } else {
            ToastTintUtils.normal("暂无隐患点数据")
        }
    }

    override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
        //判断字段列表里是否含有geometry空间字段
        if (ObjectUtils.isNotEmpty(schemaInfoData)) {
            val fieldsMap = schemaInfoData!!.fieldsMap
            if (MapUtils.isNotEmpty(fieldsMap)) {
                //遍历指定数据
                val result: MutableMap<String, String> = LinkedHashMap()
                // The loop only detects whether a "geometry" key exists; when it does not, a
                // "geometry" entry is written into the schema's own fieldsMap so the point query
                // also covers the spatial field.
                for ((key, value) in fieldsMap!!) {
                    if (key == "geometry") {
                        result[key] = value.toString() // the schema's field captions are of no fixed type (Any?)
                    }
                }
                if (MapUtils.isEmpty(result)) {
                    val pair = Pair("geometry", "几何对象")
                    fieldsMap[pair.first] = pair.second
                }
            }
        }
        // Stored before querying because getHiddenDangerPointData pairs this schema with the
        // returned row; a null schema is still stored and the query still runs.
        this.schemaInfoData = schemaInfoData
        titleFilterData.attFilter = sql
        getQueryInfo(true)
    }

    //获取查询信息，过滤参数使用titleFilterData
    private fun getQueryInfo(isLoading: Boolean) {
        //获取表单查询时的SQL语句(过滤属性)
        dataControlService.getHiddenDangerPoint(
            pageSize, pageNo,
            isLoading, schemaInfoData, titleFilterData.attFilter, titleFilterData.geoFilter
        )
    }
}
