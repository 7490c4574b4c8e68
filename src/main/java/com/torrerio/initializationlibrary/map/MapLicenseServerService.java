/*
 * Keeps the context given to its constructor for server-side license retrieval; its two entry
 * points take no arguments and return nothing.
 */
package com.torrerio.initializationlibrary.map;

import android.content.Context;

import com.torrerio.sinfcloud.baselibrary.base.service.AppService;

/**
 * @desc 服务端获取许可信息
 */
public class MapLicenseServerService extends AppService {

    /**
     * 上下文对象
     */
    private Context mContext;

    public MapLicenseServerService(Context context) {
        super(context);
        mContext = context;
    }


    public void getServerLicenseByTemporary() {

    }


    public void getServerLicenseByFormal() {

    }
}
