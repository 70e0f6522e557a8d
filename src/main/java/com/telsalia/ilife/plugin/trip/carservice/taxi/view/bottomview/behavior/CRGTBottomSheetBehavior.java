package com.telsalia.ilife.plugin.trip.carservice.taxi.view.bottomview.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * 打车信息面板的底部behavior; setCanDrag(false)时面板不响应拖动(包括列表的嵌套滚动)
 */
public class CRGTBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public boolean mCanDrag = true;

    public CRGTBottomSheetBehavior() {
    }

    public CRGTBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanDrag(boolean canDrag) {
        this.mCanDrag = canDrag;
    }

    public boolean isCanDrag() {
        return mCanDrag;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!mCanDrag) {
            return false;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!mCanDrag) {
            return false;
        }
        return super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                                       View target, int axes, int type) {
        if (!mCanDrag) {
            return false;
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    /**
     * 状态与滑动回调, 状态值同BottomSheetBehavior(3展开, 4收起, 5隐藏)
     */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }

    /**
     * 取view上的CRGTBottomSheetBehavior; view须是CoordinatorLayout的直接子view且设置了该behavior
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> CRGTBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof CRGTBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with CRGTBottomSheetBehavior");
        }
        return (CRGTBottomSheetBehavior<V>) behavior;
    }
}
