// Stand-in for AndroidX RecyclerView (not served here): the members this app calls.
// A ViewGroup whose LayoutManager places adapter items; holders are reused per view type, no item animations.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    Adapter mAdapter;
    LayoutManager mLayout;
    final Recycler mRecycler = new Recycler();
    final State mState = new State();
    final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private OnScrollListener mScrollListener;
    private final DataObserver mObserver = new DataObserver();
    private ItemAnimator mItemAnimator = new ItemAnimator();
    private boolean mHasFixedSize;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mInLayout;

    // touch and fling
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private int mLastTouchX, mLastTouchY, mInitialTouchX, mInitialTouchY;
    private int mScrollPointerId = -1;
    private final int[] mScrollConsumed = new int[2];
    private final int[] mScrollOffset = new int[2];
    private final ViewFlinger mViewFlinger = new ViewFlinger();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** The layout manager a layout names (app:layoutManager, with app:spanCount for a grid). */
    private void layoutManagerFromAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        String name = null;
        int spanCount = 1;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("layoutManager".equals(attrs.getAttributeName(i))) {
                name = attrs.getAttributeValue(i);
            } else if ("spanCount".equals(attrs.getAttributeName(i))) {
                spanCount = attrs.getAttributeIntValue(i, 1);
            }
        }
        if (name == null || name.isEmpty()) {
            return;
        }
        if (name.startsWith(".")) {
            name = context.getPackageName() + name;
        } else if (name.indexOf('.') < 0) {
            name = RecyclerView.class.getPackage().getName() + "." + name;
        }
        try {
            Class<? extends LayoutManager> cls = Class.forName(name, false, context.getClassLoader()).asSubclass(LayoutManager.class);
            setLayoutManager(cls == GridLayoutManager.class ? new GridLayoutManager(context, spanCount)
                    : cls.getConstructor(Context.class).newInstance(context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not instantiate the LayoutManager: " + name, e);
        }
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        setClipToPadding(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setNestedScrollingEnabled(true);
        setWillNotDraw(getOverScrollMode() == View.OVER_SCROLL_NEVER);
        layoutManagerFromAttrs(context, attrs);
    }

    // ---- adapter / layout manager ----

    public void setAdapter(Adapter adapter) {
        stopScroll();
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        if (mLayout != null) mLayout.removeAndRecycleAllViews(mRecycler);
        mRecycler.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        mState.mStructureChanged = true;
        requestLayout();
    }

    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        setAdapter(adapter);
    }

    public Adapter getAdapter() { return mAdapter; }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == mLayout) return;
        stopScroll();
        if (mLayout != null) {
            mLayout.removeAndRecycleAllViews(mRecycler);
            mLayout.setRecyclerView(null);
        }
        mRecycler.clear();
        mLayout = layout;
        if (layout != null) {
            if (layout.mRecyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
            }
            layout.setRecyclerView(this);
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() { return mLayout; }

    public void setHasFixedSize(boolean hasFixedSize) { mHasFixedSize = hasFixedSize; }

    public boolean hasFixedSize() { return mHasFixedSize; }

    public void setItemAnimator(ItemAnimator animator) { mItemAnimator = animator; }

    public ItemAnimator getItemAnimator() { return mItemAnimator; }

    public void setItemViewCacheSize(int size) { }

    public boolean isComputingLayout() { return mInLayout; }

    public boolean isAnimating() { return false; }

    // ---- decorations ----

    public void addItemDecoration(ItemDecoration decor) { addItemDecoration(decor, -1); }

    public void addItemDecoration(ItemDecoration decor, int index) {
        setWillNotDraw(false);
        if (index < 0) mItemDecorations.add(decor);
        else mItemDecorations.add(index, decor);
        markItemDecorInsetsDirty();
        requestLayout();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mItemDecorations.remove(decor);
        markItemDecorInsetsDirty();
        requestLayout();
    }

    public void removeItemDecorationAt(int index) { removeItemDecoration(getItemDecorationAt(index)); }

    public ItemDecoration getItemDecorationAt(int index) { return mItemDecorations.get(index); }

    public int getItemDecorationCount() { return mItemDecorations.size(); }

    public void invalidateItemDecorations() {
        markItemDecorInsetsDirty();
        requestLayout();
    }

    void markItemDecorInsetsDirty() {
        for (int i = 0; i < getChildCount(); i++) ((LayoutParams) getChildAt(i).getLayoutParams()).mInsetsDirty = true;
    }

    Rect getItemDecorInsetsForChild(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (!lp.mInsetsDirty) return lp.mDecorInsets;
        Rect insets = lp.mDecorInsets;
        insets.set(0, 0, 0, 0);
        Rect tmp = new Rect();
        for (ItemDecoration d : mItemDecorations) {
            tmp.set(0, 0, 0, 0);
            d.getItemOffsets(tmp, child, this, mState);
            insets.left += tmp.left;
            insets.top += tmp.top;
            insets.right += tmp.right;
            insets.bottom += tmp.bottom;
        }
        lp.mInsetsDirty = false;
        return insets;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : mItemDecorations) d.onDraw(c, this, mState);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration d : mItemDecorations) d.onDrawOver(c, this, mState);
    }

    // ---- scroll listeners ----

    @Deprecated
    public void setOnScrollListener(OnScrollListener listener) { mScrollListener = listener; }

    public void addOnScrollListener(OnScrollListener listener) { mScrollListeners.add(listener); }

    public void removeOnScrollListener(OnScrollListener listener) { mScrollListeners.remove(listener); }

    public void clearOnScrollListeners() { mScrollListeners.clear(); }

    public int getScrollState() { return mScrollState; }

    void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        if (state != SCROLL_STATE_SETTLING) mViewFlinger.stop();
        if (mLayout != null) mLayout.onScrollStateChanged(state);
        onScrollStateChanged(state);
        if (mScrollListener != null) mScrollListener.onScrollStateChanged(this, state);
        for (int i = mScrollListeners.size() - 1; i >= 0; i--) mScrollListeners.get(i).onScrollStateChanged(this, state);
    }

    public void onScrollStateChanged(int state) { }

    public void onScrolled(int dx, int dy) { }

    void dispatchOnScrolled(int dx, int dy) {
        onScrollChanged(getScrollX(), getScrollY(), getScrollX() - dx, getScrollY() - dy);
        onScrolled(dx, dy);
        if (mScrollListener != null) mScrollListener.onScrolled(this, dx, dy);
        for (int i = mScrollListeners.size() - 1; i >= 0; i--) mScrollListeners.get(i).onScrolled(this, dx, dy);
    }

    // ---- scrolling ----

    public void scrollToPosition(int position) {
        stopScroll();
        if (mLayout == null) return;
        mLayout.scrollToPosition(position);
        awakenScrollBars();
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout == null) return;
        mLayout.smoothScrollToPosition(this, mState, position);
    }

    @Override
    public void scrollTo(int x, int y) {
        // RecyclerView does not support scrolling to an absolute position; use scrollToPosition.
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) return;
        boolean h = mLayout.canScrollHorizontally(), v = mLayout.canScrollVertically();
        if (h || v) scrollByInternal(h ? x : 0, v ? y : 0);
    }

    /** Scrolls the content; returns the consumed distance as {dx, dy}. */
    int[] scrollStep(int dx, int dy) {
        int[] consumed = new int[2];
        if (mLayout == null || mAdapter == null) return consumed;
        if (dx != 0) consumed[0] = mLayout.scrollHorizontallyBy(dx, mRecycler, mState);
        if (dy != 0) consumed[1] = mLayout.scrollVerticallyBy(dy, mRecycler, mState);
        mRecycler.recycleScrap();
        return consumed;
    }

    boolean scrollByInternal(int dx, int dy) {
        int[] c = scrollStep(dx, dy);
        if (c[0] != 0 || c[1] != 0) {
            dispatchOnScrolled(c[0], c[1]);
            invalidate();
        }
        int ux = dx - c[0], uy = dy - c[1];
        if (ux != 0 || uy != 0 || c[0] != 0 || c[1] != 0) {
            dispatchNestedScroll(c[0], c[1], ux, uy, mScrollOffset);
        }
        if (!awakenScrollBars()) invalidate();
        return c[0] != 0 || c[1] != 0;
    }

    public void smoothScrollBy(int dx, int dy) { smoothScrollBy(dx, dy, null); }

    public void smoothScrollBy(int dx, int dy, Interpolator interpolator) {
        if (mLayout == null) return;
        if (!mLayout.canScrollHorizontally()) dx = 0;
        if (!mLayout.canScrollVertically()) dy = 0;
        if (dx != 0 || dy != 0) mViewFlinger.smoothScrollBy(dx, dy, interpolator);
    }

    public boolean fling(int velocityX, int velocityY) {
        if (mLayout == null) return false;
        boolean h = mLayout.canScrollHorizontally(), v = mLayout.canScrollVertically();
        if (!h || Math.abs(velocityX) < mMinFlingVelocity) velocityX = 0;
        if (!v || Math.abs(velocityY) < mMinFlingVelocity) velocityY = 0;
        if (velocityX == 0 && velocityY == 0) return false;
        if (dispatchNestedPreFling(velocityX, velocityY)) return false;
        dispatchNestedFling(velocityX, velocityY, true);
        velocityX = Math.max(-mMaxFlingVelocity, Math.min(velocityX, mMaxFlingVelocity));
        velocityY = Math.max(-mMaxFlingVelocity, Math.min(velocityY, mMaxFlingVelocity));
        mViewFlinger.fling(velocityX, velocityY);
        return true;
    }

    public void stopScroll() {
        mViewFlinger.stop();
        if (mScrollState != SCROLL_STATE_DRAGGING) setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (mLayout == null || !mLayout.canScrollVertically()) return false;
        int offset = computeVerticalScrollOffset();
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range <= 0) return false;
        return direction < 0 ? offset > 0 : offset < range;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mLayout == null || !mLayout.canScrollHorizontally()) return false;
        int offset = computeHorizontalScrollOffset();
        int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (range <= 0) return false;
        return direction < 0 ? offset > 0 : offset < range;
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.computeHorizontalScrollOffset(mState) : 0;
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.computeHorizontalScrollExtent(mState) : 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.computeHorizontalScrollRange(mState) : 0;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.computeVerticalScrollOffset(mState) : 0;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.computeVerticalScrollExtent(mState) : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.computeVerticalScrollRange(mState) : 0;
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mLayout == null) return false;
        boolean h = mLayout.canScrollHorizontally(), v = mLayout.canScrollVertically();
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = e.getPointerId(0);
                mInitialTouchX = mLastTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY() + 0.5f);
                if (mScrollState == SCROLL_STATE_SETTLING) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                startNestedScroll((h ? SCROLL_AXIS_HORIZONTAL : 0) | (v ? SCROLL_AXIS_VERTICAL : 0));
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = e.getPointerId(e.getActionIndex());
                mInitialTouchX = mLastTouchX = (int) (e.getX(e.getActionIndex()) + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY(e.getActionIndex()) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = e.findPointerIndex(mScrollPointerId);
                if (index < 0) return false;
                int x = (int) (e.getX(index) + 0.5f), y = (int) (e.getY(index) + 0.5f);
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    boolean start = false;
                    if (h && Math.abs(x - mInitialTouchX) > mTouchSlop) {
                        mLastTouchX = x;
                        start = true;
                    }
                    if (v && Math.abs(y - mInitialTouchY) > mTouchSlop) {
                        mLastTouchY = y;
                        start = true;
                    }
                    if (start) setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(e);
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.clear();
                stopNestedScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelTouch();
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLayout == null) return false;
        boolean h = mLayout.canScrollHorizontally(), v = mLayout.canScrollVertically();
        if (!h && !v) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        MotionEvent vtev = MotionEvent.obtain(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = e.getPointerId(0);
                mInitialTouchX = mLastTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY() + 0.5f);
                startNestedScroll((h ? SCROLL_AXIS_HORIZONTAL : 0) | (v ? SCROLL_AXIS_VERTICAL : 0));
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = e.getPointerId(e.getActionIndex());
                mInitialTouchX = mLastTouchX = (int) (e.getX(e.getActionIndex()) + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY(e.getActionIndex()) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = e.findPointerIndex(mScrollPointerId);
                if (index < 0) return false;
                int x = (int) (e.getX(index) + 0.5f), y = (int) (e.getY(index) + 0.5f);
                int dx = mLastTouchX - x, dy = mLastTouchY - y;
                if (dispatchNestedPreScroll(h ? dx : 0, v ? dy : 0, mScrollConsumed, mScrollOffset)) {
                    dx -= mScrollConsumed[0];
                    dy -= mScrollConsumed[1];
                    vtev.offsetLocation(mScrollOffset[0], mScrollOffset[1]);
                }
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    boolean start = false;
                    if (h && Math.abs(dx) > mTouchSlop) {
                        dx = dx > 0 ? dx - mTouchSlop : dx + mTouchSlop;
                        start = true;
                    }
                    if (v && Math.abs(dy) > mTouchSlop) {
                        dy = dy > 0 ? dy - mTouchSlop : dy + mTouchSlop;
                        start = true;
                    }
                    if (start) {
                        ViewParent p = getParent();
                        if (p != null) p.requestDisallowInterceptTouchEvent(true);
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    mLastTouchX = x - mScrollOffset[0];
                    mLastTouchY = y - mScrollOffset[1];
                    scrollByInternal(h ? dx : 0, v ? dy : 0);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(e);
                break;
            case MotionEvent.ACTION_UP: {
                mVelocityTracker.addMovement(vtev);
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float xv = h ? -mVelocityTracker.getXVelocity(mScrollPointerId) : 0;
                float yv = v ? -mVelocityTracker.getYVelocity(mScrollPointerId) : 0;
                if (!((xv != 0 || yv != 0) && fling((int) xv, (int) yv))) setScrollState(SCROLL_STATE_IDLE);
                mVelocityTracker.clear();
                stopNestedScroll();
                vtev.recycle();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                cancelTouch();
                break;
        }
        mVelocityTracker.addMovement(vtev);
        vtev.recycle();
        return true;
    }

    private void onPointerUp(MotionEvent e) {
        int index = e.getActionIndex();
        if (e.getPointerId(index) == mScrollPointerId) {
            int newIndex = index == 0 ? 1 : 0;
            mScrollPointerId = e.getPointerId(newIndex);
            mInitialTouchX = mLastTouchX = (int) (e.getX(newIndex) + 0.5f);
            mInitialTouchY = mLastTouchY = (int) (e.getY(newIndex) + 0.5f);
        }
    }

    private void cancelTouch() {
        if (mVelocityTracker != null) mVelocityTracker.clear();
        stopNestedScroll();
        setScrollState(SCROLL_STATE_IDLE);
    }

    private class ViewFlinger implements Runnable {
        private OverScroller mScroller;
        private int mLastX, mLastY;
        private Interpolator mInterpolator;

        void fling(int vx, int vy) {
            setScrollState(SCROLL_STATE_SETTLING);
            mLastX = mLastY = 0;
            mScroller = new OverScroller(getContext());
            mScroller.fling(0, 0, vx, vy, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            postOnAnimation(this);
        }

        void smoothScrollBy(int dx, int dy, Interpolator interpolator) {
            setScrollState(SCROLL_STATE_SETTLING);
            mLastX = mLastY = 0;
            mInterpolator = interpolator == null ? new DecelerateInterpolator() : interpolator;
            mScroller = new OverScroller(getContext(), mInterpolator);
            int distance = Math.max(Math.abs(dx), Math.abs(dy));
            int duration = Math.min(2000, Math.max(150, (int) (distance * 0.6f)));
            mScroller.startScroll(0, 0, dx, dy, duration);
            postOnAnimation(this);
        }

        void stop() {
            removeCallbacks(this);
            if (mScroller != null) mScroller.abortAnimation();
            mScroller = null;
        }

        @Override
        public void run() {
            OverScroller s = mScroller;
            if (s == null || mLayout == null) {
                stop();
                return;
            }
            if (s.computeScrollOffset()) {
                int x = s.getCurrX(), y = s.getCurrY();
                int dx = x - mLastX, dy = y - mLastY;
                mLastX = x;
                mLastY = y;
                int[] c = scrollStep(dx, dy);
                if (c[0] != 0 || c[1] != 0) dispatchOnScrolled(c[0], c[1]);
                boolean hitEdge = (dx != 0 && c[0] != dx) || (dy != 0 && c[1] != dy);
                if (hitEdge || s.isFinished()) {
                    mScroller = null;
                    setScrollState(SCROLL_STATE_IDLE);
                } else {
                    postOnAnimation(this);
                }
            } else {
                mScroller = null;
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            setMeasuredDimension(LayoutManager.chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()),
                    LayoutManager.chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()));
            return;
        }
        mLayout.onMeasure(mRecycler, mState, widthSpec, heightSpec);
    }

    /** Auto-measure: lays the items out within the given specs and sizes to their bounds. */
    void autoMeasure(int widthSpec, int heightSpec) {
        int wMode = MeasureSpec.getMode(widthSpec), hMode = MeasureSpec.getMode(heightSpec);
        int wSize = MeasureSpec.getSize(widthSpec), hSize = MeasureSpec.getSize(heightSpec);
        if (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(wSize, hSize);
            return;
        }
        if (mAdapter == null) {
            setMeasuredDimension(LayoutManager.chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()),
                    LayoutManager.chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()));
            return;
        }
        mLayout.mWidthMode = wMode;
        mLayout.mHeightMode = hMode;
        mLayout.mWidth = wMode == MeasureSpec.UNSPECIFIED ? 0 : wSize;
        mLayout.mHeight = hMode == MeasureSpec.UNSPECIFIED ? 0 : hSize;
        mState.mIsMeasuring = true;
        dispatchLayoutStep();
        mState.mIsMeasuring = false;
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        Rect r = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            mLayout.getDecoratedBoundsWithMargins(c, r);
            minX = Math.min(minX, r.left);
            minY = Math.min(minY, r.top);
            maxX = Math.max(maxX, r.right);
            maxY = Math.max(maxY, r.bottom);
        }
        int contentW, contentH;
        if (getChildCount() == 0) {
            contentW = contentH = 0;
        } else {
            contentW = maxX - minX;
            contentH = maxY - minY;
            if (mLayout.canScrollVertically()) contentH = Math.max(contentH, mLayout.contentExtentForMeasure());
            if (mLayout.canScrollHorizontally()) contentW = Math.max(contentW, mLayout.contentExtentForMeasure());
        }
        int w = LayoutManager.chooseSize(widthSpec, contentW + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int h = LayoutManager.chooseSize(heightSpec, contentH + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) return;
        mLayout.mWidth = r - l;
        mLayout.mHeight = b - t;
        mLayout.mWidthMode = MeasureSpec.EXACTLY;
        mLayout.mHeightMode = MeasureSpec.EXACTLY;
        dispatchLayoutStep();
        dispatchOnScrolled(0, 0);
    }

    void dispatchLayoutStep() {
        if (mLayout == null || mAdapter == null) {
            if (mLayout != null) mLayout.removeAndRecycleAllViews(mRecycler);
            return;
        }
        mInLayout = true;
        try {
            mState.mItemCount = mAdapter.getItemCount();
            mState.mInPreLayout = false;
            markItemDecorInsetsDirty();
            mLayout.onLayoutChildren(mRecycler, mState);
            mRecycler.recycleScrap();
            mLayout.onLayoutCompleted(mState);
            mState.mStructureChanged = false;
        } finally {
            mInLayout = false;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && (mLayout == null || mLayout.checkLayoutParams((LayoutParams) p));
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        if (mLayout == null) throw new IllegalStateException("RecyclerView has no LayoutManager");
        return mLayout.generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        if (mLayout == null) return new LayoutParams(getContext(), attrs);
        return mLayout.generateLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (mLayout == null) return new LayoutParams(p);
        return mLayout.generateLayoutParams(p);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLayout != null) mLayout.onAttachedToWindow(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
        if (mLayout != null) mLayout.onDetachedFromWindow(this, mRecycler);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        ViewHolder holder = getChildViewHolderInt(child);
        if (mAdapter != null && holder != null) mAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRemoved(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        if (mAdapter != null && holder != null) mAdapter.onViewDetachedFromWindow(holder);
        super.onViewRemoved(child);
    }

    // ---- children and holders ----

    static ViewHolder getChildViewHolderInt(View child) {
        if (child == null) return null;
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).mViewHolder : null;
    }

    public ViewHolder getChildViewHolder(View child) {
        if (child.getParent() != null && child.getParent() != this) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return getChildViewHolderInt(child);
    }

    public View findContainingItemView(View view) {
        ViewParent p = view.getParent();
        while (p != null && p != this && p instanceof View) {
            view = (View) p;
            p = view.getParent();
        }
        return p == this ? view : null;
    }

    public ViewHolder findContainingViewHolder(View view) {
        View item = findContainingItemView(view);
        return item == null ? null : getChildViewHolder(item);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolderInt(child);
        return h != null ? h.getAdapterPosition() : NO_POSITION;
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder h = getChildViewHolderInt(child);
        return h != null ? h.getLayoutPosition() : NO_POSITION;
    }

    public long getChildItemId(View child) {
        ViewHolder h = getChildViewHolderInt(child);
        return h != null ? h.getItemId() : NO_ID;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder h = getChildViewHolderInt(getChildAt(i));
            if (h != null && !h.isRemoved() && h.getLayoutPosition() == position) return h;
        }
        return null;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder h = getChildViewHolderInt(getChildAt(i));
            if (h != null && !h.isRemoved() && h.getAdapterPosition() == position) return h;
        }
        return null;
    }

    public ViewHolder findViewHolderForItemId(long id) {
        if (mAdapter == null || !mAdapter.hasStableIds()) return null;
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder h = getChildViewHolderInt(getChildAt(i));
            if (h != null && !h.isRemoved() && h.getItemId() == id) return h;
        }
        return null;
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX(), ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    public void getDecoratedBoundsWithMargins(View view, Rect outBounds) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        Rect insets = lp.mDecorInsets;
        outBounds.set(view.getLeft() - insets.left - lp.leftMargin, view.getTop() - insets.top - lp.topMargin,
                view.getRight() + insets.right + lp.rightMargin, view.getBottom() + insets.bottom + lp.bottomMargin);
    }

    // ---- data change handling ----

    private void forEachHolder(HolderOp op) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder h = getChildViewHolderInt(getChildAt(i));
            if (h != null) op.apply(h);
        }
        for (ViewHolder h : mRecycler.mScrap) op.apply(h);
    }

    private interface HolderOp {
        void apply(ViewHolder h);
    }

    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            forEachHolder(h -> h.mFlags |= ViewHolder.FLAG_INVALID);
            mState.mStructureChanged = true;
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            forEachHolder(h -> {
                int p = h.mPosition;
                if (p >= positionStart && p < positionStart + itemCount) {
                    h.mFlags |= ViewHolder.FLAG_UPDATE;
                    if (payload != null) h.addPayload(payload);
                    else h.mFullUpdate = true;
                }
            });
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            forEachHolder(h -> {
                if (h.mPosition >= positionStart) h.offsetPosition(itemCount);
            });
            mState.mStructureChanged = true;
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            forEachHolder(h -> {
                int p = h.mPosition;
                if (p >= positionStart + itemCount) h.offsetPosition(-itemCount);
                else if (p >= positionStart) {
                    h.mFlags |= ViewHolder.FLAG_REMOVED;
                    h.mPosition = NO_POSITION;
                }
            });
            mState.mStructureChanged = true;
            requestLayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            forEachHolder(h -> {
                int p = h.mPosition;
                if (p >= fromPosition && p < fromPosition + itemCount) {
                    h.offsetPosition(toPosition - fromPosition);
                } else if (fromPosition < toPosition) {
                    if (p >= fromPosition + itemCount && p < toPosition + itemCount) h.offsetPosition(-itemCount);
                } else if (p >= toPosition && p < fromPosition) {
                    h.offsetPosition(itemCount);
                }
            });
            mState.mStructureChanged = true;
            requestLayout();
        }
    }

    // ================= inner types =================

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) { return 0; }

        public long getItemId(int position) { return NO_ID; }

        public void setHasStableIds(boolean hasStableIds) {
            if (hasObservers()) {
                throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            }
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() { return mHasStableIds; }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            if (mHasStableIds) holder.mItemId = getItemId(position);
            holder.mBindingAdapter = this;
            // bound before onBindViewHolder runs, so the holder knows its adapter position while it binds
            holder.mFlags &= ~(ViewHolder.FLAG_INVALID | ViewHolder.FLAG_UPDATE);
            holder.mFlags |= ViewHolder.FLAG_BOUND;
            List<Object> payloads = holder.getUnmodifiedPayloads();
            onBindViewHolder(holder, position, payloads);
            holder.clearPayload();
        }

        public void onViewRecycled(VH holder) { }

        public boolean onFailedToRecycleView(VH holder) { return false; }

        public void onViewAttachedToWindow(VH holder) { }

        public void onViewDetachedFromWindow(VH holder) { }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) { }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) { }

        public final boolean hasObservers() { return !mObservers.isEmpty(); }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (mObservers.contains(observer)) throw new IllegalStateException("Observer " + observer + " is already registered.");
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            if (!mObservers.remove(observer)) throw new IllegalStateException("Observer " + observer + " was not registered.");
        }

        public final void notifyDataSetChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onChanged();
        }

        public final void notifyItemChanged(int position) { notifyItemRangeChanged(position, 1, null); }

        public final void notifyItemChanged(int position, Object payload) { notifyItemRangeChanged(position, 1, payload); }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) { notifyItemRangeInserted(position, 1); }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeMoved(fromPosition, toPosition, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) { notifyItemRangeRemoved(position, 1); }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() { }

        public void onItemRangeChanged(int positionStart, int itemCount) { }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) { }

        public void onItemRangeRemoved(int positionStart, int itemCount) { }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) { }
    }

    public abstract static class ViewHolder {
        static final int FLAG_BOUND = 1, FLAG_UPDATE = 2, FLAG_INVALID = 4, FLAG_REMOVED = 8, FLAG_NOT_RECYCLABLE = 16;
        private static final List<Object> FULLUPDATE_PAYLOADS = Collections.emptyList();

        public final View itemView;
        int mPosition = NO_POSITION;
        int mOldPosition = NO_POSITION;
        int mPreLayoutPosition = NO_POSITION;
        long mItemId = NO_ID;
        int mItemViewType = INVALID_TYPE;
        int mFlags;
        boolean mFullUpdate;
        List<Object> mPayloads;
        Adapter<? extends ViewHolder> mBindingAdapter;
        RecyclerView mOwnerRecyclerView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        void offsetPosition(int offset) {
            if (mOldPosition == NO_POSITION) mOldPosition = mPosition;
            mPosition += offset;
        }

        boolean isRemoved() { return (mFlags & FLAG_REMOVED) != 0; }

        boolean isInvalid() { return (mFlags & FLAG_INVALID) != 0; }

        boolean needsUpdate() { return (mFlags & FLAG_UPDATE) != 0; }

        boolean isBound() { return (mFlags & FLAG_BOUND) != 0; }

        void addPayload(Object payload) {
            if (mPayloads == null) mPayloads = new ArrayList<>();
            mPayloads.add(payload);
        }

        void clearPayload() {
            if (mPayloads != null) mPayloads.clear();
            mFullUpdate = false;
        }

        List<Object> getUnmodifiedPayloads() {
            if (mFullUpdate || mPayloads == null || mPayloads.isEmpty() || isInvalid()) return FULLUPDATE_PAYLOADS;
            return Collections.unmodifiableList(new ArrayList<>(mPayloads));
        }

        void resetInternal() {
            mFlags = 0;
            mPosition = mOldPosition = mPreLayoutPosition = NO_POSITION;
            mItemId = NO_ID;
            clearPayload();
        }

        @Deprecated
        public final int getPosition() { return mPosition; }

        public final int getLayoutPosition() { return mPosition; }

        @Deprecated
        public final int getAdapterPosition() {
            if (mOwnerRecyclerView == null || isRemoved() || isInvalid()) return NO_POSITION;
            return mPosition;
        }

        public final int getBindingAdapterPosition() { return getAdapterPosition(); }

        public final int getAbsoluteAdapterPosition() { return getAdapterPosition(); }

        public final Adapter<? extends ViewHolder> getBindingAdapter() { return mBindingAdapter; }

        public final int getOldPosition() { return mOldPosition; }

        public final long getItemId() { return mItemId; }

        public final int getItemViewType() { return mItemViewType; }

        public final void setIsRecyclable(boolean recyclable) {
            if (recyclable) mFlags &= ~FLAG_NOT_RECYCLABLE;
            else mFlags |= FLAG_NOT_RECYCLABLE;
        }

        public final boolean isRecyclable() { return (mFlags & FLAG_NOT_RECYCLABLE) == 0; }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + mPosition
                    + " id=" + mItemId + ", oldPos=" + mOldPosition + "}";
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();
        boolean mInsetsDirty = true;

        public LayoutParams(Context c, AttributeSet attrs) { super(c, attrs); }

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(ViewGroup.MarginLayoutParams source) { super(source); }

        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }

        public LayoutParams(LayoutParams source) { super((ViewGroup.LayoutParams) source); }

        public boolean viewNeedsUpdate() { return mViewHolder.needsUpdate(); }

        public boolean isViewInvalid() { return mViewHolder.isInvalid(); }

        public boolean isItemRemoved() { return mViewHolder.isRemoved(); }

        public boolean isItemChanged() { return mViewHolder.needsUpdate(); }

        @Deprecated
        public int getViewPosition() { return mViewHolder.getPosition(); }

        public int getViewLayoutPosition() { return mViewHolder.getLayoutPosition(); }

        @Deprecated
        public int getViewAdapterPosition() { return mViewHolder.getAdapterPosition(); }

        public int getAbsoluteAdapterPosition() { return mViewHolder.getAbsoluteAdapterPosition(); }

        public int getBindingAdapterPosition() { return mViewHolder.getBindingAdapterPosition(); }
    }

    /** Hands views for adapter positions to the LayoutManager; reuses detached holders by position, then by view type. */
    public final class Recycler {
        final ArrayList<ViewHolder> mScrap = new ArrayList<>();
        private final SparseArray<ArrayList<ViewHolder>> mPool = new SparseArray<>();

        public View getViewForPosition(int position) {
            if (mAdapter == null) throw new IllegalStateException("RecyclerView has no adapter");
            if (position < 0 || position >= mState.getItemCount()) {
                throw new IndexOutOfBoundsException("Invalid item position " + position + "(" + position
                        + "). Item count:" + mState.getItemCount() + " " + RecyclerView.this);
            }
            int type = mAdapter.getItemViewType(position);
            ViewHolder holder = null;
            for (int i = 0; i < mScrap.size(); i++) {
                ViewHolder h = mScrap.get(i);
                if (!h.isRemoved() && h.mPosition == position && h.mItemViewType == type) {
                    holder = mScrap.remove(i);
                    break;
                }
            }
            if (holder == null) {
                ArrayList<ViewHolder> pool = mPool.get(type);
                if (pool != null && !pool.isEmpty()) {
                    holder = pool.remove(pool.size() - 1);
                    holder.resetInternal();
                }
            }
            if (holder == null) {
                holder = mAdapter.createViewHolder(RecyclerView.this, type);
            }
            holder.mOwnerRecyclerView = RecyclerView.this;
            if (!holder.isBound() || holder.needsUpdate() || holder.isInvalid() || holder.mPosition != position) {
                holder.mFlags &= ~FLAG_REMOVED_MASK;
                mAdapter.bindViewHolder(holder, position);
            }
            holder.mOldPosition = NO_POSITION;
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            LayoutParams rvLp;
            if (lp == null) {
                rvLp = (LayoutParams) generateDefaultLayoutParams();
                holder.itemView.setLayoutParams(rvLp);
            } else if (!checkLayoutParams(lp)) {
                rvLp = (LayoutParams) generateLayoutParams(lp);
                holder.itemView.setLayoutParams(rvLp);
            } else {
                rvLp = (LayoutParams) lp;
            }
            rvLp.mViewHolder = holder;
            rvLp.mInsetsDirty = true;
            return holder.itemView;
        }

        private static final int FLAG_REMOVED_MASK = ViewHolder.FLAG_REMOVED;

        void scrapView(View view) {
            ViewHolder h = getChildViewHolderInt(view);
            if (h != null) mScrap.add(h);
        }

        public void recycleView(View view) {
            ViewHolder h = getChildViewHolderInt(view);
            if (view.getParent() == RecyclerView.this) removeViewInLayout(view);
            if (h != null) recycleHolder(h);
        }

        void recycleHolder(ViewHolder h) {
            if (mAdapter != null) {
                @SuppressWarnings("unchecked") Adapter<ViewHolder> a = mAdapter;
                a.onViewRecycled(h);
            }
            if (!h.isRecyclable()) return;
            h.mOwnerRecyclerView = null;
            ArrayList<ViewHolder> pool = mPool.get(h.mItemViewType);
            if (pool == null) {
                pool = new ArrayList<>();
                mPool.put(h.mItemViewType, pool);
            }
            if (pool.size() < 10) pool.add(h);
        }

        /** Removes holders that were detached during layout and not reused. */
        void recycleScrap() {
            for (ViewHolder h : mScrap) {
                if (h.itemView.getParent() == RecyclerView.this) {
                    removeDetachedView(h.itemView, false);
                }
                recycleHolder(h);
            }
            mScrap.clear();
        }

        public void clear() {
            mScrap.clear();
            mPool.clear();
        }

        public List<ViewHolder> getScrapList() { return Collections.unmodifiableList(mScrap); }

        public int convertPreLayoutPositionToPostLayout(int position) { return position; }
    }

    public static class State {
        int mItemCount;
        boolean mInPreLayout;
        boolean mIsMeasuring;
        boolean mStructureChanged;
        int mTargetPosition = NO_POSITION;
        private SparseArray<Object> mData;

        public boolean isPreLayout() { return mInPreLayout; }

        public boolean isMeasuring() { return mIsMeasuring; }

        public boolean didStructureChange() { return mStructureChanged; }

        public boolean willRunPredictiveAnimations() { return false; }

        public boolean willRunSimpleAnimations() { return false; }

        public int getItemCount() { return mItemCount; }

        public int getTargetScrollPosition() { return mTargetPosition; }

        public boolean hasTargetScrollPosition() { return mTargetPosition != NO_POSITION; }

        @SuppressWarnings("unchecked")
        public <T> T get(int resourceId) { return mData == null ? null : (T) mData.get(resourceId); }

        public void put(int resourceId, Object data) {
            if (mData == null) mData = new SparseArray<>();
            mData.put(resourceId, data);
        }

        public void remove(int resourceId) { if (mData != null) mData.remove(resourceId); }

        @Override
        public String toString() { return "State{mItemCount=" + mItemCount + ", mIsMeasuring=" + mIsMeasuring + "}"; }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) { onDraw(c, parent); }

        @Deprecated
        public void onDraw(Canvas c, RecyclerView parent) { }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) { onDrawOver(c, parent); }

        @Deprecated
        public void onDrawOver(Canvas c, RecyclerView parent) { }

        @Deprecated
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) { outRect.set(0, 0, 0, 0); }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            getItemOffsets(outRect, ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), parent);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) { }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) { }
    }

    /** Item animations are not run by this stand-in; the animator only carries its settings. */
    public static class ItemAnimator {
        private long mAddDuration = 120, mRemoveDuration = 120, mMoveDuration = 250, mChangeDuration = 250;

        public long getAddDuration() { return mAddDuration; }

        public void setAddDuration(long d) { mAddDuration = d; }

        public long getRemoveDuration() { return mRemoveDuration; }

        public void setRemoveDuration(long d) { mRemoveDuration = d; }

        public long getMoveDuration() { return mMoveDuration; }

        public void setMoveDuration(long d) { mMoveDuration = d; }

        public long getChangeDuration() { return mChangeDuration; }

        public void setChangeDuration(long d) { mChangeDuration = d; }

        public boolean isRunning() { return false; }

        public void endAnimations() { }
    }

    /** Base of layout managers: positions the RecyclerView's children. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        int mWidth, mHeight, mWidthMode, mHeightMode;
        private boolean mAutoMeasure;

        void setRecyclerView(RecyclerView rv) {
            mRecyclerView = rv;
            if (rv == null) {
                mWidth = mHeight = 0;
            } else {
                mWidth = rv.getWidth();
                mHeight = rv.getHeight();
            }
            mWidthMode = mHeightMode = MeasureSpec.EXACTLY;
        }

        public abstract LayoutParams generateDefaultLayoutParams();

        public boolean checkLayoutParams(LayoutParams lp) { return lp != null; }

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            if (lp instanceof LayoutParams) return new LayoutParams((LayoutParams) lp);
            if (lp instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) lp);
            return new LayoutParams(lp);
        }

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) { return new LayoutParams(c, attrs); }

        public void onLayoutChildren(Recycler recycler, State state) { }

        public void onLayoutCompleted(State state) { }

        public boolean isAutoMeasureEnabled() { return mAutoMeasure; }

        public void setAutoMeasureEnabled(boolean enabled) { mAutoMeasure = enabled; }

        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            if (isAutoMeasureEnabled()) {
                mRecyclerView.autoMeasure(widthSpec, heightSpec);
            } else {
                mRecyclerView.setMeasuredDimension(
                        chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), mRecyclerView.getSuggestedMinimumWidth()),
                        chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), mRecyclerView.getSuggestedMinimumHeight()));
            }
        }

        /** Content length along the scroll axis, used when measuring with wrap_content. */
        int contentExtentForMeasure() { return 0; }

        public void setMeasuredDimension(int widthSize, int heightSize) { mRecyclerView.setMeasuredDimension(widthSize, heightSize); }

        public static int chooseSize(int spec, int desired, int min) {
            int mode = MeasureSpec.getMode(spec), size = MeasureSpec.getSize(spec);
            switch (mode) {
                case MeasureSpec.EXACTLY: return size;
                case MeasureSpec.AT_MOST: return Math.min(size, Math.max(desired, min));
                default: return Math.max(desired, min);
            }
        }

        public boolean canScrollHorizontally() { return false; }

        public boolean canScrollVertically() { return false; }

        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) { return 0; }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) { return 0; }

        public void scrollToPosition(int position) { }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            // A layout manager without its own smooth scroll just jumps.
            scrollToPosition(position);
        }

        public void onScrollStateChanged(int state) { }

        public void onAttachedToWindow(RecyclerView view) { }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) { }

        public boolean supportsPredictiveItemAnimations() { return false; }

        public int computeHorizontalScrollOffset(State state) { return 0; }

        public int computeHorizontalScrollExtent(State state) { return 0; }

        public int computeHorizontalScrollRange(State state) { return 0; }

        public int computeVerticalScrollOffset(State state) { return 0; }

        public int computeVerticalScrollExtent(State state) { return 0; }

        public int computeVerticalScrollRange(State state) { return 0; }

        public void requestLayout() { if (mRecyclerView != null) mRecyclerView.requestLayout(); }

        public boolean isAttachedToWindow() { return mRecyclerView != null && mRecyclerView.isAttachedToWindow(); }

        public boolean isSmoothScrolling() { return mRecyclerView != null && mRecyclerView.mScrollState == SCROLL_STATE_SETTLING; }

        // sizes

        public int getWidth() { return mWidth; }

        public int getHeight() { return mHeight; }

        public int getWidthMode() { return mWidthMode; }

        public int getHeightMode() { return mHeightMode; }

        public int getPaddingLeft() { return mRecyclerView != null ? mRecyclerView.getPaddingLeft() : 0; }

        public int getPaddingTop() { return mRecyclerView != null ? mRecyclerView.getPaddingTop() : 0; }

        public int getPaddingRight() { return mRecyclerView != null ? mRecyclerView.getPaddingRight() : 0; }

        public int getPaddingBottom() { return mRecyclerView != null ? mRecyclerView.getPaddingBottom() : 0; }

        public boolean getClipToPadding() { return mRecyclerView != null && mRecyclerView.getClipToPadding(); }

        public int getLayoutDirection() { return mRecyclerView != null ? mRecyclerView.getLayoutDirection() : View.LAYOUT_DIRECTION_LTR; }

        public int getItemCount() {
            Adapter a = mRecyclerView != null ? mRecyclerView.getAdapter() : null;
            return a != null ? a.getItemCount() : 0;
        }

        public int getMinimumWidth() { return mRecyclerView != null ? mRecyclerView.getMinimumWidth() : 0; }

        public int getMinimumHeight() { return mRecyclerView != null ? mRecyclerView.getMinimumHeight() : 0; }

        // children

        public int getChildCount() { return mRecyclerView != null ? mRecyclerView.getChildCount() : 0; }

        public View getChildAt(int index) { return mRecyclerView != null ? mRecyclerView.getChildAt(index) : null; }

        public void addView(View child) { addView(child, -1); }

        public void addView(View child, int index) {
            ViewHolder h = getChildViewHolderInt(child);
            RecyclerView rv = mRecyclerView;
            if (child.getParent() == rv) {
                int current = rv.indexOfChild(child);
                if (current >= 0) {
                    if (index >= 0 && index != current) {
                        rv.detachViewFromParent(current);
                        rv.attachViewToParent(child, index, child.getLayoutParams());
                    }
                    return;
                }
                // detached but still parented (scrapped): reattach
                rv.attachViewToParent(child, index, child.getLayoutParams());
                rv.mRecycler.mScrap.remove(h);
                return;
            }
            if (h != null) rv.mRecycler.mScrap.remove(h);
            rv.addViewInLayout(child, index, child.getLayoutParams(), true);
        }

        public void addDisappearingView(View child) { addView(child); }

        public void removeView(View child) { mRecyclerView.removeViewInLayout(child); }

        public void removeViewAt(int index) {
            View child = getChildAt(index);
            if (child != null) mRecyclerView.removeViewInLayout(child);
        }

        public void removeAllViews() {
            for (int i = getChildCount() - 1; i >= 0; i--) mRecyclerView.removeViewInLayout(getChildAt(i));
        }

        public void detachAndScrapAttachedViews(Recycler recycler) {
            for (int i = getChildCount() - 1; i >= 0; i--) detachAndScrapViewAt(i, recycler);
        }

        public void detachAndScrapView(View child, Recycler recycler) {
            detachAndScrapViewAt(mRecyclerView.indexOfChild(child), recycler);
        }

        public void detachAndScrapViewAt(int index, Recycler recycler) {
            View child = getChildAt(index);
            mRecyclerView.detachViewFromParent(index);
            recycler.scrapView(child);
        }

        public void removeAndRecycleView(View child, Recycler recycler) {
            recycler.recycleView(child);
        }

        public void removeAndRecycleViewAt(int index, Recycler recycler) {
            recycler.recycleView(getChildAt(index));
        }

        public void removeAndRecycleAllViews(Recycler recycler) {
            for (int i = getChildCount() - 1; i >= 0; i--) recycler.recycleView(getChildAt(i));
            recycler.recycleScrap();
        }

        public View findViewByPosition(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                ViewHolder h = getChildViewHolderInt(child);
                if (h != null && !h.isRemoved() && h.getLayoutPosition() == position) return child;
            }
            return null;
        }

        public int getPosition(View view) { return ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition(); }

        public int getItemViewType(View view) { return getChildViewHolderInt(view).getItemViewType(); }

        public View getFocusedChild() {
            if (mRecyclerView == null) return null;
            View f = mRecyclerView.getFocusedChild();
            return f;
        }

        public void offsetChildrenHorizontal(int dx) {
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).offsetLeftAndRight(dx);
            if (mRecyclerView != null) mRecyclerView.invalidate();
        }

        public void offsetChildrenVertical(int dy) {
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).offsetTopAndBottom(dy);
            if (mRecyclerView != null) mRecyclerView.invalidate();
        }

        // measuring and decorated geometry

        public void calculateItemDecorationsForChild(View child, Rect outRect) {
            if (mRecyclerView == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            outRect.set(mRecyclerView.getItemDecorInsetsForChild(child));
        }

        public static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension, boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            int resultSize = 0, resultMode = 0;
            if (canScroll) {
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = MeasureSpec.EXACTLY;
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    switch (parentMode) {
                        case MeasureSpec.AT_MOST:
                        case MeasureSpec.EXACTLY:
                            resultSize = size;
                            resultMode = parentMode;
                            break;
                        default:
                            resultSize = 0;
                            resultMode = MeasureSpec.UNSPECIFIED;
                    }
                } else {
                    resultSize = 0;
                    resultMode = MeasureSpec.UNSPECIFIED;
                }
            } else {
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = MeasureSpec.EXACTLY;
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    resultSize = size;
                    resultMode = parentMode;
                } else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    resultSize = size;
                    resultMode = parentMode == MeasureSpec.AT_MOST || parentMode == MeasureSpec.EXACTLY
                            ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED;
                }
            }
            return MeasureSpec.makeMeasureSpec(resultSize, resultMode);
        }

        public void measureChild(View child, int widthUsed, int heightUsed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = mRecyclerView.getItemDecorInsetsForChild(child);
            widthUsed += insets.left + insets.right;
            heightUsed += insets.top + insets.bottom;
            int ws = getChildMeasureSpec(getWidth(), getWidthMode(), getPaddingLeft() + getPaddingRight() + widthUsed,
                    lp.width, canScrollHorizontally());
            int hs = getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom() + heightUsed,
                    lp.height, canScrollVertically());
            child.measure(ws, hs);
        }

        public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = mRecyclerView.getItemDecorInsetsForChild(child);
            widthUsed += insets.left + insets.right;
            heightUsed += insets.top + insets.bottom;
            int ws = getChildMeasureSpec(getWidth(), getWidthMode(),
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width, canScrollHorizontally());
            int hs = getChildMeasureSpec(getHeight(), getHeightMode(),
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height, canScrollVertically());
            child.measure(ws, hs);
        }

        public int getDecoratedMeasuredWidth(View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets;
            return child.getMeasuredWidth() + insets.left + insets.right;
        }

        public int getDecoratedMeasuredHeight(View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets;
            return child.getMeasuredHeight() + insets.top + insets.bottom;
        }

        public void layoutDecorated(View child, int left, int top, int right, int bottom) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets;
            child.layout(left + insets.left, top + insets.top, right - insets.right, bottom - insets.bottom);
        }

        public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            child.layout(left + insets.left + lp.leftMargin, top + insets.top + lp.topMargin,
                    right - insets.right - lp.rightMargin, bottom - insets.bottom - lp.bottomMargin);
        }

        public void getDecoratedBoundsWithMargins(View view, Rect outBounds) {
            mRecyclerView.getDecoratedBoundsWithMargins(view, outBounds);
        }

        public int getDecoratedLeft(View child) { return child.getLeft() - getLeftDecorationWidth(child); }

        public int getDecoratedTop(View child) { return child.getTop() - getTopDecorationHeight(child); }

        public int getDecoratedRight(View child) { return child.getRight() + getRightDecorationWidth(child); }

        public int getDecoratedBottom(View child) { return child.getBottom() + getBottomDecorationHeight(child); }

        public int getTopDecorationHeight(View child) { return ((LayoutParams) child.getLayoutParams()).mDecorInsets.top; }

        public int getBottomDecorationHeight(View child) { return ((LayoutParams) child.getLayoutParams()).mDecorInsets.bottom; }

        public int getLeftDecorationWidth(View child) { return ((LayoutParams) child.getLayoutParams()).mDecorInsets.left; }

        public int getRightDecorationWidth(View child) { return ((LayoutParams) child.getLayoutParams()).mDecorInsets.right; }

        public void onAdapterChanged(Adapter oldAdapter, Adapter newAdapter) { }
    }
}
