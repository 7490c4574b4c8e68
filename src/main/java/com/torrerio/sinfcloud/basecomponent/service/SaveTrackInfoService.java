/*
 * Builds a travel track from location updates and stores it as a trajectory record. The first
 * savePoint2Ds call only starts recording through saveFirstTrackInfo, which adds the current fix
 * and the start time. Later calls add a point once every N calls, where N grows with speed, so
 * fast travel is sampled more sparsely per event. Points go into the point2Ds list held by the
 * BaseApplication instance, which is shared with any other code that uses it. saveTrackInfo turns
 * the points into a GeoJSON line, fills in the record, writes it through the DAO, reports the
 * result to the callback and clears the shared list.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.content.Context;

import com.torrerio.data.GeoLine;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.databaselibrary.dao.TrajectoryTableDao;
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable;
import com.torrerio.databaselibrary.table.TrajectoryTable;
import com.torrerio.sinfcloud.basecomponent.api.SaveTrackInfoSuccessCallBack;
import com.torrerio.sinfcloud.basecomponent.entity.event.LocationGpsEvent;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil;

import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: <保存轨迹信息服务类><br>
 * <br>
 */
public class SaveTrackInfoService extends AppService {
    // 开始时间
    private String startTime;
    // 结束时间
    private String endTime;
    // 保存轨迹次数
    private int recallCount = 0;
    // 是否要开始记录轨迹
    private boolean isSaveLocation = false;

    private LocationGpsInfoService locationGpsInfoService;
    /**
     * One record object is used for the whole recording. saveFirstTrackInfo sets its create time,
     * and saveTrackInfo fills in the rest before adding it.
     */
    private TrajectoryTable trajectoryTable;

    public TrajectoryTableDao trajectoryTableDao;

    public SaveTrackInfoService(Context mContext){
        super(mContext);
        locationGpsInfoService = new LocationGpsInfoService(mContext);
        trajectoryTable = new TrajectoryTable();

        trajectoryTableDao = new TrajectoryTableDao(mContext);
    }

    /**
     * 描述：根据当前的速度及位置保存轨迹信息
     * @param locationGpsEvent
     */
    public void savePoint2Ds(LocationGpsEvent locationGpsEvent){
        // Every event is counted, including those skipped at zero speed. The count resets only
        // when a point is added or recording starts. So after a stop, the first moving event can
        // record at once: 5 zero-speed events and then one at speed 4 give a count of 6, which
        // passes the threshold of 3.
        recallCount++;
        if (isSaveLocation){
            float speed = locationGpsEvent.getSpeed();
            // Exact zero is skipped so points do not pile up on one spot while stationary.
            if (speed == 0.00000f){
                LogUtil.e("速度为0");
                return;
            }else if (speed <= 2.00000f) { // 7.2km/h
                // This is always true after the increment, so at speeds up to 2 every moving event
                // adds a point.
                if (recallCount >= 1){
                    // Points are stored as longitude then latitude, which is x then y.
                    BaseApplication.getInstance().point2Ds.add(new Point2D(locationGpsEvent.getLng(), locationGpsEvent.getLat()));
                    recallCount = 0;
                }
            }else if (speed <= 5.00000f) { // 18km/h
                if (recallCount >= 3){
                    BaseApplication.getInstance().point2Ds.add(new Point2D(locationGpsEvent.getLng(), locationGpsEvent.getLat()));
                    recallCount = 0;
                }
            }else if (speed <= 13.00000f) { // 46.8km/h
                if (recallCount >= 6){
                    BaseApplication.getInstance().point2Ds.add(new Point2D(locationGpsEvent.getLng(), locationGpsEvent.getLat()));
                    recallCount = 0;
                }
            }else if (speed <= 30.00000f) { //108km/h
               if (recallCount >= 12){
                   BaseApplication.getInstance().point2Ds.add(new Point2D(locationGpsEvent.getLng(), locationGpsEvent.getLat()));
                   recallCount = 0;
               }
            }else if (speed <= 44.00000f){ // 158.4km/h
                if (recallCount >= 20){
                    BaseApplication.getInstance().point2Ds.add(new Point2D(locationGpsEvent.getLng(), locationGpsEvent.getLat()));
                    recallCount = 0;
                }
            }else if (speed <= 70.00000f){ // 252km/h
                if (recallCount >= 30){
                    BaseApplication.getInstance().point2Ds.add(new Point2D(locationGpsEvent.getLng(), locationGpsEvent.getLat()));
                    recallCount = 0;
                }
            }else if (speed <= 86.00000f){ // 309.6km/h
                // Speeds above 70 and up to 106 share the threshold of 60 events. Anything faster
                // needs 80.
                if (recallCount >= 60){
                    BaseApplication.getInstance().point2Ds.add(new Point2D(locationGpsEvent.getLng(), locationGpsEvent.getLat()));
                    recallCount = 0;
                }
            }else if (speed <= 106.00000f){ // 381.6km/h
                if (recallCount >= 60){
                    BaseApplication.getInstance().point2Ds.add(new Point2D(locationGpsEvent.getLng(), locationGpsEvent.getLat()));
                    recallCount = 0;
                }
            }else { // 超过381.6km/h
                if (recallCount >= 80) {
                    BaseApplication.getInstance().point2Ds.add(new Point2D(locationGpsEvent.getLng(), locationGpsEvent.getLat()));
                    recallCount = 0;
                }
            }
        } else {
            // 保存首条轨迹信息
            saveFirstTrackInfo();
        }
    }

