package uilib.components.swipetoload;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.telsalia.uilib.view.swipetoload.OnLoadMoreListener;
import com.telsalia.uilib.view.swipetoload.OnRefreshListener;
import com.telsalia.uilib.view.swipetoload.SwipeLoadMoreTrigger;
import com.telsalia.uilib.view.swipetoload.SwipeRefreshTrigger;
import com.telsalia.uilib.view.swipetoload.SwipeTrigger;

/**
 * Pull-to-refresh / push-to-load-more container. Its children are a refresh header (a child that
 * is a refresh trigger), the scrolling target, and an optional load-more footer (a child that is
 * a load-more trigger). Pulling the target down past the header's height starts a refresh;
 * pushing it up past the footer's height at the end of the list starts a load-more.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final float DRAG_RATIO = 0.5f;
    private static final int STATE_IDLE = 0;
    private static final int STATE_SWIPING_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_SWIPING_LOAD_MORE = 3;
    private static final int STATE_LOADING_MORE = 4;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private int mState = STATE_IDLE;
    /** Current offset of the target: positive while pulled down, negative while pushed up. */
    private int mOffset;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- hooks telling which child is which and forwarding the phases to it ----

    protected boolean isRefreshHeader(View child) {
        return child instanceof SwipeRefreshTrigger;
    }

    protected boolean isLoadMoreFooter(View child) {
        return child instanceof SwipeLoadMoreTrigger;
    }

    protected void triggerPrepare(View trigger) {
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onPrepare();
        }
    }

    protected void triggerMove(View trigger, int offset, boolean isComplete, boolean releaseTrigger) {
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onMove(offset, isComplete, releaseTrigger);
        }
    }

    protected void triggerRelease(View trigger) {
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onRelease();
        }
    }

    protected void triggerComplete(View trigger) {
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onComplete();
        }
    }

    protected void triggerReset(View trigger) {
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onReset();
        }
    }

    protected void triggerRefresh(View trigger) {
        if (trigger instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) trigger).onRefresh();
        }
    }

    protected void triggerLoadMore(View trigger) {
        if (trigger instanceof SwipeLoadMoreTrigger) {
            ((SwipeLoadMoreTrigger) trigger).onLoadMore();
        }
    }

    // ---- public API ----

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mState == STATE_LOADING_MORE;
    }

    /** Starts (showing the header and calling the listener) or finishes a refresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!mRefreshEnabled || mHeaderView == null || mState == STATE_REFRESHING) {
                return;
            }
            triggerPrepare(mHeaderView);
            startRefresh();
        } else if (mState == STATE_REFRESHING || mState == STATE_SWIPING_REFRESH) {
            triggerComplete(mHeaderView);
            animateOffsetTo(0, () -> {
                mState = STATE_IDLE;
                triggerReset(mHeaderView);
            });
        }
    }

    /** Starts (showing the footer and calling the listener) or finishes a load-more. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!mLoadMoreEnabled || mFooterView == null || mState == STATE_LOADING_MORE) {
                return;
            }
            triggerPrepare(mFooterView);
            startLoadMore();
        } else if (mState == STATE_LOADING_MORE || mState == STATE_SWIPING_LOAD_MORE) {
            triggerComplete(mFooterView);
            animateOffsetTo(0, () -> {
                mState = STATE_IDLE;
                triggerReset(mFooterView);
            });
        }
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        triggerRelease(mHeaderView);
        animateOffsetTo(mHeaderView.getMeasuredHeight(), null);
        triggerRefresh(mHeaderView);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING_MORE;
        triggerRelease(mFooterView);
        animateOffsetTo(-mFooterView.getMeasuredHeight(), null);
        triggerLoadMore(mFooterView);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    // ---- layout ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        mHeaderView = null;
        mFooterView = null;
        mTargetView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeaderView == null && isRefreshHeader(child)) {
                mHeaderView = child;
            } else if (mFooterView == null && isLoadMoreFooter(child)) {
                mFooterView = child;
            } else if (mTargetView == null) {
                mTargetView = child;
            }
        }
        if (mFooterView != null) {
            mFooterView.bringToFront();
        }
        if (mHeaderView != null) {
            mHeaderView.bringToFront();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mTargetView) {
                int w = width - getPaddingLeft() - getPaddingRight();
                int h = height - getPaddingTop() - getPaddingBottom();
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                } else {
                    child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
                }
                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = maxChildHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mTargetView != null) {
            mTargetView.layout(left, top + mOffset, left + mTargetView.getMeasuredWidth(),
                    top + mOffset + mTargetView.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            int bottom = top + Math.max(0, mOffset);
            mHeaderView.layout(left, bottom - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), bottom);
        }
        if (mFooterView != null) {
            int footerTop = getMeasuredHeight() - getPaddingBottom() + Math.min(0, mOffset);
            mFooterView.layout(left, footerTop, left + mFooterView.getMeasuredWidth(),
                    footerTop + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- touch ----

    private boolean canPullDown() {
        return mRefreshEnabled && mHeaderView != null && mTargetView != null
                && !mTargetView.canScrollVertically(-1)
                && mState != STATE_REFRESHING && mState != STATE_LOADING_MORE;
    }

    private boolean canPushUp() {
        return mLoadMoreEnabled && mFooterView != null && mTargetView != null
                && !mTargetView.canScrollVertically(1)
                && mState != STATE_REFRESHING && mState != STATE_LOADING_MORE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && canPullDown()) {
                    beginDrag(STATE_SWIPING_REFRESH, ev.getY());
                } else if (dy < -mTouchSlop && canPushUp()) {
                    beginDrag(STATE_SWIPING_LOAD_MORE, ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void beginDrag(int state, float y) {
        mDragging = true;
        mState = state;
        mLastY = y;
        cancelAnimator();
        triggerPrepare(state == STATE_SWIPING_REFRESH ? mHeaderView : mFooterView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!mDragging) {
                    float dy = event.getY() - mDownY;
                    if (dy > mTouchSlop && canPullDown()) {
                        beginDrag(STATE_SWIPING_REFRESH, event.getY());
                    } else if (dy < -mTouchSlop && canPushUp()) {
                        beginDrag(STATE_SWIPING_LOAD_MORE, event.getY());
                    } else {
                        return true;
                    }
                }
                float delta = (event.getY() - mLastY) * DRAG_RATIO;
                mLastY = event.getY();
                int offset = (int) (mOffset + delta);
                if (mState == STATE_SWIPING_REFRESH) {
                    offset = Math.max(0, offset);
                    setOffset(offset);
                    triggerMove(mHeaderView, offset, false, offset >= mHeaderView.getMeasuredHeight());
                } else if (mState == STATE_SWIPING_LOAD_MORE) {
                    offset = Math.min(0, offset);
                    setOffset(offset);
                    triggerMove(mFooterView, -offset, false, -offset >= mFooterView.getMeasuredHeight());
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onRelease() {
        if (mState == STATE_SWIPING_REFRESH) {
            if (mOffset >= mHeaderView.getMeasuredHeight()) {
                startRefresh();
            } else {
                triggerRelease(mHeaderView);
                animateOffsetTo(0, () -> {
                    mState = STATE_IDLE;
                    triggerReset(mHeaderView);
                });
            }
        } else if (mState == STATE_SWIPING_LOAD_MORE) {
            if (-mOffset >= mFooterView.getMeasuredHeight()) {
                startLoadMore();
            } else {
                triggerRelease(mFooterView);
                animateOffsetTo(0, () -> {
                    mState = STATE_IDLE;
                    triggerReset(mFooterView);
                });
            }
        }
    }

    private void setOffset(int offset) {
        mOffset = offset;
        requestLayout();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void animateOffsetTo(int target, Runnable end) {
        cancelAnimator();
        if (mOffset == target) {
            if (end != null) {
                end.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mOffset, target);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            int value = (Integer) a.getAnimatedValue();
            setOffset(value);
            if (value > 0 && mHeaderView != null) {
                triggerMove(mHeaderView, value, true, false);
            } else if (value < 0 && mFooterView != null) {
                triggerMove(mFooterView, -value, true, false);
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!mCanceled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }
}
