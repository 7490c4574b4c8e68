/*
 * Wraps common operations on a SuperMap MapView: turning touch and center positions into map
 * coordinates, building and applying view bounds, zooming, placing a location callout and
 * converting between lon/lat and Mercator. Most methods read or write through
 * mapView.getMapControl().getMap(), so they share no state beyond the view they are handed. The
 * Compass and LocalMapOperatingService fields are built once in the constructor. saveOnPauseByMap
 * and getOnPauseSaveByRectangle2D form a pair: the first stores the view bounds as JSON in shared
 * preferences under a caller-chosen key, and the second reads them back under the same key.
 */
package com.torrerio.sinfcloud.imobile.service;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.CallOut;
import com.torrerio.mapping.CalloutAlignment;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbStrUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.imobile.entity.OnPauseSaveMapInfo;
import com.torrerio.sinfcloud.imobile.local.LocalMapOperatingService;
import com.torrerio.sinfcloud.imobile.utils.CoordinateConfigUtils;
import com.torrerio.sinfcloud.imobile.utils.GisUtil;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;

import dev.utils.app.ResourceUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.common.ArrayUtils;
import dev.utils.common.ObjectUtils;

/**
 * @功能 地图操作相关方法
 */
public class MapViewByQueryService extends AppService {

    /**
     * Kept for building the callout's ImageView and CallOut and for recreating compass when it is
     * null.
     */
    private Context mContext;
    /**
     * Public and replaced by addCallOutByLocation when null; it receives the location icon as its
     * arrowView.
     */
    public Compass compass;
    public LocalMapOperatingService localMapOperatingService;

    /**
     * @description MapViewByQueryService
     **/
    public MapViewByQueryService(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        compass = new Compass(mContext);
        localMapOperatingService = new LocalMapOperatingService(mContext);
    }

    /**
     * @description 获取地图手势结束位置
     * @参数 [event, mapView]
     * @返回 com.torrerio.data.Point2D
     **/
    public Point2D getMotionEventByQuery (MotionEvent event,MapView mapView)
    {
        // Event coordinates are floats, so the cast truncates to whole pixels, e.g. 120.8 becomes
        // 120, before pixelToMap converts screen pixels into map coordinates.
        Point point = new Point();
        point.setX((int) event.getX());
        point.setY((int) event.getY());
        Map map = mapView.getMapControl().getMap();
        return map.pixelToMap(point);
    }

    /**
     * @description 根据点对象获取地图可视化范围
     * @参数 [point2Ds]
     * @返回 com.torrerio.data.Rectangle2D
     **/
    public Rectangle2D getRectangle2D(Point2Ds point2Ds) {
        Rectangle2D rec2D;
        //多个点按线求范围，否则按第一个点求范围
        if (point2Ds.getCount() > 1) {
            // A line geometry's bounds span all of its points; the temporary geometry is disposed
            // at once because only its bounds are kept.
            GeoLine shape = new GeoLine(point2Ds);
            rec2D = shape.getBounds();
            shape.dispose();
        }
        else {
            // With a single point the bounds collapse onto that point, with zero width and height.
            GeoPoint shape = new GeoPoint(point2Ds.getItem(0));
            rec2D = shape.getBounds();
            shape.dispose();
        }
        return rec2D;
    }

