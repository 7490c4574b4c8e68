/*
 * Looks up hidden-danger points for one id and hands their coordinates back to a
 * GetProjectHiddenDangerResult callback. The calls run in a fixed order. getServerByHiddenDanger
 * builds an attribute filter and asks QueryBaseControlService for the "geohazard" schema, with
 * this object as the callback. getTableFieldData then stores the schema and triggers getQueryInfo.
 * DataControlService finally delivers the matching points to getHiddenDangerPointData, where they
 * become Point2D values keyed by id.
 */
package com.torrerio.projectmanagementmodule.service

import android.content.Context
import com.torrerio.data.Point2D
import com.torrerio.earlywarningmodule.api.GetHiddenDangerPointData
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData
import com.torrerio.earlywarningmodule.service.DataControlService
import com.torrerio.inquiremodule.service.QueryBaseControlService
import com.torrerio.projectmanagementmodule.api.GetProjectHiddenDangerResult
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import dev.utils.LogPrintUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 *Description 隐患点信息
 */
class ProjectMapControlService(
    private val mContext: Context,
    private val id: String?,
    private val getProjectHiddenDangerResult: GetProjectHiddenDangerResult
) : AppService(mContext), GetHiddenDangerPointData, GetTableFieldData {

    private val queryBaseControlService = QueryBaseControlService(mContext)
    private val dataControlService = DataControlService(mContext, this)
    private var sql: String? = null
    private var schemaInfoData: SchemaInfoData? = null
    private val pageSize = 10//每页条数
    private var pageNo = 1//页码
    /**
     * Created reflectively through its no-argument constructor; only attFilter is assigned in this
     * class.
     */
    private var titleFilterData: TitleFilterData = TitleFilterData::class.java.newInstance()

    fun getServerByHiddenDanger() {
        LogUtil.i("接收到的隐患点编号：$id")
        if (StringUtils.isNotEmpty(id)) {
            // Single quotes in the id are doubled so the value stays one SQL string literal; for
            // example, id a'b becomes TYBH in ('a''b').
            sql = "TYBH in ('${id.orEmpty().replace("'", "''")}')"
            queryBaseControlService.getSchemaList("geohazard", this)

        } else {
            // A null or empty id stops here with a toast, and no schema or point query is sent.
            ToastTintUtils.normal("项目隐患点数据异常")
        }


    }


    override fun getHiddenDangerPointData(dataPair: Pair<List<HiddenDangerPointData>?, Int>) {
        LogPrintUtils.jsonTag("接收到回调结果：", GsonUtils.beanToString(dataPair))
        // The second value of the pair is the match count. The callback fires only when that count
        // is positive and the list is non-empty; every other case ends in the same toast.
        if (dataPair.second > 0) {
            val hiddenDangerPointData = dataPair.first
            val point2Ds = HashMap<String, Point2D>()
            if (CollectionUtils.isNotEmpty(hiddenDangerPointData)) {
                hiddenDangerPointData!!.forEach {
                    // Entries are keyed by _id, so a duplicate id keeps only the last point.
                    // Longitude goes in as x and latitude as y.
                    point2Ds[it._id] = Point2D(it.lon, it.lat)
                }
                getProjectHiddenDangerResult.getProjectHiddenDangerResult(point2Ds)
            } else {
                ToastTintUtils.normal("暂无隐患点数据")
            }

        } else {
            ToastTintUtils.normal("暂无隐患点数据")
        }

    }


    override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
        //筛选条件
        if (ObjectUtils.isNotEmpty(schemaInfoData)) {
            // The filterKeys check only tests whether the key "geometry" is present. If it is
            // missing, it is added to the schema's own fieldsMap with the label 几何对象.
            val mapAll = schemaInfoData!!.fieldsMap
            if (MapUtils.isNotEmpty(mapAll)) {
                val mapConditions =
                    mapAll!!.filterKeys { it == "geometry" }
                if (MapUtils.isEmpty(mapConditions)) {
                    mapAll["geometry"] = "几何对象"

                }
            }
        }
        // The schema is stored and the query still runs even when the schema is null or has no
        // fields.
        this.schemaInfoData = schemaInfoData
        titleFilterData.attFilter = sql
        getQueryInfo(true)
    }


    /**
     * pageNo stays at 1 and pageSize at 10 in this class, so at most the first ten matches are
     * requested.
     */
    private fun getQueryInfo(isLoading: Boolean) {
        dataControlService.getHiddenDangerPoint(
            pageSize,
            pageNo,
            isLoading,
            schemaInfoData,
            titleFilterData.attFilter,
            titleFilterData.geoFilter
        )

    }

}
