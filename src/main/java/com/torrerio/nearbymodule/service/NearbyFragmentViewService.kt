/*
 * Runs the nearby page. It sizes the map container and loads the map for the user's area. It opens
 * an H5 page in a web container bridged to native code. It keeps a shared list of nearby element
 * types that drives both a selection popup and map queries. The list is filled lazily from an
 * asset JSON file, restored from a cache after the page is hidden, or reused when it already has
 * entries. Selected entries go to NearbyFragmentControlService to fetch or clear map data. GPS
 * fixes, attention changes and query-range changes reach the H5 page through named JavaScript
 * functions, which need initWebViewPage to have run first.
 */
package com.torrerio.nearbymodule.service

import com.torrerio.configlibrary.http.HttpConfigTag
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.just.agentweb.AgentWeb
import com.torrerio.data.GeoPoint
import com.torrerio.data.Geometrist
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.nearbymodule.R
import com.torrerio.nearbymodule.adapter.NearbyElementAdapter
import com.torrerio.nearbymodule.api.NearlyElementSelectedCallBack
import com.torrerio.nearbymodule.entity.NearbyElement
import com.torrerio.nearbymodule.entity.event.GetNearlyQueryRangeEvent
import com.torrerio.nearbymodule.utils.ReadIsShowRiskZoneUtils
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.event.LocationGpsEvent
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.service.MyWebViewService
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle
import com.torrerio.sinfcloud.basecomponent.utils.GetUserDivisionsSpaceManage
import com.torrerio.sinfcloud.basecomponent.utils.SetMapViewLayoutParams
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor
import com.torrerio.sinfcloud.imobile.entity.MapLoadCompleteEvent
import com.xuexiang.xui.widget.popupwindow.popup.XUIPopup
import dev.utils.LogPrintUtils
import dev.utils.app.ResourceUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 附近模块页面初始化接口
 */
