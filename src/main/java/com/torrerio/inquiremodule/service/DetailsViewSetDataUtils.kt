/*
 * Stateless helpers for a details screen: two of them bind a list of personnel or of detail rows
 * to a ContentListView through a new adapter on each call, and the third marks a geometry on the
 * map with a callout, then re-centres and rescales the view to it. Nothing is kept between calls,
 * so each method can be called on its own and in any order.
 */
package com.torrerio.inquiremodule.service

import android.content.Context

import com.torrerio.data.Geometry
import com.torrerio.earlywarningmodule.adapter.PointDetailsAdapter
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.inquiremodule.adapter.ResponsibleAdapter
import com.torrerio.inquiremodule.entity.obj.DetailsPersonnelData
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.imobile.service.CallOutService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService
import com.yinglan.scrolllayout.content.ContentListView

/**
 * @desc 详情界面数据处理工具类
 */
object DetailsViewSetDataUtils {

    /** 负责人展示 */
    fun setPersonnel(
        mContext: Context, detailsPersonnelDataList: List<DetailsPersonnelData>,
        lvPersonCharge: ContentListView
    ) {
        val responsibleAdapter = ResponsibleAdapter(
            mContext, detailsPersonnelDataList
        )
        lvPersonCharge.adapter = responsibleAdapter
    }

    /** 展示详细信息 */
    fun setDetailsInfo(
        mContext: Context,
        hiddenDangerPointDetailsDataList: List<HiddenDangerPointDetailsData>, lvDetails: ContentListView
    ) {
        val pointDetailsAdapter =
            PointDetailsAdapter(mContext, hiddenDangerPointDetailsDataList)
        //绑定详情适配器
        lvDetails.adapter = pointDetailsAdapter
    }

    /** 处理数据 */
    fun setSpaceDate(
        geometry: Geometry, id: String, callOutService: CallOutService, mapViewByQueryService: MapViewByQueryService,
        mapView: MapView
    ) {
        val point2D = geometry.innerPoint
        callOutService.addCallOutByPoint(id, point2D)
        mapViewByQueryService.setCenterBySelect(mapView, point2D)
        val visibleScales = mapView.getMapControl().getMap().visibleScales
        // When the map offers at least 18 visible scales, the scale is replaced by the entry at
        // index 15, the sixteenth; with fewer, the scale stays as setCenterBySelect left it, and
        // this check also keeps index 15 in range.
        if (visibleScales.size >= 18) {
            //调整合适场景一
            mapView.getMapControl().getMap().scale = visibleScales[15]
        }
    }
}
