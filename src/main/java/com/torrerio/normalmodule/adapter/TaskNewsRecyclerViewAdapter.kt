/*
 * Binds task-message rows for a RecyclerView through BaseQuickAdapter, with a placeholder phase
 * controlled by isShowLoadingView. Each convert call first registers the row's text and image
 * views with BroccoliManager. Only once the caller has set isShowLoadingView to false does convert
 * clear that state and fill the views from the item. Filling follows two layouts picked by
 * warningType: disaster reports show the disaster-situation block, and other types paint a colour
 * badge from warningGrade. A closing pass maps the first three supervises entries to three icon
 * slots by position.
 */
package com.torrerio.normalmodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerio.normalmodule.R
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo
import com.torrerio.sinfcloud.basecomponent.uiwidget.broccoli.BroccoliManager
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.app.ResourceUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * 任务消息列表适配器(RecyclerView)
 */
class TaskNewsRecyclerViewAdapter(
        data: List<TaskNewsInfo>?,
        private val mContext: Context,
        private val hasPosition: Boolean
) : BaseQuickAdapter<TaskNewsInfo, BaseViewHolder>(R.layout.item_task_news_home, data as MutableList<TaskNewsInfo>?) {
    /**
     * Public switch read on every convert. While it is true, rows get only the BroccoliManager
     * setup. The caller sets it to false and then rebinds, for example with a notify call, to show
     * real data. Nothing in this class sets it back.
     */
    var isShowLoadingView = true
    /**
     * item is nullable in this override, so it is checked before any field is read.
     */
    override fun convert(baseViewHolder: BaseViewHolder, item: TaskNewsInfo?) {
        val llBackground =
                baseViewHolder.getView<LinearLayout>(R.id.ll_background)
        val ivNumber = baseViewHolder.getView<ImageView>(R.id.iv_number)
        val tvName = baseViewHolder.getView<TextView>(R.id.tv_name)
        val tvType = baseViewHolder.getView<TextView>(R.id.tv_type)
        val tvPosition = baseViewHolder.getView<TextView>(R.id.tv_position)
        val llEarlyWarning = baseViewHolder.getView<LinearLayout>(R.id.ll_early_warning)
        val tvState = baseViewHolder.getView<TextView>(R.id.tv_state)
        val tvThreatenNum = baseViewHolder.getView<TextView>(R.id.tv_threaten_num)
        val tvThreatenMoney = baseViewHolder.getView<TextView>(R.id.tv_threaten_money)
        //灾情信息
        val llDisasterSituation =
                baseViewHolder.getView<LinearLayout>(R.id.ll_disaster_situation)
        val tvDisasterSituationType =
                baseViewHolder.getView<TextView>(R.id.tv_disaster_situation_type)
        val tvDisasterSituationScale =
                baseViewHolder.getView<TextView>(R.id.tv_disaster_situation_scale)
        val tvDisasterSituationStatus =
                baseViewHolder.getView<TextView>(R.id.tv_disaster_situation_status)
        // Runs on every bind, including the real-data bind. It passes the itemView, two colour
        // strings and the ten listed views. llBackground and the supervision icons are not part of
        // this list.
        BroccoliManager.initRecyclerViewColor(
                baseViewHolder.itemView, "#FBEFD4",
                "#F0FCFF",
                ivNumber, tvName, tvType, tvPosition, tvState, tvThreatenNum, tvThreatenMoney,
                tvDisasterSituationType, tvDisasterSituationScale, tvDisasterSituationStatus
        )
        if (!isShowLoadingView) {
            LogUtil.i("-------接收到真实数据加载完成------")
            // byItemViewClear runs after initRecyclerViewColor within the same bind. The clear
            // therefore applies to what that call has just set up on this itemView, before any
            // value is written.
            BroccoliManager.byItemViewClear(baseViewHolder.itemView)
            //判断是否显示地点
            if (hasPosition) {
                // hasPosition is fixed per adapter. Every row either shows the place line on the
                // white border or hides it on the plain border.
                tvPosition.visibility = View.VISIBLE
                //背景
                llBackground.background =
                        ResourceUtils.getDrawable(R.drawable.list_item_white_border)
            } else {
                tvPosition.visibility = View.GONE
                //背景
                llBackground.background =
                        ResourceUtils.getDrawable(R.drawable.list_item_border)
            }
            // ObjectUtils.isNotEmpty does not smart-cast. The added item != null lets the compiler
            // treat item as non-null inside the block. A null or empty item leaves the row with
            // only the background and place visibility set.
            if (ObjectUtils.isNotEmpty(item) && item != null) {
                //根据灾情类型进行判断 展示哪个样式的界面
                if (item.WarningType == "灾情上报") {
                    // The exact warningType match selects the report layout. Any other value goes
                    // to the warning layout below.
                    tvName.text = item.title
                    // Missing figures are shown as "--". Present ones are shown through toString.
                    tvThreatenNum.text =
                            if (ObjectUtils.isNotEmpty(item.ThreatenNumber)) item.ThreatenNumber.toString() else "--"
                    tvThreatenMoney.text =
                            if (ObjectUtils.isNotEmpty(item.PotentialEconomicLoss)) item.PotentialEconomicLoss.toString() else "--"
                    tvType.text = item.WarningType
                    //判断地点
                    if (StringUtils.isNotEmpty(item.placeName)) { //地点不为空时
                        // Place text prefers placeName, then district, and is otherwise cleared to
                        // "", so text from a previously bound item never remains.
                        tvPosition.text = item.placeName
                    } else {
                        if (StringUtils.isNotEmpty(item.district)) {
                            tvPosition.text = item.district
                        } else {
                            tvPosition.text = ""
                        }
                    }
                    // The unread marker is VISIBLE only for an unread item on a non-provincial
                    // account. In this branch every other case is GONE. Example: an unread item
                    // seen by a provincial account gets GONE.
                    if (!item.readstate&&
                        !UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)) { //false表示未读
                        ivNumber.visibility = View.VISIBLE
                    } else {
                        ivNumber.visibility = View.GONE
                    }
                    //灾情类型
                    tvDisasterSituationType.text = item.disasterType
                    //核查结果
                    tvDisasterSituationScale.text = item.checkType
                    if (item.Processing) {
                        tvDisasterSituationStatus.text = "已处理"
                    } else {
                        tvDisasterSituationStatus.text = "未处理"
                    }
                    //灾情信息
                    llDisasterSituation.visibility = View.VISIBLE
                    //三个等级考察预警
                    llEarlyWarning.visibility = View.GONE
                } else {
                    // This branch hides llDisasterSituation and shows llEarlyWarning.
                    llDisasterSituation.visibility = View.GONE
                    llEarlyWarning.visibility = View.VISIBLE
                    tvName.text = item.title
                    //根据上面的区分 显示区分两种灾情，
                    tvThreatenNum.text =
                            if (ObjectUtils.isNotEmpty(item.ThreatenNumber)) item.ThreatenNumber.toString() else "--"
                    tvThreatenMoney.text =
                            if (ObjectUtils.isNotEmpty(item.PotentialEconomicLoss)) item.PotentialEconomicLoss.toString() else "--"
                    tvType.text = item.WarningType
                    //判断地点
                    if (StringUtils.isNotEmpty(item.placeName)) { //地点不为空时
                        tvPosition.text = item.placeName
                    } else {
                        if (StringUtils.isNotEmpty(item.district)) {
                            tvPosition.text = item.district
                        } else {
                            tvPosition.text = ""
                        }
                    }
                    // Same unread rule as the report branch, but the hidden state here is
                    // INVISIBLE, which keeps the marker's space, while the report branch uses
                    // GONE.
                    if (!item.readstate && !UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)) {
                        ivNumber.visibility = View.VISIBLE
                    } else {
                        ivNumber.visibility = View.INVISIBLE
                    }
                    //三个等级考察预警
                    if (item.WarningGrade.contains("C1")) {
                        tvState.text = "蓝色"
                        tvState.background =
                                ResourceUtils.getDrawable(
                                    R.drawable.blue_border
                                )
                        tvState.setTextColor(ResourceUtils.getColorStateList(R.color.blue_text_color))
                    } else if (item.WarningGrade.contains("C2")) {
                        tvState.text = "黄色"
                        tvState.background =
                                ResourceUtils.getDrawable(
                                    R.drawable.yellow_border
                                )
                        tvState.setTextColor(ResourceUtils.getColorStateList(R.color.yellow_text_color))
                    } else if (item.WarningGrade.contains("C4")) {
                        tvState.text = "红色"
                        tvState.background =
                                ResourceUtils.getDrawable(
                                    R.drawable.red_border
                                )
                        tvState.setTextColor(ResourceUtils.getColorStateList(R.color.red_text_color))
                    } else {
                        tvState.text = "橙色"
                        tvState.background =
                                ResourceUtils.getDrawable(
                                    R.drawable.orange_border
                                )
                        tvState.setTextColor(ResourceUtils.getColorStateList(R.color.orange_text_color))
                    }
                }
                // The icon slots are looked up only for a non-null, non-empty item, and are filled
                // by list position rather than by level.
                val ivProvince = baseViewHolder.getView<ImageView>(R.id.iv_province)
                val ivCity = baseViewHolder.getView<ImageView>(R.id.iv_city)
                val ivCounty = baseViewHolder.getView<ImageView>(R.id.iv_county)
                if (item.isSupervise) { //需要监管
                    val superviseInfoList = item.supervises
                    if (CollectionUtils.isNotEmpty(superviseInfoList)) {
                        // Index 0 goes to ivProvince, 1 to ivCity and 2 to ivCounty, and any
                        // further entries are ignored. Example: supervises [district, province]
                        // gives ivProvince the district icon and ivCity the province icon, and
                        // hides ivCounty.
                        ivProvince.visibility = View.GONE
                        ivCity.visibility = View.GONE
                        ivCounty.visibility = View.GONE
                        superviseInfoList.forEachIndexed { index, superviseInfo ->
                            when (index) {
                                0 -> {
                                    // An unrecognised level sets no image, yet the slot is still
                                    // made VISIBLE with its existing drawable.
                                    when (superviseInfo.level) {
                                        "province" -> {
                                            ivProvince.setImageResource(R.mipmap.ioc_province)
                                        }
                                        "city" -> {
                                            ivProvince.setImageResource(R.mipmap.ioc_city)
                                        }
                                        "district" -> {
                                            ivProvince.setImageResource(R.mipmap.ioc_district)
                                        }
                                    }
                                    ivProvince.visibility = View.VISIBLE
                                }
                                1 -> {
                                    when (superviseInfo.level) {
                                        "province" -> {
                                            ivCity.setImageResource(R.mipmap.ioc_province)
                                        }
                                        "city" -> {
                                            ivCity.setImageResource(R.mipmap.ioc_city)
                                        }
                                        "district" -> {
                                            ivCity.setImageResource(R.mipmap.ioc_district)
                                        }
                                    }
                                    ivCity.visibility = View.VISIBLE
                                }
                                2 -> {
                                    when (superviseInfo.level) {
                                        "province" -> {
                                            ivCounty.setImageResource(R.mipmap.ioc_province)
                                        }
                                        "city" -> {
                                            ivCounty.setImageResource(R.mipmap.ioc_city)
                                        }
                                        "district" -> {
                                            ivCounty.setImageResource(R.mipmap.ioc_district)
                                        }
                                    }
                                    ivCounty.visibility = View.VISIBLE
                                }
                            }
                        }
                    } else {
                        // Supervision is flagged but CollectionUtils reports the list as empty, so
                        // all three slots are hidden.
                        ivProvince.visibility = View.GONE
                        ivCity.visibility = View.GONE
                        ivCounty.visibility = View.GONE
                    }
                } else {
                    // Not supervised, so all three slots are GONE and take no space.
                    ivProvince.visibility = View.GONE
                    ivCity.visibility = View.GONE
                    ivCounty.visibility = View.GONE
                }
            }
        }
    }
}
