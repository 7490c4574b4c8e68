/*
 * Shows hidden danger point records as list rows, coloring the search keyword in each name and
 * city and passing favorite and row taps to a HiddenDangerPointItemClick. The ListView asks
 * getCount for the row total and calls getView per visible row. getView reuses or inflates
 * activity_element_mian_item, fills it from the item at that position and sets all click listeners
 * again. The adapter never changes an item's attention state itself; it only reports the shown
 * state to the callback.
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
import com.torrerio.sinfcloud.basecomponent.api.HiddenDangerPointItemClick
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.app.TextViewUtils
import dev.utils.common.HtmlUtils
import dev.utils.common.StringUtils

/**
 * 描述：隐患点数据
 *
 */
class HiddenDangerPointQueryAdapter(
    private val mContext: Context,
    private val hiddenDangerPointDataList: List<HiddenDangerPointData>,
    private val keyWord: String?,
    private val hiddenDangerPointItemClick: HiddenDangerPointItemClick
) :
    BaseAdapter() {

    override fun getCount(): Int = hiddenDangerPointDataList.size

    override fun getItem(position: Int): Any = hiddenDangerPointDataList[position]

    /**
     * The position serves as the id, so an id belongs to a slot, not to a record, and changes when
     * the list is reordered.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * The ListView also calls this for recycled rows, so every field and listener is set on each
     * call. Leaving one out would make a reused row show the previous item's value or report its
     * old position.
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
        //编号
        val monitoringPointsNumber = AbViewHolder.get(view, R.id.monitoring_points_number) as TextView
        //地址
        val monitoringPointsAddress = AbViewHolder.get(view, R.id.monitoring_points_address) as TextView
        //灾害类型
        val monitoringType = AbViewHolder.get(view, R.id.monitoring_type) as TextView
        val llItemContentView = AbViewHolder.get(view, R.id.ll_item_content_view) as LinearLayout

        val hiddenDangerPointDataListItem = hiddenDangerPointDataList[position]
        // The name is colored whenever it is non-empty, even if keyWord is null or empty. The city
        // below is colored only when keyWord is non-empty. An empty name is set unchanged.
        TextViewUtils.setHtmlText(
            tvName,
            if (StringUtils.isNotEmpty(hiddenDangerPointDataListItem.name)) HtmlUtils.keywordReplaceHtmlColor(
                hiddenDangerPointDataListItem.name,
                keyWord,
                "#0E69D9"
            ) else hiddenDangerPointDataListItem.name
        )
        monitoringPointsNumber.text = hiddenDangerPointDataListItem.TYBH
        TextViewUtils.setHtmlText(
            monitoringPointsAddress,
            if (StringUtils.isNotEmpty(keyWord)) HtmlUtils.keywordReplaceHtmlColor(
                hiddenDangerPointDataListItem.city,
                keyWord,
                "#0E69D9"
            ) else hiddenDangerPointDataListItem.city
        )
        monitoringType.text = hiddenDangerPointDataListItem.disasterType
        // isAttention picks the selected state of the favorite icon, and that state is what the
        // click callback later receives.
        ivFavorites.isSelected = hiddenDangerPointDataListItem.isAttention

        // isSelected is read at tap time, so the callback gets the state shown before its own
        // change; for an item already followed it receives true.
        ivFavorites.setOnClickListener {
            hiddenDangerPointItemClick.setItemOnAttentionClick(
                position,
                ivFavorites.isSelected,
                hiddenDangerPointDataListItem
            )
        }
        // The name and the content area both report the same row click, so a tap on either one
        // reaches setItemViewClick with the same position and item.
        tvName.setOnClickListener {
            hiddenDangerPointItemClick.setItemViewClick(position, hiddenDangerPointDataListItem)
        }
        llItemContentView.setOnClickListener {
            hiddenDangerPointItemClick.setItemViewClick(position, hiddenDangerPointDataListItem)
        }
        return view
    }
}
