/*
 * Adds a Google Maps data source to a map view and lets the user switch between satellite, roadmap
 * and hybrid layers. addGoogleMap needs a stored location row; it reuses the workspace data source
 * named GoogleMaps or opens one under that alias, adds its second dataset as a layer, and centres
 * the map with a callout at the stored position. mapSwitchLayer shows a bottom dialog that
 * highlights the option found in the first layer's name. When a different option is chosen, it
 * calls setSwitchMapTypeByLayer, which clears every layer and adds the chosen dataset while
 * keeping the current view bounds. The zoom methods scale the map by fixed factors.
 */
package com.torrerio.sinfcloud.imobile.ogc;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.dialog.BaseDialog;
import com.torrerio.data.Dataset;
import com.torrerio.data.Datasource;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.EngineType;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;
import com.torrerio.databaselibrary.dao.LocationGpsOrNetWorkTableDao;
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable;
import com.torrerio.mapping.Layer;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.imobile.R;
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService;

import dev.utils.app.ResourceUtils;
import dev.utils.app.ScreenUtils;
import dev.utils.app.SizeUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

/**
 * 为地图添加Google地图
 * 1.先查询Google 图层是否存在，當前工作空間中有無谷歌地圖
 * 2.根據名稱切換當前未Google地圖圖層
 */
public class AddGoogleMapService extends AppService {

    private Context mContext;
    /**
     * Supplies the position used to centre the map; the first row is read again on every
     * addGoogleMap call.
     */
    private LocationGpsOrNetWorkTableDao locationGpsOrNetWorkTableDao;
    /**
     * Handles centring, callouts and reading the current view bounds.
     */
    private MapViewByQueryService mapViewByQueryService;

    public AddGoogleMapService(Context context) {
        super(context);
        this.mContext = context;
        this.locationGpsOrNetWorkTableDao = new LocationGpsOrNetWorkTableDao(mContext);
        this.mapViewByQueryService = new MapViewByQueryService(context);
    }

    /**
     * 给地图添加google地图，并定位到当前位置
     *
     * @param mapView
     * @param mWorkspace
     */
    public void addGoogleMap(MapView mapView, Workspace mWorkspace) {
        //获取一个当前获取位置的基础信息
        LocationGpsOrNetWorkTable locationGpsOrNetWorkTable = locationGpsOrNetWorkTableDao.getLocationGpsOrNetWorkTableFirst();
        // Without a stored location row, nothing is opened or added.
        if (ObjectUtils.isNotEmpty(locationGpsOrNetWorkTable)) {
            //开始操作，查找数据源
            Datasource existGoogleDataSource = mWorkspace.getDatasources().get("GoogleMaps");
            // The name GoogleMaps must match the alias set when opening below and the lookup in
            // setSwitchMapTypeByLayer, so repeated calls reuse the data source instead of opening
            // it again.
            if (existGoogleDataSource != null) {
                LogUtil.i("存在谷歌数据源，直接加载");
                addDatasourceByMapView(existGoogleDataSource, mapView, mWorkspace, locationGpsOrNetWorkTable);
            } else {
                // The map address is a setting: system property googlemaps.url, with the fixed address as its default.
                String googleMapUrl = System.getProperty("googlemaps.url", "http://www.google.cn/maps?gl=en");
                DatasourceConnectionInfo dsConnInfo = new DatasourceConnectionInfo();
                dsConnInfo.setServer(googleMapUrl);
                dsConnInfo.setEngineType(EngineType.GoogleMaps);
                dsConnInfo.setAlias("GoogleMaps");
                //打开数据源
                Datasource currentGoogleDataSource = mWorkspace.getDatasources().open(dsConnInfo);
                // If opening fails, nothing is logged and the map is left unchanged.
                if (currentGoogleDataSource != null) {
                    LogUtil.i("谷歌数据源打开成功");
                    addDatasourceByMapView(currentGoogleDataSource, mapView, mWorkspace, locationGpsOrNetWorkTable);
                }
            }
        }

    }

