/*
 * Details of one hidden-danger point: its name, number and place, its fields as "basic
 * information" rows and, when a monitoring point comes along, that point's fields as "monitoring
 * information" rows. The point arrives as the "Item" extra, the schema that names the fields as
 * "SchemaInfoData" and the monitoring point as "MonitoringPointsData" (the keys the details screen
 * falls back to). ProfessionMonitorDetailsControlService turns each point into rows. The navigation
 * area offers routes from the current position to the point; home closes the screen.
 */
package com.torrerio.earlywarningmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import kotlin.Pair;
import kotlin.Triple;

import com.tamsiree.rxui.view.dialog.RxDialogLoading;
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable;
import com.torrerio.earlywarningmodule.R;
import com.torrerio.earlywarningmodule.R2;
import com.torrerio.earlywarningmodule.adapter.PointDetailsAdapter;
import com.torrerio.earlywarningmodule.api.GetHiddenDangerPointDetailsData;
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData;
import com.torrerio.earlywarningmodule.service.ProfessionMonitorDetailsControlService;
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData;
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService;
import com.torrerio.sinfcloud.basecomponent.service.NavigationService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;

import java.util.List;

public class HiddenDangerPointDetailsActivity extends AppActivity {

    @BindView(R2.id.tv_hidden_danger_name)
    TextView tv_hidden_danger_name;
    @BindView(R2.id.tv_hidden_danger_number)
    TextView tv_hidden_danger_number;
    @BindView(R2.id.tv_hidden_danger_address)
    TextView tv_hidden_danger_address;
    @BindView(R2.id.lv_basic_information)
    MyListView lv_basic_information;
    @BindView(R2.id.lv_monitor_information)
    MyListView lv_monitor_information;

    /**
     * This is kept as a field because the navigation click needs its coordinates and name. It
     * stays null when the "Item" extra is missing.
     */
    private HiddenDangerPointData hiddenDangerPointData;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_hidden_danger_point_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // The extras are cast straight to their types. An extra of another type would throw
        // ClassCastException here.
        hiddenDangerPointData = (HiddenDangerPointData) getIntent().getSerializableExtra("Item");
        SchemaInfoData schemaInfoData = (SchemaInfoData) getIntent().getSerializableExtra("SchemaInfoData");
        MonitoringPointsData monitoringPointsData = (MonitoringPointsData) getIntent().getSerializableExtra("MonitoringPointsData");
        // Without the point or its schema, the screen stays with its empty layout; the monitoring
        // point alone is optional.
        if (hiddenDangerPointData == null || schemaInfoData == null) {
            return;
        }
        tv_hidden_danger_name.setText(hiddenDangerPointData.getName());
        tv_hidden_danger_number.setText(hiddenDangerPointData.getTYBH());
        tv_hidden_danger_address.setText(hiddenDangerPointData.getPlaceName());
        // The fifth argument is passed as null, and a new loading dialog is created for the
        // service.
        ProfessionMonitorDetailsControlService controlService = new ProfessionMonitorDetailsControlService(
                mContext, hiddenDangerPointData, monitoringPointsData, schemaInfoData, null, new RxDialogLoading(mContext));
        // The basic rows are built whenever both the point and the schema arrived.
        controlService.getDetailsInfoByHiddenDangerPoint(rowsInto(lv_basic_information));
        // Without a monitoring point, the monitor list gets no adapter and stays empty.
        if (monitoringPointsData != null) {
            controlService.getDetailsInfoByMonitoringPoint(rowsInto(lv_monitor_information));
        }
    }

    /** a callback that shows the rows it is handed in the given list */
    private GetHiddenDangerPointDetailsData rowsInto(MyListView listView) {
        // The callback shows only the first element of the triple, the row list; its two pairs are
        // ignored here.
        return new GetHiddenDangerPointDetailsData() {
            @Override
            public void getMonitorDetailsData(@NonNull Triple<? extends List<HiddenDangerPointDetailsData>, Pair<HiddenDangerPointData, MonitoringPointsData>, Pair<String, String>> triple) {
                listView.setAdapter(new PointDetailsAdapter(mContext, triple.getFirst()));
            }
        };
    }

    /**
     * Both ids are bound to this one method, and the branches below tell them apart by view id.
     */
    @OnClick({R2.id.iv_home, R2.id.ll_navigation})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.iv_home) {
            finish();
        } else if (view.getId() == R.id.ll_navigation && hiddenDangerPointData != null) {
            LocationGpsOrNetWorkTable location = new LocationGpsInfoService(mContext).getLocationGpsOrNetWorkTable();
            // If no location has been recorded yet, no route can be offered, so the tap is
            // ignored.
            if (location == null) {
                return;
            }
            // The start is the current position with an empty label; the destination is the
            // point's lat/lon, labelled with its name.
            new NavigationService(mContext).initNavigationPop(location.getLatitude(), location.getLongitude(), "",
                    hiddenDangerPointData.getLat(), hiddenDangerPointData.getLon(), hiddenDangerPointData.getName());
        }
    }
}
