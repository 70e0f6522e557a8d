package com.telsalia.ilife.plugin.trip.carservice.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 地址选择页的底部列表behavior:
 * mFixed为true时列表本身不能被拖动, mFixedBar为true时列表内滚动不再带动列表展开或收起
 */
public class CrgtBottomSheetBehavior<V extends View> extends SupportBottomSheetBehavior<V> {

    public boolean mFixed = false;
    public boolean mFixedBar = false;

    public CrgtBottomSheetBehavior() {
    }

    public CrgtBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmFixed(boolean fixed) {
        this.mFixed = fixed;
    }

    public void setmFixedBar(boolean fixedBar) {
        this.mFixedBar = fixedBar;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (mFixed) {
            return false;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (mFixed) {
            return false;
        }
        return super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                                       View target, int axes, int type) {
        if (mFixedBar) {
            return false;
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    /**
     * 取view上的CrgtBottomSheetBehavior; view须是CoordinatorLayout的直接子view且设置了该behavior
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> CrgtBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof CrgtBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with CrgtBottomSheetBehavior");
        }
        return (CrgtBottomSheetBehavior<V>) behavior;
    }
}
