/*
 * A staggered multi-column list that adds a pull-to-refresh header and a footer that loads more
 * when pulled or clicked. Touch handling follows one active pointer's Y position. Drags at the top
 * grow the header's visible height, and drags at the bottom grow the footer's bottom margin, both
 * damped by 1.8. On release, how far each was pulled decides whether to start a refresh or a load,
 * and a shared Scroller animates the view back while computeScroll applies each step. Each start
 * path checks the other flag, so a refresh and a load-more do not start together. Callers end them
 * with stopRefresh and stopLoadMore.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.qlistview;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.plalistview.PLA_AbsListView;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.plalistview.PLA_AdapterView;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.QBaseLoadMoreFooterView;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.QBaseRefreshHeaderView;

import unnamed.ListItemClickListener;
import unnamed.ListRecyclerListener;
import unnamed.ListViewContract;
import unnamed.LoadMoreTrigger;
import unnamed.Logger;
import unnamed.RefreshTrigger;
import unnamed.SimpleScrollListener;

/**
 * The view registers itself as the base class's scroll listener so it can track the item count and
 * fling state. It then forwards each scroll event to the listeners the caller set.
 */
public class QStaggeredGridView extends MultiColumnListView implements ListViewContract.Operations, PLA_AbsListView.OnScrollListener {
    /**
     * Holds the caller's listener, set through the overridden setOnScrollListener. The base
     * class's own listener slot stays pointed at this view.
     */
    private PLA_AbsListView.OnScrollListener scrollListener;
    /**
     * Created once in the three-argument constructor and registered with the base class. It reads
     * recyclerListener on every call, so that listener can be replaced later without registering
     * again.
     */
    private PLA_AbsListView.RecyclerListener scrapHeapListener;
    private QBaseRefreshHeaderView refreshHeaderView;
    private Scroller mScroller;
    private QBaseLoadMoreFooterView loadMoreFooterView;
    private SimpleScrollListener simpleScrollListener = null;
    private ListItemClickListener itemClickListener = null;

    private ListRecyclerListener recyclerListener = null;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadMoreEnabled;
    private volatile boolean refreshing = false;

    private boolean loadingMore;
    private RefreshTrigger.OnRefreshListener refreshListener;
    private LoadMoreTrigger.OnLoadMoreListener loadMoreListener;
    /**
     * Guards updateLoadMoreState so the footer's height, state and click listener are applied once
     * per footer or enable change, not on every call.
     */
    private boolean loadMoreInitialized = false;
    /**
     * Id of the pointer whose movement drives the header and footer; -1 until the first down
     * event.
     */
    private int mActivePointerId = -1;

    /**
     * Copied from totalItemCount in onScroll and compared with getLastVisiblePosition to tell when
     * the last item is on screen.
     */
    private int itemCount;
    private int mLastTouchY = 0;
    /**
     * Tells computeScroll what the Scroller animates: 0 means header visible height, 1 means
     * footer bottom margin.
     */
    private int scrollDirection;
    /**
     * Set in onScrollStateChanged; a release during a fling does not trigger a refresh or a
     * load-more.
     */
    private boolean flinging = false;

