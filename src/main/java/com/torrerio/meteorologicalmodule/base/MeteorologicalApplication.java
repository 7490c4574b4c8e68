/*
 * Application class whose onCreate only performs BaseApplication's startup and adds nothing of its
 * own.
 */
package com.torrerio.meteorologicalmodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

/**
 * 气象模块application
 */
public class MeteorologicalApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();

    }
}
