/*
 * Runs the query landing screen. It colours the status bar and passes the search box, refresh
 * layout and list to an InquireMainViewService, which sets up the list and its events. Taps on the
 * category entries become launches of ElementActivity or NearbyActivity that carry the current
 * search text. The screen finishes itself when an ACTION_CLOSE_INQUIRE broadcast arrives. The
 * service is built in initData and then used by initView and initViewEvent, so initData has to run
 * first.
 */
package com.torrerio.inquiremodule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.inquiremodule.R;
import com.torrerio.inquiremodule.R2;
import com.torrerio.inquiremodule.service.InquireMainViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InquireMainActivity extends AppActivity {

    /**
     * These fields are bound by ButterKnife through R2 ids, which are usable as annotation
     * constants in a library module. The click handler below compares against R ids at runtime
     * instead.
     */
    @BindView(R2.id.et_query_search)
    EditText et_query_search;
    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R2.id.list_view)
    ListView list_view;
    /**
     * Assigned in initData and null until then, so initView or initViewEvent running earlier would
     * throw a NullPointerException.
     */
    private InquireMainViewService inquireMainViewService;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        // Clearing the translucent status flag and enabling system bar backgrounds are both needed
        // for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        // Fills any ARouter-injected fields of this activity before the layout id is handed back.
        ARouter.getInstance().inject(this);
        return R.layout.activity_inquire_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // The service receives the bound views themselves, so view binding must already have
        // happened when this runs.
        inquireMainViewService = new InquireMainViewService(mContext, et_query_search, smartLayout, list_view);
    }

    @Override
    protected void initView() {
        super.initView();
        inquireMainViewService.initView();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        inquireMainViewService.initViewEvent();
    }


    /**
     * Every listed view routes here and the branch is picked by view id. Each launch reads the
     * search box at tap time, so an empty box sends an empty keyWord string rather than null.
     */
    @OnClick({R2.id.iv_query_back, R2.id.iv_query_search, R2.id.ll_hidden_danger_point, R2.id.ll_monitoring_points, R2.id.risk_zone, R2.id.collection_point, R2.id.ll_collection_nearby})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.iv_query_back) {
            this.finish();
        } else if (view.getId() == R.id.iv_query_search) {
        } else if (view.getId() == R.id.ll_hidden_danger_point) {
            Intent intent = new Intent(mContext, ElementActivity.class);
            intent.putExtra("keyWord", et_query_search.getText().toString());
            // The three element entries differ only in this table name extra: geohazard,
            // geomonitor or riskzone.
            intent.putExtra("elementTableName", "geohazard");
            startActivity(intent);
        } else if (view.getId() == R.id.ll_monitoring_points) {
            Intent intent = new Intent(mContext, ElementActivity.class);
            intent.putExtra("keyWord", et_query_search.getText().toString());
            intent.putExtra("elementTableName", "geomonitor");
            startActivity(intent);
        } else if (view.getId() == R.id.risk_zone) {
            Intent intent = new Intent(mContext, ElementActivity.class);
            intent.putExtra("keyWord", et_query_search.getText().toString());
            intent.putExtra("elementTableName", "riskzone");
            startActivity(intent);
        } else if (view.getId() == R.id.collection_point) {
            // Unlike the three entries above, this launch sends only keyWord and no
            // elementTableName extra.
            Intent intent = new Intent(mContext, ElementActivity.class);
            intent.putExtra("keyWord", et_query_search.getText().toString());
            startActivity(intent);
        } else if (view.getId() == R.id.ll_collection_nearby) {
            // NearbyActivity reads this keyWord extra in its own initData.
            Intent intent = new Intent(mContext, NearbyActivity.class);
            intent.putExtra("keyWord", et_query_search.getText().toString());
            startActivity(intent);
        }
    }

    @Override
    protected List<String> addAction() {
        // Names the broadcast actions that onAppReceive below handles.
        List<String> actionList = new ArrayList<>();
        actionList.add("ACTION_CLOSE_INQUIRE");

        return actionList;
    }

    @Override
    protected void onAppReceive(Context context, Intent intent) {
        super.onAppReceive(context, intent);
        String action = intent.getAction();
        // Returns early on a null or empty action, since a switch on a null String throws a
        // NullPointerException.
        if (!StringUtils.isNotEmpty(action))
            return;
        switch (action) {
            case "ACTION_CLOSE_INQUIRE":
                finish();
                break;
        }
    }
}
