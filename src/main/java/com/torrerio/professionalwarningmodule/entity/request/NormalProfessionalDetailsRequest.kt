/*
 * A serializable detail query that names a table and gives a required attribute filter string.
 */
package com.torrerio.professionalwarningmodule.entity.request

import com.torrerio.professionalwarningmodule.entity.Poko

import java.io.Serializable

@Poko
data class NormalProfessionalDetailsRequest (
    var tableName: String,
    var attfilter: String,
):Serializable
