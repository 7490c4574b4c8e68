/*
 * Swaps the map's base-map layers between OGC service data sources and restores earlier base maps.
 * Each service record is resolved to a workspace datasource, either found or newly opened. Its
 * datasets give layer names of the form "datasetName@serviceAliasName", which are used to find,
 * remove, insert or show and hide layers in the MapView. Several steps capture the visible bounds
 * before changing layers and reapply them afterwards. Heavy loops run through RxAsyncTask: list
 * building or removal happens in doInIOThread, and callbacks or follow-up inserts happen in
 * doInUIThread.
 */
package com.torrerio.sinfcloud.imobile.layers;

import android.content.Context;

import com.torrerio.data.Datasets;
import com.torrerio.data.Datasource;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;
import com.torrerio.databaselibrary.table.ServiceSonListTable;
import com.torrerio.mapping.Layer;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.imobile.api.GetHistoryBaseLayerIndex;
import com.torrerio.sinfcloud.imobile.api.GetHistoryBaseLayerNames;
import com.torrerio.sinfcloud.imobile.entity.SwitchBaseLayerInfo;
import com.torrerio.sinfcloud.imobile.ogc.GetOgcDataSourcesServiceUtils;
import com.torrerio.sinfcloud.imobile.ogc.OgcDatasourceService;
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;

import dev.utils.LogPrintUtils;
import dev.utils.common.CollectionUtils;
import dev.utils.common.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @类说明: OGC服务处理操作类
 * OGC服务切换基础处理操作等
 */
public class BaseMapLayerOgcService extends AppService {

    /**
     * Kept from the constructor; the public methods use the Workspace passed to each call instead.
     */
    private Context mContext;
    private Workspace workspace;

    /**
     * Resolves or opens the datasource behind a ServiceSonListTable record; every datasource
     * lookup in this class goes through it.
     */
    private OgcDatasourceService ogcDatasourceService;
    /**
     * Reads, saves and restores the map's visible rectangle around layer changes.
     */
    private MapViewByQueryService mapViewByQueryService;
    /**
     * Public so callers can reach it directly; it is built from the same context and workspace.
     */
    public BaseSwitchLayerService baseSwitchLayerService;

    /**
     * All three helper services are created here, so the methods below may use them as soon as the
     * object exists.
     */
    public BaseMapLayerOgcService(Context context, Workspace workspace) {
        super(context);
        this.mContext = context;
        this.workspace = workspace;
        // 获取ogcdatasourceService服务对象
        ogcDatasourceService = GetOgcDataSourcesServiceUtils.Companion.getInstance().getOgcDatasourceService(context);

        // 获取MapViewByQueryService服务对象
        mapViewByQueryService = new MapViewByQueryService(context);

        // 初始化baseSwitchLayerService服务对象
        baseSwitchLayerService = new BaseSwitchLayerService(context, workspace);
    }

