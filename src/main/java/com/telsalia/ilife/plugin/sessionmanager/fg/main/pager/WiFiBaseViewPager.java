/*
 * A ViewPager whose swipe paging stays off until isScroll is set true. While it is off, the pager
 * intercepts nothing and consumes every touch. An IllegalArgumentException from the base handling
 * is printed and then treated the same way.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.main.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 只有 isScroll 为 true 时才响应滑动翻页
 */

public class WiFiBaseViewPager extends ViewPager {

    public static final String TAG = "BaseViewPager";

    public boolean isScroll = false;


    public WiFiBaseViewPager(Context context) {
        super(context);
    }

    public WiFiBaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (isScroll) {
                return super.onInterceptTouchEvent(ev);
            }

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Not intercepting leaves touches to child views when scrolling is off or the base call
        // threw.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (isScroll) {
                return super.onTouchEvent(ev);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Returning true consumes the event, so the pager cannot page while disabled.
        return true;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }


}
