/*
 * Shows a refreshable list of hidden danger points. The activity gathers its route extras and
 * bound views and hands them to HiddenDangerPointViewService, which loads the data, drives the
 * list and handles follow updates. The service is created in initData and then used by initView,
 * initViewEvent and getAttentionEvent, so initData must run before any of them. EventBus
 * registration lasts from initData until onDestroy.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.earlywarningmodule.ui.HiddenDangerTitle;
import com.torrerio.professionalwarningmodule.R;
import com.torrerio.professionalwarningmodule.R2;
import com.torrerio.professionalwarningmodule.service.HiddenDangerPointViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HiddenDangerPointActivity extends AppActivity {

    @BindView(R2.id.hiddenDangerTitle)
    HiddenDangerTitle hiddenDangerTitle;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R2.id.list_view)
    ListView list_view;

    /**
     * Set from the "city", "spans" and "level" extras by the ARouter inject call; each stays null
     * when its extra is absent.
     */
    public String cityName;
    public String spans;
    public String levelAttFilter;
    /**
     * Read from the "divisionsTable" serializable extra; null when not supplied.
     */
    public AdministrativeDivisionsTable administrativeDivisionsTable;

    private HiddenDangerPointViewService hiddenDangerPointViewService;

    @Override
    protected int initContentCreat() {
        //隐患点列表
        Window window = getWindow();
        // Clearing the translucent flag and enabling system bar drawing are both needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        // Fills the routed fields above; this has to happen before initData passes them to the
        // service constructor.
        ARouter.getInstance().inject(this);
        return R.layout.activity_hidden_danger_point;
    }

    @Override
    protected void initData() {
        super.initData();
        // Lets getAttentionEvent receive posts; paired with the unregister in onDestroy.
        EventBusUtils.register(this);
        hiddenDangerTitle.isShowTitleParentContainer(false);
        hiddenDangerTitle.isShowFilter(false);
        hiddenDangerPointViewService = new HiddenDangerPointViewService(mContext, title, smartLayout, list_view, hiddenDangerTitle,
                cityName, spans, levelAttFilter, HiddenDangerPointActivity.this, administrativeDivisionsTable);
    }

    @Override
    protected void initView() {
        super.initView();
        hiddenDangerPointViewService.getServerData();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        hiddenDangerPointViewService.initViewEvent();
    }

    @OnClick({R2.id.ll_back})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    /**
     * Delivered on the main thread so the service can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent event) {
        hiddenDangerPointViewService.getAttentionInfoEventResult(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

}
