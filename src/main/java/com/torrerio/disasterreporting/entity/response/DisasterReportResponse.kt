package com.torrerio.disasterreporting.entity.response

import com.torrerio.databaselibrary.table.DisasterAttributeTable
import java.io.Serializable

//灾情上报查询的实体类
data class DisasterReportResponse (
        //灾情上报配置ID
        var DisasterReportConfigId: String,
        //修改时间
        var ModifyTime: String,
        //Tenant_ID
        var Tenant_ID: Int,
        //创建人
        var CreatePerson: String,
        //灾情类型
        var Type: String,
        //修改人
        var ModifyPerson: String,
        //灾情内容
        var Content: String,
        //Note
        var Note: String,
        //创建时间
        var CreateTime: String,
        //灾情标题
        var Title: String,
        //灾情的属性列表
        var DisasterReportFormConfigList : List<DisasterAttributeTable>
) : Serializable
