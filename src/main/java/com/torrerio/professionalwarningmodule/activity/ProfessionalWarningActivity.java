/*
 * Shows a list of professional warnings with red, orange, yellow and blue counts, plus filter rows
 * for division, object type and range. The activity holds no logic of its own: it hands the bound
 * views to a ProfessionalWarningViewService, and that service's element filter service takes the
 * filter rows. Clicks come in through initViewEvent(View), and AttentionInfoEvent posts arrive
 * through EventBus. Both are forwarded to the service. The service is created in initData and used
 * in every later callback, so initData has to run before initView, the click handler and event
 * delivery.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.earlywarningmodule.R;
import com.torrerio.professionalwarningmodule.R2;
import com.torrerio.professionalwarningmodule.service.ProfessionalWarningViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfessionalWarningActivity extends AppActivity {
    /**
     * The annotations use R2 ids because the module is a library. Comparisons at runtime use the
     * module's R ids.
     */
    @BindView(R2.id.tv_red_num)
    TextView tv_red_num;
    @BindView(R2.id.tv_orange_num)
    TextView tv_orange_num;
    @BindView(R2.id.tv_yellow_num)
    TextView tv_yellow_num;
    @BindView(R2.id.tv_blue_num)
    TextView tv_blue_num;
    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R2.id.list_view)
    ListView list_view;
    @BindView(R2.id.tv_administrative_divisions)
    TextView tv_administrative_divisions;
    @BindView(R2.id.iv_administrative_divisions)
    ImageView iv_administrative_divisions;
    @BindView(R2.id.tv_object_type)
    TextView tv_object_type;
    @BindView(R2.id.iv_object_type)
    ImageView iv_object_type;
    @BindView(R2.id.tv_select_range)
    TextView tv_select_range;
    @BindView(R2.id.iv_select_range)
    ImageView iv_select_range;
    @BindView(R2.id.cdv_view)
    CardView cdv_view;
    /**
     * Created in initData. It is null before that, so any callback that arrives earlier would
     * throw.
     */
    private ProfessionalWarningViewService professionalWarningViewService;


    @Override
    protected int initContentCreat() {
        //设置状态栏颜色
        Window window = getWindow();
        //取消设置Window半透明的Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色为自己想要的颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        // The status bar color comes from the earlywarningmodule R, but the layout comes from this
        // module's R. Both R classes are involved.
        return com.torrerio.professionalwarningmodule.R.layout.activity_professional_warning_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration is paired with unregister in onDestroy, so the activity only receives
        // events while it is alive.
        EventBusUtils.register(this);

        // The service takes the refresh layout and the list view. It therefore depends on the
        // bound fields already being set.
        professionalWarningViewService = new ProfessionalWarningViewService(mContext, smartRefreshLayout, list_view);
    }

    @Override
    protected void initView() {
        super.initView();
        // The four count views go to the main service, and the filter views go to its element
        // filter service.
        professionalWarningViewService.initView(tv_red_num, tv_orange_num, tv_yellow_num, tv_blue_num);

        professionalWarningViewService.getElementFilterService().initView(tv_administrative_divisions, iv_administrative_divisions, tv_object_type, iv_object_type, tv_select_range, iv_select_range, cdv_view);
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        // Any listener setup beyond the four rows bound by annotation is left to the service.
        professionalWarningViewService.initViewEvent();
    }

    @OnClick({R2.id.ll_administrative_divisions, R2.id.ll_object_type, R2.id.ll_select_range, R2.id.ll_back})
    public void initViewEvent(View view) {
        // Uses an if chain rather than a switch because library R ids are not compile-time
        // constants. A click whose id matches no branch does nothing.
        if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_administrative_divisions) {
            professionalWarningViewService.getElementFilterService().administrativeDivisionsFilter();
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_object_type) {
            //对象
            professionalWarningViewService.getElementFilterService().objectTypeFilter();
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_select_range) {
            //查询范围
            professionalWarningViewService.getElementFilterService().queryRangeFilter();
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_back) {
            // Back only finishes this activity; no result is set.
            finish();
        }
    }

    /**
     * Delivered on the main thread, so the service can update views directly in response to the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent attentionInfoEvent) {
        professionalWarningViewService.getAttentionInfoEventResult(attentionInfoEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy. Events posted before this point can still reach the
        // activity.
        EventBusUtils.unregister(this);
    }
}
