/*
 * Callback that hands an opened Datasource back to the caller.
 */
package com.torrerio.sinfcloud.imobile.api

import com.torrerio.data.Datasource

interface  OpenDataSourceResult {
    /**
     * 获取打开数据源的结果
     * @param dataSource  打开的数据源
     */
    fun getDataSource(dataSource: Datasource)
}
