/*
 * Imports a UDB file into the map. importUdb reuses a data source already in the workspace whose
 * name equals the file's base name, or otherwise opens the file with the UDB engine, then passes
 * the data source to addLayerByDatasource. That method binds the map to the workspace on the
 * calling thread and then, on an IO thread, walks every dataset. It adds a layer only for datasets
 * that OgcCoordinateUtils accepts, and refreshes the map on the UI thread only when all of them
 * were added. openDataSourceByUdb opens without adding layers, and addLayerByDataSource adds
 * layers synchronously through DataSourceUtils with an extra index.
 */
package com.torrerio.sinfcloud.imobile.local;

import android.content.Context;

import com.torrerio.data.Dataset;
import com.torrerio.data.Datasource;
import com.torrerio.data.DatasourceConnectionInfo;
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

/**
 * 导入udb数据
 * 1.查询当前工作空间中是否已经加载了同名数据源，如果存在就直接不再打开，如果不存在，则打开执行步骤2
 * 2.获取udb数据源，的所有数据集，逐个判断数据集的坐标是否满足当前地图的坐标系，满足就添加图层
 */
public class ImportUdbService extends AppService {

    private Context mContext;

    public ImportUdbService(Context application) {
        super(application);
        this.mContext = application;
    }

    /**
     * 1.查询当前工作空间中是否已经加载了同名数据源，如果存在就直接不再打开，如果不存在，则打开执行步骤2
     * 2.获取udb数据源，的所有数据集，逐个判断数据集的坐标是否满足当前地图的坐标系，满足就添加图层
     *
     * @param datasourcePath 数据源路径
     * @param mapView
     * @param mWorkspace
     */
    public void importUdb(String datasourcePath, MapView mapView, Workspace mWorkspace) {
        //得到数据源名称，获取工作空间中是否存在当前数据源,如果当前不存在，就开始打开数据源，存在就不追迹打开过程
        if (FileUtils.isFileExists(datasourcePath)) {
            //获取导入Udb 文件名称，作为比较数据源名称的要素
            String udbName = FileUtils.getFileNameNoExtension(datasourcePath);
            //查询当前工作空间中是否已经加载了同名数据源，如果存在，直接重当前数据源开始添加图层即可
            Datasource isExistDatasource = mWorkspace.getDatasources().get(udbName);
            // A missing file makes importUdb return silently. The lookup key is the file name
            // without folder or extension, so /data/roads.udb gives roads, and an open data source
            // is reused only when its name is exactly that.
            if (isExistDatasource != null) {
                LogUtil.i("-------存在相同名称的数据源-------");
                //开始遍历当前数据源，获取里面的所有数据集
                addLayerByDatasource(isExistDatasource, mapView, mWorkspace);
            } else {
                // openDatasourceByUdb adds layers itself only when mapView is non-null, and the
                // data source it returns is ignored here.
                LogUtil.i("------不存在当前数据源------");
                //开始打开数据源
                openDatasourceByUdb(datasourcePath, mapView, mWorkspace);
            }
        }
    }

    /**
     * 打开Udb 数据源，mapView 不为空时添加图层
     *
     * @param datasourcePath
     * @param mWorkspace
     * @return 返回打开的数据源，失败时为null
     */
    public Datasource openDatasourceByUdb(String datasourcePath, MapView mapView, Workspace mWorkspace) {
        //开始操作
        DatasourceConnectionInfo dsConnInfo = new DatasourceConnectionInfo();
        // Only the engine type and the file path, given as the server, are set before opening.
        dsConnInfo.setEngineType(EngineType.UDB);
        dsConnInfo.setServer(datasourcePath);
        //打开数据源
        Datasource mDatasource = mWorkspace.getDatasources().open(dsConnInfo);
        // A null result means the open failed; the caller then gets null and no layers are added.
        // Passing a null mapView opens the data source without touching any map.
        if (mDatasource != null) {
            LogUtil.i("------数据源打开成功----");
            if (mapView != null) {
                // Layer adding runs asynchronously, so the data source is returned before its
                // layers exist on the map.
                addLayerByDatasource(mDatasource, mapView, mWorkspace);
            }
            return mDatasource;
        } else {
            LogUtil.e("----数据源打开失败---");
        }
        return null;
    }

