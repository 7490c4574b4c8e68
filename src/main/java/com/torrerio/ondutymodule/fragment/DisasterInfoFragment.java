/*
 * Disaster-info page with an inner pager of four tabs: wait dispose, wait check, wait examine and
 * all finished. Each tab has a label and an underline view, and the page also holds red, orange,
 * yellow and blue count labels. initData creates a DisasterViewService on the context. initView
 * gives it the pager, the child fragment manager, the four labels and the four indicators, and the
 * tab rows then switch pages by index 0 to 3.
 */
package com.torrerio.ondutymodule.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.ondutymodule.R;
import com.torrerio.ondutymodule.R2;
import com.torrerio.ondutymodule.service.DisasterViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

public class DisasterInfoFragment extends AppFragment {

    @BindView(R2.id.tv_wait_dispose)
    TextView tvWaitDispose;
    @BindView(R2.id.view_line1)
    View indicator1;
    @BindView(R2.id.tv_wait_check)
    TextView tvWaitCheck;
    @BindView(R2.id.view_line2)
    View indicator2;
    @BindView(R2.id.tv_wait_examine)
    TextView tvWaitExamine;
    @BindView(R2.id.view_line3)
    View indicator3;
    @BindView(R2.id.tv_all_finish)
    TextView tvAllFinish;
    @BindView(R2.id.view_line4)
    View indicator4;
    @BindView(R2.id.tv_red_num)
    TextView tvRedNum;
    @BindView(R2.id.tv_orange_num)
    TextView tvOrangeNum;
    @BindView(R2.id.tv_yellow_num)
    TextView tvYellowNum;
    @BindView(R2.id.tv_blue_num)
    TextView tvBlueNum;
    @BindView(R2.id.scroll_viewpager)
    NoScrollViewPager mViewPager;


    private DisasterViewService  disasterViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_disaster_info;
    }

    @Override
    protected void initData() {
        super.initData();
        disasterViewService = new DisasterViewService(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        // getChildFragmentManager is used because these pages are nested inside this fragment. The
        // four colour count labels are bound but are not passed to the service here.
        disasterViewService.initView(mViewPager,getChildFragmentManager(),tvWaitDispose,tvWaitCheck,tvWaitExamine,tvAllFinish,
                indicator1,indicator2,indicator3,indicator4);

    }

    @OnClick({R2.id.rl_wait_dispose, R2.id.rl_wait_check, R2.id.rl_wait_examine, R2.id.rl_all_finish})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The index order here must match the label and indicator order given to the service in
        // initView, or the highlighted tab and the page shown will differ.
        if(id == R.id.rl_wait_dispose){
            mViewPager.setCurrentItem(0);
        }
        else if(id == R.id.rl_wait_check){
            mViewPager.setCurrentItem(1);
        }
        else if(id == R.id.rl_wait_examine){
            mViewPager.setCurrentItem(2);
        }
        else if(id == R.id.rl_all_finish){
            mViewPager.setCurrentItem(3);
        }
    }
}
