/*
 * Builds the home-screen menu for the user stored in the local database and returns it with the
 * user's role codes. getMenuInfoData counts the stored users on the calling thread, then runs the
 * role matching on an IO thread. It maps the role-code JSON to one function-module name and uses
 * getGrassrootsMenuData to load that module's child rows as MenuInfoData items. The role-code JSON
 * string and the menu list go back through GetMenuInfoResult on the UI thread. Both DAOs default
 * to instances built from the same context, so tests or callers can pass their own.
 */
package com.torrerio.sinfcloud.basecomponent.service.menu

import android.content.Context

import com.alibaba.fastjson.JSONArray
import com.torrerio.databaselibrary.dao.FunctionalModuleTableDao
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.sinfcloud.basecomponent.entity.obj.MenuInfoData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * @ClassName: MenuInfoDataService
 * @Description: 获取首页菜单信息
 */
class MenuInfoDataService(
    private val mContext: Context,
    private val functionalModuleTableDao: FunctionalModuleTableDao = FunctionalModuleTableDao(mContext),
    private val userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext)
) :
    AppService(mContext) {

    /**
     * 获取菜单子项对应功能模块信息
     */
    fun getMenuInfoData(getMenuInfoResult: GetMenuInfoResult) {
        //数据库中是否存在用户信息
        var countUserInfo = userInfoTableDao.countUserInfo
        // The user count taken above is the task's input, so doInIOThread gets it as isUser; the
        // database reads and role matching run off the UI thread.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<Boolean, Pair<String, List<MenuInfoData>>>(
            countUserInfo
        ) {
            override fun doInIOThread(isUser: Boolean): Pair<String, List<MenuInfoData>> {
                // Both results start empty, so every path that matches no role still returns a
                // pair, with "[]" and an empty list.
                var menuInfoDataList: MutableList<MenuInfoData> = ArrayList()
                var userRoleCodeArray = JSONArray()
                if (isUser) {
                    //此时从数据库表中取出JSONString对象
                    var userRole = userInfoTableDao.userInfo.userRole
                    // Role codes are stored as a JSON array string; an empty string skips parsing
                    // and only shows an error toast.
                    if (StringUtils.isNotEmpty(userRole)) {
                        //将JSONString解析为List
                        var jsonToList = FastJsonUtils.jsonToList(userRole) as List<String>
                        if (CollectionUtils.isNotEmpty(jsonToList)) {
                            // A list whose length is not exactly 1 is treated as a multi-role user
                            // and matched against known role-code combinations.
                            if (!CollectionUtils.isLength(jsonToList, 1)) {
                                //判断基层管理人员和技术支撑双重角色
                                var basicManageAndTechnical = jsonToList.filter { it == "1030" || it == "1060" }
                                //判断技术支撑和规划技术双重角色
                                var technicalAndBaseHazard = jsonToList.filter { it == "1060" || it == "1070" }
                                //判断基层管理和群测群防双重角色
                                var basicManagerAndGroupDefense = jsonToList.filter { it == "1030" || it == "1020" }
                                //判读基层管理,群测群防和规划技术人员三重角色
                                var twoLevelsAndHazard = jsonToList.filter { it == "1030" || it == "1020" || it == "1070" }

                                // Branches are tried in order and the first one whose filter keeps
                                // exactly the expected count wins. For example,
                                // ["1030","1060","1020"] keeps ["1030","1060"] here, length 2, so
                                // it takes this branch even though a third role is present.
                                if (CollectionUtils.isNotEmpty(basicManageAndTechnical) && CollectionUtils.isLength(
                                        basicManageAndTechnical,
                                        2
                                    )
                                ) {
                                    //基层管理人员和技术支撑双重角色，由基层管理人员展示
                                    userRoleCodeArray.add("1030")
                                    userRoleCodeArray.add("1060")
                                    // Every multi-role combination loads the same module name, so
                                    // only the returned role codes tell the combinations apart.
                                    menuInfoDataList.addAll(getGrassrootsMenuData("省市县基层管理人员"))
                                } else if (CollectionUtils.isNotEmpty(technicalAndBaseHazard) && CollectionUtils.isLength(
                                        technicalAndBaseHazard,
                                        2
                                    )
                                ) {
                                    //规划技术人员和技术支撑，此时由基层管理人员菜单展示
                                    userRoleCodeArray.add("1070")
                                    userRoleCodeArray.add("1060")
                                    menuInfoDataList.addAll(getGrassrootsMenuData("省市县基层管理人员"))
                                } else if (CollectionUtils.isNotEmpty(basicManagerAndGroupDefense) && CollectionUtils.isLength(
                                        basicManagerAndGroupDefense,
                                        2
                                    ) && !CollectionUtils.isLength(twoLevelsAndHazard, 3)
                                ) {
                                    //基层管理人员和群测群防人员，此时由基层管理人员展示
                                    userRoleCodeArray.add("1030")
                                    userRoleCodeArray.add("1020")
                                    menuInfoDataList.addAll(getGrassrootsMenuData("省市县基层管理人员"))
                                } else if (CollectionUtils.isNotEmpty(twoLevelsAndHazard) && CollectionUtils.isLength(
                                        twoLevelsAndHazard,
                                        3
                                    )
                                ) {
                                    // Codes are added in a fixed order, not in the order they
                                    // appear in the stored list. For example, input
                                    // ["1070","1020","1030"] would be sent as
                                    // ["1030","1020","1070"].
                                    userRoleCodeArray.add("1030")
                                    userRoleCodeArray.add("1020")
                                    userRoleCodeArray.add("1070")
                                    menuInfoDataList.addAll(getGrassrootsMenuData("省市县基层管理人员"))
                                } else {
                                    // An unmatched combination leaves both results empty and puts
                                    // the raw stored role string in the toast.
                                    ToastTintUtils.error("""角色组合未知，请联系管理员$userRole""")
                                }
                            } else {
                                //角色为单一角色，集合内角色唯一
                                var basicManage = jsonToList.filter { it == "1030" }
                                // With exactly one code, each filter keeps at most one element, so
                                // the checks below act as a priority order over the single code.
                                var leaderShip = jsonToList.filter { it == "1010" }
                                var technical = jsonToList.filter { it == "1060" }
                                var baseHazard = jsonToList.filter { it == "1070" }
                                if (CollectionUtils.isNotEmpty(basicManage)) {
                                    //基层管理人员
                                    userRoleCodeArray.add("1030")
                                    menuInfoDataList.addAll(getGrassrootsMenuData("省市县基层管理人员"))
                                } else if (CollectionUtils.isNotEmpty(leaderShip)) {
                                    //领导人员
                                    userRoleCodeArray.add("1010")
                                    menuInfoDataList.addAll(getGrassrootsMenuData("省级领导人员"))
                                } else if (CollectionUtils.isNotEmpty(technical)) {
                                    //技术支撑人员
                                    userRoleCodeArray.add("1060")
                                    menuInfoDataList.addAll(getGrassrootsMenuData("管理版技术支撑人员（带地图）"))
                                } else if (CollectionUtils.isNotEmpty(baseHazard)) {
                                    //基层管理人员
                                    userRoleCodeArray.add("1070")
                                    // Role 1070 on its own loads the same module name as 1030 but
                                    // reports its own code.
                                    menuInfoDataList.addAll(getGrassrootsMenuData("省市县基层管理人员"))
                                } else {
                                    ToastTintUtils.error("""角色组合未知，请联系管理员$userRole""")
                                }
                            }
                        }
                    } else ToastTintUtils.error("用户角色异常，请联系管理员")
                }

                // The role codes are serialized with fastjson, so the caller gets a JSON array
                // string such as ["1030","1020"].
                return Pair(userRoleCodeArray.toJSONString(), menuInfoDataList)
            }

            // The callback always runs on the UI thread, including when both parts of the pair are
            // empty.
            override fun doInUIThread(data: Pair<String, List<MenuInfoData>>) {
                getMenuInfoResult.getMenuInfoResult(data)
            }
        })
    }

    /**
     * 获取基层管理信息列表
     *
     * @param moduleRoleName 模块名称
     * @return 菜单信息列表
     */
    private fun getGrassrootsMenuData(moduleRoleName: String): MutableList<MenuInfoData> {
        var menuInfoDataList: MutableList<MenuInfoData> = ArrayList()
        // The module is looked up by its display name, and that name must match a stored row
        // exactly. Otherwise the method returns an empty list.
        var functionModule = functionalModuleTableDao.getFunctionalModuleTableByName(moduleRoleName)
        if (ObjectUtils.isNotEmpty(functionModule)) {
            var functionalModuleTableList =
                functionalModuleTableDao.getFunctionalModuleTableList(functionModule.id)
            if (CollectionUtils.isNotEmpty(functionalModuleTableList)) {
                functionalModuleTableList.forEach {
                    // A new MenuInfoData is created by reflection, which needs a public
                    // no-argument constructor. Each child row gets its own instance, so the list
                    // never shares objects.
                    var menuInfoData: MenuInfoData = MenuInfoData::class.java.newInstance()
                    menuInfoData.menuIndex = it.index
                    menuInfoData.menuName = it.name
                    menuInfoData.url = it.url
                    menuInfoDataList.add(menuInfoData)
                }
            }
        }
        // The returned list is a new mutable list, so the caller's addAll copies the items into
        // its own list.
        return menuInfoDataList
    }

}
