/*
 * ViewPager whose swiping can be banned: the no-scroll pager of the base library under the name
 * the early-warning and task-news screens use (setNoScroll(false) lets the user swipe).
 */
package com.torrerio.earlywarningmodule.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

public class BanViewPager extends NoScrollViewPager {

    public BanViewPager(Context context) {
        super(context);
    }

    public BanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
