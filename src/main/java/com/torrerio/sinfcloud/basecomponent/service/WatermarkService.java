/*
 * Builds a watermark image showing capture time, address and coordinates, and stamps it onto a
 * photo. The watermark layout is inflated once in the constructor and reused, so each
 * initWaterMark call overwrites what the previous call wrote into it. initWaterMark fills the
 * views from the location and renders the view to a bitmap through getViewBitmap. It then places
 * that image on the photo with ImageUtil.createWaterMaskLeftBottom and returns the combined
 * bitmap, or null when either bitmap is empty.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable;
import com.torrerio.sinfcloud.basecomponent.R;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.FormatUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.ImageUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import dev.utils.app.LocationUtils;
import dev.utils.app.image.BitmapUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

/**
 * @Describe 功能描述 : 水印处理
 * ================================================
 */
public class WatermarkService extends AppService {
    private   Context mContext;
    /**
     * Shared across calls, so any view a call does not set keeps its previous text and visibility.
     */
    private   View  watermarkView;                  //水印视图
    public WatermarkService(Context context){
        super(context);
        this.mContext = context;
        watermarkView = LayoutInflater.from(mContext).inflate(R.layout.watermark_layout, null);
    }
    /**
     * @Describe 功能描述： 获取相机定位参数并设置到view
     */
    public Bitmap initWaterMark(boolean isNetWork,LocationGpsOrNetWorkTable locationGps, Bitmap photographBitmap) {
        // The views are looked up again on every call from the single inflated layout.
        TextView tv_shot_time = (TextView) watermarkView.findViewById(R.id.tv_shot_time);
        TextView tv_shot_address = (TextView) watermarkView.findViewById(R.id.tv_shot_address);
        TextView tv_shot_longitude = (TextView) watermarkView.findViewById(R.id.tv_shot_longitude);
        TextView tv_shot_latitude = (TextView) watermarkView.findViewById(R.id.tv_shot_latitude);
        TextView tv_shot_altitude = (TextView) watermarkView.findViewById(R.id.tv_shot_altitude);
        LinearLayout ll_shot_altitude = (LinearLayout) watermarkView.findViewById(R.id.ll_shot_altitude);
        LinearLayout ll_shot_address = (LinearLayout) watermarkView.findViewById(R.id.ll_shot_address);
        //位置信息
        if (isNetWork) {
            ll_shot_address.setVisibility(View.VISIBLE);
            Address locationAddress = ObjectUtils.isNotEmpty(locationGps) ? LocationUtils.getAddress(locationGps.getLatitude(), locationGps.getLongitude()) : null;
            // If geocoding returns nothing, the address text shows the failure text.
            if (ObjectUtils.isNotEmpty(locationAddress)) {
                //获取区、省、市
                String subLocality = locationAddress.getSubLocality();
                String adminArea = locationAddress.getAdminArea();
                String subAdminArea = locationAddress.getSubAdminArea();
                LogUtil.i(locationAddress.getAddressLine(0));
                LogUtil.i(locationAddress.getAddressLine(1));
                LogUtil.i(subLocality + adminArea + subAdminArea);
                //拼接 省 + 区
                String address = (StringUtils.isNotEmpty(adminArea) ? adminArea : "")
                        + (StringUtils.isNotEmpty(adminArea) && StringUtils.isNotEmpty(subLocality) ? "•" : "")
                        + (StringUtils.isNotEmpty(subLocality) ? subLocality : "");
                if (StringUtils.isNotEmpty(address)) {
                    tv_shot_address.setText(address);
                } else {
                    tv_shot_address.setText("位置获取失败");
                }
            } else {
                tv_shot_address.setText("位置获取失败");
            }
        } else {
            ll_shot_address.setVisibility(View.GONE);
        }
        // Longitude and latitude are formatted to six decimals and altitude to two with an "m"
        // suffix. If locationGps is empty, these views keep their earlier values.
        if (ObjectUtils.isNotEmpty(locationGps)) {
            String lng = FormatUtils.saveSixDecimal((String.valueOf(locationGps.getLongitude())));
            String lat = FormatUtils.saveSixDecimal((String.valueOf(locationGps.getLatitude())));
            tv_shot_longitude.setText(lng);
            tv_shot_latitude.setText(lat);
            if (locationGps.getAltitude() == 0.0d || locationGps.getAltitude() == 0) {
                ll_shot_altitude.setVisibility(View.GONE);
                tv_shot_altitude.setText("");
            } else {
                ll_shot_altitude.setVisibility(View.VISIBLE);
                tv_shot_altitude.setText(FormatUtils.saveTowdecimal((String.valueOf(locationGps.getAltitude()))) + "m");
            }
        }
        // The time is the current time when this method runs, shown to the minute.
        tv_shot_time.setText(DateUtils.getDateNow("yyyy-MM-dd HH:mm"));
        //将水印 转换成 Bitmap
        Bitmap bitmap = getViewBitmap(watermarkView);
        if (BitmapUtils.isNotEmpty(bitmap)) {
            // The watermark bitmap is composited onto the photo with 15 and 15 passed as the
            // placement arguments.
            Bitmap left_bottom = ImageUtil.createWaterMaskLeftBottom(mContext,photographBitmap, bitmap, 15, 15);
            if (BitmapUtils.isNotEmpty(left_bottom)) {
                return left_bottom;
            } else {
                //水印添加失败
                LogUtil.e("------水印添加异常----------");
            }
        }
        // Null tells the caller that rendering or compositing produced an empty bitmap.
        return null;
    }
    /**
     * 加载将View转换成bitmap加入水印
     */
    private Bitmap getViewBitmap(View addViewContent) {
        // The view is measured with UNSPECIFIED specs so it takes its natural size, laid out at
        // that size, and only then drawn into the cache; without layout it would have no size to
        // draw.
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(), addViewContent.getMeasuredHeight());
        // The reused view is not attached, so new texts do not invalidate its cache: the previous
        // call's cache is dropped and drawn again from the current texts.
        addViewContent.destroyDrawingCache();
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        // The bitmap returned to initWaterMark is the result of Bitmap.createBitmap applied to the
        // drawing cache.
        return Bitmap.createBitmap(cacheBitmap);
    }
}
