/*
 * A ViewPager whose paging can be switched on and off: while isScroll is false, it neither
 * intercepts nor handles touch events, so child views still receive them and pages change only
 * from code.
 */
package com.telsalia.ilife.plugin.trip.carservice.fg.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BaseViewPager extends ViewPager {
    public BaseViewPager(Context context) { super(context); }
    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts false, so swiping stays disabled until setScroll(true) is called.
     */
    public boolean isScroll=false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the superclass intercept logic is logged and treated as
        // no interception, so touch dispatch carries on.
        try {
            if (isScroll) {
                return super.onInterceptTouchEvent(ev);
            } else {
                return false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
