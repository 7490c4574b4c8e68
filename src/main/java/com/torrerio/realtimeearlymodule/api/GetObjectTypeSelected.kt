package com.torrerio.realtimeearlymodule.api

/**
 * 查询的对象类型被选中接口
 */
interface GetObjectTypeSelected {
    /**
     * 对象类型被选中
     */
    // Its caller hands on null when nothing is selected (nullable).
    fun getObjectTypeSelected(id: String?)
}
