/*
 * Application class for the module that only runs BaseApplication's startup in onCreate.
 */
package com.torrerio.earlywarningmodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class EarlyWarningApplication extends BaseApplication {


    @Override
    public void onCreate() {
        super.onCreate();

    }
}
