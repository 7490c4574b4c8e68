/*
 * Turns a single geometry into a one-record vector dataset inside the "dataRes" datasource of the
 * given workspace, writes that dataset to a DWG file, and then removes the dataset again.
 * createDataSets builds and fills the dataset, then hands it and the same name to
 * exportDwgOffline. That name is used as the export subfolder and as the file suffix; the dataset
 * takes it, or its first free variant when a dataset already holds it, and is deleted under its
 * own name. The result is reported to the user with a short bubble on the stored context.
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
 * 导出成dwg的文件格式
 */
class ExportDwgService(
    private val mContext: Context,
    private val mapView: MapView,
    private val workspace: Workspace
) : AppService(mContext) {

    /**
     * The one name serves as dataset name, folder name and file suffix, so it must suit all three
     * uses.
     */
    fun createDataSets(name: String, geometry: Geometry) {
        val datasetVectorInfo = DatasetVectorInfo()
        // Point, line and region geometries get a dataset of their own kind; any other geometry
        // kind falls back to a CAD dataset.
        when (geometry.type) {
            GeometryType.GEOPOINT -> datasetVectorInfo.type = DatasetType.POINT
            GeometryType.GEOLINE -> datasetVectorInfo.type = DatasetType.LINE
            GeometryType.GEOREGION -> datasetVectorInfo.type = DatasetType.REGION
            else -> datasetVectorInfo.type = DatasetType.CAD
        }
        datasetVectorInfo.encodeType = EncodeType.NONE
        val datasources = workspace.datasources
        // The datasource aliased "dataRes" is expected to be open in this workspace already; the
        // dataset is created there and later deleted from the same place.
        val dataSource = datasources["dataRes"]
        val datasets = dataSource.datasets
        // A dataset already under this name, such as one a failed export left, stays; the new one
        // takes the first free variant (name_1 and so on) and is deleted by it after the export.
        datasetVectorInfo.name = datasets.getAvailableDatasetName(name)
        //创建数据集
        val dataset = datasets.create(datasetVectorInfo)
        // When creation yields no dataset, nothing is exported and no message is shown.
        if (ObjectUtils.isNotEmpty(dataset)) {
            //销毁内存
            datasetVectorInfo.dispose()
            //对数据集添加空间对象
            val recordset = dataset.getRecordset(true, CursorType.DYNAMIC)
            // The geometry becomes the only record, so the exported file holds exactly one
            // feature.
            recordset.addNew(geometry)
            dataset.append(recordset)
            recordset.close()
            recordset.dispose()

            //实现数据集的导出
            exportDwgOffline(dataset, name)
        }
    }

    /**
     * 离线状态下数据导出
     */
    private fun exportDwgOffline(dataset: Dataset, exportFilePathName: String) {
        //创建文件夹
        val folderOther = ExportMapFileUtils.createFolder(exportFilePathName)
        // If the folder can neither be created nor reused, the method returns silently and the new
        // dataset stays in "dataRes".
        if (folderOther.first) {
            //获取导出文件路径
            val exportFilePath =
                "${folderOther.second}/${DateUtils.getDateNow("yyyyMMddHHmmss")}" +
                        "_$exportFilePathName" + ".dwg"

            //未联网状况下导出
            val resultOther: Boolean = DataConversion.exportDWG(exportFilePath, dataset)
            // Only a successful export leads to deleting the dataset, so a failed export leaves it
            // available in "dataRes".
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
                    // A dataset that is already gone still counts as a finished export, so success
                    // is shown.
                    LemonBubble.showRight(mContext, "导出成功", 1500)
                }
            } else {
                LogUtil.e("---------数据导出失败---------")
                // The error bubble stays for 1500 ms, and the dataset is kept.
                LemonBubble.showError(mContext, "导出失败", 1500)
            }
        }
    }
}
