/*
 * Fills five TextViews with an enterprise's credit profile. initView requests the profile through
 * BasicInfoControlService. When the callback fires, it copies the name, address, credit grade,
 * rating year and rating organ into the given views. If the server returned no data, the default
 * BasicInfo field values are shown instead.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context
import android.widget.TextView
import com.torrerio.creditsystemmodule.api.BasicInfoCallBack
import com.torrerio.creditsystemmodule.entity.obj.BasicInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class BasicInfoViewService (private val mContext:Context):AppService(mContext){

    private val basicInfoControlService = BasicInfoControlService(mContext)

    fun initView(enterpriseId:String,tvName:TextView,tvAddress:TextView,
                 tvCredit:TextView,tvTime:TextView,tvOrgan:TextView){
        basicInfoControlService.getCreditDetail(enterpriseId, object :BasicInfoCallBack{
            // Runs inside the HTTP success callback, so nothing changes in the views if the
            // request fails.
            override fun basicInfo(basicInfo: BasicInfo) {
                // BasicInfo's properties keep their capitalised names.
                tvName.text = basicInfo.EnterpriseName
                tvAddress.text = basicInfo.EnterpriseAddress
                tvCredit.text = basicInfo.CreditGrade
                tvTime.text = basicInfo.RatingYear
                tvOrgan.text = basicInfo.RatingOrgan
            }

        })

    }
}
