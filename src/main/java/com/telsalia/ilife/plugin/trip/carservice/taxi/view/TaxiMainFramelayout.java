/*
 * Offers every touch event to an optional DispatchTouchViewListener before normal dispatch; when
 * the listener returns true the event counts as consumed and the children never receive it,
 * otherwise the usual FrameLayout dispatch runs.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 承接dispatch事件
 */
public class TaxiMainFramelayout extends FrameLayout {

    public DispatchTouchViewListener mDispatchTouchViewListener;

    public TaxiMainFramelayout(@NonNull Context context) {
        super(context);
    }

    public TaxiMainFramelayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaxiMainFramelayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TaxiMainFramelayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a listener, handle stays false and the event goes through the normal path.
        boolean handle = false;
        if (mDispatchTouchViewListener != null) {
            handle = mDispatchTouchViewListener.dispatchTouchEvent(ev);
        }
        // A true result stops the event from reaching child views.
        if (handle) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDispatchTouchViewListener(DispatchTouchViewListener dispatchTouchViewListener) {
        mDispatchTouchViewListener = dispatchTouchViewListener;
    }

    public interface DispatchTouchViewListener {
        boolean dispatchTouchEvent(MotionEvent ev);
    }
}
