/*
 * Stores the given Context on top of AppService and defines no behavior of its own beyond
 * construction.
 */
package com.torrerio.initializationlibrary.version;

import android.content.Context;

import com.torrerio.sinfcloud.baselibrary.base.service.AppService;

/**
 * app版本更新状态上传
 */

public class VersionUploadService extends AppService {
    private Context mContext;
    public VersionUploadService(Context context) {
        super(context);
        this.mContext = context;
    }
}
