/*
 * Lets multi-touch gestures on the pager's pages go on without crashing when ViewPager's touch
 * interception fails.
 */
package com.renlebex.giss.custom_widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores the IllegalArgumentException ViewPager can throw while intercepting
 * multi-touch events.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False leaves the event with the child view, as though the pager never claimed it.
            return false;
        }
    }

}
