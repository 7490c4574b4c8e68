/*
 * Empty fragment: it returns layout id 0, binds no views and does no setup.
 */
package com.torrerio.sinfcloud.manage;

import com.torrerio.sinfcloud.basecomponent.fragment.BaseFragment;

public class WelcomeFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void getViews() {

    }

    @Override
    protected void initFragment() {

    }
}
