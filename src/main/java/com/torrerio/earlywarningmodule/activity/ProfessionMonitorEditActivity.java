/*
 * Shows the detail entries of a hidden-danger point on an edit page. The list arrives from the
 * details screen under the "detailsList" extra. It is handed, together with the bound ListView, to
 * ProfessionMonitorEditViewService, which builds the page in initView. In the click handler, only
 * the back icon does anything.
 */
package com.torrerio.earlywarningmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.earlywarningmodule.R;
import com.torrerio.earlywarningmodule.R2;
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData;
import com.torrerio.earlywarningmodule.service.ProfessionMonitorEditViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

import java.util.List;

public class ProfessionMonitorEditActivity extends AppActivity {

    @BindView(R2.id.lv_details)
    ListView lv_details;

    /**
     * Stays null when the extra is missing or the cast fails, and is passed on to the service as
     * it is.
     */
    private List<HiddenDangerPointDetailsData> hiddenDangerPointDetailsDataList;
    private ProfessionMonitorEditViewService professionMonitorEditViewService;

    @Override
    protected int initContentCreat() {
        Window window = this.getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_profession_monitor_edit;
    }

    @Override
    protected void initData() {
        super.initData();

        try {
            // The cast checks only that the extra is a List; the element type is not checked here.
            hiddenDangerPointDetailsDataList = (List<HiddenDangerPointDetailsData>) getIntent().getSerializableExtra("detailsList");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built in initData because initView calls initViewPage on this instance.
        professionMonitorEditViewService = new ProfessionMonitorEditViewService(mContext, lv_details, hiddenDangerPointDetailsDataList);
    }

    @Override
    protected void initView() {
        super.initView();

        professionMonitorEditViewService.initViewPage();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }


    @OnClick({R2.id.iv_home, R2.id.rl_result, R2.id.rl_complete})
    public void initViewEvent(View view) {
        // Closing is the only action; the other two ids fall into empty branches.
        if (view.getId() == R.id.iv_home) {
            finish();
        } else if (view.getId() == R.id.rl_result) {

        } else if (view.getId() == R.id.rl_complete) {

        }
    }
}