    /**
     * @description 缩小地图
     * @参数 [mapView]
     * @返回 void
     **/
    public void mapZoom(MapView mapView)
    {
        //比例尺缩小为当前的 2/3
        double scale = mapView.getMapControl().getMap().getScale();
        // The scale is read on the caller thread, divided on the IO thread and applied on the UI
        // thread, so the new scale takes effect after this method has returned.
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<Double, Double>(scale) {
            @Override
            public Double doInIOThread(Double scale) {

                // The scale is a ratio, so dividing by 1.5 makes it smaller: 1/5000 (0.0002)
                // becomes 1/7500 (about 0.000133), which shows more area.
                return scale/1.5 ;
            }

            @Override
            public void doInUIThread(Double newScale) {
                // Runs on the UI thread because it changes the view; both the view and the map are
                // refreshed so that the new scale is drawn.
                mapView.getMapControl().getMap().setScale(newScale);
                mapView.refresh();
                mapView.getMapControl().getMap().refresh();
            }
        });
    }

    /**
     * @description 获取地图中心点
     * @参数 [mapView]
     * @返回 com.torrerio.data.Point2D
     **/
    public Point2D getMapCenter(MapView mapView)
    {
        MapControl mapControl = mapView.getMapControl();
        Map map =mapControl.getMap();
        // The center of the currently visible bounds, in the map's own coordinates.
        Rectangle2D viewBounds = map.getViewBounds();
        return viewBounds.getCenter();
    }

    /**
     * @description  获取地图可视区域
     * @参数 [mapView]
     * @返回 com.torrerio.data.Rectangle2D
     **/
    public  Rectangle2D getMapRectangle2D(MapView mapView)
    {
        MapControl mapControl=mapView.getMapControl();
        Map map =mapControl.getMap();
        return map.getViewBounds();
    }

    /**
     * @description 设置可视化范围
     * @param initLeftBottomPoint2D 左下角坐标点
     * @param initRightTopPoint2D 右上角坐标点
     * @param mapView
     * @返回 void
     **/
    public void setRectangle2D(Point2D initLeftBottomPoint2D, Point2D initRightTopPoint2D, MapView mapView) {
        // The bounds are applied first, then panTo re-centers on the rectangle's midpoint.
        Rectangle2D recbounds = new Rectangle2D(initLeftBottomPoint2D, initRightTopPoint2D);
        //recbounds 中心点
        Point2D centerPoint2D = recbounds.getCenter();
        mapView.getMapControl().getMap().setViewBounds(recbounds);
        mapView.getMapControl().panTo(centerPoint2D, 1);

    }

    /**
     * @description  设置可视化范围 通过组合坐标点
     * @参数 [recbounds, mapView]
     * @返回 void
     **/
    public void setRectangle2D(Rectangle2D recbounds,MapView mapView) {
        //recbounds 中心点
        Point2D centerPoint2D = recbounds.getCenter();
        // Same steps as the two-corner overload, but on a rectangle the caller has already built.
        mapView.getMapControl().getMap().setViewBounds(recbounds);
        mapView.getMapControl().panTo(centerPoint2D, 1);

    }

    /**
     * @description 获取地图中心点
     * @参数 [initLeftBottomPoint2D, initRightTopPoint2D]
     * @返回 com.torrerio.data.Point2D
     **/
    public Point2D getPoint2DByCenter(Point2D initLeftBottomPoint2D, Point2D initRightTopPoint2D)
    {
        // For example, corners (0,0) and (10,20) give the center (5,10).
        Rectangle2D recbounds = new Rectangle2D(initLeftBottomPoint2D, initRightTopPoint2D);
        //recbounds 中心点
        return recbounds.getCenter();
    }



    /**
     * @description 获取Rectangle2D对象
     * @参数 [initLeftBottomPoint2D, initRightTopPoint2D]
     * @返回 com.torrerio.data.Rectangle2D
     **/
    public Rectangle2D getRectangle2D(Point2D initLeftBottomPoint2D, Point2D initRightTopPoint2D)
    {
        return new Rectangle2D(initLeftBottomPoint2D, initRightTopPoint2D);
    }

    /**
     * @description 增加地图定位点
     * @param location 传递的经纬度
     * @param mapView
     * @返回 void
     **/
    public void addCallOutByLocation(MapView mapView, Point2D location) {

        // The location goes through CoordinateConfigUtils first; a null result skips everything,
        // so no callout is added or removed.
        Point2D point2D = CoordinateConfigUtils.INSTANCE.getPoint2DByCoordinate(location);
        if (point2D != null) {
            // Only one location marker is kept: any callout already under this name is removed
            // before the new one is added under the same name.
            if (ObjectUtils.isNotEmpty(mapView.getCallOut("\u5f53\u524d\u6240\u5728\u4f4d\u7f6e"))) {
                mapView.removeCallOut("\u5f53\u524d\u6240\u5728\u4f4d\u7f6e");
            }
            ImageView imageView = new ImageView(mContext);
            // The callout holds only this icon, centered on the converted point.
            imageView.setImageBitmap(ResourceUtils.getBitmap(com.torrerio.sinfcloud.imobile.R.mipmap.location_ioc));
            com.torrerio.mapping.CallOut callout = new com.torrerio.mapping.CallOut(mContext);
            callout.setContentView(imageView);
            callout.setLocation(point2D.getX(), point2D.getY());
            callout.setCustomize(true);
            callout.setStyle(com.torrerio.mapping.CalloutAlignment.CENTER);
            mapView.addCallout(callout, "\u5f53\u524d\u6240\u5728\u4f4d\u7f6e");
            if (compass == null) {
                compass = new Compass(mContext);
            }
            // The compass is given the new icon before it starts, so it drives the view now on the
            // map rather than the one just removed.
            compass.arrowView = imageView;
            compass.start();
        }
    }

    /**
     * @description 移动地图中心点
     * @参数 [mapView, pointMercator]
     * @返回 void
     **/
    public void animateToAndScaleByMapView(MapView mapView, Point2D pointMercator)
    {
        mapView.getMapControl().panTo(pointMercator,1);
    }

    /**
     * @description 经纬度转换为墨卡托
     * @参数 [point2D]
     * @返回 com.torrerio.data.Point2D
     **/
    public Point2D getPoint2DToMercator(Point2D point2D)
    {
        // An empty point skips conversion and returns null.
        if(!point2D.isEmpty())
        {
            double [] mercator =GisUtil.lonLat2Mercator(point2D.getX(),point2D.getY());

            // Null is also returned when GisUtil yields an empty array; index 0 is x and index 1
            // is y.
            if(ArrayUtils.isNotEmpty(mercator))
            {
                return new Point2D(mercator[0], mercator[1]);
            }

        }
      return null;
    }

    /**
     * @description 墨卡托转经纬度坐标
     * @参数 [mercator2D]
     * @返回 com.torrerio.data.Point2D
     **/
    public Point2D getMercatorToLonLat(Point2D mercator2D)
    {
        // Unlike the forward conversion, the input point is not checked for emptiness here.
        double [] mercator =GisUtil.mercator2LonLat(mercator2D.getX(),mercator2D.getY());
        if(ArrayUtils.isNotEmpty(mercator))
        {
            return new Point2D(mercator[0],mercator[1]);
        }
        return null;
    }

    /**
     * @description 根据边界获取左上、右下经纬度坐标点
     * @参数 [bounds]
     * @返回 com.torrerio.data.Point2D[]
     **/
    public Point2D[] getArrayPoint2D(Rectangle2D bounds)
    {
        // The corners are read in the map's Mercator coordinates and each is converted to lon/lat,
        // so either array entry can be null if its conversion yields nothing.
        Point2D leftTop = new Point2D(bounds.getLeft(), bounds.getTop());
        Point2D rightBottom =new Point2D(bounds.getRight(), bounds.getBottom());
        Point2D [] point2DS = {getMercatorToLonLat(leftTop), getMercatorToLonLat(rightBottom)
        };
        return  point2DS;
    }

    /**
     * @description 判断当前地图可视范围是否包含坐标
     * @参数 [point2D, mapView]
     * @返回 boolean
     **/
    public boolean isContains(Point2D point2D,MapView mapView)
    {
        Rectangle2D rectangle2D= getMapRectangle2D(mapView);
        // Uses the view bounds as they are right now, so the result changes as the user pans or
        // zooms.
        if(rectangle2D.contains(point2D))
        {
            return true;
        }
        return false;
    }

    /**
     * @description 设置当前中心点
     * @参数 [mapView, longitude, latitude]
     * @返回 void
     **/
    public void setCenterBySelect(MapView mapView, String longitude, String latitude)
    {
        // Both strings are parsed with Double.valueOf, so non-numeric text throws
        // NumberFormatException; the lon/lat is converted to Mercator twice, once for setCenter
        // and once for panTo.
        Point2D point2D =new Point2D(Double.valueOf(longitude),Double.valueOf(latitude));
        mapView.getMapControl().getMap().setCenter(getPoint2DToMercator(point2D));
        mapView.getMapControl().panTo(getPoint2DToMercator(point2D),1);
    }

    /**
     * @description 设置当前中心点
     * @参数 [mapView, point2D]
     * @返回 void
     **/
    public void setCenterBySelect(MapView mapView,Point2D point2D)
    {
        // The point is used as given, so it must already be in the map's coordinate system.
        mapView.getMapControl().getMap().setCenter(point2D);
        mapView.getMapControl().panTo(point2D,1);
    }

    /**
     * @description 设置地图中心和放大级别
     * @参数 [mapView, point2D]
     * @引用 com.torrerio.data.Point2D]
     * @返回 void
     **/
    public void setMapLeven(MapView mapView, Point2D point2D)
    {
        // Same conversion as in addCallOutByLocation; a null result skips every step, including
        // the refresh.
        Point2D pointOBJ = CoordinateConfigUtils.INSTANCE.getPoint2DByCoordinate(point2D);
        if(pointOBJ!=null)
        {
            Map map =mapView.getMapControl().getMap();
            map.setCenter(pointOBJ);
            mapView.getMapControl().panTo(pointOBJ,1);
            double[] scales = map.getVisibleScales(); // 获取预定义缩放比例数组
            if(ArrayUtils.isNotEmpty(scales))
            {
                // For example, with 10 visible scales this sets scales[7], the third from last;
                // with 3 or fewer it sets the last entry.
                int length = ArrayUtils.length(scales); // 获取缩放比例数组的长度
                if (length > 3) {
                    // 如果数组长度大于 3
                    map.setScale(scales[length - 3]); // 设置为数组中的倒数第三项
                } else {
                    // 如果数组长度小于或等于 3
                    map.setScale(ArrayUtils.getLast(scales)); // 设置为数组中的最后一项
                }
                // The scale limits come from the ends of the array: the last entry becomes the
                // maximum and the first becomes the minimum.
                map.setMaxScale(ArrayUtils.getLast(scales)); // 最大缩放比例，即预定义缩放比例的最后一个值
                map.setMinScale(ArrayUtils.getFirst(scales));
            }
            map.refresh();
        }
    }

    /**
     * @description 判断该坐标点是经纬度还是墨卡托坐标
     * @参数 [point2D]
     * @引用 com.torrerio.data.Point2D]
     * @返回 int
     **/
    public int getPoint2DByLngLatOrMercator(Point2D point2D)
    {
        // Only x is tested. 12958000 returns 2 (Mercator) and 116.4 returns 1 (lon/lat); a
        // negative Mercator x such as -8000000 also returns 1.
        if(point2D.getX()>180)
        {
           return 2;//墨卡托

        }
        return 1;//经纬度
    }

    /**
     * @description 地图可视区域存储至本地
     * @参数 [bounds, className]
     * @引用 [[bounds, className]]
     * @返回 void
     **/
    public void saveOnPauseByMap(Rectangle2D bounds,String className)
    {
        // The bounds are flattened into two-element [x, y] arrays for the left-bottom corner, the
        // right-top corner and the center; the reader rebuilds the rectangle only from the two
        // corners.
        double left= bounds.getLeft();
        double bottom=bounds.getBottom();
        double top = bounds.getTop();
        double right=bounds.getRight();
        Point2D point = bounds.getCenter();
        OnPauseSaveMapInfo onPauseSaveMapInfo = new OnPauseSaveMapInfo();
        Double[] leftPonint= new Double[]{left,bottom};
        Double[] rightPonint={right,top};
        Double[] center={point.getX(),point.getY()};
        onPauseSaveMapInfo.setCenter(center);
        onPauseSaveMapInfo.setLeftBottom(leftPonint);
        onPauseSaveMapInfo.setRightTop(rightPonint);
        // className is stored inside the JSON and is also used as the preference key, so each
        // screen that passes a different name keeps its own saved view.
        onPauseSaveMapInfo.setClassName(className);
        //存储至SP存储系统
        SharedUtils.put(className, FastJsonUtils.objectToJson(onPauseSaveMapInfo));
    }

    /**
     * @description 通过本地存储信息获取当前地图可视区域
     * @参数 [className]
     * @引用 [[className]]
     * @返回 com.torrerio.data.Rectangle2D
     **/
    public Rectangle2D getOnPauseSaveByRectangle2D(String className)
    {
        // Reads the JSON saved by saveOnPauseByMap under the same key; an empty stored string or
        // an empty parsed object returns null.
        String mapBoundsJsonStr=SharedUtils.getString(className);
        if(!AbStrUtil.isEmpty(mapBoundsJsonStr))
        {
            OnPauseSaveMapInfo onPauseSaveMapInfo= FastJsonUtils.jsonToObject(mapBoundsJsonStr,OnPauseSaveMapInfo.class);
            if( ObjectUtils.isNotEmpty(onPauseSaveMapInfo)){
            // Rebuilds the rectangle from the corner arrays, with index 0 as x and index 1 as y;
            // the saved center is not used.
            Point2D left =new Point2D(onPauseSaveMapInfo.getLeftBottom()[0],onPauseSaveMapInfo.getLeftBottom()[1]);
              Point2D right=new Point2D(onPauseSaveMapInfo.getRightTop()[0],onPauseSaveMapInfo.getRightTop()[1]);
              Rectangle2D boundsOfJSON = new Rectangle2D(left, right);
              return boundsOfJSON;}
            return null;
        }
        return null;
    }






}
