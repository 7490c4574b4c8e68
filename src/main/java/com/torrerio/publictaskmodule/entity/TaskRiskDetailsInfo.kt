/*
 * Holds the details of one risk area as a single flat record: contacts and phone numbers, area
 * figures, suggested control texts, numeric forecast values, the area's polygon, its
 * administrative codes and its one-hour and twelve-hour warning flags. Both this class and its
 * nested geometry are Serializable, so a whole record can be written out with Java serialization.
 */
package com.torrerio.publictaskmodule.entity

import java.io.Serializable

/**
 * Fields typed Any accept any value, but serialization succeeds only if each runtime value is
 * itself Serializable. Equality and hashCode cover every property, and all of them are var, so
 * changing a record also changes its hash.
 */
data class TaskRiskDetailsInfo(
    var _id: String,                    // ID
    var BH: String,                     // 编号
    var BT: Any,
    var CC: Any,
    var DCJY: String,
    var DMTX: Any,                      // 地面塌陷
    var FW: Any,                        // 房屋
    var FWMJ: Any,                      // 房屋面积
    var FXGKFZR: String,                // 风险管控负责人
    var FXGKFZRDH: String,              // 风险管控负责人电话
    var FXQMC: String,                  // 风险区名称
    var FXQWGY: String,                 // 风险区网格员
    var FZ12H10: Double,
    var FZ12H100: Double,
    var FZ12H20: Double,
    var FZ12H50: Double,
    var FZ1H10: Double,
    var FZ1H100: Double,
    var FZ1H20: Double,
    var FZ1H50: Double,
    var HP: Any,
    var JBDZ: String,
    var JCFZR: String,                  // 监测负责人
    var JCFZRDH: String,                // 监测负责人电话
    var JTDL: Any,                      // 交通道路
    var JYGK10: String,                 // 建议管控10
    var JYGK100: String,                // 建议管控100
    var JYGK20: String,                 // 建议管控20
    var JYGK50: String,                 // 建议管控50
    var MJ: Double,                     // 面积
    var MJZB: Double,                   // 面积占比
    var NSL: Any,
    var QT: Any,
    var RS: Any,                        // 人数
    var WGYDH: String,                  // 网格员电话
    var YHDWXCC: Any,
    var YHDWXRS: Any,
    var geometry: Geometry,             // 几何图形
    var adcode: String,                 // 行政区域代码
    var name: String,                   //区域名称
    var district: String,
    var city: String,
    var prehour1: Double,
    var warninghour1: Boolean,          // 1小时预警状态
    var prehour12: Any,
    var warninghour12: Boolean          // 12小时预警状态
) : Serializable {
    // This must be Serializable too, because serializing the outer record also serializes this
    // field. The coordinates nest three levels deep, like a GeoJSON Polygon: rings, then points,
    // then numbers.
    data class Geometry(
        var type: String,               // 几何图形类型
        var coordinates: List<List<List<Double>>>
    ) : Serializable

}
