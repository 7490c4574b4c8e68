/*
 * Serializable request for a paged, ordered query; Special groups the filter Queries under one
 * oper string.
 */
package com.torrerio.patrolmodule.entity

import java.io.Serializable

/**
 * @File:PatrolDataRequest
 */
 @Poko
 data class PatrolDataRequest(
    var order: String,
    var page: Int,
    var queryResult: String,
    var size: Int,
    var special: Special
):Serializable{
     @Poko
    data class Special(
        var oper: String,
        var queries: List<Queries>
    ):Serializable{
         /**
          * Each condition holds a field name, a calc string and a single value1.
          */
         @Poko
        data class Queries(
            var calc: String,
            var field: String,
            var value1: String
        ):Serializable
    }
}
