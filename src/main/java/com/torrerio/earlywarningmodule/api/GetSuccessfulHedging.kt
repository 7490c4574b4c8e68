/*
 * Callback that delivers successful hedging records as a mutable list.
 */
package com.torrerio.earlywarningmodule.api

import com.torrerio.earlywarningmodule.entity.obj.SuccessfulHedging

/**
 * 描述：获取成功对冲数据
 */
interface GetSuccessfulHedging {
    fun getSuccessfulHedging(dataList: MutableList<SuccessfulHedging>)
}
