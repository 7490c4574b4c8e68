/*
 * Turns a system-tree JSON response into staff details plus a module list, then stores that module
 * tree flat in the local functional-module table. parsingSystemTree chooses which children array
 * to use. initModuleToDb runs on an IO thread and clears the old rows first. It then writes each
 * node through getChildrenData, and getChildrenInfo recurses into the children of each node whose
 * insert succeeded. The outcome is reported on the UI thread through the GetSystemTreeStatus
 * callback.
 */
package com.torrerio.sinfcloud.basecomponent.service.module

import android.content.Context

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.databaselibrary.table.FunctionalModuleTable
import com.torrerio.sinfcloud.basecomponent.api.GetSystemTreeStatus
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask

import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

class GetSystemTreeModuleService(private val mContext: Context) : AppService(mContext) {

    private val systemTreeDataBaseService: SystemTreeDataBaseService = SystemTreeDataBaseService(mContext)

    /**
     * 解析拿到的SystemTree，返回用户信息和modules
     *
     * @param dataJsonObject
     * @return Pair
     */
    fun parsingSystemTree(dataJsonObject: JSONObject?): Pair<JSONObject?, JSONArray?>? {
        // Returns null only for an empty input. Otherwise it always returns a Pair, and either
        // side can be null: staff is null when there is no "staff" key, and modules are null when
        // no usable children array is found.
        if (ObjectUtils.isNotEmpty(dataJsonObject)) {
            var childrenModuleArray: JSONArray? = null
            if (dataJsonObject!!.containsKey("modules")) {
                var modulesArray: JSONArray? = dataJsonObject.getJSONArray("modules")
                if (null != modulesArray && modulesArray.size > 0) {
                    //如果只有一个节点，那么名字不固定，取出第一个对象的 children
                    if (modulesArray.size == 1) {
                        // With a single top-level module its Name is not checked; its children are
                        // used directly.
                        childrenModuleArray = modulesArray.getJSONObject(0).getJSONArray("children")
                    } else {
                        // Observable.range with no scheduler runs this loop on the calling thread.
                        // Each entry whose Name equals APPLICATION_NAME overwrites the previous
                        // pick, so the last match wins.
                        Observable.range(0, modulesArray.size).subscribe {
                            val itemJsonObject = modulesArray.getJSONObject(it)
                            if (ObjectUtils.isNotEmpty(itemJsonObject)) {
                                val applicationName = itemJsonObject.getString("Name")
                                if (StringUtils.isNotEmpty(applicationName) && applicationName == APPLICATION_NAME) {
                                    childrenModuleArray = itemJsonObject.getJSONArray("children")
                                }
                            }
                        }
                    }
                } else {
                    childrenModuleArray = null
                }
            }
            // Example: "modules" holds two entries and neither has APPLICATION_NAME as its Name.
            // childrenModuleArray stays null, so the result is Pair(staff or null, null).
            return if (null != childrenModuleArray && childrenModuleArray!!.size > 0) {
                if (dataJsonObject.containsKey("staff")) {
                    val staffJsonObject = dataJsonObject.getJSONObject("staff")
                    Pair(staffJsonObject, childrenModuleArray)
                } else {
                    Pair(null, childrenModuleArray)
                }
            } else {
                if (dataJsonObject.containsKey("staff")) {
                    val staffJsonObject = dataJsonObject.getJSONObject("staff")
                    Pair(staffJsonObject, null)
                } else {
                    Pair(null, null)
                }
            }
        }
        return null
    }

    /**
     * 添加功能模块数据
     *
     * @param childrenModuleArray
     */
    fun initModuleToDb(childrenModuleArray: JSONArray, getSystemTreeStatus: GetSystemTreeStatus) {
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<JSONArray, Boolean>(childrenModuleArray) {
            override fun doInIOThread(childrenModuleArray: JSONArray): Boolean {
                // Old rows are removed before inserting, so nodes from an earlier tree do not mix
                // with the new one.
                if (systemTreeDataBaseService.isExistDataBase()) {
                    systemTreeDataBaseService.deleteAll()
                }
                Observable.range(0, childrenModuleArray.size).subscribe {
                    val itemJsonObject = childrenModuleArray.getJSONObject(it)
                    // Children are walked only when the parent insert returned true, so a failed
                    // insert skips that node's whole subtree.
                    if (getChildrenData(itemJsonObject)) {
                        val childrenArray = itemJsonObject.getJSONArray("children")
                        getChildrenInfo(childrenArray)
                    }
                }
                // The result is true when the table has at least one row afterwards. This does not
                // mean every insert succeeded.
                return systemTreeDataBaseService.isExistDataBase()
            }

            override fun doInUIThread(value: Boolean) {
                getSystemTreeStatus.getSystemTreeStatus(value)
            }
        })

    }

    /**
     * 获取子功能模块（递归）
     *
     * @param childrenArray
     */
    private fun getChildrenInfo(childrenArray: JSONArray?) {
        // Recursion ends at a null or empty children array, so its depth equals the depth of the
        // tree.
        if (null != childrenArray && childrenArray.size > 0) {
            Observable.range(0, childrenArray.size).subscribe {
                val itemJsonObject = childrenArray.getJSONObject(it)
                if (getChildrenData(itemJsonObject)) {
                    val childrenItemArray = itemJsonObject.getJSONArray("children")
                    getChildrenInfo(childrenItemArray)
                }
            }
        }
    }

    /**
     * 将功能模块数据添加进数据库
     *
     * @param itemJsonObject
     */
    private fun getChildrenData(itemJsonObject: JSONObject): Boolean {
        val functionalModuleTable = FunctionalModuleTable()
        functionalModuleTable.name = itemJsonObject.getString("Name")
        functionalModuleTable.id = itemJsonObject.getString("Id")
        functionalModuleTable.level = itemJsonObject.getString("Level")
        // fastjson's getIntValue yields 0 when "Index" is absent. The string fields become null
        // instead.
        functionalModuleTable.index = itemJsonObject.getIntValue("Index")
        functionalModuleTable.parentId = itemJsonObject.getString("ParentId")
        functionalModuleTable.url = itemJsonObject.getString("Url")
        return systemTreeDataBaseService.addFunction(functionalModuleTable)
    }

    /**
     * APPLICATION_NAME is compared exactly against each top-level module's "Name" when there is
     * more than one module.
     */
    companion object {
        /**
         * 地灾app systemtree Name
         */
        const val APPLICATION_NAME = "自然资源地质灾害管理平台(移动端)"

    }
}
