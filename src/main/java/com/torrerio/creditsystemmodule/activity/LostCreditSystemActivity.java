/*
 * Screen for the lost-credit blacklist. It colours the status bar, uses
 * activity_lost_credit_system as its layout, and binds a SmartRefreshLayout and a ListView. Only
 * back navigation is handled in this class, and the list and refresh layout get no data or
 * listeners here.
 */
package com.torrerio.creditsystemmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.creditsystemmodule.R;
import com.torrerio.creditsystemmodule.R2;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

/**
 * Description : 失信黑榜
 */
public class LostCreditSystemActivity extends AppActivity {

    @BindView(R2.id.smart_layout)
    SmartRefreshLayout smartLayout;

    @BindView(R2.id.list_view)
    ListView list_view;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        //清除透明状态栏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_lost_credit_system;
    }

    @OnClick({R2.id.ll_back, R2.id.tv_select})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            // ll_back ends the activity and returns to the previous screen.
            finish();
        } else if (id == R.id.tv_select) {
        }
    }

}
