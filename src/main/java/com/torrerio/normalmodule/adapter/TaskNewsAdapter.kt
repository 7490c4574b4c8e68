/*
 * Binds one task-message row for a list adapter. onInitView looks up the row's child views through
 * AbViewHolder. It sets the background and place visibility from the constructor flag
 * hasPoisition. It then fills the row in one of two layouts, chosen by item.warningType: disaster
 * reports show the disaster-situation block and hide the early-warning block, and every other type
 * paints tvState with a colour label and drawable derived from warningGrade. A last pass shows up
 * to three supervision icons taken from item.supervises. The only per-user input read at bind time
 * is whether the account is provincial.
 */
package com.torrerio.normalmodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torrerio.normalmodule.R
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.app.ResourceUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * 任务消息列表适配器
 */
class TaskNewsAdapter(
        private val mContext: Context,
        private val taskNewInfoList: List<TaskNewsInfo>,
        private val hasPoisition: Boolean
) : AppAdapter<TaskNewsInfo>(mContext, taskNewInfoList) {
    /**
     * Layout the base adapter inflates for each row. Every R.id lookup in onInitView assumes the
     * view exists in it.
     */
    override fun getContentView(): Int {
        return R.layout.item_task_news
    }

    /**
     * Fills one row from item, with view and position supplied by AppAdapter. Each branch writes
     * only the views it displays, so a view not written in a branch keeps what the layout or an
     * earlier bind left on it.
     */
    override fun onInitView(view: View?, position: Int, item: TaskNewsInfo) {
        val llBackground =
                AbViewHolder.get<LinearLayout>(view, R.id.ll_background)
        val ivNumber = AbViewHolder.get<ImageView>(view, R.id.iv_number)
        val tvName = AbViewHolder.get<TextView>(view, R.id.tv_name)
        val tvType = AbViewHolder.get<TextView>(view, R.id.tv_type)
        val tvPosition = AbViewHolder.get<TextView>(view, R.id.tv_position)
        val llEarlyWarning = AbViewHolder.get<LinearLayout>(view, R.id.ll_early_warning)
        val tvState = AbViewHolder.get<TextView>(view, R.id.tv_state)
        val tvThreatenNum = AbViewHolder.get<TextView>(view, R.id.tv_threaten_num)
        val tvThreatenMoney = AbViewHolder.get<TextView>(view, R.id.tv_threaten_money)
        //灾情信息
        val llDisasterSituation =
                AbViewHolder.get<LinearLayout>(view, R.id.ll_disaster_situation)
        val tvDisasterSituationType = AbViewHolder.get<TextView>(view, R.id.tv_disaster_situation_type)
        val tvDisasterSituationScale = AbViewHolder.get<TextView>(view, R.id.tv_disaster_situation_scale)
        val tvDisasterSituationStatus = AbViewHolder.get<TextView>(view, R.id.tv_disaster_situation_status)
        //判断是否显示地点
        if (hasPoisition) {
            // hasPoisition is fixed at construction, so every row of one adapter gets the same
            // choice: the place line shown on the white-bordered background, or the place line
            // hidden on the plain border.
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
        // The whole item is guarded by ObjectUtils.isNotEmpty. If it reports the item as empty,
        // only the background and place visibility above are applied and the row's texts stay as
        // they were.
        if (ObjectUtils.isNotEmpty(item)) {
            //根据灾情类型进行判断 展示哪个样式的界面
            if (item.WarningType == "灾情上报") {
                // An exact match on this warningType string selects the disaster-report layout.
                // Any other value, null included, falls to the warning layout in the else branch.
                tvName.text = item.title
                // threatenNumber and potentialEconomicLoss fall back to "--" when ObjectUtils
                // reports them as empty, so a missing figure shows a dash instead of a blank.
                tvThreatenNum.text =
                        if (ObjectUtils.isNotEmpty(item.ThreatenNumber)) item.ThreatenNumber.toString() else "--"
                tvThreatenMoney.text =
                        if (ObjectUtils.isNotEmpty(item.PotentialEconomicLoss)) item.PotentialEconomicLoss.toString() else "--"
                tvType.text = item.WarningType
                //判断地点
                if (StringUtils.isNotEmpty(item.placeName)) { //地点不为空时
                    // The place text prefers placeName, then district, and is otherwise set to "",
                    // so the view never keeps place text from an earlier bind.
                    tvPosition.text = item.placeName
                } else if (StringUtils.isNotEmpty(item.district)) {
                    tvPosition.text = item.district
                } else {
                    tvPosition.text = ""
                }
                if (!item.readstate) { //false表示未读
                    // ivNumber is GONE for an unread item on a provincial account and VISIBLE for
                    // an unread item on any other account. A read item sets INVISIBLE, which keeps
                    // its space in the row.
                    if (UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)) { //省级账号不展示
                        ivNumber.visibility = View.GONE
                    } else {
                        ivNumber.visibility = View.VISIBLE
                    }
                } else {
                    ivNumber.visibility = View.INVISIBLE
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
                // Non-report items follow the same title, figure, place and unread-marker rules as
                // the report branch. Only the badge below differs, and this branch hides
                // llDisasterSituation and shows llEarlyWarning.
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
                } else if (StringUtils.isNotEmpty(item.district)) {
                    tvPosition.text = item.district
                } else {
                    tvPosition.text = ""
                }
                if (!item.readstate) {
                    if (UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)) { //省级账号不展示
                        ivNumber.visibility = View.GONE
                    } else {
                        ivNumber.visibility = View.VISIBLE
                    }
                } else {
                    ivNumber.visibility = View.INVISIBLE
                }
                llDisasterSituation.visibility = View.GONE
                llEarlyWarning.visibility = View.VISIBLE
                //三个等级考察预警
                if (item.WarningGrade != null) {
                    // Grades are tested with contains in the order C1, C2, C4, and the first match
                    // wins, so a grade containing both C1 and C4 shows blue. Any non-null grade
                    // matching none of the three takes the orange drawable and colour. A null
                    // grade shows the no-level text with wihte_border and grey_color.
                    if (item.WarningGrade.contains("C1")) {
                        tvState.text = "蓝色"
                        tvState.background =
                                ResourceUtils.getDrawable(R.drawable.blue_border)
                        tvState.setTextColor(ResourceUtils.getColorStateList(R.color.blue_text_color))
                    } else if (item.WarningGrade.contains("C2")) {
                        tvState.text = "黄色"
                        tvState.background =
                                ResourceUtils.getDrawable(R.drawable.yellow_border)
                        tvState.setTextColor(ResourceUtils.getColorStateList(R.color.yellow_text_color))
                    } else if (item.WarningGrade.contains("C4")) {
                        tvState.text = "红色"
                        tvState.background =
                                ResourceUtils.getDrawable(R.drawable.red_border)
                        tvState.setTextColor(ResourceUtils.getColorStateList(R.color.red_text_color))
                    } else {
                        tvState.text = "橙色"
                        tvState.background =
                                ResourceUtils.getDrawable(R.drawable.orange_border)
                        tvState.setTextColor(ResourceUtils.getColorStateList(R.color.orange_text_color))
                    }
                } else {
                    tvState.text = "暂无级别"
                    tvState.background =
                            ResourceUtils.getDrawable(R.drawable.wihte_border)
                    tvState.setTextColor(ResourceUtils.getColorStateList(R.color.grey_color))
                }
            }
            // The three supervision slots are looked up only when the item passes the emptiness
            // check. They are filled by list position, not by the level each entry carries.
            val ivProvince = AbViewHolder.get<ImageView>(view, R.id.iv_province)
            val ivCity = AbViewHolder.get<ImageView>(view, R.id.iv_city)
            val ivCounty = AbViewHolder.get<ImageView>(view, R.id.iv_county)
            if (item.isSupervise) {//需要监管
                val superviseInfoList = item.supervises
                if (CollectionUtils.isNotEmpty(superviseInfoList)) {
                    // Entry 0 fills ivProvince, entry 1 fills ivCity and entry 2 fills ivCounty,
                    // whatever each entry's level says. Entries past index 2 are ignored. Example:
                    // supervises [city, district] sets ivProvince to the city icon and ivCity to
                    // the district icon, makes both visible, and hides ivCounty.
                    ivProvince.visibility = View.GONE
                    ivCity.visibility = View.GONE
                    ivCounty.visibility = View.GONE
                    superviseInfoList.forEachIndexed { index, superviseInfo ->
                        when (index) {
                            0 -> {
                                // A level other than province, city or district sets no image, but
                                // the slot is still made visible with whatever drawable it already
                                // had.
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
                    // When isSupervise is true but CollectionUtils reports the list as empty, all
                    // three slots are hidden.
                    ivProvince.visibility = View.GONE
                    ivCity.visibility = View.GONE
                    ivCounty.visibility = View.GONE
                }
            } else {
                // When supervision is not needed, all three slots use GONE, so they take no space
                // in the row.
                ivProvince.visibility = View.GONE
                ivCity.visibility = View.GONE
                ivCounty.visibility = View.GONE
            }
        }

    }
}
