/*
 * A mutable, serializable project record with cost, location, tenant, dates and status codes;
 * PromulgateResponse carries lists of it.
 */
package com.torrerio.projectmanagementmodule.entity.obj

import com.torrerio.projectmanagementmodule.entity.Poko
import java.io.Serializable

@Poko
data class PromulgateEntity(
        /**造价 */
        var CompactPrice: Double,
        /**项目地址 */
        var ConstructAddress: String,
        /**租户ID */
        var Tenant_ID: Int,
        /**项目名称 */
        var ProjectName: String,
        /**主键 */
        var ProjectId: String,
        /**承诺单位 */
        var CommitmentUnits: String,
        /**开工时间 */
        var ConstructTime: String,
        /**施工类别编号 */
        var ProjectType_Enum: String,
        /**项目状态 */
        var ProjectState_Enum: String,
        /**行政区 */
        var District: String
):Serializable {

        /**
         * Fills every field with zero or an empty string, so an instance can be created first and
         * its var fields set later.
         */
        constructor() : this(0.0,"",0,"","","","","","","")

}
