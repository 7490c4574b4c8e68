/*
 * Callbacks for a sign-in list row: one for a tap on the row, one for its details action, each
 * receiving the position and the row.
 */
package com.torrerio.signinmodule.api

import com.torrerio.signinmodule.entity.response.SignInData

interface SignInItemClick {

    //点击条目
    fun setOnItemClickListener(position: Int, row: SignInData)

    //详情
    fun setOnDetailsClickListener(position: Int, row: SignInData)

}
