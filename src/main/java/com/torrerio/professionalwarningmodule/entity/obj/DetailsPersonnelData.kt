/*
 * Holds one titled contact entry: a title with a person's name and phone, all nullable and null by
 * default.
 */
package com.torrerio.professionalwarningmodule.entity.obj

import com.torrerio.professionalwarningmodule.entity.Poko

import java.io.Serializable

@Poko
data class DetailsPersonnelData(var title: String? = null, var name: String? = null, var phone: String? = null) :
    Serializable
