/*
 * Drives the home tab's ticket area. The presenter calls the view-interface methods to do this
 * work: swap the content frame between a paged banner (ticket search view plus trip cards) and a
 * single trip card, fill trip pages, header state and the two-level pull header, and append
 * footers to feed lists. onViewCreated builds views, registers listeners and loads cached data, so
 * the many requireView() lookups only work while a view exists. viewList and data are rebuilt
 * together on every switch or trip update and handed as a pair to the banner. Lifecycle hooks
 * record show and hide times for stay-time reports, and companion fields are shared by every
 * instance.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.telsalia.android.feeds.FeedsDataManager
import com.telsalia.android.feeds.expose.FeedsItemExposeHelper
import com.telsalia.android.feeds.itemmodel.FeedGetMoreModel
import com.telsalia.android.feeds.report.FeedsReportUtil
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.news.CrgtNewsManager
import com.telsalia.android.news.itemmodel.NewsGetMoreModel
import com.telsalia.android.news.report.NewsReportUtil
import com.telsalia.android.tools.ShieldUtils
import com.telsalia.android.wifi.FixWifiConnectService
import com.telsalia.ilife.business.tripcommon.dto.ShareIncentiveDto
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.common.service.TripService
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.common.statistics.GmvFrom
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseMainTabFragment
import com.telsalia.ilife.mpass.plugin.CitySelectApiPlugin
import com.telsalia.ilife.mpass.plugin.TimeSelectApiPlugin
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.content.util.UIUtil
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DateUtils
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DensityUtils
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.cementmodel.HomeBottomItemModel
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view.HomeSwipeHeader
import com.telsalia.ilife.plugin.sessionmanager.fg.util.ColorUtil
import com.telsalia.ilife.plugin.sessionmanager.fg.view.ProtocolPermissionGuide
import com.telsalia.ilife.plugin.sessionmanager.home.adapter.HomeTricketAdapter
import com.telsalia.ilife.plugin.sessionmanager.home.bean.DropDownConfig
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeActiveBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeBuyTicketsBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeHeader
import com.telsalia.ilife.plugin.sessionmanager.home.dialog.FullScreenGuideDialog
import com.telsalia.ilife.plugin.sessionmanager.home.dialog.GuideManager
import com.telsalia.ilife.plugin.sessionmanager.home.presenter.LeftBuyTicketPagePresenter
import com.telsalia.ilife.plugin.sessionmanager.home.presenter.TripWifiTrip
import com.telsalia.ilife.plugin.sessionmanager.home.ui.view.HomeTripView
import com.telsalia.ilife.plugin.sessionmanager.home.utils.GradientColorHelper
import com.telsalia.ilife.plugin.sessionmanager.view.BuyTicketsView
import com.telsalia.ilife.plugin.sessionmanager.view.SlidingTabLayoutV2
import com.telsalia.ilife.plugin.sessionmanager.view.WrapContentHeightViewPager
import com.telsalia.ilife.plugin.sessionmanager.view.xbanner.CrgtBanner
import com.telsalia.ilife.plugin.sessionmanager.view.xbanner.CustomViewsInfo
import com.telsalia.ilife.protocol.trip.ShareIncentiveEntity
import com.telsalia.ilife.protocol.usercenter.response.GuideResponse
import com.telsalia.ilife.view.CrgtLottieView
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import com.telsalia.service.ServiceManager
import com.telsalia.uilib.utils.StatusBarUtil
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.SimpleCementAdapter
import com.obvidor.cementadapter.expose.ExposeScrollListener
import com.scwang.smart.refresh.header.TwoLevelHeader

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ResUtil2
import unnamed.StatusBarColorHelper

/**
 * 首页切换类
 */
class LeftTicketFragment : BaseMainTabFragment<IHomePageView, LeftBuyTicketPagePresenter>(), IHomePageView, FixWifiConnectService.OnNetWorkChangeListener {
    /**
     * 左block单子那view
     */
    private var buyTicketLinear: LinearLayout? = null
    private var exposeScrollListener: ExposeScrollListener? = null
    /**
     * Feed exposure tracker; onFragmentResume resumes its tracking through handleFeedsResume.
     */
    private val feedsItemExposeHelper = FeedsItemExposeHelper<SimpleCementAdapter>()
    private var defaultStatusBarDark = false
    /**
     * Last dark-theme flag passed to setStatusBar. It is stored even while the fragment is not
     * resumed, so onFragmentResume can reapply it.
     */
    private var isCurrentStatusBarDark = false
    /**
     * Status bar colour last computed by updateStatusBar from the gradient helper; stays 0 until
     * then and is pushed again on every onFragmentResume.
     */
    private var statusBgColor = 0
    /**
     * Single trip card that updateView puts in the content frame. It is lateinit and assigned in
     * initView, so any callback that reads it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tripView: HomeTripView
    /**
     * Root view kept between onCreateView calls so an old copy can be detached from its parent
     * before a new layout replaces it.
     */
    private var myView: View? = null
    var vp: WrapContentHeightViewPager? = null
    private var ticketBanner: CrgtBanner? = null
    private var ll_tickets: LinearLayout? = null
    private var buyTicketsView: BuyTicketsView? = null
    private var homeTricketAdapter: HomeTricketAdapter? = null
    private var lastAppOffset = 0
    /**
     * Time of the last onFragmentHide. It is null until the first hide, so the first resume never
     * takes the stale-data refresh path.
     */
    private var lastHideTime: Long? = null

    /**
     * Link taken from the first active-banner item. It is opened by the click handler shared by
     * both banner views.
     */
    private var homeActiveUrl: String? = null
    //dropDownConfig/二级
    private var dropDownConfig: DropDownConfig? = null
    private var wifiBtnBg: Drawable? = null
    private var wifiBg: Drawable? = null

