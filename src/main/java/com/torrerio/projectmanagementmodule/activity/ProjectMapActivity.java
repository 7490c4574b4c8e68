/*
 * Map of one project's hidden-danger points, opened by the route /ProjectManagementModule/projectMap
 * with the "id" extra that the web page's project bridge sends (the service reads it as the points'
 * unified number, TYBH). initData builds ProjectMapViewService over the bound map and its location
 * and zoom widgets; initView loads the map and asks for the points, which the service marks with
 * callouts. The back view finishes the screen, and the map is released in onDestroy.
 */
package com.torrerio.projectmanagementmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.mapping.MapView;
import com.torrerio.projectmanagementmodule.R;
import com.torrerio.projectmanagementmodule.R2;
import com.torrerio.projectmanagementmodule.service.ProjectMapViewService;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

/**
 * @Description :项目隐患点地图
 */
public class ProjectMapActivity extends AppActivity {
    @BindView(R2.id.mapView)
    MapView mapView;
    @BindView(R2.id.layoutMapLocation)
    LayoutMapLocation layoutMapLocation;
    @BindView(R2.id.layoutMapEnlargeZoom)
    LayoutMapEnlargeZoom layoutMapEnlargeZoom;

    //隐患点编号
    @Autowired(name = "id")
    public String id;

    private ProjectMapViewService projectMapViewService;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        ARouter.getInstance().inject(this);
        return R.layout.activity_project_map;
    }

    @Override
    protected void initData() {
        super.initData();
        projectMapViewService = new ProjectMapViewService(mContext, id, mapView, layoutMapLocation, layoutMapEnlargeZoom);
    }

    @Override
    protected void initView() {
        super.initView();
        //初始化地图，获取隐患点
        projectMapViewService.initMapView();
        projectMapViewService.getProjectMapControlService().getServerByHiddenDanger();
    }

    @OnClick(R2.id.ll_back)
    public void initViewEvent(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Released while the bound map is still there (super.onDestroy unbinds it).
        projectMapViewService.getGetShowMapInfoService().mapViewDispose();
        super.onDestroy();
    }
}
