/*
 * Binds nearby disaster-avoidance places from a list of SuccessfulHedgingData to rows of
 * activity_successful_hedging_item. Each row shows the place name, district, a distance taken from
 * BMSW and the disaster type, marks the favourite icon from isAttention, and forwards taps to
 * SuccessfulHedgingItemClick. The list is kept as given for the adapter's lifetime, and getCount,
 * getItem and getView all index it by position.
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
import com.torrerio.inquiremodule.api.SuccessfulHedgingItemClick
import com.torrerio.sinfcloud.basecomponent.entity.response.SuccessfulHedgingData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.common.ObjectUtils

import io.reactivex.rxjava3.core.Observable

/**
 * @name 防灾避险列表
 */
class SuccessfulHedgingNearbyAdapter(
    private val mContext: Context,
    private val successfulHedgingDataList: List<SuccessfulHedgingData>,
    private val successfulHedgingItemClick: SuccessfulHedgingItemClick
) : BaseAdapter() {

    override fun getCount(): Int {
        return successfulHedgingDataList.size
    }

    override fun getItem(position: Int): Any {
        return successfulHedgingDataList[position]
    }

    /**
     * The position is the id, so ids shift when items are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val tv_name: TextView
        val iv_favorites: ImageView
        val monitoring_points_number: TextView
        val monitoring_points_address: TextView
        val monitoring_type: TextView
        val ll_item_content_view: LinearLayout

        //如果convertView为空，则用LayoutInflater去加载布局
        val convertView: View =
            if (convertView == null) LayoutInflater.from(mContext).inflate(
                R.layout.activity_successful_hedging_item, null
            )
            else convertView
        //获取布局中的子控件
        tv_name = AbViewHolder.get(convertView, R.id.tv_name)
        iv_favorites = AbViewHolder.get(convertView, R.id.iv_favorites)
        monitoring_points_number = AbViewHolder.get(convertView, R.id.monitoring_points_number)
        monitoring_points_address = AbViewHolder.get(convertView, R.id.monitoring_points_address)
        monitoring_type = AbViewHolder.get(convertView, R.id.monitoring_type)
        ll_item_content_view = AbViewHolder.get(convertView, R.id.ll_item_content_view)

        // The district goes into the view with id monitoring_points_number and the distance into
        // monitoring_points_address.
        val item = successfulHedgingDataList[position]
        //设置名称
        tv_name.text = item.placeName

        // 设置地址
        monitoring_points_number.text = item.district

        //设置撤退距离
        if (ObjectUtils.isNotEmpty(item.BMSW)) {
            // Runs synchronously, since no scheduler is set. Only a trailing ".0" is removed:
            // 350.0 shows as "350", while 350.5 is left as "350.5".
            Observable.just(item.BMSW.toString()).map { s ->
                if (s.endsWith(".0")) {
                    s.removeSuffix(".0")
                } else {
                    s
                }
            }.subscribe { s -> monitoring_points_address.text = s }
        } else {
            // An empty BMSW shows 0, so a recycled row does not keep another place's distance.
            monitoring_points_address.text = "0"
        }
        monitoring_type.text = item.disasterType


        //设置是否关注
        iv_favorites.isSelected = item.isAttention
        // Passes the icon's current selection to the callback. The adapter does not flip it, so
        // the icon reflects isAttention as of the last binding.
        iv_favorites.setOnClickListener { view ->
            successfulHedgingItemClick.setSuccessfulHedgingItemOnAttentionClick(position, iv_favorites.isSelected, item)
        }
        // Both the content area and the name open the item. Listeners are rebound on every call,
        // so recycled views report the current position and item.
        ll_item_content_view.setOnClickListener { view ->
            successfulHedgingItemClick.setSuccessfulHedgingItemViewClick(position, item)
        }
        tv_name.setOnClickListener { view ->
            successfulHedgingItemClick.setSuccessfulHedgingItemViewClick(position, item)
        }

        return convertView
    }

}
