/*
 * Builds the JSON body of a paged request for the current user's sign-in records. getQueryInfo
 * fills in the page, the page size, the returned columns and newest-first ordering on a new
 * QueryInfoRequest. It then chooses one of four private builders, based on whether a cycle other
 * than the "all" option is given and whether the topic id differs from "-1". Each builder creates
 * a Special of "and"-joined Query filters, always starting with StaffId = userId, attaches it to
 * the request and serializes the request with GsonUtils. The only state kept between calls is
 * userId and pageSize, both fixed at construction.
 */
package com.torrerio.signinmodule.service

import android.content.Context

import com.torrerio.databaselibrary.table.PatrolHistoryCycleTable
import com.torrerio.signinmodule.R
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.entity.request.Query
import com.torrerio.sinfcloud.baselibrary.entity.request.QueryInfoRequest
import com.torrerio.sinfcloud.baselibrary.entity.request.Special

import dev.utils.common.ObjectUtils

/**
 * 签到查询条件拼接Service
 */
class SignInQueryInfoService(private val mContext: Context, private val userId: String, private val pageSize: Int) :
    AppService(mContext) {
    /**
     * 根据周期的开始结束时间以及专题，获取签到列表信息Json
     *
     * @param pageNo
     * @param cycleInfo 当前周期信息
     * @return
     */
    fun getQueryInfo(pageNo: Int, cycleInfo: PatrolHistoryCycleTable?, specialTopicId: String): String {
        // Reflective newInstance needs a no-argument constructor; each call gets its own request,
        // so filters from an earlier call never carry over.
        val queryInfo: QueryInfoRequest = QueryInfoRequest::class.java.newInstance()
        queryInfo.page = pageNo
        // Only the page number changes per call, so every page of one listing has the same size.
        queryInfo.size = pageSize
        // 仅查询sql语法中的SELECT语句选择表中的几个字段而已，服务器根据该字段的设置值作为表中的字段列表返回相关数据
        queryInfo.field =
            (("UserSignInId,StaffId,StaffName,SpecialTopicId,SpecialTopicName,SignInTime,"
                    + "SignInLoctionInfo,locationX,locationY,CreatePerson,CreateTime"))
        // 按照指定的字段排序，排序要求。默认为升序asc，，降序desc
        queryInfo.order = "CreateTime desc"
        /**
         * 专题选择、周期选择条件
         * 1、专题和周期都选择了
         * 2、只选取了专题：专题不为全部
         * 3、只选择了周期：周期不为全部
         * 4、周期和专题都不选：周期和专题都为全部
         */
        return if (ObjectUtils.isNotEmpty(cycleInfo)) {
            // A cycle counts as "all" only when its option name equals the localized cycle_all
            // string, so the result depends on the device language matching how the options were
            // named.
            if (cycleInfo?.getOptionName() != getResourcesString(R.string.cycle_all)) { // 周期不是全部
                // "-1" is the sentinel for all topics; any other id, including an empty string,
                // adds a SpecialTopicId filter.
                if (specialTopicId != "-1") { // 专题不为全部
                    // 周期不为全部，并且专题不为全部
                    getQueryInfoByCycleAndSpecial(queryInfo, cycleInfo, specialTopicId)
                } else {
                    // 周期不为全部，并且专题为全部
                    getQueryInfoByCycleAndNotSpecialId(queryInfo, cycleInfo)
                }
            } else { // 周期为全部
                if (specialTopicId != "-1") { // 专题不为全部
                    // 周期为全部，专题不为全部
                    getQueryInfoByNotCycleAndSpecial(queryInfo, specialTopicId)
                } else {
                    // 周期为全部，并且专题为全部
                    getQueryInfoByCycleAllAndSpecialIdAll(queryInfo)
                }
            }
        } else {
            // A null or empty cycle is handled the same way as the "all" cycle, so the result is
            // never limited by time.
            if (specialTopicId != "-1") { // 专题不为全部
                // 周期为全部，专题不为全部
                getQueryInfoByNotCycleAndSpecial(queryInfo, specialTopicId)
            } else {
                // 周期为全部，并且专题为全部
                getQueryInfoByCycleAllAndSpecialIdAll(queryInfo)
            }
        }
    }

    /**
     * 周期为全部和专题为全部条件设置，只是查询本人的户列表信息
     *
     * @param queryInfo
     * @return
     */
    private fun getQueryInfoByCycleAllAndSpecialIdAll(
        queryInfo: QueryInfoRequest
    ): String {
        val special: Special = Special::class.java.newInstance()
        // With "and", a record must satisfy every query in the list, so each extra query only
        // narrows the result.
        special.oper = "and"
        val queryList: MutableList<Query> = ArrayList()

        // 过滤条件--1
        val query: Query = Query::class.java.newInstance()
        query.field = "StaffId" // 个人
        query.calc = "="
        query.value1 = userId
        queryList.add(query)

        special.queries = queryList
        queryInfo.special = special
        // The request carries exactly one filter, so it returns all of the user's sign-ins, one
        // page at a time.
        return GsonUtils.beanToString(queryInfo)
    }

    /**
     * 周期不为全部，专题也不为全部条件设置
     *
     * @param queryInfo
     * @param specialTopicId 专题ID
     * @return
     */
    private fun getQueryInfoByCycleAndSpecial(
        queryInfo: QueryInfoRequest,
        cycleInfo: PatrolHistoryCycleTable?,
        specialTopicId: String
    ): String {
        val special: Special = Special::class.java.newInstance()
        special.oper = "and"
        val queryList: MutableList<Query> = ArrayList()

        // 过滤条件--1
        val query: Query = Query::class.java.newInstance()
        query.field = "StaffId" // 个人
        query.calc = "="
        query.value1 = userId
        queryList.add(query)

        // 过滤条件--2--设置开始时间和结束时间
        val query1: Query = Query::class.java.newInstance()
        query1.field = "CreateTime"
        query1.calc = ">="
        // The !! throws if cycleInfo is null; getQueryInfo only reaches this builder after
        // checking that the cycle is non-empty.
        query1.value1 = cycleInfo!!.startTime
        queryList.add(query1)
        // Both bounds are inclusive, so a record created exactly at startTime or endTime is
        // returned.
        val query2: Query = Query::class.java.newInstance()
        query2.field = "CreateTime"
        query2.calc = "<="
        query2.value1 = cycleInfo.endTime
        queryList.add(query2)

        // 过滤条件--3--设置专题ID
        val query3: Query = Query::class.java.newInstance()
        query3.field = "SpecialTopicId" // 专题
        query3.calc = "="
        query3.value1 = specialTopicId
        queryList.add(query3)

        // Four queries result here, for example StaffId = user, CreateTime >= start, CreateTime <=
        // end and SpecialTopicId = id, all required to match.
        special.queries = queryList
        queryInfo.special = special
        return GsonUtils.beanToString(queryInfo)
    }

    /**
     * 周期不为全部，专题为全部条件设置
     *
     * @param queryInfo
     * @param cycleInfo
     * @return
     */
    private fun getQueryInfoByCycleAndNotSpecialId(
        queryInfo: QueryInfoRequest,
        cycleInfo: PatrolHistoryCycleTable?
    ): String {
        val special: Special = Special::class.java.newInstance()
        special.oper = "and"
        val queryList: MutableList<Query> = ArrayList()

        // 过滤条件--1
        val query: Query = Query::class.java.newInstance()
        query.field = "StaffId" // 个人
        query.calc = "="
        query.value1 = userId
        queryList.add(query)

        // 过滤条件--2--设置开始时间和结束时间
        val query1: Query = Query::class.java.newInstance()
        query1.field = "CreateTime"
        query1.calc = ">="
        // The same non-null precondition applies as in the cycle-and-topic builder; the time
        // bounds here are also inclusive.
        query1.value1 = cycleInfo!!.startTime
        queryList.add(query1)
        val query2: Query = Query::class.java.newInstance()
        query2.field = "CreateTime"
        query2.calc = "<="
        query2.value1 = cycleInfo.endTime
        queryList.add(query2)

        special.queries = queryList
        queryInfo.special = special
        return GsonUtils.beanToString(queryInfo)
    }

    /**
     * 周期为全部，专题不为全部条件设置
     *
     * @param queryInfo
     * @param specialTopicId 专题ID
     * @return
     */
    private fun getQueryInfoByNotCycleAndSpecial(
        queryInfo: QueryInfoRequest,
        specialTopicId: String
    ): String {
        val special: Special = Special::class.java.newInstance()
        special.oper = "and"
        val queryList: MutableList<Query> = ArrayList()

        // 过滤条件--1
        val query: Query = Query::class.java.newInstance()
        query.field = "StaffId" // 个人
        query.calc = "="
        query.value1 = userId
        queryList.add(query)

        // 过滤条件--2--设置专题ID
        val query3: Query = Query::class.java.newInstance()
        query3.field = "SpecialTopicId" // 专题
        query3.calc = "="
        query3.value1 = specialTopicId
        queryList.add(query3)

        // Two filters result, user and topic, with no time limit.
        special.queries = queryList
        queryInfo.special = special
        return GsonUtils.beanToString(queryInfo)
    }

}
