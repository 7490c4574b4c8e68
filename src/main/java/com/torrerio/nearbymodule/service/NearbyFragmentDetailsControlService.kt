/*
 * Opens a native detail screen for a map feature that the nearby web view reports. The cached
 * schema for the incoming event's table is fetched from the shared NearbyFragmentControlService.
 * The event's JSON is then parsed into a typed bean on a separate thread. Finally, ARouter routes
 * to the matching detail page, carrying the bean and the schema.
 * Each request hands its own event down to the parse step, so a later request cannot change what
 * an earlier one parses.
 * Both coroutines run in the caller's scope, so cancelling that scope stops any pending lookup and
 * navigation.
 */
package com.torrerio.nearbymodule.service

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.nearbymodule.entity.event.NearbyDetailsEvent
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.ObjectUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * mContext goes to AppService, scope owns every coroutine started here, and
 * nearbyFragmentControlService supplies the cached table schemas.
 */
class NearbyFragmentDetailsControlService(
    private val mContext: Context,
    private val scope: CoroutineScope,
    private val nearbyFragmentControlService: NearbyFragmentControlService
) : AppService(mContext) {

    /**
     * Entry point for one detail request.
     */
    fun getH5ToNativeDetails(nearbyDetailsEvent: NearbyDetailsEvent) {
        scope.launch {
            // When no schema is cached for this table, the flow stops here and nothing is shown.
            val schemaInfoData = nearbyFragmentControlService.getCacheTableSchema(nearbyDetailsEvent.tableName)
            if (ObjectUtils.isNotEmpty(schemaInfoData)) {
                // The non-null assertion relies on the emptiness check just above.
                assemblyDetailsParameter(schemaInfoData!!, nearbyDetailsEvent)
            }
        }
    }

    /**
     * Runs in a second coroutine so that parsing and navigation happen after the schema is already
     * known.
     */
    private fun assemblyDetailsParameter(schemaInfoData: SchemaInfoData, nearbyDetailsEvent: NearbyDetailsEvent?) {
        scope.launch {
            // Suspends until the worker thread finishes. A null result skips navigation entirely.
            val details = parsingJsonToDetails(nearbyDetailsEvent)
            details?.let {
                // The table name in the pair's first slot picks both the route and the cast of the
                // second slot. For example, "riskzone" sends a RiskZoneNewData as riskZoneData to
                // /RealTimeEarlyModule/RiskZoneDetails. Any other name matches no branch and opens
                // nothing.
                when (details.first) {
                    "geodisaster" -> {
                        // This cast matches the bean type that parsingJsonToDetails builds for the
                        // same table name.
                        ARouter.getInstance().build("/ProfessionalWarningModule/DisasterDetails")
                            .withSerializable("disasterData", details.second as DisasterData)
                            .withSerializable("schemaInfoData", schemaInfoData).navigation()
                    }
                    "geohazard" -> {
                        // Monitoring-point beans travel under the key monitoringPointsData.
                        ARouter.getInstance()
                            .build("/ProfessionalWarningModule/HiddenDangerPointDetails")
                            .withSerializable(
                                "monitoringPointsData",
                                details.second as HiddenDangerPointData
                            )
                            .withSerializable("schemaInfoData", schemaInfoData).navigation()
                    }
                    "riskzone" -> {
                        ARouter.getInstance()
                            .build("/RealTimeEarlyModule/RiskZoneDetails")
                            .withSerializable("riskZoneData", details.second as RiskZoneNewData)
                            .withSerializable("schemaInfoData", schemaInfoData).navigation()
                    }
                    "geodangerous" -> {
                        // Uses the same route as geodisaster but passes a DangerData under the key
                        // dangerData instead of disasterData.
                        ARouter.getInstance().build("/ProfessionalWarningModule/DisasterDetails")
                            .withSerializable("dangerData", details.second as DangerData)
                            .withSerializable("schemaInfoData", schemaInfoData).navigation()
                    }
                }
            }
        }
    }

    // Parses the event JSON on a worker thread into the table name and its detail bean.
    private suspend fun parsingJsonToDetails(nearbyDetailsEvent: NearbyDetailsEvent?): Pair<String, Any>? =
        suspendCancellableCoroutine { continuation ->
            Thread {
                // Remains null when no event is given, the table name is unknown, the bean is
                // empty, or parsing throws.
                var result: Pair<String, Any>? = null
                if (nearbyDetailsEvent != null) {
                    try {
                        // This fastjson parse only extracts geometry and staffAttentionId. The
                        // bean itself is built separately from the same string by GsonUtils.
                        val resultJsonObject =
                            JSON.parseObject(nearbyDetailsEvent!!.jsonObject)
                        // Geometry is kept as a JSONObject so it can be written back into the bean
                        // as a JSON string.
                        val geometryJsonObject: JSONObject? =
                            if (resultJsonObject.containsKey("geometry")) resultJsonObject.getJSONObject(
                                "geometry"
                            ) else null
                        // The attention id is only logged and never reaches the result.
                        if (resultJsonObject.containsKey("staffAttentionId")) {
                            val staffAttentionId =
                                resultJsonObject.getString("staffAttentionId")
                            LogUtil.d("----关注ID-->>$staffAttentionId")
                        }
                        // All four branches follow one pattern: build the bean, attach geometry if
                        // present, and pair it with the table name.
                        result = when (nearbyDetailsEvent!!.tableName) {
                            "riskzone" -> {
                                val riskZoneNewData = GsonUtils.stringToBean(
                                    nearbyDetailsEvent!!.jsonObject,
                                    RiskZoneNewData::class.java
                                )
                                // An empty bean yields null, so no page opens for this table.
                                if (ObjectUtils.isNotEmpty(riskZoneNewData)) {
                                    // Geometry is optional. Without it, the bean is still
                                    // returned, just with its geometry field left as parsed.
                                    if (ObjectUtils.isNotEmpty(geometryJsonObject)) {
                                        riskZoneNewData.geometryJson =
                                            geometryJsonObject!!.toJSONString()
                                        Pair(nearbyDetailsEvent!!.tableName, riskZoneNewData)
                                    } else {
                                        Pair(nearbyDetailsEvent!!.tableName, riskZoneNewData)
                                    }
                                } else {
                                    null
                                }
                            }
                            "geodisaster" -> {
                                // Disaster beans get geometry in geometryJson, as risk zones do.
                                val disasterData = GsonUtils.stringToBean(
                                    nearbyDetailsEvent!!.jsonObject,
                                    DisasterData::class.java
                                )
                                if (ObjectUtils.isNotEmpty(disasterData)) {
                                    if (ObjectUtils.isNotEmpty(geometryJsonObject)) {
                                        disasterData.geometryJson =
                                            geometryJsonObject!!.toJSONString()
                                        Pair(nearbyDetailsEvent!!.tableName, disasterData)
                                    } else {
                                        Pair(nearbyDetailsEvent!!.tableName, disasterData)
                                    }
                                } else {
                                    null
                                }
                            }
                            "geohazard" -> {
                                // Parsed as HiddenDangerPointData, which is the type the geohazard
                                // route casts to.
                                val monitoringPointsData = GsonUtils.stringToBean(
                                    nearbyDetailsEvent!!.jsonObject,
                                    HiddenDangerPointData::class.java
                                )
                                if (ObjectUtils.isNotEmpty(monitoringPointsData)) {
                                    if (ObjectUtils.isNotEmpty(geometryJsonObject)) {
                                        // This bean type stores geometry in geometryStrJson rather
                                        // than geometryJson.
                                        monitoringPointsData.geometryStrJson =
                                            geometryJsonObject!!.toJSONString()
                                        Pair(nearbyDetailsEvent!!.tableName, monitoringPointsData)
                                    } else {
                                        Pair(nearbyDetailsEvent!!.tableName, monitoringPointsData)
                                    }
                                } else {
                                    null
                                }
                            }
                            "geodangerous" -> {
                                // Danger beans use geometryJson and are routed under the key
                                // dangerData.
                                val dangerData = GsonUtils.stringToBean(
                                    nearbyDetailsEvent!!.jsonObject,
                                    DangerData::class.java
                                )
                                if (ObjectUtils.isNotEmpty(dangerData)) {
                                    if (ObjectUtils.isNotEmpty(geometryJsonObject)) {
                                        dangerData.geometryJson =
                                            geometryJsonObject!!.toJSONString()
                                        Pair(nearbyDetailsEvent!!.tableName, dangerData)
                                    } else {
                                        Pair(nearbyDetailsEvent!!.tableName, dangerData)
                                    }
                                } else {
                                    null
                                }
                            }
                            else -> null
                        }
                    } catch (e: Exception) {
                        // Any parse failure becomes null, so the caller navigates nowhere instead
                        // of failing.
                        result = null
                        // The stack trace is printed from the worker thread and not rethrown.
                        e.printStackTrace()
                    }
                }
                // The continuation is resumed exactly once, from the worker thread. The suspended
                // caller then continues in its own coroutine context.
                continuation.resume(result)
            }.start()
        }

}
