/*
 * Shows a vertical ViewPager2 of full-screen videos and keeps it supplied from ImmerseViewModel.
 * onCreate reads the material ID and options from the intent, builds the pager and swipe layout,
 * binds the data provider to player instance 6 and requests the first list. The LiveData observer
 * then either replaces the list, when it is empty, or appends to it. Pull-to-refresh clears the
 * list and reloads it, while load-more and fetchMore request further pages keyed by a material ID.
 * EventBus events from the player and the pages drive scrolling and like state, and the video
 * list, position and first item live in the companion object.
 */
package com.telsalia.android.recreation.immerse

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.telsalia.android.location.LocationModule
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.interfase.InterfaceManager
import com.telsalia.android.recreation.mvp.page.CRGTCommonPlayerManager
import com.telsalia.android.recreation.mvp.page.CRGTPlayerEvent
import com.telsalia.android.recreation.mvp.page.DefaultVideoDataProvider
import com.telsalia.android.recreation.util.BZUtils
import com.telsalia.android.recreation.util.RecreationReportUtil
import com.telsalia.android.recreation.videoplayer.CommonVideoViewDataWrapper
import com.telsalia.ilife.common.report.ReportConfig
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.router.RouterPath
import com.telsalia.uilib.toast.CRGTToastUtil
import com.telsalia.uilib.view.CRGTCommonLoadView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import uilib.components.swipetoload.SwipeToLoadLayout
import uilib.emptypage.EmptyPageLayout
import unnamed.OnLoadMoreListener
import unnamed.OnRefreshListener
import unnamed.StatusBarColorHelper

/**
 * These top-level constants are visible to the whole package; UP matches the "up" literal that
 * onDestroy compares from against.
 */
const val TAG = "ImmerseActivity"
const val UP = "up"
const val FEED = "feed"
const val SHORT_VIDEO = "short_video"

