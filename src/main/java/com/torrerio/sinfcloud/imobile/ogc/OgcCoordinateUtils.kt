/*
 * Checks whether a dataset's projection matches the coordinate setting stored in
 * CoordinateConfigUtils. It reduces the projection to a code, "0" for longitude/latitude and "1"
 * for anything else, then compares that code as a string with the stored value. Overloads for
 * Dataset and DatasetVector apply the same rule.
 */
package com.torrerio.sinfcloud.imobile.ogc

import com.torrerio.data.Dataset
import com.torrerio.data.DatasetVector
import com.torrerio.data.PrjCoordSysType
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.utils.CoordinateConfigUtils

/**
 * @Description 做坐标校验的工具类
 */
object OgcCoordinateUtils {

    /**
     * 比较数据集坐标系和addCoordinateSysConfig中的坐标系是否一致
     * 思路:如果addCoordinateSysConfig中存放的是经纬度，则判断的数据集坐标系如果为经纬度为true  否则为false
     * addCoordinateSysConfig中存放的如果是墨卡托，则判断的数据集坐标系如果为墨卡托为true   否则为false
     * */
    fun getCoordinateByDataSet(dataSet: Dataset): Boolean {
        var dataSourceCoordinate: String? = null
        val prjCoordSys = dataSet.prjCoordSys
        // With no projection the code stays null, and the result is false whatever the config
        // holds.
        if (prjCoordSys != null) {
            // Every projection other than longitude/latitude is coded "1", so any planar system
            // matches a "1" config.
            dataSourceCoordinate = if (prjCoordSys.type == PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE) {
                LogUtil.i("----导入数据为经纬度坐标系---")
                "0"
            } else {
                LogUtil.i("----导入数据为墨卡托坐标系----")
                "1"
            }
        }
        val addCoordinateSysConfig = CoordinateConfigUtils.getCoordinateConfig()
        if (dataSourceCoordinate != null && addCoordinateSysConfig != null) {
            // For example, a longitude/latitude dataset gives "0", so a config of "0" returns true
            // and "1" returns false.
            return dataSourceCoordinate == addCoordinateSysConfig
        }
        return false
    }

    fun getCoordinateByDataSet(dataSet: DatasetVector): Boolean {
        var dataSetCoordinate: String? = null
        val prjCoordSys = dataSet.prjCoordSys
        if (prjCoordSys != null) {
            dataSetCoordinate = if (prjCoordSys.type == PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE) {
                LogUtil.i("----导入数据为经纬度坐标系---")
                "0"
            } else {
                LogUtil.i("----导入数据为墨卡托坐标系----")
                "1"
            }
        }
        val coordinateConfig = CoordinateConfigUtils.getCoordinateConfig()
        // A null config also gives false.
        return if (dataSetCoordinate != null && coordinateConfig != null) {
            dataSetCoordinate == coordinateConfig
        } else false
    }
}
