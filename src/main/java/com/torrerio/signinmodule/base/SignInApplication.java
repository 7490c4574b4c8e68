/*
 * Application class for the sign-in module; it adds nothing to BaseApplication's startup.
 */
package com.torrerio.signinmodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class SignInApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
