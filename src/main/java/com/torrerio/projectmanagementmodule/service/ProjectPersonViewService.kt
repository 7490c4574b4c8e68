/*
 * Shows a project's staff in a ListView. It asks ProjectPersonControlService for every row of the
 * given project, using page 1 with size -1. When the callback returns rows, it refreshes dataList,
 * which the adapter shares.
 */
package com.torrerio.projectmanagementmodule.service

import android.content.Context
import android.widget.ListView

import com.torrerio.projectmanagementmodule.adapter.PersonInfoAdapter
import com.torrerio.projectmanagementmodule.api.ProjectPersonCallBack
import com.torrerio.projectmanagementmodule.entity.obj.ProjectPersonInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import dev.utils.common.CollectionUtils

class ProjectPersonViewService(context: Context) : AppService(context) {

    private val projectPersonControlService: ProjectPersonControlService =
        ProjectPersonControlService(context)
    private val dataList = mutableListOf<ProjectPersonInfo>()
    /**
     * The adapter is built around dataList itself, so changing that list and calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private val personInfoAdapter: PersonInfoAdapter = PersonInfoAdapter(context, dataList)
    private var pageNo = 1
    /**
     * A negative size makes the request ask for "List" results instead of a page.
     */
    private val pageSize = -1
    private val mContext = context

    fun initView(projectId: String, mListView: ListView) {
        projectPersonControlService.getProjectPerson(
            projectId, pageNo, pageSize,
            object : ProjectPersonCallBack {
                override fun getProjectPersonList(projectPersonlList: List<ProjectPersonInfo>) {
                    // An empty result leaves the list view and its previous rows untouched. The
                    // adapter is attached only once data exists.
                    if (CollectionUtils.isNotEmpty(projectPersonlList)) {
                        // The list is cleared and refilled in place, not replaced, because the
                        // adapter holds this same list instance.
                        dataList.clear()
                        dataList.addAll(projectPersonlList)
                        mListView.adapter = personInfoAdapter
                        personInfoAdapter.notifyDataSetChanged()
                    }
                }
            })
    }
}
