/*
 * Lists the user's unfinished tasks, with a filter bar for administrative division, object level
 * and selection type. initData takes the title TextView from the host TaskNewsActivity. It then
 * builds UnFinishedViewService with the list, the refresh layout, the empty-state view and that
 * title. initView fills the list and hands the filter views to the service's filter helper. Row
 * clicks and two EventBus events are forwarded to that same service.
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
import com.torrerio.normalmodule.service.UnFinishedViewService;
import com.torrerio.publictaskmodule.entity.UpLoadDataEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateTaskNewsEvent;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnFinishedFragment extends AppFragment {

    @BindView(R2.id.iv_object_level)
    ImageView iv_object_level;
    @BindView(R2.id.iv_select_type)
    ImageView iv_select_type;
    @BindView(R2.id.iv_administrative_code)
    ImageView iv_administrative_code;
    @BindView(R2.id.tv_object_level)
    TextView tv_object_level;
    @BindView(R2.id.tv_select_type)
    TextView tv_select_type;
    @BindView(R2.id.tv_administrative_code)
    TextView tv_administrative_code;

    @BindView(R2.id.cd_un_view)
    CardView cd_un_view;
    @BindView(R2.id.ll_condition)
    LinearLayout ll_condition;
    @BindView(R2.id.ll_finish_fail)
    RelativeLayout llFinishedFail;
    @BindView(R2.id.listview)
    ListView mListView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Not bound from this fragment's layout. It points at the host activity's tvUnFinished, and
     * that TextView is handed to the view service.
     */
    public TextView tvTitle;

    private UnFinishedViewService finishedViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_unfinished;
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast requires the host to be TaskNewsActivity. The service must exist before
        // initView runs, because initView uses it without a null check.
        tvTitle = ((TaskNewsActivity) getActivity()).tvUnFinished;
        EventBusUtils.register(this);
        finishedViewService = new UnFinishedViewService(mContext, llFinishedFail, mListView, smartRefreshLayout, getActivity(), tvTitle,tv_object_level);
    }

    @Override
    protected void initView() {
        super.initView();
        finishedViewService.initListView();

        //初始化筛选控件
        finishedViewService.getNormalFilterService().initView(tv_administrative_code, iv_administrative_code,
                tv_object_level, iv_object_level, tv_select_type, iv_select_type, cd_un_view);
    }

    @OnClick({R2.id.ll_administration_code, R2.id.ll_object_level, R2.id.ll_select_type})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Each filter row opens its picker through the shared filter service: the object-level row
        // the warning levels, the selection-type row the task status.
        if (id == R.id.ll_administration_code) {
            //行政区划
            finishedViewService.getNormalFilterService().administrativeDivisionsFilter();
        } else if (id == R.id.ll_object_level) {
            //对象类型筛选
            finishedViewService.getNormalFilterService().objectTypeFilter();
        } else if (id == R.id.ll_select_type) {
            //任务状态筛选
            try {
                finishedViewService.getNormalFilterService().queryRangeFilter();
            } catch (IllegalAccessException | java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /***************************更新待办任务列表*******************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTaskNews(UpLoadDataEvent upLoadDataEvent) {
        // An upload result and a task-news update both lead to the same list refresh, each passing
        // along its event's success flag.
        finishedViewService.updateNews(upLoadDataEvent.getUpdateSuccess());
    }

    /***************************更新待办任务列表*******************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTaskNews(UpdateTaskNewsEvent updateTaskNewsEvent) {
        finishedViewService.updateNews(updateTaskNewsEvent.getUpdateSuccess());
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so no further updates reach this destroyed fragment.
        EventBusUtils.unregister(this);

    }
}
