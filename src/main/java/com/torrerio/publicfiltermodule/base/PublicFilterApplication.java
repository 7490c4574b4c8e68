/*
 * Application subclass that adds no startup work of its own; onCreate only runs BaseApplication's.
 */
package com.torrerio.publicfiltermodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class PublicFilterApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
