/*
 * Keeps a local table of resource versions in step with what a server lists, then downloads
 * missing resource files one at a time and reports the final table to a callback. A call to
 * getResourceByServer asks the server service for one named resource or for all of them. The
 * answer comes back through getResourceServerResult, which either fills an empty table or compares
 * an existing one entry by entry on an IO thread. Both paths end in the same download loop, which
 * picks its work by reading every row whose localPath is empty, so the table itself is the shared
 * state that tells which files still need fetching. The app callback receives either the full
 * table or null on failure.
 */
package com.torrerio.initializationlibrary.resource.server

import android.content.Context
import com.torrerio.databaselibrary.dao.ResourceVersionTableDao
import com.torrerio.databaselibrary.table.ResourceVersionTable
import com.torrerio.initializationlibrary.entity.response.ResourceData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import dev.utils.common.CollectionUtils
import dev.utils.common.FileUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate

/**
 * description：ResourceVersionDataBaseService
 */
class ResourceVersionDataBaseService(private val mContext: Context, private val resourceResultCallBack: ResourceResultCallBack, val resourceVersionTableDao: ResourceVersionTableDao = ResourceVersionTableDao(mContext), private val getResourcesServerService: GetResourcesServerService = GetResourcesServerService(mContext), private val resourceDownloadService: ResourceDownloadService = GetResourceControlServiceUtils.getInstance().getResourceDownloadService(mContext)) : AppService(mContext), GetResourceServerCallBack {

    /**
     * 从服务端获取资源
     * @param resourceName String?
     */
    fun getResourceByServer(resourceName: String?) {
        // An empty or null name requests the full server list; either way the result comes back
        // through getResourceServerResult on this object.
        if (StringUtils.isNotEmpty(resourceName)) {
            getResourcesServerService.getResourceVersionName(resourceName!!, this)
        } else {
            getResourcesServerService.getServerAllRes(this)
        }
    }

    /**
     * 资源信息的回调
     * @param resourceDataMap Map<String, ResourceData>?
     */
    override fun getResourceServerResult(resourceDataMap: MutableMap<String, ResourceData>?) {
        // A null or empty map is reported to the app callback as null.
        if (MapUtils.isNotEmpty(resourceDataMap)) {
            // The row count decides the path: with no rows every server entry is inserted as new,
            // otherwise each entry is compared with its stored row.
            if (!(resourceVersionTableDao.count > 0)) {
                //表中无数据，直接下载
                addResource(resourceDataMap)
            } else {
                //数据库中存在数据
                updateDataBase(resourceDataMap)
            }
        } else {
            resourceResultCallBack.getResourceResult(null)
        }
    }

