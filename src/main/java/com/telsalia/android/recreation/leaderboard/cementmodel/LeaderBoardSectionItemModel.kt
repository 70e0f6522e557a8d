/*
 * Shows one leaderboard section as an optional title over a tab strip and a ViewPager of
 * fragments, as a list item model. bindData builds one fragment per data group that has nodes,
 * picking the fragment by the group's dataStyle, and records that group in pageGroups at the same
 * index as its fragment in fragmentList. A page change listener restyles the tabs through
 * refreshTabView, reports exposure and saves the selected page in preIndex. onItemModelShow reads
 * preIndex to report the group on screen, so it relies on bindData having filled pageGroups first.
 */
package com.telsalia.android.recreation.leaderboard.cementmodel

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.data.dto.MidChannel
import com.telsalia.android.recreation.leaderboard.LeaderBoardGroupData
import com.telsalia.android.recreation.leaderboard.fragment.LeaderBoardAudioFragment
import com.telsalia.android.recreation.leaderboard.fragment.LeaderBoardBaseFragment
import com.telsalia.android.recreation.leaderboard.fragment.LeaderBoardFeedsVideoFragment
import com.telsalia.android.recreation.leaderboard.fragment.LeaderBoardGameFragment
import com.telsalia.android.recreation.leaderboard.fragment.LeaderBoardMovieFragment
import com.telsalia.android.recreation.leaderboard.fragment.LeaderBoardNovelFragment
import com.telsalia.android.recreation.model.cementmodel.RecreationBaseCementModel
import com.telsalia.android.recreation.mvp.view.RecreationPagerAdapter
import com.telsalia.android.recreation.util.RecreationReportUtil
import com.google.android.material.tabs.TabLayout
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import kotlin.math.abs

/**
 * The fragment manager is handed to the pager adapter, which creates and shows the page fragments.
 */
