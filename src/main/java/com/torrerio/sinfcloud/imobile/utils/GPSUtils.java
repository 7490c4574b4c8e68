/*
 * Registers one listener for both GPS and network location updates and keeps the latest fix so
 * callers can read it later. getInstance lazily creates one shared instance. openGPS first checks
 * that a provider is enabled and that a location permission is granted. It then requests updates
 * using the configured interval (seconds, converted to milliseconds) and the configured minimum
 * distance. Each fix sets isLocateSuccess, stores a Point2D and forwards both to the caller's
 * callback; interval and distance changes only affect later openGPS calls.
 */
package com.torrerio.sinfcloud.imobile.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.torrerio.data.Point2D;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

/**
 * 获取当前位置
 */
public class GPSUtils {

    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;

    //GPS定位监听器 LocationListener
    private LocationListener locationListener = null;

    //经纬度坐标
    private Point2D _currentPoint2D = null;

    /**
     * Reset to false by each openGPS call that passes the provider check, and set true by the
     * first fix after that; nothing else in the class changes it.
     */
    public boolean isLocateSuccess =false;
    /**
     * 定位结果回调接口
     */
    @FunctionalInterface
    public interface GpsLocationResult {

        void GpsChangeLocationResult(Location location,Point2D point2D);
    }

    /**
     * Shared instance returned by getInstance; the synchronized block with a second null check
     * keeps two threads from both creating it on first use.
     */
    private static GPSUtils model = null;

    private LocationManager locationManager = null;

    private int locationTime = 1;   //定位间隔时间（秒）

    private int minDistance = 1; //定位最小间隔距离（米）

    private Context context;

    private static final String PROVIDER_ALL = "all";
    private static final String PROVIDER_TRACK = "track";

    /**
     * Throws once the shared instance exists, so direct construction only succeeds before
     * getInstance has run, and such an object is not stored in model.
     */
    public GPSUtils(Context mContext){
        context = mContext;
        if( model != null ){
            throw new Error("不能实例化GPSUtil，请用getInstance()获取实例。");
        }
    }

    /**
     * The context argument is used only when the instance is first created; later calls ignore it,
     * so setContext is the only way to change the context afterwards.
     */
    public static GPSUtils getInstance(Context mContext) {
        if (model == null) {
            synchronized (GPSUtils.class) {
                if (model == null) {
                    model = new GPSUtils(mContext);
                }
            }
        }
        return model;
    }

    /**
     * 开启GPS与网络定位监听
     * @param gpsLocationResult  定位结果回调
     */
    public void openGPS(final GpsLocationResult gpsLocationResult) {
        // Returns silently when neither the GPS nor the network provider is enabled, leaving the
        // previous listener and isLocateSuccess unchanged.
        if (!isLocationServiceEnable(context)) return;
        isLocateSuccess = false;
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        // 获取定位管理器系统服务
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 实例化定位事件监听类
        locationListener = new LocationListener() {
            //重写定位事件中的onLocationChanged方法，在方法中获取经纬度并回调
            public void onLocationChanged(final Location location) {
                isLocateSuccess = true;
                // The point is built with longitude as x and latitude as y, the order the map's
                // points and getPoint2DByCoordinate take.
                _currentPoint2D = new Point2D(location.getLongitude(), location.getLatitude());
                // With a null callback the stored point and flag are still updated; only the
                // forwarding is skipped.
                if (gpsLocationResult != null) {
                    String locationInfo = getClass().getName() + "====>latitude:" + location.getLatitude() + "\tLongitude:" + location.getLongitude();
                    LogUtil.d("----获取到的定位信息----");
                    gpsLocationResult.GpsChangeLocationResult(location,_currentPoint2D);
                }
            }

            //重写定位事件中的onStatusChanged方法，当某个设备状态改变时使用
            public void onStatusChanged(String provider, int status, Bundle extras) {
                System.out.println("当前设备状态为：" + provider);
            }

            //重写定位事件中的onProviderEnabled方法，当设备可用时使用
            public void onProviderEnabled(String provider) {
                System.out.println("当前开启设备为：" + provider);
            }

            //重写定位事件中的onProviderDisabled方法，当某个设备状态改变时为不可用时使用
            public void onProviderDisabled(String provider) {
                System.out.println("当前关闭设备为：" + provider);
            }

        };
        //判断是否获取到定位权限，若未获取，退出方法
       if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Both providers feed the same listener, so the stored point is whichever fix came last.
        // With the defaults, updates come at most every 1000 ms and only after moving at least 1
        // metre.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                convertMilltoSecond(getLocationTime()),// 通知间隔时间
                getMinDistance(),// 通知间隔距离米
                locationListener);//定位事件监听

        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                convertMilltoSecond(getLocationTime()),// 通知间隔时间
                getMinDistance(),// 通知间隔距离米
                locationListener);//定位事件监听
    }

    /**
     * Null until the first fix arrives after openGPS.
     */
    public Point2D getCurrentPoint2D() {
        return _currentPoint2D;
    }

    public void setLocationTime(int locationTime){
        this.locationTime = locationTime;
    }

    public int getLocationTime() {
        return locationTime;
    }

    public int getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(int minDistance) {
        this.minDistance = minDistance;
    }

    /**
     * 秒转毫秒
     *
     * @param time      秒
     * @return 毫秒
     */
    private int convertMilltoSecond(int time) {
        // For example, 1 second becomes 1000; int multiplication overflows for inputs above about
        // 2,147,483 seconds.
        return time * 1000;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 查看GPS或网络定位是否处于可用状态
     *
     * @param context 上下文
     * @return 是否开启可用
     */
    public static boolean isLocationServiceEnable(Context context){
        // Creates its own LocationManager from the given context, so it works without an instance;
        // returns true if either provider is enabled.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }
}
