/*
 * Reads the logged-in user's stored JSON through UserInfoTableDao, takes its Staff_DivisionCode,
 * and turns it into either a provincial flag or an AdministrativeDivisionsTable row looked up by
 * code. That row then feeds getDivisionsLikeCode, whose shortened adcode becomes a SQL LIKE clause
 * in getDivisionsCode or getDivisionsCodeLike, while getDivisionLevel ranks level names on its
 * own. The class holds no mutable state, and each method builds its own DAOs from the passed
 * Context, so the calls need no particular order.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.content.Context

import com.torrerio.configlibrary.constant.EarthDisasterConfigTag
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * @description 权限的区划
 */
class UserDivisionsUtils private constructor() {
    private val DIVISION_CODE = "Staff_DivisionCode"
    private val DIVISION_SEPARATE = ","
    companion object {
        /**
         * Shared single instance, built by UserDivisionsHolder through the private constructor.
         */
        // Its users reach the one instance both as instance and as getInstance(): both are public.
        @JvmField val instance: UserDivisionsUtils = UserDivisionsHolder.holder

        fun getInstance(): UserDivisionsUtils{
            return instance
        }
    }

    fun getAdministrativeDivisionsTableDao(mContext: Context): AdministrativeDivisionsTableDao{
        // The return reads the lazy value at once, so every call builds a new DAO for the given
        // Context.
        val administrativeDivisionsTableDao by lazy {
            AdministrativeDivisionsTableDao(mContext)
        }
        return administrativeDivisionsTableDao
    }

    /**
     * 获取当前登录用户的权限区划是否为省级
     */
    fun getUserIsProvincial(mContext: Context): Boolean{
        //通过用户信息获取用户的
        val userInfoTableDao by lazy {
            UserInfoTableDao(mContext)
        }
        var isProvincial = false
        if(ObjectUtils.isNotEmpty(userInfoTableDao.userInfo)){
            val userInfoJson = userInfoTableDao.userInfo.userInfoJson
            LogUtil.e("查询到的用户信息" + userInfoJson)
            if(StringUtils.isNotEmpty(userInfoJson)){
                val jsonObject = com.alibaba.fastjson.JSON.parseObject(userInfoJson)
                if (ObjectUtils.isNotEmpty(jsonObject)){
                    if(jsonObject.containsKey(DIVISION_CODE)){
                        val divisionCode = jsonObject.getString(DIVISION_CODE)
                        // This is a substring test, so a comma-separated code list counts as
                        // provincial if any part contains "510000". A missing user row, empty JSON
                        // or absent key leaves the result false.
                        isProvincial = divisionCode.contains(EarthDisasterConfigTag.SI_CHUAN_CODE)
                    }
                }
            }
        }
        return isProvincial
    }

    /**
     * 通过用户信息 获取用户当前的权限区划
     */
    fun getUserDivisions(mContext: Context): AdministrativeDivisionsTable?{
        val administrativeDivisionsTable: AdministrativeDivisionsTable?
        val userInfoTableDao by lazy {
            UserInfoTableDao(mContext)
        }
        val administrativeDivisionsTableDao by lazy {
            AdministrativeDivisionsTableDao(mContext)
        }

        //通过用户信息获取用户的
        val userInfo = userInfoTableDao.userInfo ?: return null
        val userInfoJson = userInfo.userInfoJson
        val jsonObject = com.alibaba.fastjson.JSON.parseObject(userInfoJson) ?: return null
        if(jsonObject.containsKey(DIVISION_CODE)){
            val divisionCode = jsonObject.getString(DIVISION_CODE)
            if(StringUtils.isNotEmpty(divisionCode)){
                 // When there are several comma-separated codes, only the last one is looked up,
                 // so "a,b" queries "b". An empty or absent code gives null without touching the
                 // table.
                 if(divisionCode.contains(DIVISION_SEPARATE)){
                     val splitCode  = divisionCode.split(DIVISION_SEPARATE)
                     administrativeDivisionsTable = if(CollectionUtils.isNotEmpty(splitCode))
                         administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(CollectionUtils.getLast(splitCode))
                     else null
                 } else {
                     administrativeDivisionsTable = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(divisionCode)
                 }
            } else {
                administrativeDivisionsTable = null
            }

        } else {
            administrativeDivisionsTable = null
        }
        return administrativeDivisionsTable
    }

    /**
     * 获取当前区划的级别
     */
    fun getDivisionLevel(level: String): Int{
        // Ranks level names from 1 for province to 4 for town. Any other text, including an empty
        // string, gives 0.
        return when(level){
            "province" -> 1
            "city" -> 2
            "district" -> 3
            "town" -> 4
            else -> 0
        }
    }

    /**
     * 获取行政区划的编码
     */
    fun getDivisionsCode(userDivisions: AdministrativeDivisionsTable): String?{
        val mCode = getDivisionsLikeCode(userDivisions)
        // Wraps the prefix in a LIKE clause on the adcode column, so prefix P gives adcode like
        // 'P%'. A level outside the four known ones gives null instead of a clause.
        return if(StringUtils.isNotEmpty(mCode)) "adcode like '$mCode%'" else null

    }

    /**
     * 获取行政区划的编码
     */
    fun getDivisionsCodeLike(userDivisions: AdministrativeDivisionsTable, attribute: String): String?{
        // Builds the same clause as getDivisionsCode, but on the caller's column name, which is
        // inserted exactly as given.
        val mCode = getDivisionsLikeCode(userDivisions)
        return if(StringUtils.isNotEmpty(mCode)) "$attribute like '$mCode%'" else null
    }

    fun getDivisionsLikeCode(userDivisions: AdministrativeDivisionsTable): String?{
        val code = userDivisions.adcode
        val level = userDivisions.level
        // The number passed to StringUtils.substring grows with the level (2, 4, 6), so lower
        // levels keep more of adcode and their LIKE clause matches fewer rows. A town uses its
        // full code.
        return when(level){
            "province" -> StringUtils.substring(code, 2)
            "city" -> StringUtils.substring(code, 4)
            "district" -> StringUtils.substring(code, 6)
            "town" -> code
            else -> null
        }
    }

    /**
     * 创建静态内部类，里面有一个静态常量为 当前类的一个实例
     */
    private object UserDivisionsHolder{
        /**
         * Built once, when this object is first accessed; the private constructor keeps this the
         * only instance.
         */
        val holder = UserDivisionsUtils()
    }
}
