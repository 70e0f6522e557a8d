/*
 * Shows the short-video leaderboard as a horizontally scrolling gallery. bindRecyclerView repeats
 * the converted items to fill 99 rows in an EndlessScrollCementAdapter. It then attaches a
 * GalleryLayoutManager at a start position aligned to the first item and shrinks off-center items
 * with ScaleTransformer.
 */
package com.telsalia.android.recreation.leaderboard.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.data.dto.MidChannel
import com.telsalia.android.recreation.leaderboard.EndlessScrollCementAdapter
import com.telsalia.android.recreation.leaderboard.LeaderBoardGroupData
import com.telsalia.android.recreation.leaderboard.cementmodel.LeaderBoardBaseItemModel
import com.telsalia.android.recreation.leaderboard.cementmodel.LeaderBoardFeedsVideoItemModel
import com.telsalia.android.recreation.leaderboard.itemdata.LeaderBoardItemData
import com.obvidor.cementadapter.SimpleCementAdapter
import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager
import android.view.View

class LeaderBoardFeedsVideoFragment : LeaderBoardBaseFragment<LeaderBoardGroupData>() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun bindRecyclerView(recyclerView: RecyclerView, data: LeaderBoardGroupData?) {
    data?.groupData?.let {
      recyclerView.adapter = adapter
      // 空列表无法计算初始位置，也无法循环填充
      if (it.isEmpty()) return@let
      val layoutManager = GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL)
      // The start position is the largest multiple of the item count not above 50, so it shows the
      // first item with copies on both sides: 3 items give 50 - 2 = 48, and 48 % 3 = 0. Counts
      // above 50 give 0.
      layoutManager.attach(recyclerView, 50 - 50 % it.size)
      layoutManager.setItemTransformer(ScaleTransformer())

      val itemModelList = mutableListOf<LeaderBoardBaseItemModel<LeaderBoardItemData>>()
      for (i in 0 until it.size) {
        val itemData = convertItemData(it[i], i)
        itemModelList.add(LeaderBoardFeedsVideoItemModel(channelId, channelType).apply {
          this.data = itemData
        })
      }
      // Doubles the list until it holds at least 100 entries: 3 items grow 3, 6, 12, 24, 48, 96,
      // 192, and the first 99 are kept.
      while (itemModelList.size < 100) {
        itemModelList.addAll(itemModelList)
      }
      adapter.clearData()
      adapter.addDataList(itemModelList.subList(0, 99))
    }
  }

  override fun getBusinessType(): String {
    return BUSINESS_TYPE_FEED_VIDEO
  }

  override fun getCoverUrl(node: MidChannel.TSectionDataNode): String? {
    return node.control?.coverHzUrl
  }

  override fun createAdapter(): SimpleCementAdapter {
    return EndlessScrollCementAdapter()
  }

  override val layoutRes: Int
    get() = R.layout.leader_board_horizontal_scroll_layout

  private class ScaleTransformer : GalleryLayoutManager.ItemTransformer {
    private var mShrinkAmount = 0.1f
    override fun transformItem(layoutM: GalleryLayoutManager, item: View, fraction: Float) {
      // Scale falls linearly with distance from center: fraction 0 gives 1.0 and fraction ±1 gives
      // 0.9.
      val scale = 1 - mShrinkAmount * Math.abs(fraction)
      item.scaleX = scale
      item.scaleY = scale
    }
  }

}
