package com.telsalia.android.ad.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pager of the ad banner: the shared custom pager (which keeps horizontal drags from the parent),
 * plus the duration its page changes are meant to take.
 */
public class CustomViewPager extends com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.CustomViewPager {
    private int mScrollerDuration;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Milliseconds for an animated page change; 0 leaves the pager's default. */
    public void setScrollerDuration(int duration) {
        mScrollerDuration = Math.max(0, duration);
    }

    public int getScrollerDuration() {
        return mScrollerDuration;
    }
}
