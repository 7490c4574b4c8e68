/*
 * A compound header view that inflates its layout, shows two counters set as text, and turns four
 * clickable rows (area, grade, range, select) into calls on one registered filter callback. A
 * click hands the callback that row's own icon and label, so the listener can restyle or rewrite
 * them in place. The callback is held in a single field and read at click time. Registering it
 * after construction therefore still works, and replacing it redirects all later clicks.
 */
package com.torrerio.realtimeearlymodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.realtimeearlymodule.R;

public class RealTimeTitle extends LinearLayout {
    private Context mContext;

    private TextView tvRiskNum;
    private TextView tvThreatenNum;

    private RelativeLayout rlArea;
    private ImageView ivArea;
    /**
     * Left public, so outside code can read or change the area label directly as well as through
     * the callback.
     */
    public TextView tvArea;

    private RelativeLayout rlGrade;
    private ImageView ivGrade;
    private TextView tvGrade;

    private RelativeLayout rlRange;
    private ImageView ivRange;
    private TextView tvRange;

    private RelativeLayout rlSelect;
    private ImageView ivSelect;
    private View topViewLine;
    private RealTimeFilterCallBack realTimeFilterCallBack;


    public RealTimeTitle(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public RealTimeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public RealTimeTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public RealTimeTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // All the lookups below depend on this inflate attaching the layout under this view, so it
        // must run before any findViewById call.
        LayoutInflater.from(mContext).inflate(R.layout.layout_real_time_title, this);
        tvRiskNum = findViewById(R.id.tv_risk_num);
        tvThreatenNum = findViewById(R.id.tv_threaten_num);

        rlArea = findViewById(R.id.rl_area);
        ivArea = findViewById(R.id.iv_area);
        tvArea = findViewById(R.id.tv_area);

        rlGrade = findViewById(R.id.rl_grade);
        ivGrade = findViewById(R.id.iv_grade);
        tvGrade = findViewById(R.id.tv_grade);

        rlRange = findViewById(R.id.rl_range);
        ivRange = findViewById(R.id.iv_range);
        tvRange = findViewById(R.id.tv_range);
        rlSelect = findViewById(R.id.rl_select);
        ivSelect = findViewById(R.id.iv_select);
        topViewLine = findViewById(R.id.top_view_line);

        // Each row listener checks the callback on every click, so taps made before
        // OnRealTimeFilter is called are silently ignored.
        rlArea.setOnClickListener(v -> {
            if (realTimeFilterCallBack != null) {
                realTimeFilterCallBack.selectArea(ivArea, tvArea);
            }
        });

        rlGrade.setOnClickListener(v -> {
            if (realTimeFilterCallBack != null) {
                realTimeFilterCallBack.selectGrade(ivGrade, tvGrade);
            }
        });

        rlRange.setOnClickListener(v -> {
            if (realTimeFilterCallBack != null) {
                realTimeFilterCallBack.selectRange(ivRange, tvRange);
            }
        });

        // The select row hands over only its icon; no label is looked up for it.
        rlSelect.setOnClickListener(v -> {
            if (realTimeFilterCallBack != null) {
                realTimeFilterCallBack.toGoSelectData(ivSelect);
            }
        });
    }

    /**
     * 设置风险点数量
     *
     * @param number
     */
    public void setRiskNum(String number) {
        tvRiskNum.setText(number);
    }

    /**
     * 设置威胁人数数量
     *
     * @param number
     */
    public void setThreatenNum(String number) {
        tvThreatenNum.setText(number);
    }

    /**
     * 设置顶部线条是否可见
     *
     * @param show
     */
    public void setVisibilityTopViewLine(boolean show) {
        // GONE rather than INVISIBLE, so a hidden line also gives up its space in the layout.
        if (show) {
            topViewLine.setVisibility(VISIBLE);
        } else {
            topViewLine.setVisibility(GONE);
        }
    }

    /**
     * Stores one callback and overwrites any earlier one; passing null turns all four row clicks
     * off.
     */
    public void OnRealTimeFilter(RealTimeFilterCallBack realTimeFilterCallBack) {
        this.realTimeFilterCallBack = realTimeFilterCallBack;
    }

    public interface RealTimeFilterCallBack {
        void selectArea(ImageView iv, TextView tv);

        void selectGrade(ImageView iv, TextView tv);

        void selectRange(ImageView iv, TextView tv);

        void toGoSelectData(ImageView iv);
    }
}
