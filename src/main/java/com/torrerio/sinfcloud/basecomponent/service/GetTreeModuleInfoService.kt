/*
 * Keeps a name-to-id map of platform resource tree modules as a JSON string in shared preferences
 * under the MODULE_INFO key. getModuleInfo reads the stored map through getModuleMap, merges in
 * the new entries and writes the whole map back. getModuleId reads one id from the stored map.
 * clearModuleInfo removes the key, so the next merge starts from an empty map.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context
import com.torrerio.sinfcloud.basecomponent.entity.response.GetFunctionListResponse
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.StringUtils

/**
 * 平台资源树模块信息
 */

class GetTreeModuleInfoService(private val mContext: Context): AppService(mContext) {
    /**
     * 获取平台资源模块信息并存储
     */
    fun getModuleInfo(moduleInfoList : List<GetFunctionListResponse.DataBean.ModulesBean.ChildrenBeanX.ChildrenBean>) {
        // An empty list leaves the stored map untouched rather than clearing it.
        if (CollectionUtils.isNotEmpty(moduleInfoList)){
            //平台资源树模块数据
            val moduleInfoMap = getModuleMap().toMutableMap()
            // A later entry overwrites an earlier one with the same name, both within the list and
            // in the stored map; for example, storing {a=1} and then merging [a→2, b→3] saves
            // {a=2, b=3}.
            moduleInfoList.forEach {
                val moduleMap = Pair(it.name,it.id)
                moduleInfoMap[moduleMap.first] = moduleMap.second
            }
            val moduleMapJson = FastJsonUtils.objectToJson(moduleInfoMap)
            SharedUtils.put("MODULE_INFO", moduleMapJson)
        }
    }

    /**
     * 取出模块信息
     */
    private fun getModuleMap(): Map<String, String> {
        val mapInfo = SharedUtils.getString("MODULE_INFO")
        // Falls back to a new empty map when nothing is stored or the parsed map is empty, so
        // getModuleInfo can always add to the result.
        return if (StringUtils.isNotEmpty(mapInfo)) {
            (FastJsonUtils.jsonToMap(mapInfo) as Map<String, String>).let {
                if (!MapUtils.isNotEmpty(it)) HashMap() else it
            }
        } else {
            HashMap()
        }
    }

    /**
     * 清空模块信息
     */
    fun clearModuleInfo(){
        SharedUtils.remove("MODULE_INFO")
    }
    //获取模块id
    fun  getModuleId(moduleName : String) : String? {
        val moduleInfo = SharedUtils.getString("MODULE_INFO")
        return if (StringUtils.isNotEmpty(moduleInfo)) {
            (FastJsonUtils.jsonToMap(moduleInfo) as Map<String, String>).let {
                // Returns null when nothing is stored, when the stored map is empty or when the
                // name has no entry.
                if (MapUtils.isNotEmpty(it)) it[moduleName] else null
            }
        } else {
            null
        }
    }
}