    //把谷歌数据集添加为图层，并定位到当前位置
    public void addDatasourceByMapView(Datasource currentGoogleDataSource, MapView mapView, Workspace mWorkspace, LocationGpsOrNetWorkTable locationGpsOrNetWorkTable) {
        Map mMap = mapView.getMapControl().getMap();
        // Binds the map to the workspace before a dataset from one of its data sources is added.
        mMap.setWorkspace(mWorkspace);
        int datasetCount = currentGoogleDataSource.getDatasets().getCount();
        LogUtil.i("数据源个数：" + datasetCount);
        // Always takes the dataset at index 1, the second in the data source; the dataset count is
        // only logged.
        Layer searchInitlayer = mMap.getLayers().add(currentGoogleDataSource.getDatasets().get(1), false);
        // Centring and the callout happen only when the layer was added, and the point is built
        // with x as longitude and y as latitude.
        if (searchInitlayer != null) {
            Point2D centerPoint2D = new Point2D(locationGpsOrNetWorkTable.getLongitude(), locationGpsOrNetWorkTable.getLatitude());
            //定位到当前位置
            mapViewByQueryService.setMapLeven(mapView, centerPoint2D);
            //添加callOut气泡
            mapViewByQueryService.addCallOutByLocation(mapView, centerPoint2D);
        }
    }

    /**
     * 设置切换google图层
     *
     * @param layerType
     * @param mapView
     * @param mWorkspace
     * @param currentViewBounds
     */
    public void setSwitchMapTypeByLayer(String layerType, MapView mapView, Workspace mWorkspace, Rectangle2D currentViewBounds) {
        //开始操作，查找数据源
        Datasource existGoogleDataSource = mWorkspace.getDatasources().get("GoogleMaps");
        if (existGoogleDataSource != null) {
            // An unknown layerType, or a missing GoogleMaps data source, leaves the map untouched,
            // existing layers included.
            if (existGoogleDataSource.getDatasets().contains(layerType)) {
                Dataset currentDataSet = existGoogleDataSource.getDatasets().get(layerType);
                Map mMap = mapView.getMapControl().getMap();
                mMap.setWorkspace(mWorkspace);
                //移除所有图层
                int layerCount = mMap.getLayers().getCount();
                if (mMap.getLayers().getCount() > 0) {
                    for (int i = layerCount - 1; i >= 0; i--) {
                        mMap.getLayers().remove(i);
                    }
                }
                //添加当前切换图层，同时赋值当前范围大小
                Layer searchInitlayer = mMap.getLayers().add(currentDataSet, false);
                if (searchInitlayer != null) {
                    LogUtil.i("----图层添加成功---");
                    // The bounds captured before the switch are restored, so the new layer shows
                    // the same area. If adding fails, the map is left with no layers.
                    mapView.getMapControl().getMap().setViewBounds(currentViewBounds);
                }
            }
        }
    }

    //缩小
    public void mapZoomOut(MapView mapView) {
        //缩放，小于1就是缩小
        mapView.getMapControl().getMap().zoom(0.5);
    }

    //放大
    public void mapZoomIn(MapView mapView) {
        //缩放，小于1就是缩小
        mapView.getMapControl().getMap().zoom(1.5);
    }

