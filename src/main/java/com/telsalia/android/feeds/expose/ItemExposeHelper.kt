/*
 * Tracks which adapter positions of a RecyclerView are on screen and reports each one that enters
 * or leaves view to an OnItemExposeListener. setRecyclerItemExposeListener stores the view, the
 * adapter and the listener, and installs a scroll listener. That listener calls
 * handleCurrentVisibleItems: the first zero-distance scroll runs the initial pass, and every other
 * scroll event runs a comparison pass. Each comparison pass takes a visible range from the layout
 * manager. It reports positions missing from lastShowedSet as visible and recorded positions that
 * fell outside the range as hidden. Then it rebuilds lastShowedStart, lastShowedEnd and
 * lastShowedSet for the next pass.
 */
package com.telsalia.android.feeds.expose

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.telsalia.android.feeds.itemmodel.BaseFeedsCementModel
import com.telsalia.ilife.xlog.CRGTLog
import com.obvidor.cementadapter.SimpleCementAdapter

/**
 * 列表item曝光的辅助类 （在内部做防重）
 *
 * ==处理逻辑流程说明==
 * 1、在滚动时（自动滚动和手动滚动）触发
 * 2、和上次曝光缓存的信息进行对比，1在缓存中不存在就表示新曝光的；2在缓存中存在，但变成了不可见，就表示是隐藏
 * 3、如果onScroll方法的dx 和 dy 都为0，表示是第一次显示，将获取到的新曝光的回调出去
 */
open class ItemExposeHelper<A : RecyclerView.Adapter<*>> {

    private val TAG = "FeedsItemExposeHelper"

    /**
     * Set by setRecyclerItemExposeListener. While this is null, handleCurrentVisibleItems returns
     * at once.
     */
    var mRecyclerView: RecyclerView? = null
    var mAdapter: A? = null
    /**
     * Null until setRecyclerItemExposeListener runs, and until then the two forwarding methods
     * report nothing.
     */
    private var mItemOnExposeListener: OnItemExposeListener<A>? = null

    //get the showStart and end in last
    private var lastShowedStart = -1
    /**
     * Together with lastShowedStart, this holds the bounds of the positions recorded in the last
     * pass, and -1 means nothing was recorded.
     */
    private var lastShowedEnd = -1
    /**
     * A scratch rect reused by isTrulyVisible; only the boolean result of the call matters.
     */
    private val testVisibleRect = Rect()

    /**
     * Holds the positions found on screen at the end of the last pass. isNewVisible and the hide
     * loops read it.
     */
    private val lastShowedSet = HashSet<Int>()

    /**
     * Stays true until the first handleInitialVisibleItems call, so only that first call runs the
     * initial pass.
     */
    private var isInitial = true

    /**
     * Items whose adapter data is an instance of this class are left out of the stored visible
     * set and get no visible callback from the scroll passes.
     */
    var unexpectedClassType : Class<*>? = null

    var expectedClassType : Class<BaseFeedsCementModel<*>> = BaseFeedsCementModel::class.java
    private var mIsRecyclerViewVisibleInLogic = true

    /**
     * find the showStart and show last
     *
     * @param firstPositions
     * @param lastPositions
     */
    private fun findRange(firstPositions: IntArray, lastPositions: IntArray): IntArray {

        // Takes the smallest first position and the largest last position across all spans, then
        // narrows them to views actually on screen. For example, firsts [3,5] and lasts [8,9] give
        // a scan of 3..9. If 3 and 4 are off screen and 5..8 are on screen, the result is [5,8].
        var firstShow = firstPositions[0]; //firstSpan
        var lastShow = lastPositions[0]; //lastSpan

        for (i in 1 until firstPositions.size) {
            if (firstShow > firstPositions[i])
                firstShow = firstPositions[i];
        }

        for (i in 1 until lastPositions.size) {
            if (lastShow < lastPositions[i])
                lastShow = lastPositions[i];
        }

        var fix = firstShow
        var lastVisible = firstShow
        var getFix = false
        // fix moves past each leading view that is laid out but not on screen; positions with no
        // view are skipped without moving it. If nothing is on screen, lastVisible stays at
        // firstShow and fix may end above it, so loops over the range run zero times.
        for (i in firstShow..lastShow) {
            val view: View = mRecyclerView?.getLayoutManager()?.findViewByPosition(i) ?: continue

            if (isTrulyVisible(view)) {
                lastVisible = i
                getFix = true
            } else {
                if (!getFix) {
                    fix++
                }
            }
        }
        return intArrayOf(fix, lastVisible);
    }

