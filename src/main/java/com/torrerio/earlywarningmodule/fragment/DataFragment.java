/*
 * Shows a refreshable list of data for the early warning screen and hands all list work to a
 * DataViewService. It reads the shared TitleResultEvent from the host activity, builds the service
 * with the bound refresh layout and list, and then forwards EventBus events for schema info,
 * monitoring point requests and title filters to that service on the main thread. It stays
 * registered on the bus from initData until onDestroy.
 */
package com.torrerio.earlywarningmodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.earlywarningmodule.R;
import com.torrerio.earlywarningmodule.R2;
import com.torrerio.earlywarningmodule.activity.EarlyWarningMainActivity;
import com.torrerio.earlywarningmodule.entity.event.TitleResultEvent;
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData;
import com.torrerio.earlywarningmodule.entity.request.MonitoringPointsRequestData;
import com.torrerio.earlywarningmodule.service.DataViewService;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe 数据fragment
 **/

public class DataFragment extends AppFragment {

    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R2.id.list_view)
    ListView list_view;

    private TitleResultEvent titleResultEvent;
    private DataViewService dataViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_data;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        // The cast requires the host to be EarlyWarningMainActivity; any other host throws
        // ClassCastException.
        titleResultEvent = ((EarlyWarningMainActivity) getActivity()).warningViewService.getTitleResultEvent();
        // The bound views must already be set here, since the service receives them directly.
        dataViewService = new DataViewService(mContext, smartLayout, list_view, titleResultEvent);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();

        // Relies on initData having created dataViewService first; otherwise this throws
        // NullPointerException.
        dataViewService.initViewEvent();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSchemaData(SchemaInfoData schemaInfoData){
        dataViewService.initAdapter( schemaInfoData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMonitoringPointsData(MonitoringPointsRequestData monitoringPointsRequestData){
        dataViewService.setMonitoringPointsData(monitoringPointsRequestData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAdRequestData(TitleFilterData titleFilterData){
        dataViewService.setTitleFilterData(titleFilterData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from delivering events to a destroyed fragment.
        EventBusUtils.unregister(this);
    }
}
