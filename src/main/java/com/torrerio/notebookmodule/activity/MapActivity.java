/*
 * Shows a map in which the user either views a geometry passed in as GeoJSON or draws a new point,
 * line or region and returns it to the caller. initContentCreat picks the layout and colours the
 * status bar. initData reads the GeoJson extra and builds the map services around the bound
 * MapView, and initView shows the map and overlays the passed geometry. The isDraw flag, set by
 * choosing a drawing mode, decides whether the finish button returns a drawn geometry or just
 * closes. Map resources are released in onDestroy.
 */
package com.torrerio.notebookmodule.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.data.GeoPoint;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.MapView;
import com.torrerio.notebookmodule.R;
import com.torrerio.notebookmodule.R2;
import com.torrerio.notebookmodule.service.MapService;
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.imobile.service.DynamicViewService;
import com.torrerio.sinfcloud.imobile.service.MapDrawService;
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService;
import com.torrerio.sinfcloud.imobile.utils.GeometryUtils;

import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import kotlin.Pair;

public class MapActivity extends AppActivity {
    @BindView(R2.id.ll_clear_draw)
    LinearLayout ll_clear_draw;
    @BindView(R2.id.tv_punctuate)
    TextView tv_punctuate;
    @BindView(R2.id.tv_marking)
    TextView tv_marking;
    @BindView(R2.id.tv_surface)
    TextView tv_surface;
    @BindView(R2.id.mMapView)
    MapView mMapView;
    @BindView(R2.id.tv_finish)
    TextView tvFinish;


    private MapViewByQueryService mapViewByQueryService;
    private LocationGpsInfoService locationGpsInfoService;
    private MapService showMapService;
    private MapDrawService mapDrawService;
    /**
     * Becomes true once any drawing mode is chosen and nothing here sets it back to false. It
     * switches the finish button from plain closing to submitting a geometry.
     */
    private boolean isDraw = false;
    private DynamicViewService dynamicViewService;
    /**
     * Geometry to display, read from the launching intent. Null or empty means nothing is shown
     * and the clear-drawing control stays visible.
     */
    private String GeoJson;

    @Override
    protected int initContentCreat() {
        //设置状态栏颜色
        Window window = getWindow();
        // Clearing the translucent flag and letting the window draw system bar backgrounds are
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_map;
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // An intent without the extra yields null here, which drawDynamicLayer treats as
            // nothing to show.
            GeoJson = getIntent().getStringExtra("GeoJson");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mapViewByQueryService = new MapViewByQueryService(mContext);
        locationGpsInfoService = new LocationGpsInfoService(mContext);
        // MapService receives the query and location services built just above, so those must be
        // constructed first. All of these rely on mMapView already being bound.
        showMapService = new MapService(mContext, mMapView, mapViewByQueryService, locationGpsInfoService);
        mapDrawService = new MapDrawService(mContext);
        dynamicViewService = new DynamicViewService(mContext, mMapView);
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses showMapService created in initData, so initData must have run before this method.
        showMapService.showMap();

        // Nothing here sets isDraw before this point, so the button starts with the return label
        // until a drawing mode is chosen.
        if (isDraw) {
            tvFinish.setText("  完  成  ");
        } else {
            tvFinish.setText("  返  回  ");
        }

        drawDynamicLayer();
    }

