/*
 * Application subclass whose onCreate adds nothing beyond the startup work inherited from
 * BaseApplication.
 */
package com.torrerio.normalmodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class NormalApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
