/*
 * Declares the callback that receives the assembled filter conditions whenever a selection
 * changes.
 */
package com.torrerio.publicfiltermodule.api

import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData

/**
 * @Description:
 *
 * 回调筛选条件的数据
 */
interface GetFilterResultData {
    fun getFilterResultData(titleFilterData: TitleFilterData)
}
