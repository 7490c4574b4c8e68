/*
 * Fills detail screens by binding list adapters for personnel and detail rows, marking and
 * centring a geometry on the map, and starting navigation to it. setDetailsInfo relies on
 * setListViewHeightBasedOnChildren so that a list inside a scrolling layout shows every row. The
 * map helper and the navigation helper both work from the geometry's inner point.
 */
package com.torrerio.professionalwarningmodule.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ListView

import com.torrerio.data.Geometry
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable
import com.torrerio.earlywarningmodule.adapter.PointDetailsAdapter
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.mapping.MapView
import com.torrerio.professionalwarningmodule.adapter.ResponsibleAdapter
import com.torrerio.professionalwarningmodule.entity.obj.DetailsPersonnelData
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.basecomponent.service.NavigationService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.torrerio.sinfcloud.imobile.service.CallOutService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService
import com.yinglan.scrolllayout.content.ContentListView

import dev.utils.app.LocationUtils
import dev.utils.app.toast.ToastTintUtils

import io.reactivex.rxjava3.core.Observable

/**
 * Details界面设置数据的工具类
 */
@SuppressLint("CheckResult")
object DetailsViewSetDataUtils {

    /**
     * 设置责任人数据
     */
    fun setPersonnel(
        mContext: Context,
        detailsPersonnelDataList: List<DetailsPersonnelData>,
        lvPersonCharge: ContentListView
    ) {
        val responsibleAdapter = ResponsibleAdapter(mContext, detailsPersonnelDataList)
        lvPersonCharge.adapter = responsibleAdapter
    }

    /**
     * 设置详情数据
     */
    fun setDetailsInfo(
        mContext: Context,
        hiddenDangerPointDetailsDataList: List<HiddenDangerPointDetailsData>,
        lvDetails: ListView
    ) {
        val pointDetailsAdapter =
            PointDetailsAdapter(mContext, hiddenDangerPointDetailsDataList)
        lvDetails.adapter = pointDetailsAdapter
        // This must run after the adapter is set, because the height helper returns early when the
        // list has no adapter.
        setListViewHeightBasedOnChildren(lvDetails)
    }

    /**
     * 设置空间信息
     */
    fun setSpaceDate(
        geometry: Geometry,
        id: String,
        callOutService: CallOutService,
        mapViewByQueryService: MapViewByQueryService,
        mapView: MapView
    ) {
        // The inner point serves as both the callout anchor and the new map centre.
        val pt2D = geometry.innerPoint
        callOutService.addCallOutByPoint(id, pt2D)
        mapViewByQueryService.setCenterBySelect(mapView, pt2D)
        val visibleScales = mapView.mapControl.map.visibleScales
        // The scale is changed only when at least 18 visible scales are defined, and then the
        // sixteenth is applied; with fewer, the current scale stays.
        if (visibleScales.size >= 18) {
            mapView.mapControl.map.scale = visibleScales[15]
        }

    }

    /**
     * 让 listview 全部显示
     */
    fun setListViewHeightBasedOnChildren(listView: ListView) {
        val listAdapter = listView.adapter ?: return
        var totalHeight = 0
        // Observable.range with no scheduler emits on the calling thread, so every row is measured
        // before totalHeight is read below.
        Observable.range(0, listAdapter.count).subscribe {
            val listItem = listAdapter.getView(it, null, listView)
            // Measuring with 0, 0 means unspecified width and height, so each row reports its
            // natural size.
            listItem.measure(0, 0)
            totalHeight += listItem.measuredHeight
        }
        val params = listView.layoutParams
        // The height adds the rows and the gaps between them: three rows of 100 px with a 2 px
        // divider give 300 + 2 × 2 = 304.
        params.height =
            totalHeight + listView.dividerHeight * (listAdapter.count - 1)
        listView.layoutParams = params
    }

    /**
     * 传入一个几何图形实现导航
     */
    fun navigationToGeometry(
        geometry: Geometry,
        mContext: Context,
    ) {
        val locationGpsInfoService =
            LocationGpsInfoService(mContext)
        val locationGpsOrNetWorkTable: LocationGpsOrNetWorkTable =
            locationGpsInfoService.getLocationGpsOrNetWorkTable()
        // When offline, only a toast is shown and no navigation starts; the stored location is
        // read beforehand either way.
        if (NetworkUtil.isConnected(mContext)) {
            val point2D = geometry.innerPoint
            // The point's y is passed as latitude and its x as longitude, so the geometry is
            // expected in longitude and latitude coordinates.
            val street = LocationUtils.getStreet(point2D.y, point2D.x)
            LogUtil.e("街道信息：$street")
            val navigationService = NavigationService(mContext)
            navigationService.initNavigationPop(
                locationGpsOrNetWorkTable.getLatitude(),
                locationGpsOrNetWorkTable.getLongitude(),
                "",
                point2D.y,
                point2D.x,
                street
            )
        } else {
            ToastTintUtils.normal("当前处于离线状态，请检查您的网络")
        }
    }

}
