/*
 * Lets the user measure lengths and areas on a map and shows the results as toasts. initData
 * creates the query, GPS and control services, and the control service wraps the bound MapView.
 * initView opens the map and starts in measure mode 1 with the first tab selected. A listener on
 * the map control formats each measured value. Clicks clear measurements, locate, zoom, or switch
 * between the two measure tabs, and onDestroy closes and disposes the map.
 */
package com.torrerio.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.data.Point;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.MeasureListener;
import com.torrerio.setting.R;
import com.torrerio.setting.R2;
import com.torrerio.setting.service.MeasureMainControlService;
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService;

import dev.utils.app.toast.ToastTintUtils;

import java.text.DecimalFormat;

public class MeasureMainActivity extends AppActivity {

    @BindView(R2.id.mapView)
    MapView mapView;
    @BindView(R2.id.id_tab03)
    LinearLayout id_tab03;
    @BindView(R2.id.id_tab01)
    LinearLayout id_tab01;
    @BindView(R2.id.id_tab01_info)
    TextView id_tab01_info;
    @BindView(R2.id.id_tab03_info)
    TextView id_tab03_info;

    private MeasureMainControlService measureMainControlService;
    private MapViewByQueryService mapViewByQueryService;
    private LocationGpsInfoService locationGpsInfoService;

    @Override
    protected int initContentCreat() {

        return R.layout.activity_measure_mian;
    }

    @Override
    protected void initData() {
        super.initData();
        mapViewByQueryService = new MapViewByQueryService(mContext);
        locationGpsInfoService = new LocationGpsInfoService(mContext);
        // Built after the two helper services because it takes both, plus the bound map view.
        measureMainControlService = new MeasureMainControlService(mContext, mapView, mapViewByQueryService, locationGpsInfoService);

    }

    @Override
    protected void initView() {
        super.initView();
        measureMainControlService.showMap();
        // Starts in mode 1, the same call that tapping tab01 makes.
        measureMainControlService.selectMeasure(id_tab01, id_tab03, id_tab01_info, id_tab03_info, 1);
    }

    /**
     * Adds one measure listener to the map control; results go only to the log and to toasts.
     */
    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        //监听量算测量信息
        mapView.getMapControl().addMeasureListener(new MeasureListener() {
            @Override
            public void lengthMeasured(double v, Point point) {
                DecimalFormat df = new DecimalFormat("0.00");
                // Below 1000 metres the value is shown in metres, otherwise in kilometres, always
                // with two decimals: 850.456 shows as 850.46米, and 12340 as 12.34公里.
                if (v < 1000) {
                    LogUtil.e("长度： " + df.format(v) + "米");
                    ToastTintUtils.info(df.format(v) + "米");
                } else {
                    LogUtil.e("长度：" + df.format(v / 1000) + "公里");
                    ToastTintUtils.info(df.format(v / 1000) + "公里");
                }
            }

            @Override
            public void areaMeasured(double v, Point point) {
                DecimalFormat df = new DecimalFormat("0.00");
                // The area cut-off is one square kilometre, 1000000 square metres: 5000 shows as
                // 5000.00平方米, and 2500000 as 2.50平方公里.
                if (v < 1000000) {
                    LogUtil.e("面积：" + df.format(v) + "平方米");
                    ToastTintUtils.info(df.format(v) + "平方米");
                } else {
                    LogUtil.e("面积：" + df.format(v / 1000000) + "平方公里");
                    ToastTintUtils.info(df.format(v / 1000000) + "平方公里");
                }
            }

            @Override
            public void angleMeasured(double v, Point point) {

            }
        });
    }

    /**
     * Tab01 selects measure mode 1 and tab03 selects mode 2. Clearing also receives both tab
     * views.
     */
    @OnClick({R2.id.iv_back,
            R2.id.iv_eliminate,
            R2.id.iv_map_enlarge,
            R2.id.iv_map_narrow,
            R2.id.iv_location_ioc,
            R2.id.id_tab01,
            R2.id.id_tab03,
    })
    public void initViewEvent(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_eliminate) {
            measureMainControlService.clearMeasureMap(id_tab01, id_tab03);
        } else if (v.getId() == R.id.iv_location_ioc) {
            measureMainControlService.getLocation();
        } else if (v.getId() == R.id.iv_map_enlarge) {
            // Enlarge and narrow pass reciprocal factors, 2 and 0.5.
            mapView.getMapControl().getMap().zoom(2);
        } else if (v.getId() == R.id.iv_map_narrow) {
            mapView.getMapControl().getMap().zoom(0.5);
        } else if (v.getId() == R.id.id_tab01) {
            measureMainControlService.selectMeasure(id_tab01, id_tab03, id_tab01_info, id_tab03_info, 1);
        } else if (v.getId() == R.id.id_tab03) {
            measureMainControlService.selectMeasure(id_tab01, id_tab03, id_tab01_info, id_tab03_info, 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind() sets mapView to null, so this check skips map cleanup once the bindings are
        // cleared.
        if (mapView != null) {
            mapView.removeAllViews();
            mapView.getMapControl().getMap().close();
            mapView.getMapControl().getMap().dispose();
        }
    }

}
