/*
 * Work behind the dynamic form rows: typed text goes back into the row's item, a drop-down sheet
 * picks one multiple-choice option, a tap on a single-choice option selects it, and the notes
 * icons show their explanation dialogs. Option matching runs on a worker thread; its answer is
 * handed back in the adapter's scope.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.bigkoo.alertview.AlertView
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.technicalsupportmodule.api.GetDropDownBoxResult
import com.torrerio.technicalsupportmodule.api.SingleChoiceResult
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.WeakHashMap

class DynamicFormItemAdapterService(private val mContext: Context, private val scope: CoroutineScope) :
    AppService(mContext) {

    /**
     * 已添加监听的输入框（a recycled row keeps its one watcher, which reads the row from the tag）
     */
    private val watchedEditTexts = WeakHashMap<EditText, Boolean>()

    /**
     * 输入内容写回表单项：the EditText's tag is the row position in formItemDataList
     */
    fun addEditTextChange(editText: EditText, formItemDataList: List<FormItemData>) {
        if (watchedEditTexts.containsKey(editText)) {
            return
        }
        watchedEditTexts[editText] = true
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val position = editText.tag as? Int ?: return
                if (position < formItemDataList.size) {
                    formItemDataList[position].formItemValueDefault = s?.toString() ?: ""
                }
            }
        })
    }

    /**
     * 下拉选择：one sheet with the item's options; the chosen one becomes the only selected option
     */
    fun showSelectedView(formItemData: FormItemData, result: GetDropDownBoxResult) {
        val options = formItemData.formItemValueMultipleChoice!!.map { it.optionsValue }.toTypedArray()
        AlertView(formItemData.formItemName, null, "取消", null, options, mContext, AlertView.Style.ActionSheet) { _, position ->
            if (position != AlertView.CANCELPOSITION) {
                scope.launch {
                    selectValueAndReport(this@DynamicFormItemAdapterService, options[position], formItemData, result)
                }
            }
        }.setCancelable(true).show()
    }

    /**
     * 获取选中的值（null when the item has no options or the text is empty）
     */
    suspend fun getSelectedValue(
        selectResult: String,
        formItemValueMultipleChoice: List<FormItemValueMultipleChoice>?
    ): FormItemValueMultipleChoice? = suspendCancellableCoroutine { continuation ->
        Thread(SelectedValueRunnable(formItemValueMultipleChoice, selectResult, continuation)).start()
    }

    /**
     * 单选：selects the option at position and reports it
     */
    fun singleChoiceSelected(formItemData: FormItemData, position: Int, result: SingleChoiceResult) {
        scope.launch {
            val selected = suspendCancellableCoroutine<FormItemValueSingleChoice?> { continuation ->
                Thread(SingleChoiceSelectedChildRunnable(formItemData.formItemValueSingleChoice, position, continuation)).start()
            }
            if (selected != null) {
                result.getSingleChoiceResult(selected)
            }
        }
    }

    /**
     * 点位位置说明：the explanation for the chosen check type
     */
    fun showDialog(optionsValue: String) {
        AlertDialog.Builder(mContext)
            .setTitle("点位位置说明")
            .setMessage("核查方式：$optionsValue，请填写点位与隐患的距离")
            .setPositiveButton("确定", null)
            .show()
    }

    /**
     * 威胁人数说明
     */
    fun showNumDialog() {
        AlertDialog.Builder(mContext)
            .setTitle("威胁人数")
            .setMessage("请填写受隐患威胁的人数")
            .setPositiveButton("确定", null)
            .show()
    }
}
