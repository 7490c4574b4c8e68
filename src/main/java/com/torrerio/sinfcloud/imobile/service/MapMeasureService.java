/*
 * Starts SuperMap's length or area measurement on a map control and turns each measured value into
 * a metric string with its unit, shown as a toast and passed to an optional callback.
 * setBrushColour registers a new MyMeasureListener and sets the stroke style on every call, then
 * picks the action; clearMapAction returns the control to panning.
 */
package com.torrerio.sinfcloud.imobile.service;

import android.content.Context;

import com.torrerio.data.Point;
import com.torrerio.mapping.Action;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.MeasureListener;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.imobile.R;

import dev.utils.app.toast.ToastTintUtils;

import java.text.DecimalFormat;

/**
 * description：底图绘制测量
 */
public class MapMeasureService extends AppService {

    private Context mContext;
    private MyMeasureListener mMeasureListener;
    public MapMeasureService(Context baseContext) {
        super(baseContext);
        mContext=baseContext;
    }

    /**
     * 测量 度量
     * @param mapView
     * @param type 1：测量距离  2：测量面
     * @param getMapMeasureResult 测量度量结果回调
     */
    public void setBrushColour(MapView mapView,int type,GetMapMeasureResult getMapMeasureResult) {
        MapControl mapControl = mapView.getMapControl();
        // Each call replaces the listener added by the previous call.
        if (mMeasureListener != null) {
            mapControl.removeMeasureListener(mMeasureListener);
        }
        mMeasureListener = new MyMeasureListener(getMapMeasureResult);
        mapControl.addMeasureListener(mMeasureListener);
        mapControl.setStrokeColor(getResourcesColor(R.color.red));
        mapControl.setStrokeFillColor(getResourcesColor(R.color.read_translucent));
        mapControl.setStrokeWidth(1);//默认绘制边线宽度
        // For a type other than 1 or 2, the listener and style are still set but the action is
        // left as it was.
        if (type==1){
            mapControl.setAction(Action.MEASURELENGTH);
        }else if(type==2){
            mapControl.setAction(Action.MEASUREAREA);
        }
    }

    /**
     * 移动地图
     * @param mapView
     */
    public void clearMapAction(MapView mapView) {
        MapControl mapControl = mapView.getMapControl();
        // Only the action changes; listeners added earlier stay registered.
        mapControl.setAction(Action.PAN);
    }

    public static class MyMeasureListener implements MeasureListener{

        private MapMeasureService.GetMapMeasureResult getMapMeasureResult;

        public MyMeasureListener(MapMeasureService.GetMapMeasureResult getMapMeasureResult) {
            this.getMapMeasureResult = getMapMeasureResult;
        }

        @Override
        public void lengthMeasured(double length, Point ptMouse) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            // Lengths under 1000 metres are shown in metres, larger ones in kilometres; for
            // example 850.4 gives "850.40米" and 2500 gives "2.50公里".
            if (length < 1000){
                LogUtil.e("长度： " + decimalFormat.format(length) + "米");
                String msg = decimalFormat.format(length)+"米";
                ToastTintUtils.info(msg);
                // The callback is optional; the toast is shown either way.
                if (getMapMeasureResult!=null){
                    getMapMeasureResult.getMapMeasureResult(msg);
                }
            }else {
                LogUtil.e("长度：" + decimalFormat.format(length/1000) + "公里");
                String msg = decimalFormat.format(length/1000)+"公里";
                ToastTintUtils.info(msg);
                if (getMapMeasureResult!=null){
                    getMapMeasureResult.getMapMeasureResult(msg);
                }
            }
        }

        @Override
        public void areaMeasured(double area, Point ptMouse) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            // Areas under 1,000,000 square metres stay in square metres, larger ones become square
            // kilometres; for example 3,500,000 gives "3.50平方公里".
            if (area < 1000000){
                LogUtil.e("面积：" + decimalFormat.format(area) + "平方米");
                String msg = decimalFormat.format(area) +"平方米";
                ToastTintUtils.info(msg);
                if (getMapMeasureResult!=null){
                    getMapMeasureResult.getMapMeasureResult(msg);
                }
            }else {
                LogUtil.e("面积：" + decimalFormat.format(area/1000000) + "平方公里");
                String msg = decimalFormat.format(area/1000000) +"平方公里";
                ToastTintUtils.info(msg);
                if (getMapMeasureResult!=null){
                    getMapMeasureResult.getMapMeasureResult(msg);
                }
            }
        }

        /**
         * Angle results are ignored; setBrushColour never selects an angle action.
         */
        @Override
        public void angleMeasured(double angle, Point ptMouse) {

        }
    }

    /**
     * 测量度量(面积或距离)结果回调
     */
    @FunctionalInterface
    public interface GetMapMeasureResult {
       /**
        * Receives the formatted value with its unit already attached, such as "2.50公里".
        */
       void getMapMeasureResult(String result);
    }
}
