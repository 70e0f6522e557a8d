// Stand-in for SmartRefreshLayout (not served here): the members this app calls.
package com.scwang.smart.refresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * A ViewGroup holding a content view, with an optional header (a child that is a RefreshHeader)
 * above it and footer (a RefreshFooter) below it. Pulling down past the header's height and letting
 * go starts a refresh; pulling up past the footer's height starts a load-more. The content and the
 * header/footer move by the "spinner" offset.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int ANIM_MS = 300;

    protected View mContent;
    protected RefreshHeader mHeader;
    protected RefreshFooter mFooter;
    protected RefreshState mState = RefreshState.None;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mEnableNestedScroll = true;
    protected boolean mEnableOverScrollBounce = true;
    protected boolean mFooterNoMoreData;
    protected float mHeaderMaxDragRate = 2.5f;
    protected float mHeaderTriggerRate = 1f;
    protected float mFooterMaxDragRate = 2f;
    protected float mFooterTriggerRate = 1f;
    protected float mDragRate = 0.5f;

    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnMultiListener mMultiListener;

    protected int mSpinner;
    private int mHeaderHeight;
    private int mFooterHeight;
    private final int mTouchSlop;
    private float mTouchY;
    private float mDownY;
    private int mDownSpinner;
    private boolean mDragging;
    private ValueAnimator mAnimator;
    private boolean mInitialized;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(RefreshState state) {
            notifyState(state);
            return this;
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            SmartRefreshLayout.this.moveSpinner(spinner, isDragging);
            return this;
        }

        @Override
        public RefreshKernel animSpinner(int endSpinner) {
            SmartRefreshLayout.this.animSpinner(endSpinner, null);
            return this;
        }

        @Override
        public RefreshKernel startTwoLevel(boolean open) {
            if (open) {
                notifyState(RefreshState.TwoLevelReleased);
                SmartRefreshLayout.this.animSpinner(getMeasuredHeight(), () -> notifyState(RefreshState.TwoLevel));
            } else {
                finishTwoLevel();
            }
            return this;
        }

        @Override
        public RefreshKernel finishTwoLevel() {
            if (mState == RefreshState.TwoLevel || mState == RefreshState.TwoLevelReleased) {
                notifyState(RefreshState.TwoLevelFinish);
                SmartRefreshLayout.this.animSpinner(0, () -> notifyState(RefreshState.None));
            }
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        classifyChildren();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        classifyChildren();
    }

    private void classifyChildren() {
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null && child != viewOf(mHeader) && child != viewOf(mFooter)) {
                mContent = child;
            }
        }
        mInitialized = false;
    }

    private static View viewOf(RefreshComponent c) {
        return c == null ? null : c.getView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxContentH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            int cw = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int ch;
            if (child == mContent) {
                ch = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            } else {
                ch = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(Math.max(height, 1), MeasureSpec.AT_MOST);
            }
            child.measure(cw, ch);
            if (child == mContent) maxContentH = child.getMeasuredHeight();
        }
        mHeaderHeight = mHeader == null ? 0 : mHeader.getView().getMeasuredHeight();
        mFooterHeight = mFooter == null ? 0 : mFooter.getView().getMeasuredHeight();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = resolveSize(maxContentH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
        if (!mInitialized) {
            mInitialized = true;
            if (mHeader != null) mHeader.onInitialized(mKernel, mHeaderHeight, maxHeaderDrag());
            if (mFooter != null) mFooter.onInitialized(mKernel, mFooterHeight, maxFooterDrag());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            View h = mHeader.getView();
            h.layout(left, top - h.getMeasuredHeight(), left + h.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            View f = mFooter.getView();
            int bottom = getMeasuredHeight() - getPaddingBottom();
            f.layout(left, bottom, left + f.getMeasuredWidth(), bottom + f.getMeasuredHeight());
        }
        applySpinner();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    private int maxHeaderDrag() {
        return (int) (mHeaderHeight * mHeaderMaxDragRate);
    }

    private int maxFooterDrag() {
        return (int) (mFooterHeight * mFooterMaxDragRate);
    }

    // ---- spinner ----

    private void applySpinner() {
        if (mContent != null) mContent.setTranslationY(mSpinner);
        if (mHeader != null) mHeader.getView().setTranslationY(Math.max(mSpinner, 0));
        if (mFooter != null) mFooter.getView().setTranslationY(Math.min(mSpinner, 0));
    }

    protected void moveSpinner(int spinner, boolean isDragging) {
        if (spinner > 0 && mHeader == null && !mEnableOverScrollBounce) spinner = 0;
        if (spinner < 0 && mFooter == null && !mEnableOverScrollBounce) spinner = 0;
        if (spinner > 0) spinner = Math.min(spinner, Math.max(maxHeaderDrag(), mHeaderHeight));
        if (spinner < 0 && mFooter != null) spinner = Math.max(spinner, -Math.max(maxFooterDrag(), mFooterHeight));
        mSpinner = spinner;
        applySpinner();
        if (spinner >= 0 && mHeader != null) {
            float percent = mHeaderHeight == 0 ? 0 : spinner / (float) mHeaderHeight;
            mHeader.onMoving(isDragging, percent, spinner, mHeaderHeight, maxHeaderDrag());
            if (mMultiListener != null) {
                mMultiListener.onHeaderMoving(mHeader, isDragging, percent, spinner, mHeaderHeight, maxHeaderDrag());
            }
        }
        if (spinner <= 0 && mFooter != null) {
            float percent = mFooterHeight == 0 ? 0 : -spinner / (float) mFooterHeight;
            mFooter.onMoving(isDragging, percent, -spinner, mFooterHeight, maxFooterDrag());
            if (mMultiListener != null) {
                mMultiListener.onFooterMoving(mFooter, isDragging, percent, -spinner, mFooterHeight, maxFooterDrag());
            }
        }
    }

    protected void animSpinner(int end, Runnable after) {
        if (mAnimator != null) mAnimator.cancel();
        if (mSpinner == end) {
            mAnimator = null;
            if (after != null) after.run();
            return;
        }
        ValueAnimator anim = ValueAnimator.ofInt(mSpinner, end);
        anim.setDuration(ANIM_MS);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animation) mAnimator = null;
                if (!canceled && after != null) after.run();
            }
        });
        mAnimator = anim;
        anim.start();
    }

    protected void notifyState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
        if (mFooter != null) mFooter.onStateChanged(this, old, state);
        if (mMultiListener != null) mMultiListener.onStateChanged(this, old, state);
    }

    // ---- touch ----

    private boolean canRefresh() {
        return mEnableRefresh && (mState == RefreshState.None || mState.isDragging());
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mFooterNoMoreData && (mState == RefreshState.None || mState.isDragging());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mTouchY = ev.getY();
                mDownSpinner = mSpinner;
                mDragging = false;
                if (mAnimator != null && mState.isDragging()) {
                    mAnimator.cancel();
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && canRefresh() && !mContent.canScrollVertically(-1)) mDragging = true;
                    else if (dy < 0 && canLoadMore() && !mContent.canScrollVertically(1)) mDragging = true;
                    if (mDragging) mTouchY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) return ev.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int spinner = mDownSpinner + (int) ((ev.getY() - mTouchY) * mDragRate);
                if (spinner > 0 && !canRefresh()) spinner = 0;
                if (spinner < 0 && !canLoadMore()) spinner = 0;
                moveSpinner(spinner, true);
                if (spinner > 0) {
                    if (mState != RefreshState.ReleaseToTwoLevel) {
                        notifyState(spinner >= mHeaderHeight * mHeaderTriggerRate && mHeaderHeight > 0
                                ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    }
                } else if (spinner < 0) {
                    notifyState(-spinner >= mFooterHeight * mFooterTriggerRate && mFooterHeight > 0
                            ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    notifyState(RefreshState.None);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                onRelease();
                return true;
            default:
                return true;
        }
    }

    private void onRelease() {
        switch (mState) {
            case ReleaseToRefresh:
                startRefresh(true);
                break;
            case ReleaseToLoad:
                startLoadMore(true);
                break;
            case ReleaseToTwoLevel:
                notifyState(RefreshState.TwoLevelReleased);
                SmartRefreshLayout.this.animSpinner(getMeasuredHeight(), () -> notifyState(RefreshState.TwoLevel));
                break;
            case PullDownToRefresh:
                notifyState(RefreshState.PullDownCanceled);
                SmartRefreshLayout.this.animSpinner(0, () -> notifyState(RefreshState.None));
                break;
            case PullUpToLoad:
                notifyState(RefreshState.PullUpCanceled);
                SmartRefreshLayout.this.animSpinner(0, () -> notifyState(RefreshState.None));
                break;
            default:
                animSpinner(0, null);
                break;
        }
    }

    private void startRefresh(boolean notify) {
        notifyState(RefreshState.RefreshReleased);
        if (mHeader != null) {
            mHeader.onReleased(this, mHeaderHeight, maxHeaderDrag());
            if (mMultiListener != null) mMultiListener.onHeaderReleased(mHeader, mHeaderHeight, maxHeaderDrag());
        }
        animSpinner(mHeaderHeight, () -> {
            notifyState(RefreshState.Refreshing);
            mFooterNoMoreData = false;
            if (mFooter != null) mFooter.setNoMoreData(false);
            if (mHeader != null) {
                mHeader.onStartAnimator(this, mHeaderHeight, maxHeaderDrag());
                if (mMultiListener != null) mMultiListener.onHeaderStartAnimator(mHeader, mHeaderHeight, maxHeaderDrag());
            }
            if (notify) {
                if (mRefreshListener != null) mRefreshListener.onRefresh(this);
                if (mMultiListener != null) mMultiListener.onRefresh(this);
            }
        });
    }

    private void startLoadMore(boolean notify) {
        notifyState(RefreshState.LoadReleased);
        if (mFooter != null) {
            mFooter.onReleased(this, mFooterHeight, maxFooterDrag());
            if (mMultiListener != null) mMultiListener.onFooterReleased(mFooter, mFooterHeight, maxFooterDrag());
        }
        animSpinner(-mFooterHeight, () -> {
            notifyState(RefreshState.Loading);
            if (mFooter != null) {
                mFooter.onStartAnimator(this, mFooterHeight, maxFooterDrag());
                if (mMultiListener != null) mMultiListener.onFooterStartAnimator(mFooter, mFooterHeight, maxFooterDrag());
            }
            if (notify) {
                if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
                if (mMultiListener != null) mMultiListener.onLoadMore(this);
            }
        });
    }

    // ---- RefreshLayout ----

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        mEnableNestedScroll = enabled;
        setNestedScrollingEnabled(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiListener(OnMultiListener listener) {
        mMultiListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    private SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        postDelayed(() -> {
            if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased) return;
            notifyState(RefreshState.RefreshFinish);
            int wait = 0;
            if (mHeader != null) {
                wait = mHeader.onFinish(this, success);
                if (mMultiListener != null) mMultiListener.onHeaderFinish(mHeader, success);
            }
            postDelayed(() -> animSpinner(0, () -> notifyState(RefreshState.None)), Math.max(wait, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    private SmartRefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            if (noMoreData) setNoMoreData(true);
            if (mState != RefreshState.Loading && mState != RefreshState.LoadReleased) return;
            notifyState(RefreshState.LoadFinish);
            int wait = 0;
            if (mFooter != null) {
                wait = mFooter.onFinish(this, success);
                if (mMultiListener != null) mMultiListener.onFooterFinish(mFooter, success);
            }
            postDelayed(() -> animSpinner(0, () -> notifyState(RefreshState.None)), Math.max(wait, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mFooter != null) mFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(true);
    }

    @Override
    public boolean autoRefreshAnimationOnly() {
        return autoRefresh(false);
    }

    private boolean autoRefresh(boolean notify) {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        notifyState(RefreshState.PullDownToRefresh);
        Runnable start = () -> animSpinner((int) (mHeaderHeight * mHeaderTriggerRate), () -> {
            notifyState(RefreshState.ReleaseToRefresh);
            startRefresh(notify);
        });
        if (mHeaderHeight == 0 && mHeader != null) post(start);
        else start.run();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mFooterNoMoreData) return false;
        notifyState(RefreshState.PullUpToLoad);
        animSpinner(-mFooterHeight, () -> {
            notifyState(RefreshState.ReleaseToLoad);
            startLoadMore(true);
        });
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) mAnimator.cancel();
    }
}
