/*
 * Shows a ranked hot-topic list passed in through the intent and reports how long the screen
 * stayed visible. onCreate must run its steps in order: the views are bound first, then the
 * adapter and exposure listener are attached, and only then is the data loaded into that adapter.
 * The list gets a time header, one numbered row per entry and a closing "no more" row. Each
 * onResume stamps a start time, and the next onStop reports the elapsed time together with the
 * topic id.
 */
package com.telsalia.android.news.page

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.android.news.R
import com.telsalia.android.news.data.dto.HotPotData
import com.telsalia.android.news.itemmodel.HotRankListItemModel
import com.telsalia.android.news.itemmodel.NewsHotPotTimeModel
import com.telsalia.android.news.itemmodel.NewsNoMoreModel
import com.telsalia.android.news.report.NewsReportUtil
import com.telsalia.android.news.view.OnNewsItemClickEventHook
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.RouterPath
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.SimpleCementAdapter
import com.obvidor.cementadapter.expose.ExposeScrollListener

@RouterPath(path = "news/hotPot")
class HotPotListActivity : BaseLitheActivity() {

    /**
     * Bound in initView, so no member may touch it before onCreate has called that method.
     */
    lateinit var topicTopImage: ImageView
    lateinit var backLayout: View
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: SimpleCementAdapter
    lateinit var exposeScrollListener: ExposeScrollListener
    /**
     * Set again on every onResume, so each onStop reports only the latest visible stretch, not the
     * total lifetime.
     */
    var startExposeTime = 0L
    /**
     * Stays null when the intent has no HotPotData, and onStop then reports an empty id.
     */
    var topicId: String? = null

    companion object {
        private const val TAG = "HotPotListActivity"
    }

    private fun initRecycleView() {
        adapter = SimpleCementAdapter()
        // Horizontal scrolling is turned off, so the list only moves vertically.
        recyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        exposeScrollListener = ExposeScrollListener(adapter)
        recyclerView.addOnScrollListener(exposeScrollListener)
        recyclerView.adapter = adapter
        // With a null animator, item updates are applied without change animations.
        recyclerView.itemAnimator = null

        adapter.addEventHook(object : OnNewsItemClickEventHook<HotRankListItemModel.ViewHolder>(HotRankListItemModel.ViewHolder::class.java) {
            override fun onBind(viewHolder: HotRankListItemModel.ViewHolder): View? {
                return viewHolder.itemView
            }

            // The safe cast makes clicks on any other model type do nothing here.
            override fun onSingleClick(view: View, viewHolder: HotRankListItemModel.ViewHolder, position: Int, model: CementModel<*>) {
                (model as? HotRankListItemModel)?.apply {
                    this.onClick(view, position)
                }
            }
        })
    }

    private fun initView() {
        topicTopImage = findViewById(R.id.topic_top_image)
        backLayout = findViewById(R.id.topic_back_layout)
        backLayout.setOnClickListener {
            finish()
        }
        recyclerView = findViewById(R.id.recycle_view)
        recyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Needs the adapter from initRecycleView to exist already, or the lateinit access throws.
     */
    private fun loadData() {
        val detailBean = intent?.getSerializableExtra("data") as? HotPotData
        topicId = detailBean?.hotPotId
        detailBean?.dataList?.let {
            adapter.updateDataList(transferModels(detailBean.publishTime, it))
        }
    }

    /**
     * For three beans this returns five models: the time header, three rank rows with orderNum 1,
     * 2 and 3, and the no-more footer.
     */
    private fun transferModels(publishTime: Long, beans: List<HotPotData.HotPotListBean>): List<CementModel<*>> {
        val list = arrayListOf<CementModel<*>>()
        list.add(NewsHotPotTimeModel(publishTime))

        beans.forEachIndexed { index, hotPotListBean ->
            hotPotListBean.orderNum = index + 1
            list.add(HotRankListItemModel(hotPotListBean))
        }
        list.add(NewsNoMoreModel())
        return list
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 21 and above, the layout is drawn behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        }
        setContentView(R.layout.hot_pot_list_layout)
        initView()
        initRecycleView()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        startExposeTime = System.currentTimeMillis()

        recyclerView.layoutManager?.let {
            exposeScrollListener.triggerRecyclerViewResumed(it)
        }
        // Passes an idle scroll state by hand, as though a scroll had just ended, with no real
        // scroll event.
        exposeScrollListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE)

    }

    override fun onStop() {
        super.onStop()
        // If onResume never ran, startExposeTime is still 0 and this holds the whole epoch time.
        val duration = System.currentTimeMillis() - startExposeTime
        CRGTLog.d(TAG, "onStop startTime: $startExposeTime ; duration = $duration")
        NewsReportUtil.reportHotpotExposeTime(topicId ?: "", duration)
    }
}
