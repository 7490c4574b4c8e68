/*
 * Serializable record of a person's title, name and phone.
 */
package com.torrerio.inquiremodule.entity.obj

import com.torrerio.inquiremodule.entity.Poko

import java.io.Serializable

@Poko
data class DetailsPersonnelData(
    var title: String?,
    var name: String?,
    var phone: String?
) : Serializable{
    /**
     * Builds an instance with every field null.
     */
    constructor() : this(null, null, null)
}
