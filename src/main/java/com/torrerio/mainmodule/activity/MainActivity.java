/*
 * The main page (route /mainModule/main): a bottom navigation bar over the fragment container
 * rl_lay_fragment. MainViewService builds the tabs and their fragments from the signed-in user's
 * menu and holds the map views that the fragments borrow through mainViewService.
 */
package com.torrerio.mainmodule.activity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrerio.mainmodule.R;
import com.torrerio.mainmodule.service.MainViewService;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

import java.util.Map;

public class MainActivity extends AppActivity {

    public MainViewService mainViewService;

    @Override
    protected int initContentCreat() {
        return R.layout.activity_main_module;
    }

    @Override
    protected void initData() {
        super.initData();
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_view);
        mainViewService = new MainViewService(mContext, bottomNavigationView, this);
    }

    @Override
    protected void initView() {
        super.initView();
        mainViewService.initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the map views were made for this page, so they are closed with it
        for (Map.Entry<String, MapView> entry : mainViewService.getMapViewList().entrySet()) {
            entry.getValue().getMapControl().getMap().close();
        }
    }
}
