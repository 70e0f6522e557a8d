/*
 * RecyclerView whose touch handling can be switched off at runtime through needIntercept: while
 * need is false, onTouchEvent returns false, so the list neither scrolls nor consumes the events.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CrgtRecycleView extends RecyclerView {

    /**
     * Starts true, so the list behaves like a plain RecyclerView until needIntercept(false) is
     * called; it only affects onTouchEvent, not interception.
     */
    public boolean need = true;

    public CrgtRecycleView(@NonNull Context context) {
        super(context);
    }

    public CrgtRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CrgtRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void needIntercept(boolean need) {
        this.need = need;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!need) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
