/*
 * Gates both of ViewPager's touch hooks on one flag. noScroll starts false, so the pager swipes
 * normally until setNoScroll(true) is called.
 */
package com.lorvitec.chongjiapplication.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off with setNoScroll(true); pages still change through
 * setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Returning false leaves the gesture unconsumed, so it passes up to the parent views.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Not intercepting lets the child views inside a page still receive their own touches.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
