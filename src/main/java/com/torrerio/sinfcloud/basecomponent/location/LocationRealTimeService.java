/*
 * Runs as a started background service that listens for GPS fixes, saves each position to a local
 * table and broadcasts it within the app. A one-shot timer started in onCreate is the fallback: if
 * no fix has arrived when it fires, a fixed position marked as default is published instead. Both
 * paths meet in sendBroadcastByLocation. The isLocationSuccess flag, set by the GPS callback and
 * read by the timer, is the only state linking them.
 */
package com.torrerio.sinfcloud.basecomponent.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.torrerio.databaselibrary.dao.LocationGpsOrNetWorkTableDao;
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable;
import com.torrerio.sinfcloud.basecomponent.entity.event.LocationGpsEvent;
import com.torrerio.sinfcloud.baselibrary.commonutils.BaseTimer;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.imobile.utils.GPSUtils;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;

import dev.utils.app.LocationUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.ObjectUtils;

public class LocationRealTimeService extends Service {
    private BaseTimer baseTimer;

    private Context mContext;
    private LocationGpsOrNetWorkTableDao locationGpsOrNetWorkTableDao;
    /**
     * Becomes true on the first fix and is never reset, so after any fix the timer's fallback is
     * skipped for the service's lifetime.
     */
    private boolean isLocationSuccess = false;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("---------------Service(onCreate)初始化-------------------");
        mContext = this.getApplicationContext();
        // The DAO must exist before initLocation and initBaseTimer run, because either path can
        // reach addLocationInfo, which uses it.
        locationGpsOrNetWorkTableDao = new LocationGpsOrNetWorkTableDao(mContext);
        initLocation();
        //初始化定时器
        initBaseTimer();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void initLocation() {
        // Each fix is logged and turned into an event with isDefault false and the fix time
        // formatted as yyyy-MM-dd HH:mm:ss, then saved and broadcast.
        GPSUtils.getInstance(mContext).openGPS((location, point2D) -> {
            isLocationSuccess = true;
            //进程中返回的数据
            LogUtil.e("-------<<进程中获取到定位信息>>-------");
            String locationInfo = "进程中获取到定位信息==>" + location.getLongitude() + "," + location.getLatitude() + "," + location.getAltitude() + "," + location.getSpeed() + "," + DateUtils.formatTime(location.getTime(), "yyyy-MM-dd HH:mm:ss");
            LogUtil.i(locationInfo);
            LocationGpsEvent locationGpsEvent = new LocationGpsEvent(location.getLongitude(), location.getLatitude(), location.getAltitude(), location.getSpeed(), DateUtils.formatTime(location.getTime(), "yyyy-MM-dd HH:mm:ss"), false);
            sendBroadcastByLocation(locationGpsEvent);
        });
    }

    //定时获取是采用默认定位获取数据，并保存到数据库和发送广播
    private void initBaseTimer() {
        baseTimer = new BaseTimer();
        if (baseTimer.isRunning()) {
            baseTimer.killTimer();
        }
        // The task kills the timer on its first tick, so the fallback check runs exactly once, one
        // 10000 interval after onCreate.
        baseTimer.startInterval(10000, () -> {
            LogUtil.e("--------时间到--------");
            baseTimer.killTimer();
            // A default event carries altitude and speed 0, an empty time string and isDefault
            // true, so receivers and the stored row can tell it from a real fix.
            if (!isLocationSuccess) {
                LogUtil.e("-------时间到定位失败使用默认位置-------");
                LocationGpsEvent locationGpsEvent = new LocationGpsEvent(104.081345, 30.691721, 0, 0, "", true);
                LogUtil.e("--默认定位--->" + FastJsonUtils.objectToJson(locationGpsEvent));
                sendBroadcastByLocation(locationGpsEvent);
            } else {
                LogUtil.e("-------<<时间到定位成功>>-------");
            }
        });
    }

    private void addLocationInfo(LocationGpsEvent locationGpsEvent) {
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<LocationGpsEvent, Boolean>(locationGpsEvent) {
            @Override
            public Boolean doInIOThread(LocationGpsEvent param) {
                // When this check returns true, the first stored row is overwritten in place;
                // otherwise a new row is inserted. If the check is true but no first row comes
                // back, the method returns false and nothing is written.
                boolean isExistACL = locationGpsOrNetWorkTableDao.isEmptyLocationInfo();
                if (isExistACL) {
                    LocationGpsOrNetWorkTable locationGpsOrNetWorkTableOld = locationGpsOrNetWorkTableDao.getLocationGpsOrNetWorkTableFirst();
                    if (ObjectUtils.isNotEmpty(locationGpsOrNetWorkTableOld)) {
                        locationGpsOrNetWorkTableOld.setLatitude(param.getLat());
                        locationGpsOrNetWorkTableOld.setLongitude(param.getLng());
                        locationGpsOrNetWorkTableOld.setAltitude(param.getAlt());
                        locationGpsOrNetWorkTableOld.setSpeed(param.getSpeed());
                        // The save time is the device clock at write time, not the fix time
                        // carried by the event.
                        locationGpsOrNetWorkTableOld.setSaveTime(DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss"));
                        locationGpsOrNetWorkTableOld.setDefaultLocation(param.isDefault());
                        if (locationGpsOrNetWorkTableDao.update(locationGpsOrNetWorkTableOld)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                    return false;
                }
                LocationGpsOrNetWorkTable locationGpsOrNetWorkTable = new LocationGpsOrNetWorkTable();
                locationGpsOrNetWorkTable.setLatitude(param.getLat());
                locationGpsOrNetWorkTable.setLongitude(param.getLng());
                locationGpsOrNetWorkTable.setSpeed(param.getSpeed());
                locationGpsOrNetWorkTable.setAltitude(param.getAlt());
                locationGpsOrNetWorkTable.setSaveTime(DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss"));
                locationGpsOrNetWorkTable.setDefaultLocation(param.isDefault());
                if (locationGpsOrNetWorkTableDao.add(locationGpsOrNetWorkTable)) {
                    return true;
                } else {
                    return false;
                }

            }

            @Override
            public void doInUIThread(Boolean s) {
                if (s) {
                    LogUtil.i("-----------位置信息存储成功-----------");
                } else {
                    LogUtil.e("----------位置信息存储失败------------");
                }
            }
        });
    }

    private void sendBroadcastByLocation(LocationGpsEvent locationGpsEvent) {
        // The write runs asynchronously, so the broadcast goes out without waiting for it or
        // depending on its success.
        addLocationInfo(locationGpsEvent);
        Intent intent = new Intent("ACTION_REAL_TIME_LOCATION");
        // Restricting the intent to this app's package keeps the position from reaching other
        // apps; receivers listen for ACTION_REAL_TIME_LOCATION and read the LocationGpsEvent
        // extra.
        intent.setPackage(getPackageName());
        intent.putExtra("LocationGpsEvent", locationGpsEvent);
        sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after it is killed, which runs
        // onCreate again with a new listener and a new timer.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped here in case the fallback has not yet fired when the service is
        // destroyed.
        if (baseTimer.isRunning()) {
            baseTimer.killTimer();
        }
        LocationUtils.unregister();
    }
}
