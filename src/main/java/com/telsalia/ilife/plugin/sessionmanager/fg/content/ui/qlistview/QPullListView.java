/*
 * A ListView with a pull-down refresh header and a pull-up load-more footer. onInterceptTouchEvent
 * and onTouchEvent track the active pointer and its last Y. On each move, the header's visible
 * height or the footer's bottom margin grows by the drag divided by OFFSET_RADIO. On release the
 * code decides whether to refresh or load more, then animates the header or footer back through
 * the shared mScroller, which computeScroll applies according to mScrollFlag. mIsRefreshing and
 * mIsLoadingMore block each other, and callers must end each operation with stopRefresh or
 * stopLoadMore.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.qlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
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
 * 加载历史数据和下拉刷新控件.<br/>
 * <p> 加载历史数据可通过两种方式触发：<br/>
 * (1)调用手动触发接口，触发加载更多；<br/>手动触发接口：{@link #startLoadMore()} <br/>
 * (2)开启自动加载更多功能，上滑时触发加载更多；<br/>自动触发接口：{@link #setPullLoadMoreEnable(boolean)}<br/></p>
 */
public class QPullListView extends NestedListView implements ScrollableHelper.ScrollableContainer, AbsFeedsListView {

    /**
     * 上拉触发加载更多的分界线
     */
    public static final int PULL_UP_2_LOAD_MORE_DELTA = 50;

    /**
     * Finger movement is divided by this before it resizes the header or footer, so a 90 px drag
     * changes the size by 50 px; the int cast then drops any fraction.
     */
    public static final float OFFSET_RADIO = 1.8f; // support iOS like pull

    /**
     * Duration in milliseconds of every mScroller animation started by resetFooterHeight and
     * resetHeaderViewContainerHeight.
     */
    public static final int SCROLL_DURATION = 200; // scroll back duration
    /**
     * computeScroll drives the header only when mScrollFlag equals this value; any other value
     * drives the footer's bottom margin.
     */
    public static final int SCROLL_FLAG_HEADER = 0; // scroll flag
    public static final int SCROLL_FLAG_FOOTER = 1; // scroll flag

    /**
     * 辅助滚动条
     */
    public Scroller mScroller;

    /**
     * scroll flag标签,辅助电动滚动条
     */
    public int mScrollFlag;

    /**
     * down, move and up event we are concerned with
     */
    public int mLastTouchY = 0;

    /**
     * used for detect the actual swip gesture
     */
    public int mActivePointerId = -1;

    /**
     * whether the list view is in fling state
     */
    public boolean mIsFling = false;

    /**
     * total list items, used to detect is at the bottom of listview.
     */
    public int mTotalItemCount;

    /**
     * indicate whether pull up to load more is enable.
     */
    public boolean mEnablePullLoadMore;

    /**
     * 当前是否处于加载更多的状态
     */
    public boolean mIsLoadingMore;

    /**
     * indicate whether pull down to refresh is enable.
     */
    public boolean mEnablePullRefresh = true;

    /**
     * 当前是否处于下拉刷新的状态
     */
    public volatile boolean mIsRefreshing = false;

    /**
     * 下拉刷新 header view
     */
    public QBaseRefreshHeaderView mRefreshHeaderView;

    /**
     * footer view 加载更多
     */
    public QBaseLoadMoreFooterView mLoadMoreFooterView;

    /**
     * mark the footview has added into listview.
     */
    public boolean mIsFooterViewReady = false;

    /**
     * {@link com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.RefreshTrigger.OnRefreshListener} set by external invoker
     */
    public RefreshTrigger.OnRefreshListener mOnRefreshListener;

    /**
     * {@link com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.LoadMoreTrigger.OnLoadMoreListener} set by external invoker
     */
    public LoadMoreTrigger.OnLoadMoreListener mOnLoadMoreListener;

    /**
     * you know, delegation can make program more extendable, simplely it can run more operation!
     */
    public AbsListView.OnScrollListener mDelegateScrollListener2;
    /**
     * 轻量级点击事件监听
     */
    public SimpleItemClickListener mSimpleItemClickListener = null;

