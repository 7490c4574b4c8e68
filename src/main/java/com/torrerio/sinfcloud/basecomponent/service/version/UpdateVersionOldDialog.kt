/*
 * Builds and shows a centered update prompt from a VersionInfo, with a title, the release notes, a
 * cancel button and an update button. The update button either opens the app's detail page in an
 * installed app market or switches the dialog to a progress area and hands the download to
 * GetAppVersionUpdateService. Nothing is built or shown until initDialog runs, and the progress
 * bar field is only usable after that.
 */
package com.torrerio.sinfcloud.basecomponent.service.version

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cy.dialog.BaseDialog
import com.torrerio.sinfcloud.basecomponent.R
import com.torrerio.sinfcloud.basecomponent.entity.response.VersionInfo
import com.torrerio.sinfcloud.basecomponent.utils.ApplicationMarketUtils
import com.torrerio.sinfcloud.baselibrary.uiwidget.NumberProgressBar

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * <p>Title:更新版本Dialog</p>
 *
 * @ClassName: UpdateVersionOldDialog
 */
class UpdateVersionOldDialog(
    private val mContext: Context,
    private val getAppVersionUpdateService: GetAppVersionUpdateService
) : BaseDialog(mContext) {

    /**
     * Assigned only inside initDialog when versionInfo is non-empty, so reading it earlier throws
     * UninitializedPropertyAccessException; it is public so code outside the dialog can reach the
     * bar.
     */
    lateinit var numberProgressBar: NumberProgressBar

    /**
     * With isVersionPage true, the button row is hidden and the progress area is visible as soon
     * as the dialog appears.
     */
    fun initDialog(versionInfo: VersionInfo, isVersionPage: Boolean) {
        // For empty version info nothing is inflated and no dialog appears.
        if (ObjectUtils.isNotEmpty(versionInfo)) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_version_update, null)
            val tvVersionTitle = contentView.findViewById(R.id.tv_version_title) as TextView
            val rlCancel = contentView.findViewById(R.id.rl_cancel) as RelativeLayout
            val rlUpdate = contentView.findViewById(R.id.rl_update) as RelativeLayout
            val tvUpdateContent = contentView.findViewById(R.id.tv_update_content) as TextView
            val llUpdateBtn = contentView.findViewById(R.id.ll_update_btn) as LinearLayout
            val llUpdateProgress = contentView.findViewById(R.id.ll_update_progress) as LinearLayout
            numberProgressBar = contentView.findViewById(R.id.number_progress_bar) as NumberProgressBar
            if (isVersionPage) {
                llUpdateBtn.visibility = View.GONE
                llUpdateProgress.visibility = View.VISIBLE
            }

            // The version name is appended straight after the fixed prefix with no separator, so
            // "2.1" yields the prefix immediately followed by "2.1".
            tvVersionTitle.text = "发现新版本" + versionInfo.appVersionName
            tvUpdateContent.text = versionInfo.publishContent
            rlCancel.setOnClickListener {
                dismiss()
            }
            rlUpdate.setOnClickListener {
                // An empty download path closes the dialog and shows an error toast instead of
                // starting anything.
                if (StringUtils.isNotEmpty(versionInfo.downLoadPath)) {
                    // When the market package is installed, its detail page for the hard-coded app
                    // package is launched and the dialog stays open.
                    if (ApplicationMarketUtils.isAvilible(mContext, "com.huawei.appmarket")) {
                        ApplicationMarketUtils.launchAppDetail(
                            mContext,
                            "com.torrerio.sinfcloud.manage.free",
                            "com.huawei.appmarket"
                        )
                    } else {
                        // Switches the dialog into progress mode before the service starts
                        // downloading.
                        llUpdateBtn.visibility = View.GONE
                        llUpdateProgress.visibility = View.VISIBLE
                        getAppVersionUpdateService.startServiceDownload(versionInfo)
                    }
                } else {
                    dismiss()
                    ToastTintUtils.error("下载地址异常")
                }
            }
            // Tapping outside does not close the dialog, so the cancel button is the on-screen way
            // to close it.
            contentView(contentView)
                .gravity(Gravity.CENTER)
                .animType(BaseDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(false)
                .show()

        }
    }

}
