/*
 * Handles view behaviour for a settings screen: the user picks a default search range or a media
 * compression ratio from an action sheet. The choice is shown in its TextView and saved.
 * showSelect loads the option array for the given title, builds an AlertView, and on a pick writes
 * the text to the matching view and to SharedUtils under that view's key. The init block creates
 * the control and map-cache services when the object is built. addViewByPageSwitch collects views
 * in viewList.
 */
package com.torrerio.setting.service

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.alertview.AlertView
import com.torrerio.setting.R
import com.torrerio.setting.service.cache.GetMapCacheControlService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import dev.utils.app.ResourceUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.ArrayUtils
import dev.utils.common.StringUtils

/**
 *@Description: 服务层修改view视图行为
 */
class SetUpOtherMainViewService(
    private val mContext: Context,
    private val tv_compression_ratio: TextView,
    private val tv_search_range: TextView
) :
    AppService(mContext) {
    /**
     * This and the next field are assigned in the init block at the end of the class.
     */
    val setUpOtherMainControlService: SetUpOtherMainControlService
    val getMapCacheControlService: GetMapCacheControlService
    /**
     * Each showSelect call replaces this with a new sheet.
     */
    private var mAlertView: AlertView? = null
    private val viewList: MutableList<View> = ArrayList()

    /**
     * 向集合添加需要进行皮肤设置的View
     */
    fun addViewByPageSwitch(ivSwitch: ImageView) {
        viewList.add(ivSwitch)
    }

    /**
     * 显示选择项目列表
     */
    fun showSelect(type: String) {
        // The title picks both the resource array and, later, the TextView and preference key that
        // receive the choice. Any other title leaves strings null, so no sheet is shown.
        var strings: Array<String>? = null
        if (type == "默认搜索范围") {
            strings = ResourceUtils.getStringArray(R.array.default_query_range)
        } else if (type == "多媒体压缩比例") {
            strings = ResourceUtils.getStringArray(R.array.compression_ratio)
        }
        if (ArrayUtils.isNotEmpty(strings)) {
            val mItems: Array<String>? = strings
            mAlertView = AlertView(
                type, null, "取消",
                null,
                mItems,
                mContext,
                AlertView.Style.ActionSheet
            ) { o: Any?, position: Int ->
                if (position != -1) {
                    // A position of -1 is skipped, so only real item positions index into mItems.
                    val currentString = mItems!![position]
                    if (StringUtils.isNotEmpty(currentString)) {
                        if (type == "默认搜索范围") {
                            tv_search_range.setText(currentString)
                            // The choice is written to preferences as well as the view, so it
                            // persists beyond this screen.
                            SharedUtils.put("tv_search_range", currentString)
                        } else if (type == "多媒体压缩比例") {
                            tv_compression_ratio.setText(currentString)
                            SharedUtils.put("tv_compression_ratio", currentString)
                        }
                    }
                }
            }
            // A cancelable sheet can be dismissed without choosing, which leaves both the view and
            // the stored value unchanged.
            mAlertView!!.setCancelable(true)
            mAlertView!!.show()
        }
    }

    init {
        setUpOtherMainControlService = SetUpOtherMainControlService(mContext)
        getMapCacheControlService = GetMapCacheControlService(mContext)
    }
}
