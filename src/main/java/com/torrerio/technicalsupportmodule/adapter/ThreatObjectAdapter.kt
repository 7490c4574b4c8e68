/*
 * Shows form items as rows with a name label. Items of type "4" also get a nested list of CheckBox
 * options, built from the item's formItemValueMultipleChoice. Tapping an option flips isSelected
 * on the matching entry inside the FormItemData, whether or not anything else is checked. Rows of
 * the other types show only their name.
 */
package com.torrerio.technicalsupportmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyRecyclerVieW
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.entity.response.FormItemData

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

class ThreatObjectAdapter(private val mContext: Context,private val formItemDataList:List<FormItemData>):BaseAdapter() {
    override fun getCount(): Int {
      return  formItemDataList.size
    }

    override fun getItem(p0: Int): Any {
        return formItemDataList[p0]
    }

    override fun getItemId(p0: Int): Long {
       return p0.toLong()
    }

    override fun getView(p0: Int, p1: View?, p2: ViewGroup?): View {
        // A recycled row view is reused, so the label and nested list are rebound on every call.
        val inflateView = p1 ?: LayoutInflater.from(mContext).inflate(R.layout.item_threat_object, null)
        val tvFormItemName = AbViewHolder.get<TextView>(inflateView, R.id.tv_form_item_name)
        val hvListView = AbViewHolder.get<RecyclerView>(inflateView, R.id.hv_m_list_view)
        val formItemData = formItemDataList[p0]
        tvFormItemName.text = formItemData.formItemName
        hvListView.visibility = View.GONE
        hvListView.adapter = null
        when(formItemData.formItemValueType){
            "1"->{
            }

            "2"->{
            }
            "3"->{
            }
            "4"->{
                //多选
                hvListView.visibility = View.VISIBLE
                // A child adapter is built only when the item has at least one option.
                if (CollectionUtils.isNotEmpty(formItemData.formItemValueMultipleChoice)) {
                    // The layout manager is set only the first time a given row view is bound.
                    if (hvListView.layoutManager == null) {
                        val linearLayoutManager =
                            MyRecyclerVieW()
                        //适应不定高度
                        linearLayoutManager.isAutoMeasureEnabled = true
                        hvListView.layoutManager = linearLayoutManager
                    }
                    // A new child adapter is created per bind, and the click handler is registered
                    // on it right away.
                    val choice = ThreatObjectChildAdapter(
                        formItemData.formItemValueMultipleChoice!!
                    )

                    hvListView.adapter = choice
                    singleChoiceSelected(choice,formItemData)
                }
            }
            "5"->{
            }
        }
        return inflateView
    }

    private fun singleChoiceSelected(threatObjectChildAdapter:ThreatObjectChildAdapter, formItemData: FormItemData) {
        threatObjectChildAdapter.addChildClickViewIds(R.id.cb_ready)

        // The position indexes the same option list the child adapter was built from. A tap on the
        // third option, for example, toggles entry 2 of formItemValueMultipleChoice.
        threatObjectChildAdapter.setOnItemChildClickListener { adapter, view, position ->
            val formItemValue = formItemData.formItemValueMultipleChoice?.get(position)
            // Null or empty entries are left alone.
            if (ObjectUtils.isNotEmpty(formItemValue)){
                formItemValue!!.run {
                    isSelected = !isSelected
                }
            }
        }
    }
}
