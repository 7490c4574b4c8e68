/*
 * Shows sign-in records on a map, with a draggable scroll panel holding a paged list. The activity
 * only wires views and events: it creates one SignInMainViewService, hands it the bound views, and
 * delegates list, map, popup and paging work to the sub-services that service exposes. Results
 * come back through EventBus, and the two subscribers separate first-load results, which also
 * reveal the map and panel, from later pages or empty results. The service must exist before
 * initView runs, and it is used again on destroy.
 */
package com.torrerio.signinmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.mapping.MapView;
import com.torrerio.signinmodule.R;
import com.torrerio.signinmodule.R2;
import com.torrerio.signinmodule.entity.event.GetDataResultInitViewEvent;
import com.torrerio.signinmodule.entity.event.SignInDataEmptyEvent;
import com.torrerio.signinmodule.service.SignInMainViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

import dev.utils.common.ObjectUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignInMainActivity extends AppActivity {
    @BindView(R2.id.sl_scrolllayout)
    ScrollLayout mScrollLayout;
    @BindView(R2.id.sign_in_mapView)
    MapView mapView;
    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R2.id.clv_ContentListView)
    ContentListView contentListView;


    @BindView(R2.id.ll_map_operation)
    LinearLayout ll_map_operation;//地图左下角所有操作的按钮
    @BindView(R2.id.ll_location_operation)
    LinearLayout ll_location_operation;//定位按钮

    @BindView(R2.id.tv_sign_in_foot)
    TextView tv_sign_in_foot;

    @BindView(R2.id.sign_in_view)
    View sign_in_view;//处理设备列表头部

    @BindView(R2.id.tv_data_num)
    TextView tv_data_num;//数量


        @BindView(R2.id.iv_special_select)
    ImageView iv_special_select;//专题选择
    @BindView(R2.id.tv_special_name)
    TextView tv_special_name;//专题名称


    @BindView(R2.id.tv_time_name)
    TextView tv_time_name;//专题时间

    @BindView(R2.id.iv_week_select)
    ImageView iv_week_select;//周期选择
    @BindView(R2.id.view_line)
    View view_line;//分割线


   private SignInMainViewService signInMainViewService;

    /**
     * Translucent status must be cleared, because while that flag is set the color passed to
     * setStatusBarColor is not shown.
     */
    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
//设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_signin_main;
    }

    /**
     * The service is built from the bound map view and scroll layout, so binding must already have
     * run. Registration here is undone in onDestroy.
     */
    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        signInMainViewService=new SignInMainViewService(mContext,mapView,mScrollLayout);
     }

    /**
     * Relies on initData having created signInMainViewService; in any other call order this throws
     * NullPointerException. The adapter is attached before the first request so the list exists
     * when page one is filled.
     */
    @Override
    protected void initView() {
        super.initView();
        signInMainViewService.initView(ll_map_operation,ll_location_operation,tv_sign_in_foot,sign_in_view,
                iv_special_select,tv_special_name,tv_time_name,iv_week_select);
        signInMainViewService.getSignInMainControlService().initAdapter(contentListView,smartLayout);
        // True marks the first load, which the handlers below check through isFirst.
        signInMainViewService.getSignInMainControlService().getSignInInfo(true);

       }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        signInMainViewService.getSignInMainControlService().initViewEventSmartLayout();
    }

    /**
     * One handler serves all seven ids and picks the action from the clicked view's id. The
     * special and cycle services are null-checked, so a click before they exist does nothing. Both
     * popups are anchored to view_line.
     */
    @OnClick({R2.id.iv_collection_back,R2.id.ll_special_select,
            R2.id.ll_week_select,R2.id.iv_collection_location,
            R2.id.iv_collection_map_enlarge,R2.id.iv_collection_map_narrow,R2.id.tv_sign_in_foot
    })
    public void initViewEvent(View view){
        if (view.getId()==R.id.iv_collection_back){
            finish();
        }else if (view.getId()==R.id.ll_special_select){
            if (signInMainViewService.getSignInMainSpecialService()!=null){
            signInMainViewService.getSignInMainSpecialService().showSpecialPop(view_line);
            }
        }else if (view.getId()==R.id.ll_week_select){
            if (signInMainViewService.getSignInMainCycleService()!=null){
            signInMainViewService.getSignInMainCycleService().showCyclePop(view_line);
            }
        }else if (view.getId()==R.id.iv_collection_location){//定位到当前位置
            signInMainViewService.getSignInMainMapService().getGetShowMapInfoService().locationInfo();
        }else if (view.getId()==R.id.iv_collection_map_enlarge){
            signInMainViewService.getSignInMainMapService().getGetShowMapInfoService().mapEnlarge();
        }else if (view.getId()==R.id.iv_collection_map_narrow){
            signInMainViewService.getSignInMainMapService().getGetShowMapInfoService().mapNarrow();
        }else if (view.getId()==R.id.tv_sign_in_foot){
            // Tapping the footer fully opens the scroll panel.
            mScrollLayout.setToOpen();
       }
    }
     /**
      * Runs on the main thread because it updates views, and a null event is ignored. A first page
      * shows the map, sets up the panel, fills the list with footer and count text, and fits the
      * map to the returned pair. Later pages only go to setAdapterDataByPage.
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSignInResult(GetDataResultInitViewEvent getDataResultInitViewEvent){
         if (ObjectUtils.isNotEmpty(getDataResultInitViewEvent)){
             if (getDataResultInitViewEvent.isFirst()){
                 signInMainViewService.getSignInMainMapService().showMap();
                 signInMainViewService.initViewScrollLayout();
                  signInMainViewService.getSignInMainControlService().setAdapterDataByPageOne(getDataResultInitViewEvent.getPair(),tv_sign_in_foot,tv_data_num);
                  signInMainViewService.getSignInMainMapService().setMapRange(getDataResultInitViewEvent.getPair());
             }else {
                  signInMainViewService.getSignInMainControlService().setAdapterDataByPage(getDataResultInitViewEvent.getPair());
             }
        }
    }
    /**
     * On a first load with no data, the map and panel are still shown and the empty state is
     * applied. On a later load, only the sign-in points on the map are cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSignInDataEmptyEvent(SignInDataEmptyEvent signInDataEmptyEvent){
        if (ObjectUtils.isNotEmpty(signInDataEmptyEvent)){
            if (signInDataEmptyEvent.isFirst()){//第一次是空的
                signInMainViewService.getSignInMainMapService().showMap();
                signInMainViewService.initViewScrollLayout();
                signInMainViewService.setFirstEmptyByView();
              }else {
                 signInMainViewService.getSignInMainMapService().clearSignInPoint();
            }
        }
    }
    /**
     * Unregistering stops the bus from holding this destroyed activity. The map view is then
     * disposed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
         EventBusUtils.unregister(this);
         signInMainViewService.getSignInMainMapService().getGetShowMapInfoService().mapViewDispose();
    }
}