    private void drawDynamicLayer() {
        if (StringUtils.isNotEmpty(GeoJson)) {
            ll_clear_draw.setVisibility(View.GONE);
            // The pair carries the type name passed on to the dynamic layer and a point used to
            // center the map. A null pair leaves the map without an overlay.
            Pair<String, Point2D> geometryType = GeometryUtils.INSTANCE.getGeometryType(GeoJson);
            if (geometryType != null) {
                dynamicViewService.addDynamicElementByGeoJSON(GeoJson, geometryType.getFirst(), null);
                Point2D point2D = geometryType.getSecond();
                // An empty point leaves the current view position unchanged.
                if (!point2D.isEmpty()) {
                    mMapView.getMapControl().getMap().setCenter(point2D);
                    mMapView.getMapControl().panTo(point2D, 1);
                }
            }
        } else {
            ll_clear_draw.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R2.id.tv_finish, R2.id.iv_enlarge, R2.id.iv_narrow, R2.id.iv_location, R2.id.tv_punctuate, R2.id.tv_marking
            , R2.id.tv_surface, R2.id.iv_eliminate})
    public void onViewClicked(View view) {
        // The annotation lists R2 ids, but this comparison uses the R ids of the same views.
        int id = view.getId();
        if (id == R.id.tv_finish) {
            Intent intent = new Intent();
            if (isDraw) {
                Geometry plotingGeometry = mapDrawService.getPlotingGeometry(mMapView);

                if (ObjectUtils.isNotEmpty(plotingGeometry)) {
                    if (GeometryType.GEOPOINT.equals(plotingGeometry.getType())) {
                        /*点经纬度零校验*/
                        GeoPoint plotingPoint = (GeoPoint) plotingGeometry;
                        // A point whose Y is zero counts as not drawn: it is disposed and the user
                        // is prompted to draw again, so a point with Y exactly 0 cannot be
                        // submitted.
                        if (plotingPoint.getY() == 0) {
                            plotingPoint.dispose();
                            ToastTintUtils.info("请绘制位置信息");
                        } else {
                            intent.putExtra("Type", "GeoPoint");
                            intent.putExtra("geometryData", plotingGeometry.toGeoJSON());
                            plotingGeometry.dispose();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        // A geometry of any other type still returns its GeoJSON, but with no Type
                        // extra.
                        if (GeometryType.GEOLINE.equals(plotingGeometry.getType())) {
                            intent.putExtra("Type", "GeoLine");
                        } else if (GeometryType.GEOREGION.equals(plotingGeometry.getType())) {
                            intent.putExtra("Type", "GeoRegion");
                        }
                        intent.putExtra("geometryData", plotingGeometry.toGeoJSON());
                        // The geometry is disposed only after toGeoJSON has turned it into the
                        // string put in the intent.
                        plotingGeometry.dispose();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    ToastTintUtils.info("请绘制位置信息");
                }
            } else {
                // Without drawing, the caller gets RESULT_OK with an empty intent, so it must
                // check for the geometryData extra rather than rely on the result code.
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.tv_punctuate) {
            // Starting a drawing mode removes the geometry shown from the intent and reveals the
            // clear-drawing control that drawDynamicLayer may have hidden.
            dynamicViewService.clearDynamicView();
            ll_clear_draw.setVisibility(View.VISIBLE);
            punctuation();

        } else if (id == R.id.tv_marking) {
            dynamicViewService.clearDynamicView();
            ll_clear_draw.setVisibility(View.VISIBLE);
            marking();


        } else if (id == R.id.tv_surface) {
            dynamicViewService.clearDynamicView();
            ll_clear_draw.setVisibility(View.VISIBLE);
            standardSsurface();


        } else if (id == R.id.iv_enlarge) {
            // A ratio of 2.0 enlarges the map by a factor of two, while 0.5 on the zoom-out button
            // halves it.
            mMapView.getMapControl().getMap().zoom(2.0);


        } else if (id == R.id.iv_narrow) {
            mMapView.getMapControl().getMap().zoom(0.5);


        } else if (id == R.id.iv_location) {
            showMapService.getLocation();


        } else if (id == R.id.iv_eliminate) {
            mapDrawService.clearRepaintDraw(mMapView);

        }
    }

    /**
     * Each of the three mode methods leaves exactly one mode button selected with white text and
     * the others in the normal text colour. It then switches the draw service to its geometry type
     * and relabels the finish button.
     */
    private void standardSsurface() {
        tv_punctuate.setSelected(false);
        tv_punctuate.setTextColor(getResources().getColor(R.color.text_color));
        tv_marking.setSelected(false);
        tv_marking.setTextColor(getResources().getColor(R.color.text_color));
        tv_surface.setSelected(true);
        tv_surface.setTextColor(getResources().getColor(R.color.white));
        mapDrawService.setMapDrawPolygon(mMapView);
        isDraw = true;
        tvFinish.setText("  完  成  ");
    }

    private void marking() {
        tv_punctuate.setSelected(false);
        tv_punctuate.setTextColor(getResources().getColor(R.color.text_color));
        tv_marking.setSelected(true);
        tv_marking.setTextColor(getResources().getColor(R.color.white));
        tv_surface.setSelected(false);
        tv_surface.setTextColor(getResources().getColor(R.color.text_color));
        mapDrawService.setMapDrawLine(mMapView);
        isDraw = true;
        tvFinish.setText("  完  成  ");
    }

    private void punctuation() {
        tv_punctuate.setSelected(true);
        tv_punctuate.setTextColor(getResources().getColor(R.color.white));
        tv_marking.setSelected(false);
        tv_marking.setTextColor(getResources().getColor(R.color.text_color));
        tv_surface.setSelected(false);
        tv_surface.setTextColor(getResources().getColor(R.color.text_color));
        mapDrawService.setMapDrawPoint(mMapView);
        isDraw = true;
        tvFinish.setText("  完  成  ");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In drawing mode the back key ends the activity with RESULT_OK and an empty intent, so the
        // drawn geometry is not returned. The key is still passed on to the default handling
        // afterward.
        if (isDraw && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dynamicViewService.removeAllDynamicView();
        // The map is closed, its child views removed, and only then disposed.
        if (mMapView != null) {
            mMapView.getMapControl().getMap().close();
            mMapView.removeAllViews();
            mMapView.getMapControl().getMap().dispose();
        }
    }
}
