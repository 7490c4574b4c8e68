/*
 * Callback that hands a list of PersonInfo records to its implementer.
 */
package com.torrerio.creditsystemmodule.api

import com.torrerio.creditsystemmodule.entity.obj.PersonInfo

interface PersonInfoCallBack {
    fun personInfo(personInfoList: List<PersonInfo>)
}