@RouterPath(path = "immerse/video_list") // also shortvideo/detail (Roster$$ftrecreation)
class ImmerseActivity : BaseLitheActivity(), CommonVideoViewDataWrapper<Any, ImmerseData.MaterialWrapData?, ImmerseVideoPlayBean>, OnRefreshListener,
    OnLoadMoreListener {

    /**
     * Stays 0 until onCreate completes, and onPause skips the stay-time report while it is 0. It
     * is never reset, so each onPause reports the time since creation, not since the last resume.
     */
    private var stayStartTime = 0L
    /**
     * Replaced in onCreate by the id or cid extra. fetchMore later moves it to the current item's
     * material ID, so refresh and load-more then request relative to the last item reached.
     */
    private var materialId: String = "68789052823914611343"
    private var authorId: String? = null
    private var authorName: String? = null
    /**
     * True whenever the intent carries any haveFirstData extra, whatever its value. Together with
     * firstData, it decides whether that item is put first in the list and whether onDestroy
     * releases or only pauses the player.
     */
    private var haveFirstData = false
    /**
     * Both this and from default to "feed" and are only overwritten by non-null extras; from also
     * helps choose between release and pause in onDestroy.
     */
    private var pageSource: String? = "feed"
    private var from: String? = "feed"
    private lateinit var immerseViewModel: ImmerseViewModel
    /**
     * Set after a load-more request and cleared after every LiveData emission, so a null material
     * list right after load-more shows the no-more-content toast.
     */
    private var justLoadMore = false
    private lateinit var emptyPageLayout: EmptyPageLayout
    private lateinit var immerseViewPagerAdapter: ImmerseViewPagerAdapter


    /**
     * Created during construction with this activity. bindDataProvider hands it to player manager
     * 6, and onPageSelected keeps its play index on the visible page.
     */
    override var dataProvider: DefaultVideoDataProvider<Any> = ImmerseVideoDataProvider(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either the id or the cid extra is required. With neither, the activity finishes before
        // any view, flag or request is set up; when both are present, id wins.
        if (intent.getStringExtra("id") == null && intent.getStringExtra("cid") == null) {
            finish()
            return
        }
        if (intent.getStringExtra("id") != null) {
            materialId = intent.getStringExtra("id")!!
        } else {
            materialId = intent.getStringExtra("cid")!!
        }
        authorId = intent.getStringExtra("authorId")
        authorName = intent.getStringExtra("authorName")
        if (intent.getStringExtra("haveFirstData") != null) {
            haveFirstData = true
        }
        if (intent.getStringExtra("page_source") != null) {
            pageSource = intent.getStringExtra("page_source")
        }
        if (intent.getStringExtra("from") != null) {
            from = intent.getStringExtra("from")
        }
        // Keeps the screen on while videos play; onDestroy clears the same flag on the same
        // window.
        BZUtils.scanForActivity(this).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //改变状态栏颜色
        StatusBarColorHelper.setStatusBarColor(
            this,
            Color.parseColor("#081633")
        )
        setContentView(R.layout.activity_immerse)

        // Both the empty-page click and retry re-request the first page for the current
        // materialId.
        emptyPageLayout =
            EmptyPageLayout.Builder(this).wrapTargetView(findViewById<View>(R.id.root))
                .setClickEventText("暂无数据").setOnEmptyClickListener(object :
                    EmptyPageLayout.OnEmptyClickListener {
                    override fun onEmptyClick() {
                        immerseViewModel.fetchImmerseList(buildImmerseListRequest(true, materialId))
                    }
                }).setOnRetryListener(object : EmptyPageLayout.OnRetryListener {
                    override fun onRetry() {

                        immerseViewModel.fetchImmerseList(buildImmerseListRequest(true, materialId))
                    }

                }).build()
        // Gives the shared companion list a fresh ArrayList before the adapter is built on it.
        videoList = ArrayList()
        immerseViewPagerAdapter =
            ImmerseViewPagerAdapter(this, videoList, pageSource, from)
        findViewById<ViewPager2>(R.id.swipe_target).run {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            adapter =
                immerseViewPagerAdapter
            // Keeps one page on each side alive, so the neighbours of the visible video already
            // exist when the user swipes.
            offscreenPageLimit = 1
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Keeps the provider's current play index equal to the visible page;
                    // scrollToTarget reads that index to pick the next or previous page.
                    dataProvider.resetCurrentPlayIndex(position)
                }
            })
        }
        // Player type 6 is used throughout this class, including onDestroy. Binding here, before
        // any fetch, puts firstData at index 0 of both the provider and the list when
        // haveFirstData is set.
        bindDataProvider(6)
        findViewById<SwipeToLoadLayout>(R.id.immerse_frame_layout).setOnRefreshListener(this)
        findViewById<SwipeToLoadLayout>(R.id.immerse_frame_layout).setOnLoadMoreListener(this)

        immerseViewModel =
            ViewModelProviders.of(this).get(ImmerseViewModel::class.java)
        // A null emission counts as a failed load. With an empty list the error page shows;
        // otherwise a toast appears only if the failure came while loading more on the last page
        // or refreshing on the first. In every case, both swipe indicators and justLoadMore are
        // reset at the end.
        immerseViewModel.getImmerseListLiveData().observe(this,
            Observer { it ->
                stopFullLoad()
                if (it != null) {
                    emptyPageLayout.hide()
                    if (it.materialList == null && justLoadMore) {
                        showError()
                    }
                    // An empty list means a first load or a refresh: items get the response's
                    // contentAlgorithmId and replace the list. A non-empty list means the items
                    // are appended without that ID.
                    if (videoList.size == 0) {
                        it.materialList?.forEach { item ->
                            item?.contentAlgorithmId = it.contentAlgorithmId
                        }
                        it.materialList?.let { it1 ->
                            setDataList(
                                it1,
                                0
                            )
                        }
                    } else {
                        it.materialList?.let { it1 -> appendDataList(it1) }
                    }
                } else {
                    if (videoList.size == 0) {
                        emptyPageLayout.showError()
                    }
                    if (findViewById<ViewPager2>(R.id.swipe_target).currentItem == videoList.size - 1) {
                        if (findViewById<SwipeToLoadLayout>(R.id.immerse_frame_layout).isLoadingMore) {
                            showError()
                        }
                    }
                    if (findViewById<ViewPager2>(R.id.swipe_target).currentItem == 0) {
                        if (findViewById<SwipeToLoadLayout>(R.id.immerse_frame_layout).isRefreshing) {
                            showError()
                        }
                    }

                }
                findViewById<SwipeToLoadLayout>(R.id.immerse_frame_layout).isRefreshing = false
                findViewById<SwipeToLoadLayout>(R.id.immerse_frame_layout).isLoadingMore = false
                justLoadMore = false

            })
        // The full-screen loader shows unless a first item was passed in. With haveFirstData the
        // request is sent with jumpFlag false, because the passed item is already in the list.
        if (!haveFirstData || firstData == null) {
            showFullLoad()
        }
        immerseViewModel.fetchImmerseList(buildImmerseListRequest(!haveFirstData, materialId))
        stayStartTime = System.currentTimeMillis()
    }



    override fun onDestroy() {
        super.onDestroy()
        BZUtils.scanForActivity(this).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Player 6 is released unless this screen started from a passed-in first item or from
        // "up"; in those two cases it is only paused.
        if (!(haveFirstData && firstData != null) && from != "up") {
            CRGTCommonPlayerManager.getInstance(6).release()
        } else {
            CRGTCommonPlayerManager.getInstance(6).pause(false)
        }
    }


    /**
     * Every request carries the device ID, the car ID, the city from the location module (null
     * when no location is known) and the author filter from the intent; jumpFlag marks the first
     * page.
     */
    private fun buildImmerseListRequest(
        isFirstPage: Boolean,
        materialId: String
    ): ImmerseListRequest {
        return ImmerseListRequest().apply {
            params.jumpFlag = isFirstPage
            params.imei = ReportConfig.getInstance().deviceID
            params.trainId = InterfaceManager.getInstance().wifiStatusInfo.carId
            params.materialId = materialId
            params.cityCode = LocationModule.get()?.getLocation()?.cityCode
            params.cityName = LocationModule.get()?.getLocation()?.city
            params.authorId = authorId
            params.authorName = authorName
        }
    }

    override fun onLoadMore() {
        // Asks for the next page after the current materialId and flags the load, so an empty
        // answer is reported as no more content.
        immerseViewModel.fetchImmerseList(buildImmerseListRequest(false, materialId))
        justLoadMore = true
    }

    /**
     * Uses the material ID of the page now shown as the anchor for the next request. It does
     * nothing when that item is not an ImmerseVideoPlayBean or has no ID.
     */
    override fun fetchMore() {
        val dataFromIndex =
            dataProvider.getDataFromIndex(findViewById<ViewPager2>(R.id.swipe_target).currentItem)
        if (dataFromIndex is ImmerseVideoPlayBean) {
            dataFromIndex.getMaterialId()?.let {
                materialId = it
                immerseViewModel.fetchImmerseList(
                    buildImmerseListRequest(
                        false,
                        materialId
                    )
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Another instance may have replaced the shared list meanwhile, so the one shown again
        // points it back at its own adapter's list.
        videoList = immerseViewPagerAdapter.list as ArrayList<ImmerseVideoPlayBean>
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means the like and play events reach only
        // the activity in the foreground.
        EventBus.getDefault().register(this)
    }

    /**
     * Writes the new like state to the item on the visible page. It also mirrors the state into
     * firstData when that item is the one passed in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSingleLike(event: ImmerseSingleFragment.ImmerseSingleLikeEvent) {
        videoList[findViewById<ViewPager2>(R.id.swipe_target).currentItem].userLikeStatus = event.isLike
        if (haveFirstData && firstData != null) {
            if (videoList[findViewById<ViewPager2>(R.id.swipe_target).currentItem].getMaterialId() == firstData!!.videoData?.id) {
                firstData!!.videoData!!.likeFlag = event.isLike
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollStateChange(event: ImmerseSingleFragment.ImmerseScrollChangeEvent) {
    }

    /**
     * Empties the provider, the list and the pager before re-requesting, so the reply lands in the
     * empty-list branch of the observer and replaces the content.
     */
    override fun onRefresh() {
        dataProvider.clearAll()
        videoList.clear()
        immerseViewPagerAdapter.notifyDataSetChanged()
        immerseViewModel.fetchImmerseList(buildImmerseListRequest(false, materialId))
    }

    override fun onPause() {
        super.onPause()
        // Reports the elapsed milliseconds as "duration"; page_source is added only when it is
        // non-null.
        val stayEndTime = System.currentTimeMillis()
        if (stayStartTime != 0L) {
            val data = HashMap<String, String>()
            val currentPageSource = pageSource
            if (currentPageSource != null) {
                data["page_source"] = currentPageSource
            }
            data["duration"] = (stayEndTime - stayStartTime).toString()
            RecreationReportUtil.reportImmerseStayTime(data)
        }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayNext(event: CRGTPlayerEvent.PlayNextEvent) {
        playNext(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayPre(event: CRGTPlayerEvent.PlayPreEvent) {
        playPre()
    }



    private fun playPre() {
        scrollToTarget(false)
    }

    /**
     * Moves one page from the provider's current index. Past the end, for example going next from
     * index 4 of 5 items, it shows the no-more-content toast instead of scrolling.
     */
    private fun scrollToTarget(next: Boolean) {
        var target = dataProvider.getCurrentPlayIndex()
        if (next) {
            target++
        } else {
            target--
        }
        if (target >= dataProvider.size()) {
            showError()
            return
        }
        findViewById<ViewPager2>(R.id.swipe_target).setCurrentItem(target)
    }

    fun playNext(event: CRGTPlayerEvent.PlayNextEvent) {

        scrollToTarget(true)
    }

    /**
     * Hides the swipe layout while the full loader spins; stopFullLoad reverses this on the first
     * LiveData emission.
     */
    private fun showFullLoad() {
        findViewById<SwipeToLoadLayout>(R.id.immerse_frame_layout).visibility = View.GONE
        findViewById<CRGTCommonLoadView>(R.id.full_load).startLoading()
    }

    private fun stopFullLoad() {
        if (findViewById<SwipeToLoadLayout>(R.id.immerse_frame_layout).visibility == View.GONE) {
            findViewById<SwipeToLoadLayout>(R.id.immerse_frame_layout).visibility = View.VISIBLE
        }
        findViewById<CRGTCommonLoadView>(R.id.full_load).stopLoading()
    }

    fun showError() {
        CRGTToastUtil.showToast(getString(R.string.no_more_content))
    }

    /**
     * Beans from the immerse list carry the ImmerseData wrapper and null feed data; the overload
     * below does the reverse for the feed item passed in as firstData.
     */
    override fun buildPlayVideoBean(data: ImmerseData.MaterialWrapData?): ImmerseVideoPlayBean {
        return ImmerseVideoPlayBean(data, null)
    }

    fun buildPlayVideoBean(data: FeedsVideoListData.MaterialWrapData): ImmerseVideoPlayBean {
        return ImmerseVideoPlayBean(null, data)
    }

    /**
     * Ignores results that arrive after destruction. Null entries are dropped, and each bean goes
     * into both the provider and the list, so the two stay the same length and order; the shared
     * position then follows the pager's current item.
     */
    override fun setDataList(originalList: List<ImmerseData.MaterialWrapData?>, currentPlay: Int) {
        if (isDestroyed) {
            return
        }
        dataProvider.clearAll()
        videoList.clear()
        (originalList as List<ImmerseData.MaterialWrapData?>)?.forEach {
            run {
                if (it != null) {
                    var playVideoBean = buildPlayVideoBean(it)
                    dataProvider.addData(playVideoBean)
                    videoList.add(playVideoBean)
                }
            }
        }

        immerseViewPagerAdapter.notifyDataSetChanged()
        position = findViewById<ViewPager2>(R.id.swipe_target).currentItem
    }

    /**
     * Adds each non-null item to the end of both the provider and the list, keeping their indices
     * aligned, then refreshes the pager.
     */
    override fun appendDataList(originalList: List<ImmerseData.MaterialWrapData?>) {
        if (isDestroyed) {
            return
        }
        var list = ArrayList<ImmerseVideoPlayBean>()
        (originalList as List<ImmerseData.MaterialWrapData?>)?.forEach {
            run {
                if (it != null) {
                    var playVideoBean = buildPlayVideoBean(it)
                    list.add(playVideoBean)
                    dataProvider.addData(playVideoBean)
                    videoList.add(playVideoBean)
                }
            }
        }

        immerseViewPagerAdapter.notifyDataSetChanged()
        position = findViewById<ViewPager2>(R.id.swipe_target).currentItem
    }


    /**
     * Adds firstData only when haveFirstData is also set, so that item becomes index 0. Because
     * the list then has one entry, the first emission goes to the append branch and does not copy
     * contentAlgorithmId.
     */
    override fun bindDataProvider(videoType: Int) {
        CRGTCommonPlayerManager.getInstance(videoType)
            .setDataProvider(dataProvider)
        (firstData)?.let {
            if (haveFirstData) {
                dataProvider.addData(it)
                videoList.add(buildPlayVideoBean(it))
            }
        }
    }

    /**
     * These fields are shared by every instance, so opening another ImmerseActivity replaces the
     * list seen by the first until the first starts again.
     */
    companion object {
        lateinit var videoList: ArrayList<ImmerseVideoPlayBean>
        /**
         * Set to the pager's current item after each list update.
         */
        var position = 0
        /**
         * Not assigned in this class; it is read only when haveFirstData is set, and in onDestroy
         * to choose between release and pause.
         */
        var firstData: FeedsVideoListData.MaterialWrapData? = null
    }
}
