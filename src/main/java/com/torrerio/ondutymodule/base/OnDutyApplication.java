/*
 * Application subclass that only defers to BaseApplication's onCreate and adds no initialisation
 * of its own.
 */
package com.torrerio.ondutymodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class OnDutyApplication extends BaseApplication{

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
