/*
 * Application entry point that adds nothing beyond the base application's startup.
 */
package com.torrerio.setting.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class SettingApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
