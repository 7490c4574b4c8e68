/*
 * Renders the sign-in record list as a plain BaseAdapter. Each row shows the location, time and
 * topic of one SignInData, tints its background when the record is selected, and passes taps to
 * the SignInItemClick callback. getView reuses convertView when one is given and otherwise
 * inflates the row layout, then binds the item at that position in signInList. The adapter keeps a
 * reference to the caller's list, so the caller must notify it after changing items or selection.
 */
package com.torrerio.signinmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torrerio.signinmodule.R
import com.torrerio.signinmodule.api.SignInItemClick
import com.torrerio.signinmodule.entity.response.SignInData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import dev.utils.app.ResourceUtils

class SignInMainAdapter(
    private val mContext: Context,
    private val signInList: List<SignInData>,
    private val signInItemClick: SignInItemClick
) : BaseAdapter() {

    override fun getCount(): Int = signInList.size
    override fun getItem(position: Int): Any = signInList[position]
    /**
     * The row id is the position, so ids change whenever items are inserted or removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Inflating with a null parent drops the root layout params declared in the row XML.
        val view: View =
            convertView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.activity_signin_main_item, null)

        //签到信息所在地点
        val tvSignInName = AbViewHolder.get(view, R.id.tv_result_name) as TextView
        //签到时间
        val tvSignInTime = AbViewHolder.get(view, R.id.tv_sign_time) as TextView
        //签到地点标签
        val tvSignInSpecial = AbViewHolder.get(view, R.id.tv_result_type) as TextView
        //Item点击事件
        val rlContentItem = AbViewHolder.get(view, R.id.rl_item_view) as RelativeLayout
        //背景
        val llItemBg = AbViewHolder.get(view, R.id.ll_item_bg) as LinearLayout
        //导航
        val ivNavigation = AbViewHolder.get(view, R.id.iv_navigation) as ImageView

        signInList[position].let { item ->
            tvSignInName.setText(item.signInLoctionInfo)
            tvSignInTime.setText(item.createTime)
            tvSignInSpecial.setText(item.specialTopicName)
            if (item.isSelected) {
                llItemBg.setBackgroundColor(ResourceUtils.getColor(R.color.selected_item_bg))
            } else {
                llItemBg.setBackgroundColor(ResourceUtils.getColor(R.color.white))
            }
            // Listeners are set again on every bind, so a reused view always reports the position
            // and item of the row it currently shows.
            rlContentItem.setOnClickListener {
                signInItemClick.setOnItemClickListener(position, item)
            }
            ivNavigation.setOnClickListener {
                signInItemClick.setOnDetailsClickListener(position, item)
            }

        }
        return view
    }

}
