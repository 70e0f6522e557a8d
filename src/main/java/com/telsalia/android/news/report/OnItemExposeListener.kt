package com.telsalia.android.news.report

import androidx.recyclerview.widget.RecyclerView

/**
 * These are callbacks for an item's visibility changes. T fixes the adapter type, so
 * implementations receive their own adapter without casting.
 */
interface OnItemExposeListener<T : RecyclerView.Adapter<*>>{
    /**
     * item可见时的回调
     * @param recyclerView recyclerView本身
     * @param adapter recyclerView对应的adapter
     * @param position item的位置
     */
    fun onItemViewVisible(recyclerView: RecyclerView?, adapter: T, position: Int)

    /**
     * item不可见时的回调
     * @param recyclerView recyclerView本身
     * @param adapter recyclerView对应的adapter
     * @param position item的位置
     */
    fun onItemViewInVisible(recyclerView: RecyclerView?, adapter: T, position: Int)
}
