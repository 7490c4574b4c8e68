/*
 * Builds service entries for the online hidden-danger map and for hidden identification, looks up
 * a city's server path by administrative code, and clears cached hidden-danger map data on the
 * device. The two builders only fill a new ServiceSonListTable with fixed or derived values.
 * readConfigByAdCode parses a bundled JSON list off the calling thread and resumes the coroutine
 * with the result. deletedCacheResult finds the server's folder under the REST cache root and
 * hands it to getHiddenDangerCache, which empties each matching cache folder.
 */
package com.torrerio.sinfcloud.basecomponent.server

import com.torrerio.configlibrary.http.HttpConfigTag
import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.table.ServiceSonListTable
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import dev.utils.app.ResourceUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object StructureIServerInfo {

    /**
     * 创建在线隐患点的IServer信息
     */
    fun getServiceSonListTable(): ServiceSonListTable {
        val serviceSonListTable = ServiceSonListTable()
        serviceSonListTable.apply {
            serviceType = "Rest"
            serviceAliasName = IServerMapConfigure.SERVICE_ALIAS_NAME
            serviceUrl = IServerMapConfigure.ONLINE_SERVICE_URL
        }
        return serviceSonListTable
    }

    /**
     * 创建隐患识别的IServer信息
     */
    fun getServerHiddenIdentify(iServerUrl: String, aliasName: String): ServiceSonListTable {
        val serviceSonListTable = ServiceSonListTable()
        serviceSonListTable.apply {
            serviceType = "Rest"
            // The alias is derived from the argument, so aliasName "city" yields
            // "city_hidden_identify".
            serviceAliasName = "${aliasName}_hidden_identify"
            // iServerUrl is appended directly after the host and port, so it must be a path
            // that starts with a slash, such as "/iserver/services/x".
            serviceUrl = "http://" + HttpConfigTag.server("203.0.113.10:12002") + iServerUrl
        }
        return serviceSonListTable
    }

    /**
     * 生成依据所选行政区编码调入配置城市的IServer
     */
    suspend fun readConfigByAdCode(adCode: String): Pair<String?, String>? {
        return suspendCancellableCoroutine { cont ->
            Thread {
                var pair: Pair<String?, String>? = null
                val cityStateConfig = ResourceUtils.readStringFromAssets("cityStateConfig.json")
                if (StringUtils.isNotEmpty(cityStateConfig)) {
                    val jsonArray = JSON.parseArray(cityStateConfig)
                    if (jsonArray != null && jsonArray.size > 0) {
                        var iserverUrl: String? = null
                        // Observable.range with no scheduler emits synchronously, so iserverUrl is
                        // settled before the pair is built; every entry is scanned, and the last
                        // one whose adCode matches wins.
                        Observable.range(0, jsonArray.size).subscribe {
                            val itemJsonObject = jsonArray.getJSONObject(it)
                            val configCode = itemJsonObject.getString("adCode")
                            if (adCode == configCode) {
                                iserverUrl = itemJsonObject.getString("iServerUrl")
                            }
                        }
                        // An unmatched code still returns a pair with a null URL, while a missing
                        // or empty asset returns null, so callers must check both levels.
                        pair = Pair(iserverUrl, adCode)
                    }
                }
                cont.resume(pair)
            }.start()
        }
    }

    /**
     * 查找IServer服务生产的Rest缓存文件夹并删除其中的隐患点缓存
     */
    fun deletedCacheResult(mapCacheName: String): Boolean {
        val restFolderPath = "${GetFolderPathUtils.getSDCardRootPath()}/SuperMap/data/Rest/"
        val fileList = FileUtils.listFilesInDir(restFolderPath)
        val collection = CollectionUtils.isNotEmpty(fileList)
        return if (collection) {
            // Only the first directory whose name contains the server's host-and-port marker is
            // used; with an empty Rest folder or no such directory, the method returns false.
            val serverFile = fileList.filter {
                it.isDirectory && it.name.contains(HttpConfigTag.server("203.0.113.10:12002").replace(':', '_'))
            }.firstOrNull()
            if (ObjectUtils.isNotEmpty(serverFile)) {
                val iServerFolderPath = serverFile!!.absolutePath
                // The result only shows whether the server folder has entries, not whether any
                // cache matched or was deleted.
                getHiddenDangerCache(iServerFolderPath, mapCacheName)
            } else false
        } else false
    }

    /**
     * 当寻找到IServer服务生产的缓存文件夹，循环删除对应的缓存数据
     */
    private fun getHiddenDangerCache(iServerFolderPath: String, mapCacheName: String): Boolean {
        val fileList = FileUtils.listFilesInDir(iServerFolderPath)
        val isRestMap = CollectionUtils.isNotEmpty(fileList)
        if (isRestMap) {
            // A name containing the first fragment must also be a directory, but a name containing
            // the second fragment matches plain files as well.
            Observable.fromIterable(fileList).filter {
                (it.isDirectory && it.name.contains(IServerMapConfigure.HIDDEN_DANGER_REST_CACHE_NAME_1)) ||
                        (it.name.contains(IServerMapConfigure.HIDDEN_DANGER_REST_CACHE_NAME_2))
            }.subscribe {
                LogUtil.i("==缓存路径==>>${it.absolutePath}")
                // deleteAllInDir empties each matching folder and leaves the folder itself; a
                // failed delete simply goes unlogged.
                val deleteResult = FileUtils.deleteAllInDir(it.absolutePath)
                if (deleteResult) {
                    LogUtil.i("------缓存删除成功-----")
                }
            }
        }
        return isRestMap
    }
}
