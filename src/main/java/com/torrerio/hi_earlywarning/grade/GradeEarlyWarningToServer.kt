/*
 * Fetches graded early-warning geometry for a date and a division code from a remote HTTP service,
 * parses it off the caller's thread and reports the outcome through
 * GradeEarlyWarningServerResultCallBack. getWarnGeoInfo resolves the date and a division match
 * code. getServerByResult shows the shared loading dialog and issues the GET request. Inside a
 * coroutine launched on scope, serverResult turns the JSON reply into pairs of warning id and
 * feature list. When exactly one pair survives, a briefing lookup through
 * GradeEarlyWarningBriefingToServer, which shares the same loading dialog, decides whether the
 * result is reported with true; most other endings dismiss the dialog and report null with false.
 */
package com.torrerio.hi_earlywarning.grade

import com.torrerio.configlibrary.http.HttpConfigTag
import android.content.Context
import com.alibaba.fastjson.JSON
import com.torrerio.data.Geometry
import com.torrerio.data.Toolkit
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * rxDialogLoading defaults to a new dialog built from mContext. Passing one in lets the caller
 * share its own dialog with both the geometry request and the briefing request made on its behalf.
 */
class GradeEarlyWarningToServer(
    private val mContext: Context,
    private val scope: CoroutineScope,
    private val gradeEarlyWarningServerResultCallBack: GradeEarlyWarningServerResultCallBack,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {


    /**
     * Built once with the same scope and dialog as this class, so the briefing step works on the
     * loading dialog this class opened and on the same coroutine scope.
     */
    private val gradeEarlyWarningBriefingToServer: GradeEarlyWarningBriefingToServer =
        GradeEarlyWarningBriefingToServer(mContext, scope, rxDialogLoading)

    /**
     * The given date and code are used only when both are non-empty; if either is null or empty,
     * both are ignored and today's date plus the logged-in user's divisions are used instead.
     * Example: a yyyyMMdd string with a valid code looks up that code's division row, while the
     * same date with a null code falls back to today and the user divisions.
     */
    fun getWarnGeoInfo(dateTime: String?, adCode: String?) {
        var pair: Pair<String?, String?>? = null
        if (StringUtils.isNotEmpty(dateTime) && StringUtils.isNotEmpty(adCode)) {
            // The code is looked up in the local division table and turned by getDivisionsLikeCode
            // into the match code sent as adcd; the form of that match code is decided inside
            // UserDivisionsUtils.
            val administrativeDivisionsTable =
                UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)
                    .getAdministrativeDivisionsTableByCode(adCode)
            val divisionsLikeCode =
                UserDivisionsUtils.getInstance().getDivisionsLikeCode(administrativeDivisionsTable)
            pair = Pair(dateTime, divisionsLikeCode)
        } else {
            val userDivisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
            // Stays null when the user has no divisions, so the request then goes out with a null
            // adcd and serverResult receives a null adCode for its filtering.
            var divisionsLikeCode: String? = null
            if (ObjectUtils.isNotEmpty(userDivisions)) {
                divisionsLikeCode =
                    UserDivisionsUtils.getInstance().getDivisionsLikeCode(userDivisions!!) // checked above, not smart-cast
            }
            // Today's date is formatted as yyyyMMdd and sent as the filename parameter, in the
            // same slot a caller-supplied dateTime would take.
            val dateNow = DateUtils.getDateNow("yyyyMMdd")
            pair = Pair(dateNow, divisionsLikeCode)
        }
        // The relative list path from the companion object is appended to the GUO_XIN_HTTP base
        // address.
        val gueXinUrl = "$GUO_XIN_HTTP$getWarnGeoInfo"
        getServerByResult(pair, gueXinUrl)
    }


    /**
     * pair.first is the date sent as filename and pair.second the division code sent as adcd;
     * pair.second is also handed to serverResult as the value that multi-entry responses are
     * filtered against.
     */
    private fun getServerByResult(pair: Pair<String?, String?>, url: String) {
        // Checked first so that a dialog already open from an earlier call is not shown a second
        // time.
        if (!rxDialogLoading.isShowing) {
            rxDialogLoading.show()
        }
        // The request always asks for the day warning type; only the date and division code vary
        // between calls.
        EasyHttp.get(url)
            .params("adcd", pair.second)
            .params("filename", pair.first)
            .params("warntype", "day")
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // A null or empty body skips parsing and reports null with false at once. A
                // non-empty body is parsed in a coroutine on scope because serverResult suspends
                // until its worker thread resumes it.
                override fun onSuccess(result: String?) {
                    if (StringUtils.isNotEmpty(result)) {
                        scope.launch {
                            val resultPairList: MutableList<Pair<String?, List<Triple<Geometry?, String?, Int>>?>>? =
                                serverResult(result!!, pair.second)
                            // Outcomes by parsed list: null or empty means failure, more than one
                            // pair only writes an error log, and exactly one pair goes to the
                            // briefing lookup. Example: one pair holding a warnId and three
                            // features reports those three triples with true when the briefing
                            // array is non-empty, otherwise null with false.
                            if (CollectionUtils.isNotEmpty(resultPairList)) {
                                if (CollectionUtils.isLength(resultPairList, 1)) {
                                    val resultTriple = resultPairList!![0]
                                    if (ObjectUtils.isNotEmpty(resultTriple)) {
                                        // With features present, the triples are reported only
                                        // after the briefing confirms. The dialog is not dismissed
                                        // before the briefing request starts, so it stays up
                                        // across both requests.
                                        if (CollectionUtils.isNotEmpty(resultTriple.second)) {
                                            if (StringUtils.isNotEmpty(resultTriple.first)) {
                                                gradeEarlyWarningBriefingToServer.getServerByBriefing(
                                                    resultTriple.first!!
                                                ) { jsonArray ->
                                                    if (jsonArray != null && jsonArray.size > 0) {
                                                        // the list is typed with nullable entries, the callback with non-null ones
                                                        @Suppress("UNCHECKED_CAST")
                                                        gradeEarlyWarningServerResultCallBack.gradeEarlyWarningServerResult(
                                                            resultTriple.second as List<Triple<Geometry, String, Int>>, true
                                                        )
                                                    } else {
                                                        gradeEarlyWarningServerResultCallBack.gradeEarlyWarningServerResult(
                                                            null, false
                                                        )
                                                    }
                                                }
                                            } else {
                                                rxDialogLoading.dismiss()
                                                gradeEarlyWarningServerResultCallBack.gradeEarlyWarningServerResult(
                                                    null, false
                                                )
                                            }
                                        } else {
                                            // The same briefing check runs when the pair has no
                                            // features. A confirmed briefing then reports true
                                            // with a null list, so a callback receiving true
                                            // cannot assume that geometry is present.
                                            if (StringUtils.isNotEmpty(resultTriple.first)) {
                                                gradeEarlyWarningBriefingToServer.getServerByBriefing(
                                                    resultTriple.first!!
                                                ) { jsonArray ->
                                                    if (jsonArray != null && jsonArray.size > 0) {
                                                        gradeEarlyWarningServerResultCallBack.gradeEarlyWarningServerResult(
                                                            null, true
                                                        )
                                                    } else {
                                                        gradeEarlyWarningServerResultCallBack.gradeEarlyWarningServerResult(
                                                            null, false
                                                        )
                                                    }
                                                }
                                            } else {
                                                rxDialogLoading.dismiss()
                                                gradeEarlyWarningServerResultCallBack.gradeEarlyWarningServerResult(
                                                    null, false
                                                )
                                            }
                                        }
                                    } else {
                                        rxDialogLoading.dismiss()
                                        gradeEarlyWarningServerResultCallBack.gradeEarlyWarningServerResult(
                                            null, false
                                        )
                                    }
                                } else {
                                    // Reached when more than one pair survives the useradcd filter
                                    // in serverResult.
                                    LogUtil.e("========\u7b26\u5408\u76ee\u6807\u7684\u6570\u636e\u5927\u4e8e\u4e00\u4e2a=========")
                                    rxDialogLoading.dismiss()
                                    gradeEarlyWarningServerResultCallBack.gradeEarlyWarningServerResult(
                                        null, false
                                    )
                                }
                            } else {
                                rxDialogLoading.dismiss()
                                gradeEarlyWarningServerResultCallBack.gradeEarlyWarningServerResult(
                                    null, false
                                )
                            }
                        }
                    } else {
                        rxDialogLoading.dismiss()
                        gradeEarlyWarningServerResultCallBack.gradeEarlyWarningServerResult(
                            null, false
                        )
                    }
                }

                // On a transport or server error the dialog is closed, the message is shown as an
                // error toast and the callback receives null with false.
                override fun onError(e: ApiException) {
                    LogUtil.e("\u8bf7\u6c42\u5931\u8d25\uff1a$e")
                    rxDialogLoading.dismiss()
                    ToastTintUtils.error("\u8bf7\u6c42\u5931\u8d25" + e.message)
                    gradeEarlyWarningServerResultCallBack.gradeEarlyWarningServerResult(null, false)
                }
            })
    }


    /**
     * Parses the server response on a background thread into (warnId, geometries) pairs.
     * With several entries, only those whose "useradcd" equals [adCode] are kept.
     */
    private suspend fun serverResult(
        result: String,
        adCode: String?,
    ): MutableList<Pair<String?, List<Triple<Geometry?, String?, Int>>?>>? {
        // suspendCancellableCoroutine bridges a plain Thread. JSON parsing and GeoJsonToGeometry
        // conversion run on that thread, and continuation.resume hands dataList back to the
        // suspended caller. dataList stays null when the body is not a non-empty JSON array, which
        // the caller treats as failure.
        return suspendCancellableCoroutine { continuation ->
            Thread {
                val resultJsonArray = try {
                    JSON.parseArray(result)
                } catch (e: Exception) {
                    null
                }
                var dataList: MutableList<Pair<String?, List<Triple<Geometry?, String?, Int>>?>>? =
                    null
                if (resultJsonArray != null && resultJsonArray.size > 0) {
                    // A single entry is kept whatever its useradcd says; only the multi-entry
                    // branch below compares useradcd against adCode.
                    if (resultJsonArray.size == 1) {
                        val databaseList: MutableList<Pair<String?, List<Triple<Geometry?, String?, Int>>?>> =
                            ArrayList<Pair<String?, List<Triple<Geometry?, String?, Int>>?>>()
                        val jsonItem = resultJsonArray.getJSONObject(0)
                        val warnId =
                            if (jsonItem.containsKey("warnId")) jsonItem.getString("warnId") else null
                        // Each missing or empty level (no geojson key, empty geojson string, no
                        // features key, empty features array) still adds a pair with a null list,
                        // so the warnId survives for the briefing lookup in getServerByResult.
                        if (jsonItem.containsKey("geojson")) {
                            val geojson = jsonItem.getString("geojson")
                            if (StringUtils.isNotEmpty(geojson)) {
                                val jsonObject = JSON.parseObject(geojson)
                                if (ObjectUtils.isNotEmpty(jsonObject) && jsonObject.containsKey(
                                        "features"
                                    )
                                ) {
                                    val jsonArray = jsonObject.getJSONArray("features")
                                    if (jsonArray != null && jsonArray.size > 0) {
                                        val tripleList: MutableList<Triple<Geometry?, String?, Int>> =
                                            ArrayList<Triple<Geometry?, String?, Int>>()
                                        // Observable.range emits indices 0 to size-1 synchronously
                                        // on this thread, so tripleList is complete before the
                                        // pair is built. Each feature with a geometry object
                                        // becomes a triple of its
                                        // converted geometry, its feature id and the GRIDCODE from
                                        // properties; getIntValue yields 0 when GRIDCODE is
                                        // absent. Example: two features produce two triples in
                                        // feature order.
                                        Observable.range(0, jsonArray.size)
                                            .subscribe { integer ->
                                                val itemJsonObject =
                                                    jsonArray.getJSONObject(integer)
                                                val geometryJObject =
                                                    itemJsonObject.getJSONObject("geometry")
                                                        ?: return@subscribe
                                                val geometry =
                                                    Toolkit.GeoJsonToGeometry(geometryJObject.toJSONString())
                                                val id = itemJsonObject.getString("id")
                                                val gridCode: Int =
                                                    itemJsonObject.getJSONObject("properties")
                                                        .getIntValue("GRIDCODE")
                                                tripleList.add(Triple(geometry, id, gridCode))
                                            }
                                        // The list becomes the pair's second value; the caller
                                        // uses it both to choose a branch and as the list it
                                        // reports.
                                        val pair = Pair(warnId, tripleList)
                                        databaseList.add(pair)
                                    } else {
                                        val pair = Pair(warnId, null)
                                        databaseList.add(pair)
                                    }
                                } else {
                                    val pair = Pair(warnId, null)
                                    databaseList.add(pair)
                                }
                            } else {
                                val pair = Pair(warnId, null)
                                databaseList.add(pair)
                            }
                        } else {
                            val pair = Pair(warnId, null)
                            databaseList.add(pair)
                        }
                        dataList = databaseList
                    } else {
                        val databaseList: MutableList<Pair<String?, List<Triple<Geometry?, String?, Int>>?>> =
                            ArrayList<Pair<String?, List<Triple<Geometry?, String?, Int>>?>>()
                        // Each entry is parsed the same way as in the single-entry case into a
                        // pair, and it is then added only if its useradcd is non-empty and equal
                        // to adCode.
                        Observable.range(0, resultJsonArray.size)
                            .subscribe { integer ->
                                val jsonItem = resultJsonArray.getJSONObject(integer)
                                val warnId =
                                    if (jsonItem.containsKey("warnId")) jsonItem.getString("warnId") else null
                                val userAdCode =
                                    if (jsonItem.containsKey("useradcd")) jsonItem.getString("useradcd") else null
                                val pair: Pair<String?, List<Triple<Geometry?, String?, Int>>?>
                                if (jsonItem.containsKey("geojson")) {
                                    val geojson = jsonItem.getString("geojson")
                                    if (StringUtils.isNotEmpty(geojson)) {
                                        val jsonObject = JSON.parseObject(geojson)
                                        if (ObjectUtils.isNotEmpty(jsonObject) && jsonObject.containsKey(
                                                "features"
                                            )
                                        ) {
                                            val jsonArray = jsonObject.getJSONArray("features")
                                            if (jsonArray != null && jsonArray.size > 0) {
                                                val tripleList: MutableList<Triple<Geometry?, String?, Int>> =
                                                    ArrayList<Triple<Geometry?, String?, Int>>()
                                                Observable.range(0, jsonArray.size)
                                                    .subscribe { integer ->
                                                        val itemJsonObject =
                                                            jsonArray.getJSONObject(integer)
                                                        val geometryJObject =
                                                            itemJsonObject.getJSONObject("geometry")
                                                        // Features without a geometry object are skipped, so
                                                        // tripleList can be shorter than features or even
                                                        // empty. The pair still carries that list, and an
                                                        // empty list takes the caller's no-features branch.
                                                        geometryJObject?.let {
                                                            val geometry =
                                                                Toolkit.GeoJsonToGeometry(
                                                                    geometryJObject.toJSONString()
                                                                )
                                                            val id =
                                                                itemJsonObject.getString("id")
                                                            val gridCode: Int =
                                                                itemJsonObject.getJSONObject("properties")
                                                                    .getIntValue("GRIDCODE")
                                                            tripleList.add(
                                                                Triple(
                                                                    geometry,
                                                                    id,
                                                                    gridCode
                                                                )
                                                            )
                                                        }
                                                    }
                                                // pair is a val assigned on every branch, so exactly
                                                // one pair is built per entry before the filter
                                                // below decides whether to keep it.
                                                pair = Pair(warnId, tripleList)
                                            } else {
                                                pair = Pair(warnId, null)
                                            }
                                        } else {
                                            pair = Pair(warnId, null)
                                        }
                                    } else {
                                        pair = Pair(warnId, null)
                                    }
                                } else {
                                    pair = Pair(warnId, null)
                                }
                                // With adCode null no entry can ever match, because userAdCode
                                // must be non-empty to be compared. The list is then empty and the
                                // caller reports failure. Example: three entries with useradcd A,
                                // B and A and an adCode of A keep two pairs, which the caller only
                                // logs.
                                if (StringUtils.isNotEmpty(userAdCode)) {
                                    if (userAdCode == adCode) {
                                        databaseList.add(pair)
                                    }
                                }
                            }
                        // Both branches leave dataList non-null once the array had entries, even
                        // when filtering removed all of them.
                        dataList = databaseList
                    }
                }
                continuation.resume(dataList)
            }.start()

        }
    }


    /**
     * The request URLs are built from these values (GUO_XIN_HTTP follows the sinfcloud.server
     * setting). GUO_XIN_HTTP and getBriefReportList are public, so other classes can build their
     * request URLs from them.
     */
    companion object {
        private const val GUO_XIN_IP = "203.0.113.1"
        private const val GUO_XIN_PORT = "12006"
        val GUO_XIN_HTTP get() = "http://${HttpConfigTag.server("$GUO_XIN_IP:$GUO_XIN_PORT")}"
        private const val getWarnGeoInfo = "/SCDZZH/MapManage/WarnGeoInfo/list"
        const val getBriefReportList = "/SCDZZH/WarnManage/briefreport/list"
    }


}
