/*
 * Reads the locally stored user record through UserInfoTableDao and parses its userRole JSON into
 * a list of role codes. From that list it produces a navigation route, the raw code list, or a
 * single role code. getUserRole both picks the route and shows a toast for every rejected case,
 * returning null so the caller can stop. getUserRoleCode and getUserType only read, while
 * userRoleAbnormal removes the two stored preference keys and all user rows. All callers reach
 * these methods through the one shared instance from the holder object.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.content.Context
import android.widget.Toast
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils

/**
 * @description 用户角色工具
 */
class UserRoleUtils private constructor() {

    /**
     * The holder object is initialized on the first read of instance, so every caller shares one
     * UserRoleUtils and the constructor stays private.
     */
    companion object {
        // Its users reach the one instance both as instance and as getInstance(): both are public.
        @JvmField val instance: UserRoleUtils = UserRoleHolder.holder

        fun getInstance(): UserRoleUtils = instance
    }

    private object UserRoleHolder {
        val holder = UserRoleUtils()
    }

    /**
     * 吐司是否单例显示
     */
    private var isSingle = false

    /**
     * 基层领导角色与管理员角色都关联
     */
    private val isBasicManagement =
        "您的账号同时满足基层领导角色与省级领导角色，请联系管理员为您指定其中一种角色再登录"


    /**
     * 群测群防账号登录领导版APP
     */
    private val isLeadManagement = "您的登陆账号为群防群测版账号，当前APP版本为领导版，请下载对应的群防群测版再登录"


    /**
     * 当前登录账号角色异常
     */
    private val isRoleError = "当前登录账号角色异常，请联系管理员，为您分配角色后再登录"


    /**
     * @description 获取用户角色
     */
    fun getUserRole(mContext: Context): String? {
        // Delegated by lazy, so the DAO is built only when countUserInfo is first read on the next
        // line; each call builds its own DAO.
        val userInfoTableDao: UserInfoTableDao by lazy { UserInfoTableDao(mContext) }
        // This starting value is returned only after a branch below assigns a route, because every
        // other path returns null.
        var role = "/normalModule/normal"
        if (userInfoTableDao.countUserInfo) {
            //获取本地用户角色
            val userInfo = userInfoTableDao.userInfo
            val userRole = userInfo.userRole
            if (StringUtils.isNotEmpty(userRole)) {
                val userRoleList = FastJsonUtils.jsonToList(userRole) as List<String>
                // Each filter below keeps only entries equal to one code, so a non-empty result
                // means that code appears at least once.
                if (CollectionUtils.isNotEmpty(userRoleList)) {
                    //管理员 - 1030
                    val basicManagement = userRoleList.filter { it == "1030" }
                    //领导1010
                    val isLead = userRoleList.filter { it == "1010" }
                    //群防群测  1020
                    val groupDefense = userRoleList.filter { it == "1020" }
                    //技术员 1060
                    val isTechnical = userRoleList.filter { it == "1060" }
                    //村级隐患排查识别员 1070
                    val villageRankSecurity = userRoleList.filter { it == "1070" }
                    // Holding 1030 and 1010 together is rejected before any single-role branch, so
                    // ["1030","1010"] never reaches the 1030 route below.
                    if (CollectionUtils.isNotEmpty(basicManagement) && CollectionUtils.isNotEmpty(
                            isLead
                        )
                    ) {
                        // isSingle is false and never changed in this class, so every toast here
                        // receives false.
                        ToastTintUtils.info(
                            isSingle,
                            isBasicManagement,
                            Toast.LENGTH_LONG
                        )
                        return null
                    }
                    // The first code present decides, in the order 1030, 1010, 1020, then 1060 or
                    // 1070. Example: ["1010","1020"] gives "/mainModule/main" because 1010 is
                    // checked before 1020.
                    if (CollectionUtils.isNotEmpty(basicManagement)) {
                        role = "/normalModule/normal"
                    } else if (CollectionUtils.isNotEmpty(isLead)) {
                        role = "/mainModule/main"
                    } else if (CollectionUtils.isNotEmpty(groupDefense)) {
                        // Reached only when 1020 is present and neither 1030 nor 1010 is, so the
                        // login ends with this toast and null.
                        ToastTintUtils.error(
                            isSingle,
                            isLeadManagement,
                            Toast.LENGTH_LONG
                        )
                        return null
                    } else if (CollectionUtils.isNotEmpty(isTechnical) || CollectionUtils.isNotEmpty(
                            villageRankSecurity
                        )
                    ) {
                        role = "/normalModule/normal"
                    } else {
                        // A list with no recognized code, such as ["9999"], ends here.
                        ToastTintUtils.error(
                            isSingle,
                            isRoleError,
                            Toast.LENGTH_LONG
                        )
                        return null
                    }
                } else {
                    // An empty parsed list gets the same role error as a missing record.
                    ToastTintUtils.error(
                        isSingle,
                        isRoleError,
                        Toast.LENGTH_LONG
                    )
                    return null
                }
            } else {
                // An empty userRole string also gets the role error.
                ToastTintUtils.error(
                    isSingle,
                    isRoleError,
                    Toast.LENGTH_LONG
                )
                return null
            }
        } else {
            // When countUserInfo is false, no role is read and the same error is shown.
            ToastTintUtils.error(
                isSingle,
                isRoleError,
                Toast.LENGTH_LONG
            )
            return null
        }
        // Reached only through the 1030, 1010, 1060 or 1070 branches.
        return role
    }


