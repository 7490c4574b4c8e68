/*
 * Binds keyword-search results to rows of activity_inquire_main_item, highlighting the current
 * keyword in each result's name and place and tagging the row by the table the result came from.
 * The keyword is mutable state set through setKeyWord and read on every getView, so rows bound
 * after a change use the new keyword, while rows already on screen keep their old highlighting
 * until they are bound again. The tag's background, text colour and label are all chosen from
 * tableName.
 */
package com.torrerio.inquiremodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.torrerio.inquiremodule.R
import com.torrerio.inquiremodule.entity.response.SearchKeyWordData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.app.ResourceUtils
import dev.utils.app.TextViewUtils
import dev.utils.common.HtmlUtils
import dev.utils.common.StringUtils

/**
 * @name 关键字搜索结果adapter
 */
class SearchKeyWordAdapter(
    private val mContext: Context,
    searchKeyWordDataList: List<SearchKeyWordData>
) : BaseAdapter() {

    private val searchKeyWordDataList: List<SearchKeyWordData>
    /**
     * Null or empty means no highlighting, and names and places are then shown as they are.
     */
    private var keyWord: String? = null
    fun setKeyWord(keyWord: String?) {
        this.keyWord = keyWord
    }

    override fun getCount(): Int {
        return searchKeyWordDataList.size
    }

    override fun getItem(position: Int): Any {
        return searchKeyWordDataList[position]
    }

    /**
     * Ids are positions, not record identities.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val rl_type: RelativeLayout
        val tv_type_name: TextView
        val tv_result_name: TextView
        val tv_result_address: TextView

        //如果convertView为空，则用LayoutInflater去加载布局
        val convertView: View =
            if (convertView == null) LayoutInflater.from(mContext).inflate(
                R.layout.activity_inquire_main_item, null
            )
            else convertView
        //获取布局中的子控件
        rl_type = AbViewHolder.get(convertView, R.id.rl_type)
        tv_type_name = AbViewHolder.get(convertView, R.id.tv_type_name)
        tv_result_name = AbViewHolder.get(convertView, R.id.tv_hidden_danger_point_name)
        tv_result_address = AbViewHolder.get(convertView, R.id.tv_hidden_danger_point_address)

        val item = searchKeyWordDataList[position]

        //设置名称
        var keywordName = item.name
        if (StringUtils.isNotEmpty(keyWord)) {
            // With a keyword, keywordReplaceHtmlColor marks its matches with the colour #0E69D9
            // and the resulting HTML string is rendered by setHtmlText; without one the raw name
            // goes through the same HTML setter.
            keywordName = HtmlUtils.keywordReplaceHtmlColor(item.name, keyWord, "#0E69D9")
        }
        TextViewUtils.setHtmlText(tv_result_name, keywordName)

        // 设置地址
        var placeNameInfo = item.placeName
        // When highlighting is on, an empty place name is shown as an empty string; when it is
        // off, placeName is passed as it stands, null included.
        if (StringUtils.isNotEmpty(keyWord)) {
            if (StringUtils.isNotEmpty(item.placeName)) {
                placeNameInfo = HtmlUtils.keywordReplaceHtmlColor(item.placeName, keyWord, "#0E69D9")
            } else {
                placeNameInfo = ""
            }
        }
        TextViewUtils.setHtmlText(tv_result_address, placeNameInfo)

        // 设置类型名称和样式
        val tableName = item.tableName
        // Only the exact values geohazard and geomonitor get their own tag; any other tableName,
        // null included, is shown as a risk zone.
        if (tableName == "geohazard") { // 隐患点
            rl_type.background =
                ResourceUtils.getDrawable(R.drawable.shape_search_keyword_status_one)
            tv_type_name.setTextColor(ResourceUtils.getColor(R.color.tv_hidden_danger_point))
            tv_type_name.text = "隐患点"
        } else if (tableName == "geomonitor") { // 监测点
            rl_type.background = ResourceUtils.getDrawable(R.drawable.shape_search_keyword_status_two)
            tv_type_name.setTextColor(ResourceUtils.getColor(R.color.tv_monitoring_point))
            tv_type_name.text = "监测点"
        } else {   // 风险区
            rl_type.background = ResourceUtils.getDrawable(R.drawable.shape_search_keyword_status_three)
            tv_type_name.setTextColor(ResourceUtils.getColor(R.color.tv_risk_zone))
            tv_type_name.text = "风险区"
        }

        return convertView
    }

    /**
     * Stores the constructor list that all position lookups read.
     */
    init {
        this.searchKeyWordDataList = searchKeyWordDataList
    }
}
