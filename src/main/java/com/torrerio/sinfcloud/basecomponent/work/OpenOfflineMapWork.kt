/*
 * Background job that opens the offline risk-area map in the application's shared map view and
 * hides its layers. The workspace and map view are read from BaseApplication when the worker is
 * created, so they must be set before the job is built. doWork then finds the map named 风险区 and
 * binds it to the map control. After a fresh open, it passes the user's administrative division
 * bounds and the workspace to the show-map-info service.
 */
package com.torrerio.sinfcloud.basecomponent.work

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.basecomponent.utils.GetUserDivisionsSpaceManage
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import io.reactivex.rxjava3.core.Observable

/*进行离线地图数据的工作执行*/
class OpenOfflineMapWork(
    private val mContext: Context, private val workerParameters: WorkerParameters
) : Worker(
    mContext, workerParameters
) {
    private val workspace = BaseApplication.getInstance().mWorkspace
    private val mapView = BaseApplication.getInstance().mapView
    private lateinit var getShowMapInfoService: GetShowMapInfoService
    override fun doWork(): Result {
        try {
            return if (workspace != null && mapView != null) {
                getShowMapInfoService =
                    GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)
                // indexOf returns -1 when the workspace has no map of that name, which falls
                // through to the failure after this block.
                val indexOf: Int = workspace.maps.indexOf("风险区")
                if (indexOf > -1) {
                    LogUtil.e("---存在风险区图层--->>$indexOf")
                    val riskMapName = workspace.maps.get(indexOf)
                    val map = mapView.mapControl.map
                    map.workspace = workspace
                    LogUtil.e("=====开始打开地图====")
                    // When the map control already holds layers, they are only hidden and the job
                    // succeeds at once, without reopening the map or asking the service for the
                    // division extent.
                    if (map.layers.count > 0) {
                        val layers = map.layers
                        Observable.range(
                            0, layers.count
                        ).subscribe {
                            val layer = layers[it]
                            LogUtil.i("----图层名称---->>${layer.name}")
                            layer.isVisible = false
                        }
                        return Result.success()
                    } else {
                        LogUtil.i("----不存在对应的图层-----")
                    }

                    // A false result from open becomes a failure result without any layer being
                    // touched.
                    val openCode = map.open(riskMapName)
                    return if (openCode) {
                        LogUtil.i("-------离线风险区数据打开成功--------")
                        val count = map.layers.count
                        // Layers are hidden one index at a time, from 0 to count - 1,
                        // synchronously because range has no scheduler.
                        Observable.range(0, count).subscribe {
                            val layers = map.layers
                            val name = layers[it].name
                            LogUtil.e("--对应的图层名称-->>${name}")
                            map.layers[it].isVisible = false
                        }
                        val userAdministrativeDivisionsRectangle2D =
                            GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(
                                mContext
                            )
                        //获取对应的图层范围
                        getShowMapInfoService.getShowMapInfo(
                            userAdministrativeDivisionsRectangle2D, workspace
                        )
                        Result.success()
                    } else {
                        LogUtil.e("-----离线风险区数据打开失败------")
                        Result.failure()
                    }
                }
                Result.failure()
            } else {
                Result.failure()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any exception thrown above is printed and ends in this failure result.
        return Result.failure()
    }

    override fun onStopped() {
        super.onStopped()
    }

}
