/*
 * Base for marker view holders. bindDataToViewHolder inflates the subclass layout into a new view,
 * then calls findViews and then bindViews, so subclasses look up views in the inflated tree before
 * filling them. onClick attaches the current marker to a view and forwards its touches, with a
 * caller-chosen click status, to the registered MarkerOnTouchListener.
 */
package com.se.business.viewholder;

import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.se.business.interfaces.MarkerOnTouchListener;
import com.se.business.markerview.PicMarkerView;

public abstract class BaseMarkerViewHolder<D> {
    View mConvertView;
    PicMarkerView mMarker;
    ViewGroup mParent;
    MarkerOnTouchListener onTouchListener;

    public void bindDataToViewHolder(ViewGroup parent, PicMarkerView marker, D data) {
        this.mParent = parent;
        this.mMarker = marker;
        // attachToRoot is false, so the parent only supplies layout params and the new view is not
        // added to it here.
        mConvertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        if (mConvertView != null) {
            findViews();
            bindViews(data);
        }
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 设置 Marker 触摸监听
     *
     * @param onTouchListener
     */
    public void setOnTouchListener(MarkerOnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    public MarkerOnTouchListener getOnTouchListener() {
        return onTouchListener;
    }

    abstract int getLayoutId();

    /**
     * 增强 View 的泛型操作
     *
     * @param resId
     * @param <T>
     * @return
     */
    @SuppressWarnings({"unchecked"})
    <T extends View> T findViewById(@IdRes int resId) {
        T t = null;
        if (mConvertView != null) {
            View view = mConvertView.findViewById(resId);
            // Returns null when the id is absent or nothing has been inflated yet. A wrong T
            // surfaces as a ClassCastException where the result is assigned.
            t = (view == null) ? null : (T) view;
        }
        return t;
    }

    /**
     * 绑定必要的 view
     */
    abstract void findViews();

    /**
     * 绑定 数据，渲染view
     *
     * @param data
     */
    abstract void bindViews(D data);

    /**
     * 点击事件
     *
     * @param view
     * @param clickStatus
     */
    public void onClick(View view, int clickStatus) {
        if (view != null) {
            view.setTag(mMarker);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The tag set above carries the marker. onTouchListener must already be set,
                    // because it is called without a null check.
                    if (view.getTag() != null && view.getTag() instanceof PicMarkerView) {
                        mMarker = (PicMarkerView) view.getTag();
                        onTouchListener.onTouchPicMarkerView(mMarker, clickStatus);
                    }
                    // Returning false leaves the touch unconsumed, so the view's other touch
                    // handling still runs.
                    return false;
                }
            });
        }
    }

    abstract int getViewHolderType();

}
