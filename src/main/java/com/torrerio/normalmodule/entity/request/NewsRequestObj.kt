/*
 * Carries a news query naming a table, attribute filter, paging values and staff ID.
 */
package com.torrerio.normalmodule.entity.request

import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

@Poko
data class NewsRequestObj(
    var tableName: String,
    var attfilter: String,
    var order: Order,
    var size: Int,
    var page: Int,
    var Staff_ID: String
):Serializable{

    /**
     * Nested ordering setting holding one Int startTime.
     */
    @Poko
    data class Order(
        var startTime: Int
    ):Serializable
}
