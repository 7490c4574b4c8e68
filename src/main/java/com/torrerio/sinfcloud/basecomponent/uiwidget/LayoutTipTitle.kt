/*
 * A RelativeLayout that inflates one fixed tip layout into itself and switches its text and icon
 * between two states. Every constructor stores the context and then inflates. The tv_tip_view and
 * iv_tip_icon children therefore exist before setDropOrPull is called.
 */
package com.torrerio.sinfcloud.basecomponent.uiwidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.torrerio.sinfcloud.basecomponent.R

import dev.utils.app.ResourceUtils

class LayoutTipTitle : RelativeLayout {
    /**
     * Kept only for initView to inflate with, and set in every constructor before initView runs.
     */
    // View's own mContext field (in the full framework classes) hides the constructors' assignment from the compiler: lateinit.
    private lateinit var mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        mContext = context
        initView()
    }

    private fun initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_drop_pull_view, this)
    }

    /**
     * true 为下拉 false为上啦
     */
    fun setDropOrPull(isDrop: Boolean) {
        // Both children are looked up on each call. True sets the put-away text and selects the
        // icon; false sets the more text and clears it, so text and icon never disagree.
        if (isDrop) {
            findViewById<TextView>(R.id.tv_tip_view).text = ResourceUtils.getString(R.string.drop_down_put_away)
            findViewById<ImageView>(R.id.iv_tip_icon).isSelected = true
        } else {
            findViewById<TextView>(R.id.tv_tip_view).text = ResourceUtils.getString(R.string.pull_up_more)
            findViewById<ImageView>(R.id.iv_tip_icon).isSelected = false
        }
    }
}