    /**
     * @方法说明: 切换还原历史模拟底图判断方法
     */
    public void getBaseMapHistoryLayerNames(List<ServiceSonListTable> historyServiceInfo, Workspace workspace, GetHistoryBaseLayerNames callback){
        // The name list is built off the UI thread, and the callback always runs on the UI thread,
        // even with an empty list.
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<List<ServiceSonListTable>, List<String>> (historyServiceInfo) {
            @Override
            public List<String> doInIOThread(List<ServiceSonListTable> serviceSonListTables) {
                List<String> layerNameList = new ArrayList<>();
                    for (int i = 0; i < serviceSonListTables.size(); i++) {
                        ServiceSonListTable ogcMapInfo = serviceSonListTables.get(i);
                        // Uses the method's workspace parameter. A record whose datasource cannot
                        // be resolved adds no names and does not stop the loop.
                        Datasource currentDataSource = ogcDatasourceService.getDatasourceByOgcMapInfo(workspace, ogcMapInfo);
                        if (ObjectUtils.isNotEmpty(currentDataSource)){
                            Datasets datasets = currentDataSource.getDatasets();
                            if (datasets != null && datasets.getCount()>0){
                                for (int j = 0; j < datasets.getCount(); j++) {
                                    // 获取图层名称
                                    String layerName = datasets.get(j).getName() + "@" +  ogcMapInfo.getServiceAliasName();
                                    layerNameList.add(layerName);
                                }
                            }
                        }
                    }
                return layerNameList;
            }

            @Override
            public void doInUIThread(List<String> strings) {
                if (callback != null){
                    callback.getHistoryBaseLayerNames(strings);
                }
            }
        });
    }

    /**
     * @方法说明: 还原历史模拟底图图层移除方法
     * @param layerNameList 需要移除的图层名称集合
     * @param mapView 当前的mapview对象
     * @param callback 移除图层的回调
     */
    public void removeHistoryBaseLayer(List<String> layerNameList, MapView mapView,GetHistoryBaseLayerIndex callback){
        // Removes the named layers and reports their former indices plus the bounds captured
        // before removal, so the caller can insert replacements in the same places.
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<List<String>, SwitchBaseLayerInfo> (layerNameList) {

            @Override
            public SwitchBaseLayerInfo doInIOThread(List<String> layerNameList) {

                SwitchBaseLayerInfo switchBaseLayerInfo = new SwitchBaseLayerInfo();
                // 用于存储图层移除对应的图层索引集合
                List<Integer> integerList = new ArrayList<>();

                // 获取当前的可视图范围
                Rectangle2D mapRectangle2D = mapViewByQueryService.getMapRectangle2D(mapView);
                // Bounds are captured before any layer is removed, so the caller can restore the
                // view the user had.
                switchBaseLayerInfo.setRectangle2D(mapRectangle2D);

                Layers layers = mapView.getMapControl().getMap().getLayers();
                if (layers!=null && layers.getCount()>0){
                    for (int i = 0; i < layerNameList.size(); i++) {
                        // 得到当前图层对应索引
                        if (layers.contains(layerNameList.get(i))){
                            // Each index is read just before its own removal, so it reflects
                            // removals made earlier in this loop. For example, two adjacent layers
                            // at 3 and 4 are both recorded as 3.
                            int index = layers.indexOf(layerNameList.get(i));
                            if (layers.remove(index)){
                                integerList.add(index);
                            }
                        }
                    }
                }
                // Success needs every requested name to be removed. An empty input, a missing name
                // or a repeated name leaves fewer indices than names, so null is returned.
                if (CollectionUtils.isNotEmpty(integerList)){
                    if (CollectionUtils.isLength(integerList, layerNameList.size())){
                        switchBaseLayerInfo.setIntegerList(integerList);
                        return switchBaseLayerInfo;
                    }
                }
                 return null;

            }

            @Override
            public void doInUIThread(SwitchBaseLayerInfo switchBaseLayerInfo) {
                // A null result reaches the callback as null, so callbacks must handle both
                // outcomes.
                if (ObjectUtils.isNotEmpty(switchBaseLayerInfo)){
                    LogUtil.i("-----原历史图层删除成功---");
                    if (callback != null){
                        callback.getHistoryBaseLayerIndex(switchBaseLayerInfo);
                    }
                }else{
                    LogUtil.e("-----历史图层删除失败-----");
                    if (callback != null){
                        callback.getHistoryBaseLayerIndex(null);
                    }
                }

            }
        });

    }

    /**
     * @方法说明: 还原历史图层替换插入
     */
    public void getReplaceLayers(Workspace workspace, MapView mapView, Rectangle2D rectangle2D, List<ServiceSonListTable> serviceInfo){
        // Adds the first dataset of each restored service back to the map, then reapplies the
        // given bounds.
        LogUtil.i("--需要切换的底图数据--" + FastJsonUtils.objectToJson(serviceInfo));
        Map map = mapView.getMapControl().getMap();
        Layers layers = map.getLayers();
        // The count is read once before the loop, so every service is inserted at that same
        // original index. When the map starts empty, every service goes through add instead.
        int count = layers.getCount();
        for (int i = 0; i < serviceInfo.size(); i++) {

            // 获取当前插入图层名称
            String serviceName = serviceInfo.get(i).getServiceName();
            // 获取当前插入图层的服务地址
            String serviceUrl = serviceInfo.get(i).getServiceUrl();
            LogUtil.i("---图层名称-->" + serviceName);
            LogUtil.i("---图层地址-->" + serviceUrl);

            // 将历史还原插入图层重新添加当前工作空间中
            Datasource datasource = getReplaceDatasource(workspace, serviceInfo.get(i));
            // Services whose datasource cannot be found or opened, or that have no datasets, are
            // skipped without stopping the others.
            if (datasource == null || datasource.getDatasets().getCount() <= 0){
                continue;
            }
            if (count != 0){
                // Only dataset 0 becomes a layer, even if the datasource holds more.
                Layer insert = layers.insert(count, datasource.getDatasets().get(0));
                if (insert != null) {
                    LogUtil.i("------图层插入成功-----");
                    // 插入成功后，设置为原图范围，并进行更新
                    map.setViewBounds(rectangle2D);
                    map.refresh();
                }
            }else {
                // The second argument to add is passed as true here.
                Layer layer = layers.add(datasource.getDatasets().get(0), true);
                if (layer != null){
                    LogUtil.i("----图层插入成功---");
                    map.setViewBounds(rectangle2D);
                    map.refresh();
                }
            }
        }

    }

    /**
     * @方法说明: 移动端点击切换底图的关闭还原历史底图时，对于图层的显示与隐藏赋值方法
     */
    public void setLayerVisible(List<String> layersNameList, MapView mapView, boolean isCover){
        // Shows the named layers when isCover is true and hides them when it is false. Then it
        // restores the view saved under a fixed key.
        Map map = mapView.getMapControl().getMap();
        Layers layers = map.getLayers();
        for (int i = 0; i < layersNameList.size(); i++) {
            // Every name is expected to exist in the map's layers; the result of get is used
            // without a check.
            Layer layer = layers.get(layersNameList.get(i));
            // 当前为不覆盖的图层，需要进行设置为显示状态
            if (isCover){
                layer.setVisible(true);
            }else {
                layer.setVisible(false);
            }
        }

        // The rectangle comes from a value saved earlier under "VIEWABLE_RANGE_BUSINESS", not from
        // the current view.
        Rectangle2D rectangle2D = mapViewByQueryService.getOnPauseSaveByRectangle2D("VIEWABLE_RANGE_BUSINESS");
        mapViewByQueryService.setRectangle2D(rectangle2D, mapView);
        map.refresh();
        mapView.refresh();
    }

    /**
     * @方法说明: 切换模拟底图操作方法
     */

    public void switchBaseMap(MapView mapView, Workspace workspace, ServiceSonListTable currentOgcMapInfo, ServiceSonListTable replaceOgcMapInfo){
        // Nothing happens if the current service's datasource cannot be resolved or has no
        // datasets.
        Datasource currentDatasource = ogcDatasourceService.getDatasourceByOgcMapInfo(workspace, currentOgcMapInfo);
        if (currentDatasource != null){
            Datasets datasets = currentDatasource.getDatasets();
            if (datasets != null){

                // 切换前保存当前的底图范围
                Rectangle2D mapRectangle2D = mapViewByQueryService.getMapRectangle2D(mapView);

                // This list is filled on the IO thread in the multi-dataset branch and passed to
                // replaceBaseMapLayer from the UI thread after that fill completes.
                List<String> stringList = new ArrayList<>();
                // 一对多关系
                if (datasets.getCount() > 1){
                    // With more than one dataset, the names are built asynchronously, and the
                    // replacement runs in doInUIThread. The method therefore returns before the
                    // swap is done.
                    RxJavaUtils. executeAsyncTask(new RxAsyncTask<Datasets, List<String>>(datasets) {
                        @Override
                        public List<String> doInIOThread(Datasets datasets) {
                            // 将查询到的数据集集合整合拼接为图层名称集合
                            for (int i = 0; i < datasets.getCount(); i++) {
                                String currentLayerName = datasets.get(i).getName() + "@" + currentOgcMapInfo.getServiceAliasName();
                                stringList.add(currentLayerName);
                            }
                            return stringList;
                        }

                        @Override
                        public void doInUIThread(List<String> strings) {
                            if (CollectionUtils.isNotEmpty(strings)){
                                // i、得到替换底图的数据源
                                Datasource datasource = getReplaceDatasource(workspace, replaceOgcMapInfo);
                                // ii、图层替换操作
                                replaceBaseMapLayer(stringList, mapView, datasource, mapRectangle2D);
                            }

                        }
                    });
                }else if (datasets.getCount() > 0) {
                    // 一对一关系

                    // 将识别到的数据集名称拼接为图层名称
                    String currentLayerName = datasets.get(0).getName() + "@" + currentOgcMapInfo.getServiceAliasName();
                    stringList.add(currentLayerName);

                    // i、得到一对一关系中替换底图的数据源
                    Datasource datasource = getReplaceDatasource(workspace, replaceOgcMapInfo);

                    //  ii、 图层替换操作
                    replaceBaseMapLayer(stringList, mapView, datasource, mapRectangle2D);
                }
            }
        }
    }

    /**
     * @方法说明: 获取需要切换底图的数据源
     */
    private Datasource getReplaceDatasource(Workspace workspace, ServiceSonListTable replaceOgcMapInfo) {
        // i、从工作空间中查找替换底图的数据源
        Datasource replaceDatasource = ogcDatasourceService.getDatasourceByOgcMapInfo(workspace, replaceOgcMapInfo);
        // Prefers a datasource already in the workspace. Only if none is found is a new connection
        // opened. Null means both attempts failed.
        if (replaceDatasource != null){
            return replaceDatasource;
        }else {
            // ii、说明工作空间中不存在该数据源，需要进行工作空间驱动添加关联
            Datasource datasource = ogcDatasourceService.openDatasourceConnectionInfo(workspace, replaceOgcMapInfo);
            // 当前数据源连接成功
            if (datasource != null){
                return datasource;
            }
        }
        return null;
    }

    /**
     * @方法说明: 实现底图切换操作
     */
    public void replaceBaseMapLayer(List<String> currentLayerNames, MapView mapView, Datasource replaceDatasource, Rectangle2D mapRectangle2D){
        // The number of current names selects the strategy: one name is replaced in place, and
        // several names are removed asynchronously first. An empty list or a null replacement
        // datasource does nothing.
        if (CollectionUtils.isNotEmpty(currentLayerNames) && replaceDatasource != null){
            Map map = mapView.getMapControl().getMap();
            Layers layers = map.getLayers();
            // 一对一关系
            if (CollectionUtils.isLength(currentLayerNames, 1)){

                if (layers.contains(currentLayerNames.get(0))){
                    // 获取图层索引
                    int index = layers.indexOf(currentLayerNames.get(0));
                    if (layers.remove(currentLayerNames.get(0))){
                        LogUtil.i("-----原图层删除成功---->"+index);
                        Datasets datasets = replaceDatasource.getDatasets();
                        if (datasets != null){
                            if (datasets.getCount()>1){
                                LogPrintUtils.i("==========此时图层为一对多关系=========");
                                // Each replacement dataset goes at index+i, so they keep their
                                // dataset order from the old layer's slot onward. This path does
                                // not reset the bounds or refresh.
                                for (int i = 0; i < datasets.getCount(); i++) {
                                    layers.insert(index + i, datasets.get(i));
                                }
                            }else {
                                // i、一对一关系，图层插入
                                Layer insert = layers.insert(index, datasets.get(0));
                                if (insert != null) {
                                    LogUtil.i("-------图层切换成功-----");
                                    // 插入成功后，设置为原图范围，并进行更新
                                    map.setViewBounds(mapRectangle2D);
                                    map.refresh();
                                }
                            }
                        }
                    }
                }
            }else {
                // 多个原图层，移除后再按替换数据源插入
                RxJavaUtils. executeAsyncTask(new RxAsyncTask<List<String>, List<Integer>>(currentLayerNames) {
                    @Override
                    public List<Integer> doInIOThread(List<String> stringList) {
                        // 定义：用于存储多个图层索引的集合
                        List<Integer> integerList = new ArrayList<>();
                        for (int i = 0; i < stringList.size(); i++) {
                            if (layers.contains(stringList.get(i))){
                                // As in removeHistoryBaseLayer, each index is read after the
                                // earlier removals, so the recorded indices follow the shifted
                                // positions.
                                int index = layers.indexOf(stringList.get(i));
                                if (layers.remove(stringList.get(i))){
                                    LogUtil.i("------指定图层删除成功----->"+index);
                                    integerList.add(index);
                                }
                            }
                        }
                        // 返回被移除图层的索引集合
                        return integerList;
                    }

                    @Override
                    public void doInUIThread(List<Integer> integers) {
                        // Nothing is inserted if no layer was removed.
                        if (CollectionUtils.isNotEmpty(integers)){
                            Datasets datasets = replaceDatasource.getDatasets();
                            if (datasets != null){
                                // When the replacement has several datasets, this branch only
                                // logs; no layers are inserted.
                                if (datasets.getCount()>1){
                                    // 多对多
                                    LogPrintUtils.i("==========此时图层为多对多关系=========");
                                }else {
                                    // 多对一
                                    LogPrintUtils.i("==========此时图层为多对一关系=========");
                                    // The single replacement dataset goes at the smallest recorded
                                    // index, where the first removed layer stood. For example,
                                    // indices [5, 3] place it at 3.
                                    int minimumI = CollectionUtils.getMinimumI(integers);
                                    LogUtil.i("----集合中最小值索引--->"+minimumI);
                                    layers.insert(minimumI, datasets.get(0));
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
