/*
 * Fragment page that inflates fragment_new_disaster_info and exposes its lv_new_disaster_info list
 * as mListView. It loads no items itself.
 */
package com.torrerio.ondutymodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.torrerio.ondutymodule.R;
import com.torrerio.ondutymodule.R2;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

public class NewDisasterInfoFragment extends AppFragment {


    @BindView(R2.id.lv_new_disaster_info)
    ListView mListView;

    @Override
    protected int initContentView() {
        return R.layout.fragment_new_disaster_info;
    }
}
