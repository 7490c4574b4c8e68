/*
 * Notification-message list screen. initData builds a NotificationMessageViewService on the
 * context, and initView passes it the bound ListView and SmartRefreshLayout so the service can
 * load and refresh the page. The back row finishes the activity.
 */
package com.torrerio.ondutymodule.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.ondutymodule.R;
import com.torrerio.ondutymodule.R2;
import com.torrerio.ondutymodule.service.NotificationMessageViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class NotificationMessageActivity extends AppActivity {

    @BindView(R2.id.mListView)
    ListView mListView;
    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartRefreshLayout;

    private NotificationMessageViewService notificationMessageViewService;
    @Override
    protected int initContentCreat() {
        return R.layout.activity_notification_message;
    }

    @Override
    protected void initData() {
        super.initData();
        notificationMessageViewService = new NotificationMessageViewService(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        // This dereferences the service created in initData, so initData must have run first or
        // this throws.
        notificationMessageViewService.initPageData(mListView,smartRefreshLayout);
    }

    @OnClick(R2.id.ll_back)
    public void onViewClicked(View view) {
        int id = view.getId();
        // The comparison uses R.id at runtime, while the annotation needs R2 because library R ids
        // are not constants.
        if (id == R.id.ll_back) {
            finish();
        }
    }
}
