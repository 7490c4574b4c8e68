/*
 * Shows the update prompt for a VersionInfo. Its update button either opens the app's page in a
 * market app, or swaps to a progress row and asks GetAppVersionUpdateService to download the
 * package.
 */
package com.torrerio.sinfcloud.basecomponent.service.version

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.cy.dialog.BaseDialog
import com.torrerio.sinfcloud.basecomponent.R
import com.torrerio.sinfcloud.basecomponent.entity.response.VersionInfo
import com.torrerio.sinfcloud.basecomponent.utils.ApplicationMarketUtils
import com.torrerio.sinfcloud.baselibrary.uiwidget.NumberProgressBar

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.StringUtils

/**
 * Each initDialog call inflates a fresh layout, so the field below always points at the progress
 * bar of the most recently built view.
 */
class UpdateVersionDialog(
    private val mContext: Context,
    private val getAppVersionUpdateService: GetAppVersionUpdateService
) : BaseDialog(mContext) {
    /**
     * Set by initDialog. Reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var numberProgressBar: NumberProgressBar

    /**
     * 弹窗
     */
    fun initDialog(versionInfo: VersionInfo, isVersionPage: Boolean) {
        val contentView: View =
            LayoutInflater.from(mContext).inflate(R.layout.layout_version_update_two, null)
        val llUpdateProgress: LinearLayout = contentView.findViewById(R.id.ll_update_progress)
        numberProgressBar = contentView.findViewById(R.id.number_progress_bar)

        val rlUpdateParents: RelativeLayout = contentView.findViewById(R.id.rl_update_parents)
        val ivCloseDialog: ImageView = contentView.findViewById(R.id.iv_close_dialog)

        // When opened from the version page, the update button is hidden and the progress row is
        // shown at once, so the dialog opens in the progress state.
        if (isVersionPage) {
            rlUpdateParents.visibility = View.GONE
            llUpdateProgress.visibility = View.VISIBLE
        }

        ivCloseDialog.setOnClickListener {
            dismiss()
        }

        // An empty download path closes the dialog with an error toast. If getHWAudit() returns 1
        // and the market package is installed, the market detail page opens and the dialog stays
        // as it is. In the other cases the button is replaced by the progress row and the download
        // starts.
        rlUpdateParents.setOnClickListener {
            if (StringUtils.isNotEmpty(versionInfo.downLoadPath)) {
                if (versionInfo.getHWAudit() == 1) { //APP已上架华为市场
                    if (ApplicationMarketUtils.isAvilible(
                            mContext,
                            "com.huawei.appmarket"
                        )
                    ) { //启动华为市场、通过applicationId获得应用在华为应用市场的详情
                        //可以打开华为市场，即华为手机，使用华为市场打开自已应用的详情页面
                        ApplicationMarketUtils.launchAppDetail(
                            mContext,
                            "com.torrerio.sinfcloud.manage.free",
                            "com.huawei.appmarket"
                        )
                    } else { //APP已上架华为市场，但是未检测到华为应用商店
                        rlUpdateParents.visibility = View.GONE
                        llUpdateProgress.visibility = View.VISIBLE
                        getAppVersionUpdateService.startServiceDownload(versionInfo) //开始下载
                    }
                } else { //APP未上架华为市场
                    rlUpdateParents.visibility = View.GONE
                    llUpdateProgress.visibility = View.VISIBLE
                    getAppVersionUpdateService.startServiceDownload(versionInfo) //开始下载
                }
            } else { //服务器下发的版本信息下载URL为空
                dismiss()
                ToastTintUtils.error("下载地址异常")
            }
        }

        // The dialog is centered and touching outside it does not close it. The close icon and the
        // empty-path branch call dismiss.
        contentView(contentView)
            .gravity(Gravity.CENTER)
            .animType(BaseDialog.AnimInType.CENTER)
            .canceledOnTouchOutside(false)
            .show()
    }
}
