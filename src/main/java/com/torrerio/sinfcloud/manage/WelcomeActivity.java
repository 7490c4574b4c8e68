/*
 * Welcome page of a first start (SplashFragment opens it while isNewUser is unset): holds
 * WelcomeFragment; its button marks the welcome as seen and returns to the start screen, which
 * then runs its checks.
 */
package com.torrerio.sinfcloud.manage;

import android.content.Intent;

import com.torrerio.configlibrary.preference.PreferenceConfigTag;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

import dev.utils.app.share.SharedUtils;

public class WelcomeActivity extends AppActivity {

    @Override
    protected int initContentCreat() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        super.initView();
        if (getSupportFragmentManager().findFragmentById(R.id.fl_welcome) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_welcome, new WelcomeFragment())
                    .commit();
        }
        findViewById(R.id.btn_welcome_enter).setOnClickListener(v -> {
            SharedUtils.put(PreferenceConfigTag.KEY_IS_NEW_USER, true);
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        });
    }
}
