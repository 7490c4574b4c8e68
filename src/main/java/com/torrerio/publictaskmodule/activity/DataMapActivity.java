/*
 * Shows one task record on a map. It reads a geometry string and two serializable entities from
 * the launching intent, creates a MapView in code inside ll_data_map_parent, and passes it to
 * MapDataViewService together with the title and position views. initView relies on the service
 * built in initData, so initData has to run first. The back button closes the screen, and the
 * navigation button hands off to the service. onDestroy detaches the view and then closes and
 * disposes the map.
 */
package com.torrerio.publictaskmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.mapping.MapView;
import com.torrerio.publictaskmodule.R;
import com.torrerio.publictaskmodule.entity.TaskRiskDetailsInfo;
import com.torrerio.publictaskmodule.service.MapDataViewService;
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

/**
 * 数据地图查看界面
 */
public class DataMapActivity extends AppActivity {

    @BindView(R.id.ll_data_map_parent)
    LinearLayout ll_data_map_parent;
    @BindView(R.id.tv_data_title)
    TextView tvDataTitle;
    @BindView(R.id.tv_data_position)
    TextView tvDataPosition;
    private MapView mapView;
    private MapDataViewService mapDataViewService;
    private String geometry;
    private TaskNewsInfo taskNewsInfo;
    private TaskRiskDetailsInfo taskRiskDetailsInfo;

    @Override
    protected int initContentCreat() {
        // The window is restyled here, before the layout id is returned.
        Window window = getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_data_map;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each extra is read in its own try block, so a failed read or cast leaves only that field
        // null and the other extras still load.
        try {
            geometry = getIntent().getStringExtra("geometry");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            taskNewsInfo = (TaskNewsInfo) getIntent().getSerializableExtra("TaskNewsInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            taskRiskDetailsInfo = (TaskRiskDetailsInfo) getIntent().getSerializableExtra("TaskRiskDetailsInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapView = new MapView(mContext);
        ll_data_map_parent.addView(mapView);
        // taskNewsInfo may be null here if its extra was missing or failed to cast.
        mapDataViewService = new MapDataViewService(mContext, mapView, tvDataTitle, tvDataPosition, taskNewsInfo);
    }

    @Override
    protected void initView() {
        super.initView();
        // taskRiskDetailsInfo and geometry are passed on as read, including null.
        mapDataViewService.initMap(taskRiskDetailsInfo, geometry);
    }

    @OnClick({R.id.ll_back, R.id.ll_navigation})
    public void onViewClicked(View view) {
        // One handler serves both buttons and chooses the action by view id.
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.ll_navigation) {
            mapDataViewService.gotoNavigation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is removed only when the container exists and holds a child.
        if (ll_data_map_parent != null) {
            if (ll_data_map_parent.getChildCount() > 0) {
                // 如果有内容，需要释放资源
                ll_data_map_parent.removeView(mapView);
            }
        }
        // Call-outs and child views are cleared first, and the map is closed before it is
        // disposed.
        mapView.removeAllCallOut();
        mapView.removeAllViews();
        mapView.getMapControl().getMap().close();
        mapView.getMapControl().getMap().dispose();
    }

}