    private fun findRangeGrid(
        gridLayoutManager: GridLayoutManager
    ): IntArray {

        val firstShow =
            gridLayoutManager.findFirstVisibleItemPosition();
        val lastShow = gridLayoutManager.findLastVisibleItemPosition();

        return intArrayOf(firstShow, lastShow);
    }

    private fun findRangeLinear(
        gridLayoutManager: LinearLayoutManager
    ): IntArray {

        val firstShow =
            gridLayoutManager.findFirstVisibleItemPosition();
        val lastShow = gridLayoutManager.findLastVisibleItemPosition();

        return intArrayOf(firstShow, lastShow);
    }



    /**
     * True when the position is non-negative and outside the last recorded bounds, or whenever it
     * is missing from lastShowedSet. For example, with bounds 2..6 and a set of {2,3,6}, position
     * 4 counts as new.
     */
    private fun isNewVisible(currentPos: Int) =
        currentPos >= 0 && (currentPos < lastShowedStart || currentPos > lastShowedEnd) || !lastShowedSet.contains(currentPos)


    private fun setCallbackForLogicVisibleView(
        view: View?,
        currentPos: Int,
        orientation: Int
    ) {
        // A view that is missing, not VISIBLE, or hidden through an ancestor is never reported.
        if (view == null || view.visibility != View.VISIBLE
            || !view.isShown
        ) {
            return
        }
        if (isTrulyVisible(view) && isNewVisible(currentPos)) {
            onItemViewVisible(mRecyclerView, currentPos);
        }
    }

    /**
     * Called by handleCurrentVisibleItems and by FeedsItemExposeHelper. The two arrays receive
     * each span's first and last visible positions.
     */
    fun findRangeStaggeredGrid(manager: StaggeredGridLayoutManager): IntArray {
        val firstSpan =
            IntArray(manager.getSpanCount());
        val lastSpan =
            IntArray(manager.getSpanCount());

        manager.findFirstVisibleItemPositions(firstSpan);
        manager.findLastVisibleItemPositions(lastSpan);

        return findRange(firstSpan, lastSpan)
    }

    fun handleCurrentVisibleItems(isInitial: Boolean = false) {
        var recyclerView1 = mRecyclerView
        // Stops when the RecyclerView is unset, not VISIBLE, hidden through an ancestor, or
        // entirely off screen.
        if (recyclerView1 != null && recyclerView1.getVisibility() == View.VISIBLE && recyclerView1.isShown() && recyclerView1.getGlobalVisibleRect(Rect())) {
        } else {
            return
        }
        try {
            var visibleRange = IntArray(2)
            val layoutManager = mRecyclerView?.getLayoutManager()
            val isInitialCallback = isInitial
            val orientation: Int
            // A layout manager of none of these types leaves the range at [0,0], so only position
            // 0 is checked.
            if (layoutManager is LinearLayoutManager) {
                visibleRange = findRangeLinear(layoutManager);

                orientation = layoutManager.orientation
            } else if (layoutManager is GridLayoutManager) {
                visibleRange = findRangeGrid(layoutManager);

                orientation = layoutManager.orientation
            }else if (layoutManager is StaggeredGridLayoutManager){
                visibleRange = findRangeStaggeredGrid(layoutManager);

                orientation = layoutManager.orientation
            } else{
                orientation = -1
            }
            if (visibleRange.size < 2) {
                return
            }
            // The initial pass reports every item on screen, with no unexpectedClassType filter
            // and no comparison, and records those items as the new baseline.
            if (isInitialCallback) {
                // first showStart init
                lastShowedSet.clear()
                lastShowedStart = visibleRange[0]
                for (currentPos in visibleRange[0]..visibleRange[1]) {
                    layoutManager?.findViewByPosition(currentPos)?.let {
                        if (isTrulyVisible(it)) {
                            lastShowedSet.add(currentPos)
                            onItemViewVisible(mRecyclerView, currentPos);
                            // Ends as the last position on screen. The start keeps the range's
                            // first position even when that item is off screen.
                            lastShowedEnd = currentPos
                        }
                    }


                }

                return;
            } else {
                // Only items not recorded in the previous pass are reported here. Items of
                // unexpectedClassType, which the set below leaves out, are not reported either.
                for (currentPos in visibleRange[0]..visibleRange[1]) {
                    val unexpected = unexpectedClassType
                    if (unexpected != null && unexpected.isInstance((mAdapter as SimpleCementAdapter).dataList.getOrNull(currentPos))) {
                        continue
                    }
                    setCallbackForLogicVisibleView(layoutManager?.findViewByPosition(currentPos),currentPos,orientation)
                }

                //  handle mHideRange
                for (currentPos in lastShowedStart until visibleRange[0]) {
                    // Recorded positions that now lie before the new range are reported hidden.
                    // Positions inside the range that went off screen are not reported.
                    if (lastShowedSet.contains(currentPos)) onItemViewInVisible(mRecyclerView, currentPos)
                }
                for (currentPos in visibleRange[1] + 1..lastShowedEnd) {
                    if (lastShowedSet.contains(currentPos)) onItemViewInVisible(mRecyclerView, currentPos)
                }

                // reinit showStart
                lastShowedSet.clear()
                // Reset so that the rebuild below sets the start at the first position on screen.
                // If none is found, both bounds stay -1 and the set stays empty.
                lastShowedEnd = -1
                lastShowedStart = lastShowedEnd
                val adapter = mAdapter
                // With no adapter the baseline stays empty, so the next pass reports every item on
                // screen again.
                if (adapter != null) {
                    for (index in visibleRange[0]..visibleRange[1]) {
                        val unexpected = unexpectedClassType
                        // The cast only runs when unexpectedClassType is set. A failed cast ends the
                        // pass in the catch below; an index outside dataList never matches.
                        if (unexpected != null && unexpected.isInstance((adapter as SimpleCementAdapter).dataList.getOrNull(index))) {
                            continue
                        }
                        val isTrulyVisible = layoutManager?.findViewByPosition(index)?.let {
                            isTrulyVisible(it)
                        } ?: false
                        if (isTrulyVisible) {
                            if (lastShowedStart == -1) {
                                lastShowedStart = index
                            }

                            lastShowedEnd = index
                            lastShowedSet.add(index)
                        }

                    }
                }
            }
        } catch (e: Exception) {
            // Any exception is logged with TAG and ends the pass without being rethrown.
            CRGTLog.e(TAG, e)
        }
    }

