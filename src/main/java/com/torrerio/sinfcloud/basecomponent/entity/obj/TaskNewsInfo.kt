/*
 * A serializable record of one warning or risk event: its timing, grade, location and
 * administrative region, handling and check status, attached zip file, messages and supervision
 * entries. Every property is a mutable var, so an instance made by the no-argument constructor can
 * be filled in field by field afterwards.
 */
package com.torrerio.sinfcloud.basecomponent.entity.obj

import com.torrerio.sinfcloud.basecomponent.entity.Poko
import java.io.Serializable

/**
 * Because the class implements java.io.Serializable, every stored value must be serializable too;
 * a SuperviseInfo in supervises that is not serializable makes writing the whole object throw
 * NotSerializableException.
 */
@Poko
data class TaskNewsInfo(
        var _id: String,//主键防重复标识符
        var WarningDate: String, //预警产生时间
        var WarningTime: String,  //预警时间戳
        var Processing: Boolean,  //有无风险地址
        var WarningGrade: String, //预警等级
        var DeviceID: String,  //设备ID
        var EventId: String,   //风险ID
        var title: String, //风险名称
        var WarningStartTime: String, //预警开始时间
        var LastWarningTime: String, //最后上报时间
        var YHDBH: String, //隐患点编号
        var FXQBH: String, //风险区编号
        var lon: Double, //风险区经度
        var lat: Double, //风险区纬度
        var geometry: Geometry,
        var adcode: String, //行政编码
        var town: String, //所属乡 镇街道
        var district: String, //所属县区
        var city: String, //所属城市
        var ThreatenNumber: Int, //威胁人数
        var PotentialEconomicLoss: Int, // 潜在经济损失
        var name: String,// 监测点名称（跟placeName是同一个值）
        var placeName: String, //监测点名
        var warningTarget: String, // 设备更新表中的水库名字
        var YQLX: String,  //预期类型，库容类型 小型水库...
        var WarningType: String,  //预警类型
        var disasterType: String, //监测类型
        var ProcessingMethod: String, //处置方式
        var ProcessingPerson: String, //处置人
        var ProcessingType: String,  //终端   1 ： APP等手机端   2 ：大屏   3：专家   4 ：其他
        var checkInfo: String, //核查/处置情况说明
        var rainInfo: String, //设备的降雨数据
        var check: Boolean,  //是否已核查,即是否为核查反馈页面
        var checkTime: String, //核查时间
        var checkType: String, //0待核查 1预警核查 2.风险研判待核查 3.风险研判已核查 4.核查待核实 5.核查已核实
        var readstate: Boolean,
        var remark: String,

        var zipFileId: String, // zip包文件id
        var zipFileName: String, // zip包文件名称
        var zipFileDownloadUrl: String, // zip包文件下载地址

        var messages: MutableList<String>,
        var  isSupervise: Boolean,
        var supervises: MutableList<SuperviseInfo>

) : Serializable {

    // Arguments are positional and must follow the primary constructor's order: the two 0.0 values
    // land in lon and lat, and the two 0 values land in ThreatenNumber and PotentialEconomicLoss.
    // Each call builds fresh empty lists and a fresh Geometry, so default instances never share
    // them.
    constructor() : this("", "", "", false, "", "", "", "",
            "", "", "", "", 0.0, 0.0, Geometry("", mutableListOf()),
            "", "", "", "", 0, 0, "",
            "", "", "", "", "", "", "", "",
            "", "", false, "", "", false, "",
            "", "", "", mutableListOf(),
            false, mutableListOf())

    // A nested class rather than an inner one, so it holds no reference to TaskNewsInfo.
    // coordinates is a flat list of numbers, and data-class equality compares it element by
    // element.
    data class Geometry(var type: String,
                        var coordinates: MutableList<Double>)
        : Serializable
}
