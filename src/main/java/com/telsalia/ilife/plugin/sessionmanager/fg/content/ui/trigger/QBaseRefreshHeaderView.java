/*
 * Base pull-to-refresh header that grows and shrinks its added child by changing that child's
 * layout height. The child starts at height 0. setVisibleHeight resizes it and calls the subclass
 * reset when the height drops back to getHeightOffset, and getVisibleHeight reports how much of it
 * is on screen.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telsalia.ilife.xlog.CRGTLog;

/**
 * @ClassName: QBaseRefreshHeaderView
 */
public abstract class QBaseRefreshHeaderView extends LinearLayout implements RefreshTrigger {

    public View mRefreshHeaderViewContainer = null;
    /**
     * Height last requested through setVisibleHeight; -1 until the first call.
     */
    public int mLastHeight = -1;


    public QBaseRefreshHeaderView(Context context) {
        this(context, null);
    }

    public QBaseRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }


    @Override
    public void addView(View child) {
        addView(child, null);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child == null) {
            throw new NullPointerException("child view is null");
        }
        // Height 0 keeps the header collapsed until a pull sets a height.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mRefreshHeaderViewContainer = child;
        super.addView(child, lp);
    }

    @Override
    public int getVisibleHeight() {
        if (mRefreshHeaderViewContainer == null) {
            return 0;
        }
        Rect visibleArea = new Rect();
        mRefreshHeaderViewContainer.getLocalVisibleRect(visibleArea);
        return visibleArea.height();
    }

    @Override
    public void setVisibleHeight(int height) {
        CRGTLog.i("QRefreshHeaderView", "setVisibleHeight = " + height + ", mLastHeight = " + mLastHeight);
        if (mRefreshHeaderViewContainer == null) {
            return ;
        }
        // -1 and -2 pass through as layout constants; anything lower collapses to 0.
        if (height < -2) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams)mRefreshHeaderViewContainer.getLayoutParams();
        // 避免高度相同、无需重复设置，引发多次布局排版，臃肿~
        if (lp.height == height) {
            // Recorded even when nothing is laid out again, so the reset check below sees the
            // latest request.
            mLastHeight = height;
            return ;
        }
        // 高度从超过偏移高度回落到偏移高度时，重置状态
        if (mLastHeight > getHeightOffset() && height == getHeightOffset()) {
            reset();
        }
        mLastHeight = height;
        lp.height = height;
        mRefreshHeaderViewContainer.setLayoutParams(lp);
    }

    public abstract void reset();
}
