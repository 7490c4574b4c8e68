/*
 * Fills seven TextViews with one project's details, which arrive asynchronously. initPage passes
 * an anonymous ProjectDetailCallBack to ProjectBasicInfoControlService.getProjectDetail. The
 * fields of ProjectDetailInfo are copied into the views only when that callback runs, so the views
 * keep their old text until then.
 */
package com.torrerio.projectmanagementmodule.service

import android.content.Context
import android.widget.TextView

import com.torrerio.projectmanagementmodule.api.ProjectDetailCallBack
import com.torrerio.projectmanagementmodule.entity.obj.ProjectDetailInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class ProjectBasicInfoViewService(private val mContext: Context) : AppService(mContext) {
    /**
     * Created once with the same context and reused by every initPage call.
     */
    private val projectDetailControlService = ProjectBasicInfoControlService(mContext)

    /**
     * 初始化页面
     */
    fun initPage(projectId: String,
                 tvName: TextView, tvArea: TextView, tvState: TextView,
                 tvCompany: TextView, tvAddress: TextView, tvMoney: TextView,
                 tvType: TextView) {
        projectDetailControlService.getProjectDetail(projectId, object : ProjectDetailCallBack {
            override fun getProjectDetail(projectDetailInfo: ProjectDetailInfo) {
                // The entity's Kotlin properties keep the server's capitalised names.
                tvName.text = projectDetailInfo.ProjectName
                tvArea.text = projectDetailInfo.District
                tvState.text = projectDetailInfo.ProjectState_Enum
                tvCompany.text= projectDetailInfo.CommitmentUnits
                tvAddress.text= projectDetailInfo.ConstructAddress
                // compactPrice is converted with toString before display, while the other fields
                // are assigned as they are.
                tvMoney.text= projectDetailInfo.CompactPrice.toString()
                tvType.text= projectDetailInfo.ProjectType_Enum
            }
        })
    }
}
