/*
 * The disaster-info page's wait-dispose tab: inflates fragment_danger_info and exposes its
 * lv_danger_info list as mListView. It fills the list with nothing itself.
 */
package com.torrerio.ondutymodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.torrerio.ondutymodule.R;
import com.torrerio.ondutymodule.R2;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

public class WaitDisposeFragment extends AppFragment {

    @BindView(R2.id.lv_danger_info)
    ListView mListView;

    @Override
    protected int initContentView() {
        return R.layout.fragment_danger_info;
    }
}
