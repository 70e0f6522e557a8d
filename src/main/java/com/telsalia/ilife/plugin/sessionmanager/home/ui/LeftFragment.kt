/*
 * Hosts a home tab that shows either a ticket-purchase card or a trip card inside fl_content,
 * while a LeftBuyTicketPagePresenter loads data and calls back through the IHomePageView methods.
 * Setup runs in onViewCreated: it starts Wi-Fi handling, registers with EventBus, builds the
 * views, then asks the presenter for cached data. The presenter's callbacks (switchCard,
 * updateTripData, activeBanner, updateHeader and others) rebuild two parallel lists, viewList and
 * data, and hand them to the ticket banner. Resume and hide callbacks keep timestamps for feed and
 * news exposure reports, and trigger a refresh once the tab has been hidden longer than
 * REFRESH_TIME. Companion fields such as popManager, isHomeShow and crossTime are written here and
 * are static across instances.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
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
 * isBuyTicket decides which page the banner gets. When true it shows the BuyTicketsView and runs
 * popManager on resume. When false it shows trip cards and may show the guide dialogs.
 */
public class LeftFragment (
        val isBuyTicket : Boolean
) : BaseMainTabFragment<IHomePageView, LeftBuyTicketPagePresenter>(), IHomePageView, FixWifiConnectService.OnNetWorkChangeListener {
    /**
     * Values here are shared by every instance of the fragment, so the last instance to write a
     * field wins.
     */
    companion object {
        const val TAG = "HomePageFragment"
        const val REQUEST_CODE_SELECT_STATION = 9
        const val REQUEST_CODE_SELECT_TIME = 10
        /**
         * Set at the start of every onCreateView as the render start time.
         */
        public var createStartTime: Long = 0 //创建打开时间
        /**
         * 10 * 60 * 1000 = 600,000 ms. onFragmentResume compares the time since lastHideTime
         * against this value.
         */
        const val REFRESH_TIME = 10 * 60 * 1000 // 每次页面渲染时间大于10min则刷新
        /**
         * Posted on EventBus by updateTripData whenever it receives a non-empty trip list.
         */
        const val EVENT_PAGE_CHANGE = "LEFTF_PAGE_CHANG"
        const val EVENT_PAGE_BUYTICKET = "LEFTF_PAGE_BUYTICKETS"
        /**
         * Minutes until the current trip starts. It is set only when the trip is 0 or 1 days away
         * and still in the future; otherwise it is null.
         */
        public var crossTime :Long? = null
        public var popManager: PopManager? = null
        public var isHomeShow :Boolean =false
    }
    private val screenHeight =
            UIUtil.getScreenHeight(AppHolder.getContext())
    /**
     * One and a half screen heights in pixels, e.g. a 1920 px screen gives 2880f.
     */
    private val scrollToTopPadding = screenHeight * 1.5f
    /**
     * Last color picked by updateStatusBar; onFragmentResume applies it again so the status bar
     * matches the scroll state.
     */
    private var statusBgColor: Int = 0
    private val feedsItemExposeHelper = FeedsItemExposeHelper<SimpleCementAdapter>()
    /**
     * Blends from white to transparent; updateStatusBar asks it for the color at a scroll fraction
     * y.
     */
    private val gradientColor2Helper = GradientColorHelper(
            ResUtil2.getColor2(R.color.white),
            ResUtil2.getColor2(R.color.transparent)
    )
    private val homeBottomItemModel: HomeBottomItemModel = HomeBottomItemModel()
    /**
     * Time of the last onFragmentHide; it stays null until the first hide, so the first resume
     * never triggers a timed refresh.
     */
    private var lastHideTime: Long? = null
    private var linkUrl: String? = null
    private lateinit var tripView: HomeTripView
    /**
     * Remembered by setStatusBar even while the fragment is not resumed, then applied in
     * onFragmentResume.
     */
    private var isCurrentStatusBarDark: Boolean = false
    @SuppressLint("HandlerLeak")
    private var mHandler = object : Handler() {
    }
    var notifyTipDialog: FullScreenGuideDialog? = null
    var vp: WrapContentHeightViewPager? = null
    private var tripWifiTrip: TripWifiTrip = TripWifiTrip()
    private lateinit var wifiBtnBg: Drawable
    private lateinit var wifiBg: Drawable //WiFi背景图
    private var defaultStatusBarDark = false //首页初始化状态打底，默认白色背景
    private var buyTicketLinear : LinearLayout? = null
    private var buyTicketsView : BuyTicketsView? = null
    /**
     * Null until the first switchCard call, so the first call always counts as a change and builds
     * the card.
     */
    private var isShowingTicketType :Boolean? = null
    /**
     * Pages for ticketBanner. Entry i pairs with entry i of data, so both lists are always cleared
     * and filled together.
     */
    private val viewList : ArrayList<View> = ArrayList()
    /**
     * The first title is replaced by the first item title from updateTicketTag.
     */
    private var titles = listOf("购票","我的行程")
    val data: MutableList<CustomViewsInfo> = ArrayList()
    /**
     * True only between onResume and onPause/onStop. The guide dialogs check it so they never open
     * on a fragment that is not in front.
     */
    private var tResumed = false
    private var isDuoCaiShow = false
    /**
     * A copy of the last trip list; showImGuide uses its first entry.
     */
    val currentTripList: MutableList<UserTripModel> = ArrayList()
    private var myView: View? = null
    private var exposeScrollListener: ExposeScrollListener? = null
    private var ticketBanner : CrgtBanner? = null
    private var ll_tickets : LinearLayout?= null
    private var isShowScrollTop = false
    /**
     * Set in onSelected; unSelected subtracts it from the current time to report time spent on the
     * tab.
     */
    private var mOnShowTimeMillis: Long? = null
    private var isSwitchTab = true
    /**
     * Read by openActivePage for its link.
     */
    private var dropDownConfig: DropDownConfig? =null //下拉配置
    private var homeActiveBean: HomeActiveBean? = null
    private var homeActiveUrl: String?=null
    private var currentPostion = 0
    private var lastAppOffset = 0
    private var homeTricketAdapter:HomeTricketAdapter?=null
    /**
     * Cleared by the first delayed autoRefreshAnimationOnly call, so only the first entry counts
     * as the initial refresh.
     */
    private var isFirstRefresh = true // 只管入场首刷，抛出动画
    var canShowDialog = true //当前是否可以弹引导页
    /**
     * Computed in updateTripData from how close the trip is. switchTripTab acts only when both
     * this and isSwitchTab are true.
     */
    private var switchTab = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        createStartTime=System.currentTimeMillis()//渲染开始打点
        // The root is kept across view recreation, so it is detached from its old parent first.
        // Without this, a view can only have one parent and reuse would fail.
        if (myView != null) {
            (myView!!.parent as? ViewGroup)?.removeView(myView)
        }
        myView = inflater.inflate(R.layout.fragment_main_leftticket, container, false)
        // If setViewPager ran before this, the pager gets the freshly inflated root; otherwise
        // nothing is handed over.
        if(vp!=null){
            vp!!.setView(myView)
        }
        return myView
    }
    /**
     * Undoes the registrations made in onViewCreated and initEvent, and drops any pending handler
     * messages, so no callback reaches a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacksAndMessages(null)
        CitySelectApiPlugin.removeListener() //移除监听
        TimeSelectApiPlugin.removeListener()
        FixWifiConnectService.getInstance().removeNetWorkChangeListener(this)
    }

    override fun createPresenter() = LeftBuyTicketPagePresenter(context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters here. Listeners and views must exist before presenter.loadCache,
        // because the presenter's callbacks touch fl_content, the banner views and tripView.
        tripWifiTrip.initWifi()
        popManager = PopManager()
        // The view can be created again while onDestroy unregisters only once. Registering the
        // same subscriber twice makes EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        //tabview
        initView()
        //事件
        initEvent()
        presenter.loadCache()
    }

    public fun setViewPager(vp: WrapContentHeightViewPager) {
        this.vp = vp
    }

    override fun onLoadMoreSuccess(models: MutableList<CementModel<*>>, hasMore: Boolean, isNews: Boolean) {
        // When no page follows, a terminal "get more" model is appended: the news kind if isNews,
        // otherwise the feed kind.
        if (!hasMore) {
            if (true == isNews) {
                models.add(NewsGetMoreModel())
            } else {
                models.add(FeedGetMoreModel())
            }
        }
    }

    override fun onLoadMoreFail() {
    }

    override fun onRefreshComplete() {
    }

    override fun onRefreshSuccess(models: MutableList<CementModel<*>>, hasMore: Boolean) {
        CRGTLog.i("HomePageFragment", "onRefreshSuccess models:" + models.size)
        // With no further pages, the shared bottom item closes the list.
        if (!hasMore) {
            models.add(homeBottomItemModel)
        }
    }

    /**
     * 更新顶部状态栏（滑动效果）
     */
    private fun updateStatusBar(y: Float, isUpScroll: Boolean = false) {
        // y is a scroll fraction. On a downward scroll the color changes only past 0.9 (e.g. 0.5
        // is ignored, 0.95 is applied); on an upward scroll every value is applied.
        val activity = activity
        if (activity != null && ((!isUpScroll && y > 0.9f) || isUpScroll)) {
            statusBgColor = gradientColor2Helper.getColor(y)
            StatusBarColorHelper.setStatusBarColor(activity, statusBgColor)
        }
    }

    override fun onRefreshExceptNews(temp: MutableList<CementModel<*>>) {
        // Non-news data reuses the feed path, treated as having more pages and as news.
        onRefreshFeedSuccess(temp, true, true)
    }

    override fun onRefreshFeedFail() {
    }

    override fun onRefreshFeedSuccess(models: MutableList<CementModel<*>>, hasMore: Boolean, isNews: Boolean) {
        CRGTLog.i("HomePageFragment", "onRefreshFeedSuccess models:" + models.size)
        // An empty result shows only the bottom item. A non-empty last page gets a "get more"
        // model chosen by isNews.
        if (models.size <= 0) {
            models.add(homeBottomItemModel)
        } else {
            if (!hasMore) {
                if (true == isNews) {
                    models.add(NewsGetMoreModel())
                } else {
                    models.add(FeedGetMoreModel())
                }
            }
        }
    }

    override fun removeCementModel(position: Int, exposePosition: Int, infoType: Int) {
    }

    public fun handleRouterFromWifiNotification(intent: Intent?) {

    }

    override fun onChange(isCrgt: Boolean) {
        // Refreshes with code 5 only when the callback reports true.
        if (isCrgt) {
            presenter.onRefresh(5)
        }
    }

    override fun onNewIntent(intent: Intent) {
        //wifi插件交互
        handleRouterFromWifiNotification(intent)
        // Only when the buy-ticket card is showing and the first position is current. An intent
        // extra "isTrip" equal to "true" asks to switch to the trip tab after 500 ms.
        if (true == isShowingTicketType && currentPostion == 0) {
            var isTrip = intent.getStringExtra("isTrip")
            if (isTrip != null && isTrip == "true") {//修改购票点击行程效果  直接跳转到行程
                switchTab(500)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        tResumed = true
    }

    override fun onPause() {
        super.onPause()
        tResumed = false
    }

    override fun onStop() {
        super.onStop()
        tResumed = false
    }

    public override fun onFragmentResume() {
        CRGTLog.i("HomePageFragment", "onFragmentResume")
        super.onFragmentResume()

        // The lottie animation plays only if activeBanner made it visible.
        playActiveBannerAnimation()
        // The display event is reported only when the active-banner data carries items.
        homeActiveBean?.let {
            if(it.items != null){
                 ReportStartService.reportEvent("c_show_common_13")
            }
        }
        isHomeShow = true
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            // Reapplies the last status-bar color and dark flag, since another tab may have
            // changed them while this one was hidden.
            StatusBarColorHelper.setStatusBarColor(fragmentActivity, statusBgColor)
            setStatusBar(isCurrentStatusBarDark)
        }
        FeedsReportUtil.handleSingleFeedStayTimeAndReset()
        handleFeedsResume()
        // onFragmentHide resets the news timestamp to -1. So the news entry is reported once per
        // showing, as long as the first news model has not been shown yet.
        if (!NewsReportUtil.newsFirstModelShow) {
            if (NewsReportUtil.feedsShowTimeStamp < 0) {
                NewsReportUtil.feedsShowTimeStamp = System.currentTimeMillis()
                NewsReportUtil.reportNewsEnter()
            }
        }
        //更新头部登录
        headDeal()

        GmvFrom.clear("home_feeds")

        if (lastHideTime != null) {
            val hideTime = lastHideTime
            // && binds tighter than ||, so a refresh happens when the tab was hidden over
            // REFRESH_TIME or the presenter flagged it. For example, hidden for 11 minutes gives
            // 660,000 > 600,000. The flag is cleared afterwards so it fires once.
            if (null != hideTime && System.currentTimeMillis() - hideTime > REFRESH_TIME || presenter.isRefresh) {
                presenter.onRefreshFromResume(2, presenter.isRefresh)
                presenter.isRefresh = false
            }
        }
      // The pop manager is resumed only by the buy-ticket instance.
      if (isBuyTicket){
          popManager?.onResume()
      }
    }

    private fun handleFeedsResume() {
        feedsItemExposeHelper.handleFeedsResume()
    }

    override fun showWiFiShareIncentiveDialog(entity: ShareIncentiveEntity?) {
    }

    override fun onFragmentHide() {
        CRGTLog.i("HomePageFragment", "onFragmentHide")
        super.onFragmentHide()
        // Besides stopping the animation, this records the hide time that onFragmentResume
        // compares with REFRESH_TIME.
        stopActiveBannerAnimation()
        isHomeShow=false
        lastHideTime = System.currentTimeMillis()
        // Each positive start timestamp is turned into an elapsed exposure time and reset to -1. A
        // second hide therefore does not report the same span again.
        if (FeedsDataManager.feedsShowTimeStamp > 0) {
            FeedsReportUtil.reportAllFeedsExposeTime(FeedsDataManager.sortAlgorithmId, System.currentTimeMillis() - FeedsDataManager.feedsShowTimeStamp)
            FeedsDataManager.feedsShowTimeStamp = -1
        }

        if (NewsReportUtil.feedsShowTimeStamp > 0) {
            NewsReportUtil.reportAllNewsExposeTime(System.currentTimeMillis() - NewsReportUtil.feedsShowTimeStamp)
            NewsReportUtil.feedsShowTimeStamp = -1
        }

    }

    public override fun onMainTabClick() {
        super.onMainTabClick()
        // A tab click scrolls to the top only when the fragment is resumed and the scroll-to-top
        // state is on; refreshFlag 2 marks the refresh as coming from the tab.
        if (isResume() && isShowScrollTop) {
            CrgtNewsManager.refreshFlag = 2 //刷新信息,2表示点击顶部tab刷新
            scrollToTop()
        }
    }

    public override fun onSelected() {
        super.onSelected()
        mOnShowTimeMillis = System.currentTimeMillis()
        val prop = HashMap<String, String>()
        prop.put("CP", "WifiHomePage")
        ReportStartService.reportEvent("300002", 300000, prop)
    }

    override fun unSelected() {
        super.unSelected()
        // Reports the ms since onSelected as "RMT". For example, selected at 1,000 and unselected
        // at 61,000 reports "60000".
        if (mOnShowTimeMillis != null) {
            val v = mOnShowTimeMillis
            val prop = HashMap<String, String>()
            prop.put("CP", "WifiHomePage")
            prop.put("RMT",(System.currentTimeMillis() - v!!).toString() )
            ReportStartService.reportEvent("400002", 400000, prop)
        }
    }
    private fun initEvent() {
        FixWifiConnectService.getInstance().addNetWorkChangeListener(this)
        // The static image and the lottie view open the same link, since only one of them is
        // visible at a time.
        home_active_banner.setOnClickListener {
            openHomeBanner()
        }
        home_active_banner_lottie.setOnClickListener {
            openHomeBanner()
        }
    }
    private fun initView() {
        wifiBtnBg = ResUtil2.getDrawable2(R.drawable.wifi_white_round)
        wifiBg = ResUtil2.getDrawable2(R.drawable.wifi_button_shadow_bg)
        // This instance is the one updateView later puts into fl_content. The banner pages get
        // their own separate inflated trip views.
        tripView = LayoutInflater.from(activity).inflate(R.layout.layout_home_trip, null, false) as HomeTripView
        tripView.initCardView() //首页head
        val drawable = ResUtil2.getDrawable2(R.drawable.white_arrow_icon)
        val arrowIcon = ResUtil2.getDrawable2(R.drawable.home_head_right_arrow_icon)
        val activity = activity
        if (activity != null) { //card 里面切换按钮图标
            // Both icons get 16 dp square bounds, converted to pixels for the current density.
            drawable.setBounds(0, 0, DensityUtils.dp2px(activity, 16f), DensityUtils.dp2px(activity, 16f))
            arrowIcon.setBounds(0, 0, DensityUtils.dp2px(activity, 16f), DensityUtils.dp2px(activity, 16f))
        }
        // Sets up the header for the current login state before any data arrives.
        headDeal()
        swipeTwoLevelEvent()
    }

    override fun switchCard(isBuyTickets: Boolean, buyTicketsBean: HomeBuyTicketsBean?) {
        // The content is rebuilt only when the card type changes. The ticket tag is updated on
        // every call that shows tickets, so new bean data is applied even without a switch.
        if (isShowingTicketType != isBuyTickets) {
            if (isBuyTickets) {
                initBuyTickets()
                switchTripTab()
            } else {
                updateView()
            }
        }
        if (isBuyTickets) {
            updateTicketTag(buyTicketsBean)
        }
        isShowingTicketType = isBuyTickets
    }

    private fun updateView() {
        // Swaps the ticket card for the shared tripView. Its old parent is emptied first because a
        // view can be attached to only one parent.
        fl_content.removeAllViews()
        if (null != context) {
            val myView = tripView
            myView.getParent()?.let {
                (it as ViewGroup).removeAllViews()
            }
            myView.setBackground(null)
            fl_content.addView(myView)
        }
    }

    /**
     * Each of these getters looks the view up again from requireView(). Reading one before
     * onCreateView or after the view is destroyed throws IllegalStateException.
     */
    private val slidingtablayout: SlidingTabLayoutV2?
        get() = requireView().findViewById(R.id.slidingtablayout)

    private val home_active_banner: ImageView
        get() = requireView().findViewById(R.id.home_active_banner)

    private val home_active_banner_lottie: CrgtLottieView
        get() = requireView().findViewById(R.id.home_active_banner_lottie)

    private val fl_content: FrameLayout
        get() = requireView().findViewById(R.id.fl_content)

    private val swipe_refresh_header: HomeSwipeHeader?
        get() = requireView().findViewById(R.id.swipe_refresh_header)

    private val header: TwoLevelHeader?
        get() = requireView().findViewById(R.id.header)

    /**初始化购买，行程tab*/
    private fun initBuyTickets() {
        // The banner container and BuyTicketsView are inflated once and kept. Later calls only
        // rebuild the page lists.
        if (buyTicketLinear == null) {
            buyTicketLinear = LayoutInflater.from(activity).inflate(R.layout.layout_home_buy_tricket_switch_banner, null, false) as LinearLayout
            ticketBanner = buyTicketLinear!!.findViewById(R.id.crgtbanner)
            ll_tickets = buyTicketLinear!!.findViewById(R.id.ll_tickets)
            buyTicketsView = LayoutInflater.from(activity).inflate(R.layout.layout_home_buy_tricket, null, false) as BuyTicketsView
            // When the ticket view changes height, the banner is resized to the first page so it
            // does not clip or leave a gap.
            buyTicketsView?.setHeightChangeListener{
                viewList?.let {
                    setAutoHeight(viewList[0])
                }
            }

        }
        /**需要重新传入一个不带数据的行程view*/
        viewList.clear()
        data.clear()
        // The trip instance gets a fresh trip view with null data as a placeholder; the buy-ticket
        // instance uses its BuyTicketsView. Either way there is one page with color "#FFFFFF".
        if (!isBuyTicket){
            val  tripView = LayoutInflater.from(activity).inflate(R.layout.layout_home_trip, null, false) as HomeTripView
            tripView.setTripData(null, null)
            viewList.add(tripView)
            data.add(CustomViewsInfo("#FFFFFF"))
        }else{
            buyTicketsView?.let {
                viewList.add(it)
                data.add(CustomViewsInfo("#FFFFFF"))
            }
        }
        buyTicketsView?.let { setAutoHeight(it) }
        ticketBanner?.setBannerView(viewList,data)

        ticketBanner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Pages after the first are cast to RelativeLayout and centered; page 0 is left as
            // laid out.
            override fun onPageSelected(position: Int) {
                if (viewList!=null&&position!=0){
                    val view = viewList[position]
                    (view as RelativeLayout).setGravity(Gravity.CENTER)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        fl_content.removeAllViews()
        // The container is detached from any earlier parent before it is added again, because a
        // view can have only one parent.
        if (buyTicketLinear?.parent != null) (buyTicketLinear?.parent as ViewGroup).removeAllViews()
        fl_content.addView(buyTicketLinear)
    }

    private fun setAutoHeight(ticketView: View?) {
        if (ticketView == null)  return
        var layoutParams = ticketBanner?.layoutParams
        // Measuring with UNSPECIFIED lets the view report its natural height. The banner's layout
        // height is then set to it, so the banner wraps its first page.
        ticketView.measure(
                View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layoutParams?.height = ticketView.getMeasuredHeight()
        ticketBanner?.setLayoutParams(layoutParams)
    }

    private fun updateTicketTag(bean: HomeBuyTicketsBean?) {
        // A null bean resets the tab icons, button text and colors, time tag and slider color to
        // their defaults.
        if (null == bean) {
            slidingtablayout?.showLeftIcon(null, null)
            buyTicketsView?.setTicketsButtonContent(null)
            buyTicketsView?.setTimeTagEnable(false)
            buyTicketsView?.setButtonColor(null, null, null)
            buyTicketsView?.setSelectTime(null, null)
            slidingtablayout?.setSlidingColor(null)
        } else {
            buyTicketsView?.setTicketsButtonContent(bean.queryText)
            buyTicketsView?.setButtonColor(bean.defaultQueryColor, bean.startShadowColor, bean.endShadowColor)
            buyTicketsView?.setSelectTime(bean.presaleDuration, bean.startSaleDate)
            buyTicketsView?.setTimeTagEnable(bean.presaleTextSwitch)
            slidingtablayout?.setSlidingColor(bean.startShadowColor)
            val items = bean.items
            // The first item's title, if any, replaces the left tab title. The icons come from the
            // first two items; with one item the second icon is null, with none both are cleared.
            if (items != null && items.size >0) {
                val item1 = items[0]
                var title =item1.title
                if (title != null){
                    titles = listOf(title,"我的行程")
                    slidingtablayout?.setLeftTitle(title)
                }
                if (items.size >= 2) {
                    val item2 = items[1]
                    slidingtablayout?.showLeftIcon(item1.imgUrl, item2.imgUrl)
                }else{
                    slidingtablayout?.showLeftIcon(item1.imgUrl, null)
                }
            }else{
                slidingtablayout?.showLeftIcon(null, null)
            }
        }
    }

    private fun switchTripTab() {
        // Runs a delayed switch only when updateTripData allowed it and switching is enabled.
        if (switchTab && isSwitchTab) {
            switchTab(500)
        }
    }

    private fun switchTab(delay:Long){

    }

    override fun activeBanner(homeActiveBean: HomeActiveBean?) {
        this.homeActiveBean = homeActiveBean
        // Null data hides both banner views. Data whose items list is null leaves the visibility
        // unchanged. An empty list hides both.
        if (null == homeActiveBean) {
            home_active_banner.visibility = View.GONE
            home_active_banner_lottie.visibility = View.GONE
        } else {
            homeActiveBean.items?.let {
                if (it.size > 0) {
                    homeActiveUrl = it[0].linkUrl
                    // An empty image URL selects the bundled looping lottie animation from assets;
                    // otherwise the image is loaded into the static view and the lottie view is
                    // hidden.
                    if (it[0].imgUrl.isNullOrEmpty()) {//动态的
                        home_active_banner.visibility = View.INVISIBLE
                        home_active_banner_lottie.visibility = View.VISIBLE
                        home_active_banner_lottie.setImageAssetsFolder("images/")
                        home_active_banner_lottie.setAnimation("home_active_banner.json")
                        home_active_banner_lottie.loop(true)
                        home_active_banner_lottie.playAnimation()
                    } else {
                        ImageLoader.with(context).load(it[0].imgUrl).show(home_active_banner)
                        home_active_banner.visibility = View.VISIBLE
                        home_active_banner_lottie.visibility = View.GONE
                    }

                } else {
                    home_active_banner.visibility = View.GONE
                    home_active_banner_lottie.visibility = View.GONE
                }
            }
        }

    }
    private fun playActiveBannerAnimation() {
        // Checking visibility keeps play and cancel tied to the lottie view actually being shown.
        if (home_active_banner_lottie.visibility == View.VISIBLE)
            home_active_banner_lottie.playAnimation()
    }
    private fun stopActiveBannerAnimation() {
        if (home_active_banner_lottie.visibility == View.VISIBLE)
            home_active_banner_lottie.cancelAnimation()
    }

    fun scrollToTop() {

    }

    override fun onLoginOut() {
        // Logging out clears the trip card and removes the trip voice jobs before the header is
        // updated.
        tripView.setTripData(null, null)
        removeAllAlarmScheduler(activity)
        onLoginOutHeadDeal()

    }

    override fun onLogin() {
        // Logging in schedules the trip voice jobs again for the current activity.
        resetAllAlarmScheduler(activity)
        onLoginHeadDeal()
    }

    override fun updateTripData(tripList: MutableList<UserTripModel>?, tripModel: UserTripModel?) {
        // Besides updating tripView, this copies the list, rebuilds the banner pages and works out
        // the reminder state.
        tripView.setTripData(tripList, tripModel)
        currentTripList.clear()
        if (null != tripList) {
            currentTripList.addAll(tripList)
        }
        //添加
        viewList.clear()
        data.clear()
        CRGTLog.e("updateTrip", "刷新")
        // A null list leaves the page lists empty. The banner is then given no pages.
        if (tripList != null  ) {
            if (tripList.size > 0) {
                EventBus.getDefault().post(EVENT_PAGE_CHANGE)
            }
            // The trip instance shows at most one card, built from the first trip. If there are no
            // trips and the ticket view exists, an empty trip card is used instead. The buy-ticket
            // instance shows its BuyTicketsView as page 0.
            if (!isBuyTicket) {
                for (i in 0 until tripList.size) {
                    if (i < 1) {// 最多显示一个
                        viewList.add(LayoutInflater.from(activity).inflate(R.layout.layout_home_trip, null, false) as HomeTripView)
                        CRGTLog.e("testtripi", viewList.size.toString() + ",i:" + i)
                        (viewList[i] as HomeTripView).setTripData(tripList, tripList[i])
                        data.add(CustomViewsInfo("#000000"))
                    }
                }
                if (viewList.size == 0 && buyTicketsView != null){
                    viewList.add(LayoutInflater.from(activity).inflate(R.layout.layout_home_trip, null, false) as HomeTripView)
                    (viewList[viewList.size -1] as HomeTripView).setTripData(null, null)
                    data.add(CustomViewsInfo("#000000"))
                }
            } else {
                buyTicketsView?.let {
                    viewList.add( 0,it)
                    data.add(CustomViewsInfo("#000000"))
                }
            }
        }
        // The banner height follows the first page, as in initBuyTickets.
        if (viewList!=null && viewList.size>0){
            setAutoHeight(viewList[0])
        }

        ticketBanner?.setBannerView(viewList,data)
        // The page is reset to 0 only when there are more than two pages.
        if (viewList!=null && viewList.size>2){
            ticketBanner?.setBannerCurrentItem(0,false)
        }

        //定时提醒逻辑
        val crossDays =  tripModel?.let { DateUtils.crossDays(tripModel.startTime, System.currentTimeMillis()) }
        CRGTLog.d("HomePageFragment", "crossDays---crossDays" + crossDays)
        if (crossDays==null){
            crossTime = null
        }
        crossDays?.let {
            crossTime = null
            // The tab switch is allowed only for a trip fewer than 3 days away with a non-empty
            // list; for example 2 days gives true and 3 gives false.
            switchTab = !(crossDays >=3 || tripList == null || tripList.isEmpty())
            if (crossDays in 0..1) {
                tripModel?.startTime?.let {
                    //行程提醒时间
                    crossTime = (tripModel.startTime - System.currentTimeMillis()) / (1000 * 60);
                    if (crossTime != null && crossTime!! <= 0) crossTime = null
                    CRGTLog.d("HomePageFragment", "crossTime---crossTime" + crossTime)
                }
            }
        }

    }

    /**
     * 更新刷新组件
     */
    public override fun updateRefreshState(mustHaveTicket: Boolean, refreshing: Boolean) {
        // Passes the refresh state straight to the shared trip card.
        tripView.setRefreshState(mustHaveTicket, refreshing)
    }

    override fun updateHeader(header: HomeHeader) {
        updateTabLottie(header.activityStatus)
        tripView.updateHolidays(header.activityStatus)
    }

    /**
     * Sends 3 when the holiday flag is true and 4 when it is false or null. Nothing happens
     * without a fragment listener.
     */
    @SuppressLint("WrongConstant")
    private fun updateTabLottie(isHolidays: Boolean?) {
        val listener = fragmentListener
        if (listener != null) {
            if (isHolidays == true) {
                listener.onCall(3) //0:不更新 ，1更新入场动画，2生命周期循环播放。3、更新常亮版，4，暂停常亮版
            } else {
                listener.onCall(4)
            }
        }
    }

    /**
     * @param face true 已绑定 false未绑定
     * @param ticket true 已同步 false未同步
     */
    public override fun updateSyncTicketAndFaceStatus(face: Boolean, ticket: Boolean) {
        tripView.updateSyncTicketAndFaceStatus(face, ticket)
    }

    public override fun updateBindStatus(faceStatus: Boolean) {
        tripView.updateBindStatus(faceStatus)
    }

    /**
     * Showing the card also rebinds its data; hiding it only changes visibility.
     */
    override fun updateTripCard(show: Boolean) {
        if (show) {
            tripView.visibility = View.VISIBLE
            tripView.bindData()
        } else {
            tripView.visibility = View.GONE
        }
    }

    override fun updateTripCardMedal(iconResId: Int?) {
        tripView.updateTripCardMedal(iconResId)
    }

    override fun numberAccountUpdate() {
        tripView.bindData()
    }

    override fun showDuoCaiDialog() {
        // Opens the route with source "Home" rather than showing a dialog in this fragment.
        val builder = ParamBuilder()
        builder.withString("from_source", "Home")
        CRGTRouter.to(context, "action://ccrgt.com/duocai", builder)

    }

    override fun showGuide(guideResponse: GuideResponse.DataResponse) {
    }
    /**
     * Runs on the main thread for every String posted on EventBus. Only the pay-Wi-Fi guide
     * message is handled, and only when the guide bean exists and the fragment is resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(InterruptedException::class)
    fun eventBus(message: String) {
        if (message == "WifiStatusView_Show_Pay_Guide" && null != ProtocolPermissionGuide.guideBean) {
            if (ProtocolPermissionGuide.guideBean?.data?.gudie?.getGuide1!! && !ProtocolPermissionGuide.isPayWiFiGuideSelected && tResumed){
                if (null == notifyTipDialog) {
                    notifyTipDialog = context?.let { GuideManager.getGudideDialogInstance(it) }
                }
                CRGTLog.e("jdoe引导页", "show==wifi 引导页" + canShowDialog)
                // The flag is set before the dialog is shown, so the guide appears at most once
                // even if the message is posted again.
                ProtocolPermissionGuide.isPayWiFiGuideSelected = true
                notifyTipDialog?.showPayWifi()
            }

        }
    }

    @Throws(InterruptedException::class)
    fun testGuide() {

        // Creates the guide dialog lazily and shows every guide, without setting any "selected"
        // flag.
        if (null == notifyTipDialog) {
            notifyTipDialog = context?.let { GuideManager.getGudideDialogInstance(it) }
        }
        CRGTLog.e("jdoe引导页", "show==wifi 引导页" + canShowDialog)
        notifyTipDialog?.showAll()

    }

    /**
     * 展示弹窗
     * ProtocolPermissionGuide 展示单例
     * guide2 -》 行程卡片引导页
     * guide3 -》 im弹窗
     */
    @Throws(InterruptedException::class)
    fun showImGuide() {
        // Guides are skipped for the buy-ticket instance and when not resumed. The trip guide
        // needs at least one trip in currentTripList. The IM guide flag is set before showing, so
        // it appears once.
        if (isBuyTicket || !tResumed) return
        if (ProtocolPermissionGuide.guideBean != null) {
            if (ProtocolPermissionGuide.guideBean?.data?.gudie?.getGuide2!! && !ProtocolPermissionGuide.isGuideSelected && currentTripList.size > 0) {
                showGuidDialog(currentTripList[0])
            }
        }
        if (ProtocolPermissionGuide.guideBean != null) {
            if (ProtocolPermissionGuide.guideBean?.data?.gudie?.getGuide3!! && !ProtocolPermissionGuide.isImGuideSelected ) {
                ProtocolPermissionGuide.isImGuideSelected = true
                activity?.let {
                    if (null == notifyTipDialog) {
                        notifyTipDialog = GuideManager.getGudideDialogInstance(it)
                    }
                    notifyTipDialog?.showIm()
                }
            }
        }
    }

    private fun showGuidDialog(userTripModel: UserTripModel) {
        // Packs the trip fields into the parameters the guide dialog opens with; request code 2
        // identifies the returning result.
        val builder = ParamBuilder()
        builder.withString("tripId", userTripModel.tripId)
        builder.withLong("date", userTripModel.startTime)
        builder.withString("trainNumber", userTripModel.trainNumber)
        builder.withString("startStation", userTripModel.startStation)
        builder.withString("endStation", userTripModel.endStation)
        builder.withLong("startTime", userTripModel.startTime)
        builder.withLong("endTime", userTripModel.endTime)
        builder.withString("shareUrl", userTripModel.shareUrl)
        builder.withBoolean("jumpDetail", true)
        builder.setRequestCode(2)

        activity?.let {
            if (null == notifyTipDialog) {
                notifyTipDialog = GuideManager.getGudideDialogInstance(it)
            }
            notifyTipDialog?.setIntent(builder)
            CRGTLog.e("jdoe引导页", "show im 引导页")
            // The trip guide is marked as shown only when canShowDialog is true. Otherwise a later
            // call will try again.
            if (canShowDialog) {
                ProtocolPermissionGuide.isGuideSelected = true
                notifyTipDialog?.showMap()
            }
        }
    }
    private fun onLoginHeadDeal() {

    }

    private fun onLoginOutHeadDeal() {


    }


    private fun headClickEvent() { //单点事件替换 ，降低重复点击的风险
        // Fast repeated clicks are dropped. A logged-out user goes to login with request code 0; a
        // logged-in user is routed to linkUrl only when it is not null or empty.
        val activity = context ?: return
        if (ShieldUtils.isFastExecute()) {
            return
        }
        ReportStartService.reportEvent("c_click_member_64")
        val isVerify = AccountTools.isLogin()
        if (!isVerify) {
            val builder = ParamBuilder()
            builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            builder.setRequestCode(0)
            builder.withString("from", "HY1001")
            CRGTRouter.to(activity, "account/login", builder)
        } else {
            if (!linkUrl.isNullOrEmpty()) {
                CRGTRouter.to(activity, linkUrl, null)
            }
        }
    }

    private fun headDeal() {
        // Calls the login or logout header handler to match the current account state.
        val isLogin = AccountTools.isLogin()
        if (isLogin) {
            onLoginHeadDeal()
        } else {
            onLoginOutHeadDeal()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data is ignored, whatever the request code.
        if (null == data) {
            return
        }
        if (requestCode == REQUEST_CODE_SELECT_STATION) {
            val name = data.getStringExtra("stationName")
            val code = data.getStringExtra("stationCode")
            // A station result without a name is ignored; the code is passed along even when null.
            if (name.isNullOrEmpty()) {
                return
            }
            buyTicketsView?.setStationName(name, code)
            CRGTLog.d(TAG, "name=" + name + "-----code=" + code)
        } else if (requestCode == REQUEST_CODE_SELECT_TIME) {
            // Missing date parts read as -1. The time is set only when a non-empty "date" string
            // came back, but it is built from the three numbers.
            val year = data.getIntExtra("year", -1)
            val month = data.getIntExtra("month", -1)
            val day = data.getIntExtra("day", -1)
            val chooseDate = data.getStringExtra("date")
            if (chooseDate.isNullOrEmpty()){
                return
            }
            buyTicketsView?.let {
                val date = DateUtils.getTimeString(year, month, day)
                it.setTime(date)
            }
        }
    }

    /**
     * 控制二楼样式
     */
    private fun controlTwoLevel(config: DropDownConfig?) {
        //二楼
        val twoLevelIv: ImageView = requireView().findViewById(R.id.second_floor_bg)
        val second_floor: RelativeLayout = requireView().findViewById(R.id.second_floor)
        // The image, background color and refresh text color each fall back to a built-in default
        // when the config or that field is missing or empty.
        if (config != null && !config.dropDownImg.isNullOrEmpty()) {
            ImageLoader.with(context).load(config.dropDownImg).placeholder(R.drawable.home_two_level_icon).show(twoLevelIv)
        } else {
            ImageLoader.with(context).load(R.drawable.home_refresh_bg).show(twoLevelIv)
        }
        if (config != null && !config.dropDownColor.isNullOrEmpty()) {
            second_floor.setBackgroundColor(ColorUtil.parse(config.dropDownColor, R.color.two_level_bg))
        } else {
            second_floor.setBackgroundColor(resources.getColor(R.color.two_level_bg))
        }
        if (config != null && !config.titleColor.isNullOrEmpty()) {
            swipe_refresh_header?.setRefreshTextColor(config.titleColor)
        } else {
            swipe_refresh_header?.setRefreshTextColor(null)
        }

        // When the flag is on, the two-level header is enabled with max rate 4 and floor rate 2,
        // and autoRefreshAnimationOnly is posted on the main thread to run after 2 * 1000 = 2000
        // ms. Otherwise two-level is off with max rate 3.
        if (config?.dropDownFlag == true) {
            header?.setEnableTwoLevel(true)
            header?.setMaxRate(4f)
            header?.setRefreshRate(1f)
            header?.setFloorRate(2f)
            //2秒后执行
            AppHolder.getMainHandler().postDelayed(
                    object :Runnable{
                        override fun run() {
                            autoRefreshAnimationOnly()
                        }

                    },  2 * 1000
            )
        } else {
            header?.setEnableTwoLevel(false)
            header?.setMaxRate(3f)
            header?.setRefreshRate(1f)
        }
    }

    private fun autoRefreshAnimationOnly() {
        // Only the first call changes state; later calls do nothing.
        if (isFirstRefresh) {
            isFirstRefresh = false
            //first auto refresh, do nothing
        }
    }

    private fun setStatusBar(statusBarDark: Boolean) {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            // The wanted theme is always remembered, but applied only while resumed.
            // onFragmentResume applies the remembered value later.
            isCurrentStatusBarDark = statusBarDark
            if (isResume()) {
                StatusBarUtil.setStatusBarDarkTheme(fragmentActivity, statusBarDark)
            }
        }
    }
    /**
     * 移除闹钟
     */
    private fun removeAllAlarmScheduler(activity: FragmentActivity?) {
        // Calls the trip service only for a live activity; a null or finishing activity is
        // skipped.
        if (activity != null && !activity.isFinishing) {
            ServiceManager.findService(TripService::class.java).removeAllVoiceJobScheduler(activity)
        }
    }

    /***
     * 添加闹钟
     */
    private fun resetAllAlarmScheduler(activity: FragmentActivity?) {
        // Same guard as removeAllAlarmScheduler before the trip voice jobs are scheduled again.
        if (activity != null  && !activity.isFinishing) {
            ServiceManager.findService(TripService::class.java).resetAllVoiceJobScheduler(activity)
        }
    }

    private fun swipeTwoLevelEvent() {
    }

    private fun buildSingleValue(value: ShareIncentiveEntity?): ShareIncentiveDto {
        // Copies each field from the entity one by one. A null entity yields a DTO left in its
        // default state.
        val dto = ShareIncentiveDto()
        if (value != null) {
            dto.buttonTitle = value.buttonTitle
            dto.couponContent = value.couponContent
            dto.couponUrl = value.couponUrl
            dto.prizeNo = value.prizeNo
            dto.couponHint = value.couponHint
            dto.couponTitle = value.couponTitle
            dto.couponId = value.couponId
            dto.type = value.type
            dto.couponIcon = value.couponIcon
            dto.serviceType = value.serviceType
            dto.isCoupon = value.isCoupon
            dto.serviceRoute = value.serviceRoute
        }
        return dto
    }
    private fun openActivePage() {
        // Opens the drop-down link with the two-level transition and a translucent flag; nothing
        // happens without a config or link.
        dropDownConfig?.let {
            val url = it.linkUrl
            if (url != null) {
                val builder = ParamBuilder()
                builder.withTransition(R.anim.home_refresh_two_level_anim, 0);
                builder.withBoolean("translucent", true)
                CRGTRouter.to(context, url, builder)
            }

        }
    }
    private fun openHomeBanner() {
        // The click is reported every time, but routing happens only when a link was set by
        // activeBanner.
        ReportStartService.reportEvent("c_click_common_96")
        if (!homeActiveUrl.isNullOrEmpty()) {
            CRGTRouter.to(context, homeActiveUrl, null)
        }
    }

}
