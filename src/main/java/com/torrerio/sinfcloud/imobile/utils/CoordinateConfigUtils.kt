/*
 * Reads a coordinate-system code from a bundled raw JSON resource and uses it to decide whether a
 * point is returned as given or converted to Mercator through GisUtil. getPoint2DByCoordinate
 * calls getCoordinateConfig, so the resource is read and parsed again on every conversion.
 */
package com.torrerio.sinfcloud.imobile.utils

import com.torrerio.data.Point2D
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.imobile.R
import com.torrerio.sinfcloud.imobile.entity.CoordinateSystemConfig

import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils

/**
 * ======================================
 *
 * @Description: 地图坐标系配置工具类
 */
object CoordinateConfigUtils {

    /**
     * 根据配置文件获取坐标系编号
     * 0为4326，1为3857，配置为空时返回null
     */
    fun getCoordinateConfig(): String? {
        val string: String = ResourceUtils.readStringFromRaw(R.raw.coordinate_system_config)
        val config = GsonUtils.stringToBean(string, CoordinateSystemConfig::class.java)
        // An empty or unparsed config gives null instead of a code.
        return if (ObjectUtils.isNotEmpty(config)) config.Coordinate_System else null
    }

    /**
     * 根据配置文件获取对应编号获取点坐标
     */
    fun getPoint2DByCoordinate(point2D: Point2D): Point2D? {
        val coordinateConfig = getCoordinateConfig()
        return if (coordinateConfig == "0") {
            point2D
        } else if (coordinateConfig == "1") {
            // With code "1", x is passed as longitude and y as latitude.
            GisUtil.lonLat2MercatorPoint2D(point2D.x, point2D.y)
        } else {
            // Any other code, including null, gives null, so callers must handle a missing point.
            null
        }
    }
}
