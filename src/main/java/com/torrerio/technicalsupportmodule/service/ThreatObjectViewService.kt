/*
 * Fills a ListView with threat-object form items fetched through ThreatObjectControlService, then
 * builds a comma-separated string from the chosen options. initView's callback stores the items in
 * formDataList, so finish finds options only after that callback has run with data.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context
import android.widget.ListView
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.torrerio.technicalsupportmodule.adapter.ThreatObjectAdapter
import com.torrerio.technicalsupportmodule.api.GetThreatObjectBack
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import dev.utils.common.CollectionUtils

class ThreatObjectViewService : AppService {
    private val mContext: Context
    private val threatObjectControlService: ThreatObjectControlService
    /**
     * Stays null until the callback runs, and is set back to null when the fetch fails.
     */
    private var formDataList: List<FormItemData>? = null
    /**
     * Starts empty, and finish appends to its current value.
     */
    var text: String? = ""

    constructor(mContext: Context) : super(mContext) {
        this.mContext = mContext
        threatObjectControlService = ThreatObjectControlService(mContext)
    }

    fun initView(
        mListView: ListView
    ) {
        threatObjectControlService.getThreatObjectList(object :GetThreatObjectBack{
            override fun getThreatObject(dataList: List<FormItemData>?) {
                LogUtil.e("收到回调信息！")
                LogUtil.e(FastJsonUtils.objectToJson(dataList))
                this@ThreatObjectViewService.formDataList = dataList

                //用返回的数据设置列表适配器，请求失败时没有数据
                val list = this@ThreatObjectViewService.formDataList ?: return
                val threatObjectAdapter = ThreatObjectAdapter(mContext, list)
                mListView.adapter = threatObjectAdapter
            }
        })



    }

    fun finish():String?{
        //将所有选择的数据存放list集合中
        val finalList = ArrayList<FormItemValueMultipleChoice>()
        // Example: item A with x selected and y not, and item B with z selected, gives finalList
        // [x, z] and appends "x,z," to text, trailing comma included.
        formDataList?.forEach {
            val formItemValues = it.formItemValueMultipleChoice
            val selectList = formItemValues?.filter {
                it.isSelected
            }
            if (CollectionUtils.isNotEmpty(selectList) && selectList != null){
                finalList.addAll(selectList)
            }
        }

        if (CollectionUtils.isNotEmpty(finalList)){
            finalList.forEach {
                text += it.optionsValue + ","

            }
        }else{
            ToastUtil.show("请先选择威胁对象！")
            return null
        }


        return text
    }
}
