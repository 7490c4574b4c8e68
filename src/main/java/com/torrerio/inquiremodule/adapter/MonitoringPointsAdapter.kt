/*
 * Shows monitoring point records in the shared activity_element_mian_item row layout. The search
 * keyword is colored in the name and city. Favorite taps go to
 * setMonitoringPointsItemOnAttentionClick and row taps go to setMonitoringPointsItemViewClick.
 * getView fills a new or recycled row from the item at the position and binds listeners that
 * capture that position and item. The adapter keeps the given list and reads it on every call, so
 * count and rows follow whatever that list holds at the time.
 */
package com.torrerio.inquiremodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torrerio.inquiremodule.R
import com.torrerio.inquiremodule.api.MonitoringPointsItemClick
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.app.TextViewUtils
import dev.utils.common.HtmlUtils
import dev.utils.common.StringUtils

/**
 * 描述：监测点Adapter
 *
 */
class MonitoringPointsAdapter(
    private val mContext: Context,
    private val monitoringPointsDataList: List<MonitoringPointsData>,
    private val keyWord: String?,
    private val monitoringPointsItemClick: MonitoringPointsItemClick
) :
    BaseAdapter() {
    override fun getCount(): Int = monitoringPointsDataList.size

    override fun getItem(position: Int): Any = monitoringPointsDataList[position]

    /**
     * The id is just the position, so it does not stay with a record when the list order changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * This runs for new and recycled rows alike, so each text, selection state and listener is
     * written on every call. A recycled row would otherwise keep its earlier item's data.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        if (convertView == null) {
            view =
                LayoutInflater.from(mContext).inflate(R.layout.activity_element_mian_item, null)
        } else {
            view = convertView
        }
        val tvName = AbViewHolder.get(view, R.id.tv_name) as TextView
        val ivFavorites = AbViewHolder.get(view, R.id.iv_favorites) as ImageView
        //监测点项目编号
        val monitoringPointsNumber = AbViewHolder.get(view, R.id.monitoring_points_number) as TextView
        //地址
        val monitoringPointsAddress = AbViewHolder.get(view, R.id.monitoring_points_address) as TextView
        //监测点类型
        val monitoringType = AbViewHolder.get(view, R.id.monitoring_type) as TextView
        val llItemContentView = AbViewHolder.get(view, R.id.ll_item_content_view) as LinearLayout

        val monitoringPointsDataListItem = monitoringPointsDataList[position]
        // The name is colored when it is non-empty, whatever keyWord is. The city is colored only
        // when keyWord is non-empty, and otherwise set as plain text.
        TextViewUtils.setHtmlText(
            tvName,
            if (StringUtils.isNotEmpty(monitoringPointsDataListItem.name)) HtmlUtils.keywordReplaceHtmlColor(
                monitoringPointsDataListItem.name,
                keyWord,
                "#0E69D9"
            ) else monitoringPointsDataListItem.name
        )
        monitoringPointsNumber.text = monitoringPointsDataListItem.JCDBH
        TextViewUtils.setHtmlText(
            monitoringPointsAddress,
            if (StringUtils.isNotEmpty(keyWord)) HtmlUtils.keywordReplaceHtmlColor(
                monitoringPointsDataListItem.city,
                keyWord,
                "#0E69D9"
            ) else monitoringPointsDataListItem.city
        )
        monitoringType.text = monitoringPointsDataListItem.JCLB
        // isAttention sets the icon state shown to the user, and the click callback receives that
        // same state.
        ivFavorites.isSelected = monitoringPointsDataListItem.isAttention

        // The selection state is read when the tap happens, so the callback sees the state before
        // any change it makes itself.
        ivFavorites.setOnClickListener {
            monitoringPointsItemClick.setMonitoringPointsItemOnAttentionClick(
                position,
                ivFavorites.isSelected,
                monitoringPointsDataListItem
            )
        }
        // The content area and the name share one handler target, so both report the same position
        // and item.
        llItemContentView.setOnClickListener {
            monitoringPointsItemClick.setMonitoringPointsItemViewClick(
                position,
                monitoringPointsDataListItem
            )
        }
        tvName.setOnClickListener {
            monitoringPointsItemClick.setMonitoringPointsItemViewClick(
                position,
                monitoringPointsDataListItem
            )
        }
        return view
    }
}
