/*
 * Shows the list of finished tasks with three filter rows, and hands loading, refreshing and
 * filtering to a FinishedViewService built from the bound views. initView uses the service created
 * in initData, so initData has to run first. The fragment subscribes to EventBus in initData and
 * unsubscribes in onDestroy. Upload and task-news events arrive on the main thread and pass their
 * success flag to updateNews.
 */
package com.torrerio.normalmodule.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.normalmodule.R;
import com.torrerio.normalmodule.R2;
import com.torrerio.normalmodule.activity.TaskNewsActivity;
import com.torrerio.normalmodule.service.FinishedViewService;
import com.torrerio.publictaskmodule.entity.UpLoadDataEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateTaskNewsEvent;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinishedFragment extends AppFragment {

    /**
     * These view fields are filled by FinishedFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R2.id.ll_finished_fail)
    RelativeLayout llFinishedFail;
    @BindView(R2.id.finished_smartLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.lv_finished)
    ListView mListView;
    @BindView(R2.id.tv_finished_administrative_code)
    TextView tv_administrative_code;
    @BindView(R2.id.iv_finished_administrative_code)
    ImageView iv_administrative_code;
    @BindView(R2.id.tv_finished_object_level)
    TextView tv_object_level;
    @BindView(R2.id.iv_finished_object_level)
    ImageView iv_object_level;
    @BindView(R2.id.tv_finished_select_type)
    TextView tv_select_type;
    @BindView(R2.id.iv_finished_select_type)
    ImageView iv_select_type;
    @BindView(R2.id.cd_view)
    CardView cd_view;
    @BindView(R2.id.ll_finished_condition)
    LinearLayout ll_condition;

    /**
     * Created in initData; it stays null until then, and the other methods use it without a null
     * check.
     */
    private FinishedViewService finishedViewService;
    // Title view of the "finished" tab in the hosting TaskNewsActivity
    public TextView tvTitle;

    @Override
    protected int initContentView() {
        return R.layout.fragment_finished;
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast assumes the host is a TaskNewsActivity; any other host throws
        // ClassCastException. tvTitle is the activity's tvFinished view, not a view from this
        // layout.
        tvTitle = ((TaskNewsActivity) getActivity()).tvFinished;
        // Registration here is paired with the unregister call in onDestroy.
        EventBusUtils.register(this);

        // tv_object_level and tv_select_type go to this constructor and also to the filter
        // service's initView below.
        finishedViewService = new FinishedViewService(mContext, llFinishedFail, mListView, smartRefreshLayout, getActivity(),tvTitle, tv_object_level, tv_select_type);
    }

    @Override
    protected void initView() {
        super.initView();

        finishedViewService.initListView();

        finishedViewService.getFilterService().initView(tv_administrative_code, iv_administrative_code,
                tv_object_level, iv_object_level, tv_select_type, iv_select_type, cd_view);
    }

    /**
     * R2 ids are compile-time constants, which annotations require. R ids in a library module are
     * not constants, so the method below uses an if chain rather than a switch.
     */
    @OnClick({R2.id.ll_finished_administrative_code,R2.id.ll_finished_object_level,R2.id.ll_finished_select_type})
    public void onViewClicked(View view){
        int i = view.getId();
        // Each row starts the matching filter on the service; an id not in the chain does nothing.
        if (i == R.id.ll_finished_administrative_code) {
            finishedViewService.getFilterService().administrativeDivisionsFilter();

        } else if (i == R.id.ll_finished_object_level) {
            finishedViewService.getFilterService().objectTypeFilter();

        } else if (i == R.id.ll_finished_select_type) {
            finishedViewService.getFilterService().queryFinishedFilter();

        }
    }

    /**
     * Refreshes the list after data has been uploaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTaskNews(UpLoadDataEvent uploadEvent) {
        // Both overloads share a name because EventBus chooses the subscriber by the event's
        // parameter type.
        finishedViewService.updateNews(uploadEvent.getUpdateSuccess());
    }

    /**
     * Refreshes the list when task news have been updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTaskNews(UpdateTaskNewsEvent newsEvent) {
        finishedViewService.updateNews(newsEvent.getUpdateSuccess());
    }

    /**
     * Does nothing beyond the base class; clicks are handled by onViewClicked instead.
     */
    @Override
    protected void initViewEvent() {
        super.initViewEvent();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, events posted to the bus no longer reach this fragment.
        EventBusUtils.unregister(this);
    }
}
