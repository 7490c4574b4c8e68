/*
 * A compound view that inflates a fixed bottom layout into itself and shows caller-supplied text
 * in four counters for the red, orange, yellow and blue alert levels. Every constructor stores the
 * context and then runs initView, so the four text views exist before any setter is called.
 */
package com.torrerio.realtimeearlymodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.realtimeearlymodule.R;

public class RealTimeBottom extends RelativeLayout {
    /**
     * Kept only so initView can reach the LayoutInflater; every constructor assigns it before
     * initView runs.
     */
    private Context mContext;
    private TextView tv_red_alert;
    private TextView tv_orange_warning;
    private TextView tv_yellow_warning;
    private TextView tv_blue_alert;

    public RealTimeBottom(Context context) {
        super(context);
        this.mContext = context;
        initView();

    }

    public RealTimeBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public RealTimeBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public RealTimeBottom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // why findViewById on this view finds the four counters right after.
        LayoutInflater.from(mContext).inflate(R.layout.layout_real_time_bottom, this);
        tv_red_alert = findViewById(R.id.tv_red_alert);
        tv_orange_warning = findViewById(R.id.tv_orange_warning);
        tv_yellow_warning = findViewById(R.id.tv_yellow_warning);
        tv_blue_alert = findViewById(R.id.tv_blue_alert);
    }

    /**
     * 设置红色预警
     *
     * @param number
     */
    public void setRedAlert(String number) {
        // The number is shown exactly as given; no formatting or validation happens here or in the
        // other three setters.
        tv_red_alert.setText(number);
    }

    /**
     * 设置橙色预警
     *
     * @param number
     */
    public void setOrangeWarning(String number) {
        tv_orange_warning.setText(number);
    }

    /**
     * 设置黄色预警
     *
     * @param number
     */
    public void setYellowWarning(String number) {
        tv_yellow_warning.setText(number);
    }

    /**
     * 设置蓝色预警
     *
     * @param number
     */
    public void setBlueAlert(String number) {
        tv_blue_alert.setText(number);
    }
}
