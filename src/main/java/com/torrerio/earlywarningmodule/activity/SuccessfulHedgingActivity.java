/*
 * Lists successful hedging cases for a city and year, with a year picker at the top. The city, the
 * year and the administrative division table arrive as injected extras.
 * SuccessfulHedgingViewService receives them together with the list and count views, and its year
 * filter service drives the picker. When no year is passed, the current year formatted as "yyyy"
 * is used for the service, for the picker label and for later year selections.
 */
package com.torrerio.earlywarningmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.earlywarningmodule.R;
import com.torrerio.earlywarningmodule.R2;
import com.torrerio.earlywarningmodule.service.SuccessfulHedgingViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

public class SuccessfulHedgingActivity extends AppActivity {
    @BindView(R2.id.lv_success_hedging)
    ListView mListView;
    @BindView(R2.id.tv_title_number)
    TextView tv_title_num;
    @BindView(R2.id.ll_select_time)
    LinearLayout ll_select_time;
    @BindView(R2.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R2.id.iv_select_time)
    ImageView iv_select_time;
    /**
     * Injected from the "city" extra.
     */
    public String cityName;
    /**
     * Injected from "DateTime"; initView replaces an empty value with the current year, in
     * four-digit form.
     */
    public String dateTime;
    /**
     * Injected from "divisionsTable"; null when the extra is absent.
     */
    public AdministrativeDivisionsTable administrativeDivisionsTable;

    private SuccessfulHedgingViewService successfulHedgingViewService;

    @Override
    protected int initContentCreat() {
        Window window = this.getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));

        // 1.注入参数
        ARouter.getInstance().inject(this);

        return R.layout.activity_successful_hedging;
    }

    @Override
    protected void initData() {
        super.initData();

        // Only null is replaced here; an empty string reaches the service unchanged, whereas
        // initView replaces both null and empty.
        successfulHedgingViewService = new SuccessfulHedgingViewService(mContext, tv_title_num, cityName, dateTime == null ? DateUtils.formatTime(System.currentTimeMillis(), "yyyy") : dateTime, administrativeDivisionsTable, mListView);

    }

    @Override
    protected void initView() {
        super.initView();
        // The picker's views are handed to the year filter service before the label text is set.
        successfulHedgingViewService.getYearFilterService().initView(tv_select_time, iv_select_time);
        if(StringUtils.isNotEmpty(dateTime)){
            tv_select_time.setText(dateTime);
        }else{
            // Written back to the field so later taps on ll_select_time pass this year to
            // yearSelect.
            dateTime= DateUtils.formatTime(System.currentTimeMillis(), "yyyy");
            tv_select_time.setText(dateTime);
        }

        // Whatever dateTime holds after the block above decides which list the service loads
        // first.
        if(StringUtils.isNotEmpty(dateTime))
            successfulHedgingViewService.initView(dateTime);
        else
            successfulHedgingViewService.initView(null);

    }

    @OnClick({R2.id.ll_back, R2.id.ll_select_time})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.ll_select_time) {
            // The year shown in the label is passed so the picker can start from it.
            if(StringUtils.isNotEmpty(dateTime)){
                successfulHedgingViewService.yearSelect(dateTime);
            }else{
                successfulHedgingViewService.yearSelect(null);
            }
        }
    }
}
