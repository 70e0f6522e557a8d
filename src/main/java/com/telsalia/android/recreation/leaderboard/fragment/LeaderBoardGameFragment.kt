/*
 * Shows a game leaderboard as a vertical list of LeaderBoardGameItemModel rows built by the base
 * convertItemData, with a gap between rows. The base class handles the arguments, click reporting
 * with the game business code, and the "more" link.
 */
package com.telsalia.android.recreation.leaderboard.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.android.recreation.data.dto.MidChannel
import com.telsalia.android.recreation.leaderboard.LeaderBoardGroupData
import com.telsalia.android.recreation.leaderboard.cementmodel.LeaderBoardBaseItemModel
import com.telsalia.android.recreation.leaderboard.cementmodel.LeaderBoardGameItemModel
import com.telsalia.android.recreation.leaderboard.itemdata.LeaderBoardItemData

class LeaderBoardGameFragment : LeaderBoardBaseFragment<LeaderBoardGroupData>() {
  override fun bindRecyclerView(recyclerView: RecyclerView, data: LeaderBoardGroupData?) {
    recyclerView.adapter = adapter
    recyclerView.layoutManager =
        LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
    // Offsets are in pixels, so 16 is scaled by density: at density 2.0 each row after the first
    // gets 32px above it, and position 0 gets none.
    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                  state: RecyclerView.State) {
        val pos = parent.getChildLayoutPosition(view)
        if (pos > 0) {
          val displayMetrics = recyclerView.context.resources.displayMetrics
          outRect.set(0, (16 * displayMetrics.density).toInt(), 0, 0)
        }
      }
    })
    // Null data or a null group list leaves the adapter untouched; otherwise clearing first
    // replaces any previous rows.
    data?.groupData?.let {
      val itemModelList = mutableListOf<LeaderBoardBaseItemModel<LeaderBoardItemData>>()
      for (i in 0 until it.size) {
        val itemData = convertItemData(it[i], i)
        itemModelList.add(LeaderBoardGameItemModel(channelId, channelType).apply {
          this.data = itemData
        })
      }
      adapter.clearData()
      adapter.addDataList(itemModelList)
    }
  }

  override fun getBusinessType(): String {
    return BUSINESS_TYPE_GAME
  }

  /**
   * The cover comes from the control's coverHzUrl and is null when the node has no control.
   */
  override fun getCoverUrl(node: MidChannel.TSectionDataNode): String? {
    return node.control?.coverHzUrl
  }
}
