/*
 * Binds hidden-danger-point records to the rows of an Android list. getView reuses or inflates a
 * row, then fills its text fields, favorite state and QR code from the record at that position. It
 * also wires the row's clicks back to the HiddenDangerPointItemClick passed in. The adapter only
 * reads dataList and never changes it or its records, so the callback's owner must handle favorite
 * changes and refresh the list to show them.
 */
package com.torrerio.professionalwarningmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torrerio.configlibrary.web.WebHtmlPageTag
import com.torrerio.professionalwarningmodule.R
import com.torrerio.sinfcloud.basecomponent.api.HiddenDangerPointItemClick
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.tamsiree.rxfeature.tool.RxQRCode

import dev.utils.common.ObjectUtils

import io.reactivex.rxjava3.core.Observable

/**
 * 隐患点详情列表Adapter
 *
 */

class HiddenDangerPointSingleAdapter(
    private val mContext: Context,
    private val dataList: List<HiddenDangerPointData>,
    private val hiddenDangerPointItemClick: HiddenDangerPointItemClick
) :
    BaseAdapter() {
    override fun getCount(): Int {
        return dataList.size
    }

    /**
     * Returns the record itself as Any, so callers must cast it back to HiddenDangerPointData.
     */
    override fun getItem(position: Int): Any {
        return dataList[position]
    }

    /**
     * The position is used as the id, so ids do not stay with a record when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row comes back with the previous record's values and listeners, so every
        // field and listener below is set again on each call.
        val itemView: View = convertView
            ?: LayoutInflater.from(mContext).inflate(R.layout.activity_hidden_danger_point_single_item, null)
        val monitoringPointsName: TextView =
            AbViewHolder.get(itemView, R.id.monitoring_points_name)
        val monitoringPointsNumber: TextView =
            AbViewHolder.get(itemView, R.id.monitoring_points_number)
        val monitoringPointsAddress: TextView =
            AbViewHolder.get(itemView, R.id.monitoring_points_address)
        val monitoringType: TextView = AbViewHolder.get(itemView, R.id.monitoring_type)
        val ivFavorites: ImageView = AbViewHolder.get(itemView, R.id.iv_favorites)
        val ivQRCode: ImageView = AbViewHolder.get(itemView, R.id.iv_QR_code)
        val llQRCode: LinearLayout = AbViewHolder.get(itemView, R.id.ll_QR_code)
        val llBottomParentContainer: LinearLayout =
            AbViewHolder.get(itemView, R.id.ll_bottom_parent_container)
        // The listeners below capture this item and position, so setting them on every bind makes
        // clicks report the record the row now shows.
        val item = dataList[position]
        // 隐患点名称
        monitoringPointsName.text = item.name
        // 所在城市
        monitoringPointsNumber.text = item.city
        // 威胁人数
        if (ObjectUtils.isNotEmpty(item.ThreatenNumber)) {
            // No scheduler is set, so the chain runs at once on this thread and the text is set
            // before the row is returned. For example, a value rendered as "12.0" is shown as
            // "12".
            Observable.just(item.ThreatenNumber.toString())
                .map {
                    if (it.endsWith(".0")) {
                        it.removeSuffix(".0")
                    } else it
                }
                .subscribe {
                    monitoringPointsAddress.text = it
                }
        } else {
            // An empty threat count shows "0" instead of leaving a recycled row's old text.
            monitoringPointsAddress.text = "0"
        }
        // 灾害类型
        monitoringType.text = item.disasterType
        // 当前收藏状态
        ivFavorites.isSelected = item.isAttention
        // 生成二维码  隐患点Id
        RxQRCode.createQRCode(WebHtmlPageTag.getQRCode("geohazard", item._id), ivQRCode)
        // 收藏
        ivFavorites.setOnClickListener {
            // Sends the icon's selected state from before the click. The adapter never toggles it,
            // so the receiver decides the new state.
            hiddenDangerPointItemClick.setItemOnAttentionClick(
                position,
                ivFavorites.isSelected,
                item
            )
        }
        // 点击item
        monitoringPointsName.setOnClickListener {
            // The name and the bottom container both go to the same setItemViewClick callback.
            hiddenDangerPointItemClick.setItemViewClick(position, item)
        }
        // 点击具体数值
        llBottomParentContainer.setOnClickListener {
            hiddenDangerPointItemClick.setItemViewClick(position, item)
        }
        // 二维码弹出大图
        llQRCode.setOnClickListener {
            // Only the container around the QR image reacts to clicks. The image itself is redrawn
            // from item._id on every bind.
            hiddenDangerPointItemClick.setItemQRCodeClick(position, item)
        }
        return itemView
    }
}
