/*
 * Telephone-info page that inflates fragment_telephone_info and exposes its list and its
 * SmartRefreshLayout through bound fields. It loads no data and sets no refresh listener itself.
 */
package com.torrerio.ondutymodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.ondutymodule.R;
import com.torrerio.ondutymodule.R2;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

public class TelephoneInfoFragment extends AppFragment {

    @BindView(R2.id.lv_telephone_info)
    ListView mListView;
    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartRefreshLayout;



    @Override
    protected int initContentView() {
        return R.layout.fragment_telephone_info;
    }
}
