/*
 * Application class that only runs BaseApplication's onCreate and adds no setup of its own.
 */
package com.torrerio.mywebviewmodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

/**
 * 我的模块-H5模块
 */
public class MyWebViewApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
