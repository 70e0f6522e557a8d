/*
 * Refresh layout subclass whose touch interception can be switched off through canScoll. It also
 * logs and swallows an IllegalArgumentException thrown by the parent's interception instead of
 * letting it propagate.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.xlog.CRGTLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartSwipeToLoadLayout extends SmartRefreshLayout {

    public boolean canScoll = true;

    public SmartSwipeToLoadLayout(@NonNull Context context) {
        super(context);
    }

    public SmartSwipeToLoadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScoll) {
            return false;
        }

        // If the parent throws IllegalArgumentException, the stack trace is logged and the method
        // falls through to return false, so the children receive the gesture.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException exception) {
            CRGTLog.printErrStackTrace("tag", exception);
        }
        return false;
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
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
