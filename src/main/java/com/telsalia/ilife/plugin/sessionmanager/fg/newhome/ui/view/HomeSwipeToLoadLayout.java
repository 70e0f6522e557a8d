/*
 * Wraps the swipe-to-load layout so its gesture interception can be turned off. When canScoll is
 * false, every touch event passes through to the children. Otherwise the parent layout decides.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uilib.components.swipetoload.SwipeToLoadLayout;

public class HomeSwipeToLoadLayout extends SwipeToLoadLayout {

    public boolean canScoll = true;

    public HomeSwipeToLoadLayout(@NonNull Context context) {
        super(context);
    }

    public HomeSwipeToLoadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the event to the child views, so the layout never starts a pull.
        if (!canScoll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 能否滚动
     *
     * @param canScoll
     */
    public void setCanScoll(boolean canScoll) {
        this.canScoll = canScoll;
    }
}
