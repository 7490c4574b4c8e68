/*
 * Serializable record of a hidden-danger point package: package fields, plus maps grouping MapData
 * lists under string keys, and nums, which is set separately rather than counted from maps.
 */
package com.torrerio.technicalsupportmodule.entity.obj

import com.torrerio.technicalsupportmodule.entity.Poko

import java.io.Serializable

/**
 *  des: 获取隐患点打包列表
 */
@Poko
data class HiddenPackageEntity(
    var id:String = "",
    var jobname:String= "",
    var code:String= "",
    var relation_fileid:String= "",
    var createname:String= "",
    var create_time:String= "",
    var Tenant_ID:String= "",
    var remark:String= "",
    /** packageJson**/
    var maps : HashMap<String, List<MapData>> = hashMapOf(),
    /**打包隐患点数量**/
    var nums:Int = 0
): Serializable{
    /**
     * One packaged point record; every field is a String defaulting to empty, so absent values
     * read as empty, never null.
     */
    @Poko
    data class MapData(
        var id:String= "",
        var dangepoint_relationid:String= "",
        var current_userid:String= "",
        var tenant_id:String= "",
        var examine_time:String= "",
        var remark:String= "",
        var level:String= "",
        var xzqcode:String= "",
        var status:String= "",
        var result_id:String= ""
    ):Serializable
}
