/*
 * Shows a novel leaderboard in a two-column grid with the same row spacing as the movie list.
 * bindRecyclerView sets the layout, adapter and decoration. It then wraps each section node in a
 * novel item model, takes the model's data from the inherited convertItemData, and replaces the
 * adapter's items with the result; getCoverUrl returns the control's cover URL.
 */
package com.telsalia.android.recreation.leaderboard.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.android.recreation.data.dto.MidChannel
import com.telsalia.android.recreation.leaderboard.LeaderBoardGroupData
import com.telsalia.android.recreation.leaderboard.cementmodel.LeaderBoardBaseItemModel
import com.telsalia.android.recreation.leaderboard.cementmodel.LeaderBoardNovelItemModel
import com.telsalia.android.recreation.leaderboard.itemdata.LeaderBoardItemData

class LeaderBoardNovelFragment : LeaderBoardBaseFragment<LeaderBoardGroupData>() {
    override fun getBusinessType(): String {
        return "4"
    }

    override fun bindRecyclerView(recyclerView: RecyclerView, data: LeaderBoardGroupData?) {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context,2)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val pos = parent.getChildLayoutPosition(view)
                // 20dp top spacing for every item below the first row
                if (pos > 1) {
                    outRect.set(0, (20 * recyclerView.context.resources.displayMetrics.density).toInt(), 0, 0)
                }
            }
        })
        // If data or groupData is null, the grid stays configured but the adapter keeps its
        // previous items.
        val groupData = data?.groupData ?: return
        val dataList = ArrayList<LeaderBoardBaseItemModel<LeaderBoardItemData>>()
        for (i in groupData.indices) {
            val model = LeaderBoardNovelItemModel(channelId, channelType)
            model.data = convertItemData(groupData[i], i)
            dataList.add(model)
        }
        // Clearing first means a rebind replaces the list instead of appending to it.
        adapter.clearData()
        adapter.addDataList(dataList)
    }

    override fun getCoverUrl(node: MidChannel.TSectionDataNode): String? = node.control?.coverVtUrl
}
