/*
 * A Cordova SystemWebView that reports scroll changes to an optional callback and settles touch
 * ownership with an enclosing scrolling container. On touch down it asks the nearest pager, list
 * or scroll view not to intercept events. When a horizontal overscroll reaches an edge, it lets
 * that container intercept again.
 */
package com.telsalia.ilife.common.cordova.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import android.widget.AbsListView;

import org.apache.cordova.engine.SystemWebView;

/**
 * 可观察的webview
 */
public class ObservableWebView extends SystemWebView {

    public static final String TAG = ObservableWebView.class.getSimpleName();

    /**
     * Optional; scroll changes are reported only while it is set.
     */
    public OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    /**
     * Walks up the parents until it reaches a ViewPager, AbsListView, ScrollView,
     * HorizontalScrollView or GridView. If there is no such container, it returns the first parent
     * that is not a View, or null when the chain ends.
     */
    private ViewParent findViewParentIfNeeds(View view) {
        ViewParent parent = view.getParent();
        if (parent == null) {
            return parent;
        }
        //防止水平滑动失效
        if (!((parent instanceof ViewPager) || (parent instanceof AbsListView)
                || (parent instanceof ScrollView) || (parent instanceof HorizontalScrollView)
                || (parent instanceof GridView)) && (parent instanceof View)) {
            parent = findViewParentIfNeeds((View) parent);
        }
        return parent;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // clampedX means the page hit a horizontal edge, so the container is allowed to intercept
        // again and can take over the swipe.
        if (clampedX) {
            ViewParent parent = findViewParentIfNeeds(this);
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The last two arguments are deltas, not old positions. Scrolling from t=100 to t=140 with
        // no horizontal move calls onScroll(l, 140, 0, 40).
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t, l - oldl, t - oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Ownership is claimed on each press, so the WebView gets the gesture until onOverScrolled
        // releases it at a horizontal edge.
        if (action == MotionEvent.ACTION_DOWN) {
            ViewParent parent = findViewParentIfNeeds(this);
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * Implement in the activity/fragment/view that you want to listen to the webview
     */
    public interface OnScrollChangedCallback {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
