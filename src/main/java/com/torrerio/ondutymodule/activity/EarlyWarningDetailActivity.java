/*
 * Shows an early-warning detail screen. It inflates activity_early_warning, creates an
 * EarlyWarningViewService from the context in initData, and then gives that service the bound
 * name, time and type labels and the progress bar so it can fill them. The back row closes the
 * screen.
 */
package com.torrerio.ondutymodule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.ondutymodule.R;
import com.torrerio.ondutymodule.R2;
import com.torrerio.ondutymodule.service.EarlyWarningViewService;
import com.torrerio.ondutymodule.ui.ProgressBar;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class EarlyWarningDetailActivity extends AppActivity {

    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.progressBar)
    ProgressBar progressBar;


    private EarlyWarningViewService earlyWarningViewService;

    @Override
    protected int initContentCreat() {
        return R.layout.activity_early_warning;
    }

    @Override
    protected void initData() {
        super.initData();
        earlyWarningViewService = new EarlyWarningViewService(mContext);
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        // This reads the service that initData assigns, so if it ran before initData it would hit
        // a null field.
        earlyWarningViewService.initView(tvName, tvTime, tvType, progressBar);
    }

    /**
     * The annotation takes R2 ids because R ids in a library module are not compile-time
     * constants. The runtime check below compares against R.id instead.
     */
    @OnClick(R2.id.ll_back)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        }
    }
}
