/*
 * Writes a single geometry to an ESRI shapefile. It first stores the geometry as a one-record
 * dataset in the workspace's "dataRes" datasource, then exports it, and on success deletes that
 * dataset again. createDataSets must run first, because it creates and fills the dataset that
 * exportShpByOffline converts. Both methods share one name, used for the export subfolder and
 * the file suffix; the dataset takes that name, or its first free variant when a dataset already
 * holds it. Outcomes are shown as timed bubbles on the stored context.
 */
package com.torrerio.sinfcloud.imobile.local

import android.content.Context

import com.torrerio.data.CursorType
import com.torrerio.data.DataConversion
import com.torrerio.data.Dataset
import com.torrerio.data.DatasetType
import com.torrerio.data.DatasetVectorInfo
import com.torrerio.data.EncodeType
import com.torrerio.data.Geometry
import com.torrerio.data.GeometryType
import com.torrerio.data.Workspace
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils

import net.lemonsoft.lemonbubble.LemonBubble

/**
 * 导出成shp的文件格式
 */
class ExportShpService(
    private val mContext: Context,
    private val mapView: MapView,
    private val workspace: Workspace
) : AppService(mContext) {

    /**
     * The name must be valid both as a dataset name in "dataRes" and as a folder and file name.
     */
    fun createDataSets(name: String, geometry: Geometry) {
        val datasetVectorInfo = DatasetVectorInfo()
        // Point, line and region map to matching dataset types, and every other geometry kind goes
        // into a CAD dataset.
        when (geometry.type) {
            GeometryType.GEOPOINT -> datasetVectorInfo.type = DatasetType.POINT
            GeometryType.GEOLINE -> datasetVectorInfo.type = DatasetType.LINE
            GeometryType.GEOREGION -> datasetVectorInfo.type = DatasetType.REGION
            else -> datasetVectorInfo.type = DatasetType.CAD
        }
        datasetVectorInfo.encodeType = EncodeType.NONE
        val datasources = workspace.datasources
        // "dataRes" has to be open in the workspace already, because both creation and later
        // removal look it up by this alias.
        val dataSource = datasources["dataRes"]
        val datasets = dataSource.datasets
        // A dataset already under this name, such as one a failed export left, stays; the new one
        // takes the first free variant (name_1 and so on) and is deleted by it after the export.
        datasetVectorInfo.name = datasets.getAvailableDatasetName(name)
        //创建数据集
        val dataset = datasets.create(datasetVectorInfo)
        // If no dataset comes back from create, the call ends without export or message.
        if (ObjectUtils.isNotEmpty(dataset)) {
            //销毁内存
            datasetVectorInfo.dispose()
            //对数据集添加空间对象
            val recordset = dataset.getRecordset(true, CursorType.DYNAMIC)
            // Adding one geometry means the shapefile receives exactly one feature.
            recordset.addNew(geometry)
            dataset.append(recordset)
            recordset.close()
            recordset.dispose()

            //实现数据集的导出
            exportShpByOffline(dataset, name)
        }
    }

    /**
     * 离线状态下数据导出
     */
    private fun exportShpByOffline(dataset: Dataset, exportFilePathName: String) {
        //创建文件夹
        val folderOther = ExportMapFileUtils.createFolder(exportFilePathName)
        // When the folder is unavailable, there is no export and no message, and the dataset
        // remains in "dataRes".
        if (folderOther.first) {
            //获取导出文件路径
            val exportFilePath =
                "${folderOther.second}/${DateUtils.getDateNow("yyyyMMddHHmmss")}" +
                        "_$exportFilePathName" + ".shp"

            //未联网状况下导出
            val resultOther: Boolean = DataConversion.exportSHP(exportFilePath, dataset)
            // The temporary dataset is removed only after a successful export.
            if (resultOther) {
                LogUtil.i("--------数据导出成功-------")
                //导出数据成功之后，根据导出数据的数据集名称删除数据源中的当前数据集
                val datasources = workspace.datasources
                val dataSource = datasources["dataRes"]
                val datasets = dataSource.datasets

                //判断数据集是否存在
                if (datasets.contains(dataset.name)) {
                    LogUtil.i("---------存在当前名称的数据集-------")
                    //删除数据集
                    if (datasets.delete(dataset.name)) {
                        LogUtil.e("-----数据集删除成功-----")
                        LemonBubble.showRight(mContext, "导出成功", 1500)
                    } else {
                        LogUtil.e("-----数据集删除失败-----")
                    }
                } else {
                    LogUtil.e("-----不存在当前名称的数据集-----")
                    // An already missing dataset is treated as success.
                    LemonBubble.showRight(mContext, "导出成功", 1500)
                }
            } else {
                LogUtil.e("---------数据导出失败---------")
                // On export failure the dataset is kept, and an error bubble shows for 1500 ms.
                LemonBubble.showError(mContext, "导出失败", 1500)
            }
        }
    }
}