    /**
     * Start time of the current selection, set in onSelected and read by unSelected to report how
     * long the tab stayed selected.
     */
    private var mOnShowTimeMillis: Long? = null
    /**
     * Read once at construction from the application context, not from the hosting activity.
     */
    private val screenHeight = UIUtil.getScreenHeight(AppHolder.getContext())
    private val scrollToTopPadding = screenHeight * 1.5f
    /**
     * Maps a scroll fraction to a colour between white and transparent; updateStatusBar passes the
     * scroll percent straight through.
     */
    private val gradientColor2Helper = GradientColorHelper(ResUtil2.getColor2(R.color.white), ResUtil2.getColor2(R.color.transparent))
    /**
     * One footer model instance that is reused every time a refreshed list is empty or has no more
     * pages.
     */
    private val homeBottomItemModel = HomeBottomItemModel()
    /**
     * Handler whose pending callbacks and messages are all removed in onDestroy.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: LeftTicketFragmentHandler = LeftTicketFragmentHandler()
    /**
     * Wi-Fi helper; initWifi runs in onViewCreated before initView builds the layout.
     */
    private val tripWifiTrip = TripWifiTrip()
    /**
     * Tracks which layout fills the content frame: true for the buy-ticket banner, false for the
     * single trip card. It is null before the first switchCard, so the first call always builds a
     * layout.
     */
    private var isShowingTicketType: Boolean? = null
    /**
     * Read by onNewIntent, which only switches tabs while this is 0.
     */
    private var currentPostion = 0

    /**
     * 切换到行程tab
     */
    private var switchTab = false
    /**
     * Second gate for switchTripTab. Both this and switchTab must be true before switchTab(500)
     * runs.
     */
    private var isSwitchTab = true
    /**
     * Banner pages. Whenever the search view exists it is page 0, and setAutoHeight sizes the
     * banner from page 0.
     */
    private val viewList: ArrayList<View> = ArrayList()
    /**
     * Tab titles; updateTicketTag swaps the first entry for the server-provided item title and
     * keeps the second.
     */
    private var titles = listOf("购票", "我的行程")
    /**
     * One colour entry per banner page, kept in step with viewList and passed alongside it to
     * setBannerView.
     */
    val data: MutableList<CustomViewsInfo> = ArrayList()

    /**
     * Supplies the presenter with the fragment's current context.
     */
    override fun createPresenter(): LeftBuyTicketPagePresenter {
        return LeftBuyTicketPagePresenter(context)
    }

    override fun onFragmentResume() {
        CRGTLog.i("HomePageFragment", "onFragmentResume")
        super.onFragmentResume()
        // Restarts the looping Lottie banner only when it is visible, matching the cancel in
        // onFragmentHide.
        playActiveBannerAnimation()
        // Reports the active-banner show only when a bean with a non-null item list has been
        // received.
        if (homeActiveBean != null && homeActiveBean!!.getItems() != null) {
            ReportStartService.reportEvent("c_show_common_13")
        }
        // Companion flag shared by all instances; onFragmentHide clears it.
        isHomeShow = true
        val activity: FragmentActivity? = activity
        if (activity != null) {
            // Reapply the colour and dark theme that updateStatusBar and setStatusBar may have
            // changed while the fragment was not resumed.
            StatusBarColorHelper.setStatusBarColor(activity, statusBgColor)
            setStatusBar(isCurrentStatusBarDark)
        }

        //feeds流信息流
        FeedsReportUtil.handleSingleFeedStayTimeAndReset()
        handleFeedsResume()
        // Start the news stay timer only when no first news model has shown and the timestamp is
        // below zero. onFragmentHide resets it to -1 after reporting, so each visible span starts
        // exactly one timer.
        if (!NewsReportUtil.newsFirstModelShow && NewsReportUtil.feedsShowTimeStamp < 0) {
            NewsReportUtil.feedsShowTimeStamp = System.currentTimeMillis()
            NewsReportUtil.reportNewsEnter()
        }
        headDeal()
        GmvFrom.clear("home_feeds")
        // Refresh on return only after a previous hide, and only if more than REFRESH_TIME has
        // passed or the presenter flagged isRefresh. Example: hidden and resumed 11 minutes later
        // gives 660000 ms > 600000, so it refreshes. Resumed after 4 minutes with isRefresh false
        // does nothing.
        if (lastHideTime != null && (System.currentTimeMillis() - lastHideTime!! > REFRESH_TIME || presenter.isRefresh)) {
            // The flag is passed in before it is cleared, so the presenter still sees it for this
            // refresh.
            presenter.onRefreshFromResume(2, presenter.isRefresh)
            presenter.isRefresh = false
        }
        // popManager is null until the first onViewCreated, hence the safe call.
        popManager?.onResume()
    }

    fun handleRouterFromWifiNotification(intent: Intent?) {
    }

    /**
     * Posted 2000 ms after the two-level header is enabled in controlTwoLevel; the first run only
     * clears isFirstRefresh.
     */
    private fun autoRefreshAnimationOnly() {
        if (isFirstRefresh) {
            isFirstRefresh = false
            return
        }
    }

    private var isFirstRefresh = true
    private var homeActiveBean: HomeActiveBean? = null
    /**
     * True from onResume until the next onPause or onStop. The trip guides and the pay-Wi-Fi guide
     * are shown only while it is true.
     */
    private var tResumed = false
    override fun onResume() {
        super.onResume()
        tResumed = true
    }

    private fun handleFeedsResume() {
        feedsItemExposeHelper.handleFeedsResume()
    }

