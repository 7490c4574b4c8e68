/*
 * Single callback reporting a division code together with its integer level.
 */
package com.torrerio.realtimeearlymodule.api

/**
 * 查询的行政区划层级或者行政区划编码接口
 */
interface GetAdministrativeAreaCodeSelected {
    fun getAdministrativeDivisions(code:String,level:Int)
}
