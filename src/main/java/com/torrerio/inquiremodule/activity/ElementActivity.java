/*
 * Hosts a map-based element query screen: it reads the table name and keyword from the launching
 * Intent, builds a MapView only when both storage and phone-state permissions are granted, and
 * hands the map plus the bound list, scroll and refresh views to ElementViewService, which owns
 * loading, filtering and map display. Later lifecycle steps and click handlers all delegate to
 * that service and skip their work when it is null, which is the case whenever permissions were
 * missing. The activity registers with EventBus in initData and unregisters in onDestroy, so
 * attention events reach the service only while the screen is alive.
 */
package com.torrerio.inquiremodule.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.inquiremodule.R;
import com.torrerio.inquiremodule.service.ElementViewService;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.basecomponent.utils.license.LicenseCertificationUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述
 * 要素查询
 */
public class ElementActivity extends AppActivity {
    //地图
    private MapView mapView;
    /**
     * Passed to the service as it stands; stays null when the Intent carries no such extra,
     * because getStringExtra returns null for a missing key.
     */
    private String elementTableName;
    private String keyWord;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout scrollLayout;

    @BindView(R.id.ll_map_parent_container)
    LinearLayout ll_map_parent_container;

    @BindView(R.id.list_view)
    ContentListView list_view;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.tv_type_name)
    TextView tv_type_name;

    @BindView(R.id.tv_administrative_divisions)
    TextView tv_administrative_divisions;
    @BindView(R.id.iv_administrative_divisions)
    ImageView iv_administrative_divisions;

    @BindView(R.id.tv_object_type)
    TextView tv_object_type;
    @BindView(R.id.iv_object_type)
    ImageView iv_object_type;

    @BindView(R.id.tv_select_range)
    TextView tv_select_range;
    @BindView(R.id.iv_select_range)
    ImageView iv_select_range;

    @BindView(R.id.card_view_parent_container)
    CardView card_view_parent_container;

    //服务
    private ElementViewService elementViewService;

    /**
     * The views in this layout fill the annotated fields, and initData needs them already bound
     * because it adds the map to ll_map_parent_container.
     */
    @Override
    protected int initContentCreat() {
        return R.layout.activity_element_mian;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        // Each extra is read in its own try block, so a failure on one does not skip the other; a
        // failed read leaves that field null.
        try {
            elementTableName = getIntent().getStringExtra("elementTableName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            keyWord = getIntent().getStringExtra("keyWord");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //有存储和电话权限时才创建地图
        boolean isGrantedWriteStorage = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isGrantedReadPhoneState = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        // Both checks must pass. With either permission missing, no service is created, only the
        // error toast shows, and every later delegating call does nothing.
        if (isGrantedWriteStorage && isGrantedReadPhoneState) {
            mapView = new MapView(mContext);
            ll_map_parent_container.addView(mapView);
            // The service receives the same MapView that was just attached, so disposing it
            // through the service later affects the map on screen.
            elementViewService = new ElementViewService(mContext, mapView, scrollLayout, list_view, smartRefreshLayout, elementTableName, keyWord);
        } else {
            ToastTintUtils.error("没有获取到相关权限，功能无法使用");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Skipped entirely when initData found permissions missing. Otherwise it prepares the
        // scroll layout, fills tv_type_name from the service's data and hands over the three
        // filter selectors with their shared card container.
        if (elementViewService != null) {
            elementViewService.initScrollLayout();
            elementViewService.initViewByData(tv_type_name);
            //初始化筛选功能
            elementViewService.getElementFilterService().initView(tv_administrative_divisions, iv_administrative_divisions,
                    tv_object_type, iv_object_type,
                    tv_select_range, iv_select_range, card_view_parent_container);
        }
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        // Lets the service attach its own listeners; this is separate from the click-bound
        // overload below, which handles the annotated buttons.
        if (elementViewService != null) {
            elementViewService.initViewEvent();
        }
    }

    /**
     * @描述
     * 对应控件初始化组件
     */
    @OnClick(value = {
            R.id.iv_back,
            R.id.iv_close,

            R.id.ll_administrative_divisions,
            R.id.ll_object_type,
            R.id.ll_select_range
    })
    public void initViewEvent(View view) {
        // The checks are independent ifs, but the IDs differ, so at most one branch runs per
        // click. The three filter branches need the service and do nothing without it.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
        if (view.getId() == R.id.iv_close) {
            // Broadcasts a close action for any receiver listening for it, then finishes this
            // screen as well.
            Intent intent = new Intent("ACTION_CLOSE_INQUIRE");
            sendBroadcast(intent);
            finish();
        }

        if (view.getId() == R.id.ll_administrative_divisions) {
            if (elementViewService != null) {
                elementViewService.getElementFilterService().administrativeDivisionsFilter();
            }
        }
        if (view.getId() == R.id.ll_object_type) {
            if (elementViewService != null) {
                elementViewService.getElementFilterService().objectTypeFilter();
            }
        }
        if (view.getId() == R.id.ll_select_range) {
            if (elementViewService != null) {
                elementViewService.getElementFilterService().queryRangeFilter();
            }
        }
    }


    /**
     * Delivered on the main thread and ignored when no service was created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent attentionInfoEvent) {
        if (elementViewService != null) {
            elementViewService.getAttentionInfoEventResult(attentionInfoEvent);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i("======重新进行许可认证与初始化=======");

        // On return, this re-checks both permissions and reruns licence certification; on success
        // it only creates a MapView when the field is still null.
        boolean isGrantedWriteStorage = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isGrantedReadPhoneState = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (isGrantedWriteStorage && isGrantedReadPhoneState) {
            LicenseCertificationUtils.INSTANCE.licenseCertification(mContext, state -> {
                if (state) {
                    if (mapView == null) {
                        mapView = new MapView(mContext);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        //销毁地图视图
        if (elementViewService != null) {
            // Disposes the map through the service's map-info helper; there is nothing to dispose
            // when the service was never created.
            elementViewService.getGetShowMapInfoService().mapViewDispose();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // After finishing, also moves the task to the background; with false this takes effect
        // only when this activity is the root of its task.
        moveTaskToBack(false);
    }
}
