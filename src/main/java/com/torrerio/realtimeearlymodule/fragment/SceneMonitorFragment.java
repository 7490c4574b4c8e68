/*
 * Fragment that binds four views for a description, a picture, a contact person and a phone
 * number. It hands them to SceneMonitorViewService through initViewPage and does no drawing of its
 * own. The service is created in initData and used in initView, so initData must run first.
 */
package com.torrerio.realtimeearlymodule.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrerio.realtimeearlymodule.R;
import com.torrerio.realtimeearlymodule.R2;
import com.torrerio.realtimeearlymodule.service.SceneMonitorViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

public class SceneMonitorFragment extends AppFragment {
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.tv_person)
    TextView tvPerson;
    @BindView(R2.id.tv_tel)
    TextView tvTel;
    @BindView(R2.id.iv_pictures)
    ImageView ivPicture;

    private SceneMonitorViewService sceneMonitorViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_scene_monitor;
    }

    @Override
    protected void initData() {
        super.initData();
        sceneMonitorViewService = new SceneMonitorViewService(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        // Arguments go in the order description, picture, person, phone, which differs from the
        // field declaration order; this order must match initViewPage's parameters.
        sceneMonitorViewService.initViewPage(tvDesc, ivPicture, tvPerson, tvTel);
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }
}
