/*
 * Builds list rows from the layout view_nearby_pop_item, each showing an element's icon, name and
 * an eye toggle. Tapping the eye flips isSelected on the element object itself, hands that element
 * to the callback, then redraws the list.
 */
package com.torrerio.nearbymodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torrerio.nearbymodule.R
import com.torrerio.nearbymodule.api.NearlyElementSelectedCallBack
import com.torrerio.nearbymodule.entity.NearbyElement
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

class NearbyElementAdapter(private val mContext: Context, private val nearbyElementList: List<NearbyElement>,private val nearlyElementSelectedCallBack: NearlyElementSelectedCallBack) : AppAdapter<NearbyElement>(mContext, nearbyElementList) {
    override fun getContentView(): Int {
        return R.layout.view_nearby_pop_item
    }

    /**
     * Looks up the three child views on every bind; a null item leaves them untouched.
     */
    override fun onInitView(view: View?, position: Int, item: NearbyElement?) {
        val ivElementIcon: ImageView = AbViewHolder.get(view, R.id.iv_element_icon)
        val tvElementName: TextView = AbViewHolder.get(view, R.id.tv_element_name)
        val ivEyeSelected: ImageView = AbViewHolder.get(view, R.id.iv_eye_selected)
        if (item != null) {
            ivElementIcon.setImageResource(item.elementIconId)
            tvElementName.setText(item.elementName)
            // Taken from the model on each bind, so the eye shows the item's flag rather than the
            // view's earlier state.
            ivEyeSelected.isSelected =item.isSelected
            // Toggle the element's visibility and notify the listener
            ivEyeSelected.setOnClickListener(View.OnClickListener  {
                ivEyeSelected.setSelected(!ivEyeSelected.isSelected())
                // Mutates the shared list object, so the callback and every later bind see the new
                // flag.
                item.isSelected = ivEyeSelected.isSelected()
                nearlyElementSelectedCallBack.getNearlyElementSelected(item)
                notifyDataSetChanged()
            })

        }

    }
}
