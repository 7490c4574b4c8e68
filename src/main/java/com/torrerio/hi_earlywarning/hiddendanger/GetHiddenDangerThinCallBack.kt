/*
 * Delivers thinned geohazard rows, or null when no rows came back, plus the grouping key the query
 * used.
 */
package com.torrerio.hi_earlywarning.hiddendanger

import com.alibaba.fastjson.JSONArray

interface GetHiddenDangerThinCallBack {
    fun getHiddenDangerThinCallBack(array: JSONArray?, styleType: String?)
}
