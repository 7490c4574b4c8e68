/*
 * Switches a SuperMap map control into panning or into sketching a point, line or polygon, then
 * reads back the sketch, converts it to GeoJSON and stores it as a row through the geometry table
 * DAO. The mapDrawType field records which mode was set last. getMapDrawGeometric,
 * getPlotingGeometry and clearRepaintDraw all branch on it, so a setMapDraw method must run first,
 * or they return false or null, or do nothing. The tap-to-place variant instead installs a gesture
 * listener that drops a marker callout and passes the tapped point's GeoJSON to a callback.
 */
package com.torrerio.sinfcloud.imobile.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;
import com.torrerio.databaselibrary.dao.MapDrawGeometricTableDao;
import com.torrerio.databaselibrary.table.MapDrawGeometricTable;
import com.torrerio.mapping.Action;
import com.torrerio.mapping.CallOut;
import com.torrerio.mapping.CalloutAlignment;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.imobile.R;

import dev.utils.app.ResourceUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

/**
 * description：底图画点、画线、画面
 */
public class MapDrawService extends AppService {


    private Context mContext;
    /**
     * Built once in the constructor from the same context; every save made by getMapDrawGeometric
     * goes through it.
     */
    private MapDrawGeometricTableDao mapDrawGeometricTableDao;

    //绘制类型：1 点，2 线，3 面
    private int mapDrawType=0;
    public MapDrawService(Context baseContext) {
        super(baseContext);
        mContext=baseContext;
        mapDrawGeometricTableDao=new MapDrawGeometricTableDao(mContext);
    }

    /**
     * Returns the mode set by the last setMapDraw call: 0 before any call, then 1, 2 or 3.
     */
    public int getMapDrawType() {
        return mapDrawType;
    }

    /**
     * 画点（移动地图）
     * @param mapView
     * @param addMapDrawGeometric 画点回调
     */
    public void setMapDrawPoint(MapView mapView,AddMapDrawGeometric addMapDrawGeometric) {
        // Sets point mode so later branches on mapDrawType treat this as a point session, but the
        // action stays PAN. The map still pans, and taps are handled by MyOnGestureListener rather
        // than by the control's point tool.
        mapDrawType = 1;
        MapControl mapControl = mapView.getMapControl();
        mapControl.setAction(Action.PAN);
        Map map = mapControl.getMap();
        // Clears the tracking layer so earlier sketches do not stay visible.
        map.getTrackingLayer().clear();
        // Each call builds a fresh listener bound to this map view and callback, and installs it
        // on the control so single taps reach onSingleTapUp.
        GestureDetector gestureDetector = new GestureDetector(new MyOnGestureListener(mContext,mapView,addMapDrawGeometric));
        mapControl.setGestureDetector(gestureDetector);
    }

    /**
     * 画点
     * @param mapView
     */
    public void setMapDrawPoint(MapView mapView) {
        mapDrawType = 1;
        // Removes the marker callout that the tap-to-place mode adds under the same "画点" tag.
        // Deleting the gesture detector then stops taps from reaching MyOnGestureListener, so they
        // go to the control's sketch action.
        mapView.removeCallOut("画点");
        MapControl mapControl = mapView.getMapControl();
        mapControl.deleteGestureDetector();
        Map map = mapControl.getMap();
        map.getTrackingLayer().clear();
        // The stroke colour, fill and width 2 are set before the action is switched, and the
        // sketch is drawn with them.
        mapControl.setStrokeColor(getResourcesColor(R.color.red));
        mapControl.setStrokeFillColor(getResourcesColor(R.color.read_translucent));
        mapControl.setStrokeWidth(2);//默认绘制边线宽度
        // With CREATEPOINT the control captures the point itself; getMapDrawGeometric reads it
        // later from the current geometry.
        mapControl.setAction(Action.CREATEPOINT);
    }

    /**
     * 画线
     * @param mapView
     */
    public void setMapDrawLine(MapView mapView) {
        mapDrawType = 2;
        // Same preparation as point mode: remove the marker, drop the gesture detector, clear the
        // tracking layer and set the stroke style.
        mapView.removeCallOut("画点");
        MapControl mapControl = mapView.getMapControl();
        mapControl.deleteGestureDetector();
        Map map = mapControl.getMap();
        map.getTrackingLayer().clear();
        mapControl.setStrokeColor(getResourcesColor(R.color.red));
        mapControl.setStrokeFillColor(getResourcesColor(R.color.read_translucent));
        mapControl.setStrokeWidth(2);//默认绘制边线宽度
        mapControl.setAction(Action.CREATEPOLYLINE);
    }

