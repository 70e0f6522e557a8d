/*
 * Shared base for a leaderboard section fragment. onCreate reads the channel, section and group
 * data from the arguments and builds the adapter with one click hook. onCreateView inflates
 * layoutRes, finds the list and "more" views, and hands the data to the subclass's
 * bindRecyclerView. Subclasses choose the layout, cover field, business code and item model. Item
 * clicks report and then navigate, while the "more" area jumps through the group's clickMore.
 */
package com.telsalia.android.recreation.leaderboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.data.dto.MidChannel
import com.telsalia.android.recreation.leaderboard.LeaderBoardGroupData
import com.telsalia.android.recreation.leaderboard.cementmodel.LeaderBoardBaseItemModel
import com.telsalia.android.recreation.leaderboard.itemdata.LeaderBoardItemData
import com.telsalia.android.recreation.util.BruyingPointReportUtil
import com.telsalia.android.recreation.util.RecreationJumpUtil
import com.telsalia.android.recreation.util.RecreationReportUtil
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.SimpleCementAdapter
import com.obvidor.cementadapter.eventhook.OnClickEventHook

abstract class LeaderBoardBaseFragment<T : LeaderBoardGroupData> : Fragment() {

  /**
   * Created in onCreate, so it exists before onCreateView hands the list to bindRecyclerView.
   */
  lateinit var adapter: SimpleCementAdapter
  var channelId: Int = 0
  var channelType: Int = 0
  var sectionId: Int = 0
  /**
   * Set only when arguments exist, but onCreateView and the "more" click read it unguarded, so a
   * fragment that reaches onCreateView without arguments throws
   * UninitializedPropertyAccessException.
   */
  lateinit var data: T
  /**
   * Found in onCreateView and nullable; the click hook takes its navigation context from this
   * list.
   */
  var recyclerView: RecyclerView? = null
  var jumpMoreLayout: ConstraintLayout? = null
  var jumpMoreText: TextView? = null

  /**
   * 创建adapter，子类可重写
   */
  open fun createAdapter(): SimpleCementAdapter {
    return SimpleCementAdapter()
  }

  /**
   * 绑定recyclerView的方法，实现数据填充，（设置adapter，layoutManager）
   */
  abstract fun bindRecyclerView(recyclerView: RecyclerView, data: T?)

  /**
   * 获得业务类型，用于点击上报
   */
  abstract fun getBusinessType(): String

  @get:LayoutRes
  open val layoutRes: Int
    get() = R.layout.leader_board_section_layout

  /**
   * 获取对应的coverUrl封面
   */
  abstract fun getCoverUrl(node: MidChannel.TSectionDataNode): String?

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      channelId = it.getInt("channelId", 0)
      channelType = it.getInt("channelType", 0)
      sectionId = it.getInt(SECTION_ID, 0)
      // Unchecked cast: whatever Serializable is stored under DATA is taken as T.
      data = it.getSerializable(DATA) as T
    }
    adapter = createAdapter()
    // The hook matches every LeaderBoardBaseViewHolder and attaches the listener to the whole item
    // view.
    adapter.addEventHook(object : OnClickEventHook<LeaderBoardBaseItemModel.LeaderBoardBaseViewHolder<*>>(
        LeaderBoardBaseItemModel.LeaderBoardBaseViewHolder::class.java) {
      override fun onBind(viewHolder: LeaderBoardBaseItemModel.LeaderBoardBaseViewHolder<*>): View? {
        return viewHolder.itemView
      }

      // A click does nothing unless the model is a LeaderBoardBaseItemModel whose data carries
      // clickData. Otherwise it reports through both report utilities, in that order, then
      // navigates with clickData's action and actionUrl.
      override fun onClick(view: View,
                           viewHolder: LeaderBoardBaseItemModel.LeaderBoardBaseViewHolder<*>,
                           position: Int,
                           itemModel: CementModel<*>) {
        (itemModel as? LeaderBoardBaseItemModel<LeaderBoardItemData>)?.let { model ->
          model.data?.let { itemData ->
            itemData.clickData?.let { clickData ->
              BruyingPointReportUtil.reportChannelResourceClick(itemData.cid.toString(),
                  itemData.title)
              // The index passed here is the one-based rank set by convertItemData.
              RecreationReportUtil.reportLeaderBoardClick(channelId,
                  sectionId,
                  getBusinessType(),
                  itemData.sourceType,
                  itemData.cid,
                  itemData.title,
                  itemData.index)
              RecreationJumpUtil.toUrl(recyclerView?.context,
                  clickData.action,
                  clickData.actionUrl)
            }
          }
        }
      }
    })
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    val root = inflater.inflate(layoutRes, container, false)
    recyclerView = root.findViewById(R.id.recycler_view)
    jumpMoreLayout = root.findViewById(R.id.jump_more_layout)
    jumpMoreText = root.findViewById(R.id.jump_more_text)
    recyclerView?.let {
      // Data is passed exactly as read in onCreate, so subclasses must still handle a null group
      // list.
      bindRecyclerView(recyclerView = it, data = data)
    }
    jumpMoreLayout?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        data.clickMore?.let { clickMore ->
          RecreationJumpUtil.jumpClickMore(activity, clickMore)
        }
      }
    })
    // The label keeps its layout text unless clickMore carries a name.
    data.clickMore?.name?.let {
      jumpMoreText?.text = it
    }
    return root
  }

  /**
   * 填充item数据
   */
  open fun convertItemData(node: MidChannel.TSectionDataNode, index: Int): LeaderBoardItemData {
    val itemData = LeaderBoardItemData()
    itemData.clickData = node.clickData
    itemData.cover = getCoverUrl(node)
    // One-based rank: the node at position 0 becomes index 1.
    itemData.index = index + 1
    itemData.desc = node.control?.subTitle
    itemData.title = node.control?.title
    itemData.cid = node.cid
    // A node without control gets sourceType 0 and a null title and description.
    itemData.sourceType = node.control?.tag ?: 0
    // Called last, so a subclass override can change any field set above.
    extraHandle(itemData)
    return itemData
  }

  /**
   * 子类进行填充的扩展接口
   */
  open fun extraHandle(data: LeaderBoardItemData) {
  }

}
