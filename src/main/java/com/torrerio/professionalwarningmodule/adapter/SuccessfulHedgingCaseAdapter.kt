/*
 * Renders each successful hedging case as a list row that shows a name and a coloured
 * warning-grade label. Tapping the card expands the row to show two nested lists, warning details
 * and hidden danger point details, both drawn with PointDetailsAdapter. Whether a row is expanded
 * is kept only in the row's iv_select selected flag, not in the data list. The detail panel is
 * built on every getView call, but it is attached to mlv_list_ll only while the row is expanded.
 */
package com.torrerio.professionalwarningmodule.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.torrerio.earlywarningmodule.adapter.PointDetailsAdapter
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.professionalwarningmodule.R
import com.torrerio.professionalwarningmodule.entity.response.SuccessfulHedgingCaseData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView

import dev.utils.app.ResourceUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import java.util.ArrayList

/**
 * 成功避险案例列表自定义适配
 */
class SuccessfulHedgingCaseAdapter(private val mContext: Context, private val successfulHedgingCaseDataList: MutableList<SuccessfulHedgingCaseData>) : BaseAdapter() {

    override fun getCount(): Int {
        return successfulHedgingCaseDataList.size
    }

    override fun getItem(position: Int): Any {
        return successfulHedgingCaseDataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled row when there is one; otherwise it inflates without a parent, so
        // the layout's root layout params are not applied.
        val view = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.activity_success_warning_case_study_item, null)
        val card_view = AbViewHolder.get<CardView>(view, R.id.card_view)
        val tv_name = AbViewHolder.get<TextView>(view, R.id.tv_name)
        val iv_select = AbViewHolder.get<ImageView>(view, R.id.iv_select)
        val mlv_list_ll = AbViewHolder.get<LinearLayout>(view, R.id.mlv_list_ll)
        val tvLevel = AbViewHolder.get<TextView>(view, R.id.tv_level)

        // A new child panel is inflated on every call, so each binding gets its own panel and
        // nested lists for the click handler below to capture.
        val childView: View = LayoutInflater.from(mContext).inflate(R.layout.activity_success_warning_case_study_child_item, null)
        val lv_warning_information_details: MyListView = childView.findViewById(R.id.lv_warning_information_details)
        val lv_Hidden_danger_point_information_details: MyListView = childView.findViewById(R.id.lv_Hidden_danger_point_information_details)

        val item = successfulHedgingCaseDataList[position]
        // Observable.just with no scheduler runs map and subscribe synchronously on the calling
        // thread. Names longer than 12 characters are cut by StringUtils.substring at 12 and get
        // "..." appended; a 15-character name shows its cut form plus the ellipsis.
        if (StringUtils.isNotEmpty(item.name)) {
            Observable.just(item.name)
                .map { x -> if (StringUtils.length(x) > 12) StringUtils.substring(x, 12) + "..." else x }
                .subscribe { x ->
                    tv_name.text = x
                }
        } else {
            // When the name is empty, the row falls back to showing the hidden danger point number
            // YHDBH.
            tv_name.text = "隐患点编号：${item.YHDBH}"
        }

        // C1 to C4 map to blue, yellow, orange and red labels. Any other grade, including null,
        // only clears the text and leaves whatever colour the reused view already had.
        when (item.WarningGrade) {
            "C1" -> {
                tvLevel.setTextColor(ResourceUtils.getColor(R.color.warning_level_blue))
                tvLevel.text = "-蓝色预警"
            }
            "C2" -> {
                tvLevel.setTextColor(ResourceUtils.getColor(R.color.warning_level_yellow))
                tvLevel.text = "-黄色预警"
            }
            "C3" -> {
                tvLevel.setTextColor(ResourceUtils.getColor(R.color.warning_level_orange))
                tvLevel.text = "-橙色预警"
            }
            "C4" -> {
                tvLevel.setTextColor(ResourceUtils.getColor(R.color.warning_level_red))
                tvLevel.text = "-红色预警"
            }
            else -> {
                tvLevel.text = ""
            }
        }

        mlv_list_ll.visibility = View.GONE
        mlv_list_ll.removeAllViews()
        iv_select.isSelected = false
        card_view.setOnClickListener {
            // A selected flag means the row is expanded, so this tap collapses it.
            if (iv_select.isSelected) {
                mlv_list_ll.visibility = View.GONE
                // Detaching childView here lets the expand branch add a panel again later without
                // it already having a parent.
                mlv_list_ll.removeAllViews()
                iv_select.isSelected = false
            } else {
                mlv_list_ll.visibility = View.VISIBLE
                // A new adapter is built on each expansion, so edits made to the item lists since
                // the last tap are picked up.
                val warningDetailsAdapter = PointDetailsAdapter(mContext, item.warningInformationList)
                lv_warning_information_details.adapter = warningDetailsAdapter

                // Without hidden danger point data, the row gets eleven labelled rows with empty
                // values so the section is not blank.
                if (item.hiddenDangerPointInformationList != null) {
                    val pointDetailsAdapter = PointDetailsAdapter(mContext, item.hiddenDangerPointInformationList)
                    lv_Hidden_danger_point_information_details.adapter = pointDetailsAdapter
                } else {
                    val hiddenDangerPointInformationList: MutableList<HiddenDangerPointDetailsData> = ArrayList()
                    hiddenDangerPointInformationList.add(HiddenDangerPointDetailsData("隐患点编号", null, "", 4))
                    hiddenDangerPointInformationList.add(HiddenDangerPointDetailsData("威胁人数", null, "", 8))
                    hiddenDangerPointInformationList.add(HiddenDangerPointDetailsData("威胁财产", null, "", 9))
                    hiddenDangerPointInformationList.add(HiddenDangerPointDetailsData("隐患点名称", null, "", 10))
                    hiddenDangerPointInformationList.add(HiddenDangerPointDetailsData("隐患点地名", null, "", 11))
                    hiddenDangerPointInformationList.add(HiddenDangerPointDetailsData("行政区编码", null, "", 13))
                    hiddenDangerPointInformationList.add(HiddenDangerPointDetailsData("市州", null, "", 14))
                    hiddenDangerPointInformationList.add(HiddenDangerPointDetailsData("区县", null, "", 15))
                    hiddenDangerPointInformationList.add(HiddenDangerPointDetailsData("纬度", null, "", 16))
                    hiddenDangerPointInformationList.add(HiddenDangerPointDetailsData("经度", null, "", 17))
                    hiddenDangerPointInformationList.add(HiddenDangerPointDetailsData("隐患点编号", null, "", 18))
                    // The placeholder list is stored back on the item, so later expansions take
                    // the non-null branch and reuse that same list.
                    item.hiddenDangerPointInformationList = hiddenDangerPointInformationList
                    val pointDetailsAdapter = PointDetailsAdapter(mContext, item.hiddenDangerPointInformationList)
                    lv_Hidden_danger_point_information_details.adapter = pointDetailsAdapter
                }
                // Expanding attaches the panel that was built when this row was last bound, not a
                // fresh one.
                mlv_list_ll.addView(childView)
                iv_select.isSelected = true
            }
        }
        return view
    }
}
