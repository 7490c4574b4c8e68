/*
 * Reads the asset AttfilterQuerySql.json and, for one table name, returns a pair of that table's
 * SQL filter expression and its supplementary value. getHiddenAttFilterSqlByDate parses the asset
 * once and passes the same JSONObject to getFilterSql, which scans the sqlFilter array for
 * attFilter, and to getFilterValue, which scans sqlReplenish for value. Either half of the pair is
 * null when its array is missing, empty or has no matching tableName. The whole result is null
 * when the table name or the asset text is empty.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import dev.utils.app.ResourceUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable

/**
 * 获取 需隐藏要素的属性过滤sql
 */
object GetHiddenAttFilterSqlUtils {

    fun getHiddenAttFilterSqlByDate(tableName: String?): Pair<String?, String?>? {
        if (StringUtils.isNotEmpty(tableName)) {
            val attFilterQuerySql = ResourceUtils.readStringFromAssets("AttfilterQuerySql.json")
            if (StringUtils.isNotEmpty(attFilterQuerySql)) {
                val jsonObject: JSONObject = JSON.parseObject(attFilterQuerySql)
                // The non-null assertion holds because the emptiness check above has already
                // rejected null.
                val filterSql = getFilterSql(jsonObject, tableName!!)
                val filterValue = getFilterValue(jsonObject, tableName)
                return Pair(filterSql, filterValue)
            }
        }
        return null
    }

    /**
     * 获取 sql表达式
     */
    private fun getFilterSql(
            jsonObject: JSONObject,
            tableName: String
    ): String? {
        if (jsonObject.containsKey("sqlFilter")) {
            val jsonArray: JSONArray? = jsonObject.getJSONArray("sqlFilter")
            if (jsonArray != null && jsonArray.size > 0) {
                var attFilter: String? = null
                // Observable.range with no scheduler emits synchronously on the calling thread, so
                // attFilter is assigned before the return below. Every entry is visited, so when
                // several entries share the tableName, the last one wins.
                Observable.range(0, jsonArray.size).subscribe { integer ->
                    val jsonItemObject = jsonArray.getJSONObject(integer)
                    if (jsonItemObject.containsKey("tableName")) {
                        val configTableName = jsonItemObject.getString("tableName")
                        // Entries without a tableName key are skipped, and the comparison is
                        // exact.
                        if (tableName == configTableName) {
                            attFilter = jsonItemObject.getString("attFilter")
                        }
                    }
                }
                return attFilter
            }
        }
        return null
    }

    /**
     * 获取 sql补充值
     */
    private fun getFilterValue(jsonObject: JSONObject, tableName: String): String? {
        if (jsonObject.containsKey("sqlReplenish")) {
            val sqlReplenishArray: JSONArray? = jsonObject.getJSONArray("sqlReplenish")
            if (sqlReplenishArray != null && sqlReplenishArray.size > 0) {
                var attFilterValue: String? = null
                // Runs synchronously, like the scan in getFilterSql, and here too the last
                // matching entry's value wins.
                Observable.range(0, sqlReplenishArray.size).subscribe { integer ->
                    val jsonItemObject = sqlReplenishArray.getJSONObject(integer)
                    if (jsonItemObject.containsKey("tableName")) {
                        val configTableName = jsonItemObject.getString("tableName")
                        if (tableName == configTableName) {
                            attFilterValue = jsonItemObject.getString("value")
                        }
                    }
                }
                return attFilterValue
            }
        }
        return null
    }
}