    /**
     * just like the setOnItemClickListener
     * {@link android.widget.AbsListView#setOnItemClickListener(android.widget.AdapterView.OnItemClickListener)}
     */
    public OnItemClickListener mItemClickListener = new OnItemClickListener() {
        // Passes the click on without the AdapterView; the position is the raw ListView position,
        // so it counts the refresh header added with addHeaderView.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            if (mSimpleItemClickListener != null) {
                mSimpleItemClickListener.onItemClick(view, position, id);
            }
        }
    };

    /**
     * 轻量级view复用回收
     */
    public SimpleRecyclerListener mSimpleRecyclerListener = null;

    /**
     * just like the setRecyclerListener
     * {@link android.widget.AbsListView#setRecyclerListener(android.widget.AbsListView.RecyclerListener)}
     */
    public AbsListView.RecyclerListener mRecyclerListener = new AbsListView.RecyclerListener() {
        // Forwards scrap-heap events to the lightweight recycler listener, and does nothing while
        // none is set.
        @Override
        public void onMovedToScrapHeap(View view) {
            if (mSimpleRecyclerListener != null) {
                mSimpleRecyclerListener.onMovedToScrapHeap(view);
            }
        }
    };

    /**
     * default onScroll & onScrollStateChanged Listener, if developer has his own scroller listener
     * we will delegate to run it after we implement our own requirements.
     */
    public AbsListView.OnScrollListener mOnDelegateScrollListener = new AbsListView.OnScrollListener() {

        // Stores totalItemCount first, because the bottom checks in onTouchEvent compare
        // getLastVisiblePosition() against mTotalItemCount - 1; the delegate listener is notified
        // next, then IScrollListener.
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mTotalItemCount = totalItemCount;

            if (mDelegateScrollListener2 != null) {
                mDelegateScrollListener2.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            if (mIScrollListener != null) {
                mIScrollListener.onScroll();
            }
            CRGTLog.i("QPullListViw", "onScroll...");
        }

        // mIsFling is updated before any callback runs, so a release in onTouchEvent during a
        // fling does not start a refresh or load more. IScrollListener hears onFlingStateChanged
        // first, then the delegate listener is called, and IScrollListener.onScrollStateChanged
        // comes last. In the idle state, onFlingStateChanged(false) precedes onIDLEState.
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            // record the fling state
            mIsFling = (scrollState == SCROLL_STATE_FLING);

            switch (scrollState) {

                case SCROLL_STATE_FLING:
                    if (mIScrollListener != null) {
                        mIScrollListener.onFlingStateChanged(true);
                    }
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    if (mIScrollListener != null) {
                        mIScrollListener.onFlingStateChanged(false);
                    }
                    break;
                case SCROLL_STATE_IDLE:
                    if (mIScrollListener != null) {
                        mIScrollListener.onFlingStateChanged(false);
                        mIScrollListener.onIDLEState();
                    }
                    break;
            }

            if (mDelegateScrollListener2 != null) {
                mDelegateScrollListener2.onScrollStateChanged(absListView, scrollState);
            }

            if (mIScrollListener != null) {
                mIScrollListener.onScrollStateChanged(scrollState);
            }
        }
    };
    /**
     * Simplified scroll callbacks used by both scroll handlers; null means nobody is notified.
     */
    public IScrollListener mIScrollListener = null;

    /**
     * Chains to the attribute constructor with a null AttributeSet.
     */
    public QPullListView(Context context) {
        this(context, null);
        initWithContext(context);
    }

    /**
     * Sets up the list appearance, the animation scroller and the internal listeners after the
     * superclass is built.
     */
    public QPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    /**
     * 获取指定触点的Y值
     *
     * @param ev          MotionEvent
     * @param pointerIndex 触点索引
     * @return 四舍五入后的Y值
     */
    private int getMotionEventY(MotionEvent ev, int pointerIndex) {
        // Adding 0.5 before truncation rounds to the nearest pixel, so 12.6 becomes 13.1 and then
        // 13.
        return (int) (MotionEventCompat.getY(ev, pointerIndex) + 0.5f);
    }

    /**
     * 初始化操作
     *
     * @param context
     */
    private void initWithContext(Context context) {

        // init listview
        setDividerHeight(0);
        // A transparent cache hint and selector remove the list's own row background and press
        // highlight.
        setCacheColorHint(Color.TRANSPARENT);
        setSelector(android.R.color.transparent);

        // Header and footer share this one scroller, so a new reset animation replaces whichever
        // one is running, and mScrollFlag decides which view receives its values.
        mScroller = new Scroller(context, new DecelerateInterpolator());

        // listen the list view scroll event.
        super.setOnScrollListener(mOnDelegateScrollListener);
        // The internal click and recycler listeners are installed once here; outside code plugs in
        // through setListViewOnItemClickListener and setListViewRecyclerListener instead.
        setOnItemClickListener(mItemClickListener);

        setRecyclerListener(mRecyclerListener);
    }

    /**
     * 根据是否开启上拉加载更多，设置footer view的高度、状态和点击事件
     */
    private void onFooterViewSwitchValChanged() {
        // With no footer yet, the ready flag stays false so that setLoadMoreFooterView applies the
        // current enable value once a footer arrives.
        if (mLoadMoreFooterView == null) {
            mIsFooterViewReady = false;
            return;
        }

        // The footer is only configured once per enable value; setPullLoadMoreEnable clears the
        // flag when the value changes so this runs again.
        if (mIsFooterViewReady) {
            return;
        }

        mIsFooterViewReady = true;
        // When disabled, the footer collapses to zero height and loses its click handler, so
        // tapping it does nothing.
        if (!mEnablePullLoadMore) {
            mLoadMoreFooterView.setVisibleHeight(0);
            mLoadMoreFooterView.setOnClickListener(null);
        } else {
            // Enabling resets the loading flag, shows the footer at wrap-content height in state
            // 0, and lets a tap start loading through startLoadMore, which still applies its own
            // guards.
            mIsLoadingMore = false;
            mLoadMoreFooterView.setVisibleHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mLoadMoreFooterView.setState(0);

            mLoadMoreFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 处理非最后一根手指抬起的事件
     *
     * @param ev MotionEvent
     */
    private void onPointerUp(MotionEvent ev) {
        final int actionIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, actionIndex);

        // Only the lifting of the active pointer matters. Another finger takes over: index 1 if
        // index 0 lifted, otherwise index 0. Its Y becomes the new baseline, so the next move does
        // not jump by the distance between the two fingers.
        if (pointerId == mActivePointerId) {
            // Pick a new pointer to pick up the slack.
            final int newPointerIndex = actionIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
            mLastTouchY = getMotionEventY(ev, newPointerIndex);
        }
    }

    /**
     * 重置footer view的底部间距
     */
    private void resetFooterHeight() {
        // Nothing animates when there is no footer or load more is disabled; in that case the
        // margin is left as it is.
        if(mLoadMoreFooterView == null || !mEnablePullLoadMore){
            return;
        }

        int bottomMargin = mLoadMoreFooterView.getBottomMargin();
        // Animates the bottom margin back to zero. For a margin of 60, startScroll goes from Y 60
        // with delta -60, and computeScroll copies each step into setBottomMargin; invalidate
        // starts those computeScroll calls.
        if (bottomMargin > 0) {
            // hook to footer view scroller
            mScrollFlag = SCROLL_FLAG_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0,
                    -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * reset header view's height.
     */
    private void resetHeaderViewContainerHeight() {
        if(mRefreshHeaderView == null){
            return;
        }
        // A header already at its resting offset needs no animation.
        int height = mRefreshHeaderView.getVisibleHeight();
        if (height == mRefreshHeaderView.getHeightOffset()) {
            return;
        }
        // During a refresh, a header at or below its normal height is snapped to the normal height
        // immediately instead of animating.
        if (mIsRefreshing
                && height <= mRefreshHeaderView.getNormalHeight()) {
            mRefreshHeaderView.setVisibleHeight(mRefreshHeaderView.getNormalHeight());
            return;
        }

        // The target is the collapsed offset, unless a refresh is running and the header is taller
        // than normal. Example: height 300, normal 200, refreshing gives delta -100 (300 to 200);
        // not refreshing with offset 0 gives delta -300.
        int finalHeight = mRefreshHeaderView.getHeightOffset();
        // default: scroll back to dismiss header.
        if (mIsRefreshing && height > mRefreshHeaderView.getNormalHeight()) {
            finalHeight = mRefreshHeaderView.getNormalHeight();
        }

        mScrollFlag = SCROLL_FLAG_HEADER;
        int delta = finalHeight - height;
        mScroller.startScroll(0, height, 0, delta,
                SCROLL_DURATION);

        invalidate();

        CRGTLog.i("QRefreshHeaderView", "resetHeaderViewContainerHeight, anim height = " + delta);
    }

    /**
     * 更新footer view的底部间距
     *
     * @param deltaY 上拉的距离
     */
    private void updateFooterViewContainerHeight(float deltaY) {
        // deltaY is positive for an upward pull because onTouchEvent negates it. The caller has
        // already checked that the footer is not null.
        int newSignalVisibleHeight = mLoadMoreFooterView.getBottomMargin() + (int) deltaY;
        mLoadMoreFooterView.setBottomMargin(newSignalVisibleHeight);

        if (mEnablePullLoadMore && !mIsLoadingMore) {
            // Example: margin 40 plus a 27 px upward drag (15 after OFFSET_RADIO) gives 55, which
            // is above 50. Load more then starts during the drag itself, and the margin animates
            // back to zero.
            if (newSignalVisibleHeight > PULL_UP_2_LOAD_MORE_DELTA) {
                startLoadMore();
                resetFooterHeight();
            } else {
                mLoadMoreFooterView.setState(0);
            }
        }
    }

    /**
     * 更新下拉刷新头的可见高度
     *
     * @param deltaY 下拉的距离
     */
    private void updateRefreshHeaderViewContainerHeight(float deltaY) {
        if(mRefreshHeaderView == null){
            return;
        }
        CRGTLog.i("QPullListViw", "delta = " + deltaY + " , mHeaderView.getVisibleHeight() = "
                + mRefreshHeaderView.getVisibleHeight() + " , normal = " + mRefreshHeaderView.getNormalHeight());
        // A negative deltaY shrinks the header, so dragging back up while it is open closes it
        // gradually.
        mRefreshHeaderView.setVisibleHeight((int) deltaY + mRefreshHeaderView.getVisibleHeight());
        // State 1 marks a header pulled past its normal height, the same test ACTION_UP uses to
        // start a refresh; the state is left alone while a refresh is running.
        if (mEnablePullRefresh && !mIsRefreshing) {
            if (mRefreshHeaderView.getVisibleHeight() > mRefreshHeaderView.getNormalHeight()) {
                mRefreshHeaderView.setState(1);
            } else {
                mRefreshHeaderView.setState(0);
            }
        }
        // Keeps the list pinned to its first row while the header changes size.
        setSelection(0);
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
     * Record the active pointer and the last touch y before the list view intercepts the event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This only records pointer data and never intercepts by itself. Because a child view may
        // consume ACTION_DOWN, onTouchEvent can miss it, and this baseline makes the first move
        // delta correct.
        final int action = MotionEventCompat.getActionMasked(ev);
        final int index = MotionEventCompat.getActionIndex(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                mLastTouchY = getMotionEventY(ev, index);
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger becomes the active pointer, and its Y is rounded the same way
                // getMotionEventY does.
                mActivePointerId = MotionEventCompat.getPointerId(ev, index);
                mLastTouchY = (int) (MotionEventCompat.getY(ev, index) + 0.5f);
            }
            break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Trigger an actual scrolling, include the pull to load more or pull to refresh.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The optional handler sees every event before any pull handling; its return value is
        // ignored, so it cannot stop the list from handling the event.
        if (mTouchEventHandler != null) {
            mTouchEventHandler.handleTouchEvent(ev);
        }

        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                final int index = MotionEventCompat.getActionIndex(ev);
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                mLastTouchY = getMotionEventY(ev, index);

                break;
            case MotionEvent.ACTION_MOVE:
                // When the active pointer is no longer in the event, the move is dropped and the
                // superclass does not see it either.
                int activePointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
                if (activePointerIndex < 0) {
                    return false;
                }

                final int y = getMotionEventY(ev, activePointerIndex);
                // deltaY is positive when the finger moves down. The baseline moves on every
                // event, so each move applies only its own increment.
                final float deltaY = y - mLastTouchY;
                mLastTouchY = y;

                // refresh trigger
                final boolean canRefresh = mEnablePullRefresh
                        && (mRefreshHeaderView != null)
                        && (getFirstVisiblePosition() == 0) &&
                        ((mRefreshHeaderView.getVisibleHeight() > mRefreshHeaderView.getHeightOffset())
                                || deltaY > 0.0f);

                // The header takes priority: it resizes when the first row is visible and either
                // the header is already open or the finger moves down. The break skips the footer
                // check, but super.onTouchEvent still runs.
                if (canRefresh) {
                    updateRefreshHeaderViewContainerHeight(deltaY / OFFSET_RADIO);
                    break;
                }

                // load more trigger
                boolean canLoadMore = mEnablePullLoadMore
                        && (mLoadMoreFooterView != null)
                        && (getLastVisiblePosition() == mTotalItemCount - 1)
                        && (mLoadMoreFooterView.getBottomMargin() > 0 || deltaY < 0);
                // The footer margin grows when the last row is visible and either the margin is
                // already open or the finger moves up; the negation turns an upward move into
                // growth.
                if (canLoadMore) {
                    updateFooterViewContainerHeight((-deltaY) / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int actionIndex = MotionEventCompat.getActionIndex(ev);
                // The finger that just touched down becomes the active pointer, and the baseline
                // moves to it.
                mActivePointerId = MotionEventCompat.getPointerId(ev, actionIndex);
                mLastTouchY = getMotionEventY(ev, actionIndex);
            }
            break;

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;

            // There is no break, so a cancelled gesture falls through and is settled exactly like
            // a release.
            case MotionEvent.ACTION_CANCEL:
                mLastTouchY = -1;

            case MotionEvent.ACTION_UP:
                mLastTouchY = -1;
                // At the top with no open footer margin, the release is treated as a possible
                // refresh: the header must be pulled past its normal height and the list must not
                // be flinging.
                if (getFirstVisiblePosition() == 0
                        && (mLoadMoreFooterView == null || mLoadMoreFooterView.getBottomMargin() <= 0)) {
                    // invoke refresh
                    if (mEnablePullRefresh && (mRefreshHeaderView != null) &&
                            (mRefreshHeaderView.getVisibleHeight() > mRefreshHeaderView.getNormalHeight()
                            && !mIsFling)) {
                        // Guards against a second onRefresh when the user releases during a
                        // refresh, and, as in startRefresh, against a refresh while loading more.
                        if (!mIsRefreshing && !mIsLoadingMore) {
                            mIsRefreshing = true;
                            mRefreshHeaderView.setState(2);
                            if (mOnRefreshListener != null) {
                                mOnRefreshListener.onRefresh();
                            }
                        }
                    }
                    // Runs whether or not a refresh started: it animates the header to its normal
                    // height during a refresh, and collapses it otherwise.
                    resetHeaderViewContainerHeight();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // At the bottom, loading starts only if the margin passed
                    // PULL_UP_2_LOAD_MORE_DELTA and the list is not flinging. Otherwise an idle
                    // footer is put back to state 0 and zero height.
                    canLoadMore = mEnablePullLoadMore
                            && !mIsLoadingMore
                            && (mLoadMoreFooterView != null)
                            && (mLoadMoreFooterView.getBottomMargin() > PULL_UP_2_LOAD_MORE_DELTA)
                            && !mIsFling;
                    // invoke load more.
                    if (canLoadMore) {
                        startLoadMore();
                    } else if (mEnablePullLoadMore
                            && !mIsLoadingMore
                            && (mLoadMoreFooterView != null)) {
                        mLoadMoreFooterView.setState(0);
                        mLoadMoreFooterView.setVisibleHeight(0);
                    }

                    // 空间宽度自动返回正确尺寸
                    resetFooterHeight();
                } else if (mEnablePullRefresh
                        && (mRefreshHeaderView != null)
                        && (mRefreshHeaderView.getVisibleHeight() > 0)
                        && !mIsRefreshing) {
                    // A release elsewhere in the list still collapses a partly opened header,
                    // unless a refresh is running.
                    resetHeaderViewContainerHeight();
                }
                break;
        }
        // The superclass always receives the event, so the list keeps its normal scrolling and
        // flinging alongside the pull handling.
        return super.onTouchEvent(ev);
    }

    /**
     * to refresh data automatically
     *
     * @param withAnimation 是否开始带出header view动画
     */
    @Override
    public void startRefresh(boolean withAnimation) {
        // Refused while a refresh is already running, when there is no header, when refresh is
        // disabled, or while loading more.
        if (!mIsRefreshing && (mRefreshHeaderView != null) && mEnablePullRefresh && !mIsLoadingMore) {
            mIsRefreshing = true;
            mRefreshHeaderView.setState(2);

            if (withAnimation) {
                // With animation, the header uses its own setVisibleWithAnim; without it, the
                // header jumps straight to wrap-content height.
                mRefreshHeaderView.setVisibleWithAnim();
            } else {
                mRefreshHeaderView.setVisibleHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // The flag and header state are set before onRefresh, so a startRefresh or
            // startLoadMore called from inside the listener is refused.
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        }
    }

    /**
     * 不带header view动画， 直接下拉刷新
     */
    public void startRefresh() {
        startRefresh(false);
    }

    @Override
    public void startLoadMore() {
        // The mirror image of startRefresh's guard: refused while loading, with no footer, when
        // disabled, or during a refresh.
        if (!mIsLoadingMore
                && (mLoadMoreFooterView != null)
                && mEnablePullLoadMore
                && !mIsRefreshing) {
            mIsLoadingMore = true;

            // The footer is shown at full height and switched to state 3 before onLoadMore, so the
            // listener runs with mIsLoadingMore already set.
            mLoadMoreFooterView.setVisibleHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mLoadMoreFooterView.setState(3);
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * you must invoke this method after you refresh done to reset the UI state.
     */
    @Override
    public void stopRefresh() {
        // The flag is cleared before the reset, so resetHeaderViewContainerHeight aims for the
        // collapsed offset. In the other order, the header would be held at its normal height.
        if (mIsRefreshing) {
            mIsRefreshing = false;
        }

        resetHeaderViewContainerHeight();
        if (mRefreshHeaderView != null) {
            mRefreshHeaderView.setState(0);
        }
    }

    /**
     * you must invoke this method after you load more done to reset the UI state.
     */
    @Override
    public void stopLoadMore() {
        // With no footer or with load more disabled, nothing changes, including mIsLoadingMore.
        // Otherwise the footer collapses to zero height in state 0.
        if ((mLoadMoreFooterView != null) && mEnablePullLoadMore) {
            if (mIsLoadingMore) {
                mIsLoadingMore = false;
            }

            mLoadMoreFooterView.setState(0);
            mLoadMoreFooterView.setVisibleHeight(0);
        }
    }

    /**
     * 设置下拉刷新回调接口
     *
     * @param refreshListener {@link com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.RefreshTrigger.OnRefreshListener}
     */
    @Override
    public void setOnRefreshListener(RefreshTrigger.OnRefreshListener refreshListener) {
        mOnRefreshListener = refreshListener;
    }

    /**
     * 设置上拉加载更多回调接口
     *
     * @param loadMoreListener {@link com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.LoadMoreTrigger.OnLoadMoreListener}
     */
    @Override
    public void setOnLoadMoreListener(LoadMoreTrigger.OnLoadMoreListener loadMoreListener) {
        mOnLoadMoreListener = loadMoreListener;
    }

    @Override
    public void setSimpleScrollListener(IScrollListener iScrollListener) {
        mIScrollListener = iScrollListener;
    }

    /**
     * 是否开启上拉加载更多,默认为false.
     *
     * @param enable
     */
    @Override
    public void setPullLoadMoreEnable(boolean enable) {
        // The ready flag is cleared only when the value really changes. Calling with the same
        // value leaves an already configured footer untouched.
        if (mIsFooterViewReady && enable != mEnablePullLoadMore) {
            mIsFooterViewReady = false;
        }

        mEnablePullLoadMore = enable;

        // 设置footerView切换val
        onFooterViewSwitchValChanged();
    }

    /**
     * 设置是否开发下拉刷新功能
     *
     * @param enable
     */
    @Override
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling hides the header at zero height; enabling does not show it again, since it
        // only grows when pulled.
        if (!mEnablePullRefresh) {
            if (mRefreshHeaderView != null) {
                mRefreshHeaderView.setVisibleHeight(0);
            }
        }
    }

    /**
     * 设置自定义的下拉刷新头
     * @param refreshHeaderView
     * see{@link QBaseRefreshHeaderView}
     */
    @Override
    public void setRefreshHeaderView(QBaseRefreshHeaderView refreshHeaderView) {
        // The previous header is removed only if it is still attached, and the new one is then
        // added as a list header.
        if ((mRefreshHeaderView != null) && (mRefreshHeaderView.getParent() != null)) {
            removeHeaderView(mRefreshHeaderView);
        }
        mRefreshHeaderView = refreshHeaderView;
        addHeaderView(mRefreshHeaderView);
    }

    /**
     * 设置自定义的加载Footer View
     *
     * @param loadMoreFooterView
     * see {@link QBaseLoadMoreFooterView}
     */
    @Override
    public void setLoadMoreFooterView(QBaseLoadMoreFooterView loadMoreFooterView) {
        // The previous footer is removed only if it is still attached, and the new one is then
        // added as a list footer.
        if ((mLoadMoreFooterView != null) && (mLoadMoreFooterView.getParent() != null)) {
            removeFooterView(mLoadMoreFooterView);
        }
        mLoadMoreFooterView = loadMoreFooterView;
        addFooterView(mLoadMoreFooterView);

        // Applies an enable value that setPullLoadMoreEnable set before any footer existed.
        if (!mIsFooterViewReady) {
            onFooterViewSwitchValChanged();
        }
    }

    /**
     * 设置额外的滚动监听，在内部处理滚动事件之后回调
     *
     * @see #mDelegateScrollListener2
     */
    @Override
    public void setOnScrollListener2(AbsListView.OnScrollListener delegateScrollListener2) {
        // Called after the internal handling in both scroll callbacks, and before
        // IScrollListener.onScrollStateChanged.
        mDelegateScrollListener2 = delegateScrollListener2;
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame copies its current Y into the header height or the
        // footer margin, then postInvalidate asks for the next frame until the animation ends.
        if (mScroller.computeScrollOffset()) {

            if (mScrollFlag == SCROLL_FLAG_HEADER) {
                // header view
                if (mRefreshHeaderView != null) {
                    mRefreshHeaderView.setVisibleHeight(mScroller.getCurrY());
                }
                CRGTLog.i("QRefreshHeaderView", "computeScroll, curr height = " + mScroller.getCurrY());
            } else {
                // footer view
                if (mLoadMoreFooterView != null) {
                    mLoadMoreFooterView.setBottomMargin(mScroller.getCurrY());
                }
            }

            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * This and the methods below expose plain ListView operations through AbsFeedsListView by
     * delegating to them directly.
     */
    @Override
    public int getListViewFirstVisiblePosition() {
        return getFirstVisiblePosition();
    }

    @Override
    public int getListViewLastVisiblePosition() {
        return getLastVisiblePosition();
    }

    @Override
    public int getListViewHeaderViewsCount() {
        // The count includes the refresh header once setRefreshHeaderView has added it.
        return getHeaderViewsCount();
    }

    @Override
    public void setListViewAdapter(ListAdapter listAdapter) {
        setAdapter(listAdapter);
    }

    @Override
    public void setListViewSelection(int pos) {
        setSelection(pos);
    }

    @Override
    public View getListViewChildAt(int index) {
        return getChildAt(index);
    }


    @Override
    public void setListViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    /*************** start  of lightweight feature **************/
    @Override
    public int getListViewVisibility() {
        return getVisibility();
    }

    @Override
    public void setListViewOnItemClickListener(
            SimpleItemClickListener simpleItemClickListener) {
        // Stored for the internal click listener installed in initWithContext, which does the
        // forwarding.
        mSimpleItemClickListener  = simpleItemClickListener;
    }

    @Override
    public void setListViewRecyclerListener(SimpleRecyclerListener simpleRecyclerListener) {
        // Stored for the internal recycler listener installed in initWithContext.
        mSimpleRecyclerListener = simpleRecyclerListener;
    }
    /**
     * 设置ListView 动画缓存
     * @param animationCache
     */
    @Override
    public void setListViewAnimationCacheEnabled(boolean animationCache) {
        setAnimationCacheEnabled(animationCache);
    }
    /**
     * 设置ListView 滚动缓存
     * @param cache
     */
    @Override
    public void setListViewScrollingCacheEnabled(boolean cache) {
        setScrollingCacheEnabled(cache);
    }

    @Override
    public void setListViewOverScrollMode(int overScrollMode) {
        setOverScrollMode(overScrollMode);
    }

    /**************** end of lightweight feature ***************/

    @Override
    public View getScrollableView() {
        // ScrollableHelper works on the list itself.
        return this;
    }

    @Override
    public int getSectionPosition() {
        // This container always reports section position 0.
        return 0;
    }


    /**
     * handler the user with the motion envent prior to the listview
     */
    public static interface TouchEventHandler{
        /**
         * Receives each event at the start of onTouchEvent; it cannot consume events.
         */
        public void handleTouchEvent(MotionEvent ev);
    }

    /**
     * Null means no handler is called.
     */
    public TouchEventHandler mTouchEventHandler;

    @Override
    public void setTouchEventHandler(TouchEventHandler eventHandler){
        mTouchEventHandler = eventHandler;
    }
}
