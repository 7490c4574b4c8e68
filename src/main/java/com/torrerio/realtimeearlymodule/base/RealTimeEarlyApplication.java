/*
 * Application subclass that adds nothing of its own; startup is entirely BaseApplication's
 * onCreate.
 */
package com.torrerio.realtimeearlymodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

/**
 * 自定义Application类
 */
public class RealTimeEarlyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
