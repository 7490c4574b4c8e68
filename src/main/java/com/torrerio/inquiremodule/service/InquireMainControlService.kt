/*
 * Builds a paged keyword search request for the geoIndex table, posts it as JSON and hands the
 * parsed rows back through a GetSearchKeyWordData callback. getQueryInfoByKeyWord turns three
 * inputs into filters: the keyword into an attribute filter, an optional radius into a distance
 * filter around the device's current location, and an optional rectangle into a box filter. It
 * then serializes the request. getServerByKeyWord sends it with the stored access token, shows or
 * hides the optional loading dialog and checks the response code. getSearchResult converts the
 * rows to SearchKeyWordData on an IO thread and delivers the list on the UI thread; failed and
 * empty outcomes reach the callback as null.
 */
package com.torrerio.inquiremodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.data.Rectangle2D
import com.torrerio.inquiremodule.api.GetSearchKeyWordData
import com.torrerio.inquiremodule.entity.request.InquireQueryRequest
import com.torrerio.inquiremodule.entity.response.SearchKeyWordData
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.GeometryFilter
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * One loading dialog is kept per instance and reused by every request that asks for it.
 */
class InquireMainControlService(private val mContext: Context,
                                private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) : AppService(mContext) {

    /**
     * Supplies the current longitude and latitude used as the centre of the radius filter.
     */
    private val locationGpsInfoService: LocationGpsInfoService = LocationGpsInfoService(mContext)

    /**
     *  关键字查询
     * @param keyWord
     */
    fun getQueryInfoByKeyWord(pageSize: Int, pageNo: Int, keyWord: String?,
                              radius: Int?, rectangle2D: Rectangle2D?,
                              isLoading: Boolean, getSearchKeyWordData: GetSearchKeyWordData) {
        val inquireQueryRequest: InquireQueryRequest = InquireQueryRequest::class.java.newInstance()
        // pageNo and pageSize are passed through unchanged, so the caller owns paging.
        inquireQueryRequest.page = pageNo
        inquireQueryRequest.size = pageSize
        inquireQueryRequest.tableName = "geoIndex"
        // 转义单引号，避免关键字破坏过滤条件
        val escapedKeyWord: String? = keyWord?.replace("'", "''")
        // A null or empty keyword leaves attfilter null, so no attribute condition is sent.
        // Otherwise name and placeName are both matched by substring; for example, the keyword a'b
        // gives name like '%a''b%' or placeName like '%a''b%'.
        val attfilter: String? = if (StringUtils.isNotEmpty(keyWord)) {
            "name like '%" + escapedKeyWord + "%' or placeName like '%" + escapedKeyWord + "%'"
        } else {
            null
        }
        inquireQueryRequest.attfilter = attfilter
        // Without a radius, geofilter stays null and the search is not limited by distance.
        var geofilter: GeoFilter? = null
        //半径
        if (radius != null) {
            geofilter = GeoFilter::class.java.newInstance()
            geofilter.maxDistance = radius
            geofilter.relation = "near"
            val geometryFilter: GeometryFilter = GeometryFilter::class.java.newInstance()
            geometryFilter.type = "Point"
            val doubles: MutableList<Double> = ArrayList()
            // Coordinates are stored longitude first, then latitude.
            doubles?.add(locationGpsInfoService.getLocationGpsOrNetWorkTable().longitude)
            doubles?.add(locationGpsInfoService.getLocationGpsOrNetWorkTable().latitude)
            geometryFilter.coordinates = doubles
            geofilter.geometry = geometryFilter
        }
        inquireQueryRequest.geofilter = geofilter

        // The box is sent as left, right, bottom, top; a rectangle with left 100, right 101,
        // bottom 30 and top 31 becomes [100.0, 101.0, 30.0, 31.0]. A null rectangle sends no box
        // filter.
        val boxfilter: MutableList<Double>? = if (rectangle2D != null) {
            val doubles: MutableList<Double> = ArrayList()
            doubles.add(rectangle2D.left)
            doubles.add(rectangle2D.right)
            doubles.add(rectangle2D.bottom)
            doubles.add(rectangle2D.top)
            doubles
        } else {
            null
        }
        inquireQueryRequest.boxfilter = boxfilter
        // The request is serialized here, so getServerByKeyWord only deals with the JSON body.
        val queryInfo: String = GsonUtils.beanToString(inquireQueryRequest)
        getServerByKeyWord(queryInfo, isLoading, getSearchKeyWordData)
    }

    /**
     * 请求服务器
     */
    private fun getServerByKeyWord(queryInfo: String, isLoading: Boolean, getSearchKeyWordData: GetSearchKeyWordData) {
        // The dialog is shown only when asked, and the callbacks below dismiss it only under the
        // same flag.
        if (isLoading) {
            rxDialogLoading.show()
        }
        val url: String = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY
        // The access token is read from shared preferences on every call, so a token stored after
        // construction is still used.
        val postRequest = EasyHttp.post(url).headers("access_token",
            SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")).upString(queryInfo, "application/json")
            .timeStamp(true)
        postRequest.execute(object : SimpleCallBack<String>() {
            // Errors still call back with null, so the caller can end its refresh or paging state.
            override fun onError(e: ApiException) {
                LogUtil.e("请求失败：$e")
                if (isLoading && rxDialogLoading.isShowing) {
                    rxDialogLoading.dismiss()
                }
                ToastUtil.show("请求失败")
                getSearchKeyWordData.getSearchKeyWordData(null)
            }

            override fun onSuccess(t: String?) {
                if (isLoading && rxDialogLoading.isShowing) {
                    rxDialogLoading.dismiss()
                }
                LogPrintUtils.jsonTag("请求成功", t)
                if (StringUtils.isNotEmpty(t)) {
                    val itemJSONObject = JSON.parseObject(t)
                    // Only code 0 counts as success; any other code is reported as null, the same
                    // as no data.
                    if (itemJSONObject.getIntValue("code") == 0) {
                        val itemData = itemJSONObject.getJSONObject("data")
                        val rows = itemData.getJSONArray("rows")
                        itemData.getIntValue("total")
                        // A missing or empty rows array means there is nothing more to show and is
                        // reported as null.
                        if (rows != null && rows.size > 0) {
                            getSearchResult(rows, getSearchKeyWordData)
                        } else {
                            //没有数据了
                            getSearchKeyWordData.getSearchKeyWordData(null)
                        }
                    } else {
                        getSearchKeyWordData.getSearchKeyWordData(null)
                    }
                } else {
                    getSearchKeyWordData.getSearchKeyWordData(null)
                }
            }
        })

    }


    /**
     * 解析查询数据
     */
    private fun getSearchResult(rows: JSONArray, getSearchKeyWordData: GetSearchKeyWordData) {
        // Parsing runs on an IO thread and the result is delivered on the UI thread, so the
        // callback may touch views.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<JSONArray, List<SearchKeyWordData>?>(rows) {
            override fun doInIOThread(rows: JSONArray): List<SearchKeyWordData>? {

                // A parse exception is caught and turns into a null result.
                var searchKeyWordDataList: List<SearchKeyWordData>? = try {
                    GsonUtils.stringToList(rows.toJSONString(), SearchKeyWordData::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (CollectionUtils.isNotEmpty(searchKeyWordDataList)) {
                    // Index i in rows is paired with index i in the parsed list, which relies on
                    // the parser keeping the rows' order and count.
                    for (i in 0 until rows.size) {
                        //解析geometry
                        val itemRowJson = rows.getJSONObject(i)
                        val geometryJSONObject = itemRowJson.getJSONObject("geometry")
                        if (ObjectUtils.isNotEmpty(geometryJSONObject)) {
                            // Each item keeps its geometry as raw JSON text, set only when the row
                            // has a non-empty geometry object.
                            searchKeyWordDataList!![i].geometryJson = geometryJSONObject.toJSONString()
                        }
                    }
                } else {
                    // An empty parsed list is turned into null, so callers treat it like no data.
                    searchKeyWordDataList = null
                }

                return searchKeyWordDataList
            }

            override fun doInUIThread(dataList: List<SearchKeyWordData>?) {
                getSearchKeyWordData.getSearchKeyWordData(dataList)

            }
        })
    }


}
