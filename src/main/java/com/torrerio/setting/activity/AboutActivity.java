/*
 * The "about" screen: shows the
 * installed version, and the back row closes it.
 */
package com.torrerio.setting.activity;

import android.view.View;
import android.widget.TextView;

import com.torrerio.setting.R;
import com.torrerio.setting.utils.GetVersionUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

/**
 * Screen whose layout comes from initContentCreat; once the base class's initView has run, the
 * version label gets the app's version name, and any view wired to initViewEvent closes the
 * screen.
 */
public class AboutActivity extends AppActivity {

    TextView tv_version;

    @Override
    protected int initContentCreat() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_version.setText(GetVersionUtils.INSTANCE.getVersionName(mContext));
    }

    public void initViewEvent(View v) {
        finish();
    }
}
