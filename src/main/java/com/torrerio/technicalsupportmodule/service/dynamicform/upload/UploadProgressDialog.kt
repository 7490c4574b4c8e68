/*
 * Supplies the HTTP library's progress subscriber, through IProgressDialog, with a horizontal
 * progress dialog that cannot be cancelled. The upload callback then updates it with percentages
 * and a final message.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context

import com.zhouyou.http.subsciber.IProgressDialog

/**
 * @desc : 上传进度弹窗
 */
class UploadProgressDialog (private val mContext: Context): IProgressDialog {

    private var dialog: ProgressDialog? = null


    /**
     * Builds the dialog on the first call and returns the same instance afterward. A max of 100
     * makes progress a percentage.
     */
    override fun getDialog(): Dialog {
        if (dialog == null) {
            dialog = ProgressDialog(mContext).apply {
                setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                setMessage("成果上传中...")
                setTitle("成果上传")
                setMax(100)
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
        }
        return dialog as ProgressDialog
    }


    /**
     * Does nothing until getDialog has created the dialog.
     */
    fun setProgress(progress:Int){
        dialog?.progress = progress
        dialog?.setMessage("$progress%")
    }

    fun setProgressFinish() {
        dialog?.setMessage("上传完成")
    }


}
