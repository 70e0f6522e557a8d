/*
 * A ListView that adds pull-down-to-refresh at the top and pull-up-to-load-more at the bottom by
 * stretching a header view's visible height and a footer view's bottom margin as the finger drags.
 * onInterceptTouchEvent and onTouchEvent track one active pointer's Y position, and each move's
 * delta, divided by OFFSET_RADIO, resizes the header or the footer. On release the code decides
 * whether to fire the refresh or load-more listener, then animates the view back with a Scroller
 * that computeScroll steps each frame. Each start path checks the other operation's flag, so a
 * refresh and a load-more do not begin while the other runs; callers end them with stopRefresh and
 * stopLoadMore. Scroll, item-click and recycler callbacks are forwarded to optional simple
 * listeners.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.qlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;

import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.AbsFeedsListView;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.listener.IScrollListener;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.listener.SimpleItemClickListener;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.listener.SimpleRecyclerListener;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.scrollhelper.ScrollableHelper;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.LoadMoreTrigger;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.QBaseLoadMoreFooterView;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.QBaseRefreshHeaderView;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.RefreshTrigger;
import com.telsalia.ilife.xlog.CRGTLog;

/**
 * 封装ListView 实现上拉下拉事件
 */
public class QPullListView2 extends ListView implements ScrollableHelper.ScrollableContainer, AbsFeedsListView {

    /**
     * Finger travel is divided by this before resizing the header or footer, so an 18 px drag
     * grows the header by (int)(18 / 1.8) = 10 px.
     */
    public static final float OFFSET_RADIO = 1.8f; // drag distance divisor
    /**
     * Footer bottom margin that must be exceeded, with a strict greater-than, to trigger
     * load-more: a margin of 50 does not trigger and 51 does.
     */
    public static final int PULL_UP_2_LOAD_MORE_DELTA = 50; // px
    /**
     * Duration in milliseconds of every Scroller snap-back started by
     * resetHeaderViewContainerHeight and resetFooterHeight.
     */
    public static final int SCROLL_DURATION = 200; // scroll back duration
    /**
     * Values for mScrollFlag; computeScroll applies the Scroller's Y to the header for 0 and to
     * the footer margin for any other value.
     */
    public static final int SCROLL_FLAG_HEADER = 0; //刷新头部拖动回弹标识
    public static final int SCROLL_FLAG_FOOTER = 1; //加载更多尾部拖动回弹标识
    /**
     * Optional listeners that the internal delegate listeners forward to; while null, nothing is
     * forwarded.
     */
    public IScrollListener mIScrollListener = null;
    public SimpleItemClickListener mSimpleItemClickListener = null;
    public SimpleRecyclerListener mSimpleRecyclerListener = null;
    public boolean mEnablePullRefresh = true;
    /**
     * Starts false, so the footer stays collapsed and ignores taps until
     * setPullLoadMoreEnable(true) runs.
     */
    public boolean mEnablePullLoadMore;
    public QBaseRefreshHeaderView mRefreshHeaderView;
    public QBaseLoadMoreFooterView mLoadMoreFooterView;
    public Scroller mScroller;
    public RefreshTrigger.OnRefreshListener mOnRefreshListener;
    public LoadMoreTrigger.OnLoadMoreListener mOnLoadMoreListener;
    /**
     * True from the moment a refresh fires until stopRefresh; it blocks a second refresh and any
     * load-more, and makes the header settle at its normal height instead of collapsing.
     */
    public volatile boolean mIsRefreshing = false;
    /**
     * Guard so onFooterViewSwitchValChanged configures the footer once; setPullLoadMoreEnable
     * clears it when the enable value flips so the setup runs again.
     */
    public boolean mIsFooterViewReady = false;
    /**
     * Last totalItemCount reported by onScroll, compared with getLastVisiblePosition() to decide
     * whether the list bottom is on screen.
     */
    public int mTotalItemCount;
    public AbsListView.OnScrollListener mDelegateScrollListener2;
    public boolean mIsLoadingMore;
    public int mScrollFlag; //1表示拖动加载更多  0 表示刷新头部拖动回弹
    /**
     * Id of the pointer whose Y drives drag deltas; -1 until the first down event.
     */
    public int mActivePointerId = -1;//区分当前手势事件
    /**
     * Rounded Y of the active pointer at the previous event; each move computes its delta against
     * it, and release sets it to -1.
     */
    public int mLastTouchY = 0; //事件敲击坐标
    /**
     * When non-null, receives every event at the start of onTouchEvent; its handling does not
     * change what this view does with the event.
     */
    public TouchEventHandler mTouchEventHandler;