class NearbyFragmentViewService(private val mContext: Context, private val mapView: MapView,
                                private val flWebContent: FrameLayout, private val mapLocation: LayoutMapLocation,
                                private val activity: AppCompatActivity, private val ll_content_view: LinearLayout,
                                private val mapViewParentContainer: LinearLayout, private val layoutTipTitle: LayoutTipTitle) : AppService(mContext) {
    /**
     * The same scope object is passed to NearbyFragmentControlService, so scopeCancel stops every
     * coroutine launched on it from either class.
     */
    val scope: CoroutineScope = MainScope()
    private val myWebViewService = MyWebViewService(mContext)
    /**
     * Set only inside the subscriber in initWebViewPage. Every later quickCallJs dereferences it
     * with !!, so those callers rely on initWebViewPage having run.
     */
    private var createAgentWeb: AgentWeb? = null

    /**
     * Read once at construction from the map control and shared with the control service.
     */
    val trackingLayer: TrackingLayer = mapView.mapControl.map.trackingLayer

    private val getShowMapInfoService: GetShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)
    val nearbyFragmentControlService = NearbyFragmentControlService(mContext, trackingLayer, mapView, scope)

    /**
     * Shared list of element types behind the popup adapter, the selected-element queries and the
     * hidden-state cache. It is a val that is cleared and refilled in place, so every holder keeps
     * seeing the same instance.
     */
    val nearbyElementDataList: MutableList<NearbyElement> = mutableListOf()

    // the sheet callback, built before init, names this val (Kotlin refuses that); set in init
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * Kept here as well as being registered on the web container under the name Android_SCDZ.
     */
    private var androidInterface: NearbyAndroidInterface? = null
    /**
     * When false, the sheet callback snaps any drag straight back to expanded, so the user cannot
     * move the sheet. Drags are allowed by default.
     */
    var slideBottomSheet = true

    fun scopeCancel() {
        scope.cancel()
    }

    /**
     * Sizes the map container for the collapsed state to match the sheet's starting layout, then
     * requests map info limited to the rectangle of the user's administrative division.
     */
    fun initMapView() {
        SetMapViewLayoutParams.setViewLayoutParams(BottomSheetBehavior.STATE_COLLAPSED, mapViewParentContainer, 625f, 326f)
        val userDivisionsRectangle2D = GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(mContext)
        getShowMapInfoService.getShowMapInfo(userDivisionsRectangle2D, null)
    }

    fun initWebViewPage() {
        // Appends access_token with & or ? depending on whether the URL already has a query
        // string. For example, a base with no ? becomes base?access_token=token.
        Observable.just("http://${HttpConfigTag.server("203.0.113.10:12000")}/h5/aroundQuery").map { t ->
            val tempUrl = if (t.contains("?")) {
                "$t&access_token=${SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")}"
            } else {
                "$t?access_token=${SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")}"
            }
            tempUrl
        }.subscribe { s ->
            LogUtil.i("---附近加载H5地址--->>${s.substringBefore("access_token=")}")
            createAgentWeb = myWebViewService.createAgentWeb(activity, flWebContent, s)
            androidInterface = NearbyAndroidInterface(mContext, createAgentWeb!!)
            createAgentWeb!!.jsInterfaceHolder.addJavaObject("Android_SCDZ", androidInterface)
        }
        // Observable.just emits synchronously on subscribe, so the web container and bridge
        // already exist when the sheet callback is attached here.
        initBottomSheetBehavior()
    }

    private fun initBottomSheetBehavior() {
        // bottomSheetBehavior was already assigned by the init block during construction, so it is
        // ready to take the callback.
        bottomSheetBehavior.setBottomSheetCallback(mBottomSheetCallback)
    }

    private val mBottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Resizes the map container on every state change, with the same sizing helper
                    // and sizes as initMapView.
                    SetMapViewLayoutParams.setViewLayoutParams(newState, mapViewParentContainer, 625f, 326f)
                    // The title arrow flips only for fully expanded or collapsed. Intermediate
                    // states such as dragging or settling leave it as it was.
                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        layoutTipTitle.setDropOrPull(true)
                    } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                        layoutTipTitle.setDropOrPull(false)
                    }
                    LogUtil.i("----滑动行为是否需要阻止--->>$slideBottomSheet")
                    // Forcing the state to expanded as soon as a drag starts pulls the sheet back,
                    // which is how slideBottomSheet = false locks the sheet open.
                    if (!slideBottomSheet && newState == BottomSheetBehavior.STATE_DRAGGING) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }

            }
    /**
     * Shows the popup at once when the list has entries. Otherwise it loads the asset
     * configuration first and shows the popup only if at least one element was read, so a missing
     * or empty file shows nothing.
     */
    fun showPopElement(v: View, ivLayers: ImageView) {
        if (CollectionUtils.isNotEmpty(nearbyElementDataList)) {
            showPopView(v, ivLayers)
        } else {
            scope.launch(Dispatchers.Main) {
                getNearbySelectedElement()?.let { nearbySelectedElementList ->
                    if (CollectionUtils.isNotEmpty(nearbySelectedElementList)) {
                        nearbyElementDataList.clear()
                        nearbyElementDataList.addAll(nearbySelectedElementList)
                        showPopView(v, ivLayers)
                    }
                }
            }
        }
    }

    /**
     * Builds a new popup and adapter on every call, both over the shared nearbyElementDataList.
     */
    private fun showPopView(v: View, ivLayers: ImageView) {
        val xuiPopup = XUIPopup(mContext)
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.view_nearby_pop, null)
        val nearbyElementAdapter = NearbyElementAdapter(mContext, nearbyElementDataList, object : NearlyElementSelectedCallBack {
            // On each selection change the whole list, not just the tapped element, is serialised
            // and sent to the H5 receiveTableName function. The tapped element then either has its
            // data fetched from the server when selected, or its geometry removed by table name
            // when deselected.
            override fun getNearlyElementSelected(nearlyElement: NearbyElement) {
                val selectedElementJson = GsonUtils.beanToString(nearbyElementDataList)
                LogPrintUtils.jsonTag("11传给H5的参数：", selectedElementJson)
                createAgentWeb!!.jsAccessEntrace!!.quickCallJs("receiveTableName", selectedElementJson)
                if (nearlyElement.isSelected) {
                    nearbyFragmentControlService.getSelectedByServer(nearlyElement)
                } else {
                    scope.launch(Dispatchers.Main) {
                        val state = nearbyFragmentControlService.deletedGeometry(nearlyElement.tableName)
                        // The map is redrawn only when the control service reports that the
                        // removal happened.
                        if (state) {
                            mapView.mapControl.map.refresh()
                            mapView.refresh()
                        }
                    }
                }
            }

        })
        val lvElement = contentView.findViewById<ListView>(R.id.lv_element)
        lvElement.adapter = nearbyElementAdapter
        xuiPopup.setContentView(contentView)
        xuiPopup.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_nearby_element_bg))
        xuiPopup.setPositionOffsetX(400)
        // The layers icon's selected state mirrors the popup: it is set after show and cleared on
        // dismiss.
        xuiPopup.setOnDismissListener { ivLayers.isSelected = false }
        xuiPopup.setAnimStyle(3)
        xuiPopup.setPreferredDirection(1)
        xuiPopup.show(v)
        ivLayers.isSelected = true
    }

    /**
     * Reads and parses the asset file on a plain thread, then resumes the suspended caller with
     * the result, so the main dispatcher does not wait on asset IO. Resumes with null for an empty
     * file or an empty array. Otherwise it resumes with the parsed list, which may be empty.
     */
    private suspend fun getNearbySelectedElement(): List<NearbyElement>? {
        val elementConfigKey = "NearbyElementConfig.json"
        return suspendCancellableCoroutine { cancellableContinuation ->
            Thread {
                val elementConfigStr = ResourceUtils.readStringFromAssets(elementConfigKey)
                val nearbySelectedElementList: MutableList<NearbyElement> = mutableListOf()
                if (StringUtils.isNotEmpty(elementConfigStr)) {
                    val elementConfigArray = JSON.parseArray(elementConfigStr)
                    if (elementConfigArray != null && elementConfigArray.size > 0) {
                        Observable.range(0, elementConfigArray.size).subscribe {
                            val element = elementConfigArray.getJSONObject(it)
                            // The mipmap resource id is resolved from the configured
                            // elementIconName and set on the bean after Gson parsing.
                            val elementIconId = ResourceUtils.getIdentifier(element.getString("elementIconName"), "mipmap")
                            val elementBean = GsonUtils.stringToBean(element.toJSONString(), NearbyElement::class.java)
                            // Entries that Gson turns into an empty object are skipped.
                            if (ObjectUtils.isNotEmpty(elementBean)) {
                                elementBean.elementIconId = elementIconId
                                nearbySelectedElementList.add(elementBean)
                            }
                        }
                        // 不展示风险区时，移除风险区对象
                        val state = ReadIsShowRiskZoneUtils.readIsShowRiskZone()
                        // Only the first element whose elementName equals 风险区 is removed. When the
                        // setting allows showing it, the list stays as parsed.
                        if (!state && CollectionUtils.isNotEmpty(nearbySelectedElementList)) {
                            var riskZoneObj: NearbyElement? = null
                            for (nearbyObj in nearbySelectedElementList) {
                                if (nearbyObj.elementName == "风险区") {
                                    riskZoneObj = nearbyObj
                                    break
                                }
                            }
                            if (riskZoneObj != null && ObjectUtils.isNotEmpty(riskZoneObj)) {
                                val removeState = nearbySelectedElementList.remove(riskZoneObj)
                                if (removeState) {
                                    LogUtil.i("==不展示风险区，风险区对象移除成功==")
                                }
                            }
                        }
                        cancellableContinuation.resume(nearbySelectedElementList)
                    } else {
                        cancellableContinuation.resume(null)
                    }
                } else {
                    cancellableContinuation.resume(null)
                }
            }.start()
        }
    }

    /**
     * Runs the schema query for the selected elements. If the list is still empty, it is filled
     * from the asset file first, and an empty or null result means no query is made.
     */
    fun loadSelectedElementData(mapLoadCompleteEvent: MapLoadCompleteEvent) {
        if (CollectionUtils.isEmpty(nearbyElementDataList)) {
            scope.launch(Dispatchers.Main) {
                val nearlyElementSelectedList = getNearbySelectedElement()
                if (CollectionUtils.isNotEmpty(nearlyElementSelectedList)) {
                    nearbyElementDataList.clear()
                    nearbyElementDataList.addAll(nearlyElementSelectedList!!)
                    val selectedElementList = getSelectedElementData()
                    nearbyFragmentControlService.getSchemaDataByServer(selectedElementList)
                }
            }
        } else {
            scope.launch(Dispatchers.Main) {
                val selectedElementList = getSelectedElementData()
                nearbyFragmentControlService.getSchemaDataByServer(selectedElementList)
            }
        }
    }

    /**
     * Collects the selected elements on a plain thread. distinct drops repeats by equals, so an
     * element listed twice is queried once. For example, [A selected, B, A selected] yields [A].
     */
    private suspend fun getSelectedElementData(): List<NearbyElement> {
        return suspendCancellableCoroutine { cancellableContinuation ->
            Thread {
                val nearlySelectedData: MutableList<NearbyElement> = mutableListOf()
                Observable.fromIterable(nearbyElementDataList).distinct().filter {
                    it.isSelected
                }.subscribe {
                    nearlySelectedData.add(it)
                }
                cancellableContinuation.resume(nearlySelectedData)
            }.start()
        }
    }

    /**
     * Applies the range chosen in H5 to every element, then reloads map data for the selected
     * ones. Nothing happens when the list is empty. The background step only checks the list, and
     * the update is done in onCompleted.
     */
    fun queryRangeH5ToNative(getNearlyQueryRangeEvent: GetNearlyQueryRangeEvent) {
        HiExecutor.execute(9, object : HiExecutor.Callable<List<NearbyElement>?>() {
            override fun onBackground(): List<NearbyElement>? {
                if (CollectionUtils.isNotEmpty(nearbyElementDataList)) {
                    return nearbyElementDataList
                }
                return null
            }

            override fun onCompleted(t: List<NearbyElement>?) {
                if (CollectionUtils.isNotEmpty(t)) {
                    Observable.range(0, nearbyElementDataList.size).subscribe { position ->
                        nearbyElementDataList[position].queryRange = getNearlyQueryRangeEvent.queryRange
                    }
                    scope.launch(Dispatchers.Main) {
                        val selectedElementData = getSelectedElementData()
                        nearbyFragmentControlService.getSchemaDataByServer(selectedElementData)
                    }
                }
            }

        })
    }

    fun detailsAttentionCallBackToH5(attentionInfoEvent: AttentionInfoEvent) {
        // Serialises the attention event to JSON and passes it to the H5 receiveItem function.
        val attentionJsonParameter = GsonUtils.beanToString(attentionInfoEvent)
        LogPrintUtils.jsonTag("关注或取消关注传给H5的参数", attentionJsonParameter)
        createAgentWeb!!.jsAccessEntrace!!.quickCallJs("receiveItem", attentionJsonParameter)
    }

    /**
     * Sends a GPS fix to H5 as a [lng, lat] JSON array. Fixes are thinned out by comparing them
     * with the last sent position, which is cached under LastLocation.
     */
    fun locationRenewToH5(locationGpsEvent: LocationGpsEvent) {
        if (ObjectUtils.isNotEmpty(locationGpsEvent)) {
            val locationArray = JSONArray()
            locationArray.add(locationGpsEvent.lng)
            locationArray.add(locationGpsEvent.lat)
            HiExecutor.execute(8, object : HiExecutor.Callable<String>() {
                override fun onBackground(): String? {
                    return HiStorage.getCache("LastLocation") as String?
                }

                override fun onCompleted(t: String?) {
                    if (StringUtils.isNotEmpty(t)) {
                        // The cached value is read back in [lng, lat] order, the same order it was
                        // saved in.
                        val lastLocationArray = FastJsonUtils.jsonToList(t!!) as List<Double>
                        if (CollectionUtils.isNotEmpty(lastLocationArray)) {
                            val lastGeoPoint = GeoPoint(lastLocationArray[0], lastLocationArray[1])
                            val currentGeoPoint = GeoPoint(locationGpsEvent.lng, locationGpsEvent.lat)
                            val meters = Geometrist.distance(lastGeoPoint, currentGeoPoint)
                            // Only moves of 10.0 or more are saved and sent. For example, a fix 12
                            // away from the cached point updates both the cache and the page. A
                            // fix 4 away leaves the old point cached, so small drifts build up
                            // from that point until they reach the threshold.
                            if (meters >= 10.0) {
                                HiExecutor.execute(9, Runnable {
                                    HiStorage.saveCache("LastLocation", locationArray.toJSONString())
                                })
                                createAgentWeb!!.jsAccessEntrace!!.quickCallJs("receiveLocation", locationArray.toJSONString())
                            }
                        }
                    } else {
                        // With no cached point, the first fix is always saved and sent.
                        HiExecutor.execute(9, Runnable {
                            HiStorage.saveCache("LastLocation", locationArray.toJSONString())
                        })
                        createAgentWeb!!.jsAccessEntrace!!.quickCallJs("receiveLocation", locationArray.toJSONString())
                    }
                }

            })

        }
    }

    /**
     * Caches the list, including each element's selection and query range, under
     * NEARLY_DATA_SOURCE when the page is hidden, so onHiddenGetCurrentData can restore it later.
     */
    fun onHiddenSaveCurrentData() {
        HiExecutor.execute(9, Runnable {
            HiStorage.saveCache(NEARLY_DATA_SOURCE, nearbyElementDataList)
        })
    }

    fun onHiddenGetCurrentData() {
        HiExecutor.execute(9, object : HiExecutor.Callable<List<NearbyElement>?>() {
            override fun onBackground(): List<NearbyElement>? {
                return HiStorage.getCache(NEARLY_DATA_SOURCE) as List<NearbyElement>?
            }

            // A missing or empty cache leaves the current list untouched.
            override fun onCompleted(cacheNearlyElement: List<NearbyElement>?) {
                if (CollectionUtils.isNotEmpty(cacheNearlyElement)) {
                    nearbyElementDataList.clear()
                    nearbyElementDataList.addAll(cacheNearlyElement!!)
                }
            }
        })
    }

    companion object {
        /**
         * Cache key shared by the save and the restore of the element list.
         */
        const val NEARLY_DATA_SOURCE = "NEARLY_DATA_SOURCE"
    }

    /**
     * BottomSheetBehavior.from throws unless ll_content_view sits in a CoordinatorLayout with a
     * BottomSheetBehavior attached, so a wrong layout makes construction fail here.
     */
    init {
        bottomSheetBehavior = BottomSheetBehavior.from(ll_content_view)
    }

}
