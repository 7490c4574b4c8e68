/*
 * Application class that adds no startup work of its own and only runs BaseApplication's onCreate.
 */
package com.torrerio.creditsystemmodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class CreditSystemApplication extends BaseApplication{

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
