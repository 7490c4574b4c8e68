/*
 * Shows a two-page pager with an unfinished and a finished tab. TaskNewsViewService receives the
 * pager, both tab labels and both indicator views in initData, and builds the pages in initView
 * with the support fragment manager. Clicking a tab jumps straight to its page, and the back
 * control closes the screen.
 */
package com.torrerio.normalmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.earlywarningmodule.ui.BanViewPager;
import com.torrerio.normalmodule.service.TaskNewsViewService;
import com.torrerio.setting.R;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class TaskNewsActivity extends AppActivity
{
    private TaskNewsViewService taskNewsViewService;
    @BindView(7784)
    BanViewPager banViewPager;
    @BindView(8265)
    public TextView tvUnFinished;
    @BindView(7965)
    public TextView tvFinished;
    @BindView(8344)
    View indicator1;
    @BindView(8345)
    View indicator2;

    @Override
    protected int initContentCreat()
    {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return com.torrerio.normalmodule.R.layout.activity_task_news;
    }

    @Override
    protected void initData()
    {
        super.initData();
        // initView calls into this service, so it must be created here first.
        taskNewsViewService = new TaskNewsViewService(mContext, banViewPager,
                tvUnFinished, tvFinished, indicator1, indicator2);
    }

    @Override
    protected void initView()
    {
        super.initView();
        taskNewsViewService.initTableLayout(getSupportFragmentManager());
    }

    /**
     * Handles three click sources, matched by R.id values in the body: back closes the screen,
     * rl_unfinished selects page 0 and rl_finished selects page 1. Any other id does nothing.
     */
    @OnClick({7046, 7548, 7617})
    public void onViewClicked(View view)
    {
        int id = view.getId();
        if (id == com.torrerio.normalmodule.R.id.ll_back)
        {
            finish();
        } else if (id == com.torrerio.normalmodule.R.id.rl_unfinished)
        {
            banViewPager.setCurrentItem(0);
        } else if (id == com.torrerio.normalmodule.R.id.rl_finished)
        {
            banViewPager.setCurrentItem(1);
        }
    }
}