    /**
     * Adapts the base class's click callback to ListItemClickListener and passes position and id
     * through unchanged.
     */
    private PLA_AdapterView.OnItemClickListener itemClickDispatcher = new PLA_AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
                PLA_AdapterView<?> parent, View view, int position, long id) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position, id);
            }
        }
    };

    public QStaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scrapHeapListener = new PLA_AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                if (recyclerListener != null) {
                    recyclerListener.onMovedToScrapHeap(view);
                }
            }
        };
        init(context);

    }

    /**
     * Delegates down to the three-argument constructor. Each level of the chain also calls init,
     * so init runs three times on this path and must tolerate repeated calls.
     */
    public QStaggeredGridView(Context context) {
        this(context, null);
        init(context);

    }

    public QStaggeredGridView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        init(context);

    }

    private void init(Context context) {
        setDividerHeight(0);
        setCacheColorHint(0);
        setSelector(android.R.color.transparent);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Calls super directly, because the override below only stores the listener and would
        // never register this view.
        super.setOnScrollListener(this);
        // Set onItemClickListener to dispatcher
        setOnItemClickListener(itemClickDispatcher);
        // Set Scrap heap listener
        setRecyclerListener(scrapHeapListener);
    }

    /**
     * The old header is detached only if it is still attached to a parent. The new one is always
     * added, so passing the same view again re-adds it.
     */
    public void setRefreshHeaderView(QBaseRefreshHeaderView refreshHeaderView) {
        if (this.refreshHeaderView != null && this.refreshHeaderView.getParent() != null) {
            removeHeaderView(this.refreshHeaderView);
        }
        this.refreshHeaderView = refreshHeaderView;
        addHeaderView(this.refreshHeaderView);
    }

    public void setLoadMoreFooterView(QBaseLoadMoreFooterView loadMoreFooterView) {
        if (this.loadMoreFooterView != null && this.loadMoreFooterView.getParent() != null) {
            removeFooterView(this.loadMoreFooterView);
        }
        this.loadMoreFooterView = loadMoreFooterView;
        addFooterView(this.loadMoreFooterView);
        // The flag is cleared so a replacement footer also gets the click listener and state set up.
        loadMoreInitialized = false;
        updateLoadMoreState();
    }

    /**
     * Disabling collapses the header to zero height at once. Enabling again does not restore any
     * height.
     */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        pullRefreshEnabled = pullRefreshEnable;
        if (!pullRefreshEnabled && refreshHeaderView != null) {
            refreshHeaderView.setVisibleHeight(0);
        }
    }

    public void setPullLoadMoreEnable(boolean pullLoadMoreEnable) {
        // The flag is cleared only when the value actually changes, so updateLoadMoreState
        // reapplies height and click handling. A repeated call with the same value leaves the
        // footer as it is.
        if (loadMoreInitialized && pullLoadMoreEnable != pullLoadMoreEnabled) {
            loadMoreInitialized = false;
        }
        pullLoadMoreEnabled = pullLoadMoreEnable;
        updateLoadMoreState();
    }

    /**
     * For example, with a footer set and loading enabled, the first call clears loadingMore, shows
     * the footer at wrap-content height with state 0 and makes a click start loading. Later calls
     * do nothing until the flag is cleared. Without a footer the flag stays false, so it is set up
     * once one arrives.
     */
    private void updateLoadMoreState() {
        if (loadMoreFooterView == null) {
            loadMoreInitialized = false;
        } else if (!loadMoreInitialized) {
            loadMoreInitialized = true;
            if (!pullLoadMoreEnabled) {
                loadMoreFooterView.setVisibleHeight(0);
                loadMoreFooterView.setOnClickListener(null);
            } else {
                loadingMore = false;
                loadMoreFooterView.setVisibleHeight(LayoutParams.WRAP_CONTENT);
                loadMoreFooterView.setState(0);
                loadMoreFooterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startLoadMore();
                    }
                });
            }
        }
    }

    /**
     * The flag is cleared before resetHeaderPosition, so the header animates back to its offset
     * height instead of being held at its normal height.
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
        }
        resetHeaderPosition();
        if (refreshHeaderView != null) {
            refreshHeaderView.setState(0);
        }
    }

    public void startRefresh() {
        startRefresh(false);
    }

    /**
     * Does nothing while already refreshing, while loading more, when disabled, or when no header
     * is set. With trigger true the header is revealed by its own animation; otherwise it jumps to
     * wrap-content height.
     */
    public void startRefresh(boolean trigger) {
        if (!refreshing && refreshHeaderView != null && pullRefreshEnabled && !loadingMore) {
            refreshing = true;
            refreshHeaderView.setState(2);
            if (trigger) {
                refreshHeaderView.setVisibleWithAnim();
            } else {
                refreshHeaderView.setVisibleHeight(LayoutParams.WRAP_CONTENT);
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    /**
     * When no footer is set or loading is disabled, this returns early and loadingMore keeps its
     * current value.
     */
    public void stopLoadMore() {
        if (loadMoreFooterView == null || !pullLoadMoreEnabled) {
            return;
        }

        if (loadingMore) {
            loadingMore = false;
        }
        loadMoreFooterView.setState(0);
        loadMoreFooterView.setVisibleHeight(0);
    }

    /**
     * Adds the damped drag distance to the header's height. When not refreshing, state 1 is set
     * once the height passes the normal height, and 0 otherwise. setSelection(0) keeps the list
     * pinned to the top while the header grows.
     */
    private void moveHeader(float distance) {
        if (refreshHeaderView != null) {
            Logger.i("QPullListViw", "delta = " + distance + " , mHeaderView.getVisibleHeight() = " + refreshHeaderView.getVisibleHeight()
                    + " , normal = " + refreshHeaderView.getNormalHeight());
            refreshHeaderView.setVisibleHeight((int) distance + refreshHeaderView.getVisibleHeight());
            if (pullRefreshEnabled && !refreshing) {
                if (refreshHeaderView.getVisibleHeight() > refreshHeaderView.getNormalHeight()) {
                    refreshHeaderView.setState(1);
                } else {
                    refreshHeaderView.setState(0);
                }
            }
            setSelection(0);
        }
    }

    /**
     * Three cases, assuming normal height 100 and offset 0. If height equals the offset, nothing
     * happens. If refreshing at height 80, the header jumps to 100 with no animation. If
     * refreshing at height 160, it animates from 160 to 100 over 200 ms. If not refreshing, it
     * animates from the current height down to the offset.
     */
    private void resetHeaderPosition() {
        if (refreshHeaderView != null) {

            int height = refreshHeaderView.getVisibleHeight();
            if (height == refreshHeaderView.getHeightOffset()) {
                return;
            }
            if (refreshing && height <= refreshHeaderView.getNormalHeight()) {
                refreshHeaderView.setVisibleHeight(refreshHeaderView.getNormalHeight());
                return;
            }

            int finalHeight = refreshHeaderView.getHeightOffset();
            if (refreshing && height > refreshHeaderView.getNormalHeight()) {
                finalHeight = refreshHeaderView.getNormalHeight();
            }
            scrollDirection = 0;

            mScroller.startScroll(0, height, 0, finalHeight - height,
                    200);
            invalidate();
        }
    }

    /**
     * The caller must ensure the footer is not null, since it is used unchecked here. Once the
     * margin passes 50 during a drag, loading starts at once and the margin animates back without
     * waiting for release.
     */
    private void moveFooter(float distance) {
        int height = loadMoreFooterView.getBottomMargin() + (int) distance;
        loadMoreFooterView.setBottomMargin(height);
        if (pullLoadMoreEnabled && !loadingMore) {
            if (height > 50) {
                startLoadMore();
                resetFooterPosition();
            } else {
                loadMoreFooterView.setState(0);
            }
        }

    }

    /**
     * Only a positive margin is animated back to zero; zero or negative margins are left as they
     * are.
     */
    private void resetFooterPosition() {
        if (loadMoreFooterView == null || !pullLoadMoreEnabled) {
            return;
        }
        int footerMarginBottom = loadMoreFooterView.getBottomMargin();

        if (footerMarginBottom > 0) {
            scrollDirection = 1;
            mScroller.startScroll(0, footerMarginBottom, 0, -footerMarginBottom,
                    200);
            invalidate();
        }
    }

    /**
     * Returns without effect while already loading, while refreshing, when disabled, or when no
     * footer is set. Otherwise it shows the footer with state 3 and notifies the listener.
     */
    public void startLoadMore() {

        if (loadingMore || loadMoreFooterView == null || !pullLoadMoreEnabled || refreshing) {
            return;
        }
        loadingMore = true;
        loadMoreFooterView.setVisibleHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        loadMoreFooterView.setState(3);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Pull handling only updates fields and header or footer geometry, and every path except a
     * lost pointer still hands the event to super for normal scrolling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN: {
                int index = MotionEventCompat.getActionIndex(event);
                mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                mLastTouchY = getTouchY(event, index);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The active pointer may be missing from this event; returning false here skips
                // both the pull logic and super for this move.
                final int activePointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);
                if (activePointerIndex < 0) {
                    return false;
                }

                final int y = getTouchY(event, activePointerIndex);
                int dy = y - mLastTouchY;
                mLastTouchY = y;
                // The header takes priority over the footer. It moves when the first item is
                // visible and the header is already pulled open past its offset, or when the
                // finger moves down.
                boolean triggerHeaderMoved = pullRefreshEnabled && refreshHeaderView != null && getFirstVisiblePosition() == 0 &&
                        (refreshHeaderView.getVisibleHeight() > refreshHeaderView.getHeightOffset() || dy > 0);
                if (triggerHeaderMoved) {
                    // Damping: a 90 px finger move changes the header height by 50 px.
                    float distance = (float) dy / 1.8f;

                    moveHeader(distance);
                } else {
                    // The footer only moves when the header did not, loading is enabled and the
                    // last item is visible. The margin must already be positive or the finger must
                    // be moving up.
                    boolean triggerFooterMoved = pullLoadMoreEnabled && loadMoreFooterView != null && getLastVisiblePosition() == itemCount - 1 &&
                            (loadMoreFooterView.getBottomMargin() > 0 || dy < 0);
                    if (triggerFooterMoved) {

                        // dy is negated so an upward move grows the margin; for example dy = -36
                        // adds 20 px.
                        moveFooter(-(float) dy / 1.8f);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastTouchY = -1;
                // The top-of-list case is checked first, so when every item fits on screen a
                // release only handles the header, and the footer is just animated back.
                if (getFirstVisiblePosition() == 0) {
                    boolean trigger = false;
                    // The header must be pulled past its normal height, and the release must not
                    // come during a fling.
                    if (pullRefreshEnabled && refreshHeaderView != null && refreshHeaderView.getVisibleHeight() > refreshHeaderView.getNormalHeight() && !flinging) {
                        trigger = true;
                    }
                    // Like startRefresh, this path does not start while loading more, but it leaves
                    // the header at its dragged height. The resetHeaderPosition call below then
                    // animates it to the normal height.
                    if (trigger && !refreshing && !loadingMore) {
                        refreshing = true;
                        refreshHeaderView.setState(2);

                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                    resetHeaderPosition();
                    resetFooterPosition();
                } else if (getLastVisiblePosition() == itemCount - 1) {

                    boolean trigger = false;
                    // Loading starts on release only if the footer margin is above 50 and the list
                    // is not flinging. Otherwise the footer is reset to state 0 and hidden.
                    if (pullLoadMoreEnabled && !loadingMore && loadMoreFooterView != null && loadMoreFooterView.getBottomMargin() > 50 && !flinging) {
                        trigger = true;
                    }
                    if (trigger) {
                        startLoadMore();
                    } else if (pullLoadMoreEnabled && !loadingMore && loadMoreFooterView != null) {

                        loadMoreFooterView.setState(0);
                        loadMoreFooterView.setVisibleHeight(0);
                    }

                    resetFooterPosition();
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                mActivePointerId = MotionEventCompat.getPointerId(event, index);
                mLastTouchY = getTouchY(event, index);
                break;
            }

            case MotionEventCompat.ACTION_POINTER_UP: {
                onPointerUp(event);
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {

        // Each frame applies the Scroller's current Y to the header height or the footer margin,
        // as chosen by scrollDirection. postInvalidate requests the next frame until the Scroller
        // finishes.
        if (mScroller.computeScrollOffset()) {

            if (scrollDirection == 0) {
                if (refreshHeaderView != null) {
                    refreshHeaderView.setVisibleHeight(mScroller.getCurrY());
                }
            } else {
                if (loadMoreFooterView != null) {
                    loadMoreFooterView.setBottomMargin(mScroller.getCurrY());
                }
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(PLA_AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    public void setOnScrollListener2(AbsListView.OnScrollListener l) {
    }

    public void setTouchEventHandler(QPullListView.TouchEventHandler td) {
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {

        // Updated before any listener runs, so the flinging check on touch release sees the latest
        // state.
        flinging = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (simpleScrollListener != null) {
                    simpleScrollListener.setFlinging(false);
                    simpleScrollListener.onScrollIdle();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (simpleScrollListener != null) {
                    simpleScrollListener.setFlinging(true);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (simpleScrollListener != null) {
                    simpleScrollListener.setFlinging(false);
                }
                break;
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        // The simple listener has its fling flag updated in the switch above before it receives
        // the raw state.
        if (simpleScrollListener != null) {
            simpleScrollListener.onScrollStateChanged(scrollState);
        }

    }

    @Override
    public void onScroll(PLA_AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept so the touch handler can detect that the last item is visible.
        itemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        Logger.i("QPullListViw", "onScroll...");

    }

    public void setOnRefreshListener(RefreshTrigger.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnLoadMoreListener(LoadMoreTrigger.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Pointer tracking is repeated here because a child may consume the touch stream, and then
     * onTouchEvent may not see the down events. Interception itself is left to super.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        final int index = MotionEventCompat.getActionIndex(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                mLastTouchY = (int) (MotionEventCompat.getY(ev, index) + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mActivePointerId = MotionEventCompat.getPointerId(ev, index);
                mLastTouchY = (int) (MotionEventCompat.getY(ev, index) + 0.5f);
                break;
            case MotionEventCompat.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * If the active pointer lifts, the other of the first two pointers takes over. Its Y is reread
     * so the next move does not produce a jump. For example, with pointers at indices 0 and 1,
     * lifting index 0 makes index 1 active.
     */
    private void onPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            int index = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(ev, index);
            mLastTouchY = getTouchY(ev, index);
        }
    }

    private int getTouchY(MotionEvent event, int pointerIndex) {
        // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel.
        return (int) (MotionEventCompat.getY(event, pointerIndex) + 0.5f);
    }

    @Override
    public View getScrollableView() {
        return this;
    }

    /**
     * These list accessors delegate directly to the base list view's matching methods.
     */
    public int getListViewLastVisiblePosition() {
        return getLastVisiblePosition();
    }


    public int getListViewFirstVisiblePosition() {
        return getFirstVisiblePosition();
    }

    public int getListViewHeaderViewsCount() {
        return getHeaderViewsCount();
    }

    public int getListViewVisibility() {
        return getVisibility();
    }

    public void setListViewSelection(int indexSelection) {
        setSelection(indexSelection);
    }

    public void setListViewAdapter(ListAdapter listAdapter) {
        setAdapter(listAdapter);
    }

    /**
     * Stored only; itemClickDispatcher, registered in init, reads it on each click.
     */
    public void setListViewOnItemClickListener(ListItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public View getListViewChildAt(int itemIndex) {

        return getChildAt(itemIndex);
    }

    public void setSimpleScrollListener(SimpleScrollListener simpleScrollListener) {
        this.simpleScrollListener = simpleScrollListener;
    }

    public void setListViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    public void setListViewScrollingCacheEnabled(boolean scrollingCacheEnabled) {
        setScrollingCacheEnabled(scrollingCacheEnabled);
    }

    public void setListViewAnimationCacheEnabled(boolean animationEnabled) {
        setAnimationCacheEnabled(animationEnabled);
    }

    /**
     * Stored only; scrapHeapListener reads it when a view moves to the scrap heap.
     */
    public void setListViewRecyclerListener(ListRecyclerListener listener) {
        recyclerListener = listener;
    }

    public void setListViewOverScrollMode(int overscrollMode) {
        setOverScrollMode(overscrollMode);
    }

    /**
     * Always returns 0.
     */
    public int getSectionPosition() {
        return 0;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }
}
