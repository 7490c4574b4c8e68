/*
 * Binds a list of DisasterAttributeTable rows into form items, each with a title, a required-field
 * marker and three content views, and writes user edits straight back into the same list objects.
 * onInitView looks up the views, registers text watchers, then calls setVisibleOrGone, which shows
 * one content view and stores the row position as the tag of the text EditText. The watchers read
 * that tag to find which list element to update, so the tag must be set before any text change
 * fires. getDynamicFormTableList returns the edited list.
 */
package com.torrerio.disasterreporting.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.torrerio.databaselibrary.table.DisasterAttributeTable
import com.torrerio.disasterreporting.R
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.common.StringUtils

/**
 * When flag is true, content is filled according to fieldType; when false, fieldValue is shown
 * only as plain text in tv_content.
 */
class AttributeAdapter(
    private val mContext: Context,
    private val attributeList: List<DisasterAttributeTable>,
    private var flag: Boolean = true
) : AppAdapter<DisasterAttributeTable>(mContext, attributeList) {


    override fun getContentView(): Int = R.layout.item_disaster_report

    override fun onInitView(view: View?, position: Int, item: DisasterAttributeTable?) {
        val iv_is_must = AbViewHolder.get<ImageView>(view, R.id.iv_is_must)
        val tv_title = AbViewHolder.get<TextView>(view, R.id.tv_item_title)
        val et_content = AbViewHolder.get<EditText>(view, R.id.et_item_content)
        val et_content_num = AbViewHolder.get<EditText>(view, R.id.et_item_content_num)
        val tv_content = AbViewHolder.get<TextView>(view, R.id.tv_item_content)
        textAddListener(et_content, et_content_num)
        if (item != null) {
            // fieldClassify is reset to an empty string every time the row is bound.
            item.fieldClassify = ""
            // A fieldStatus of 1 marks a required field; INVISIBLE rather than GONE keeps the
            // marker's space in the layout.
            if (item.fieldStatus == 1) {
                iv_is_must.visibility = View.VISIBLE
            } else {
                iv_is_must.visibility = View.INVISIBLE
            }
            tv_title.text = item.fieldName
            if (flag) {
                when (item.fieldType) {
                    // Each branch passes its own field type, so the matching view is shown. The call
                    // also comes before setTextKeepState, which fires afterTextChanged. That watcher
                    // needs the tag already set, because casting a null tag to Int throws.
                    1 -> {
                        setVisibleOrGone(
                            et_content,
                            et_content_num,
                            tv_content,
                            1,
                            position
                        )
                        if (StringUtils.isNotEmpty(item.fieldValue))
                            et_content.setTextKeepState(item.fieldValue)
                        else
                            et_content.hint = "请输入${item.fieldName}"
                    }
                    2 -> {
                        setVisibleOrGone(
                            et_content,
                            et_content_num,
                            tv_content,
                            2,
                            position
                        )
                        if (StringUtils.isNotEmpty(item.fieldValue))
                            tv_content.text = item.fieldValue
                        else
                            tv_content.hint = "请输入${item.fieldName}"
                    }
                    3 -> {
                        setVisibleOrGone(
                            et_content,
                            et_content_num,
                            tv_content,
                            3,
                            position
                        )
                        if (StringUtils.isNotEmpty(item.fieldValue))
                            et_content_num.setTextKeepState(item.fieldValue)
                        else
                            et_content_num.hint = "请输入${item.fieldName}"
                    }
                }
            } else {
                // In this mode fieldValue is copied as it is, even when empty, and no hint is set.
                tv_content.text = item.fieldValue
                setVisibleOrGone(
                    et_content,
                    et_content_num,
                    tv_content,
                    2,
                    position
                )
            }
        }
    }

    fun textAddListener(etContent: EditText, etContentNum: EditText) {

        // Both branches store the same text into fieldValue and uploadFieldValue of the row found
        // through the tag.
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if(attributeList[etContent.tag as Int].fieldType==2){
                    attributeList[etContent.tag as Int].fieldValue = s.toString()
                    attributeList[etContent.tag as Int].uploadFieldValue = s.toString()
                }else{
                    attributeList[etContent.tag as Int].fieldValue = s.toString()
                    attributeList[etContent.tag as Int].uploadFieldValue = s.toString()
                }

            }
        })
        // The numeric editor also uses etContent's tag as its index, because only etContent
        // receives the position.
        etContentNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if(attributeList[etContent.tag as Int].fieldType==2){
                    attributeList[etContent.tag as Int].fieldValue = s.toString()
                    attributeList[etContent.tag as Int].uploadFieldValue = s.toString()
                }else{
                    attributeList[etContent.tag as Int].fieldValue = s.toString()
                    attributeList[etContent.tag as Int].uploadFieldValue = s.toString()
                }
            }
        })

    }

    /**
     * Hides all three views, then shows the one chosen by type: 1 for the text editor, 2 for the
     * text view, 3 for the numeric editor. Any other type leaves all three hidden.
     */
    fun setVisibleOrGone(
        etContent: EditText,
        etContentNum: EditText,
        tvContent: TextView,
        type: Int,
        position: Int
    ) {
        etContent.visibility = View.GONE
        etContentNum.visibility = View.GONE
        tvContent.visibility = View.GONE
        when (type) {
            1 -> {
                etContent.visibility = View.VISIBLE
            }
            2 -> {
                tvContent.visibility = View.VISIBLE
            }
            3 -> {
                etContentNum.visibility = View.VISIBLE
            }
        }
        // the row position is kept on etContent so the text watchers know which item to update
        etContent.tag = position
    }
    /**
     * Returns the same list the watchers mutate, so callers see the edits without any copying.
     */
    fun getDynamicFormTableList(): List<DisasterAttributeTable> {
        return attributeList
    }

}
