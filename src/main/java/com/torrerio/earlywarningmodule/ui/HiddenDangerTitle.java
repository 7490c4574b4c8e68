/*
 * Custom title bar that inflates its own layout, shows hidden danger and monitoring point counts,
 * and offers a filter button plus four pickers for administrative division, object type, range and
 * query year. Clicks on the filter and the pickers go to a single HiddenDangerFilter callback set
 * by the owner, and each picker passes its own label and icon so the callback can update them.
 * Callers can also toggle the count row, the filter button and the year picker between visible and
 * gone.
 */
package com.torrerio.earlywarningmodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.earlywarningmodule.R;

public class HiddenDangerTitle extends RelativeLayout {

    /**
     * Left public so the owner can read or change these widgets directly, for instance from the
     * filter callbacks.
     */
    public ImageView iv_filter, iv_administrative_divisions, iv_object_type, iv_select_range, iv_select_query_year;
    public RelativeLayout rl_title_number;
    public TextView tv_administrative_divisions, tv_object_type, tv_select_range, tv_select_query_year;
    public LinearLayout ll_select_query_year;

    private TextView tv_hidden_danger_point_number, tv_monitoring_points_number;
    /**
     * Null until setOnHiddenDangerFilter is called; clicks before then do nothing.
     */
    private HiddenDangerFilter hiddenDangerFilter;
    private Context mContext;

    public HiddenDangerTitle(Context mContext) {
        super(mContext);
        // The context is stored before initView because the inflation inside initView reads
        // mContext.
        this.mContext = mContext;
        initView();
    }

    public HiddenDangerTitle(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        initView();
    }

    public HiddenDangerTitle(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        initView();
    }

    public HiddenDangerTitle(Context mContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(mContext, attrs, defStyleAttr, defStyleRes);
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout as children of this RelativeLayout, so
        // the findViewById calls below search that inflated tree.
        LayoutInflater.from(mContext).inflate(R.layout.layout_hidden_danger_view, this);
        tv_hidden_danger_point_number = findViewById(R.id.tv_hidden_danger_point_number);
        tv_monitoring_points_number = findViewById(R.id.tv_monitoring_points_number);
        rl_title_number = findViewById(R.id.rl_title_number);
        iv_filter = findViewById(R.id.iv_filter);

        // The picker rows are locals, since only their click listeners need them; the label and
        // icon inside each row are kept as fields.
        LinearLayout ll_administrative_divisions = findViewById(R.id.ll_administrative_divisions);
        tv_administrative_divisions = findViewById(R.id.tv_administrative_divisions);
        iv_administrative_divisions = findViewById(R.id.iv_administrative_divisions);

        LinearLayout ll_object_type = findViewById(R.id.ll_object_type);
        tv_object_type = findViewById(R.id.tv_object_type);
        iv_object_type = findViewById(R.id.iv_object_type);

        LinearLayout ll_select_range = findViewById(R.id.ll_select_range);
        tv_select_range = findViewById(R.id.tv_select_range);
        iv_select_range = findViewById(R.id.iv_select_range);

        ll_select_query_year = findViewById(R.id.ll_select_query_year);
        tv_select_query_year = findViewById(R.id.tv_select_query_year);
        iv_select_query_year = findViewById(R.id.iv_select_query_year);

        // Each listener checks the callback at click time, so a callback set or replaced later
        // still takes effect.
        iv_filter.setOnClickListener((v) -> {
            if (hiddenDangerFilter != null) {
                hiddenDangerFilter.hiddenDangerFilterClickListener(v);
            }
        });

        // The whole row is clickable, and the row's own TextView and ImageView are handed over so
        // the callback can change that row's text or icon.
        ll_administrative_divisions.setOnClickListener((v) -> {
            if (hiddenDangerFilter != null) {
                hiddenDangerFilter.selectedAdministrativeDivisions(tv_administrative_divisions, iv_administrative_divisions);
            }
        });

        ll_object_type.setOnClickListener((v) -> {
            if (hiddenDangerFilter != null) {
                hiddenDangerFilter.selectedObjectType(tv_object_type, iv_object_type);
            }
        });

        ll_select_range.setOnClickListener((v) -> {
            if (hiddenDangerFilter != null) {
                hiddenDangerFilter.selectedSelectRange(tv_select_range, iv_select_range);
            }
        });

        ll_select_query_year.setOnClickListener((v) -> {
            if (hiddenDangerFilter != null) {
                hiddenDangerFilter.selectedQueryYear(tv_select_query_year, iv_select_query_year);
            }
        });

    }

    /**
     * Takes already formatted text; no number formatting happens here.
     */
    public void setHiddenDangerNumber(String hiddenDangerNumber) {
        tv_hidden_danger_point_number.setText(hiddenDangerNumber);
    }

    public void setMonitoringNumber(String monitoringNumber) {
        tv_monitoring_points_number.setText(monitoringNumber);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden count row also gives up its space in the layout.
     */
    public void isShowTitleParentContainer(boolean isTitleParentContainer) {
        if (isTitleParentContainer) {
            rl_title_number.setVisibility(VISIBLE);
        } else {
            rl_title_number.setVisibility(GONE);
        }
    }

    public void isShowFilter(boolean isFilter) {
        if (isFilter) {
            iv_filter.setVisibility(VISIBLE);
        } else {
            iv_filter.setVisibility(GONE);
        }
    }

    public void isShowQueryYear(boolean isQueryYear) {
        if (isQueryYear) {
            ll_select_query_year.setVisibility(VISIBLE);
        } else {
            ll_select_query_year.setVisibility(GONE);
        }
    }

    /**
     * Replaces any earlier callback; passing null turns all the click handlers into no-ops.
     */
    public void setOnHiddenDangerFilter(HiddenDangerFilter hiddenDangerFilter) {
        this.hiddenDangerFilter = hiddenDangerFilter;
    }


    /**
     * Callback for the title's clicks; the filter button passes the clicked view, while each
     * picker passes its own label and icon.
     */
    public interface HiddenDangerFilter {
        void hiddenDangerFilterClickListener(View view);

        void selectedAdministrativeDivisions(TextView textView, ImageView imageView);

        void selectedObjectType(TextView textView, ImageView imageView);

        void selectedSelectRange(TextView textView, ImageView imageView);

        void selectedQueryYear(TextView textView, ImageView imageView);
    }


}
