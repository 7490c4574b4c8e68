/*
 * Shows a map callout only for pages whose switch is on. setDataStoreValue stores a boolean under
 * the page name with SharedUtils. getDataStoreResult reads that flag back and, when it is true,
 * asks MapViewByQueryService to add a callout at the given point.
 */
package com.torrerio.normalmodule.service

import android.content.Context
import com.torrerio.data.Point2D
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService
import dev.utils.app.share.SharedUtils
import kotlinx.coroutines.CoroutineScope

class MapLocationRefreshService(private val mContext: Context, private val scope: CoroutineScope): AppService(mContext) {

	private val mapViewByQueryService= MapViewByQueryService(mContext)
	fun getDataStoreResult(mapView: MapView,pageName: String, point2D: Point2D) {
		if(SharedUtils.getBoolean(pageName)){
			mapViewByQueryService.addCallOutByLocation(mapView,point2D)
		}
	}

	fun setDataStoreValue(pageName: String, value:Boolean)
	{
		SharedUtils.put(pageName,value)
	}
}
