/*
 * Imports a shapefile into the workspace datasource named "dataRes" and shows it as a map layer.
 * The dataset name is always the file name without its extension. A dataset that is already there
 * is reused; otherwise DataConversion converts the file first. isLayerSameByDataset then removes
 * any layer with the same full name before adding a new one. addMapLayerByDataset adds the layer,
 * zooms to the data and reports true or false through the callback.
 */
package com.torrerio.sinfcloud.imobile.local;

import android.content.Context;

import com.torrerio.data.DataConversion;
import com.torrerio.data.Dataset;
import com.torrerio.data.Datasource;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.data.PrjCoordSysType;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;
import com.torrerio.mapping.Layer;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import dev.utils.common.FileUtils;

public class ImportShpService extends AppService {
    private Context mContext;

    public ImportShpService(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 导入Shp文件
     * Shp文件导入到工作空间的dataRes数据源下
     *
     * @param shpFilePath               -·shp文件路径
     * @param workspace                 -·工作空间
     * @param mapView                   -·加载图层容器
     * @param importShpResultCallBackMy -·导入Shp数据的回调
     */
    public void importShp(String shpFilePath, Workspace workspace, MapView mapView, GetImportShpResultCallBack importShpResultCallBackMy) {
        // If the file is missing or no "dataRes" datasource is open, the method returns without
        // invoking the callback.
        boolean fileExist = FileUtils.isFileExists(shpFilePath);
        if (fileExist) {
            //默认获取当前工作空间的dataRes数据源
            Datasource shpDatasource = workspace.getDatasources().get("dataRes");
            if (shpDatasource != null) {
                String shpName = FileUtils.getFileNameNoExtension(shpFilePath);
                // The name comes from the file name, so parcels.shp is checked as dataset
                // "parcels".
                boolean containDataSet = shpDatasource.getDatasets().contains(shpName);
                if (containDataSet) {
                    LogUtil.i("-----当前数据源存在于数据集中----");
                    //数据集位于dataRes，判断现有图层集合有同名的图层则从图层集合中移除掉后重新添加
                    Dataset oldDataset = shpDatasource.getDatasets().get(shpName);
                    isLayerSameByDataset(oldDataset, mapView, workspace, importShpResultCallBackMy);
                } else {
                    //不存在当前数据集中，需要转换
                    LogUtil.i("-----当前文件不存在于指定数据源中-----");
                    boolean shpToDataset = false;
                    try {
                        // A thrown exception leaves shpToDataset false, so it is reported as a
                        // failed import.
                        shpToDataset = DataConversion.importSHP(shpFilePath, shpDatasource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (shpToDataset) {
                        LogUtil.i("---------Shp文件导入成功-------");
                        //转换成功
                        boolean contain = shpDatasource.getDatasets().contains(shpName);
                        // If the conversion reports success but no dataset with that name exists,
                        // the callback is never invoked.
                        if (contain) {
                            //添加数据集图层到图层集合中
                            Dataset dataset = shpDatasource.getDatasets().get(shpName);
                            isLayerSameByDataset(dataset, mapView, workspace, importShpResultCallBackMy);

                        }
                    } else {
                        LogUtil.e("------shp文件导入失败-------");
                        if (importShpResultCallBackMy != null) {
                            importShpResultCallBackMy.getImportShpResultState(false);
                        }
                    }
                }
            }
        }
    }


    public void isLayerSameByDataset(Dataset oldDataset, MapView mapView, Workspace workspace, GetImportShpResultCallBack importShpResultCallMy) {
        String oldLayerName = oldDataset.getName();
        String oldLayerFullName = oldLayerName + "@dataRes";
        Map map = mapView.getMapControl().getMap();
        map.setWorkspace(workspace);
        Layers layers = map.getLayers();
        if (layers.getCount() > 0) {
            //图层集合中存在图层，判断是否已存在和现有数据集相同名称的图层
            boolean containLayerSameName = layers.contains(oldLayerFullName);
            if (containLayerSameName) {
                boolean removeSameLayer = layers.remove(oldLayerFullName);
                if (removeSameLayer) {
                    LogUtil.i("------图层集合中包含相同名称的数据删除成功-----");
                    addMapLayerByDataset(oldDataset, map, importShpResultCallMy);
                }
            } else {
                addMapLayerByDataset(oldDataset, map, importShpResultCallMy);
            }
        } else {
            //图层集合中不存在图层，直接添加数据集到图层集合中
            addMapLayerByDataset(oldDataset, map, importShpResultCallMy);
        }
    }

    public void addMapLayerByDataset(Dataset oldDataset, Map map, GetImportShpResultCallBack importShpResultCallMy) {
        //判断当前数据集的坐标系是否为经纬度
        PrjCoordSys prjCoordSys = oldDataset.getPrjCoordSys();
        if (prjCoordSys != null) {
            // Only longitude/latitude is told apart; every other projection type is logged as
            // Mercator, and neither case changes the import.
            if (prjCoordSys.getType().equals(PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE)) {
                LogUtil.i("----导入数据为经纬度坐标系---");
            } else {
                LogUtil.i("----导入数据为墨卡托坐标系----");
            }
        }
        //根据数据集添加图层
        Layer oldLayer = map.getLayers().add(oldDataset, true);
        if (oldLayer != null) {
            LogUtil.i("--------数据成功添加成功------");
            // The view is set to the dataset's bounds so that the newly added data fills the map
            // before the refresh.
            Rectangle2D layerBounds = oldDataset.getBounds();
            map.setViewBounds(layerBounds);
            map.refresh();
            if (importShpResultCallMy != null) {
                importShpResultCallMy.getImportShpResultState(true);
            }
        } else {
            LogUtil.e("--------数据成功添加失败------");
            if (importShpResultCallMy != null) {
                importShpResultCallMy.getImportShpResultState(false);
            }
        }
    }

    /**
     * Marked functional so callers can pass a lambda, as ImportOfflineMapService does.
     */
    @FunctionalInterface
    public interface GetImportShpResultCallBack {

        void getImportShpResultState(boolean state);
    }
}
