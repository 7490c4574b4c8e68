/*
 * Gives each tab of a TabLayout the same left and right margin, so that narrow tabs spread over
 * the strip.
 */
package com.torrerio.sinfcloud.basecomponent.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

public class TableLayoutMargins {

    /**
     * @param tabLayout the tabs
     * @param margins   left and right margin of every tab, in pixels
     */
    public static void reduceMarginsInTabs(TabLayout tabLayout, int margins) {
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabs = (ViewGroup) tabStrip;
            for (int i = 0; i < tabs.getChildCount(); i++) {
                View tab = tabs.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                params.leftMargin = margins;
                params.rightMargin = margins;
                tab.setLayoutParams(params);
            }
            tabLayout.requestLayout();
        }
    }
}
