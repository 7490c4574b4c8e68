/*
 * Finds which city a point falls in, using the "HCD" datasource of the shared workspace, and reads
 * that city's attributes. searchPolymerization starts a coroutine on the given scope that awaits
 * searchCity. searchCity runs the dataset query on a new thread and hands its result back through
 * a suspended continuation. The result is a map from field name to value, or null.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context

import com.torrerio.data.CursorType
import com.torrerio.data.DatasetVector
import com.torrerio.data.Datasets
import com.torrerio.data.FieldInfo
import com.torrerio.data.GeoPoint
import com.torrerio.data.Point2D
import com.torrerio.data.Recordset
import com.torrerio.data.Workspace
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.MapUtils

import io.reactivex.rxjava3.core.Observable

import java.util.HashMap

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class HiddenMapOfflineService(
    private val mContext: Context,
    private val scope: CoroutineScope,
    private val workspace: Workspace = BaseApplication.getInstance().mWorkspace
) : AppService(mContext) {

    //根据点位查询所在城市的属性

    fun searchPolymerization(point2D: Point2D) {

        // The block below runs only when "HCD" is present in the workspace.
        val index = workspace.datasources.indexOf("HCD")

        if (index >= 0) {
            //hcd 库
            val datasets = workspace.datasources.get("HCD").datasets

            // The lookup runs in the launched coroutine, so searchPolymerization returns before
            // any result exists.
            scope.launch {

                val resultMap = searchCity(datasets, point2D)
                // searchCity returns null when the dataset, the records or the fields are missing,
                // so this check guards the non-null assertion.
                if (MapUtils.isNotEmpty(resultMap)) {
                    val adCode = resultMap!!["adcode"]
                }
            }
        }

    }


    /**
     * @param point2D   密度中心点
     */
    private suspend fun searchCity(datasets: Datasets, point2D: Point2D): Map<String, String>? {
        // Each branch of the thread resumes the continuation exactly once, with either a map or
        // null, and the awaiting coroutine stays suspended until then.
        return suspendCancellableCoroutine { con ->
            Thread {
                if (datasets.contains("city_1")) {
                    //计算经纬度查询

                    val geoPoint = GeoPoint(point2D)
                    val datasetVector: DatasetVector = datasets.get("city_1") as DatasetVector
                    //查询半径 /100
                    val recordset: Recordset =
                        datasetVector.query(geoPoint, 0.01, CursorType.DYNAMIC)
                    // Only the record at the cursor's current position is read below, so with
                    // several matches the map holds just one record's values.
                    val recordCount = recordset.recordCount
                    LogUtil.i("---记录集中的记录数--->>${recordCount}")
                    if (recordCount > 0) {
                        val fieldInfos = recordset.fieldInfos
                        if (fieldInfos.count > 0) {
                            val fieldNameList = HashMap<String, String>()
                            // Without a scheduler, range emits 0 to count-1 on this thread, so the
                            // map is full before resume is called.
                            Observable.range(0, fieldInfos.count).subscribe {
                                val fieldInfo: FieldInfo = fieldInfos[it]
                                val value = recordset.getFieldValue(fieldInfo.name)?.toString() ?: ""
                                LogUtil.i("--名称-->>${fieldInfo.name}--值->>${value}")
                                // If a field name repeats, the later value replaces the earlier
                                // one.
                                fieldNameList[fieldInfo.name] = value
                            }
                            // The values were already turned into strings, so disposing here
                            // leaves the map intact.
                            fieldInfos.dispose()
                            recordset.dispose()
                            con.resume(fieldNameList)

                        } else {
                            //没有字段
                            recordset.dispose()
                            con.resume(null)

                        }
                    } else {
                        recordset.dispose()
                        con.resume(null)

                    }

                } else {
                    con.resume(null)

                }
            }.start()

        }
    }

    private suspend fun searchDistricts(adCode: String, datasets: Datasets) {
        return suspendCancellableCoroutine<Unit> { con ->
        }
    }


}
