/*
 * Shows a bottom-sheet filter dialog for meteorological forecasts where the user picks an
 * administrative area and a date. Both picks are written into the single meteorologicalForecast
 * request, which outlives each dialog, so reopening the dialog shows the earlier choices. The area
 * label is turned back into a name through the divisions DAO, and the date picker is built lazily
 * on first use and reused afterwards. The confirm button hands the request to the caller's
 * GetFilterResultData only when it holds a usable criterion; otherwise it shows a toast and keeps
 * the dialog open. getFirstDivisionsCode supplies a default area from the same DAO.
 */
package com.torrerio.meteorologicalmodule.service

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.cy.dialog.BaseDialog
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.earlywarningmodule.api.GetAdministrativeDivisionsSelected
import com.torrerio.earlywarningmodule.service.DivisionsAreaService
import com.torrerio.meteorologicalmodule.R
import com.torrerio.meteorologicalmodule.api.GetFilterResultData
import com.torrerio.meteorologicalmodule.entity.request.MeteorologicalForecastRequest
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.xuexiang.xui.widget.picker.widget.TimePickerView
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder
import com.xuexiang.xutil.data.DateUtils

import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import java.util.Date

/**
 * The DAO defaults to the one from UserDivisionsUtils, so callers such as
 * ForecastRainfallViewService pass only the context.
 */
class MeteorologicalFilterService(
    private val mContext: Context,
    private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao =
        UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)
) : AppService(
    mContext
) {
    /**
     * Reassigned on every showFilterView from the newly inflated layout, so handlers and the date
     * callback read whichever views were set last.
     */
    private var tvAreaSelect: TextView? = null
    private var tvTimeSelect: TextView? = null

    private var mDatePicker: TimePickerView? = null

    /**
     * One dialog instance serves every showFilterView call, and its content view is replaced each
     * time.
     */
    private val dialogBottom: BaseDialog = BaseDialog(mContext)

    /**
     * Created through reflection with the no-argument constructor; it holds the area code and
     * geometry pair plus the forecast date picked so far.
     */
    var meteorologicalForecast = MeteorologicalForecastRequest::class.java.newInstance()

    private val divisionsAreaService: DivisionsAreaService = DivisionsAreaService(mContext)

    /**
     * 获取编码为 100000 的行政区划，仅在结果唯一时返回
     */
    fun getFirstDivisionsCode(): AdministrativeDivisionsTable? {
        val areaInfo = administrativeDivisionsTableDao.getAreaInfo("100000")
        if (CollectionUtils.isNotEmpty(areaInfo) && CollectionUtils.isLength(areaInfo, 1))
            return areaInfo[0]
        return null
    }

    fun showFilterView(getFilterResultData: GetFilterResultData) {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.view_rainfall_filter, null)
        tvAreaSelect = view.findViewById(R.id.tv_area_select)
        tvTimeSelect = view.findViewById(R.id.tv_time_select)

        val llParentContainer = view.findViewById<LinearLayout>(R.id.ll_parent_container)
        val cardComplete = view.findViewById<CardView>(R.id.card_complete)

        // Shows the stored area's name when its code resolves in the DAO; both a missing pair and
        // an unknown code fall back to the placeholder.
        tvAreaSelect?.text =
            if (ObjectUtils.isNotEmpty(meteorologicalForecast.pair) && StringUtils.isNotEmpty(meteorologicalForecast.pair!!.first)) {
                val administrativeDivisionsTableByCode =
                    administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(meteorologicalForecast.pair!!.first)
                if (ObjectUtils.isNotEmpty(administrativeDivisionsTableByCode))
                    administrativeDivisionsTableByCode.name
                else
                    "请选择"
            } else {
                "请选择"
            }
        // The label shows a previously picked date when one exists, so reopening the dialog keeps
        // it visible.
        tvTimeSelect?.text =
            if (StringUtils.isNotEmpty(meteorologicalForecast.forecastTime))
                meteorologicalForecast.forecastTime
            else
                "请选择"

        //底部弹出框
        val linearParams = llParentContainer.layoutParams
        //高度
        linearParams.height = SizeUtils.dipConvertPx(303F)
        //宽度：屏幕宽度
        linearParams.width = ScreenUtils.getScreenWidth()
        llParentContainer.layoutParams = linearParams
        setOnClick(cardComplete, getFilterResultData)
        // Anchored at the bottom with a bottom slide-in and closed by touching outside; closing
        // that way keeps picks already stored in meteorologicalForecast without notifying the
        // caller.
        dialogBottom.contentView(view)
            .gravity(Gravity.BOTTOM)
            .animType(BaseDialog.AnimInType.BOTTOM)
            .canceledOnTouchOutside(true)
            .show()
    }

    private fun setOnClick(cardComplete: CardView, getFilterResultData: GetFilterResultData) {
        // 区域选择点击事件
        tvAreaSelect?.setOnClickListener {
            // The selection callback stores a pair only when an area is present, so a null area
            // leaves the previous pair in place.
            divisionsAreaService.getAdInfo(tvAreaSelect, object : GetAdministrativeDivisionsSelected {
                override fun getAdministrativeDivisions(triple: Triple<AdministrativeDivisionsTable?, String?, Int>) { // String? as the interface has it
                    if (ObjectUtils.isNotEmpty(triple.first)) {
                        // First is the adcode and second the GeoJSON geometry, the shape that
                        // setFilterResultByServer reads.
                        val pair: Pair<String, String?> = Pair(triple.first!!.adcode, triple.first!!.geometry)
                        meteorologicalForecast.pair = pair
                    }
                }
            })
        }
        // 时间选择点击事件
        tvTimeSelect?.setOnClickListener {
            // Built only on the first tap and reused on later taps, so the picker keeps its state
            // across dialog openings.
            if (mDatePicker == null) {
                mDatePicker = TimePickerBuilder(
                    mContext
                ) { date: Date, v: View? ->
                    val dateSelected = DateUtils.date2String(
                        date,
                        DateUtils.yyyyMMdd.get()
                    )
                    LogUtil.i("选择的结果：$dateSelected")
                    tvTimeSelect?.text = dateSelected
                    meteorologicalForecast.forecastTime = dateSelected
                }
                    .setTimeSelectChangeListener { Log.i("pvTime", "onTimeSelectChanged") }
                    .setTitleText("日期选择").isDialog(true).build()
            }
            mDatePicker!!.show()
        }

        // 确认按钮 点击事件
        cardComplete.setOnClickListener {
            // When a pair is set, only its area code decides and the date is ignored; otherwise
            // the date must be non-empty. For example, a pair with an empty code and a set date
            // gives false, while no pair and a set date gives true.
            val isFilterCriteria =
                if (ObjectUtils.isNotEmpty(meteorologicalForecast.pair))
                    StringUtils.isNotEmpty(meteorologicalForecast.pair!!.first)
                else StringUtils.isNotEmpty(meteorologicalForecast.forecastTime)
            if (isFilterCriteria) {
                dialogBottom.dismiss()
                // Passes the shared request object itself rather than a copy, so the receiver
                // holds the same instance that later picks in this dialog modify.
                getFilterResultData.getFilterResultData(meteorologicalForecast)
            } else {
                // Leaves the dialog open so the user can still pick an area or a date.
                ToastUtil.show("筛选条件不能为空")
            }
        }
    }
}