class LeaderBoardSectionItemModel(channelId: Int, channelType: Int, private val fragmentManager: FragmentManager) :
        RecreationBaseCementModel<LeaderBoardSectionItemModel.ViewHolder>(channelId, channelType) {
    /**
     * While this is null, bindData and onItemModelShow do nothing.
     */
    var data: MidChannel.TVideoSection? = null
    lateinit var pagerAdapter: PagerAdapter
    private val fragmentList = ArrayList<Fragment>()
    /**
     * Holds the groups that got a fragment, so pageGroups[i] describes fragmentList[i].
     */
    private val pageGroups = ArrayList<MidChannel.TSectionDataGroup>()
    /**
     * Last selected page, changed only in onPageSelected; it starts at 0, so before any swipe the
     * first group is reported.
     */
    private var preIndex = 0


    /**
     * Puts the ids and group data into a Bundle that becomes the fragment's arguments. Styles "1"
     * to "5" each map to a fragment class; any other style, null included, returns null, and
     * bindData then leaves that group out.
     */
    private fun buildFragment(dataStyle: String?, data: LeaderBoardGroupData, channelId: Int, channelType: Int, sectionId: Int): LeaderBoardBaseFragment<LeaderBoardGroupData>? {
        val bundle = Bundle()
        bundle.putInt("channelId", channelId)
        bundle.putInt("channelType", channelType)
        bundle.putInt("section_id", sectionId)
        bundle.putSerializable("data", data)
        return when (dataStyle) {
            "1" -> LeaderBoardMovieFragment()//电影
            "2" -> LeaderBoardGameFragment() //游戏
            "3" -> LeaderBoardAudioFragment()//音频
            "4" -> LeaderBoardNovelFragment()//小说/漫画
            "5" -> LeaderBoardFeedsVideoFragment()
            else -> null
        }?.let { it.also { it.arguments = bundle } }
    }

    /**
     * An unknown style falls back to the movie icon. In bindData such a group never gets a page,
     * so it never reaches a tab.
     */
    private fun getSelectedIcon(dataStyle: String?): Int {
        return when (dataStyle) {
            "1" -> R.drawable.leader_board_movie_icon_select //电影
            "2" -> R.drawable.leader_board_game_icon_select//游戏
            "3" -> R.drawable.leader_board_audio_icon_select//音频
            "4" -> R.drawable.leader_board_novel_icon_select//小说/漫画
            "5" -> R.drawable.leader_board_feed_video_icon_select
            else -> R.drawable.leader_board_movie_icon_select
        }
    }

    private fun getUnSelectedIcon(dataStyle: String?): Int {
        return when (dataStyle) {
            "1" -> R.drawable.leader_board_movie_icon_unselect //电影
            "2" -> R.drawable.leader_board_game_icon_unselect//游戏
            "3" -> R.drawable.leader_board_audio_icon_unselect//音频
            "4" -> R.drawable.leader_board_novel_icon_unselect//小说/漫画
            "5" -> R.drawable.leader_board_feed_video_icon_unselect
            else -> R.drawable.leader_board_movie_icon_unselect
        }
    }


    /**
     * Does nothing when the tab or its custom view is null. The checked tab gets dark bold text,
     * the others grey regular text. A server picture wins over the bundled icon for the style.
     */
    fun refreshTabView(dataGroup: MidChannel.TSectionDataGroup, tab: TabLayout.Tab?, isChecked: Boolean) {
        tab?.customView?.apply {
            val title = findViewById<TextView>(R.id.title)
            val icon = findViewById<ImageView>(R.id.icon)
            if (isChecked) {
                title.setTextColor(Color.parseColor("#323233"))
                title.paint.isFakeBoldText = true
                title.text = dataGroup.groupName
                dataGroup.clickPicture?.let {
                    ImageLoader.with(context).load(it).show(icon)
                    // Because let and apply are inline, this return leaves refreshTabView, so the
                    // bundled icon below loads only when clickPicture is null.
                    return
                }
                ImageLoader.with(context).load(getSelectedIcon(dataGroup.dataStyle)).show(icon)

            } else {
                title.setTextColor(Color.parseColor("#969799"))
                title.paint.isFakeBoldText = false
                title.text = dataGroup.groupName
                dataGroup.defaultPicture?.let {
                    ImageLoader.with(context).load(it).show(icon)
                    // Same early exit as in the checked branch, here for defaultPicture.
                    return
                }
                ImageLoader.with(context).load(getUnSelectedIcon(dataGroup.dataStyle)).show(icon)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.leader_board_module_layout
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }

    /**
     * Skipped when data is null or no group produced a page; otherwise reports the group at
     * preIndex.
     */
    fun onItemModelShow() {
        data?.apply {
            val groups = pageGroups
            if (groups.size == 0) {
                return
            }
            RecreationReportUtil.reportLeaderBoardExpose(channelId, sectionId, groups[preIndex].dataStyle)
        }
    }

    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
        data?.apply {

            // Only titleStyle 0 can show the title, and only when it is non-null; every other
            // style hides it.
            when(titleStyle) {
                0-> {
                    if (title != null) {
                        holder.title.text = title
                        holder.title.visibility = View.VISIBLE
                    } else {
                        holder.title.visibility = View.GONE
                    }
                }
                else -> {
                    holder.title.visibility = View.GONE
                }
            }


            // Both lists are cleared before rebuilding so that a rebind replaces the pages and
            // does not append to them. Groups with null nodes are skipped.
            fragmentList.clear()
            pageGroups.clear()
            dataGroups?.forEach {
                it.nodes?.let { list ->
                    val group = it
                    val leaderBoardGroupData = LeaderBoardGroupData()
                    leaderBoardGroupData.groupData = list
                    leaderBoardGroupData.clickMore = it.clickMore
                    buildFragment(it.dataStyle, leaderBoardGroupData, channelId, channelType, sectionId)?.let {
                        fragmentList.add(it)
                        pageGroups.add(group)
                    }
                }

            }

            // The pager's view id comes from this model's hashCode, made non-negative with abs.
            holder.viewPager.id = abs(this@LeaderBoardSectionItemModel.hashCode())
            // On the first bind the adapter is created and stored in pagerAdapter. A reused holder
            // that already has an adapter only gets the new list, so pagerAdapter is set only by
            // the first branch.
            if (holder.viewPager.adapter == null) {
                pagerAdapter = RecreationPagerAdapter(fragmentManager, fragmentList)
                holder.viewPager.adapter = pagerAdapter
            } else {
                (holder.viewPager.adapter as? RecreationPagerAdapter)?.updateData(fragmentList)
            }
            // Makes the pager, and the tabs linked to it, read the rebuilt page list again.
            holder.viewPager.adapter?.notifyDataSetChanged();
            // The holder is reused across binds, so the listener from the earlier bind is removed
            // first; otherwise each page change would report exposure once per earlier bind.
            holder.pageChangeListener?.let { holder.viewPager.removeOnPageChangeListener(it) }
            holder.pageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Restyles every tab so that only the selected one looks checked, then reports and
                // saves the new page.
                override fun onPageSelected(position: Int) {
                    // Runs only while the bound data still has dataGroups.
                    data?.dataGroups?.let {
                        // Tab i, page i and pageGroups[i] are the same group.
                        for (i2 in 0 until fragmentList.size) {
                            refreshTabView(pageGroups[i2], holder.tabLayout.getTabAt(i2), i2 == position)
                        }
                        RecreationReportUtil.reportLeaderBoardExpose(channelId, data!!.sectionId, pageGroups[position].dataStyle)
                        // onItemModelShow reads this later to report the visible group.
                        preIndex = position
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            }
            holder.viewPager.addOnPageChangeListener(holder.pageChangeListener!!)

            // setupWithViewPager makes tabs from the adapter's pages, so each tab gets the layout
            // that supplies the title and icon views refreshTabView looks up.
            for (i in fragmentList.indices) {
                holder.tabLayout.getTabAt(i)?.setCustomView(R.layout.leader_board_tab_item);
            }
            // Posted so the styling runs after this bind returns. The tab that matches the pager's
            // current item is drawn as checked.
            holder.tabLayout.post {
                for (i in fragmentList.indices) {
                    val tab = holder.tabLayout.getTabAt(i)
                    if (tab?.customView != null) {
                        data?.dataGroups?.let {
                            refreshTabView(pageGroups[i], holder.tabLayout.getTabAt(i), i == holder.viewPager.currentItem)
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns false for every item, so no item ever counts as having the same content.
     */
    override fun isContentTheSame(item: CementModel<*>): Boolean {
        return false
    }

    /**
     * Looks up its views once per holder. pageChangeListener keeps the listener so the next bind
     * can remove it.
     */
    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        var title: TextView
        var viewPager: ViewPager
        var tabLayout: TabLayout
        var pageChangeListener: ViewPager.OnPageChangeListener? = null

        init {
            title = itemView.findViewById(R.id.title)
            viewPager = itemView.findViewById(R.id.view_pager)
            tabLayout = itemView.findViewById(R.id.tab_layout)
            // Keeps one page on each side of the current page alive.
            viewPager.offscreenPageLimit = 1;
            // Links the tab strip to the pager, so tab count and selection follow the adapter's
            // pages.
            tabLayout.setupWithViewPager(viewPager)
        }


    }

}
