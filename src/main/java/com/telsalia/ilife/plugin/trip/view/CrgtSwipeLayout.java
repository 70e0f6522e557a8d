/*
 * SwipeToLoadLayout with two independent switches, both true by default: need decides whether it
 * may intercept its children's touches, and onTouch decides whether its own touch handling runs.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uilib.components.swipetoload.SwipeToLoadLayout;

public class CrgtSwipeLayout extends SwipeToLoadLayout {

    public boolean need = true;
    public boolean onTouch = true;

    public CrgtSwipeLayout(@NonNull Context context) {
        super(context);
    }

    public CrgtSwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void needIntercept(boolean need) {
        this.need = need;
    }

    public void needOnTouch(boolean onTouch) {
        this.onTouch = onTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!need) {
            // Returning false leaves the touch stream to the children.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!onTouch) {
            // Returning true consumes the events without handling them: the layout does not drag,
            // and the events are not passed back to the parent.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
