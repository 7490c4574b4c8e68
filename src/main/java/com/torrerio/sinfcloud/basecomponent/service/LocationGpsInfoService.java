/*
 * Gives other code read access to the stored location record through LocationGpsOrNetWorkTableDao.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.content.Context;

import com.torrerio.databaselibrary.dao.LocationGpsOrNetWorkTableDao;
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;

/**
 * <p>
 * 描述：GPS地理位置信息服务
 */
public class LocationGpsInfoService extends AppService {
    private Context mContext;
    private LocationGpsOrNetWorkTableDao locationGpsOrNetWorkTableDao;

    public LocationGpsInfoService(Context context) {
        super(context);
        mContext = context;
        locationGpsOrNetWorkTableDao = new LocationGpsOrNetWorkTableDao(mContext);
    }


    /**
     * TODO：提供地理位置信息查询接口
     */

    public LocationGpsOrNetWorkTable getLocationGpsOrNetWorkTable() {
        // Returns a single record, the first one the DAO yields, rather than a list; the DAO's
        // query decides which one that is.
        return locationGpsOrNetWorkTableDao.getLocationGpsOrNetWorkTableFirst();
    }
}
