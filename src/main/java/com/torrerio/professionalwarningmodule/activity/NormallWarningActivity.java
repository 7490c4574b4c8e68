/*
 * Runs the general warning list screen: it sets the status bar colour, receives a warning level
 * and date through ARouter injection, and hands its list, refresh layout, count label and filter
 * views to NormalWarningViewService. Clicks on the four filter bars go to that service's element
 * filter service, and the back bar closes the screen. Attention and follow events from EventBus
 * are passed to the service on the main thread. The service is created in initData, so initView,
 * initViewEvent and the event handlers all rely on initData having run first.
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
import com.torrerio.earlywarningmodule.R;
import com.torrerio.professionalwarningmodule.R2;
import com.torrerio.professionalwarningmodule.entity.event.ListFollowEvent;
import com.torrerio.professionalwarningmodule.entity.event.ListFollowEventTwo;
import com.torrerio.professionalwarningmodule.service.NormalWarningViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEventTwo;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专业预警-通用预警主界面
 */
public class NormallWarningActivity extends AppActivity {
    /**
     * Created in initData; every later hook and event handler calls through it.
     */
    private NormalWarningViewService professionalWarningViewService;

    @BindView(R2.id.list_view)
    ListView list_view;
    @BindView(R2.id.tv_title_number)
    TextView tvTitleNumber;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Filled from the intent extra of the same name by the ARouter inject call in
     * initContentCreat; stays null when that extra is absent, as does warningDate.
     */
    @Autowired
    public String warningLevel;
    @Autowired
    public String warningDate;

    //行政区、对象类型、范围、时间选择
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
    @BindView(R2.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R2.id.iv_select_time)
    ImageView iv_select_time;
    @BindView(R2.id.cdv_view)
    CardView cdv_view;
    /**
     * Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
     * needed for setStatusBarColor to take effect; the colour comes from earlywarningmodule's R,
     * while the returned layout id comes from this module's R.
     */
    @Override
    protected int initContentCreat() {
        //设置状态栏颜色
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));

        // Injection happens here, before initData, so warningLevel and warningDate are already set
        // when the service is built.
        ARouter.getInstance().inject(this);
        return com.torrerio.professionalwarningmodule.R.layout.activity_normal_warning_main;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        // The service receives these views and strings at construction, so the bound views must
        // already be in place when this runs.
        professionalWarningViewService = new NormalWarningViewService(mContext, smartRefreshLayout, tvTitleNumber, list_view,warningLevel,warningDate);
    }

    @Override
    protected void initView() {
        super.initView();
        professionalWarningViewService.initView();
        // Gives the filter service the labels, arrow icons and card view it updates, together with
        // the injected date and level.
        professionalWarningViewService.getElementFilterService().initView(tv_administrative_divisions, iv_administrative_divisions, tv_object_type, iv_object_type, tv_select_range, iv_select_range, tv_select_time,warningDate,warningLevel,iv_select_time, cdv_view);
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        professionalWarningViewService.initViewEvent();
    }

    /**
     * The annotation uses R2 ids because annotation values must be constants, while the branches
     * compare against this module's R ids at run time; a click on any other id falls through with
     * no action.
     */
    @OnClick(value = {R2.id.ll_administrative_divisions, R2.id.ll_object_type, R2.id.ll_select_range, R2.id.ll_select_time, R2.id.ll_back_home})
    public void initViewEvent(View view) {
        if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_administrative_divisions) {
            professionalWarningViewService.getElementFilterService().administrativeDivisionsFilter();
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_object_type) {
            professionalWarningViewService.getElementFilterService().objectTypeFilter();
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_select_range) {
            professionalWarningViewService.getElementFilterService().queryRangeFilter();
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_select_time) {
            professionalWarningViewService.getElementFilterService().queryTimeFilter();
        }else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_back_home) {
            finish();
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread whatever thread posts the event, so the service
     * can update views directly; events arrive only between the register call in initData and the
     * unregister call in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent attentionInfoEvent)
    {
        professionalWarningViewService.getAttentionInfoEventResult(attentionInfoEvent);
    }
    //关注或取消关注
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getListFollow(ListFollowEvent listFollowEvent)
    {
        professionalWarningViewService.followOrNot(listFollowEvent);
    }
    /**
     * The "Two" event types are routed to a separate pair of service methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEventTwo(AttentionInfoEventTwo attentionInfoEvent)
    {
        professionalWarningViewService.getAttentionInfoEventResultTwo(attentionInfoEvent);
    }
    //关注或取消关注
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getListFollowTwo(ListFollowEventTwo listFollowEventTwo)
    {
        professionalWarningViewService.followOrNotTwo(listFollowEventTwo);
    }
    /**
     * Unregistering pairs with the register call in initData, so the event bus no longer holds the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
