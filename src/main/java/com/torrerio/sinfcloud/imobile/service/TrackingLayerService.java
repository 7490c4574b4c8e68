/*
 * Manages the map's tracking layer for a MapView. It keeps a current-position marker up to date,
 * adds device points tagged by ID, and switches their marker symbol between 2 (normal) and 3
 * (selected). It also draws a buffer circle and turns GeoJSON strings into points, lines and
 * regions. Every method fetches the tracking layer again from the map, so the layer holds all
 * shared state, and tags found with indexOf act as the lookup keys. History selections store the
 * last added ID under the shared-preference key "SELECT_GEOMETRY_ID", so the next call can remove
 * the old geometry before adding the new one.
 */
package com.torrerio.sinfcloud.imobile.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torrerio.configlibrary.constant.MapConstantConfigTag;
import com.torrerio.data.Color;
import com.torrerio.data.GeoCircle;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Size2D;
import com.torrerio.mapping.CallOut;
import com.torrerio.mapping.CalloutAlignment;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.TrackingLayer;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbStrUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.imobile.R;

import dev.utils.app.ResourceUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

/**
 * 跟踪图层操作类
 *
 */
public class TrackingLayerService extends AppService {

    /**
     * Used only to create the ImageView and CallOut that setStartPoint and setEndPoint add to the
     * map view.
     */
    private Context mContext;

    /**
     * Width and height of the marker for device and GeoJSON points; the current-position marker
     * uses MapConstantConfigTag.MARK_SIZE instead.
     */
    private static final Integer POINT_SIZE = 15;          // 点大小