    fun handleInitialVisibleItems() {
        val isInitialEvent = isInitial
        // 立即初始化所有可见View的曝光私有属性，触发曝光
        handleCurrentVisibleItems(isInitialEvent)
        // From now on, zero-distance scrolls run comparison passes instead.
        isInitial = false
    }

    fun isTrulyVisible(view: View): Boolean {
        // True when some part of the view is on screen; the rect itself is not used.
        return view.getGlobalVisibleRect(testVisibleRect)
    }

    fun setIsRecyclerViewVisibleInLogic(mIsRecyclerViewVisibleInLogic: Boolean) {
        this.mIsRecyclerViewVisibleInLogic = mIsRecyclerViewVisibleInLogic
    }

    /**
     * 设置RecyclerView item的曝光监听
     * @param recyclerView
     * adapter SimpleCementAdapter 通用
     * @param onExposeListener item曝光监听的回调
     */
    fun setRecyclerItemExposeListener(
        recyclerView: RecyclerView,
        adapter: A,
        onExposeListener: OnItemExposeListener<A>
    ) {
        this.mItemOnExposeListener = onExposeListener
        this.mRecyclerView = recyclerView
        this.mAdapter = adapter
            // The scroll listener is added only if the RecyclerView is VISIBLE at this moment, and
            // each call adds another listener.
            if (this.mRecyclerView?.getVisibility() == View.VISIBLE) {
                this.mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // These are all three scroll states, so every state change runs a
                        // comparison pass.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING ||
                            newState == RecyclerView.SCROLL_STATE_DRAGGING
                        ) {
                            handleCurrentVisibleItems(false)
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // RecyclerView reports a zero scroll after a layout changes the visible
                        // range, and the first such report runs the initial pass.
                        if (dx == 0 && dy == 0) {
                            handleInitialVisibleItems()
                        } else {
                            handleCurrentVisibleItems(false)
                        }
                    }
                })
            }

    }


    /**
     * Open so that subclasses can change the reporting; nothing is forwarded while the adapter or
     * the listener is null.
     */
    open fun onItemViewInVisible(recyclerView: RecyclerView?, position: Int) {
        mAdapter?.let {
            mItemOnExposeListener?.onItemViewInVisible(recyclerView, it, position)
        }
    }

    open fun onItemViewVisible(recyclerView: RecyclerView?, position: Int) {
        mAdapter?.let {
            mItemOnExposeListener?.onItemViewVisible(recyclerView, it, position)
        }
    }
}
