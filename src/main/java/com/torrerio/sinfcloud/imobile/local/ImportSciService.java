/*
 * Opens SCI tile data as a datasource in a workspace and adds its datasets as map layers.
 * importSci reuses a datasource that is already open under the file's base name. Otherwise it
 * opens one through a Rest connection whose server is the file path. Layers are only added for
 * datasets that pass the coordinate-system check in OgcCoordinateUtils. addLayerByDatasource adds
 * them on a background thread and refreshes the map only when all of them succeed.
 * addLayerByDataSource adds them at once through DataSourceUtils with a usage value.
 */
package com.torrerio.sinfcloud.imobile.local;

import android.content.Context;

import com.torrerio.data.Dataset;
import com.torrerio.data.Datasource;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.Datasources;
import com.torrerio.data.EngineType;
import com.torrerio.data.Workspace;
import com.torrerio.mapping.Layer;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.imobile.ogc.DataSourceUtils;
import com.torrerio.sinfcloud.imobile.ogc.OgcCoordinateUtils;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;

import dev.utils.common.FileUtils;

public class ImportSciService extends AppService {

    private Context mContext;

    public ImportSciService(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * A file that does not exist is silently ignored, with no log line or result.
     */
    public void importSci(Workspace workspace, MapView mapView, String filePath) {
        boolean fileExist = FileUtils.isFileExists(filePath);
        if (fileExist) {
            String sciName = FileUtils.getFileNameNoExtension(filePath);
            Datasources datasources = workspace.getDatasources();
            // Looking the name up first keeps the same file from being opened as a second
            // datasource.
            Datasource datasource = datasources.get(sciName);
            if (datasource != null) {
                LogUtil.i("-------存在相同名称的数据源-------");
                //相同名称的数据源 添加图层即可
                addLayerByDatasource(datasource, mapView, workspace);
            } else {
                LogUtil.i("------不存在当前数据源------");
                //不存在当前数据源
                openDatasourceBySci(filePath, mapView, workspace);
            }
        }
    }

    /**
     * The parameter named udbFilePath holds the SCI file path and is used as the Rest connection's
     * server. It returns the opened datasource, or null on failure. Layers are added only when
     * mapView is non-null.
     */
    public Datasource openDatasourceBySci(String udbFilePath, MapView mapView, Workspace workspace) {
        DatasourceConnectionInfo datasourceConnectionInfo = new DatasourceConnectionInfo();
        datasourceConnectionInfo.setEngineType(EngineType.Rest);
        datasourceConnectionInfo.setServer(udbFilePath);
        Datasource datasource = null;
        datasource = workspace.getDatasources().open(datasourceConnectionInfo);
        if (datasource != null) {
            LogUtil.i("------数据源打开成功----");
            if (mapView != null) {
                addLayerByDatasource(datasource, mapView, workspace);
            }

            return datasource;
        } else {
            LogUtil.e("----数据源打开失败---");
            return null;
        }

    }

    /**
     * It opens the datasource the same way but never adds layers.
     */
    public Datasource openDataSourceBySci(String udbFilePath, Workspace workspace) {
        DatasourceConnectionInfo datasourceConnectionInfo = new DatasourceConnectionInfo();
        datasourceConnectionInfo.setEngineType(EngineType.Rest);
        datasourceConnectionInfo.setServer(udbFilePath);
        Datasource datasource = null;
        datasource = workspace.getDatasources().open(datasourceConnectionInfo);
        if (datasource != null) {
            return datasource;
        } else {
            LogUtil.e("----数据源打开失败---");
            return null;
        }
    }

    public void addLayerByDatasource(Datasource datasource, MapView mapView, Workspace workspace) {
        // The map is bound to the workspace before any dataset layer is added to it.
        com.torrerio.mapping.Map map = mapView.getMapControl().getMap();
        map.setWorkspace(workspace);
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<Datasource, Boolean>(datasource) {

            @Override
            public Boolean doInIOThread(Datasource datasource) {
                // Any dataset that fails the coordinate check or whose layer cannot be added turns
                // this false, but the loop goes on and adds the rest.
                boolean addAllLayerState = true;
                // With zero datasets the loop does not run and true is returned, so the map is
                // still refreshed.
                int datasetsCount = datasource.getDatasets().getCount();
                for (int i = 0; i < datasetsCount; i++) {
                    Dataset dataset = datasource.getDatasets().get(i);
                    //获取每个数据坐标系是否当前指定坐标系
                    boolean selectCoordinate = OgcCoordinateUtils.INSTANCE.getCoordinateByDataSet(dataset);
                    if (selectCoordinate) {
                        Layer datasetLayer = map.getLayers().add(dataset, true);
                        if (datasetLayer != null) {
                            LogUtil.i("------图层添加成功------>" + dataset.getName());
                        } else {
                            addAllLayerState = false;
                            LogUtil.e("----图层添加失败---->" + dataset.getName());
                        }
                    } else {
                        addAllLayerState = false;
                        LogUtil.e("-----坐标系与配置坐标系不一致----");
                    }
                }
                return addAllLayerState;
            }

            @Override
            public void doInUIThread(Boolean addLayerState) {
                // After a partial failure the layers that were added stay, but the map is not
                // refreshed.
                if (addLayerState) {
                    LogUtil.i("----图层全部加载成功----");
                    map.refresh();
                }
            }

        });
    }

    /**
     * This variant runs on the calling thread and does not refresh the map. Datasets that fail the
     * coordinate check are skipped without logging, and serviceUseFact is passed unchanged to
     * DataSourceUtils.
     */
    public void addLayerByDataSource(Datasource datasource, MapView mapView, Workspace workspace, int serviceUseFact) {
        com.torrerio.mapping.Map map = mapView.getMapControl().getMap();
        Layers layers = map.getLayers();
        map.setWorkspace(workspace);
        int datasetsCount = datasource.getDatasets().getCount();
        for (int i = 0; i < datasetsCount; i++) {
            Dataset dataset = datasource.getDatasets().get(i);
            //获取每个数据坐标系是否当前指定坐标系
            boolean selectCoordinate = OgcCoordinateUtils.INSTANCE.getCoordinateByDataSet(dataset);
            if (selectCoordinate) {
                DataSourceUtils.INSTANCE.addLayerByDataSet(dataset, layers, serviceUseFact);
            }
        }
    }


}
