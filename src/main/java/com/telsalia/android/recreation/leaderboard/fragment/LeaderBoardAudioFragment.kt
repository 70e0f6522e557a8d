/*
 * Shows an audio leaderboard as a vertical list: bindRecyclerView turns each section node into
 * LeaderBoardAudioItemData with its own convertItemData, then wraps it in a
 * LeaderBoardAudioItemModel tagged with the fragment's channel id and type.
 */
package com.telsalia.android.recreation.leaderboard.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.android.recreation.data.dto.MidChannel
import com.telsalia.android.recreation.leaderboard.LeaderBoardGroupData
import com.telsalia.android.recreation.leaderboard.cementmodel.LeaderBoardAudioItemModel
import com.telsalia.android.recreation.leaderboard.cementmodel.LeaderBoardBaseItemModel
import com.telsalia.android.recreation.leaderboard.itemdata.LeaderBoardAudioItemData

class LeaderBoardAudioFragment : LeaderBoardBaseFragment<LeaderBoardGroupData>() {
  override fun bindRecyclerView(recyclerView: RecyclerView, data: LeaderBoardGroupData?) {
    recyclerView.adapter = adapter
    recyclerView.layoutManager =
        LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
    // Null data or a null group list adds nothing, so the adapter keeps whatever rows it already
    // held.
    data?.groupData?.let {
      val itemModelList = mutableListOf<LeaderBoardBaseItemModel<LeaderBoardAudioItemData>>()
      for (i in 0 until it.size) {
        val itemData = convertItemData(it[i], i)
        itemModelList.add(LeaderBoardAudioItemModel(channelId, channelType).apply {
          this.data = itemData
        })
      }
      // Clearing first makes a repeated bind replace the rows instead of appending them.
      adapter.clearData()
      adapter.addDataList(itemModelList)
    }
  }

  /**
   * Replaces the base conversion to fill the audio item type and adds the bitmap name as tag; the
   * base extraHandle hook is never reached on this path.
   */
  override fun convertItemData(node: MidChannel.TSectionDataNode,
                               index: Int): LeaderBoardAudioItemData {
    val itemData = LeaderBoardAudioItemData()
    itemData.clickData = node.clickData
    itemData.cover = getCoverUrl(node)
    itemData.index = index + 1
    itemData.cid = node.cid
    // A node without control gets sourceType 0 and null title, description and tag.
    itemData.sourceType = node.control?.tag ?: 0
    itemData.desc = node.control?.subTitle
    itemData.title = node.control?.title
    itemData.tag = node.control?.bitMapName
    return itemData
  }

  override fun getBusinessType(): String {
    return BUSINESS_TYPE_AUDIO
  }

  override fun getCoverUrl(node: MidChannel.TSectionDataNode): String? {
    return node.control?.coverHzUrl
  }
}