    /**
     * @description 获取本地角色  原始角色code
     */
    fun getUserRoleCode(
        mContext: Context
    ): List<String>? {
        val userInfoTableDao: UserInfoTableDao by lazy { UserInfoTableDao(mContext) }
        // Stays null when countUserInfo is false or userRole is empty, so callers see null in both
        // cases as well as for an empty list.
        var userList: List<String>? = null
        if (userInfoTableDao.countUserInfo) {
            //获取本地用户角色
            val userInfo = userInfoTableDao.userInfo
            val userRole = userInfo.userRole
            if (StringUtils.isNotEmpty(userRole)) {
                // No toast is shown here, and the codes are returned in stored order with
                // duplicates kept.
                userList = FastJsonUtils.jsonToList(userRole) as List<String>
                if (!CollectionUtils.isNotEmpty(userList)) {
                    return null
                }
            }
        }
        return userList
    }

    /**
     * @description 技术员 1060 与管理员 1030 都有则返回 1030
     * 两个都有省级 或基层则返回省级1030   ；基层、省级、三乡(村级隐患排查识别员1070) 三种都有则优先返回三乡植入(村级隐患排查识别员1070) ，其他的除外
     */
    fun getUserType(mContext: Context): String? {
        val userInfoTableDao: UserInfoTableDao by lazy { UserInfoTableDao(mContext) }
        //获取本地用户角色
        val userRole = userInfoTableDao.userInfo?.userRole
        // "0" is returned when userRole is empty, when the list is empty, or when no rule below
        // matches.
        var reCode: String? = "0"
        if (StringUtils.isNotEmpty(userRole)) {
            val userRoleList = FastJsonUtils.jsonToList(userRole) as List<String>
            if (CollectionUtils.isNotEmpty(userRoleList)) {
                // A one-element list maps straight to its code, and any single code other than
                // 1030, 1060 or 1070 leaves "0".
                if (CollectionUtils.isLength(userRoleList, 1)) {
                    //管理员 - 1030 basicManagement 基层
                    val basicManagement = userRoleList.filter { it == "1030" }
                    //技术员 1060
                    val isTechnical = userRoleList.filter { it == "1060" }
                    //村级隐患排查识别员 1070
                    val basicHazard = userRoleList.filter { it == "1070" }
                    if (CollectionUtils.isNotEmpty(basicManagement)) {
                        reCode = "1030"
                    } else if (CollectionUtils.isNotEmpty(isTechnical)) {
                        reCode = "1060"
                    } else if (CollectionUtils.isNotEmpty(basicHazard)) {
                        reCode = "1070"
                    }
                } else {
                    //组合
                    val basicManageAndTechnical = userRoleList.filter {
                        // Each filter keeps the entries belonging to one pair or triple of codes.
                        // A rule matches when the filtered size equals the expected count.
                        // Example: ["1030","1060"] filters to size 2 and gives "1030".
                        it == "1030" || it == "1060"
                    }
                    val technicalAndBaseHazard = userRoleList.filter {
                        // For ["1060","1070"], the rule above sees only ["1060"] (size 1), and
                        // this filter has size 2, so the result is "1070".
                        it == "1060" || it == "1070"
                    }
                    val basicManagerAndGroupDefense = userRoleList.filter {
                        it == "1030" || it == "1020"
                    }
                    val twoLevelsAndHazard = userRoleList.filter {
                        // This rule needs exactly three entries from 1030, 1020 and 1070. It is
                        // checked last, so a list matching an earlier rule never reaches it.
                        it == "1030" || it == "1020" || it == "1070"
                    }
                    // Rules are tried in order and the first match wins. Duplicates count toward
                    // the size, so ["1030","1030"] also gives "1030".
                    reCode = if (CollectionUtils.isNotEmpty(basicManageAndTechnical) && CollectionUtils.isLength(
                            basicManageAndTechnical,
                            2
                        )
                    ) {
                        "1030"
                    } else if (CollectionUtils.isNotEmpty(
                            technicalAndBaseHazard
                        ) && CollectionUtils.isLength(technicalAndBaseHazard, 2)
                    ) {
                        "1070"
                    } else if (CollectionUtils.isNotEmpty(basicManagerAndGroupDefense) && CollectionUtils.isLength(
                            basicManagerAndGroupDefense,
                            2
                        ) && !CollectionUtils.isLength(twoLevelsAndHazard, 3)
                    ) {
                        "1030"
                    } else if (CollectionUtils.isNotEmpty(twoLevelsAndHazard) && CollectionUtils.isLength(
                            twoLevelsAndHazard,
                            3
                        )
                    ) {
                        "1070"
                    } else {
                        "0"
                    }
                }
            }
        }
        // The result is "0", "1030", "1060" or "1070", never null.
        return reCode
    }


    /**
     * @description 角色异常
     */
    fun userRoleAbnormal(mContext: Context) {
        // The DAO is built only when deleteAll runs, which is after both preference keys are
        // removed.
        val userInfoTableDao: UserInfoTableDao by lazy { UserInfoTableDao(mContext) }
        // The token entry and the role entry are removed first, then all user rows are deleted, so
        // getUserRole afterwards takes its error path.
        SharedUtils.remove("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
        SharedUtils.remove("Com_SuperMap_User_Role")
        userInfoTableDao.deleteAll()
    }

}
