/*
 * Supplies the home screen's function entries by reading every PersonalFunctionTable row through
 * the DAO, which by default is built from the context. Each read of functionInfoByAdapter runs a
 * fresh selectAll and passes the rows through setResIcon.
 */
package com.torrerio.mainmodule.service

import android.content.Context

import com.torrerio.databaselibrary.dao.PersonalFunctionTableDao
import com.torrerio.databaselibrary.table.PersonalFunctionTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class HomeControlService(
    private val mContext: Context,
    private val personalFunctionTableDao: PersonalFunctionTableDao = PersonalFunctionTableDao(mContext)
) : AppService(
    mContext
) {
    
    /**
     * 功能：获取功能列表
     */
    private val functionList: List<PersonalFunctionTable>
        get() = personalFunctionTableDao.selectAll()
    
    /**
     * Returns the same list object it was given, with order and content unchanged.
     */
    private fun setResIcon(functionInfoList: List<PersonalFunctionTable>): List<PersonalFunctionTable> {
        run {
            var i = 0
            val length = functionInfoList.size
            while (i < length) {
                val personalFunctionTable = functionInfoList[i]
                i++
            }
        }
        return functionInfoList
    }
    
    /**
     * 功能：通过适配器来获取展示数据
     */
    val functionInfoByAdapter: List<PersonalFunctionTable>
        get() = setResIcon(functionList)
}
