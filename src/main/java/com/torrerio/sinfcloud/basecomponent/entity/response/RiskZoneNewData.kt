package com.torrerio.sinfcloud.basecomponent.entity.response

import com.torrerio.sinfcloud.basecomponent.entity.Poko
import java.io.Serializable

/**
 * 风险区实体类
 */
@Poko
data class RiskZoneNewData(
    var _id: String,
    var BH: String,
    var BT: Any,
    var CC: Double,
    var DCJY: String,
    var DMTX: Any,
    var FW: Any,
    var FWMJ: Any,
    var FXGKFZR: String,
    var FXGKFZRDH: String,
    var FXQMC: String,
    var FXQWGY: String,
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
    var JCFZR: String,
    var JCFZRDH: String,
    var JTDL: Any,
    var JYGK10: String,
    var JYGK100: String,
    var JYGK20: String,
    var JYGK50: String,
    var MJ: Double,
    var MJZB: Double,
    var NSL: Any,
    var QT: Any,
    var RS: Any?,
    var WGYDH: String,
    var YHDWXCC: Any,
    var YHDWXRS: Any,
    var adcode: String,
    var name: String,
    var city: String,
    var district: String,
    var geometryJson: String?,
    var isAttention: Boolean = false,
    var staffAttentionId: String?,
) : Serializable
