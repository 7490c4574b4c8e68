/*
 * Fragment pager adapter base that also requires subclasses to build a custom tab view for each
 * page position.
 */
package com.torrerio.sinfcloud.baselibrary.uiwidget;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class BasePagerAdapterExt extends FragmentPagerAdapter {

    public BasePagerAdapterExt(FragmentManager fm) {
        super(fm);
    }

    public abstract View getTabView(int position);
}
