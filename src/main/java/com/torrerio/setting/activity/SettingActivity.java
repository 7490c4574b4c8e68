/*
 * Shows the settings screen: the signed-in user's name, a grid of function entries, and rows that
 * open other screens or sign out. All data loading, grid item handling and logout are delegated to
 * a PersonalMainControlService. That service is created in initData, and initView and
 * initViewEvent both use it. initData must therefore run before either of them.
 */
package com.torrerio.setting.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.setting.R;
import com.torrerio.setting.R2;
import com.torrerio.setting.service.PersonalMainControlService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;

/**
 * @描述：设置界面
 */
public class SettingActivity extends AppActivity {

    @Override
    protected int initContentCreat() {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and the translucent flag cleared for
        // setStatusBarColor to take effect. The returned layout id is what the base class
        // inflates.
        Window window = getWindow();
        //沉浸式状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_setting;
    }

    @BindView(R2.id.tvUserName)
    TextView tvUserName;
    @BindView(R2.id.gv_function)
    MyGridView gv_function;
    /**
     * Built in initData with this activity and stays null until then, so any earlier use would
     * fail.
     */
    private PersonalMainControlService personalMainControlService;

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        personalMainControlService = new PersonalMainControlService(mContext, SettingActivity.this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The service fills the name text and the function grid directly.
        personalMainControlService.getUserInfo(tvUserName);
        personalMainControlService.getFunctionList(gv_function);
    }

    /**
     * 页面交互
     */
    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        // Grid item clicks are wired by the same service that filled the grid.
        personalMainControlService.setGridViewOnItem(gv_function);
    }

    /**
     * A single handler serves all six views and branches on the view id.
     */
    @OnClick({R2.id.ll_back, R2.id.rl_set, R2.id.rl_feedback, R2.id.rl_version, R2.id.rl_about, R2.id.tv_back_login})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.rl_set) {
            startActivity(new Intent(SettingActivity.this, SetUpOtherMainActivity.class));
        } else if (id == R.id.rl_feedback) {
            startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
        } else if (id == R.id.rl_version) {
            startActivity(new Intent(SettingActivity.this,VersionInfoActivity.class));
        } else if (id == R.id.rl_about) {
            startActivity(new Intent(SettingActivity.this,AboutActivity.class));
        } else if (id == R.id.tv_back_login) {
            // Sign-out is left entirely to the service.
            personalMainControlService.logout() ;
        }
    }

}
