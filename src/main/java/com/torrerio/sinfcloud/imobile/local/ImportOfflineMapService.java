/*
 * Sends an offline map record to the importer that matches its numeric type: UDB, SHP or SCI. It
 * also inspects the datasource that record maps to in a workspace. A record's datasource is always
 * looked up by its file name without the extension. For example, /maps/city.udb is found as
 * "city". getOfflineBaseLayerNames and getCount both use that name to list or count the datasets.
 * getOfflineBaseLayerNames reports its layer names asynchronously, while getCount is synchronous
 * and may open the file if it is not already open.
 */
package com.torrerio.sinfcloud.imobile.local;

import android.content.Context;

import com.torrerio.data.Datasets;
import com.torrerio.data.Datasource;
import com.torrerio.data.Datasources;
import com.torrerio.data.Workspace;
import com.torrerio.databaselibrary.table.DataLoadTable;
import com.torrerio.databaselibrary.table.OfflineMapDataTable;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.imobile.api.GetOfflineBaseLayerNames;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;

import dev.utils.common.FileUtils;
import dev.utils.common.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns one instance of each importer, all created from the same context in the constructor.
 */
public class ImportOfflineMapService extends AppService {
    private Context mContext;
    private ImportUdbService importUdbService;
    private ImportShpService importShpService;
    private ImportSciService importSciService;

    public ImportOfflineMapService(Context context) {
        super(context);
        this.mContext = context;
        importUdbService = new ImportUdbService(context);
        importShpService = new ImportShpService(context);
        importSciService = new ImportSciService(context);
    }

    /**
     * 导入离线地图 基于历史离线地图记录
     *
     * @param dataSource 离线地图文件信息
     */
    public void importOfflineMapByBase(OfflineMapDataTable dataSource, MapView mapView, Workspace workspace) {
        // The switch unboxes the Integer, so the type must not be null; 1 is UDB, 2 is SHP, 3 is
        // SCI, and any other value imports nothing.
        Integer mapDataType = dataSource.getType();
        switch (mapDataType) {
            case 1:
                importUdbService.importUdb(dataSource.getFilePath(), mapView, workspace);
                break;
            case 2:
                // The SHP result callback only logs the boolean state.
                importShpService.importShp(dataSource.getFilePath(), workspace, mapView, state -> LogUtil.i("SHP文件导入状态——>" + state));
                break;
            case 3:
                importSciService.importSci(workspace, mapView, dataSource.getFilePath());
                break;
        }
    }

    /**
     * 导入离线地图 基于DataLoadTable 数据表
     *
     * @param dataSource 数据加载记录
     */
    public void importMapByDataLoad(DataLoadTable dataSource, MapView mapView, Workspace workspace) {
        // The codes here follow a different order from importOfflineMapByBase: "1" is SHP, "2" is
        // SCI, "3" is UDB. A null file type would throw on the string switch.
        String mapDataType = dataSource.getFileType();
        switch (mapDataType) {
            case "1":
                importShpService.importShp(dataSource.getFilePath(), workspace, mapView, state -> LogUtil.i("SHP文件导入状态——>" + state));
                break;
            case "2":
                importSciService.importSci(workspace, mapView, dataSource.getFilePath());
                break;
            case "3":
                importUdbService.importUdb(dataSource.getFilePath(), mapView, workspace);
                break;
        }
    }

    /**
     * 异步获取离线底图数据源下所有数据集对应的图层名称（数据集名@数据源名）
     */
    public void getOfflineBaseLayerNames(Workspace workspace, OfflineMapDataTable historyOffline,
            GetOfflineBaseLayerNames getOfflineBaseLayerNames) {
        // Layer names are built as dataset@datasource, for example "roads@city" for dataset roads
        // in the file city.udb.
        String datasourceName = FileUtils.getFileNameNoExtension(historyOffline.getFilePath());
        Datasource datasource = workspace.getDatasources().get(datasourceName);
        // If the datasource is not open or has no datasets, the callback is never invoked, not
        // even with an empty list.
        if (ObjectUtils.isNotEmpty(datasource)) {
            Datasets datasets = datasource.getDatasets();
            if (datasets != null && datasets.getCount() > 0) {
                // The names are collected on an IO thread and delivered on the UI thread, so the
                // callback can touch views.
                RxJavaUtils.executeAsyncTask(new RxAsyncTask<Datasets, List<String>>(datasets) {
                    @Override
                    public List<String> doInIOThread(Datasets sourceDatasets) {
                        List<String> layerNames = new ArrayList<>();
                        for (int i = 0; i < sourceDatasets.getCount(); i++) {
                            layerNames.add(sourceDatasets.get(i).getName() + "@" + datasourceName);
                        }
                        return layerNames;
                    }

                    @Override
                    public void doInUIThread(List<String> layerNames) {
                        if (getOfflineBaseLayerNames != null) {
                            getOfflineBaseLayerNames.getOfflineBaseLayerNames(layerNames);
                        }
                    }
                });
            }
        }
    }

    public void switchBaseMap(Workspace workspace, MapView mapView, OfflineMapDataTable mapLayerTemplate) {
    }

    /**
     * Counts datasets in the record's datasource and returns 0 when there are none. It first uses
     * an already open datasource with that name; only when none is open does it try to open the
     * file by type.
     */
    public int getCount(OfflineMapDataTable offlineMapDataTable, Workspace workspace) {
        Datasource datasource = null;
        Datasources datasources = workspace.getDatasources();
        String datasourceName = FileUtils.getFileNameNoExtension(offlineMapDataTable.getFilePath());
        datasource = datasources.get(datasourceName);
        if (datasource != null) {
            Datasets datasets = datasource.getDatasets();
            if (datasets != null && datasets.getCount() > 0) {
                return datasets.getCount();
            } else {
                return 0;
            }
        } else {
            // Type 2 (SHP) has no datasource of its own here, so it falls to the default and
            // counts 0. Like the import switch, a null type would throw on unboxing.
            Integer type = offlineMapDataTable.getType();
            switch (type) {
                case 1:
                    datasource = importUdbService.openDatasourceByUdb(offlineMapDataTable.getFilePath(), null, workspace);
                    break;
                case 3:
                    // Passing a null MapView makes openDatasourceBySci only open the datasource,
                    // without adding layers.
                    datasource = importSciService.openDatasourceBySci(offlineMapDataTable.getFilePath(), null, workspace);
                    break;
                default:
                    datasource = null;
                    break;
            }
            if (datasource != null) {
                Datasets datasets = datasource.getDatasets();
                if (datasets != null && datasets.getCount() > 0) {
                    //判断离线文件 数据集数量
                    return datasets.getCount();
                } else {
                    return 0;
                }

            } else {
                return 0;
            }
        }
    }

    public void switchOfflineBusiness(boolean flag, OfflineMapDataTable offlineMapService, Workspace workspace) {
        String datasourceName = FileUtils.getFileNameNoExtension(offlineMapService.getFilePath());
        Datasource datasource = null;
        Datasources datasources = workspace.getDatasources();
        datasource = datasources.get(datasourceName);
        //存在该数据源，判断是否包含数据集
        if (datasource != null) {
            Datasets datasets = datasource.getDatasets();
            if (datasets != null && datasets.getCount() > 0) {
                //数据集存在
                for (int i = 0; i < datasets.getCount(); i++) {

                }
            }
        }
    }
}
