/*
 * CoordinatorLayout with its own touch handling switched off: onTouchEvent always returns false,
 * so touches reaching it are not consumed and go back up to the parent.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 屏蔽androidx.coordinatorlayout.widget.CoordinatorLayout的滑动，自行处理
 */

public class CrgtCoordinatorLayout extends CoordinatorLayout {

    public CrgtCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public CrgtCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CrgtCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Skipping super also skips the touch dispatch to child behaviors that CoordinatorLayout
        // does here; interception is not overridden and still runs.
        return false;
    }
}
