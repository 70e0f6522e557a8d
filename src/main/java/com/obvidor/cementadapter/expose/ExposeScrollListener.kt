/*
 * Turns RecyclerView scrolling into expose and hide callbacks on the adapter's ExposeCementModel
 * items. On each scroll event or scroll-state change it asks the layout manager for its visible
 * range. It keeps the positions whose view is attached and on screen, and compares them with
 * lastShowedSet from the previous pass. Positions not in that set are exposed, positions that
 * dropped out are hidden, and then the set is rebuilt. The first zero-delta onScrolled call seeds
 * the set and exposes everything on screen, while triggerRecyclerViewResumed re-exposes the
 * visible items without touching the set.
 */
package com.obvidor.cementadapter.expose

import android.graphics.Rect
import android.view.View
import java.util.Collections

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.telsalia.ilife.xlog.CRGTLog
import com.obvidor.cementadapter.SimpleCementAdapter

/**
 * 滑动监听，处理曝光埋点
 */
class ExposeScrollListener(val mAdapter: SimpleCementAdapter) :
    RecyclerView.OnScrollListener() {

    /**
     * Tag for the exception log written when a visibility pass fails.
     */
    private val TAG = "ExposeScrollListener"

    /**
     * True until the first zero-delta onScrolled call, then false for the rest of the listener's
     * life.
     */
    private var isInitial: Boolean = true
    /**
     * Scratch rect reused by isTrulyVisible so each check avoids an allocation; its contents are
     * never read.
     */
    private val testVisibleRect = Rect()

    /**
     * 上一次已可见的条目位置
     */
    private val lastShowedSet = HashSet<Int>()

    /**
     * Merges the per-span first and last positions into one range, from the smallest first to the
     * largest last, then keeps the positions whose view is attached and on screen. Example: firsts
     * [4, 3] and lasts [9, 10] scan positions 3 to 10.
     */
    private fun findRange(
        pStartPosArr: IntArray,
        pEndPosArr: IntArray,
        pSManager: StaggeredGridLayoutManager
    ): List<Int> {
        var startPos = pStartPosArr[0]
        for (i in 1..pStartPosArr.size - 1) {
            if (startPos > pStartPosArr[i]) {
                startPos = pStartPosArr[i]
            }
        }

        var endPos = pEndPosArr[0]
        for (i in 1..pEndPosArr.size - 1) {
            if (endPos < pEndPosArr[i]) {
                endPos = pEndPosArr[i]
            }
        }

        //找出当前显示的holder的position列表
        var v: View?
        var videoHolderPositionList = mutableListOf<Int>()
        for (i in startPos..endPos) {
            v = pSManager.findViewByPosition(i)
            if (v != null && isTrulyVisible(v)) {
                videoHolderPositionList.add(i)
            }
        }
        return videoHolderPositionList
    }

    /**
     * Scans from the first to the last visible position the manager reports and keeps those with
     * an attached, on-screen view, so results come out in ascending order.
     */
    private fun findRangeGrid(pGManager: GridLayoutManager): List<Int> {
        val range =
            intArrayOf(pGManager.findFirstVisibleItemPosition(), pGManager.findLastVisibleItemPosition())
        //找出当前显示的holder的position列表
        val mVideoHolderPositionList = mutableListOf<Int>()
        var v: View?
        for (i in range[0]..range[1]) {
            v = pGManager.findViewByPosition(i)
            if (v != null && isTrulyVisible(v)) {
                mVideoHolderPositionList.add(i)
            }
        }
        return mVideoHolderPositionList
    }

    /**
     * Same scan as findRangeGrid, applied to a LinearLayoutManager, also returning ascending
     * positions.
     */
    private fun findRangeLinear(pLManager: LinearLayoutManager): List<Int> {
        val range =
            intArrayOf(pLManager.findFirstVisibleItemPosition(), pLManager.findLastVisibleItemPosition())

        //找出当前显示的holder的position列表
        var v: View?
        val mVideoHolderPositionList = mutableListOf<Int>()
        for (i in range[0]..range[1]) {
            v = pLManager.findViewByPosition(i)
            if (v != null && isTrulyVisible(v)) {
                mVideoHolderPositionList.add(i)
            }
        }
        return mVideoHolderPositionList
    }

    /**
     * Both arrays are sized to spanCount because the manager fills in one first and one last
     * position per span.
     */
    private fun findRangeStaggeredGrid(pSGManager: StaggeredGridLayoutManager): List<Int> {
        val startPosArr = IntArray(pSGManager.spanCount)
        val endPosArr = IntArray(pSGManager.spanCount)
        pSGManager.findFirstVisibleItemPositions(startPosArr)
        pSGManager.findLastVisibleItemPositions(endPosArr)
        return findRange(startPosArr, endPosArr, pSGManager)
    }

    /**
     * Runs one visibility pass, and any exception inside is caught and logged. The isInitial
     * parameter shadows the field and defaults to false, so only handleInitialVisibleItems can
     * reach the seeding branch.
     */
    private fun handleCurrentVisibleItems(mRecyclerView: RecyclerView, isInitial: Boolean = false) {
        var visiblePosition: List<Int>? = null
        try {

            var orientation = -1
            val layoutManager = mRecyclerView.layoutManager

            // Every finder returns positions in ascending order, which onItemViewInVisible relies
            // on when it reads the first element as the smallest.
            visiblePosition = when (layoutManager) {
                is LinearLayoutManager -> {
                    orientation = layoutManager.orientation
                    findRangeLinear(layoutManager)
                }
                is GridLayoutManager -> {
                    orientation = layoutManager.orientation
                    findRangeGrid(layoutManager)
                }
                is StaggeredGridLayoutManager -> {
                    orientation = layoutManager.orientation
                    findRangeStaggeredGrid(layoutManager)
                }
                else -> {
                    null
                }
            }

            // A layout manager none of the branches match yields null and ends the pass with no
            // callbacks.
            visiblePosition ?: return

            // With no visible positions, nothing is reported and lastShowedSet keeps its previous
            // contents.
            if (visiblePosition.isEmpty()) return

            // Logs the first and last visible positions of this pass.
            CRGTLog.d(
                "wzy",
                "range[0] === ${visiblePosition[0]} + range[1] ==== ${visiblePosition[visiblePosition.size - 1]}"
            )

            // Seeding adds each position to the set before reporting it, so onItemViewVisible sees
            // the set as filled so far. With visible [3, 4, 5], item 3 sees min 3 and item 4 sees
            // min 3, so both report isPull false. No hide callbacks run in this branch.
            if (isInitial) {
                lastShowedSet.clear()
                visiblePosition.forEach {
                    if (layoutManager?.findViewByPosition(it) != null) {
                        lastShowedSet.add(it)
                        onItemViewVisible(it)
                    }
                }
                return
            } else {
                // Only positions absent from the previous pass's set get reported, because the set
                // is not rebuilt until after this loop.
                visiblePosition.forEach {
                    val view = layoutManager?.findViewByPosition(it)
                    setCallbackForLogicVisibleView(view, it, orientation) //遍历所有可见的item，回调给上层
                }
            }

            // Anything shown in the last pass but missing now is reported hidden, before the set
            // is overwritten.
            lastShowedSet.forEach {
                if (!visiblePosition.contains(it)) {
                    onItemViewInVisible(it, visiblePosition)
                }
            }

            // The rebuilt set keeps only in-range positions whose model is an ExposeCementModel
            // and whose view is attached. The seeding branch, by contrast, keeps every attached
            // position.
            lastShowedSet.clear()
            visiblePosition.forEach {
                if (it <= mAdapter.dataModels.size - 1) {
                    val cementModel = mAdapter.dataModels[it]
                    if (cementModel is ExposeCementModel && layoutManager?.findViewByPosition(it) != null) {
                        lastShowedSet.add(it)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            CRGTLog.e(TAG, e.toString())
        }
    }

    /**
     * 如果是首次进入页面，直接把当前页面的所有可见view放进lastShowedSet列表里
     * 后续可见的view都是“新可见”
     */
    private fun handleInitialVisibleItems(recyclerView: RecyclerView) {
        // Passes the field, so only the first call seeds; the flag is cleared even when that pass
        // found nothing.
        handleCurrentVisibleItems(recyclerView, isInitial)
        isInitial = false
    }

    private fun isNewVisible(position: Int): Boolean {
        return !lastShowedSet.contains(position)
    }

    /**
     * getGlobalVisibleRect returns false when no part of the view is on screen, so fully clipped
     * views are skipped.
     */
    private fun isTrulyVisible(v: View): Boolean {
        return v.getGlobalVisibleRect(testVisibleRect)
    }

    /**
     * isPull is true when the first visible position is at or before the hidden one. Example: with
     * visible [4, 5, 6], 7 leaving gives 4 <= 7, true; with visible [6, 7, 8], 5 leaving gives
     * false. Positions past the end of dataModels are skipped.
     */
    private fun onItemViewInVisible(position: Int, visiblePosition: List<Int>) {
        val dataModels = mAdapter.dataModels
        if (dataModels.size > position) {
            val min = if (visiblePosition.isNotEmpty()) visiblePosition[0] else 0
            val element = dataModels[position]
            if (element is ExposeCementModel) {
                element.onCementModelHide(
                    position,
                    isPull = min <= position
                )
            }
        }
    }

    /**
     * isPull is true when the new position lies before the smallest position in lastShowedSet.
     * Example: with set {5, 6, 7}, 4 appearing gives 5 > 4, true, while 8 appearing gives false.
     */
    private fun onItemViewVisible(position: Int) {
        val dataModels = mAdapter.dataModels
        if (dataModels.size > position) {
            // The comparison uses the smallest element of lastShowedSet, or 0 when the set
            // is empty.
            val min = if (lastShowedSet.size > 0) Collections.min(lastShowedSet) else 0
            val element = dataModels[position]
            if (element is ExposeCementModel) {
                element.onCementModelExpose(
                    position,
                    isPull = min > position
                )
            }
        }
    }


    private fun setCallbackForLogicVisibleView(
        v: View?,
        position: Int,
        pOrientation: Int
    ) {
        // isShown also requires every ancestor to be visible, and isNewVisible blocks repeats for
        // positions already in lastShowedSet.
        if (v != null && v.visibility == View.VISIBLE && v.isShown && isNewVisible(position)) {
            onItemViewVisible(position)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Covers all three scroll states, so every state change triggers a pass.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
            || newState == RecyclerView.SCROLL_STATE_DRAGGING
            || newState == RecyclerView.SCROLL_STATE_SETTLING
        ) {
            handleCurrentVisibleItems(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Zero deltas arrive without user scrolling, such as after a layout pass. The first one
        // seeds the set, and later ones run a normal pass.
        if (dx == 0 && dy == 0) {
            handleInitialVisibleItems(recyclerView)
        } else {
            handleCurrentVisibleItems(recyclerView)

        }
    }

    /**
     * resume生命周期触发RecyclerView的滚动检查
     */
    fun triggerRecyclerViewResumed(manager: RecyclerView.LayoutManager) {
        // Reports every visible position with an attached view as exposed, even one already in
        // lastShowedSet, and never updates the set. isPull still compares against the set's
        // current smallest position.
        val visiblePosition = when (manager) {
            is LinearLayoutManager -> {
                findRangeLinear(manager)
            }
            is GridLayoutManager -> {
                findRangeGrid(manager)
            }
            is StaggeredGridLayoutManager -> {
                findRangeStaggeredGrid(manager)
            }
            else -> {
                null
            }
        }

        // With no visible positions, nothing is reported.
        if (visiblePosition == null || visiblePosition.isEmpty()) return

        visiblePosition.forEach {
            val vh = manager.findViewByPosition(it)
            if (vh != null) {
                onItemViewVisible(it)
            }
        }
    }
}
