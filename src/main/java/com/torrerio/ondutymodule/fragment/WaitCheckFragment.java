/*
 * Fragment page that inflates fragment_danger_info, the same layout as the danger-info and
 * all-finish pages. It exposes lv_danger_info as mListView and fills nothing itself.
 */
package com.torrerio.ondutymodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.torrerio.ondutymodule.R;
import com.torrerio.ondutymodule.R2;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

public class WaitCheckFragment extends AppFragment {


    @BindView(R2.id.lv_danger_info)
    ListView mListView;

    @Override
    protected int initContentView() {
        return R.layout.fragment_danger_info;
    }
}
