/*
 * Application class for the main module; it adds nothing to BaseApplication's startup beyond
 * calling it.
 */
package com.torrerio.mainmodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class MainApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
