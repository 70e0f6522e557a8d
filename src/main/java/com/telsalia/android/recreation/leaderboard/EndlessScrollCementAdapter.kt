/*
 * Makes a short data list look long by reporting COUNT rows and mapping every position back onto
 * the list with modulo, so the items repeat.
 */
package com.telsalia.android.recreation.leaderboard

import com.obvidor.cementadapter.CementViewHolder
import com.obvidor.cementadapter.SimpleCementAdapter

/**
 * The adapter reports this many rows whenever it has data, whatever the data size.
 */
const val COUNT = 100

class EndlessScrollCementAdapter: SimpleCementAdapter(){

    /**
     * With 3 items, position 7 maps to 7 % 3 = 1, which is the second item.
     */
    override fun getItemId(position: Int): Long {
        return super.getItemId(position % dataList.size)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position % dataList.size)
    }

    override fun onBindViewHolder(holder: CementViewHolder, position: Int) {
        super.onBindViewHolder(holder, position % dataList.size)
    }

    override fun onBindViewHolder(holder: CementViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position % dataList.size, payloads)
    }

    override fun getItemCount(): Int {
        // An empty list reports 0 rows, so normal binding does not reach the modulo by zero.
        return if (dataList.isEmpty()) 0 else COUNT
    }
}
