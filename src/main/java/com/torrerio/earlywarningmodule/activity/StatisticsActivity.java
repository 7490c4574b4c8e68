/*
 * Early-warning statistics screen (route /EarlyWarningModule/earlyWarningStatistics): the title
 * bar, whose home icon closes the screen.
 */
package com.torrerio.earlywarningmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.torrerio.earlywarningmodule.R;
import com.torrerio.earlywarningmodule.R2;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

/**
 * A screen made of its layout and a home icon that closes it.
 */
public class StatisticsActivity extends AppActivity {

    @Override
    protected int initContentCreat() {
        // Clearing the translucent flag and asking the window to draw system bar backgrounds is
        // what lets setStatusBarColor take effect. Otherwise the bar stays translucent over the
        // layout.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_statistics;
    }

    @OnClick(R2.id.iv_home)
    public void initViewEvent(View view) {
        // Only iv_home is bound, so this check always matches when the method is called.
        if (view.getId() == R.id.iv_home) {
            finish();
        }
    }
}