    //图层切换按钮
    public void mapSwitchLayer(MapView mapView, Workspace mWorkspace) {
        // The popup is inflated without a parent. The id names are used as given: the click
        // handlers below show that ll_baidu is the satellite option, ll_tencent the roadmap option
        // and ll_terrain the hybrid option.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_navigation_google_view, null);
        RelativeLayout ll_navigation_view = view.findViewById(R.id.ll_navigation_view);
        LinearLayout ll_image = view.findViewById(R.id.ll_baidu);
        LinearLayout ll_vector = view.findViewById(R.id.ll_tencent);
        LinearLayout ll_terrain = view.findViewById(R.id.ll_terrain);
        RelativeLayout rl_cancel = view.findViewById(R.id.rl_cancel);
        //影像选中设置
        RelativeLayout rl_select_image_parent = view.findViewById(R.id.rl_select_image_parent);
        TextView tv_image_title = view.findViewById(R.id.tv_image_title);
        //矢量选中设置
        RelativeLayout rl_select_vector_parent = view.findViewById(R.id.rl_select_vector_parent);
        TextView tv_vector_title = view.findViewById(R.id.tv_vector_title);
        //地形选中设置
        RelativeLayout rl_select_terrain_parent = view.findViewById(R.id.rl_select_terrain_parent);
        TextView tv_terrain_title = view.findViewById(R.id.tv_terrain_title);
        //获取第一个图层加载显示效果
        int layersCount = mapView.getMapControl().getMap().getLayers().getCount();
        String mapLayerName = "";
        // With no layers, or a first layer whose name contains none of the three words, no
        // highlight is changed. Because mapLayerName then contains none of them, every option will
        // trigger a switch.
        if (layersCount > 0) {
            //获取第一个图层,如果是影像
            mapLayerName = mapView.getMapControl().getMap().getLayers().get(0).getName();
            if (StringUtils.isNotEmpty(mapLayerName)) {
                // Checks run in the order roadmap, satellite, hybrid, and the first substring
                // match wins. Each branch marks one option with the selection drawable and the
                // blue title and resets the other two.
                if (mapLayerName.contains("roadmap")) {
                    rl_select_image_parent.setBackground(ResourceUtils.getDrawable(R.drawable.shape_navigation_unselection_view));
                    tv_image_title.setTextColor(getResourcesColor(R.color.switch_map_title));
                    rl_select_vector_parent.setBackground(ResourceUtils.getDrawable(R.drawable.shape_navigation_selection_view));
                    tv_vector_title.setTextColor(getResourcesColor(R.color.mediumblue));
                    rl_select_terrain_parent.setBackground(ResourceUtils.getDrawable(R.drawable.shape_navigation_unselection_view));
                    tv_terrain_title.setTextColor(getResourcesColor(R.color.switch_map_title));
                } else if (mapLayerName.contains("satellite")) {
                    rl_select_image_parent.setBackground(ResourceUtils.getDrawable(R.drawable.shape_navigation_selection_view));
                    tv_image_title.setTextColor(getResourcesColor(R.color.mediumblue));
                    rl_select_vector_parent.setBackground(ResourceUtils.getDrawable(R.drawable.shape_navigation_unselection_view));
                    tv_vector_title.setTextColor(getResourcesColor(R.color.switch_map_title));
                    rl_select_terrain_parent.setBackground(ResourceUtils.getDrawable(R.drawable.shape_navigation_unselection_view));
                    tv_terrain_title.setTextColor(getResourcesColor(R.color.switch_map_title));
                } else if (mapLayerName.contains("hybrid")) {
                    rl_select_terrain_parent.setBackground(ResourceUtils.getDrawable(R.drawable.shape_navigation_selection_view));
                    tv_terrain_title.setTextColor(getResourcesColor(R.color.mediumblue));
                    rl_select_image_parent.setBackground(ResourceUtils.getDrawable(R.drawable.shape_navigation_unselection_view));
                    tv_image_title.setTextColor(getResourcesColor(R.color.switch_map_title));
                    rl_select_vector_parent.setBackground(ResourceUtils.getDrawable(R.drawable.shape_navigation_unselection_view));
                    tv_vector_title.setTextColor(getResourcesColor(R.color.switch_map_title));
                }
            }
        }
        //设置弹出的图层切换界面的高度和宽度
        int screenHeight = ScreenUtils.getScreenHeight() / 3;
        int screenWidth = ScreenUtils.getScreenWidth();
        LogUtil.e("屏幕三分之一：" + screenHeight);
        // The cast needs the panel's parent in pop_navigation_google_view to be a LinearLayout;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_navigation_view.getLayoutParams();
        layoutParams.height = SizeUtils.dipConvertPx(200);
        layoutParams.width = screenWidth;
        ll_navigation_view.setLayoutParams(layoutParams);

        //通过dialog进行设置
        BaseDialog dialog_bottom = new BaseDialog(mContext);
        // The layer name is captured once, when the dialog is built, so choosing the option
        // already shown just closes the dialog without reloading.
        final String mapLayerNameFinal = mapLayerName;
        ll_image.setOnClickListener(view1 -> {
            //判断当前图层
            if (!mapLayerNameFinal.contains("satellite")) {
                // The current view bounds are read before the switch removes the layers, so the
                // same area can be restored afterwards.
                Rectangle2D currentViewBounds = mapViewByQueryService.getMapRectangle2D(mapView);
                setSwitchMapTypeByLayer("satellite", mapView, mWorkspace, currentViewBounds);
            }
            dialog_bottom.dismiss();
        });
        ll_vector.setOnClickListener(view1 -> {
            //判断当前图层
            if (!mapLayerNameFinal.contains("roadmap")) {
                Rectangle2D currentViewBounds = mapViewByQueryService.getMapRectangle2D(mapView);
                setSwitchMapTypeByLayer("roadmap", mapView, mWorkspace, currentViewBounds);
            }
            dialog_bottom.dismiss();
        });
        ll_terrain.setOnClickListener(view1 -> {
            //判断当前图层
            if (!mapLayerNameFinal.contains("hybrid")) {
                Rectangle2D currentViewBounds = mapViewByQueryService.getMapRectangle2D(mapView);
                setSwitchMapTypeByLayer("hybrid", mapView, mWorkspace, currentViewBounds);
            }
            dialog_bottom.dismiss();
        });
        // Cancel only closes the dialog; tapping outside closes it too, as set below.
        rl_cancel.setOnClickListener(view1 -> {
            dialog_bottom.dismiss();
        });
        dialog_bottom.contentView(view)
                .gravity(Gravity.BOTTOM)
                .animType(BaseDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show();

    }
}
