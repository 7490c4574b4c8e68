/*
 * Carries a request's page, size, filter, order and job id in a mutable, Serializable data class.
 */
package com.torrerio.technicalsupportmodule.entity.request

import com.torrerio.technicalsupportmodule.entity.Poko

import java.io.Serializable

@Poko
data class HiddenPackageRequest(
    var page: Int,
    var size: Int,
    var filter: String,
    var order: String,
    var jobid: String
) : Serializable