    override fun onFragmentHide() {
        CRGTLog.i("HomePageFragment", "onFragmentHide")
        super.onFragmentHide()
        stopActiveBannerAnimation()
        isHomeShow = false
        // Stored for the REFRESH_TIME comparison in onFragmentResume.
        lastHideTime = System.currentTimeMillis()
        //信息流
        if (FeedsDataManager.feedsShowTimeStamp > 0) {
            val staySecond = System.currentTimeMillis() - FeedsDataManager.feedsShowTimeStamp
            FeedsReportUtil.reportAllFeedsExposeTime(FeedsDataManager.sortAlgorithmId, staySecond)
            FeedsDataManager.feedsShowTimeStamp = -1
        }
        // Same report-then-reset rule for the news timer that onFragmentResume starts.
        if (NewsReportUtil.feedsShowTimeStamp > 0) {
            val staySecond = System.currentTimeMillis() - NewsReportUtil.feedsShowTimeStamp
            NewsReportUtil.reportAllNewsExposeTime(staySecond)
            NewsReportUtil.feedsShowTimeStamp = -1
        }
    }

    override fun onStop() {
        super.onStop()
        tResumed = false
    }

    override fun onPause() {
        super.onPause()
        tResumed = false
    }

    /**
     * The order here matters. popManager is created before any resume uses it. initView assigns
     * tripView before initEvent and presenter.loadCache, so view callbacks that touch tripView
     * find it set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tripWifiTrip.initWifi()
        // popManager lives in the companion, so each new view replaces the instance shared by all
        // fragments.
        popManager = PopManager()
        // The guard avoids the exception EventBus throws when the same subscriber is registered
        // twice, for example when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        initEvent()
        presenter.loadCache()
    }

    private var linkUrl: String? = null

    private var isShowScrollTop = false
    /**
     * Handles a tap on the member header. Taps without a context or too soon after the last one
     * are ignored. A logged-in user is routed to linkUrl if it is non-empty. Anyone else goes to
     * the login route with SINGLE_TOP, request code 0 and the from tag.
     */
    private fun headClickEvent() {
        val context: Context? = context
        if (context == null || ShieldUtils.isFastExecute()) {
            return
        }
        ReportStartService.reportEvent("c_click_member_64")
        if (AccountTools.isLogin()) {
            if (!linkUrl.isNullOrEmpty()){
                CRGTRouter.to(context, linkUrl, null)
            }
        } else {
            val builder = ParamBuilder()
            builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            builder.setRequestCode(0)
            builder.withString("from", "HY1001")
            CRGTRouter.to(context, "account/login", builder)
        }
    }
    private fun onLoginOutHeadDeal() {
    }

    /**
     * 登录后上部操作布局改变
     */
    private fun onLoginHeadDeal() {
    }

    override fun updateTripCardMedal(data: Int?) {
        tripView.updateTripCardMedal(data)
    }

    //购票状态
    override fun updateSyncTicketAndFaceStatus(isFace: Boolean, isTicket: Boolean) {
        tripView.updateSyncTicketAndFaceStatus(isFace, isTicket)
    }

    /**
     * Picks the logged-in or logged-out header branch from the current account state; called from
     * initView and on every resume.
     */
    private fun headDeal() {
        if (AccountTools.isLogin()) {
            onLoginHeadDeal()
        } else {
            onLoginOutHeadDeal()
        }
    }

