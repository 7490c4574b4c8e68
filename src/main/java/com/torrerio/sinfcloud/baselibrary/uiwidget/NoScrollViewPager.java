/*
 * ViewPager whose pages change only through setCurrentItem while noScroll is on (the default);
 * setNoScroll(false) lets the user swipe.
 */
package com.torrerio.sinfcloud.baselibrary.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * True by default, so a pager inflated from layout ignores swipes until setNoScroll(false) is
     * called.
     */
    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getNoScroll() {
        return noScroll;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While noScroll is on, the && skips super, so ViewPager's own drag tracking never sees
        // the gesture.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting while noScroll is on leaves every touch to the views inside the
        // current page.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
