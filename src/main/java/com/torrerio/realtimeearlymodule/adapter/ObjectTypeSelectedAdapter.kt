/*
 * Lists object-type filter choices and colors each one by its name. The name is compared to four
 * fixed strings. Each match picks a filled background when the item is selected or a shared white
 * one otherwise, and always sets the text to that level's color. Drawables and colors come from
 * the earlywarningmodule resources, not this module's R. A name that matches none of the four gets
 * only its text, so its background and color stay as the layout or an earlier bind left them.
 */
package com.torrerio.realtimeearlymodule.adapter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.torrerio.realtimeearlymodule.R
import com.torrerio.realtimeearlymodule.entity.response.ObjectTypeData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.app.ResourceUtils

/**
 * 对象类型选择适配器
 */
class ObjectTypeSelectedAdapter(private val mContext: Context, private val objectTypeDataList: List<ObjectTypeData>):
        AppAdapter<ObjectTypeData>(mContext, objectTypeDataList) {

    override fun getContentView() = R.layout.view_filter_object_type_item

    override fun onInitView(itemView: View?, position: Int, objectTypeData: ObjectTypeData?) {
        var rl_item = AbViewHolder.get(itemView, R.id.rl_object_item) as RelativeLayout
        var tv_type_name = AbViewHolder.get(itemView, R.id.tv_object_type_name) as TextView
        if (objectTypeData != null) {

            // The text is set before any matching, so every non-null item shows its name even when
            // no color branch applies.
            tv_type_name.text = objectTypeData!!.objectTypeName

            // Matching is exact string equality, so extra spaces or different wording fall through
            // with no styling.
            if(objectTypeData!!.objectTypeName == "极高风险区"){
                // Example: a selected item whose name equals this string gets the red filled
                // shape. Deselecting it and binding again swaps in the white shape, while the text
                // stays red.
                if (objectTypeData!!.isSelected){
                    rl_item.background = ResourceUtils.getDrawable(com.torrerio.earlywarningmodule.R.drawable.shape_level_red_bg)
                }else{
                    rl_item.background = ResourceUtils.getDrawable(com.torrerio.earlywarningmodule.R.drawable.shape_warning_level_white)
                }
                tv_type_name.setTextColor(ResourceUtils.getColor(com.torrerio.earlywarningmodule.R.color.warning_level_red))
            }else if(objectTypeData!!.objectTypeName == "高风险区"){
                if (objectTypeData!!.isSelected){
                    rl_item.background = ResourceUtils.getDrawable(com.torrerio.earlywarningmodule.R.drawable.shape_level_orange_bg)
                }else{
                    rl_item.background = ResourceUtils.getDrawable(com.torrerio.earlywarningmodule.R.drawable.shape_warning_level_white)
                }
                tv_type_name.setTextColor(ResourceUtils.getColor(com.torrerio.earlywarningmodule.R.color.warning_level_orange))

            }else if(objectTypeData!!.objectTypeName == "中风险区"){
                if (objectTypeData!!.isSelected){
                    rl_item.background = ResourceUtils.getDrawable(com.torrerio.earlywarningmodule.R.drawable.shape_level_yellow_bg)
                }else{
                    rl_item.background = ResourceUtils.getDrawable(com.torrerio.earlywarningmodule.R.drawable.shape_warning_level_white)
                }
                tv_type_name.setTextColor(ResourceUtils.getColor(com.torrerio.earlywarningmodule.R.color.warning_level_yellow))
            }else if(objectTypeData!!.objectTypeName == "低风险区"){
                if (objectTypeData!!.isSelected){
                    rl_item.background = ResourceUtils.getDrawable(com.torrerio.earlywarningmodule.R.drawable.shape_level_blue_bg)
                }else{
                    rl_item.background = ResourceUtils.getDrawable(com.torrerio.earlywarningmodule.R.drawable.shape_warning_level_white)
                }
                tv_type_name.setTextColor(ResourceUtils.getColor(com.torrerio.earlywarningmodule.R.color.warning_level_blue))
            }
        }

    }

}
