/*
 * Shows a movie leaderboard as a two-column grid. bindRecyclerView installs the grid layout, the
 * adapter and a row-spacing decoration. It then builds one movie item model per section node,
 * fills each through convertItemData, and replaces the adapter's contents with them.
 * convertItemData copies the node's click data and cid, plus the control's score, cover, subtitle,
 * title and tag, and turns the list position into a 1-based rank; getCoverUrl reads the same cover
 * field.
 */
package com.telsalia.android.recreation.leaderboard.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.android.recreation.data.dto.MidChannel
import com.telsalia.android.recreation.leaderboard.LeaderBoardGroupData
import com.telsalia.android.recreation.leaderboard.cementmodel.LeaderBoardBaseItemModel
import com.telsalia.android.recreation.leaderboard.cementmodel.LeaderBoardMovieItemModel
import com.telsalia.android.recreation.leaderboard.itemdata.LeaderBoardMovieItemData

class LeaderBoardMovieFragment : LeaderBoardBaseFragment<LeaderBoardGroupData>() {
    override fun getBusinessType(): String {
        return "1"
    }

    override fun bindRecyclerView(recyclerView: RecyclerView, data: LeaderBoardGroupData?) {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // With two spans, positions 0 and 1 form the first row, so position 2 is the first
                // item to get a top offset.
                val pos = parent.getChildLayoutPosition(view)
                // 20dp top spacing for every item below the first row
                if (pos > 1) {
                    // At density 2.75 this gives 20 * 2.75 = 55 pixels, and toInt drops any
                    // fraction.
                    outRect.set(0, (20 * recyclerView.context.resources.displayMetrics.density).toInt(), 0, 0)
                }
            }
        })
        // If data or its groupData is null, the method returns here and the adapter's current
        // items stay in place.
        val groupData = data?.groupData ?: return
        val dataList = ArrayList<LeaderBoardBaseItemModel<LeaderBoardMovieItemData>>()
        for (i in groupData.indices) {
            val model = LeaderBoardMovieItemModel(channelId, channelType)
            model.data = convertItemData(groupData[i], i)
            dataList.add(model)
        }
        adapter.clearData()
        adapter.addDataList(dataList)
    }

    override fun convertItemData(node: MidChannel.TSectionDataNode, index: Int): LeaderBoardMovieItemData {
        val data = LeaderBoardMovieItemData()
        data.clickData = node.clickData
        val vt = node.control
        data.score = vt?.doubanScore
        data.cover = vt?.coverVtUrl
        data.index = index + 1
        data.desc = vt?.subTitle
        data.title = vt?.title
        data.cid = node.cid
        data.sourceType = vt?.tag ?: 0
        return data
    }

    override fun getCoverUrl(node: MidChannel.TSectionDataNode): String? = node.control?.coverVtUrl
}