    /**
     * 描述：保存首条轨迹信息
     */
    public void saveFirstTrackInfo(){
        // This is set first, so later events record points even when no usable fix is found here.
        // In that case the track starts without a first point.
        isSaveLocation = true;
        // 保存开始时间
        startTime = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss");
        trajectoryTable.setCreateTime(startTime);
        // 获取GPS或网络定位的位置信息
        LocationGpsOrNetWorkTable gpsOrNetWorkTable = locationGpsInfoService.getLocationGpsOrNetWorkTable();

        if (ObjectUtils.isNotEmpty(gpsOrNetWorkTable)){
            // A default location is not a real fix, so it is not added as a point.
            if (!gpsOrNetWorkTable.isDefaultLocation()) {
                BaseApplication.getInstance().point2Ds.add(new Point2D(gpsOrNetWorkTable.getLongitude(), gpsOrNetWorkTable.getLatitude()));
            } else {
                ToastTintUtils.info("请检查当前网络");
            }
        }
        // The reset makes the speed thresholds count from the start of recording.
        recallCount = 0;
    }

    /**
     * 描述：保存轨迹信息
     * @param saveTrackInfoSuccessCallBack
     */
    public void saveTrackInfo(SaveTrackInfoSuccessCallBack saveTrackInfoSuccessCallBack){
        // A single point cannot form a line. It is discarded with a message, the record is not
        // written, and the callback is not called.
        if (BaseApplication.getInstance().point2Ds.getCount() == 1){
            BaseApplication.getInstance().point2Ds.clear();
            ToastUtil.show("轨迹记录太短，请重试！");
            return;
        }
        // 设置创建人
        trajectoryTable.setCreatePerson(SharedUtils.getString("userName"));
        // 获取结束时间
        endTime = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss");
        trajectoryTable.setEndTime(endTime);
        // 保存轨迹日期
        String saveTime = DateUtils.getDateNow("yyyy-MM-dd");
        trajectoryTable.setSaveTime(saveTime);
        // 设置轨迹状态
        trajectoryTable.setTrajectoryStatus(0);
        // The description is the current minute plus a suffix. It is also passed back to the
        // callback on success.
        String nameTrajectory =DateUtils.getDateNow("yyyy-MM-dd HH:mm") + "的轨迹";
        trajectoryTable.setTrajectoryDescribe(nameTrajectory);
        // 保存轨迹线数据到数据库
        if (BaseApplication.getInstance().point2Ds.getCount() >= 1){
            Point2Ds datalist = BaseApplication.getInstance().point2Ds;
            GeoLine geoLine = new GeoLine(datalist);
            // If this check fails, the record is still written, only without spatial info.
            if (ObjectUtils.isNotEmpty(geoLine)){
                LogUtil.e("轨迹保存的数据：" + geoLine.toGeoJSON());
                String geoJSON = geoLine.toGeoJSON();
                trajectoryTable.setSpaceInfo(geoJSON);
            } else {
                ToastTintUtils.info("轨迹信息异常");
            }

            // 耗费的时间
            long diffTime = DateUtils.getTimeDiff(endTime, startTime);
            String s = com.luck.picture.lib.tools.DateUtils.timeParse(diffTime);
            trajectoryTable.setTimeConsuming(s);
            // Both outcomes clear the shared point list, so the next recording starts empty. On
            // success the callback gets the record wrapped in a one-element JSON array.
            boolean isTrajectory = trajectoryTableDao.add(trajectoryTable);
            if (isTrajectory){
                LogUtil.e("轨迹信息保存成功！");
                List<TrajectoryTable> list = new ArrayList<>();
                list.add(trajectoryTable);
                saveTrackInfoSuccessCallBack.saveSuccess(true, FastJsonUtils.objectToJson(list), trajectoryTable.getTrajectoryDescribe());
                BaseApplication.getInstance().point2Ds.clear();
                return;
            }else {
                saveTrackInfoSuccessCallBack.saveSuccess(false, null, null);
                BaseApplication.getInstance().point2Ds.clear();
                LogUtil.e("轨迹信息保存失败！");
            }
        }else {
            saveTrackInfoSuccessCallBack.saveSuccess(false, null, null);
            ToastTintUtils.error( "轨迹信息保存失败！");
        }
    }


}
