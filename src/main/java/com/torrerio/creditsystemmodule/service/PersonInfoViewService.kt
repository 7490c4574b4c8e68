/*
 * Loads every employee of one enterprise in a single request and lists them in a ListView.
 * initView asks PersonInfoControlService for page 1 with size -1. When the result is non-empty, it
 * replaces dataList, attaches personInfoAdapter and refreshes it.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context
import android.widget.ListView
import com.torrerio.creditsystemmodule.adapter.PersonInfoAdapter
import com.torrerio.creditsystemmodule.api.PersonInfoCallBack
import com.torrerio.creditsystemmodule.entity.obj.PersonInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import dev.utils.common.CollectionUtils

class PersonInfoViewService(private val mContext: Context) : AppService(mContext) {

    private val personInfoControlService = PersonInfoControlService(mContext)
    private val dataList = mutableListOf<PersonInfo>()
    private val personInfoAdapter = PersonInfoAdapter(mContext, dataList)

    private val pageNo = 1
    /**
     * A size of -1 makes the request use queryResult "List", so all employees come back at once
     * and nothing is paged.
     */
    private val pageSize = -1

    fun initView(enterpriseId: String, mListView: ListView) {
        personInfoControlService.getCreditPersonInfo(pageNo, pageSize, enterpriseId, object : PersonInfoCallBack{
            override fun personInfo(personList: List<PersonInfo>) {
                // An empty result changes nothing. The list keeps its earlier rows, and the
                // adapter is never attached if nothing has ever been found.
                if (CollectionUtils.isNotEmpty(personList)) {
                    dataList.clear()
                    dataList.addAll(personList)
                    mListView.adapter = personInfoAdapter
                    personInfoAdapter.notifyDataSetChanged()
                }
            }
        })
    }
}
