/*
 * Screen with a refreshable list whose layout comes from initContentCreat, which also recolours
 * the status bar before the content is set. Clicks on the back and select views arrive through one
 * Butter Knife handler.
 */
package com.torrerio.projectmanagementmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.projectmanagementmodule.R;
import com.torrerio.projectmanagementmodule.R2;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class AcceptanceCheckActivity extends AppActivity {
    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R2.id.list_view)
    ListView list_view;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        // setStatusBarColor only takes effect with the translucent status flag cleared and system
        // bar background drawing enabled, so both flag changes must come before it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_acceptance_check;
    }

    @OnClick({R2.id.ll_back, R2.id.tv_select})
    public void onViewClicked(View view) {
        // The annotation uses R2 ids and the comparison uses R ids, so each pair must name the
        // same view.
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_select) {

        }
    }
}