    /**
     * When the tracked pointer lifts, switch to the other of the first two pointers (index 1 if
     * index 0 lifted, else index 0) and reload mLastTouchY from it, so the next move's delta does
     * not jump by the distance between fingers.
     */
    private void onPointerUp(MotionEvent ev) {
        final int actionIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, actionIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            // TODO: Make this decision more intelligent.
            final int newPointerIndex = actionIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
            mLastTouchY = getMotionEventY(ev, newPointerIndex);
        }
    }

    /**
     * Y coordinate of the given pointer, rounded to the nearest pixel.
     * @param ev
     * @param pointerIndex
     */
    private int getMotionEventY(MotionEvent ev, int pointerIndex) {
        // Adds 0.5 before truncating, so 120.6 becomes 121 and 120.4 becomes 120.
        return (int) (MotionEventCompat.getY(ev, pointerIndex) + 0.5f);
    }

    public QPullListView2(Context context) {
        this(context, null);
        initWithContext(context);
    }

    public QPullListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    /**
     * Returns the list itself as the view the scroll helper should inspect.
     */
    @Override
    public View getScrollableView() {
        return this;
    }

    @Override
    public int getSectionPosition() {
        return 0;
    }

    /**
     * Removes dividers, the cache color hint and the selector highlight, and builds a Scroller
     * with a decelerating interpolator so snap-backs slow toward their end.
     */
    private void initWithContext(Context context) {
        // The list needs the scroll event, and it dispatches the event to user's listener (as a proxy).
        setDividerHeight(0); //去除ListView提供的分割线
        setCacheColorHint(0);
        setSelector(android.R.color.transparent);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Registered through super so this internal listener is the one ListView calls; outside
        // code attaches through setOnScrollListener2 and receives events forwarded from it.
        super.setOnScrollListener(mOnDelegateScrollListener);
        setOnItemClickListener(mItemClickListener);
        setRecyclerListener(mRecyclerListener);
    }

    /**
     * Applies mEnablePullLoadMore to the footer: with no footer it only clears the ready flag so a
     * later setLoadMoreFooterView runs this again; when disabled it collapses the footer and drops
     * its click handler; when enabled it shows the footer in state 0 and makes a tap call
     * startLoadMore.
     */
    private void onFooterViewSwitchValChanged() {
        if (mLoadMoreFooterView == null) {
            // no loading footer, disable to call API
            mIsFooterViewReady = false;
            return ;
        }

        if (mIsFooterViewReady) {
            return ; // already prepare, needn't to re-setting.
        } else {
            mIsFooterViewReady = true;
        }

        if (!mEnablePullLoadMore) {
            mLoadMoreFooterView.setVisibleHeight(0); // reset footer view
            mLoadMoreFooterView.setOnClickListener(null);
        } else {
            mIsLoadingMore = false;
            mLoadMoreFooterView.setVisibleHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // reset footer view
            mLoadMoreFooterView.setState(0);
            mLoadMoreFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * Each frame while the Scroller runs, writes its current Y to the header's visible height or
     * the footer's bottom margin, chosen by mScrollFlag, then postInvalidate schedules the next
     * frame; once computeScrollOffset returns false the animation stops. Example: a footer margin
     * of 80 is stepped down to 0 over 200 ms.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mScrollFlag == SCROLL_FLAG_HEADER) {
                //头部回弹
                if (mRefreshHeaderView != null) {
                    mRefreshHeaderView.setVisibleHeight(mScroller.getCurrY());
                }
                CRGTLog.i("QRefreshHeaderView", "computeScroll, curr height = " + mScroller.getCurrY());
            } else {
                //尾部回弹
                if (mLoadMoreFooterView != null) {
                    mLoadMoreFooterView.setBottomMargin(mScroller.getCurrY());
                }
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    //防多次重复加载
    public boolean mIsFling = false;
    /**
     * Forwards item clicks without the parent; the position is the ListView position, which counts
     * the refresh header row once added.
     */
    public AdapterView.OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(
                AdapterView<?> parent, View view, int position, long id) {
            if (mSimpleItemClickListener != null) {
                mSimpleItemClickListener.onItemClick(view, position, id);
            }
        }
    };
    /**
     * Forwards each view moved to the scrap heap to mSimpleRecyclerListener, if set.
     */
    public AbsListView.RecyclerListener mRecyclerListener = new AbsListView.RecyclerListener() {
        @Override
        public void onMovedToScrapHeap(View view) {
            if (mSimpleRecyclerListener != null) {
                mSimpleRecyclerListener.onMovedToScrapHeap(view);
            }
        }
    };
    /**
     * Order of notification on a state change: mIsFling is updated, mIScrollListener hears the
     * fling change, then mDelegateScrollListener2 gets the raw callback, then mIScrollListener
     * gets the raw state.
     */
    public AbsListView.OnScrollListener mOnDelegateScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            //开启手指滑动状态机制(IDLE——滑动——IDLE)
            mIsFling = (SCROLL_STATE_FLING == i);
            switch (i) {
                case SCROLL_STATE_FLING:
                    //手拨一下惯性滑动
                    if (mIScrollListener != null) {
                        mIScrollListener.onFlingStateChanged(true);
                    }
                    break;
                // On idle, the fling-ended report comes before onIDLEState.
                case SCROLL_STATE_IDLE:
                    //滑动结束
                    if (mIScrollListener != null) {
                        mIScrollListener.onFlingStateChanged(false);
                        mIScrollListener.onIDLEState();
                    }
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    //手指触摸滑动
                    if (mIScrollListener != null) {
                        mIScrollListener.onFlingStateChanged(false);
                    }
                    break;
                default:
                    break;
            }
            if (mDelegateScrollListener2 != null) {
                mDelegateScrollListener2.onScrollStateChanged(absListView, i);
            }
            if (mIScrollListener != null) {
                mIScrollListener.onScrollStateChanged(i);
            }
        }

        @Override
        public void onScroll(
                AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            // Cached here because the touch handling needs the count and only this callback
            // supplies it.
            mTotalItemCount = totalItemCount;
            if (mDelegateScrollListener2 != null) {
                mDelegateScrollListener2.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            if (mIScrollListener != null) {
                mIScrollListener.onScroll();
            }
            CRGTLog.i("QPullListViw", "onScroll...");
        }
    };

    /**
     * 设置滑动监听
     */
    @Override
    public void setSimpleScrollListener(IScrollListener scrollListener) {
        mIScrollListener = scrollListener;
    }

    /**
     * Detaches the previous footer if it is attached, adds the new one as a list footer, and runs
     * the footer setup if it has not yet been applied.
     */
    @Override
    public void setLoadMoreFooterView(QBaseLoadMoreFooterView footerView) {
        if (mLoadMoreFooterView != null && mLoadMoreFooterView.getParent() != null) {
            removeFooterView(mLoadMoreFooterView);
        }
        mLoadMoreFooterView = footerView;
        addFooterView(mLoadMoreFooterView);
        if (!mIsFooterViewReady) {
            onFooterViewSwitchValChanged();
        }
    }

    @Override
    public void setOnScrollListener2(AbsListView.OnScrollListener onScrollListener) {
        mDelegateScrollListener2 = onScrollListener;
    }

    /**
     * Disabling collapses the header at once; enabling does not re-show it.
     */
    @Override
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // disable, hide the content
        if (!mEnablePullRefresh && mRefreshHeaderView != null) {
            mRefreshHeaderView.setVisibleHeight(0);
        }
    }

    /**
     * Flipping the value after the footer was configured clears the ready flag so
     * onFooterViewSwitchValChanged redoes the setup for the new value; setting the same value
     * leaves the configured footer untouched.
     */
    @Override
    public void setPullLoadMoreEnable(boolean enable) {
        if (mIsFooterViewReady && enable != mEnablePullLoadMore) {
            // modified, need reset footer view.
            mIsFooterViewReady = false;
        }
        mEnablePullLoadMore = enable;
        onFooterViewSwitchValChanged();
    }

    @Override
    public boolean isRefreshing() {
        return mIsRefreshing;
    }

    @Override
    public boolean isLoadingMore() {
        return mIsLoadingMore;
    }

    /**
     * Starts a refresh with the header shown at once, without animation.
     */
    public void startRefresh() {
        startRefresh(false);
    }

    /**
     * The flag is cleared before resetHeaderViewContainerHeight so that method animates the header
     * to its collapsed offset rather than holding it at normal height.
     */
    @Override
    public void stopRefresh() {
        if (mIsRefreshing == true) {
            mIsRefreshing = false;
        }
        resetHeaderViewContainerHeight();
        if (mRefreshHeaderView != null) {
            mRefreshHeaderView.setState(0);
        }
    }

    /**
     * Ignored while a load is running, with no footer, or while load-more is disabled; while a
     * refresh runs it returns with no change. Otherwise it sets the flag, shows the footer in
     * state 3 and calls the listener, after which the caller must end the load with stopLoadMore.
     */
    @Override
    public void startLoadMore() {
        if (mIsLoadingMore || mLoadMoreFooterView == null || !mEnablePullLoadMore) {
            return;
        }

        if (!mIsRefreshing) {
            mIsLoadingMore = true;
            mLoadMoreFooterView.setVisibleHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // reset footer view
            mLoadMoreFooterView.setState(3);
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Ignored while already refreshing; also needs a header, refresh enabled and no load-more
     * running. It puts the header in state 2, shows it animated or at once, then calls the refresh
     * listener.
     */
    @Override
    public void startRefresh(boolean isShowAnim) {
        // starting refresh
        if (mIsRefreshing) {
            return ; // has refreshing
        }

        if (mRefreshHeaderView != null && mEnablePullRefresh && !mIsLoadingMore) {
            mIsRefreshing = true;
            mRefreshHeaderView.setState(2);
            if (isShowAnim) {
                mRefreshHeaderView.setVisibleWithAnim();
            } else {
                mRefreshHeaderView.setVisibleHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // reset header view
            }

            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        }
    }

    /**
     * Does nothing without a footer or while load-more is disabled; otherwise clears the flag,
     * returns the footer to state 0 and collapses it.
     */
    @Override
    public void stopLoadMore() {
        if (mLoadMoreFooterView != null && mEnablePullLoadMore) {
            if (mIsLoadingMore == true) {
                mIsLoadingMore = false;
            }
            mLoadMoreFooterView.setState(0);
            mLoadMoreFooterView.setVisibleHeight(0);
        }
    }

    /**
     * Detaches the previous header if attached and adds the new one as the list's first header
     * row, which is the row getFirstVisiblePosition() == 0 refers to in the touch code.
     */
    @Override
    public void setRefreshHeaderView(QBaseRefreshHeaderView refreshHeaderView) {
        if (mRefreshHeaderView != null && mRefreshHeaderView.getParent() != null) {
            // remove previous header view.
            removeHeaderView(mRefreshHeaderView);
        }

        mRefreshHeaderView = refreshHeaderView;
        addHeaderView(mRefreshHeaderView);
    }

    @Override
    public void setOnRefreshListener(RefreshTrigger.OnRefreshListener onRefresh) {
        mOnRefreshListener = onRefresh;
    }

    @Override
    public void setOnLoadMoreListener(LoadMoreTrigger.OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }


    /*
     *
     * 以下内容为(listview)方法实现处理
     *
     */

    @Override
    public int getListViewHeaderViewsCount() {
        // The count includes the refresh header once setRefreshHeaderView has added it.
        return super.getHeaderViewsCount();
    }

    @Override
    public void setListViewOverScrollMode(int overScrollMode) {
        super.setOverScrollMode(overScrollMode);
    }

    @Override
    public void setListViewScrollingCacheEnabled(boolean enabled) {
        super.setScrollingCacheEnabled(enabled);
    }

    @Override
    public void setListViewAnimationCacheEnabled(boolean enabled) {
        super.setAnimationCacheEnabled(enabled);
    }

    @Override
    public int getListViewFirstVisiblePosition() {
        return super.getFirstVisiblePosition();
    }

    @Override
    public int getListViewLastVisiblePosition() {
        return super.getLastVisiblePosition();
    }

    @Override
    public View getListViewChildAt(int position) {
        return super.getChildAt(position);
    }

    @Override
    public void setListViewVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public int getListViewVisibility() {
        return super.getVisibility();
    }

    @Override
    public void setListViewSelection(int position) {
        super.setSelection(position);
    }

    /**
     * Only stores the listener; mRecyclerListener, installed at construction, forwards to it.
     */
    @Override
    public void setListViewRecyclerListener(SimpleRecyclerListener recyclerListener) {
        this.mSimpleRecyclerListener = recyclerListener;
    }

    @Override
    public void setListViewAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setListViewOnItemClickListener(SimpleItemClickListener onItemClickListener) {
        // Only stores the listener; mItemClickListener, installed at construction, forwards to it.
        mSimpleItemClickListener = onItemClickListener;
    }

    /**
     *   在滚动释放事件时控制动画停留位置
     */
    private void resetHeaderViewContainerHeight() {
        // Picks where the header rests after a drag or a refresh ends: if it already sits at its
        // collapsed offset nothing happens; if refreshing and no taller than normal it jumps
        // straight to normal height; otherwise it animates to normal height when refreshing or to
        // the collapsed offset when not. Example: refreshing, visible 180, normal 120 gives a
        // delta of -60 animated over 200 ms.
        if (mRefreshHeaderView == null) {
            return;
        }

        // reset the header view visible height.
        final int currVisibleHeight = mRefreshHeaderView.getVisibleHeight();
        if (currVisibleHeight == mRefreshHeaderView.getHeightOffset()) {
            // dismiss, needn't to re-setting.
            return;
        }

        if (mIsRefreshing && currVisibleHeight <= mRefreshHeaderView.getNormalHeight()) {
            // visible the refresh header view.
            mRefreshHeaderView.setVisibleHeight(mRefreshHeaderView.getNormalHeight());
            return;
        }

        int finalHeight;
        finalHeight = mRefreshHeaderView.getHeightOffset();
        if (mIsRefreshing && currVisibleHeight > mRefreshHeaderView.getNormalHeight()) {
            finalHeight = mRefreshHeaderView.getNormalHeight();
        }

        //释放事件都表现于顶部刷新
        mScrollFlag = SCROLL_FLAG_HEADER;
        // Start value is the current height and the delta is signed, so a negative delta shrinks
        // the header.
        int delta = finalHeight - currVisibleHeight;
        mScroller.startScroll(0, currVisibleHeight, 0, delta, SCROLL_DURATION);
        // Invalidation makes the framework call computeScroll, which drives the animation.
        invalidate();
        CRGTLog.i("QRefreshHeaderView", "resetHeaderViewContainerHeight, anim height = " + delta);
    }

    /**
     * 下拉刷新释放事件触发判定
     * 1.拖拽时判断第一个投影位置为0且滑动头部状态超出一定距离
     * 2.ACTION_UP 抬起手指时有刷新状态机的切换
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The handler sees the raw event before any pointer tracking below.
        if (mTouchEventHandler != null) {
            mTouchEventHandler.handleTouchEvent(event);
        }

        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                //多指触控监听
                final int pointerIndex = MotionEventCompat.getActionIndex(event);
                // On ACTION_DOWN the only pointer is at index 0, so tracking starts from it.
                mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                mLastTouchY = getMotionEventY(event, pointerIndex);
                break;
            }
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                //多指触控监听
                final int pointerIndex = MotionEventCompat.getActionIndex(event);
                mActivePointerId = MotionEventCompat.getPointerId(event, pointerIndex);
                mLastTouchY = getMotionEventY(event, pointerIndex);
                break;
            }

            // A positive delta means the finger moved down. The header path runs when the first
            // row is visible and the header is open or the finger pulls down; otherwise the footer
            // path runs when the last row is visible and the footer is stretched or the finger
            // pushes up. Both still pass the event to super so the list keeps scrolling.
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex
                        = MotionEventCompat.findPointerIndex(event, mActivePointerId);
                // The tracked pointer is not in this event, so the move is dropped without
                // reaching super.
                if (activePointerIndex < 0) {
                    // Error occur here!
                    return false;
                }
                final int y = getMotionEventY(event, activePointerIndex);
                final float deltaY = (float) (y - mLastTouchY);
                mLastTouchY = y;

                if (mEnablePullRefresh && mRefreshHeaderView != null) {
                    if (getFirstVisiblePosition() == 0
                            && (mRefreshHeaderView.getVisibleHeight() > mRefreshHeaderView.getHeightOffset()
                            || deltaY > 0)) { // to refresh
                        // header view visible.
                        updateRefreshHeaderViewContainerHeight(deltaY / OFFSET_RADIO);
                        return super.onTouchEvent(event);
                    }
                }
                if (mEnablePullLoadMore && mLoadMoreFooterView != null) {
                    // The delta is negated so an upward drag grows the margin: a 36 px push up
                    // gives deltaY -36 and a margin growth of 20.
                    if (getLastVisiblePosition() == mTotalItemCount - 1
                            && (mLoadMoreFooterView.getBottomMargin() > 0 || (deltaY < 0))) { // to load more
                        // reset the margin value.
                        updateFooterViewContainerHeight(-deltaY / OFFSET_RADIO);
                        return super.onTouchEvent(event);
                    }
                }
                break;

            case MotionEventCompat.ACTION_POINTER_UP:
                onPointerUp(event);
                break;

            // Release takes one of three branches: top of list with the footer not stretched,
            // bottom of list, or neither; mIsFling is still valid here because the release comes
            // before any fling state change.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastTouchY = -1; // reset
                if (getFirstVisiblePosition() == 0
                        && (mLoadMoreFooterView == null || mLoadMoreFooterView.getBottomMargin() <= 0)) { // invoke refresh
                    boolean shouldRefresh = false;
                    // A refresh needs the header pulled past its normal height, refresh enabled
                    // and no fling in progress.
                    if (mEnablePullRefresh && mRefreshHeaderView != null
                            && (mRefreshHeaderView.getVisibleHeight() > mRefreshHeaderView.getNormalHeight())
                            && !mIsFling) {
                        shouldRefresh = true;
                    }
                    // The flag and state 2 are set before resetHeaderViewContainerHeight, so the
                    // header settles at normal height while the listener's work runs.
                    if (shouldRefresh && (mIsRefreshing == false) && !mIsLoadingMore) {
                        mIsRefreshing = true;
                        mRefreshHeaderView.setState(2);
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh();
                        }
                    }
                    resetHeaderViewContainerHeight();

                } else if (getLastVisiblePosition() == mTotalItemCount - 1) { // invoke load more.
                    // Load-more needs a margin above 50 px, no load already running and no fling;
                    // a short pull instead returns an idle footer to state 0 and collapses it.
                    boolean shouldLoadMore = false;
                    if (mEnablePullLoadMore && !mIsLoadingMore && mLoadMoreFooterView != null
                            && (mLoadMoreFooterView.getBottomMargin() > PULL_UP_2_LOAD_MORE_DELTA)
                            && !mIsFling) {
                        shouldLoadMore = true;
                    }
                    if (shouldLoadMore) {

                        startLoadMore();
                    } else {
                        // reset
                        if (mEnablePullLoadMore && !mIsLoadingMore && mLoadMoreFooterView != null) {

                            mLoadMoreFooterView.setState(0);
                            mLoadMoreFooterView.setVisibleHeight(0);
                        }
                    }
                    // Runs in both cases so a stretched margin always animates back to 0.
                    resetFooterHeight();

                } else { // neither refresh nor loading more.
                    // Released in mid-list: any header height left over from an earlier pull is
                    // collapsed unless a refresh is running.
                    if (mEnablePullRefresh && mRefreshHeaderView != null
                            && mRefreshHeaderView.getVisibleHeight() > 0 && !mIsRefreshing) {
                        resetHeaderViewContainerHeight();
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 底部拖动自动回弹
     */
    private void resetFooterHeight() {
        // Animates the footer margin from its current value to 0 through computeScroll; a margin
        // of 0 or less starts nothing. Example: a margin of 80 runs 80 to 0 over 200 ms.
        if (mLoadMoreFooterView != null && mEnablePullLoadMore) {
            int bottomMargin = mLoadMoreFooterView.getBottomMargin();
            if (bottomMargin > 0) {
                //拖动超出一定范围回弹
                mScrollFlag = SCROLL_FLAG_FOOTER;
                mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
                invalidate();
            }
        }
    }


    /**
     * 更新下拉刷新容器和回弹状态
     * @param deltaY
     */
    private void updateRefreshHeaderViewContainerHeight(float deltaY) {
        // Adds the scaled delta to the visible height, truncated per event, so a 1 px move scaled
        // to 0.55 adds 0; the header's state then reflects whether it is past normal height.
        if (mRefreshHeaderView == null) {
            return ;
        }
        CRGTLog.i("QPullListViw", "delta = " + deltaY
                + " , mHeaderView.getVisibleHeight() = " + mRefreshHeaderView.getVisibleHeight()
                + " , normal = " + mRefreshHeaderView.getNormalHeight()
        );

        // update the margin view
        mRefreshHeaderView.setVisibleHeight((int) deltaY + mRefreshHeaderView.getVisibleHeight());
        // invoke refresh
        if ((mEnablePullRefresh) && !(mIsRefreshing)) { // if disable pull refresh, needn't to update the view's state.
            // State 1 past normal height, 0 otherwise; while a refresh runs the state is left as
            // set by the refresh.
            if (mRefreshHeaderView.getVisibleHeight() > mRefreshHeaderView.getNormalHeight()) {
                mRefreshHeaderView.setState(1);
            } else {
                mRefreshHeaderView.setState(0);
            }
        }
        // Keeps the first row, the header, pinned at the top while it grows.
        setSelection(0); //update scroll view
    }

    /**
     * 更新底部加载容器和回弹状态
     * update the container of load more view's height
     * @param deltaY
     */
    private void updateFooterViewContainerHeight(float deltaY) {
        // Adds the scaled delta to the footer margin; once the margin passes 50 px with no load
        // running, load-more starts during the drag itself and the margin snap-back begins at
        // once, before the finger lifts.
        int height = mLoadMoreFooterView.getBottomMargin() + (int) deltaY;
        mLoadMoreFooterView.setBottomMargin(height);

        if ((mEnablePullLoadMore) && !(mIsLoadingMore)) { // if disable load more, needn't to update the view's state.
            if (height > PULL_UP_2_LOAD_MORE_DELTA) {
                //上拉加载
                startLoadMore();
                //底部回弹根据超出距离展示不同状态
                resetFooterHeight();
            } else {
                mLoadMoreFooterView.setState(0);
            }
        }
    }

    /**
     * Records the active pointer and its Y on down, pointer-down and pointer-up, so onTouchEvent
     * has a valid starting Y even when a child received the down event; the intercept decision is
     * left to super.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //解决多指触控监听
        final int action = MotionEventCompat.getActionMasked(ev);
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                mLastTouchY = (int) (MotionEventCompat.getY(ev, pointerIndex) + 0.5f);
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                mActivePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                mLastTouchY = (int) (MotionEventCompat.getY(ev, pointerIndex) + 0.5f);
                break;
            case MotionEventCompat.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;

        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setTouchEventHandler(QPullListView.TouchEventHandler handler) {
    }

    /**
     * Callback type for mTouchEventHandler, which receives raw events at the start of
     * onTouchEvent.
     */
    public interface TouchEventHandler {
        /**
         * dispatch touch event to this view
         *
         * @param ev
         */
        void handleTouchEvent(MotionEvent ev);
    }
}
