/*
 * A centered dialog that shows download progress. showPageDownload inflates the layout and stores
 * its title TextView and NumberProgressBar in public fields, which callers use to update the
 * progress. Both fields stay null until the first call, and each later call inflates a fresh view
 * and replaces them.
 */
package com.torrerio.sinfcloud.basecomponent.service.download

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import com.cy.dialog.BaseDialog
import com.torrerio.sinfcloud.basecomponent.R
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.NumberProgressBar

/**
 * 工程文件下载View
 *
 * ​类描述：类描述-业务下载进度提示View使用
 */
class PageDownloadViewService(private val mContext: Context, val baseDialog: BaseDialog = BaseDialog(mContext)) : AppService(mContext){

    var numberProgressBar: NumberProgressBar? = null
    var tvTitle: TextView? = null

    /**
     * 显示下载进度弹框
     */
    fun showPageDownload(){
        val view = LayoutInflater.from(mContext).inflate(R.layout.download_resourse_view, null)
        this.tvTitle = view.findViewById(R.id.tv_download_title)
        this.numberProgressBar = view.findViewById(R.id.number_progress_bar)
        baseDialog.contentView(view)
            .gravity(Gravity.CENTER)
            .animType(BaseDialog.AnimInType.CENTER)
            .canceledOnTouchOutside(false)
            .show()
    }
}
