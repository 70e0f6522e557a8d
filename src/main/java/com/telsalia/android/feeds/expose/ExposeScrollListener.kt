/*
 * Tracks which adapter positions of a RecyclerView are actually on screen and calls
 * onCementModelExpose or onCementModelHide on models implementing ExposeCementModel as positions
 * enter or leave. Each scroll event or zero-delta layout pass asks the layout manager for its
 * visible range and tests each view with getGlobalVisibleRect. It diffs the result against the
 * range and set recorded by the previous pass, so those fields carry state from one pass to the
 * next. The first zero-delta onScrolled call runs an initial pass that exposes everything visible.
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

class ExposeScrollListener(val mAdapter: SimpleCementAdapter) : RecyclerView.OnScrollListener() {
    private val TAG = "ExposeScrollListener"

    /**
     * True until the first zero-delta onScrolled call; that call does the initial pass, and every
     * later one diffs like a scroll.
     */
    private var isInitial = true

    /**
     * Bounds recorded by the previous pass, -1 when none were recorded; positions leaving this
     * range get a hide callback on the next pass.
     */
    private var lastShowedStart = -1
    private var lastShowedEnd = -1

    /**
     * Reused output rect for getGlobalVisibleRect so visibility checks allocate nothing; only the
     * boolean result is read.
     */
    private val testVisibleRect = Rect()

    /**
     * Positions found truly visible by the previous pass; a position inside the recorded range but
     * missing here still counts as new.
     */
    private val lastShowedSet: MutableSet<Int> = HashSet()

    /**
     * unexpectedClassType, when non-null, excludes matching models from the recorded visible set
     * and from the expose callbacks of the scroll passes.
     */
    var expectedClassType: Class<BaseFeedsCementModel<*>> =
        BaseFeedsCementModel::class.java as Class<BaseFeedsCementModel<*>>
    var unexpectedClassType: Class<*>? = null

    /**
     * perform an expose callback for every truly visible item currently laid out by the manager
     * @param manager
     */
    fun triggerRecyclerViewResumed(manager: RecyclerView.LayoutManager) {
        // Stays 0..0 when the manager is none of the three handled types.
        var fromto = intArrayOf(0, 0)
        when (manager) {
            is GridLayoutManager -> {
                fromto = findRangeGrid(manager)
            }
            is LinearLayoutManager -> {
                fromto = findRangeLinear(manager)
            }
            is StaggeredGridLayoutManager -> {
                fromto = findRangeStaggeredGrid(manager)
            }
        }
        val start = fromto[0]
        val end = fromto[1]
        // Unlike a scroll pass, this neither reads nor updates the recorded bounds and set and
        // does not skip unexpectedClassType, so every truly visible model is exposed again.
        for (i in start..end) {
            val childView = manager.findViewByPosition(i)
            if (childView != null) {
                if (isTrulyVisible(childView)) {
                    onItemViewVisible(i)
                }
            }
        }
    }

    /**
     * Start index skips leading laid-out views that are not truly visible;
     * end index is the last truly visible view.
     */
    private fun findRange(start: IntArray, end: IntArray, manager: StaggeredGridLayoutManager): IntArray {
        // Spans report different first and last positions, so the scan covers the smallest start
        // to the largest end. Example with two spans, starts [4, 5] and ends [9, 10]: positions 4
        // to 10 are scanned, and if view 4 is laid out but off screen while 5 is visible, the
        // result starts at 5.
        var startMin = start[0]
        var endMax = end[0]
        val startSize = start.size
        for (i in 1 until startSize) {
            startMin = startMin.coerceAtMost(start[i])
        }
        val endSize = end.size
        for (i in 1 until endSize) {
            endMax = endMax.coerceAtLeast(end[i])
        }
        // If no scanned view is truly visible, endValidIndex stays at startMin.
        var endValidIndex = startMin
        var startValidIndex = startMin
        var foundVisible = false
        for (i in startMin..endMax) {
            val views = manager.findViewByPosition(i)
            if (views != null) {
                if (isTrulyVisible(views)) {
                    endValidIndex = i
                    foundVisible = true
                } else if (!foundVisible) {
                    ++startValidIndex
                }
            }
        }
        return intArrayOf(startValidIndex, endValidIndex)
    }

    private fun findRangeGrid(manager: GridLayoutManager): IntArray {
        val start = manager.findFirstVisibleItemPosition()
        val end = manager.findLastVisibleItemPosition()
        return intArrayOf(start, end)
    }

    private fun findRangeLinear(manager: LinearLayoutManager): IntArray {
        val start = manager.findFirstVisibleItemPosition()
        val end = manager.findLastVisibleItemPosition()
        return intArrayOf(start, end)
    }

    private fun findRangeStaggeredGrid(
        manager: StaggeredGridLayoutManager
    ): IntArray {
        val start =
            IntArray(manager.spanCount)
        val end =
            IntArray(manager.spanCount)
        manager.findFirstVisibleItemPositions(start)
        manager.findLastVisibleItemPositions(end)
        return findRange(start, end, manager)
    }

    /**
     * different kinds of layoutManager has different methods handle it, for now, only three types of lm are
     * supported :linearlayoutManager, gridlayoutmanager, staggeredgridlayoutmanager.
     * @param mRecyclerView
     */
    private fun handleCurrentVisibleItems(mRecyclerView: RecyclerView, isInitial: Boolean) {
        try {
            var fromto = IntArray(2)
            var orientation = -1 //0:horizontal 1:vertical
            val layoutManager = mRecyclerView.getLayoutManager()
            // GridLayoutManager extends LinearLayoutManager, so grids take the first branch here;
            // both read the same first and last visible positions. Any other manager leaves the
            // range at [0, 0].
            when (layoutManager) {
                is LinearLayoutManager -> {
                    fromto = findRangeLinear(layoutManager)
                    orientation = layoutManager.getOrientation()
                }
                is GridLayoutManager -> {
                    fromto = findRangeGrid(layoutManager)
                    orientation = layoutManager.getOrientation()
                }
                is StaggeredGridLayoutManager -> {
                    fromto = findRangeStaggeredGrid(layoutManager)
                    orientation = layoutManager.getOrientation()
                }
            }
            if (fromto == null || fromto.size < 2) {
                return
            }
            // Resets the record. lastShowedStart takes the manager's first visible position and
            // lastShowedEnd the last truly visible one (unchanged if none is). Each truly visible
            // position is exposed and added to the set.
            if (isInitial) {
                lastShowedSet.clear()
                lastShowedStart = fromto[0]
                for (i in fromto[0]..fromto[1]) {
                    val targetView = layoutManager?.findViewByPosition(i)
                    if (targetView == null || !isTrulyVisible(targetView)) {
                        continue
                    }
                    lastShowedSet.add(i)
                    onItemViewVisible(i)
                    lastShowedEnd = i
                }
            } else {
                // Positions missing from the last pass's range or set get an expose callback;
                // models of unexpectedClassType, which the set below leaves out, get none.
                for (i in fromto[0]..fromto[1]) {
                    // getOrNull makes an index past the end of dataList count as not matching
                    // instead of throwing.
                    if (unexpectedClassType != null && unexpectedClassType!!.isInstance(
                            mAdapter.dataList.getOrNull(i)
                        )
                    ) {
                        continue
                    }
                    val targetView = layoutManager?.findViewByPosition(i)
                    setCallbackForLogicVisibleView(targetView, i, orientation)
                }
                // Positions that scrolled out get a hide callback. Example: previous range 2..5
                // and new range 4..8 hide 2 and 3, while the loop above exposed 6, 7 and 8 if
                // truly visible and skipped 4 and 5, which were in the set.
                if (lastShowedStart < fromto[0]) {
                    // When lastShowedStart is -1 this starts at -1, which onItemViewInVisible
                    // ignores.
                    for (i in lastShowedStart until fromto[0]) {
                        onItemViewInVisible(i)
                    }
                }
                if (lastShowedEnd > fromto[1]) {
                    for (i in fromto[1] + 1..lastShowedEnd) {
                        onItemViewInVisible(i)
                    }
                }
                // Rebuilds the record from the truly visible positions of the new range. If none
                // qualify, both bounds stay -1, so the next pass hides nothing.
                lastShowedSet.clear()
                lastShowedStart = -1
                lastShowedEnd = -1
                for (i in fromto[0]..fromto[1]) {
                    if (i > mAdapter.dataList.size - 1) {
                        break
                    }
                    if (unexpectedClassType != null && unexpectedClassType!!.isInstance(
                            mAdapter.dataList[i]
                        )
                    ) {
                        continue
                    }
                    val targetView = layoutManager?.findViewByPosition(i)
                    if (targetView == null || !isTrulyVisible(targetView)) {
                        continue
                    }
                    if (lastShowedStart == -1) {
                        lastShowedStart = i
                    }
                    lastShowedEnd = i
                    lastShowedSet.add(i)
                }
            }
        } catch (e: Exception) {
            CRGTLog.e(TAG, e)
        }
    }

    private fun handleInitialVisibleItems(recyclerView: RecyclerView) {
        // Passes the flag and then clears it, so only the first call resets the record.
        handleCurrentVisibleItems(recyclerView, isInitial)
        isInitial = false
    }

    /**
     * && binds before ||, so a position is new when it lies outside the recorded bounds or is
     * missing from the set. Example: bounds 3..6 with set {3, 4, 6}: 5 and 7 are new, 4 is not.
     */
    private fun isNewVisible(index: Int): Boolean {
        return (index >= 0
                && (index < lastShowedStart || index > lastShowedEnd)
                || !lastShowedSet.contains(index))
    }

    private fun isTrulyVisible(view: View): Boolean {
        // getGlobalVisibleRect returns false only when no part of the view is on screen, so a
        // partly visible view counts.
        return view.getGlobalVisibleRect(testVisibleRect)
    }

    private fun onItemViewInVisible(position: Int) {
        // The lower bound matters because hide loops can start at a lastShowedStart of -1.
        if (position >= 0 && mAdapter.dataList.size > position) {
            val data = mAdapter.dataList[position]
            if (data is ExposeCementModel) {
                (data as ExposeCementModel).onCementModelHide(position)
            }
        }
    }

    private fun onItemViewVisible(position: Int) {
        // Entries that are not ExposeCementModel and positions past the end of dataList get no
        // callback.
        if (mAdapter.dataList.size > position) {
            val data = mAdapter.dataList[position]
            if (data is ExposeCementModel) {
                (data as ExposeCementModel).onCementModelExpose(position)
            }
        }
    }

    private fun setCallbackForLogicVisibleView(targetView: View?, index: Int, orientation: Int) {
        // The view must be VISIBLE with all ancestors shown, must intersect the screen and must
        // not be in the previous record.
        if (targetView != null && targetView.visibility == View.VISIBLE
            && targetView.isShown
        ) {
            if (isTrulyVisible(targetView)) {
                if (isNewVisible(index)) {
                    onItemViewVisible(index)
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // All three scroll states run the same diff pass, so visibility is rechecked when dragging
        // starts, while settling and when scrolling stops.
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_DRAGGING -> {
                handleCurrentVisibleItems(recyclerView, false)
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                handleCurrentVisibleItems(recyclerView, false)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // RecyclerView reports a zero delta after a layout that changes the visible range without
        // scrolling; the first such call does the initial pass, and later ones diff normally.
        if (dx == 0 && dy == 0) {
            handleInitialVisibleItems(recyclerView)
        } else {
            handleCurrentVisibleItems(recyclerView, false)
        }
    }
}