    /**
     * 构造方法
     *
     * @param context
     */
    public TrackingLayerService(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 获取跟踪图层
     *
     * @param mapView
     * @param point2D
     */
    public void getTrackingLayer(MapView mapView, Point2D point2D) {
        // The tag "当前位置" is the key for the single current-position marker, so every call looks it
        // up again instead of caching an index.
        TrackingLayer trackingLayer = mapView.getMapControl().getMap().getTrackingLayer();
        int index = trackingLayer.indexOf("当前位置");
        LogUtil.i("=======》" + index);
        if (index >= 0) {
            GeoPoint geometry = (GeoPoint) trackingLayer.get(index);
            // If the stored point is empty, a new styled point replaces the empty entry at its
            // index under the same tag.
            if (geometry.isEmpty()) {
                GeoStyle style = new GeoStyle();
                style.setMarkerSymbolID(1);
                style.setMarkerSize(new Size2D(MapConstantConfigTag.MARK_SIZE, MapConstantConfigTag.MARK_SIZE));
                geometry = new GeoPoint(point2D);
                geometry.setStyle(style);
            } else {
                // Moves the existing marker by changing the geometry returned from get and writing
                // it back with set. Unlike getTrackingLayerByPoint, no refresh call follows here.
                geometry.setX(point2D.getX());
                geometry.setY(point2D.getY());
            }
            trackingLayer.set(index, geometry);
        } else {
            // First call for this layer: the marker is created with symbol 1 and MARK_SIZE, the
            // same style as the empty-point branch.
            GeoStyle geoStyle = new GeoStyle();
            geoStyle.setMarkerSymbolID(1);
            geoStyle.setMarkerSize(new Size2D(MapConstantConfigTag.MARK_SIZE, MapConstantConfigTag.MARK_SIZE));
            GeoPoint geoPoint = new GeoPoint(point2D);
            geoPoint.setStyle(geoStyle);
            trackingLayer.add(geoPoint, "当前位置");
        }
    }

    /**
     * 获取跟踪图层里指定点对象
     *
     * @param mapView
     * @param tag
     */
    public void getTrackingLayerByPoint(MapView mapView, String tag, boolean isInit) {
        TrackingLayer trackingLayer = mapView.getMapControl().getMap().getTrackingLayer();
        // 获取点在跟踪图层的index
        int pointIndex = trackingLayer.indexOf(tag);
        // An unknown tag gives a negative index, and the method then does nothing.
        if (pointIndex >= 0) {
            Geometry geometry = trackingLayer.get(pointIndex);
            // The cast assumes the tag names a point; a line or region stored under this tag would
            // throw ClassCastException.
            GeoPoint geoPoint = (GeoPoint) geometry;
            // 获取下点击点的Style对象
            if (ObjectUtils.isNotEmpty(geoPoint) && !geoPoint.isEmpty()) {
                GeoStyle ptStyle = geoPoint.getStyle();
                // isInit true marks the point as selected (symbol 3). false restores symbol 2,
                // which is how getTrackingLayerByQuery clears the previous selection.
                if (isInit) {
                    ptStyle.setMarkerSymbolID(3);
                } else {
                    ptStyle.setMarkerSymbolID(2); // 对跟踪图层的点对象恢复本身样式
                }
                geoPoint.setStyle(ptStyle);
                // The restyled point is written back with set. The map and view are redrawn only
                // when set reports success.
                boolean ptBackFlag = trackingLayer.set(pointIndex, geoPoint);
                if (ptBackFlag) {
                    LogUtil.i("跟踪图层指定几何对象更新成功==>" + pointIndex);
                    mapView.getMapControl().getMap().refresh();
                    mapView.refresh();
                }
            }
        }
    }

    /**
     * 添加点对象
     *
     * @param mapView
     * @param tag
     * @param point2D
     */
    public void addTrackingLayerByPoint(MapView mapView, String tag, Point2D point2D) {
        TrackingLayer trackingLayer = mapView.getMapControl().getMap().getTrackingLayer();
        // There is no duplicate check, so adding an existing tag again leaves two entries;
        // indexOf-based lookups then depend on which one the layer returns.
        GeoPoint geometry = new GeoPoint(point2D);
        GeoStyle style = new GeoStyle();
        style.setMarkerSymbolID(2);  // 点对象原始样式

        style.setMarkerSize(new Size2D(POINT_SIZE, POINT_SIZE));
        geometry.setStyle(style);
        trackingLayer.add(geometry, tag);
    }

    /**
     * 获取跟踪图层里，查询返回的选中SmID设备ID
     * 在查询时，去重跟换上一次查询点
     *
     * @param geoPoint
     * @return
     */
    public String getTrackingLayerByQuery(Point geoPoint, MapView mapView, String historySmID) {
        // Clears the previous selection first, so this path leaves at most one geometry showing
        // symbol 3.
        if (!AbStrUtil.isEmpty(historySmID)) {
            getTrackingLayerByPoint(mapView, historySmID, false);
        }
        String query = "";
        TrackingLayer trackingLayer = mapView.getMapControl().getMap().getTrackingLayer();
        // The hit test uses SPACE_QUERY_RADIUS around the screen point and returns a negative
        // index on a miss. In that case the method returns "", but the earlier selection has still
        // been cleared.
        int i = trackingLayer.hitTestEx(geoPoint, MapConstantConfigTag.SPACE_QUERY_RADIUS);
        if (i >= 0) {
            // Unlike getTrackingLayerByPoint, any geometry type hit here is restyled, not only
            // points.
            Geometry geometry = trackingLayer.get(i);
            // 获取下点击点的Style对象
            GeoStyle geoStyle = geometry.getStyle();
            geoStyle.setMarkerSymbolID(3); // 点对象选中样式
            geometry.setStyle(geoStyle);
            // 更新跟踪图层指定Index的几何对象，该几何对象将取代原有的几何对象。
            boolean sizeFlag = trackingLayer.set(i, geometry);
            if (sizeFlag) {
                // 获取跟踪图层指定 Index 的元素的名字
                query = trackingLayer.getTag(i);
            }
        }
        // Callers pass this tag back as historySmID on the next query. An empty result means
        // either a miss or a failed set.
        return query;
    }


    /**
     * 修改跟踪图层点Style样式
     * 改变Style样式
     * markerSymbolID 标识来改变显示的样式
     * tag 对应的是设备ID
     * @param trackingLayer
     * @param geometry
     * @param markerSymbolID  Style样式
     * @param tag   设备ID
     */
    public void getStyleByGeometry(TrackingLayer trackingLayer, Geometry geometry, int markerSymbolID, String tag) {
        // The style is changed, applied to the geometry and written back to the layer under the
        // tag.
        GeoStyle geoStyle = geometry.getStyle();
        // 更新的点对象置顶
        switch (markerSymbolID) {
            // Symbol 3 is applied only if labelMoveTop succeeds for the tag. Every other symbol ID
            // is applied without moving the element.
            case 3:
                if (trackingLayer.labelMoveTop(tag)) {
                    geoStyle.setMarkerSymbolID(markerSymbolID);
                }
                break;
            default:
                geoStyle.setMarkerSymbolID(markerSymbolID);
                break;
        }
        geometry.setStyle(geoStyle);
        int styleIndex = trackingLayer.indexOf(tag);
        if (styleIndex >= 0) {
            trackingLayer.set(styleIndex, geometry);
        }
    }

    /**
     * 清除跟踪图层
     *
     * @param mapView
     */
    public void clearTrackingLayer(MapView mapView) {
        Map geoPointMap = mapView.getMapControl().getMap();
        TrackingLayer trackingLayer = geoPointMap.getTrackingLayer();
        // Removes everything in the layer, including the position marker, the circle and any
        // history selection. The stored "SELECT_GEOMETRY_ID" is left as it is, so a later history
        // call finds no index for it and takes the plain add branch.
        trackingLayer.clear();
        geoPointMap.refresh();
        mapView.refresh();
    }

    /**
     * 添加圆几何对象,在跟踪图层添加或更新缓冲圆形几何对象
     *
     * @param mapView
     * @param point2D
     */
    public void addGeoCircleByTrackingLayer(MapView mapView, Point2D point2D, double radius) {
        TrackingLayer trackingLayer = mapView.getMapControl().getMap().getTrackingLayer();
        // The tag "circle" keys a single buffer circle: the circle is moved and resized if it
        // exists and created otherwise. No refresh follows in either case.
        int i = trackingLayer.indexOf("circle");
        GeoCircle geoCircle;
        if (i >= 0) {
            geoCircle = (GeoCircle) trackingLayer.get(i);
            // An empty stored circle is left unchanged; no replacement is added.
            if (!geoCircle.isEmpty()) {
                geoCircle.setCenter(point2D);
                // radius is scaled by 1000 before use in both branches, so 2.5 becomes 2500.
                geoCircle.setRadius(radius * 1000);
                boolean backCircleFlag = trackingLayer.set(i, geoCircle);
                if (backCircleFlag) {
                    LogUtil.i("-----圆几何对象更新成功-----");
                }
            }
        } else {
            geoCircle = new GeoCircle(point2D, radius * 1000);
            GeoStyle geoStyle = new GeoStyle();
            // Blue fill with a fill opaque rate of 40, drawn with line symbol 5.
            geoStyle.setFillBackColor(new Color(0, 0, 255));  // 缓冲区填充颜色
            geoStyle.setLineSymbolID(5);                  // 设置几何对象线ID
            geoStyle.setFillOpaqueRate(40);              // 设置透明度
            geoCircle.setStyle(geoStyle);
            int backCircleIndex = trackingLayer.add(geoCircle, "circle");
            LogUtil.e("---缓冲圆几何对象添加后索引--->>" + backCircleIndex);
        }
    }


    /**
     * 根据geoJson生成不同类型的几何对象并添加到跟踪图层
     *
     * @param mapView
     * @param geometry
     * @param geoType
     */
    public void addGeometricByGeoJson(MapView mapView, String geometry, String geoType) {
        TrackingLayer trackingLayer = mapView.getMapControl().getMap().getTrackingLayer();
        if (trackingLayer != null) {
            // A null or empty geometry or type skips everything, including the refresh at the end.
            if (!AbStrUtil.isEmpty(geometry) && !AbStrUtil.isEmpty(geoType)) {
                // Each geometry is tagged with its type name, so repeated calls add more entries
                // under "Point", "LineString" or "Polygon". An unknown type adds nothing but still
                // refreshes.
                switch (geoType) {
                    case "Point":
                        GeoPoint geoPointGeometry = new GeoPoint();
                        // fromGeoJSON returning false leaves the layer unchanged for that branch.
                        boolean posBack = geoPointGeometry.fromGeoJSON(geometry);
                        if (posBack) {
                            GeoStyle geoPointGeometryStyle = new GeoStyle();
                            geoPointGeometryStyle.setMarkerSymbolID(2);  // 点对象原始样式
                            geoPointGeometryStyle.setMarkerSize(new Size2D(POINT_SIZE, POINT_SIZE));
                            geoPointGeometry.setStyle(geoPointGeometryStyle);
                            trackingLayer.add(geoPointGeometry, "Point");
                        }
                        break;

                    case "LineString":
                        GeoLine geoLineGeometry = new GeoLine();
                        boolean lineBack = geoLineGeometry.fromGeoJSON(geometry);
                        if (lineBack) {
                            //设置起点图标和终点图标
                            Point2Ds point2Ds = geoLineGeometry.getPart(0);
                            Point2D p1 = point2Ds.getItem(0);
                            Point2D p2 = point2Ds.getItem(point2Ds.getCount() - 1);
                            // The callouts go on the MapView, not the tracking layer, so
                            // clearTrackingLayer does not remove them.
                            setStartPoint(mapView, p1);
                            setEndPoint(mapView, p2);
                            GeoStyle geoPointStyle = new GeoStyle();
                            geoPointStyle.setLineColor(new com.torrerio.data.Color(255, 0, 0));
                            geoPointStyle.setLineWidth(1);
                            geoLineGeometry.setStyle(geoPointStyle);

                            trackingLayer.add(geoLineGeometry, "LineString");
                            Rectangle2D rectangle2D = geoLineGeometry.getBounds();
                            // Only the LineString branch zooms the map, to the bounds of the new
                            // line.
                            mapView.getMapControl().getMap().setViewBounds(rectangle2D);
                        }
                        break;

                    case "Polygon":
                        GeoRegion geoRegionGeometry = new GeoRegion();
                        boolean regionBack = geoRegionGeometry.fromGeoJSON(geometry);
                        if (regionBack) {
                            GeoStyle geoRegionStyle = new GeoStyle();
                            geoRegionStyle.setFillSymbolID(101);  // 设置面的填充
                            geoRegionStyle.setLineSymbolID(104);  // 设置面的边框线
                            geoRegionStyle.setLineWidth(2);     // 设置面边框线宽
                            geoRegionStyle.setFillOpaqueRate(40); // 设置透明度
                            geoRegionGeometry.setStyle(geoRegionStyle);
                            trackingLayer.add(geoRegionGeometry, "Polygon");
                        }
                        break;

                }
                mapView.getMapControl().getMap().refresh();
                mapView.refresh();
            }
        }
    }


    /**
     * 生成历史查询几何对象并添加到跟踪图层
     *
     * @param mapView
     * @param geometry
     * @param geoType
     * @param smId
     */
    public void addGeometricByGeoJson(MapView mapView, String geometry, int geoType, int smId) {
        // geoType is a numeric code here: 1 point, 2 line, 3 region; other values add nothing.
        TrackingLayer trackingLayer = mapView.getMapControl().getMap().getTrackingLayer();
        if (trackingLayer != null) {
            // The ID stored here is written only by addSpatialQueryByGeometric, as String.valueOf
            // of an int, so parseInt can read it back.
            String mSmId = SharedUtils.getString("SELECT_GEOMETRY_ID");
            if (StringUtils.isNotEmpty(mSmId)) {
                // mSmId != smId, or the stored ID is absent from the layer
                if (Integer.parseInt(mSmId) != smId || trackingLayer.indexOf(mSmId) < 0) {
                    int geoSelectIndex = trackingLayer.indexOf(mSmId);
                    if (geoSelectIndex > -1) {
                        // The new geometry is added only if the old one was removed, so a failed
                        // remove leaves the old selection in place.
                        if (trackingLayer.remove(geoSelectIndex)) {
                            LogUtil.i("----历史选中几何对象删除成功---");
                            addSpatialQueryByGeometric(trackingLayer, geometry, geoType, smId);
                        }
                    } else {
                        // The stored ID is absent from the layer (for example after
                        // clearTrackingLayer), so the new geometry is added directly.
                        addSpatialQueryByGeometric(trackingLayer, geometry, geoType, smId);
                    }
                }
            } else {
                addSpatialQueryByGeometric(trackingLayer, geometry, geoType, smId);
            }
            mapView.getMapControl().getMap().refresh();
            mapView.refresh();
        }
    }


    /**
     * Each geometry is tagged with String.valueOf(smId), so the next history call can find and
     * remove it with indexOf.
     */
    private void addSpatialQueryByGeometric(TrackingLayer trackingLayer, String geometry, int geoType, int smId) {
        if (!AbStrUtil.isEmpty(geometry)) {
            switch (geoType) {
                case 1:
                    GeoPoint geoPointGeometry = new GeoPoint();
                    boolean posBack = geoPointGeometry.fromGeoJSON(geometry);
                    if (posBack) {
                        GeoStyle geoPointGeometryStyle = new GeoStyle();
                        geoPointGeometryStyle.setMarkerSymbolID(2);  // 点对象原始样式
                        geoPointGeometryStyle.setMarkerSize(new Size2D(POINT_SIZE, POINT_SIZE));
                        geoPointGeometry.setStyle(geoPointGeometryStyle);
                        trackingLayer.add(geoPointGeometry, String.valueOf(smId));
                    }
                    break;
                case 2:
                    GeoLine geoLineGeometry = new GeoLine();
                    boolean lineBack = geoLineGeometry.fromGeoJSON(geometry);
                    if (lineBack) {
                        GeoStyle geoPointStyle = new GeoStyle();
                        geoPointStyle.setLineColor(new com.torrerio.data.Color(255, 0, 0));
                        geoPointStyle.setLineWidth(1);
                        geoLineGeometry.setStyle(geoPointStyle);
                        trackingLayer.add(geoLineGeometry, String.valueOf(smId));
                    }
                    break;
                case 3:
                    GeoRegion geoRegionGeometry = new GeoRegion();
                    boolean regionBack = geoRegionGeometry.fromGeoJSON(geometry);
                    if (regionBack) {
                        GeoStyle geoRegionStyle = new GeoStyle();
                        // Fill, fill foreground and border all use the red resource color, with a
                        // fill opaque rate of 50.
                        geoRegionStyle.setFillBackColor(new Color(getResourcesColor(R.color.red)));
                        geoRegionStyle.setFillForeColor(new Color(getResourcesColor(R.color.red)));
                        geoRegionStyle.setLineColor(new Color(getResourcesColor(R.color.red)));
                        geoRegionStyle.setLineWidth(1);
                        geoRegionStyle.setFillOpaqueRate(50);
                        geoRegionGeometry.setStyle(geoRegionStyle);
                        trackingLayer.add(geoRegionGeometry, String.valueOf(smId));
                    }
                    break;
            }
            // The ID is saved whenever geometry is non-empty, even if parsing failed or geoType
            // was unknown. For example, a bad GeoJSON for smId 7 stores "7", and a retry with 7
            // then finds no index for it and adds again.
            SharedUtils.put("SELECT_GEOMETRY_ID", String.valueOf(smId));
        }
    }

    /**
     * 给指定点设置起点图标
     */
    public void setStartPoint(MapView mapview, Point2D point2D) {
        // Anchors a start icon at point2D with the callout's bottom on the point. It is called
        // from the LineString branch with the line's first vertex.
        Bitmap profitBitmap = ResourceUtils.getBitmap(R.mipmap.start_icon);
        ImageView view = new ImageView(mContext);
        view.setImageBitmap(profitBitmap);
        CallOut callout = new CallOut(mContext);
        callout.setContentView(view);
        LogUtil.e("获取起点坐标：" + point2D.getX() + "-----------" + point2D.getY());
        callout.setLocation(point2D.getX(), point2D.getY());
        callout.setStyle(CalloutAlignment.BOTTOM);
        callout.setCustomize(true);
        // Adds the callout under the name "轨迹起点".
        mapview.addCallout(callout, "轨迹起点");
    }


    /**
     * 给指定点设置终点图标
     */
    public void setEndPoint(MapView mapview, Point2D point2D) {

        // Same as setStartPoint, but uses the stop icon and the name "轨迹终点"; it is called with the
        // line's last vertex.
        Bitmap bitmap = ResourceUtils.getBitmap(R.mipmap.stop_icon);
        ImageView view = new ImageView(mContext);
        view.setImageBitmap(bitmap);
        CallOut callout = new CallOut(mContext);
        callout.setContentView(view);
        LogUtil.e("获取终点坐标：" + point2D.getX() + "-----------" + point2D.getY());
        callout.setLocation(point2D.getX(), point2D.getY());
        callout.setStyle(CalloutAlignment.BOTTOM);
        callout.setCustomize(true);
        mapview.addCallout(callout, "轨迹终点");
    }


    /**
     * 回调接口
     *
     */
    public interface PointSelectedCallback {
        /**
         * 根据选择设备ID获取传入值
         *
         * @param tag
         */
        void getPointSelectedById(String tag);
    }

}
