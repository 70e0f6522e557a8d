/*
 * Shows a news item's pictures in a RecyclerView whose GridLayoutManager span count and width are
 * rewritten on each bind. The caller sets layoutType and then calls bindData, which sends the
 * picture list to one of three bind routines. Each routine builds a new ImageAdapter, attaches it,
 * sets the span count and width, and hands the adapter its picture URLs and a cell size. Click
 * listeners are kept in a map on the companion object, keyed by item position, so every instance
 * shares them, and addItemClickListener uses the adapter that the last bind created.
 */
package com.telsalia.android.news.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.android.news.R
import com.telsalia.android.news.data.dto.MaterialData
import com.telsalia.android.news.utils.ViewUtil
import com.telsalia.android.news.view.pic.ImageAdapter
import com.telsalia.android.news.view.pic.ThreePicItemDecoration
import com.telsalia.android.news.view.pic.TwoPicItemDecoration
import com.telsalia.ilife.xlog.CRGTLog

class NewsPicView : LinearLayout {

    companion object {
        /**
         * Shared by all NewsPicView instances. LinkedHashMap keeps insertion order, and a later
         * listener for the same position replaces the earlier one.
         */
        val itemClickListeners: MutableMap<Int, PicItemClickListener> = LinkedHashMap()
        const val TAG = "NewsPicView"
    }

    lateinit var newsPicRv: RecyclerView

    /**
     * Read only by bindData; any value other than 2, 3 or 4 makes bindData change nothing.
     */
    var layoutType = 0

    lateinit var picAdapter: ImageAdapter

    lateinit var newsPicLayout: GridLayoutManager

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        LayoutInflater.from(context)
            .inflate(R.layout.news_item_pic_layout, this)
        newsPicRv = findViewById(R.id.news_pic_rv) as RecyclerView
        // Starts with three spans, but every bind routine sets spanCount again before loading
        // data.
        newsPicLayout = GridLayoutManager(context, 3)

        newsPicRv.layoutManager = newsPicLayout

    }

    private fun bindBigPic(pics: List<String>) {
        picAdapter = ImageAdapter(context, null, R.layout.news_item_pic)
        newsPicRv.adapter = picAdapter
        newsPicLayout.spanCount = 1
        // Sets this view's own layout width, not the RecyclerView's. pics must hold at least one
        // entry, since subList(0, 1) keeps only the first.
        layoutParams.width = ViewUtil.getScreenWidth() - ViewUtil.dp2px(24)
        picAdapter.setDatas(pics.subList(0, 1), -1)

    }

    private fun bindOnePic(pics: List<String>) {
        picAdapter = ImageAdapter(context, null, R.layout.news_item_pic)
        newsPicRv.adapter = picAdapter
        newsPicLayout.spanCount = 1
        layoutParams.width = ViewUtil.dp2px(114);
        picAdapter.setDatas(pics.subList(0, 1), ViewUtil.dp2px(114))
    }

    private fun bindThreePic(pics: List<String>) {
        CRGTLog.d(TAG, "bindThreePic size: ${pics.size}")
        picAdapter = ImageAdapter(context, null, R.layout.news_item_three_pic)
        newsPicRv.adapter = picAdapter
        // Decorations from an earlier bind would otherwise pile up on a reused view and add their
        // spacing again.
        while (newsPicRv.itemDecorationCount > 0) {
            newsPicRv.removeItemDecorationAt(0)
        }
        // Shadows the view's layoutParams, so the widths below go to the RecyclerView itself.
        val layoutParams: ViewGroup.LayoutParams = newsPicRv.layoutParams
        when (pics.size) {
            1 -> {
                newsPicLayout.spanCount = 1
                layoutParams.width = ViewUtil.getGridWidth()
                picAdapter.setDatas(pics, (ViewUtil.getGridWidth()))

            }
            2 -> {
                newsPicLayout.spanCount = 2
                // Two grid cells plus one 4 dp gap, matching the TwoPicItemDecoration spacing.
                // With a grid width of 300 px and 4 dp as 12 px, the list is 612 px wide.
                layoutParams.width = ViewUtil.getGridWidth() * 2 + ViewUtil.dp2px(4)
                newsPicRv.addItemDecoration(TwoPicItemDecoration(ViewUtil.dp2px(4)))
                picAdapter.setDatas(pics, (ViewUtil.getGridWidth()))

            }
            3 -> {
                newsPicLayout.spanCount = 3
                layoutParams.width = ViewUtil.getScreenWidth() - ViewUtil.dp2px(32)
                newsPicRv.addItemDecoration(ThreePicItemDecoration(ViewUtil.dp2px(4)))
                picAdapter.setDatas(pics, (ViewUtil.getGridWidth()))
            }
            else -> {
                newsPicLayout.spanCount = 3
                layoutParams.width = ViewUtil.getScreenWidth() - ViewUtil.dp2px(32)
                newsPicRv.addItemDecoration(ThreePicItemDecoration(ViewUtil.dp2px(4)))
                picAdapter.setDatas(pics.take(3), (ViewUtil.getGridWidth()))
            }
        }
    }

    fun bindData(news: MaterialData.News?) {
        news?.run {
            // A null picList ends the bind early, leaving whatever adapter and width the last bind
            // set.
            val picList = this.picList ?: return
            when (layoutType) {
                //大图
                4 -> {
                    bindBigPic(picList)
                }
                //单图
                2 -> {
                    bindOnePic(picList)
                }
                //3图
                3 -> {
                    bindThreePic(picList)
                }
            }
        }
    }

    interface PicItemClickListener {
        fun onItemClick(itemView: View, position: Int)
    }

    fun addItemClickListener(position: Int, listener: PicItemClickListener?) {
        // picAdapter is lateinit, so bindData must have run a bind routine before this or the
        // access throws. A null listener only updates the adapter's position and keeps any
        // listener already stored.
        picAdapter.itemPosition = position

        if (listener != null) {
            itemClickListeners.put(position, listener)
        }
    }

    fun removeItemClickListener(position: Int) {
        itemClickListeners.remove(position)
    }

}
