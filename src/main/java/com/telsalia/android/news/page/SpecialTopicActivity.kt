/*
 * Shows a single news topic: a header with title, description, rank and hot-degree figures above a
 * list of news items, filled from one request to NewsDataManager. onCreate reads the intent, binds
 * views, sets up the list and header, then loads data. The load callback decides between the
 * content and the empty page, and retries once with type 2 when the first reply has no list and
 * the Wi-Fi check passes. Exposure tracking is driven both by the list's own scroll listener and
 * by the outer CustomScrollView's stop events. onResume stamps a start time that onStop turns into
 * a reported duration.
 */
package com.telsalia.android.news.page

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.android.news.R
import com.telsalia.android.news.itemmodel.BaseNewsCementModel
import com.telsalia.android.news.itemmodel.BaseNewsCementModel.BaseNewsViewHolder
import com.telsalia.android.news.report.NewsReportUtil
import com.telsalia.android.news.repository.NewsDataManager
import com.telsalia.android.news.repository.TopicModelResponse
import com.telsalia.android.news.repository.response.TopicListResponse
import com.telsalia.android.news.utils.NewsUtil
import com.telsalia.android.news.utils.ViewUtil
import com.telsalia.android.news.view.CustomScrollView
import com.telsalia.android.news.view.ExpandableTextView
import com.telsalia.android.news.view.OnNewsItemClickEventHook
import com.telsalia.android.news.view.TopicItemDecoration
import com.telsalia.android.wifi.WifiManagerWrapper
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.RouterPath
import com.telsalia.uilib.view.CRGTCommonLoadView
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.SimpleCementAdapter
import com.obvidor.cementadapter.expose.ExposeScrollListener
import kotlin.random.Random
import uilib.emptypage.EmptyPageView

@RouterPath(path = "news/topic")
class SpecialTopicActivity : BaseLitheActivity(), CustomScrollView.ScrollViewStopListener {

    private lateinit var topicTopImage: ImageView
    private lateinit var backLayout: View
    private lateinit var titleTv: TextView
    private lateinit var hotRankTv: TextView
    private lateinit var hotTv: TextView
    private lateinit var expandableTextView: ExpandableTextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingView: CRGTCommonLoadView
    private lateinit var emptyPage: EmptyPageView
    private lateinit var adapter: SimpleCementAdapter
    private lateinit var exposeScrollListener: ExposeScrollListener
    private var topicId: String? = null
    /**
     * Defaults to 2 when the intent has no type or a non-numeric one; it is also the type used by
     * the Wi-Fi retry in loadData.
     */
    private var topicType: Int = 2
    /**
     * Rank passed in by the caller; refreshView uses it only when the response's own hotOrder is
     * not positive.
     */
    private var hotOrder: Int = 0
    private lateinit var contentLayout: View
    private lateinit var scrollView: CustomScrollView
    /**
     * Reset on every onResume, so each onStop reports only the time since the latest resume.
     */
    private var startExposeTime: Long = 0

    companion object {
        private const val TAG = "SpecialTopicActivity"
        /**
         * Three entries, matching the 0..2 range drawn in selectImage.
         */
        private val topicImages = listOf(R.drawable.special_topic_top_img_1, R.drawable.special_topic_top_img_2, R.drawable.special_topic_top_img_3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView: View = window.decorView
            // Lets content draw under the status bar, and the next line makes the bar transparent.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = 0
        }
        setContentView(R.layout.special_topic_activity_layout)
        // Must run before loadData, which sends topicType and topicId.
        parseIntent()
        // Assigns the lateinit views that every later setup step and loadData touch, so it has to
        // come before them.
        initView()
        initRecycleView()
        selectImage()
        initExpandableText()
        loadData()
    }

    private fun initExpandableText() {
        // 12 shifted left by 1 is 24, the dp subtracted from the screen width to get the text's
        // layout width.
        val leftMargin = 12 shl 1
        val width = ViewUtil.getScreenWidth() - ViewUtil.dp2px(leftMargin)
        expandableTextView.initWidth(width)
        expandableTextView.maxLines = 3
        expandableTextView.setHasAnimation(false)
        expandableTextView.setOpenSuffix(" 展开更多")
        expandableTextView.openSuffixColor = Color.parseColor("#ff266FFF")
        expandableTextView.setCloseSuffix("")
    }


