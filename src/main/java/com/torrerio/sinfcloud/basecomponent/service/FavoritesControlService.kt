/*
 * Manages a user's saved favorite places. It builds favorite records from map points or display
 * objects, stores, finds and deletes them through the DAO, and turns them back into points.
 * Records are matched by the user name, read from shared preferences when the service is built,
 * and by the point's GeoJSON text, so adding, checking and deleting all depend on producing the
 * same text. For display, the current GPS or network position becomes the start and a chosen point
 * the end, with a street address and a distance labelled in kilometres.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context

import com.torrerio.data.GeoLine
import com.torrerio.data.GeoPoint
import com.torrerio.data.GeoRegion
import com.torrerio.data.Point2D
import com.torrerio.databaselibrary.dao.FavoritesTableDao
import com.torrerio.databaselibrary.table.FavoritesTable
import com.torrerio.sinfcloud.basecomponent.entity.obj.ShowFavoritesInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GisCalculationUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil

import dev.utils.app.LocationUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils

/**
 * 描述：收藏  业务处理
 */
class FavoritesControlService(
    private val mContext: Context,
    private val favoritesTableDao: FavoritesTableDao = FavoritesTableDao(mContext),//创建Dao层对象
    private val userNumber: String = SharedUtils.getString("userName"),
    private val locationGpsInfoService: LocationGpsInfoService = LocationGpsInfoService(mContext),//位置信息的Service
) : AppService(mContext) {

    /**
     * 创建Point类型的收藏数据对象favoritesTable
     */
    fun addFavoritesByPoint2D(point2D: Point2D, favoritesName: String?): Boolean {
        // Both add paths fill the same fields: the creator from the user name, the current time,
        // the point as GeoJSON, type code 1, and the "Point" tag that getGeometryByGeoJson later
        // switches on.
        val favoritesTable = FavoritesTable()
        favoritesTable.createPerson = userNumber
        favoritesTable.createTime = DateUtils.getDateNow()
        favoritesTable.spaceInfo = getGeoJsonByPoint2D(point2D)
        favoritesTable.favoritesName = favoritesName
        favoritesTable.favoritesType = 1
        favoritesTable.spaceInfoType = "Point"
        return addFavorites(favoritesTable)
    }

    /**
     * 添加收藏信息
     */

    fun addFavorites(favoritesTable: FavoritesTable): Boolean {
        // Returns the DAO's flag unchanged and makes no duplicate check, so callers wanting one
        // favorite per place call isExistFavorites first.
        return favoritesTableDao.add(favoritesTable)
    }

    /**
     * 判断当前收藏信息是否存在
     */
    fun isExistFavorites(point2D: Point2D): Boolean {
        // Converts the point with the same helper used when adding, so the lookup text matches
        // what addFavoritesByPoint2D stored for the same coordinates.
        return ObjectUtils.isNotEmpty(
            favoritesTableDao.getSpaceInfoByFavorites(
                userNumber,
                getGeoJsonByPoint2D(point2D)
            )
        )
    }


    /**
     * 判断当前收藏信息是否存在
     */
    fun isExistFavorites(spaceInfo: String): Boolean {
        return ObjectUtils.isNotEmpty(
            favoritesTableDao.getSpaceInfoByFavorites(
                userNumber,
                spaceInfo
            )
        )
    }

    /**
     * 根据空间信息查询收藏具体信息
     */
    fun getFavoritesBySpaceInfo(spaceInfo: String): FavoritesTable {
        return favoritesTableDao.getSpaceInfoByFavorites(userNumber, spaceInfo)
    }

    /**
     * 删除收藏信息
     */
    fun deleteFavorites(point2D: Point2D): Boolean {
        // Looks up the current user's record for the point's GeoJSON, then hands that record to
        // the DAO delete.
        return favoritesTableDao.deleteFavorites(
            favoritesTableDao.getSpaceInfoByFavorites(
                userNumber,
                getGeoJsonByPoint2D(point2D)
            )
        )
    }


    /**
     * 删除收藏信息
     */
    fun deleteFavorites(favoritesTable: FavoritesTable): Boolean {
        return favoritesTableDao.deleteFavorites(favoritesTable)
    }

    /**
     * 删除收藏信息
     */
    fun deleteFavorites(spaceInfo: String): Boolean {
        // Uses the same lookup-then-delete steps as the Point2D overload, but with GeoJSON text
        // the caller already has.
        return favoritesTableDao.deleteFavorites(getFavoritesBySpaceInfo(spaceInfo))
    }

    /**
     * 把Point2D转为GeoJson空间字符串
     */
    private fun getGeoJsonByPoint2D(point2D: Point2D): String {
        // The serialized text serves both as the stored spaceInfo and as the lookup key.
        val geoPoint = GeoPoint(point2D)
        return geoPoint.toGeoJSON()
    }

    /**
     * 获取当前位置的经纬度信息，对象为二维坐标信息对象Point2D
     */

    fun getCurrentLocation(): Point2D {
        // x is longitude and y is latitude, the order every other method here assumes.
        return Point2D(
            locationGpsInfoService.locationGpsOrNetWorkTable.longitude,
            locationGpsInfoService.locationGpsOrNetWorkTable.latitude
        )
    }

    /**
     * 获取详细地址信息
     */
    fun getAddress(point2D: Point2D): String {
        var locationAddress = ""
        // Offline, the result stays an empty string. Online, the street lookup takes latitude
        // first, hence y before x.
        if (NetworkUtil.isConnected(mContext)) {
            //获取街道信息
            locationAddress = LocationUtils.getStreet(point2D.y, point2D.x)
            LogUtil.i("获取到的位置：$locationAddress")
            // An "unknown" street is replaced by a prompt asking for a favorite name, which can
            // later be stored as the name through endAddress.
            if (locationAddress == "unknown") {
                locationAddress = "请输入收藏名称"
            }
        }
        return locationAddress
    }

    /**
     * 封装显示收藏操作的对象，默认终点为新获取点的信息
     * @return ShowFavoritesInfo 显示收藏操作的对象
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun getShowFavoritesInfo(point2D: Point2D): ShowFavoritesInfo {

        // The object is created by reflection, which is why the method declares
        // IllegalAccessException and InstantiationException.
        val showFavoritesInfo: ShowFavoritesInfo = ShowFavoritesInfo::class.java.newInstance()

        //当前位置信息
        val currentLocation = getCurrentLocation()
        // Only the end gets a street lookup; the start address stays empty.
        showFavoritesInfo.outsetLng = currentLocation.getX()
        showFavoritesInfo.outsetLat = currentLocation.getY()
        showFavoritesInfo.outsetAddress = ""

        //终点为传入的新点
        showFavoritesInfo.endLng = point2D.getX()
        showFavoritesInfo.endLat = point2D.getY()
        showFavoritesInfo.endAddress = getAddress(point2D)

        //计算距离
        showFavoritesInfo.distance = "${
            GisCalculationUtils.getDistance(
                currentLocation.getX(),
                currentLocation.getY(),
                point2D.getX(),
                point2D.getY()
            )
        }千米"
        // distance is display text, not a number: a result of 2.5 becomes "2.5千米".
        return showFavoritesInfo
    }

    /**
     * 根据终点获取点定位信息，主要获取其point2D中的经纬度
     */
    fun getPoint2DByEnd(showFavoritesInfo: ShowFavoritesInfo): Point2D {
        // Rebuilds the end point in the same longitude-then-latitude order that
        // getShowFavoritesInfo split it into.
        return Point2D(showFavoritesInfo.endLng, showFavoritesInfo.endLat)
    }

    /**
     * 通过加工的收藏信息对象创建收藏数据对象favoritesTable，
     * 目前只针对终点进行收藏
     */
    fun addFavoritesByShowFavoritesInfo(showFavoritesInfo: ShowFavoritesInfo): Boolean {
        // Only the end point is stored, and its address text becomes the favorite name, so an
        // empty or prompt address becomes that name.
        val favoritesTable = FavoritesTable()
        favoritesTable.createPerson = userNumber
        favoritesTable.createTime = DateUtils.getDateNow()
        //目前只收藏终点
        favoritesTable.spaceInfo = getGeoJsonByPoint2D(
            Point2D(
                showFavoritesInfo.endLng,
                showFavoritesInfo.endLat
            )
        )
        favoritesTable.favoritesName = showFavoritesInfo.endAddress
        favoritesTable.favoritesType = 1
        favoritesTable.spaceInfoType = "Point"
        return addFavorites(favoritesTable)
    }

    /**
     * 把favoritesTable 中维护的spaceInfo空间信息字符串对象（SpaceInfo），
     * 加载为相应的几何对象。
     * 此处需要注意spaceInfoType的类型，首先根据此特征生成对应的几何对象，然后加载geoJson数据，
     * 最后返回其对应的信息，目前只根据需求支持Point，Polygon，LineString
     */

    fun getGeometryByGeoJson(favoritesTable: FavoritesTable): Point2D {
        // Parses spaceInfo as the geometry named by spaceInfoType and returns its inner point. A
        // failed parse or an unknown type returns a default-constructed Point2D instead of
        // throwing.
        return when (favoritesTable.spaceInfoType) {
            "Point" -> {
                val geoPoint = GeoPoint()
                if (geoPoint.fromGeoJSON(favoritesTable.spaceInfo)) {
                    geoPoint.getInnerPoint()
                } else Point2D()
            }
            "Polygon" -> {
                val geoRegion = GeoRegion()
                if (geoRegion.fromGeoJSON(favoritesTable.spaceInfo)) {
                    geoRegion.getInnerPoint()
                } else Point2D()
            }
            "LineString" -> {
                val geoLine = GeoLine()
                if (geoLine.fromGeoJSON(favoritesTable.spaceInfo)) {
                    geoLine.getInnerPoint()
                } else Point2D()
            }
            else -> Point2D()
        }
    }

    /**
     * Measures from the current device position to the given point and returns the same
     * kilometre-suffixed text as getShowFavoritesInfo.
     */
    fun getDistance(point2D: Point2D): String {
        val currentPosition = getCurrentLocation()
        //计算距离
        return "${
            GisCalculationUtils.getDistance(
                currentPosition.getX(),
                currentPosition.getY(),
                point2D.getX(),
                point2D.getY()
            )

        }千米"
    }

}
