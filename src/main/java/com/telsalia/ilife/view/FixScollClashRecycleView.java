/*
 * Keeps a RecyclerView from having its touch gestures taken by its parent. Every event first asks
 * the parent not to intercept; on a move the request is re-decided from horizontal travel since
 * the down point, and the event is then dispatched normally.
 */
package com.telsalia.ilife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

// 设置一些触摸监听事件 两个rv滑动冲突问题
public class FixScollClashRecycleView extends RecyclerView {


    /**
     * X of the latest ACTION_DOWN; moves never update it, so travel is measured from where the
     * gesture began.
     */
    public float mMotionLastX = 0.0f;


    public FixScollClashRecycleView(Context context) {
        super(context);
    }


    public FixScollClashRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixScollClashRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 横向移动超过1像素时禁止父视图拦截，否则交给父视图处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mMotionLastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (parent != null) {
                    boolean disallowIntercept =
                            Math.abs(event.getX() - mMotionLastX) > 1.0f;
                    parent.requestDisallowInterceptTouchEvent(disallowIntercept);
                }
                break;
        }

        return super.dispatchTouchEvent(event);
    }


}
