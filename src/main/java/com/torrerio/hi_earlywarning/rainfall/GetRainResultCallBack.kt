package com.torrerio.hi_earlywarning.rainfall

import com.alibaba.fastjson.JSONObject
import com.torrerio.data.Geometry
import com.torrerio.meteorologicalmodule.entity.response.LegendData

/**
 * 雨量数据回调
 */
interface GetRainResultCallBack {
    /**
     * legends：图例
     * jsonData：矢量数据
     */
    fun getServerResultCallBack(
        serverResult: Pair<List<LegendData>?, Map<Geometry, JSONObject?>?>?
    )

}