    override fun onResume() {
        super.onResume()
        startExposeTime = System.currentTimeMillis()
        // Visible items are re-announced on each resume, so returning to the page can count them
        // as exposed again.
        if (recyclerView != null) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager != null) {
                exposeScrollListener?.triggerRecyclerViewResumed(layoutManager)
            }
        }
        // Feeds an idle state so exposure is evaluated without waiting for a user scroll.
        exposeScrollListener?.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE)
    }

    override fun onStop() {
        super.onStop()
        val stopTime = System.currentTimeMillis()
        val duration = stopTime - startExposeTime
        CRGTLog.d(TAG, "onStop startTime: $startExposeTime ; duration = $duration")
        // For example, a resume at 10,000 ms and a stop at 25,000 ms report 15,000 ms for this
        // topicType and topicId.
        NewsReportUtil.reportTopicExposeTime(topicType, topicId, duration)
    }

    private fun initRecycleView() {
        adapter = SimpleCementAdapter()
        recyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        exposeScrollListener = ExposeScrollListener(adapter)
        exposeScrollListener?.let { recyclerView.addOnScrollListener(it) }
        recyclerView.adapter = adapter
        // Removing the item animator means updateDataList swaps rows without change animations.
        recyclerView.itemAnimator = null
        val widthPadding = 12
        val interval = 12
        // 12 dp for the side padding and 12 dp between items, converted to pixels before reaching
        // the decoration.
        recyclerView.addItemDecoration(TopicItemDecoration(ViewUtil.dp2px(widthPadding), ViewUtil.dp2px(interval)))
        adapter.addEventHook(object : OnNewsItemClickEventHook<BaseNewsViewHolder<*>>(BaseNewsViewHolder::class.java) {
            override fun onBind(viewHolder: BaseNewsViewHolder<*>): View? {
                // Clicks are bound only to the row's container view, not to the whole item view.
                return viewHolder.itemView.findViewById(R.id.container)
            }

            override fun onSingleClick(view: View, viewHolder: BaseNewsViewHolder<*>, position: Int, cementModel: CementModel<*>) {
                // Models that are not BaseNewsCementModel, or that carry null data, are ignored on
                // click.
                val newsCementModel = cementModel as? BaseNewsCementModel<*>
                val data = newsCementModel?.data
                if (data != null) {
                    (cementModel as BaseNewsCementModel<*>).onClick(viewHolder.itemView, data, position)
                }
            }
        })
    }

    private fun initView() {
        contentLayout = findViewById(R.id.content_layout)
        // Kept hidden until a response with a list arrives; loadData toggles it with the empty
        // page.
        contentLayout.visibility = View.GONE
        scrollView = findViewById(R.id.scroll_view)
        scrollView.setScrollViewStopListener(this)
        topicTopImage = findViewById(R.id.topic_top_image)
        backLayout = findViewById(R.id.topic_back_layout)
        backLayout.setOnClickListener {
            finish()
        }
        titleTv = findViewById(R.id.topic_title_tv)
        titleTv.paint.isFakeBoldText = true
        hotRankTv = findViewById(R.id.topic_hot_rank_tv)
        hotRankTv.paint.isFakeBoldText = true
        hotTv = findViewById(R.id.topic_hot_tv)
        expandableTextView = findViewById(R.id.topic_expandable_tv)
        recyclerView = findViewById(R.id.recycle_view)
        // With nested scrolling off, the list's scrolling is left to the enclosing
        // CustomScrollView, whose stop events reach onStopScroll.
        recyclerView.isNestedScrollingEnabled = false

        loadingView = findViewById(R.id.full_load)

        emptyPage = findViewById(R.id.empty_page)
        emptyPage.visibility = View.GONE
        emptyPage.setEmptyClickTip("请稍后重试")
        // Tapping the empty page restarts the whole load, including the possible Wi-Fi retry.
        emptyPage.setOnClickListener(object : EmptyPageView.OnEmptyPageClickListener {
            override fun emptyPageClick() {
                loadData()
            }
        })
        // The hot row starts hidden but still takes space; refreshView decides whether to show it.
        findViewById<LinearLayout>(R.id.ll_hot_pot).visibility = View.INVISIBLE
    }

    private fun loadData() {
        loadingView.startLoading()
        NewsDataManager.getTopicList(topicType, topicId, true, object : NewsDataManager.NewsDataCallback {
            override fun onTopicListResponse(modelResponse: TopicModelResponse?) {
                // A response with a null model list counts as a failure just like a null response.
                if (modelResponse == null || modelResponse.modelList == null) {
                    // On the train's own Wi-Fi, retry once with the default topic type
                    if (WifiManagerWrapper.isConnectedCrgtWifi(AppHolder.getApplication())) {
                        // The retry forces type 2 and passes false instead of true, but topicType
                        // itself is left unchanged, so refreshView still branches on the original
                        // type.
                        NewsDataManager.getTopicList(2, topicId, false, object : NewsDataManager.NewsDataCallback {
                            override fun onTopicListResponse(modelResponse: TopicModelResponse?) {
                                if (modelResponse == null || modelResponse.modelList == null) {
                                    loadingView.stopLoading()
                                    emptyPage.visibility = View.VISIBLE
                                    emptyPage.noNet()
                                    contentLayout.visibility = View.GONE
                                } else {
                                    loadingView.stopLoading()
                                    emptyPage.visibility = View.GONE
                                    contentLayout.visibility = View.VISIBLE
                                    refreshView(modelResponse.data)
                                    adapter.updateDataList(modelResponse.modelList)
                                }
                            }
                        })
                    } else {
                        loadingView.stopLoading()
                        emptyPage.visibility = View.VISIBLE
                        emptyPage.noNet()
                        contentLayout.visibility = View.GONE
                    }
                } else {
                    loadingView.stopLoading()
                    emptyPage.visibility = View.GONE
                    contentLayout.visibility = View.VISIBLE
                    refreshView(modelResponse.data)
                    adapter.updateDataList(modelResponse.modelList)
                }
            }
        })
    }

    private fun parseIntent() {
        // Missing extras fall back to 0, and a null intent is handled the same way.
        hotOrder = intent?.getIntExtra("hotOrder", 0) ?: 0
        topicId = intent?.getStringExtra("id")
        val parseType = intent?.getStringExtra("type")
        // A missing or empty type keeps the default of 2.
        if (!TextUtils.isEmpty(parseType)) {
            try {
                topicType = Integer.parseInt(parseType)
            } catch (e: Throwable) {
                CRGTLog.e(TAG, "parseIntent error: ${e.message}")
            }
        }
    }

    private fun refreshView(data: TopicListResponse) {
        if (!TextUtils.isEmpty(data.topicTitle)) {
            titleTv.text = data.topicTitle
        } else {
            // The title is hidden rather than cleared; on a later successful load it is not made
            // visible again.
            titleTv.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(data.topicDesc)) {
            // An empty description leaves the text view with whatever it held before.
            expandableTextView.setOriginalText(data.topicDesc)
        }
        // Type 1 shows the hot row in place of the description; other types keep the row
        // invisible.
        if (topicType == 1) {
            findViewById<LinearLayout>(R.id.ll_hot_pot).visibility = View.VISIBLE
            expandableTextView.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_hot_pot).visibility = View.INVISIBLE
        }
        // Rank precedence: the response's hotOrder first, then the intent's. For example, a type 1
        // response with hotOrder 0 and an intent value of 3 shows rank 3. When both are 0, the row
        // is made invisible again, overriding the VISIBLE set above.
        if (data.hotOrder > 0) {
            hotRankTv.text = String.format(getString(R.string.topic_rank_text), data.hotOrder)
        } else if (hotOrder > 0) {
            hotRankTv.text = String.format(getString(R.string.topic_rank_text), hotOrder)
        } else {
            findViewById<LinearLayout>(R.id.ll_hot_pot).visibility = View.INVISIBLE
        }
        if (data.hotDegree > 0) {
            // The hot degree goes through NewsUtil.formatViewer as a Long before filling the
            // format string; zero or negative values hide the view.
            hotTv.text = String.format(getString(R.string.topic_hot_degree_text), NewsUtil.formatViewer(data.hotDegree.toLong()))
        } else {
            hotTv.visibility = View.GONE
        }
    }

    private fun selectImage() {
        // IntRange is inclusive, so 0, 1 and 2 can each be drawn, one per header image.
        val index = IntRange(0, 2).random(Random.Default)
        topicTopImage.setImageResource(topicImages[index])
    }

    override fun onStopScroll() {
        CRGTLog.d(TAG, "onStopScroll")
        // Fires the same idle evaluation as onResume whenever the outer scroll view stops.
        exposeScrollListener?.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE)
    }

}
