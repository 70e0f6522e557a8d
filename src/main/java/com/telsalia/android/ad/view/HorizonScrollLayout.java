package com.telsalia.android.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: every child fills the layout and one child (screen) is shown at a time.
 * Screens are changed by a horizontal drag or {@link #displayNextScreen()}; in circle mode the
 * last screen is followed by the first.
 */
public class HorizonScrollLayout extends ViewGroup {

    public interface OnTouchScrollListener {
        /** scrollState: 1 while the finger drags, 0 when scrolling has stopped. */
        void onScrollStateChanged(int scrollState, int curIndex);

        void onScroll(View view, float offsetX, float offsetY);

        void onScreenChange(int curIndex);
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private static final int SNAP_VELOCITY = 600;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;

    private int mCurScreen;
    private boolean mCircle;
    private boolean mEnableOverScroll = true;
    private boolean mLockAllWhenTouch;
    private float mScrollSlop = 1f;
    private float mLastX;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private OnTouchScrollListener mListener;

    public HorizonScrollLayout(Context context) {
        this(context, null);
    }

    public HorizonScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableOverScroll(boolean enable) {
        mEnableOverScroll = enable;
    }

    /** When set, a horizontal drag keeps ancestors from taking the touch stream. */
    public void setLockAllWhenTouch(boolean lock) {
        mLockAllWhenTouch = lock;
    }

    /** How much more horizontal than vertical a move must be to start a drag. */
    public void setScrollSlop(float slop) {
        mScrollSlop = slop <= 0 ? 1f : slop;
    }

    public void setCircle(boolean circle) {
        mCircle = circle;
    }

    public void setOnTouchScrollListener(OnTouchScrollListener listener) {
        mListener = listener;
    }

    public int getCurScreen() {
        return mCurScreen;
    }

    /** Scrolls to the next screen; at the end it wraps in circle mode and stays otherwise. */
    public void displayNextScreen() {
        int count = getChildCount();
        if (count <= 1) {
            return;
        }
        int next = mCurScreen + 1;
        if (next >= count) {
            if (!mCircle) {
                return;
            }
            next = 0;
        }
        snapToScreen(next);
    }

    public void destroy() {
        mScroller.forceFinished(true);
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mListener = null;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mScroller.forceFinished(true);
        mCurScreen = 0;
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int childW = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int childH = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childW, childH);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(i * w, 0, (i + 1) * w, h);
            }
        }
        if (mScroller.isFinished()) {
            scrollTo(mCurScreen * w, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
            if (mScroller.isFinished() && mListener != null) {
                mListener.onScrollStateChanged(SCROLL_STATE_IDLE, mCurScreen);
            }
        }
    }

    private void snapToScreen(int screen) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        screen = Math.max(0, Math.min(screen, count - 1));
        int w = getWidth();
        int dx = screen * w - getScrollX();
        boolean changed = screen != mCurScreen;
        mCurScreen = screen;
        if (dx != 0) {
            mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx) * 2 + 100));
            postInvalidateOnAnimation();
        } else if (mListener != null) {
            mListener.onScrollStateChanged(SCROLL_STATE_IDLE, mCurScreen);
        }
        if (changed && mListener != null) {
            mListener.onScreenChange(mCurScreen);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                if (dx > mTouchSlop && dx > dy * mScrollSlop) {
                    startDrag();
                    mLastX = ev.getX();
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

    private void startDrag() {
        if (!mDragging) {
            mDragging = true;
            if (mLockAllWhenTouch && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (mListener != null) {
                mListener.onScrollStateChanged(SCROLL_STATE_DRAGGING, mCurScreen);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag();
                }
                if (mDragging) {
                    float delta = mLastX - ev.getX();
                    mLastX = ev.getX();
                    int max = (getChildCount() - 1) * getWidth();
                    float target = getScrollX() + delta;
                    if (!mEnableOverScroll) {
                        target = Math.max(0, Math.min(target, max));
                    }
                    scrollTo((int) target, 0);
                    if (mListener != null) {
                        mListener.onScroll(this, ev.getX() - mDownX, ev.getY() - mDownY);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int velocity = 0;
                if (mVelocityTracker != null) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    velocity = (int) mVelocityTracker.getXVelocity();
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                if (mDragging) {
                    int w = Math.max(1, getWidth());
                    int target;
                    if (velocity > SNAP_VELOCITY && mCurScreen > 0) {
                        target = mCurScreen - 1;
                    } else if (velocity < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
                        target = mCurScreen + 1;
                    } else {
                        target = (getScrollX() + w / 2) / w;
                    }
                    mDragging = false;
                    snapToScreen(target);
                }
                return true;
            }
            default:
                return true;
        }
    }
}