    /**
     * Builds the buy-ticket banner and puts it in the content frame.
     */
    private fun initBuyTickets() {
        // The banner container and the search view are inflated only once. Later calls reuse the
        // same instances, so whatever the search view holds carries over when the card type
        // switches back.
        if (buyTicketLinear == null) {
            buyTicketLinear = LayoutInflater.from(activity).inflate(R.layout.layout_home_buy_tricket_switch_banner, null) as LinearLayout
            ticketBanner = buyTicketLinear?.findViewById(R.id.crgtbanner)
            ll_tickets = buyTicketLinear?.findViewById(R.id.ll_tickets)
            buyTicketsView = LayoutInflater.from(activity).inflate(R.layout.layout_home_buy_tricket, null) as BuyTicketsView
            // When the search view changes height, the banner is resized to fit page 0.
            buyTicketsView?.setHeightChangeListener {
                if (viewList != null) {
                    setAutoHeight(viewList[0])
                }
            }
        }
        // Pages are rebuilt from scratch: the search view followed by an empty trip card, each
        // paired with a white colour entry.
        viewList.clear()
        data.clear()
        buyTicketsView?.let {
            viewList.add(it)
        }
        val tView = LayoutInflater.from(activity).inflate(R.layout.layout_home_trip, null) as HomeTripView
        tView.setTripData(null, null)
        viewList.add(tView)
        data.add(CustomViewsInfo("#FFFFFF"))
        data.add(CustomViewsInfo("#FFFFFF"))
        //设置自适应大小
        buyTicketsView?.let {
            setAutoHeight(it)
        }
        ticketBanner?.setBannerView(viewList, data)
        ticketBanner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // On any page past 0, the content is centred when the search view's history row is
                // visible and loses gravity when it is GONE. Those pages are cast to
                // RelativeLayout.
                if (viewList != null && position != 0) {
                    if ((viewList[0] as BuyTicketsView).ll_history?.visibility == View.GONE) {
                        (viewList[position] as RelativeLayout).gravity = Gravity.NO_GRAVITY
                    } else {
                        (viewList[position] as RelativeLayout).gravity = Gravity.CENTER
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Clear the frame and detach the container from its old parent first. A view can have only
        // one parent, and addView throws IllegalStateException otherwise.
        requireView().findViewById<FrameLayout>(R.id.fl_content).removeAllViews()
        val parent = buyTicketLinear?.parent
        if (parent != null) {
            (parent as ViewGroup).removeAllViews()
        }
        requireView().findViewById<FrameLayout>(R.id.fl_content).addView(buyTicketLinear)
    }

    /**
     * Shows the single trip card instead of the banner: clears the frame, detaches the card from
     * any previous parent and drops its background before adding it.
     */
    private fun updateView() {
        requireView().findViewById<FrameLayout>(R.id.fl_content).removeAllViews()
        if (context != null) {
            val parent = tripView.parent
            if (parent != null) {
                (parent as ViewGroup).removeAllViews()
            }
            tripView.background = null
            requireView().findViewById<FrameLayout>(R.id.fl_content).addView(tripView)
        }
    }

    /**
     * A null bean resets the tab icons, button text, colours, sale time and sliding colour by
     * passing nulls or false.
     */
    private fun updateTicketTag(homeBuyTicketsBean: HomeBuyTicketsBean?) {
        if (homeBuyTicketsBean == null) {
            requireView().findViewById<SlidingTabLayoutV2>(R.id.slidingtablayout)?.showLeftIcon(null, null)
            buyTicketsView?.setTicketsButtonContent(null)
            buyTicketsView?.setTimeTagEnable(false)
            buyTicketsView?.setButtonColor(null, null, null)
            buyTicketsView?.setSelectTime(null, null)
            requireView().findViewById<SlidingTabLayoutV2>(R.id.slidingtablayout)?.setSlidingColor(null)
        } else {
            buyTicketsView?.setTicketsButtonContent(homeBuyTicketsBean.getQueryText())
            buyTicketsView?.setButtonColor(homeBuyTicketsBean.defaultQueryColor, homeBuyTicketsBean.startShadowColor, homeBuyTicketsBean.endShadowColor)
            buyTicketsView?.setSelectTime(homeBuyTicketsBean.presaleDuration, homeBuyTicketsBean.startSaleDate)
            // A missing presaleTextSwitch counts as false.
            buyTicketsView?.setTimeTagEnable(homeBuyTicketsBean.presaleTextSwitch ?: false)
            requireView().findViewById<SlidingTabLayoutV2>(R.id.slidingtablayout)?.setSlidingColor(homeBuyTicketsBean.startShadowColor)
            // The first item supplies the left tab title and first icon, and a second item
            // supplies the second icon. Example: two items give showLeftIcon(url1, url2), one item
            // gives showLeftIcon(url1, null), and no items give (null, null).
            if (homeBuyTicketsBean.getItems() != null && homeBuyTicketsBean.getItems().size > 0) {
                val item = homeBuyTicketsBean.getItems()[0] as HomeBuyTicketsBean.Item
                val left = item.getTitle()
                if (left != null) {
                    titles = listOf(left, "我的行程")
                    requireView().findViewById<SlidingTabLayoutV2>(R.id.slidingtablayout)?.setLeftTitle(left)
                }
                if (homeBuyTicketsBean.getItems().size >= 2) {
                    val item2 = homeBuyTicketsBean.getItems()[1] as HomeBuyTicketsBean.Item
                    requireView().findViewById<SlidingTabLayoutV2>(R.id.slidingtablayout)?.showLeftIcon(item.getImgUrl(), item2.getImgUrl())
                } else {
                    requireView().findViewById<SlidingTabLayoutV2>(R.id.slidingtablayout)?.showLeftIcon(item.getImgUrl(), null)
                }
            } else {
                requireView().findViewById<SlidingTabLayoutV2>(R.id.slidingtablayout)?.showLeftIcon(null, null)
            }
        }
    }

    //设置自适应大小
    private fun setAutoHeight(v: View?) {
        if (v == null) {
            return
        }
        var lp = ticketBanner?.layoutParams
        // Both axes are measured UNSPECIFIED so the view reports its natural size, whatever the
        // banner's current height. The banner becomes that height plus 10 px, for example 480
        // measured gives 490.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val height = v.measuredHeight
        if (lp != null) {
            lp.height = height + 10
        }
        // setLayoutParams asks for a new layout pass, so the new height takes effect.
        ticketBanner?.setLayoutParams(lp)
    }

    /**
     * The content frame is rebuilt only when the card type changes, or on the first call while
     * isShowingTicketType is null. Ticket tags are refreshed on every buy-ticket call. Example:
     * two calls with true build the banner once and update tags twice. A call with false after
     * true swaps in the trip card.
     */
    override fun switchCard(isBuyTicket: Boolean, homeBuyTicketsBean: HomeBuyTicketsBean?) {
        if (isShowingTicketType != isBuyTicket) {
            if (isBuyTicket) {
                initBuyTickets()
                //切换tab
                switchTripTab()
            } else {
                updateView()
            }
        }
        if (isBuyTicket) {
            updateTicketTag(homeBuyTicketsBean)
        }
        isShowingTicketType = isBuyTicket
    }

    /**
     * Records the selection start and reports the show event.
     */
    override fun onSelected() {
        super.onSelected()
        // 统计mOnShowTimeMillis
        mOnShowTimeMillis = System.currentTimeMillis()
        val kv = HashMap<String, String>()
        kv["CP"] = "WifiHomePage"
        ReportStartService.reportEvent("300002", 300000, kv)
    }

    /**
     * Reports how long the tab stayed selected as RMT, in milliseconds as a string. Example:
     * selected at t and unselected at t + 8000 gives "8000". Nothing is sent if onSelected never
     * ran.
     */
    override fun unSelected() {
        super.unSelected()
        mOnShowTimeMillis?.let {
            val kv = HashMap<String, String>()
            kv["CP"] = "WifiHomePage"
            kv["RMT"] = (System.currentTimeMillis() - it).toString()
            ReportStartService.reportEvent("400002", 400000, kv)
        }
    }

    override fun updateRefreshState(mustHaveTicket: Boolean, isRefreshBestTicket: Boolean) {
        tripView.setRefreshState(mustHaveTicket, isRefreshBestTicket)
    }

    /**
     * After login, voice job schedules are reset through TripService before the header branch
     * runs.
     */
    override fun onLogin() {
        val activity: FragmentActivity? = activity
        resetAllAlarmScheduler(activity)
        onLoginHeadDeal()
    }

    /**
     * Skipped when the activity is missing or finishing.
     */
    private fun resetAllAlarmScheduler(activity: FragmentActivity?) {
        if (activity != null && !activity.isFinishing) {
            ServiceManager.findService(TripService::class.java).resetAllVoiceJobScheduler(activity)
        }
    }

    /**
     * Clears the trip card's data, then removes the voice job schedules.
     */
    override fun onLoginOut() {
        tripView.setTripData(null, null)
        val activity = activity
        removeAllAlarmScheduler(activity)
        onLoginOutHeadDeal()
    }

    private fun removeAllAlarmScheduler(activity: FragmentActivity?) {
        if (activity != null && !activity.isFinishing) {
            ServiceManager.findService(TripService::class.java).removeAllVoiceJobScheduler(activity)
        }
    }

    private fun switchTripTab() {
        // Runs switchTab(500) only when updateTripData has set switchTab and isSwitchTab is still
        // true.
        if (switchTab && isSwitchTab) {
            switchTab(500)
        }
    }

    override fun numberAccountUpdate() {
        tripView.bindData()
    }

    /**
     * Re-tapping the tab scrolls to the top only while resumed and with isShowScrollTop set, and
     * it first sets the news refresh flag.
     */
    override fun onMainTabClick() {
        super.onMainTabClick()
        if (isResume && isShowScrollTop) {
            CrgtNewsManager.refreshFlag = 2
            scrollToTop()
        }
    }

    fun scrollToTop() {}

    /**
     * Adds a footer to the presenter's list in place. An empty list gets the bottom model.
     * Otherwise, if there are no more pages, it gets a get-more model that matches the source.
     * Example: 0 models gives [bottom]; 5 models with hasMore false and isNews true gives 5 plus
     * NewsGetMoreModel; hasMore true leaves the list unchanged.
     */
    override fun onRefreshFeedSuccess(models: MutableList<CementModel<*>>, hasMore: Boolean, isNews: Boolean) {
        CRGTLog.i("HomePageFragment", "onRefreshFeedSuccess models:" + models.size)
        if (models.size <= 0) {
            models.add(homeBottomItemModel)
        } else if (!hasMore) {
            if (isNews) {
                models.add(NewsGetMoreModel())
            } else {
                models.add(FeedGetMoreModel())
            }
        }
    }

    private fun switchTab(time: Long) {
    }

    /**
     * Acts only while the buy-ticket banner is showing and currentPostion is 0. The isTrip extra
     * must be the string "true", because getStringExtra returns null for an extra of another type.
     */
    override fun onNewIntent(intent: Intent) {
        handleRouterFromWifiNotification(intent)
        //isTrip为true时切换到行程tab
        if (isShowingTicketType == true && currentPostion == 0) {
            val isTrip = intent.getStringExtra("isTrip")
            if (isTrip == "true") {
                switchTab(500)
            }
        }
    }

    /**
     * Same footer rule as the feed refresh, without the empty-list case.
     */
    override fun onLoadMoreSuccess(models: MutableList<CementModel<*>>, hasMore: Boolean, isFromNews: Boolean) {
        if (!hasMore) {
            if (isFromNews) {
                models.add(NewsGetMoreModel())
            } else {
                models.add(FeedGetMoreModel())
            }
        }
    }

    override fun onRefreshExceptNews(models: MutableList<CementModel<*>>) {
        // Runs the feed path with hasMore true and isNews true, so only an empty list changes: it
        // gets the bottom model.
        onRefreshFeedSuccess(models, true, true)
    }

    override fun onRefreshSuccess(models: MutableList<CementModel<*>>, hasMore: Boolean) {
        CRGTLog.i("HomePageFragment", "onRefreshSuccess models:" + models.size)
        // The bottom model is added whenever no more pages exist, even to an empty list.
        if (!hasMore) {
            models.add(homeBottomItemModel)
        }
    }

    override fun onLoadMoreFail() {
    }

    override fun onRefreshComplete() {
    }

    override fun onRefreshFeedFail() {
    }

    /**
     * Network listener registered in initEvent and removed in onDestroy; only a change to
     * available triggers a refresh.
     */
    override fun onChange(crgtAvailable: Boolean) {
        //连接到crgt网络时刷新
        if (crgtAvailable) {
            presenter.onRefresh(5)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // Station picker result. An empty name is ignored, and the code is passed through and
            // may be null.
            if (requestCode == REQUEST_CODE_SELECT_STATION) {
                val stationName = data.getStringExtra("stationName")
                val stationCode = data.getStringExtra("stationCode")
                if (!TextUtils.isEmpty(stationName)) {
                    buyTicketsView?.setStationName(stationName!!, stationCode)
                    CRGTLog.d("HomePageFragment", "name=$stationName-----code=$stationCode")
                }
            } else if (requestCode == REQUEST_CODE_SELECT_TIME) {
                val year = data.getIntExtra("year", -1)
                val month = data.getIntExtra("month", -1)
                val day = data.getIntExtra("day", -1)
                val date = data.getStringExtra("date")
                if (date != null && !TextUtils.isEmpty(date)) {
                    buyTicketsView?.setTime(DateUtils.getTimeString(year, month, day))
                }
            }
        }
    }

    override fun removeCementModel(position: Int, feedsPos: Int, id: Int) {}
    /**
     * Records the creation time in the companion, then detaches any previous root before inflating
     * a fresh layout that is not attached to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        createStartTime = System.currentTimeMillis()
        if (myView != null) {
            val parent = myView!!.parent as? ViewGroup
            parent?.removeView(myView)
        }
        myView = inflater.inflate(R.layout.fragment_main_leftticket, container, false)
        // Hands the new root to the pager set through setViewPager, if one was given.
        vp?.setView(myView)
        return myView
    }

    /**
     * Undoes the registrations made in onViewCreated and initEvent, and drops the handler's
     * pending work.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacksAndMessages(null)
        CitySelectApiPlugin.removeListener()
        TimeSelectApiPlugin.removeListener()
        FixWifiConnectService.getInstance().removeNetWorkChangeListener(this)
    }

    private fun initView() {
        wifiBtnBg = ResUtil2.getDrawable2(R.drawable.wifi_white_round)
        wifiBg = ResUtil2.getDrawable2(R.drawable.wifi_button_shadow_bg)
        //行程卡片初始化
        tripView = LayoutInflater.from(activity).inflate(R.layout.layout_home_trip, null) as HomeTripView
        tripView.initCardView()
        val nextSource = ResUtil2.getDrawable2(R.drawable.white_arrow_icon)
        val nextBlackSource = ResUtil2.getDrawable2(R.drawable.home_head_right_arrow_icon)
        val activity: FragmentActivity? = activity
        activity?.let {
            // The arrow drawables get 16 dp square bounds converted to pixels, for example 48 px
            // at density 3. This runs only when an activity is attached.
            nextSource.setBounds(0, 0, DensityUtils.dp2px(it, 16f), DensityUtils.dp2px(it, 16f))
            nextBlackSource.setBounds(0, 0, DensityUtils.dp2px(it, 16f), DensityUtils.dp2px(it, 16f))
        }
        headDeal()
        swipeTwoLevelEvent()
    }

    private fun swipeTwoLevelEvent() {
    }

    /**
     * 活动页、二级返回操作
     */
    private fun openActivePage() {
        val config: DropDownConfig? = dropDownConfig
        if (config != null) {
            val url = config.linkUrl
            if (url != null) {
                val builder = ParamBuilder()
                builder.withTransition(R.anim.home_refresh_two_level_anim, 0)
                builder.withBoolean("translucent", true)
                CRGTRouter.to(context, url, builder)
            }
        }
    }

    /**
     * Configures the pull-down second floor. The image falls back to home_refresh_bg when there is
     * no config or the image is empty. The background colour falls back to two_level_bg, which is
     * also the fallback ColorUtil.parse receives.
     */
    private fun controlTwoLevel(dropDownConfig: DropDownConfig?) {
        if (dropDownConfig != null) {
            if (!dropDownConfig.dropDownImg.isNullOrEmpty()) {
                ImageLoader.with(context).load(dropDownConfig.dropDownImg)
                        .placeholder(R.drawable.home_two_level_icon).show(requireView().findViewById<ImageView>(R.id.second_floor_bg))
            } else {
                ImageLoader.with(context).load(R.drawable.home_refresh_bg).show(requireView().findViewById<ImageView>(R.id.second_floor_bg))
            }
        } else {
            ImageLoader.with(context).load(R.drawable.home_refresh_bg).show(requireView().findViewById<ImageView>(R.id.second_floor_bg))
        }
        //如果有配置颜色就用配置的颜色 没有就用默认颜色
        if (dropDownConfig != null) {
            if (!dropDownConfig.dropDownColor.isNullOrEmpty()) {
                val rl = requireView().findViewById<RelativeLayout>(R.id.second_floor)
                rl.setBackgroundColor(ColorUtil.parse(dropDownConfig.dropDownColor, R.color.two_level_bg))

            } else {
                requireView().findViewById<RelativeLayout>(R.id.second_floor).setBackgroundColor(resources.getColor(R.color.two_level_bg))
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.second_floor).setBackgroundColor(resources.getColor(R.color.two_level_bg))
        }
        //判断颜色
        val headerView = requireView().findViewById<HomeSwipeHeader>(R.id.swipe_refresh_header)
        val titleColor: String? = dropDownConfig?.titleColor
        // An empty title colour is normalised to null.
        headerView?.setRefreshTextColor(if (titleColor.isNullOrEmpty()) null else titleColor)
        //设置动画效果
        if (dropDownConfig?.dropDownFlag == true) {
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setEnableTwoLevel(true)
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setMaxRate(4.0f)
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setRefreshRate(1.0f)
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setFloorRate(2.0f)
            AppHolder.getMainHandler().postDelayed(Runnable { autoRefreshAnimationOnly() }, 2000)
        } else {
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setEnableTwoLevel(false)
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setMaxRate(3.0f)
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setRefreshRate(1.0f)
        }
    }
    private fun initEvent() {
        FixWifiConnectService.getInstance().addNetWorkChangeListener(this)
        // The image banner and the Lottie banner share one click handler.
        requireView().findViewById<ImageView>(R.id.home_active_banner).setOnClickListener { v: View? ->
            openHomeBanner()
        }
        requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie).setOnClickListener { v: View? ->
            openHomeBanner()
        }
    }

    private fun openHomeBanner() {
        // The click is reported even when no link is stored.
        ReportStartService.reportEvent("c_click_common_96")
        if (!homeActiveUrl.isNullOrEmpty()) {
            CRGTRouter.to(context, homeActiveUrl, null)
        }
    }

    /**
     * 活动
     */
    override fun activeBanner(bean: HomeActiveBean?) {
        homeActiveBean = bean
        if (bean == null) {
            requireView().findViewById<ImageView>(R.id.home_active_banner).visibility = View.GONE
            requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie).visibility = View.GONE
        } else {
            val listBean = bean.getItems()
            if (listBean == null) {
                return
            }
            if (listBean.size > 0) {
                homeActiveUrl = listBean[0].getLinkUrl()
                val imgUrl = listBean[0].getImgUrl()
                if (imgUrl.isNullOrEmpty()) {
                    requireView().findViewById<ImageView>(R.id.home_active_banner).visibility = View.INVISIBLE
                    requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie).visibility = View.VISIBLE
                    requireView().findViewById<LottieAnimationView>(R.id.home_active_banner_lottie).imageAssetsFolder = "images/"
                    requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie).setAnimation("home_active_banner.json")
                    requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie).loop(true)
                    requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie).playAnimation()
                } else {
                    ImageLoader.with(context).load(listBean[0].getImgUrl()).show(requireView().findViewById<ImageView>(R.id.home_active_banner))
                    requireView().findViewById<ImageView>(R.id.home_active_banner).visibility = View.VISIBLE
                    requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie).visibility = View.GONE
                }
            } else {
                requireView().findViewById<ImageView>(R.id.home_active_banner).visibility = View.GONE
                requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie).visibility = View.GONE
            }
        }
    }

    //播放背景活动动画
    private fun playActiveBannerAnimation() {
        val bannerLottie = requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie)
        if (bannerLottie.visibility == View.VISIBLE) {
            bannerLottie.playAnimation()
        }
    }

    private fun stopActiveBannerAnimation() {
        val bannerLottie = requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie)
        if (bannerLottie.visibility == View.VISIBLE) {
            bannerLottie.cancelAnimation()
        }
    }

    /**
     * The theme is recorded even while not resumed but applied only when resumed; onFragmentResume
     * reapplies the recorded value.
     */
    private fun setStatusBar(darkTheme: Boolean) {
        //状态栏控制
        val activity: FragmentActivity? = activity
        if (activity != null) {
            isCurrentStatusBarDark = darkTheme
            if (isResume) {
                StatusBarUtil.setStatusBarDarkTheme(activity, darkTheme)
            }
        }
    }

    private fun updateStatusBar(scrollPercent: Float, isUpScroll: Boolean = false) {
        val activity: FragmentActivity? = activity
        // A downward scroll changes the colour only above 0.9, while an upward scroll always does.
        // Example: 0.5 down is skipped, 0.95 down is applied, and 0.5 up is applied.
        if (activity != null && (!isUpScroll && scrollPercent > 0.9f || isUpScroll)) {
            statusBgColor = gradientColor2Helper.getColor(scrollPercent)
            StatusBarColorHelper.setStatusBarColor(activity, statusBgColor)
        }
    }

    /**
     * 头部栏位展示样式
     */
    override fun updateHeader(homeHeader: HomeHeader) {
        updateTabLottie(homeHeader.activityStatus)
        tripView.updateHolidays(homeHeader.activityStatus)
    }

    /**
     * 更新底部导航节日动画
     */
    @SuppressLint("WrongConstant")
    private fun updateTabLottie(status: Boolean?) {
        val listener = fragmentListener
        if (listener != null) {
            if (status == true) {
                listener.onCall(3)
            } else {
                listener.onCall(4)
            }
        }
    }

    /**
     * 展示绑卡和购票状态
     */
    override fun updateBindStatus(isBind: Boolean) {
        tripView.updateBindStatus(isBind)
    }

    /**
     * 更新行程数据
     */
    override fun updateTripData(trips: MutableList<UserTripModel>?, currentTrip: UserTripModel?) {
        // Rebuilds the banner pages from the trip list and works out whether to switch tabs and
        // how many minutes remain before the current trip.
        tripView.setTripData(trips, currentTrip)
        viewList.clear()
        data.clear()
        CRGTLog.e("updateTrip", "刷新")
        if (trips == null) {
            //没有行程
        } else {
            // Guide 2 is shown once, after which its flag stays set. It needs the guide config,
            // resumed state and at least one trip, and it uses the first trip. The !! throws if
            // getGuide2 is null.
            if (ProtocolPermissionGuide.guideBean != null) {
                if (ProtocolPermissionGuide.guideBean?.data?.gudie?.getGuide2!! && !ProtocolPermissionGuide.isGuideSelected && trips.size > 0&&tResumed) {
                    ProtocolPermissionGuide.isGuideSelected = true
                    showGuidDialog(trips[0])
                }
            }
            if (ProtocolPermissionGuide.guideBean != null) {
                // Guide 3 is governed by the same one-time flag rule; here the shared dialog
                // instance is only created if it is missing.
                if (ProtocolPermissionGuide.guideBean?.data?.gudie?.getGuide3!! && !ProtocolPermissionGuide.isImGuideSelected && trips.size > 0&&tResumed) {
                    ProtocolPermissionGuide.isImGuideSelected = true
                    val activity: FragmentActivity? = activity
                    if(activity!=null && notifyTipDialog == null){
                        notifyTipDialog = GuideManager.getGudideDialogInstance(activity)
                    }
                }
            }
            // At most two trip pages, one per trip in list order, each with a black colour entry.
            for (i in trips.indices) {
                //最多显示2个
                if (i < 2) {
                    viewList.add(LayoutInflater.from(activity).inflate(R.layout.layout_home_trip, null) as HomeTripView)
                    CRGTLog.e("testtripi", viewList.size.toString() + ",i:" + i)
                    (viewList[i] as HomeTripView).setTripData(trips, trips[i])
                    data.add(CustomViewsInfo("#000000"))
                }
            }
            // When the search view exists, an empty trip card follows the trips.
            if (buyTicketsView != null) {
                viewList.add(LayoutInflater.from(activity).inflate(R.layout.layout_home_trip, null) as HomeTripView);
                (viewList[viewList.size - 1] as HomeTripView).setTripData(null, null)
                data.add(CustomViewsInfo("#000000"))
            }
        }
        // The search view is inserted at index 0. Example: 3 trips give [search, trip0, trip1,
        // empty] and four colour entries. A null trip list gives [search] and one entry.
        buyTicketsView?.let {
            viewList.add(0, it)
        }
        data.add(CustomViewsInfo("#000000"))
        if (viewList.size > 0) {
            setAutoHeight(viewList[0])
        }
        ticketBanner?.setBannerView(viewList, data)
        // With more than two pages, meaning at least one trip plus the search view, the banner
        // opens on page 1 (the first trip) without animation.
        if (viewList.size > 2) {
            ticketBanner?.setBannerCurrentItem(1,false)
        }
        // Days between the current trip's start and now, from DateUtils.crossDays; null without a
        // current trip.
        val crossDays: Long? = if (currentTrip != null) {
            DateUtils.crossDays(currentTrip.startTime, System.currentTimeMillis())
        } else {
            null
        }
        CRGTLog.d("HomePageFragment", "crossDays---crossDays$crossDays")
        if (crossDays == null) {
            crossTime = null
        }
        if (crossDays != null) {
            crossTime = null
            val crossDay = crossDays
            // Tab switching is requested when crossDay is below 3 and the list is not empty.
            switchTab =
                crossDay < 3 && !trips.isNullOrEmpty()
            // For a crossDay of 0 or 1, crossTime is the whole minutes until the start. Example:
            // 90 minutes ahead gives 5400000 / 60000 = 90. A result of zero or less becomes null.
            if (crossDay >= 0 && crossDay <= 1) {
                crossTime =
                    (currentTrip!!.startTime - System.currentTimeMillis()) / (60 * 1000)
                if (crossTime != null && crossTime!! <= 0) {
                    crossTime = null
                }
                CRGTLog.d("HomePageFragment", "crossTime---crossTime$crossTime")
            }
        }
    }

    /**
     * Packs the trip into route parameters with jumpDetail true and request code 2, then shows the
     * map guide on the shared dialog, creating it if needed.
     */
    private fun showGuidDialog(currentTrip: UserTripModel) {
        val param = ParamBuilder()
        param.withString("tripId", currentTrip.tripId)
        param.withLong("date", currentTrip.startTime)
        param.withString("trainNumber", currentTrip.trainNumber)
        param.withString("startStation", currentTrip.startStation)
        param.withString("endStation", currentTrip.endStation)
        param.withLong("startTime", currentTrip.startTime)
        param.withLong("endTime", currentTrip.endTime)
        param.withString("shareUrl", currentTrip.shareUrl)
        param.withBoolean("jumpDetail", true)
        param.setRequestCode(2)

        val activity: FragmentActivity? = activity
        if(activity!=null){
            if (notifyTipDialog == null) {
                notifyTipDialog = GuideManager.getGudideDialogInstance(activity)
            }
            notifyTipDialog?.setIntent(param)
            notifyTipDialog?.showMap()
        }
    }

    override fun updateTripCard(showTripCard: Boolean) {
        // Binds data only when the card is shown; hiding it leaves its data alone.
        if (showTripCard) {
            tripView.setVisibility(View.VISIBLE)
            tripView.bindData()
        } else {
            tripView.setVisibility(View.GONE)
        }
    }

    override fun showWiFiShareIncentiveDialog(shareIncentiveEntity: ShareIncentiveEntity?) {
    }

    /**
     * Copies the entity's fields one by one into a new dto; a null entity gives an empty dto.
     */
    private fun buildSingleValue(shareIncentiveEntity: ShareIncentiveEntity?): ShareIncentiveDto {
        val shareIncentiveDto = ShareIncentiveDto()
        if (shareIncentiveEntity != null) {
            shareIncentiveDto.setButtonTitle(shareIncentiveEntity.getButtonTitle())
            shareIncentiveDto.setCouponContent(shareIncentiveEntity.couponContent)
            shareIncentiveDto.setCouponUrl(shareIncentiveEntity.couponUrl)
            shareIncentiveDto.setPrizeNo(shareIncentiveEntity.prizeNo)
            shareIncentiveDto.setCouponHint(shareIncentiveEntity.couponHint)
            shareIncentiveDto.setCouponTitle(shareIncentiveEntity.couponTitle)
            shareIncentiveDto.setCouponId(shareIncentiveEntity.couponId)
            shareIncentiveDto.setType(shareIncentiveEntity.type)
            shareIncentiveDto.setCouponIcon(shareIncentiveEntity.couponIcon)
            shareIncentiveDto.setServiceType(shareIncentiveEntity.serviceType)
            shareIncentiveDto.setIsCoupon(shareIncentiveEntity.getIsCoupon())
            shareIncentiveDto.setServiceRoute(shareIncentiveEntity.serviceRoute)
        }
        return shareIncentiveDto
    }

    override fun showGuide(serverData: GuideResponse.DataResponse) {
    }

    /**
     * Routes to the dialog action with the Home source tag.
     */
    override fun showDuoCaiDialog() {
        val param = ParamBuilder()
        param.withString("from_source", "Home")
        CRGTRouter.to(context, "action://ccrgt.com/duocai", param)
    }

    /**
     * Created lazily and shared by the trip guides and the pay-Wi-Fi guide.
     */
    var notifyTipDialog: FullScreenGuideDialog? = null
    private var isDuoCaiShow = false

    /**
     * Receives every String posted on the default bus, on the main thread. Only the pay-guide text
     * has an effect, and only once, while resumed and when getGuide1 is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(InterruptedException::class)
    fun eventBus(text: String) {
        if ("WifiStatusView_Show_Pay_Guide" == text) {
            if (ProtocolPermissionGuide.guideBean != null) {
                if (ProtocolPermissionGuide.guideBean?.data?.gudie?.getGuide1!! && !ProtocolPermissionGuide.isPayWiFiGuideSelected&&tResumed) {
                    ProtocolPermissionGuide.isPayWiFiGuideSelected = true
                    if (notifyTipDialog == null) {
                        val from: Context? = context
                        if(from!=null){
                            notifyTipDialog = GuideManager.getGudideDialogInstance(from)
                        }
                    }
                    notifyTipDialog?.showPayWifi()
                }
            }
        }
    }

    fun setViewPager(vp: WrapContentHeightViewPager) {
        this.vp = vp
    }

    companion object {
        /**
         * 10 × 60 × 1000 = 600000 ms, compared with the time since the last hide.
         */
        const val REFRESH_TIME = 10 * 60 * 1000 //10分钟
        /**
         * Request codes matched in onActivityResult for the station and time pickers.
         */
        const val REQUEST_CODE_SELECT_STATION = 9
        const val REQUEST_CODE_SELECT_TIME = 10
        const val TAG = "HomePageFragment"
        /**
         * Set at each onCreateView.
         */
        var createStartTime: Long = 0

        var popManager: PopManager? = null
        /**
         * Minutes until the current trip starts, set by updateTripData. It is null unless the trip
         * is 0 or 1 days away and still in the future.
         */
        var crossTime: Long? = null
        var isHomeShow = false
    }
}