    /**
     * 打开Udb 数据源，不会自动添加图层
     *
     * @param datasourcePath
     * @param mWorkspace
     */
    public Datasource openDataSourceByUdb(String datasourcePath, Workspace mWorkspace) {
        //开始操作
        DatasourceConnectionInfo dsConnInfo = new DatasourceConnectionInfo();
        // Same connection setup as openDatasourceByUdb, whose name differs only in letter case;
        // this one never adds layers and leaves that to the caller.
        dsConnInfo.setEngineType(EngineType.UDB);
        dsConnInfo.setServer(datasourcePath);
        //打开数据源
        Datasource mDatasource = mWorkspace.getDatasources().open(dsConnInfo);
        if (mDatasource != null) {
            return mDatasource;
        } else {
            LogUtil.e("----数据源打开失败---");
        }
        return null;
    }

    /**
     * 给地图添加图层，根据坐标系进行添加图层
     *
     * @param openDataSource
     * @param mapView
     */
    public void addLayerByDatasource(Datasource openDataSource, MapView mapView, Workspace mWorkspace) {
        // The map is bound to the workspace on the calling thread before the background task
        // starts, so the binding is already in place when layers are added from the IO thread.
        Map mMap = mapView.getMapControl().getMap();
        mMap.setWorkspace(mWorkspace);
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<Datasource, Boolean>(openDataSource) {
            /**
             * 耗时的后台操作在此方法中进行操作
             *
             * @param openDataSource
             */
            @Override
            public Boolean doInIOThread(Datasource openDataSource) {
                // Starts true and is cleared by any dataset that fails the coordinate check or
                // whose layer cannot be added. The loop keeps going after a failure, so the
                // remaining datasets are still tried: with three datasets where only the second
                // has another coordinate system, the first and third get layers and the result is
                // false.
                boolean boolFlag = true;
                //存在几个数据集
                int datasetCount = openDataSource.getDatasets().getCount();
                for (int index = 0; index < datasetCount; index++) {
                    //获取到当前数据集
                    final Dataset dataset = openDataSource.getDatasets().get(index);
                    //判断当前数据集坐标系是否符合要求
                    boolean getCurrentType = OgcCoordinateUtils.INSTANCE.getCoordinateByDataSet(dataset);
                    // Datasets that OgcCoordinateUtils rejects are skipped and get no layer.
                    if (getCurrentType) {
                        //进行图层添加
                        Layer searchInitlayer = mMap.getLayers().add(dataset, true);
                        if (searchInitlayer != null) {
                            LogUtil.i("------图层添加成功------>" + dataset.getName());
                        } else {
                            LogUtil.e("----图层添加失败---->" + dataset.getName());
                            // &= false simply forces the flag to false; once false it never
                            // becomes true again.
                            boolFlag &= false;
                        }

                    } else {
                        LogUtil.e("-----导入数据与默认数据坐标系不一致---");
                        boolFlag &= false;
                    }

                }
                // The flag is handed to doInUIThread, which runs on the UI thread after this IO
                // work finishes.
                return boolFlag;
            }

            /**
             * 运行在UI线程，可以对UI控件进行设置
             *
             * @param aBoolean
             */
            @Override
            public void doInUIThread(Boolean aBoolean) {
                // The map is refreshed only when every dataset produced a layer. On any failure,
                // the layers that were added stay on the map but no refresh is requested here. An
                // empty data source yields true and a refresh.
                if (aBoolean) {
                    LogUtil.i("----图层全部加载成功----");
                    mMap.refresh();
                } else {
                    LogUtil.e("---存在加载失败的图层---");
                }
            }
        });

    }


    //给UDB 数据源中坐标系符合要求的数据集添加图层
    public void addLayerByDataSource(Datasource openDataSource, MapView mapView, Workspace mWorkspace, int i) {
        // Synchronous variant with no background thread, no success flag and no refresh. Each
        // accepted dataset is passed, together with i, to DataSourceUtils.addLayerByDataSet, which
        // does the adding.
        Map mMap = mapView.getMapControl().getMap();
        // The layer collection is fetched once and reused for every dataset.
        Layers mapViewLayers = mMap.getLayers();
        mMap.setWorkspace(mWorkspace);
        //存在几个数据集
        int datasetCount = openDataSource.getDatasets().getCount();
        for (int index = 0; index < datasetCount; index++) {
            //获取到当前数据集
            final Dataset dataset = openDataSource.getDatasets().get(index);

            //判断当前数据集坐标系是否符合要求
            boolean getCurrentType = OgcCoordinateUtils.INSTANCE.getCoordinateByDataSet(dataset);
            if (getCurrentType) {
                //进行图层添加
                DataSourceUtils.INSTANCE.addLayerByDataSet(dataset, mapViewLayers, i);
            } else {
                LogUtil.e("-----导入数据与默认数据坐标系不一致---");
            }

        }

    }

}
