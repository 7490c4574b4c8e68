/*
 * The launcher screen: holds SplashFragment, which runs the start-up checks and then opens the
 * login page or the page of the user's role.
 */
package com.torrerio.sinfcloud.manage;

import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class SplashActivity extends AppActivity {

    @Override
    protected int initContentCreat() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        super.initView();
        if (getSupportFragmentManager().findFragmentById(R.id.fl_splash) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_splash, new SplashFragment())
                    .commit();
        }
    }
}
