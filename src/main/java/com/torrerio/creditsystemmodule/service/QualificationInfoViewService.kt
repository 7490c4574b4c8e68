/*
 * Shows one enterprise's qualification records in a ListView. initView asks
 * QualificationInfoControlService for page 1 with pageSize -1, which selects the unpaged "List"
 * result. When the callback delivers a non-empty list, initView refills dataList and binds the
 * adapter.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context
import android.widget.ListView

import com.torrerio.creditsystemmodule.adapter.QualificationInfoAdapter
import com.torrerio.creditsystemmodule.api.QualificationInfoCallBack
import com.torrerio.creditsystemmodule.entity.obj.QualificationInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import dev.utils.common.CollectionUtils

class QualificationInfoViewService(private val mContext: Context) : AppService(mContext) {

    private val qualificationInfoControlService = QualificationInfoControlService(mContext)

    private val dataList: MutableList<QualificationInfo> = ArrayList()
    /**
     * The adapter holds the same dataList instance, so refilling it in place and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private val qualificationInfoAdapter = QualificationInfoAdapter(mContext, dataList)

    private val pageNo = 1
    private val pageSize = -1


    /**
     * 创建企业资质界面
     */
    fun initView(enterpriseId: String, mListView: ListView) {
        qualificationInfoControlService.getCreditQualification(pageNo,pageSize,enterpriseId,object :
            QualificationInfoCallBack{
            override fun qualificationInfo(qualificationInfoList: List<QualificationInfo>) {
                // An empty result leaves the previous rows and adapter as they were; on a first
                // call, no adapter is set at all.
                if (CollectionUtils.isNotEmpty(qualificationInfoList)){
                    dataList.clear()
                    dataList.addAll(qualificationInfoList)
                    mListView.adapter = qualificationInfoAdapter
                    qualificationInfoAdapter.notifyDataSetChanged()
                }
            }

        }) // 请求企业资质数据
    }


}
