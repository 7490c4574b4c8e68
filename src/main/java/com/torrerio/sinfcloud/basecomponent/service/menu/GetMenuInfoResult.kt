package com.torrerio.sinfcloud.basecomponent.service.menu

import com.torrerio.sinfcloud.basecomponent.entity.obj.MenuInfoData

import kotlin.Pair

/**
 * @ClassName: GetMenuInfoResult
 * @Description: 获取菜单结果返回
 */
interface GetMenuInfoResult {
    /**
     * 获取子菜单节点信息
     * pair - 用户角色码JSON字符串与菜单信息列表
     */
    // Its implementers take a nullable pair of a nullable role string and list.
    fun getMenuInfoResult(pair: Pair<String?, List<MenuInfoData>?>?)
}