    /**
     * 添加资源，直接下载
     */
    private fun addResource(resourceDataMap: MutableMap<String, ResourceData>?) {
        // The table is written on an IO thread, and the outcome is handled back on the UI thread.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<MutableMap<String, ResourceData>, Boolean>(resourceDataMap) {
            override fun doInIOThread(resourceDataMap: MutableMap<String, ResourceData>?): Boolean {
                // The map keys are not read; each row is built only from the ResourceData value.
                val resourceVersionTableList: MutableList<ResourceVersionTable> = ArrayList()
                if (resourceDataMap != null) {
                    for ((_, value) in resourceDataMap.entries) {
                        var resourceVersionTable = ResourceVersionTable()
                        resourceVersionTable = GetResourceDataToTableUtils.getResourceVersionTable(resourceVersionTable, value)
                        resourceVersionTableList.add(resourceVersionTable)
                    }
                }
                // The batch insert result decides on the UI thread whether downloading starts or
                // the app gets null.
                return resourceVersionTableDao.addList(resourceVersionTableList)
            }

            override fun doInUIThread(t: Boolean?) {
                if (t!!) {
                    // The download loop finds its work by querying rows with an empty localPath,
                    // so the freshly inserted rows are picked up there.
                    downloadResourceOneByOne(null)
                } else {
                    LogUtil.e("-----资源文件数据保存失败-----")
                    resourceResultCallBack.getResourceResult(null)
                }
            }
        })
    }

    /**
     * 更新数据库的数据，本地没有的，则下载对应的资源到本地，下载完成后更新数据库
     * 本地数据库数量多余服务次资源，保留本地多的
     */
    private fun updateDataBase(resourceDataMap: MutableMap<String, ResourceData>?) {
        // The IO part returns only the rows it inserted, which tells the UI part whether any
        // download is needed.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<MutableMap<String, ResourceData>, MutableList<ResourceVersionTable?>>(resourceDataMap) {
            override fun doInIOThread(resourceDataMap: MutableMap<String, ResourceData>?): MutableList<ResourceVersionTable?> {
                // Runs before the per-entry comparison, so rows that match no server name can be
                // cleared first.
                synchronizeDataBase(resourceDataMap)
                val resourceVersionTableList: MutableList<ResourceVersionTable?> = ArrayList()
                // Example: the server lists A at code 2 and B at code 1, while local A is code 1
                // and local B is code 1, both with existing files. A's file and row are removed
                // and a fresh A row is added to the list, while B is left as it is and not listed.
                for ((key, value) in resourceDataMap?.entries!!) {
                    val resourceVersionTable = resourceVersionTableDao.getResourceVersionTableByName(key)
                    if (ObjectUtils.isNotEmpty(resourceVersionTable)) {
                        // 更新老版本资源文件状态，包括更新文件为空值和删除老版本资源对应的本地文件，
                        // 需要将资源文件状态改为空值
                        if (resourceVersionTable!!.resourceVersionCode != value.resourceVersionCode) {
                            // 删除本地资源文件
                            if (StringUtils.isNotEmpty(resourceVersionTable.localPath)) {
                                // A row whose file still exists is dropped after the file
                                // deletion is attempted; when the path is empty or the file is gone,
                                // the row is dropped directly.
                                if (FileUtils.isFileExists(resourceVersionTable.localPath)) {
                                    FileUtils.deleteFile(resourceVersionTable.localPath)
                                    // 删除本地缓存数据
                                    resourceVersionTableDao.deleted(resourceVersionTable)
                                } else {
                                    // 文件不存在，删除数据库
                                    resourceVersionTableDao.deleted(resourceVersionTable)
                                }
                            } else {
                                resourceVersionTableDao.deleted(resourceVersionTable)
                            }
                            // A new row for the server version is inserted after the old-row
                            // handling, whichever branch ran, and is read back by name so the list
                            // holds the stored row.
                            val addResourceVersion = ResourceVersionTable()
                            if (resourceVersionTableDao.add(GetResourceDataToTableUtils.getResourceVersionTable(addResourceVersion, value))) {
                                resourceVersionTableList.add(resourceVersionTableDao.getResourceVersionTableByName(addResourceVersion.resourceVersionName))
                            }
                        } else {
                            // 本地版本文件和服务下发的版本一致
                            val localPath = resourceVersionTable.localPath
                            // 服务器连接成功，但是本地文件不存在
                            if (StringUtils.isNotEmpty(localPath)) {
                                // Same version with its file present needs nothing, so that entry
                                // adds nothing to the list.
                                if (!FileUtils.isFileExists(localPath)) {
                                    // 删除本地缓存数据
                                    if (resourceVersionTableDao.deleted(resourceVersionTable)) {
                                        val addResourceVersion = ResourceVersionTable()
                                        if (resourceVersionTableDao.add(GetResourceDataToTableUtils.getResourceVersionTable(addResourceVersion, value))) {
                                            resourceVersionTableList.add(resourceVersionTableDao.getResourceVersionTableByName(addResourceVersion.resourceVersionName))
                                        }
                                    }
                                }
                            } else {
                                // Same version but no recorded path means there is no local file,
                                // so the row is replaced by a fresh one that the download loop
                                // will pick up.
                                if (resourceVersionTableDao.deleted(resourceVersionTable)) {
                                    val addResourceVersion = ResourceVersionTable()
                                    if (resourceVersionTableDao.add(GetResourceDataToTableUtils.getResourceVersionTable(addResourceVersion, value))) {
                                        resourceVersionTableList.add(resourceVersionTableDao.getResourceVersionTableByName(addResourceVersion.resourceVersionName))
                                    }
                                }
                            }
                        }
                    } else {
                        // 本地不存在该资源数据，添加到表中去
                        val addResourceVersion = ResourceVersionTable()
                        // Names the server lists but the table lacks are inserted as new rows.
                        if (resourceVersionTableDao.add(GetResourceDataToTableUtils.getResourceVersionTable(addResourceVersion, value))) {
                            resourceVersionTableList.add(resourceVersionTableDao.getResourceVersionTableByName(addResourceVersion.resourceVersionName))
                        }
                    }
                }
                return resourceVersionTableList
            }

            override fun doInUIThread(resourceVersionTables: MutableList<ResourceVersionTable?>?) {
                // An empty list means no row was inserted in the loop above, as when every entry
                // matched its stored version and had an existing file, so the table is returned
                // without downloading.
                if (CollectionUtils.isNotEmpty(resourceVersionTables)) {
                    downloadResourceOneByOne(resourceVersionTables)
                } else {
                    //数据库和服务端保持一致
                    //直接将数据库中的数据到返回给App
                    resourceResultCallBack.getResourceResult(resourceVersionTableDao.selectAll())
                }
            }
        })

    }


    /**
     * 同步本地与服务器的数据
     * @param resourceDataMap Map<String, ResourceData>?
     */
    private fun synchronizeDataBase(resourceDataMap: MutableMap<String, ResourceData>?) {
        // Only rows fetched with this type argument take part in the check; other rows are left
        // untouched here.
        val allServerTables = resourceVersionTableDao.getResourceVersionTableByTypeAll("1")
        if (CollectionUtils.isNotEmpty(allServerTables)) {
            val sameResourceList: MutableList<ResourceVersionTable> = ArrayList()
            // Collects every stored row whose name equals a server key; a name listed on the
            // server but absent locally adds nothing.
            for ((key) in resourceDataMap!!.entries) {
                Observable.fromIterable(allServerTables!!)
                        .filter(Predicate { resourceVersionTable -> resourceVersionTable.resourceVersionName == key })
                        .subscribe { resourceTable -> sameResourceList.add(resourceTable) }
            }
            if (CollectionUtils.isNotEmpty(sameResourceList)) {
                // When some names match, this branch only logs, comparing the matched row count
                // with the server entry count. For local A and B against server A and C, one match
                // against two entries logs a difference and nothing is deleted.
                if (CollectionUtils.isLength(sameResourceList, resourceDataMap.size)) {
                    LogUtil.i("------本地数据，与服务器端数据完全一致------")
                } else {
                    LogUtil.i("------本地数据与服务器端数据存在差异，则删除本地与服务器端不一致数据，以服务器端为主--------")
                }
            } else {
                LogUtil.i("------全部与服务器端资源不一致，则清空本地数据库,清空对应的文件-----")
                // Runs only when no stored row matches any server name: each row is deleted and,
                // when that succeeds and the row has an existing file, the file is deleted too.
                Observable.range(0, allServerTables!!.size).subscribe { integer ->
                    if (resourceVersionTableDao.deleted(allServerTables[integer])) {
                        if (StringUtils.isNotEmpty(allServerTables[integer].localPath)) {
                            val filePath = allServerTables[integer].localPath
                            // A failed file deletion is not reported; the row is already gone
                            // either way.
                            if (FileUtils.isFileExists(filePath) && FileUtils.deleteFile(filePath)) {
                                // 文件删除成功,无后续操作
                                LogUtil.e("-----不一致文件删除成功----")
                            }
                        }
                    }
                }
            }
        } else {
            // 初次或者之前删除过全部或者删除过部分，第二次从服务器中获取资源列表
            LogUtil.i("=======本地库中不存在对应的DB数据======")

        }
    }

    /**
     * 一个一个的下载对应的资源
     * @param resourceVersionTableList List<ResourceVersionTable?>?
     */
    private fun downloadResourceOneByOne(resourceVersionTableList: MutableList<ResourceVersionTable?>?) {
        // The rows to download are read from the table by empty localPath, so rows left without a
        // path by an earlier run are included as well.
        val resourceList: MutableList<ResourceVersionTable?> = getNotDownloadData()
        if (CollectionUtils.isNotEmpty(resourceList)) {
            downloadResourceByServer(resourceList)
        } else {
            LogUtil.i("---------没有需要下载的资源-----------")
            //全部资源下载完毕，将数据库中的数据返回给app
            resourceResultCallBack.getResourceResult(resourceVersionTableDao.selectAll())
        }
    }

    /**
     * 获取所有未下载资源的数据
     * @return MutableList<ResourceVersionTable?>
     */
    private fun getNotDownloadData(): MutableList<ResourceVersionTable?> {
        // fromIterable without a scheduler emits synchronously, so the list is complete when it is
        // returned.
        val notDownloadList: MutableList<ResourceVersionTable?> = ArrayList()
        val resourceVersionTableList = resourceVersionTableDao.selectAll()
        Observable.fromIterable(resourceVersionTableList)
                .filter(Predicate { resourceVersionTable -> StringUtils.isEmpty(resourceVersionTable.localPath) })
                .subscribe { resourceVersionTable -> notDownloadList.add(resourceVersionTable) }
        return notDownloadList
    }

    /**
     * 根据服务端下发的资源名称，进行下载
     * @param resourceList List<ResourceVersionTable?>
     */
    private fun downloadResourceByServer(resourceList: MutableList<ResourceVersionTable?>) {
        // Only the first row is downloaded per call; the next call is made from the success
        // callback, which keeps downloads strictly one after another.
        resourceDownloadService.downloadResource(resourceList[0]!! /* the list holds nullable rows */, object : ResourceDownloadResultCallBack {
            override fun getResourceDownloadResult(status: Boolean, resourceVersionTable: ResourceVersionTable?) {
                if (status) {
                    //下载成功--继续下载
                    val notDownloadList: MutableList<ResourceVersionTable?> = getNotDownloadData()
                    if (CollectionUtils.isNotEmpty(notDownloadList)) {
                        downloadResourceByServer(notDownloadList)
                    } else {
                        LogUtil.i("-------所有资源全部下载完毕--------")
                        //全部资源下载完毕，将数据库中的数据返回给app
                        resourceResultCallBack.getResourceResult(resourceVersionTableDao.selectAll())
                    }
                } else {
                    // A single failure stops the loop and reports null; rows still without a path
                    // are picked up on the next run.
                    LogUtil.e("-------资源下载失败-------")
                    //资源下载失败----返回给APP
                    resourceResultCallBack.getResourceResult(null)
                }
            }

        })
    }
}
