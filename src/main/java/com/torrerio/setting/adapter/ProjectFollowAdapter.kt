/*
 * Binds ProjectData items into the rows of a project follow list and lets the user toggle each
 * row's star to unfollow or re-follow a project. The adapter only flips the star's selected state
 * and posts an event carrying the row position. Whatever subscribes to those events does the
 * actual follow or unfollow work.
 */
package com.torrerio.setting.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torrerio.setting.R
import com.torrerio.setting.entity.event.ProjectAddFollowEvent
import com.torrerio.setting.entity.event.ProjectCancleFollowEvent
import com.torrerio.setting.entity.obj.ProjectData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils

class ProjectFollowAdapter(private val mContext: Context, private val getHiddenDangerTypeDataList: MutableList<ProjectData>) : AppAdapter<ProjectData>(mContext, getHiddenDangerTypeDataList) {
    override fun getContentView() = R.layout.item_project_info

    override fun onInitView(view: View?, position: Int, item: ProjectData) {

        val tvName: TextView = AbViewHolder.get(view, R.id.tv_name)
        val tvType: TextView = AbViewHolder.get(view, R.id.tv_name_type)
        val tvCompany: TextView = AbViewHolder.get(view, R.id.tv_company)
        val tvMoney: TextView = AbViewHolder.get(view, R.id.tv_money)
        val tvAddress: TextView = AbViewHolder.get(view, R.id.tv_address)
        val tvTime: TextView = AbViewHolder.get(view, R.id.tv_time)
        val ivFavorites: ImageView = AbViewHolder.get(view, R.id.iv_star)
        tvName.text = item.getName()
        tvType.text = item.getXMJZQK()
        tvCompany.text = item.getKCDW()
        tvMoney.text = "${item.getSJYSZJ()}"
        tvAddress.text = item.getPlaceName()
        tvTime.text = item.getSJKGSJ()
        // Every bound row starts as followed, whatever the item holds, so a row that was unstarred
        // shows starred again when it is rebound.
        ivFavorites.isSelected = true
        // The listener reads the star's state at click time, so successive clicks on one row
        // alternate between cancel and add events for the same position.
        ivFavorites.setOnClickListener {

            if (ivFavorites.isSelected) {
                //已关注，取消关注

                EventBusUtils.post(ProjectCancleFollowEvent(true, "项目", position)
                )

                ivFavorites.isSelected = false
            } else {
                EventBusUtils.post(ProjectAddFollowEvent(true, "项目", position)
                )
                ivFavorites.isSelected = true
            }
        }

    }
}
