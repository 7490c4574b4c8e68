/*
 * Loads an enterprise's bad-credit records into a ListView. initView asks BadInfoControlService
 * for them with pageSize -1, so the request asks for a List instead of a Page. A nonempty reply
 * replaces the contents of dataList, the list that backs badInfoAdapter, and then the adapter is
 * refreshed.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context
import com.torrerio.creditsystemmodule.adapter.BadInfoAdapter
import com.torrerio.creditsystemmodule.api.BadInfoCallBack
import com.torrerio.creditsystemmodule.entity.obj.BadInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import android.widget.ListView
import dev.utils.common.CollectionUtils

class BadInfoViewService(private val mContext:Context):AppService(mContext) {
    private val badInfoControlService = BadInfoControlService(mContext)
    /**
     * The adapter holds this same list instance, so it must be changed in place rather than
     * reassigned.
     */
    private val dataList = ArrayList<BadInfo>()
    private val badInfoAdapter = BadInfoAdapter(mContext,dataList)
    private val pageNo = 1
    private val pageSize = -1


    fun initView(enterpriseId:String,mListView:ListView){
        badInfoControlService.getCreditBadInfo(pageNo,pageSize,enterpriseId,object :BadInfoCallBack{
            override fun badInfo(badInfoList: List<BadInfo>) {
                // An empty reply leaves the list and adapter untouched, so earlier rows stay
                // visible.
                if (CollectionUtils.isNotEmpty(badInfoList)) {
                    dataList.clear()
                    dataList.addAll(badInfoList)
                    mListView.adapter = badInfoAdapter
                    badInfoAdapter.notifyDataSetChanged()
                }
            }

        })
    }
}