    /**
     * 画面
     * @param mapView
     */
    public void setMapDrawPolygon(MapView mapView) {
        // Same preparation as the point and line modes, ending in the polygon sketch action.
        mapDrawType = 3;
        mapView.removeCallOut("画点");
        MapControl mapControl = mapView.getMapControl();
        mapControl.deleteGestureDetector();
        Map map = mapControl.getMap();
        map.getTrackingLayer().clear();
        mapControl.setStrokeColor(getResourcesColor(R.color.red));
        mapControl.setStrokeFillColor(getResourcesColor(R.color.read_translucent));
        mapControl.setStrokeWidth(2);//默认绘制边线宽度
        mapControl.setAction(Action.CREATEPOLYGON);
    }

    /**
     * 获取画的图形并保存
     * @param mapView
     */
    public boolean getMapDrawGeometric(MapView mapView) {
        // Each branch casts the control's current geometry to the class that matches mapDrawType,
        // converts it to GeoJSON and adds a row with a GeoJSON type name and the current time. The
        // result is the DAO's add result, or false for an empty sketch, empty JSON or mode 0. For
        // example, after setMapDrawLine and a drawn line, mode 2 saves a GeoLine row typed
        // "LineString".
        MapDrawGeometricTable mapDrawGeometricTable=new MapDrawGeometricTable();
        MapControl mapControl = mapView.getMapControl();
        if (mapDrawType==2){
            GeoLine geometry = (GeoLine) mapControl.getCurrentGeometry();
            if (!geometry.isEmpty()) {
                String formatJsonFloat = geometry.toGeoJSON();
                // The string is taken before the geometry is disposed, so only the string is used
                // afterwards.
                geometry.dispose();
                if (StringUtils.isNotEmpty(formatJsonFloat)) {
                    LogUtil.i(formatJsonFloat);
                    mapDrawGeometricTable.setGeoJson(formatJsonFloat);
                    // The type strings are the GeoJSON geometry names: "LineString" here,
                    // "Polygon" and "Point" below.
                    mapDrawGeometricTable.setType("LineString");
                    mapDrawGeometricTable.setSaveTime(DateUtils.getDateNow());
                    return mapDrawGeometricTableDao.add(mapDrawGeometricTable);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }else if(mapDrawType==3){
            GeoRegion geometry = ((GeoRegion) mapControl.getCurrentGeometry());
            if (!geometry.isEmpty()) {
                String formatJsonFloat = geometry.toGeoJSON();
                geometry.dispose();

                if (StringUtils.isNotEmpty(formatJsonFloat)) {
                    LogUtil.i(formatJsonFloat);
                    mapDrawGeometricTable.setGeoJson(formatJsonFloat);
                    mapDrawGeometricTable.setType("Polygon");
                    mapDrawGeometricTable.setSaveTime(DateUtils.getDateNow());
                    return mapDrawGeometricTableDao.add(mapDrawGeometricTable);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }else if(mapDrawType==1){
            GeoPoint geometry = ((GeoPoint) mapControl.getCurrentGeometry());
            if (!geometry.isEmpty()) {
                String formatJsonFloat = geometry.toGeoJSON();
                geometry.dispose();
                if (StringUtils.isNotEmpty(formatJsonFloat)) {
                    LogUtil.i(formatJsonFloat);
                    mapDrawGeometricTable.setGeoJson(formatJsonFloat);
                    mapDrawGeometricTable.setType("Point");
                    mapDrawGeometricTable.setSaveTime(DateUtils.getDateNow());
                    return mapDrawGeometricTableDao.add(mapDrawGeometricTable);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        // Reached only when mapDrawType is none of 1, 2 or 3, such as 0 before any mode is chosen.
        return false;
    }

    /**
     * 获取正在画的图形
     * @param mapView
     * @return
     */
    public Geometry getPlotingGeometry(MapView mapView) {
        // The three branches act the same way: the current geometry is returned without being
        // disposed, so the caller holds it. Null comes back for an empty sketch or mode 0.
        MapDrawGeometricTable mapDrawGeometricTable=new MapDrawGeometricTable();
        MapControl mapControl = mapView.getMapControl();
        if (mapDrawType==2){
            Geometry geometry = mapControl.getCurrentGeometry();
            if (!geometry.isEmpty()) {
                return geometry;
            }
        }else if(mapDrawType==3){
            Geometry geometry =  mapControl.getCurrentGeometry();
            if (!geometry.isEmpty()) {
                return geometry;
            }
        }else if(mapDrawType==1){
            Geometry geometry = mapControl.getCurrentGeometry();
            if (!geometry.isEmpty()) {
                return geometry;
            }
        }
        return null;
    }

    /**
     * 清除画的图形
     * @param mapView
     */
    public void clearDrawCurrentGeometry(MapView mapView) {
        // Drops the tap listener and the sketch in progress, but leaves mapDrawType and the action
        // unchanged, so the same tool keeps running.
        MapControl mapControl = mapView.getMapControl();
        mapControl.deleteGestureDetector();
        mapControl.deleteCurrentGeometry();
    }

    /**
     * 重新画
     * @param mapView
     */
    public void clearRepaintDraw(MapView mapView) {
        // Discards the sketch, then reruns the setter for the current mode, which also clears the
        // tracking layer and resets the stroke style. Mode 1 reruns the CREATEPOINT variant, not
        // the tap-to-place one; mode 0 does nothing.
        if (mapDrawType==1){
            MapControl mapControl = mapView.getMapControl();
            mapControl.deleteGestureDetector();
            mapControl.deleteCurrentGeometry();
            setMapDrawPoint(mapView);
        }else if (mapDrawType==2){
            MapControl mapControl = mapView.getMapControl();
            mapControl.deleteGestureDetector();
            mapControl.deleteCurrentGeometry();
            setMapDrawLine(mapView);
        }else if (mapDrawType==3){
            MapControl mapControl = mapView.getMapControl();
            mapControl.deleteGestureDetector();
            mapControl.deleteCurrentGeometry();
            setMapDrawPolygon(mapView);
        }
    }

    /**
     * 撤销绘制编辑
     * @param mapView
     */
    public void revokeDrawCurrentGeometry(MapView mapView) {
        MapControl mapControl = mapView.getMapControl();
        // The undo result is only logged, so callers get no sign of success or failure.
        if (mapControl.undo()) {
            LogUtil.i("-----操作撤销成功-----");
        } else {
            LogUtil.e("---撤销失败---");
        }
    }

    /**
     * Handles only single taps for the pan-mode point picker; every other gesture callback does
     * nothing.
     */
    public static class MyOnGestureListener implements GestureDetector.OnGestureListener{

        private MapView mapView;
        private MapViewByQueryService mapViewByQueryService;
        private Context mContext;
        private AddMapDrawGeometric addMapDrawGeometric;
        public MyOnGestureListener(Context mContext,MapView mapView,AddMapDrawGeometric addMapDrawGeometric) {
            this.mapView = mapView;
            this.mContext=mContext;
            // Each listener owns its own query service, which turns a tap event into a map
            // Point2D.
            this.mapViewByQueryService=new MapViewByQueryService(mContext);
            this.addMapDrawGeometric=addMapDrawGeometric;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Null when the query yields no point; the tap is then still consumed by returning
            // true, with no marker or callback.
            Point2D loations =  mapViewByQueryService.getMotionEventByQuery(e,mapView);
            if (loations!=null){
                // Removing the tagged callout first keeps a single marker on screen, so each new
                // tap moves it.
                mapView.removeCallOut("画点");
                Bitmap bitmap = ResourceUtils.getBitmap(R.mipmap.mark_blue_ioc);
                ImageView imageView = new ImageView(mContext);
                imageView.setImageBitmap(bitmap);

                // The callout's custom content view is a new ImageView showing the blue marker
                // bitmap, placed at the tapped map coordinates.
                CallOut callOut = new CallOut(mContext);
                callOut.setContentView(imageView);
                callOut.setLocation(loations.getX(), loations.getY());
                callOut.setStyle(CalloutAlignment.BOTTOM);
                callOut.setCustomize(true);

                mapView.addCallout(callOut,"画点");
                if(addMapDrawGeometric!=null){
                    // A temporary GeoPoint built from the same coordinates yields the GeoJSON and
                    // is disposed afterwards. Nothing is saved to the DAO here; only the callback
                    // receives the string.
                    GeoPoint geometry = new GeoPoint(loations.getX(), loations.getY());
                    String formatJsonFloat = geometry.toGeoJSON();
                    geometry.dispose();
                    addMapDrawGeometric.addMapDrawGeometricCallBack(formatJsonFloat);
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }



    /**
     * 添加图形到底图
     */
    public interface AddMapDrawGeometric {
        /**
         * Receives the GeoJSON of a tapped point. If no callback was given, the marker still
         * appears and nothing is reported.
         */
        void addMapDrawGeometricCallBack(String geoJson);
    }

}
