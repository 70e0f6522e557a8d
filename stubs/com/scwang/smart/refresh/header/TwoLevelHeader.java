// Stand-in for SmartRefreshLayout (not served here): the members this app calls.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.header.listener.OnTwoLevelListener;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * A header with a "second floor": pulled past floorRate times its height (when two-level is
 * enabled) the layout offers ReleaseToTwoLevel, and letting go opens the whole layout (TwoLevel).
 * Any child header inside it gets the ordinary refresh calls.
 */
public class TwoLevelHeader extends FrameLayout implements RefreshHeader {
    protected boolean mEnableTwoLevel = true;
    protected float mMaxRate = 2.5f;
    protected float mFloorRate = 1.9f;
    protected float mRefreshRate = 1f;
    protected OnTwoLevelListener mTwoLevelListener;
    protected RefreshKernel mKernel;
    protected RefreshState mState = RefreshState.None;
    protected int mHeight;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Unless sized exactly, the header is as tall as its refresh header; the floor behind it may be taller.
        RefreshHeader h = inner();
        if (h != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), h.getView().getMeasuredHeight());
        }
    }

    private RefreshHeader inner() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c instanceof RefreshHeader) return (RefreshHeader) c;
        }
        return null;
    }

    public TwoLevelHeader setEnableTwoLevel(boolean enabled) {
        mEnableTwoLevel = enabled;
        if (!enabled && mKernel != null && mState == RefreshState.ReleaseToTwoLevel) {
            mKernel.setState(RefreshState.ReleaseToRefresh);
        }
        return this;
    }

    public TwoLevelHeader setMaxRate(float rate) {
        mMaxRate = rate;
        if (mKernel != null) mKernel.getRefreshLayout().setHeaderMaxDragRate(rate);
        return this;
    }

    public TwoLevelHeader setRefreshRate(float rate) {
        mRefreshRate = rate;
        if (mKernel != null) mKernel.getRefreshLayout().setHeaderTriggerRate(rate);
        return this;
    }

    public TwoLevelHeader setFloorRate(float rate) {
        mFloorRate = rate;
        return this;
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        mTwoLevelListener = listener;
        return this;
    }

    /** Opens the second floor; with widthOnTwoLevelListener the listener may refuse. */
    public TwoLevelHeader openTwoLevel(boolean widthOnTwoLevelListener) {
        if (mKernel == null) return this;
        RefreshLayout layout = mKernel.getRefreshLayout();
        boolean allow = !widthOnTwoLevelListener || mTwoLevelListener == null || mTwoLevelListener.onTwoLevel(layout);
        if (allow) mKernel.startTwoLevel(true);
        return this;
    }

    public TwoLevelHeader finishTwoLevel() {
        if (mKernel != null) mKernel.finishTwoLevel();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedBehind;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        RefreshHeader h = inner();
        if (h != null) h.setPrimaryColors(colors);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        mKernel = kernel;
        mHeight = height;
        kernel.getRefreshLayout().setHeaderMaxDragRate(mMaxRate);
        kernel.getRefreshLayout().setHeaderTriggerRate(mRefreshRate);
        RefreshHeader h = inner();
        if (h != null) h.onInitialized(kernel, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        RefreshHeader h = inner();
        if (h != null) h.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if (!isDragging || mKernel == null) return;
        if (mEnableTwoLevel && percent >= mFloorRate) {
            if (mState != RefreshState.ReleaseToTwoLevel) {
                boolean allow = mTwoLevelListener == null || mTwoLevelListener.onTwoLevel(mKernel.getRefreshLayout());
                if (allow) mKernel.setState(RefreshState.ReleaseToTwoLevel);
            }
        } else if (mState == RefreshState.ReleaseToTwoLevel) {
            mKernel.setState(percent >= mRefreshRate ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        RefreshHeader h = inner();
        if (h != null) h.onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        RefreshHeader h = inner();
        if (h != null) h.onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        RefreshHeader h = inner();
        return h != null ? h.onFinish(refreshLayout, success) : 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mState = newState;
        RefreshHeader h = inner();
        if (h != null) h.onStateChanged(refreshLayout, oldState, newState);
    }
}
