/*
 * Opens local UDB files as datasources in a workspace, and later finds or closes them. Every
 * lookup uses the file name without its extension as the datasource alias, so all methods assume
 * the alias equals that name. importUdb avoids a second open by checking that alias first.
 */
package com.torrerio.sinfcloud.imobile.local

import com.torrerio.data.Datasource
import com.torrerio.data.DatasourceConnectionInfo
import com.torrerio.data.EngineType
import com.torrerio.data.Workspace
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils

/**
 * 类描述：将本地的数据导入到数据源中
 *
 */
object ImportUdbToWorkspace {

    /**
     * 通过当前的udb文件打开对应的数据源
     */
    fun importUdb(udbFilePath: String?, workspace: Workspace): Boolean {
        var bool = false;
        // When no file exists at the path, the result stays false.
        if (FileUtils.isFileExists(udbFilePath)) {
            //获取当前的文件名称，通过文件名称在数据源里面进行查找数据
            val fileName = FileUtils.getFileNameNoExtension(udbFilePath)
            val datasources = workspace.datasources
            //根据当前文件名称查找是否存在相同的文件
            val datasource = datasources[fileName]
            if (datasource != null) {
                LogUtil.i("-------存在相同名称的数据源-------")
                bool = true
            } else {
                //不存在当前udb数据文件的名称在数据源中，此时执行导入udb文件到数据源中
                LogUtil.i("------不存在当前数据源------")
                val openDatasourceByUdb = openDatasourceByUdb(udbFilePath, workspace)
                // Success means that the open call returned a datasource.
                bool = ObjectUtils.isNotEmpty(openDatasourceByUdb)
            }
        }
        return bool
    }

    /**
     * 通过本地的udb来打开相关联的数据源
     */
    private fun openDatasourceByUdb(udbFilePath: String?, workspace: Workspace): Datasource? {
        val datasourceConnectionInfo = DatasourceConnectionInfo()
        datasourceConnectionInfo.engineType = EngineType.UDB
        // The UDB engine reads a local file, so the server field carries the file path.
        datasourceConnectionInfo.server = udbFilePath
        val datasource = workspace.datasources.open(datasourceConnectionInfo)
        return if (datasource != null) {
            LogUtil.i("------数据源打开成功----")
            datasource
        } else {
            LogUtil.e("----数据源打开失败---")
            null
        }
    }

    /**
     * 通过udb文件名称查找对应的数据源
     */
    fun getUdbByDatasource(udbFilePath: String, workspace: Workspace): Datasource? {
        val fileName = FileUtils.getFileNameNoExtension(udbFilePath)
        val datasources = workspace.datasources;
        //根据当前文件名称查找是否存在相同的文件
        return datasources[fileName]
    }

    /**
     * 关闭udb文件对应的数据源
     */
    fun deleteUdbByDatasource(udbFilePath: String, workspace: Workspace): Boolean {
        val fileName = FileUtils.getFileNameNoExtension(udbFilePath)
        val datasources = workspace.datasources
        // This closes the datasource in the workspace and leaves the UDB file on disk; the result
        // tells whether closing succeeded.
        return datasources.close(fileName)
    }
}
