/*
 * Shows a filterable, pull-to-refresh list of warning cases, with the activity only handling the
 * window, the route arguments and the views while SuccessWarningCaseStudyViewService does the
 * loading and filtering. initContentCreat styles the status bar, fills the autowired fields from
 * the intent and returns the layout. initData then builds the service from the bound views and
 * those fields. initView and initViewEvent call into that service, so they depend on initData
 * having run first. Taps on the three filter bars and the back bar all arrive at the click
 * handler, which picks the action by view id.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.earlywarningmodule.R;
import com.torrerio.professionalwarningmodule.R2;
import com.torrerio.professionalwarningmodule.service.SuccessWarningCaseStudyViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class SuccessWarningCaseStudyActivity extends AppActivity {
    /**
     * Null until initData creates it; every later call into the service assumes it has been set.
     */
    private SuccessWarningCaseStudyViewService successWarningCaseStudyViewService;//业务类
    //--------------------------页面控件--------------------------
    //下拉刷新控件
    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartRefreshLayout;
    //listview控件
    @BindView(R2.id.list_view)
    ListView list_view;
    //顶部布局卡片
    @BindView(R2.id.cdv_view)
    CardView cdv_view;
    //行政区划文本
    @BindView(R2.id.tv_administrative_divisions)
    TextView tv_administrative_divisions;
    //行政区划图标
    @BindView(R2.id.iv_administrative_divisions)
    ImageView iv_administrative_divisions;
    //目标类型文本
    @BindView(R2.id.tv_object_type)
    TextView tv_object_type;
    //目标类型图标
    @BindView(R2.id.iv_object_type)
    ImageView iv_object_type;
    //选用范围文本
    @BindView(R2.id.tv_select_range)
    TextView tv_select_range;
    //选用范围图标
    @BindView(R2.id.iv_select_range)
    ImageView iv_select_range;
    //数据库类
    @Autowired(name = "administrativeDivisions")
    public AdministrativeDivisionsTable administrativeDivisionsTable;
    //重点对象id
    @Autowired(name = "ids")
    public String ids;

    @Override
    protected int initContentCreat() {
        // The translucent flag is cleared and the draw-background flag added because the window
        // colour set just below only shows when the window draws the status bar itself and is not
        // translucent.
        Window window = getWindow();
        // 取消半透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));

        //解析传递过来的值
        ARouter.getInstance().inject(this);

        //加载布局
        return com.torrerio.professionalwarningmodule.R.layout.activity_success_warning_case_study;
    }

    /**
     * The service receives the refresh layout and list view bound from the layout, plus the
     * injected table and ids, so those views and fields must already be filled when this runs.
     */
    @Override
    protected void initData() {
        super.initData();
        //业务类注入参数
        successWarningCaseStudyViewService = new SuccessWarningCaseStudyViewService(mContext, smartRefreshLayout, list_view, administrativeDivisionsTable, ids);
    }

    @Override
    protected void initView() {
        super.initView();
        //初始化界面
        successWarningCaseStudyViewService.initView();
        //获取服务数据
        successWarningCaseStudyViewService.getServerData();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        //初始化按钮事件
        successWarningCaseStudyViewService.initViewEvent();
    }

    /**
     * Gets all four bound clicks, which arrive already debounced. The id checks use the module R
     * because the R2 constants are only for annotations. Each filter receives its label, its arrow
     * icon and the top card, so it can update that bar's state and place itself against the card.
     */
    @OnClick({R2.id.ll_administrative_divisions, R2.id.ll_object_type, R2.id.ll_select_range,R2.id.ll_back})
    public void initViewEvent(View view) {
        //判断为行政区划按钮时，显示 行政区划筛选器
        if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_administrative_divisions) {
            //行政区划筛选器
            successWarningCaseStudyViewService.filterAdministrative(tv_administrative_divisions, iv_administrative_divisions, cdv_view);
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_object_type) {
            //目标类型筛选器
            successWarningCaseStudyViewService.warningLevelFilter(tv_object_type, iv_object_type, cdv_view);
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_select_range) {
            //设备类型筛选器
            successWarningCaseStudyViewService.equipmentTypeFilter(tv_select_range, iv_select_range, cdv_view);
        }else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_back) {
            // Back only closes the screen; no result is set for the caller.
            finish();
        }
    }
}
