/*
 * Builds and drives the home tab screen: a collapsing app bar that holds either a trip card or a
 * three-page pager, a pull-to-refresh layout whose header can open a "second floor" page, and a
 * two-column feed of news and feeds items below it. HomePagePresenter owns the data and calls back
 * through the IHomePageView methods (refresh/load-more results, header, banner, trip and ticket
 * updates), and each callback rewrites the adapter's model list or the header views directly.
 * onCreateView inflates the layout, then onViewCreated registers the listeners and calls initView
 * before initEvent and before the presenter's loadCache, because the callbacks need the adapter
 * and tripView to exist. Shared mutable state includes the single homeBottomItemModel end marker
 * in the adapter, the status-bar darkness flags reapplied on each resume, and mOpenViewIndex,
 * which tells the pager listener which child fragment to hide before showing the next.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.telsalia.android.ad.view.AdBannerView
import com.telsalia.android.feeds.FeedsDataManager
import com.telsalia.android.feeds.expose.DefaultItemExposeListener
import com.telsalia.android.feeds.expose.FeedsItemExposeHelper
import com.telsalia.android.feeds.itemmodel.BaseFeedsCementModel
import com.telsalia.android.feeds.itemmodel.FeedGetMoreModel
import com.telsalia.android.feeds.report.FeedsReportUtil
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.news.CrgtNewsManager
import com.telsalia.android.news.itemmodel.BaseNewsCementModel
import com.telsalia.android.news.itemmodel.NewsFirstExposeModel
import com.telsalia.android.news.itemmodel.NewsGetMoreModel
import com.telsalia.android.news.report.NewsReportUtil
import com.telsalia.android.tools.ShieldUtils
import com.telsalia.android.wifi.FixWifiConnectService
import com.telsalia.ilife.business.tripcommon.dto.ShareIncentiveDto
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.cordova.plugins.event.PaidWifiOrderEvent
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
import com.telsalia.ilife.plugin.sessionmanager.fg.content.util.ViewUtil
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DateUtils
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DensityUtils
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.cementmodel.HomeBottomItemModel
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view.HomeSwipeHeader
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view.SmartSwipeToLoadLayout
import com.telsalia.ilife.plugin.sessionmanager.fg.util.ColorUtil
import com.telsalia.ilife.plugin.sessionmanager.fg.view.ProtocolPermissionGuide
import com.telsalia.ilife.plugin.sessionmanager.home.adapter.LeftTicketFragmentAdapter
import com.telsalia.ilife.plugin.sessionmanager.home.bean.DropDownConfig
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeActiveBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeBuyTicketsBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeHeader
import com.telsalia.ilife.plugin.sessionmanager.home.dialog.FullScreenGuideDialog
import com.telsalia.ilife.plugin.sessionmanager.home.dialog.GuideManager
import com.telsalia.ilife.plugin.sessionmanager.home.presenter.HomePagePresenter
import com.telsalia.ilife.plugin.sessionmanager.home.presenter.TripWifiTrip
import com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel.HomeLoadMoreModel
import com.telsalia.ilife.plugin.sessionmanager.home.ui.jumpRecreation as jumpRecreationAfterResume
import com.telsalia.ilife.plugin.sessionmanager.home.ui.view.HomeTripView
import com.telsalia.ilife.plugin.sessionmanager.home.utils.GradientColorHelper
import com.telsalia.ilife.plugin.sessionmanager.view.BuyTicketsView
import com.telsalia.ilife.plugin.sessionmanager.view.SlidingTabLayoutV3
import com.telsalia.ilife.plugin.sessionmanager.view.WrapContentHeightViewPager
import com.telsalia.ilife.protocol.trip.ShareIncentiveEntity
import com.telsalia.ilife.protocol.usercenter.response.GuideResponse
import com.telsalia.ilife.view.CrgtLottieView
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import com.telsalia.service.ServiceManager
import com.telsalia.uilib.utils.StatusBarUtil
import com.google.android.material.appbar.AppBarLayout
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.LoadMoreRecyclerView
import com.obvidor.cementadapter.SimpleCementAdapter
import com.obvidor.cementadapter.eventhook.OnClickEventHook
import com.obvidor.cementadapter.expose.ExposeScrollListener
import com.scwang.smart.refresh.header.TwoLevelHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.tencent.qqpimsecure.dao.NewConfigDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ResUtil2
import unnamed.ScreenUtil2
import unnamed.StatusBarColorHelper
import java.util.Arrays

/**
 * 首页
 */
class HomePageFragment : BaseMainTabFragment<IHomePageView, HomePagePresenter>(),
    IHomePageView, FixWifiConnectService.OnNetWorkChangeListener {

    /**
     * Created only inside initBuyTickets, so it stays null until the presenter first asks for the
     * ticket card; members that dereference it with !! (the fragment wiring in initBuyTickets,
     * showGuide, setViewPagerHeight) rely on that call having happened.
     */
    private var viewpager: WrapContentHeightViewPager? = null
    /**
     * Assigned in initView. Presenter callbacks such as updateTripCard and updateTripData touch
     * it, which is why onViewCreated runs initView before presenter.loadCache.
     */
    private lateinit var tripView: HomeTripView

    /**
     * Looked up from buyTicketLL; while the ticket card has never been built, every safe call on
     * it, including updateTicketTag and showTimeTip, is silently skipped.
     */
    private var slidingtablayout: SlidingTabLayoutV3? = null

    private var ll_tickets: LinearLayout? = null

    /**
     * Inflated once and kept; the null check in initBuyTickets relies on it so the pager and its
     * page listener are created only on the first build, while later calls just reattach the same
     * layout.
     */
    private var buyTicketLL: LinearLayout? = null

    /**
     * Set in updateTripData to true only when a trip is fewer than 3 days away and the trip list
     * is non-empty; switchTripTab also requires isSwitchTab before it moves the pager.
     */
    private var switchTab: Boolean = false

    /**
     * Read once when the fragment instance is created, from the application context; it is the
     * lower threshold at which the scroll-to-top state is cleared.
     */
    private val screenHeight: Int =
        UIUtil.getScreenHeight(AppHolder.getContext())

    /**
     * Upper threshold for showing scroll-to-top. For a 2000 px screen this is 3000.0, so the state
     * turns on past 3000 px of list offset and off only below 2000 px, leaving a band where
     * nothing changes.
     */
    private val scrollToTopPadding = (screenHeight * 1.5f)

    /**
     * Built in initView; the refresh and load-more callbacks replace or extend its model list, so
     * they must not arrive before initView has run.
     */
    private lateinit var adapter: SimpleCementAdapter

    /**
     * Created in initEvent around the adapter; onFragmentResume hands it the layout manager so
     * exposure reporting restarts for the items already on screen.
     */
    private var exposeScrollListener: ExposeScrollListener? = null

    /**
     * Remembers whether onCall(1) was the last signal sent, so each threshold crossing in
     * onScrolled notifies the listener only once.
     */
    private var isShowScrollTop: Boolean = false

    /**
     * Attached to the recycler in initView; handleFeedsResume forwards each resume to it.
     */
    private val feedsItemExposeHelper = FeedsItemExposeHelper<SimpleCementAdapter>()

    private lateinit var homeLayoutManager: HomeGridLayoutManager

    /**
     * Cached the first time scrollToTop runs and never looked up again, even though the pager
     * listener later assigns a new behavior to the same layout params.
     */
    private var appBarBehavior: AppBarLayout.Behavior? = null
    /**
     * Installed as the toolbar's CoordinatorLayout behavior in initView; scrollToTop asks it to
     * hide its child view after the app bar is reset.
     */
    private var homeCoordinatorLayout: HomeCoordinatorLayout? = null

    /**
     * Gives a color between white and transparent for a scroll percent; updateStatusBar stores the
     * result in statusBgColor.
     */
    private val gradientColor2Helper = GradientColorHelper(
        ResUtil2.getColor2(R.color.white),
        ResUtil2.getColor2(R.color.transparent)
    )

    /**
     * One shared end-of-list item. Because the same instance is always added,
     * adapter.dataModels.contains finds it, so the callbacks can remove it before appending a page
     * and avoid adding it twice after repeated failures.
     */
    private val homeBottomItemModel = HomeBottomItemModel()

    /**
     * Handles no messages; onDestroy empties its queue with removeCallbacksAndMessages(null).
     */
    @SuppressLint("HandlerLeak")
    internal var mHandler = object : Handler() {}

    /**
     * Taken from the last header update; controlTwoLevel styles the refresh header from it, and
     * openActivePage reads it when the header reaches the second-floor state.
     */
    internal var dropDownConfig: DropDownConfig? = null

    /**
     * Companion values live for the whole process and are shared by every instance; popManager is
     * replaced by a new PopManager on each onViewCreated.
     */
    companion object {
        const val REFRESH_TIME = 600000
        const val REQUEST_CODE_SELECT_STATION = 9
        const val REQUEST_CODE_SELECT_TIME = 10
        const val TAG = "HomePageFragment"
        /**
         * Set at the start of onCreateView, before the layout is inflated.
         */
        var createStartTime = 0L//开始创建时刻
        /**
         * Minutes left until departure, set by updateTripData only when crossDays is between 0 and
         * 1 and the start time is still ahead; otherwise it is reset to null.
         */
        var crossTime: Long? = null
        /**
         * True from onFragmentResume until onFragmentHide, so other code can check whether the
         * home tab is the one on screen.
         */
        var isHomeShow = false
        var popManager: PopManager? = null
        /**
         * Posted as a plain String event through EventBus when the header asks for the mourning
         * theme; because it is a String, onTripDataEvent in this same fragment also receives it
         * but matches neither of its branches.
         */
        var USE_MOURINGTHEME = "HOMEPAGEUSEMOURINGTHEME"
    }

    /**
     * Set in onSelected and read in unSelected to report how long the tab stayed selected; null
     * before the first selection, so unSelected then reports nothing.
     */
    private var mOnShowTimeMillis: Long? = null

    /**
     * 添加wifi监听器
     */
    private var tripWifiTrip: TripWifiTrip = TripWifiTrip()

    /**
     * Inflated alongside buyTicketLL; updateTicketTag sets its button, colors and presale time,
     * and the pager listener refreshes its history list when page 0 is selected.
     */
    private var tricketView: BuyTicketsView? = null

    /**
     * The three child pages are recreated on every initBuyTickets call; their order in
     * fragmentList fixes the pager indexes: 0 for this fragment, 1 for buyTicketFragment, 2 for
     * the recreation fragment.
     */
    private var xingchengFragment: LeftFragment? = null
    private var buyTicketFragment: LeftFragment? = null
    private var rithtRecreationFragment: RightRecteationFragment? = null
    /**
     * Page the pager is restored to after each build; it starts at 1, so the first build shows
     * buyTicketFragment. Every onPageSelected overwrites it.
     */
    private var currentPostion: Int = 1
    /**
     * Starts true and is cleared by the first page selection of any kind, after which
     * switchTripTab no longer moves the pager.
     */
    private var isSwitchTab = true
    private val viewList = ArrayList<View>()

    /**
     * Index-aligned with the pager positions; onPageSelected indexes it directly with the old and
     * new positions, so it must always hold exactly the three pages added in initBuyTickets.
     */
    private val fragmentList = ArrayList<BaseMainTabFragment<*, *>>()
    /**
     * -1 means no page has been selected yet, so the first onPageSelected only activates the new
     * page and has no previous page to hide.
     */
    private var mOpenViewIndex = -1

    /**
     * Last banner data from activeBanner; onFragmentResume reports the banner as shown only when
     * it and its item list are non-null.
     */
    private var homeActiveBean: HomeActiveBean? = null

    /**
     * Link of the first banner item; openHomeBanner routes only when it is non-empty.
     */
    private var homeActiveUrl: String? = null

    /**
     * Null until the first switchCard, so that first call always builds content whichever card
     * type is requested; afterwards it holds the type that is on screen.
     */
    private var isShowingTicketType: Boolean? = null

    private var isDuoCaiShow = false

    /**
     * The second title stays fixed; updateTicketTag replaces the first with the title of the first
     * item from the ticket data.
     */
    private var titles = arrayListOf("火车票", "娱乐")
    private var leftTicketAdapter: LeftTicketFragmentAdapter? = null

    /**
     * Registered for Wi-Fi state changes in onViewCreated and unregistered in onDestroyView; the
     * two calls must stay paired, because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    private val wifiConnectedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    /**
     * Set on each hide; once it is non-null, every later onFragmentResume resets the load-more
     * footer and asks the presenter to refresh.
     */
    private var lastHideTime: Long? = null

    /**
     * Header link from the user config, written by updateHeader.
     */
    private var linkUrl: String? = null

    /**
     * Last absolute app bar offset seen. Comparing it with the new offset skips repeated callbacks
     * and gives the scroll direction passed to updateStatusBar.
     */
    private var lastAppOffset: Int = 0

    /**
     * Last color computed by updateStatusBar, reapplied in onFragmentResume because onFragmentHide
     * resets the status bar color to 0.
     */
    private var statusBgColor: Int = 0

    /**
     * Lets autoRefreshAnimationOnly play its preview only once per fragment instance.
     */
    private var isFirstRefresh = true

    /**
     * One-shot flag: the LEFTF_PAGE_CHANG event moves the pager from page 1 to page 0 only the
     * first time it arrives.
     */
    private var isShowXingCheng = false


    /**
     * Opens the page through the router and passes "Home" as from_source; nothing is built
     * locally.
     */
    override fun showDuoCaiDialog() {
        CRGTRouter.to(context, "action://ccrgt.com/duocai", ParamBuilder().apply {
            withString("from_source", "Home")
        })
    }

    /**
     * Rebuilds fl_content only when the requested card type differs from the one shown. Example:
     * the first call with true sees null, so it builds the pager; a second call with true skips
     * the rebuild but still refreshes the ticket styling. A call with false swaps in tripView and
     * leaves the ticket tag alone.
     */
    override fun switchCard(showBuyTickets: Boolean, homeBuyTicketsBean: HomeBuyTicketsBean?) {//切换逛逛和行程
        if (isShowingTicketType != showBuyTickets) {//切换内容
            if (showBuyTickets) {
                initBuyTickets()
            } else {
                updateView()
            }
        }
        if (showBuyTickets) {//按钮样式变化
            updateTicketTag(homeBuyTicketsBean)
        }
        isShowingTicketType = showBuyTickets
    }

    /**
     * Builds or reuses the pager layout, creates fresh child fragments, puts the layout into
     * fl_content, and 100 ms later moves the pager back to currentPostion.
     */
    private fun initBuyTickets() {
        // Only the first call inflates the layouts and attaches the page listener; later calls
        // reuse them so the listener is not added twice.
        if (buyTicketLL == null) {
            buyTicketLL =
                LayoutInflater.from(activity).inflate(R.layout.layout_home_buy_tricket_switch_three, null) as LinearLayout
            slidingtablayout = buyTicketLL?.findViewById(R.id.slidingtablayout)
            viewpager = buyTicketLL?.findViewById(R.id.viewpager)
            ll_tickets = buyTicketLL?.findViewById(R.id.ll_tickets)
            tricketView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_home_buy_tricket, null) as BuyTicketsView

            // All page-switch bookkeeping lives in onPageSelected; the other two callbacks are
            // required by the interface.
            viewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Pull-to-refresh stays enabled on pages 0 and 1 and is turned off on page 2.
                    if (position == 0 || position == 1) {
                        //判断如果是首页则进行下拉刷新
                        requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout)
                            ?.setEnableRefresh(true)
                    } else {
                        //如果是其他页面关闭下拉刷新
                        requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout)
                            ?.setEnableRefresh(false)
                    }
                    // If the feed list is not in the view, the method returns here, so the index
                    // bookkeeping and child callbacks below are skipped for this selection.
                    if (requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view) == null) {
                        return
                    }
                    var gudeideDialog: FullScreenGuideDialog? = null
                    // On pages 0 and 1 the feed list is shown and the app bar gets a behavior
                    // bound to it, so the two scroll together; on page 2 the list is hidden and
                    // the behavior is removed.
                    if (position == 0 || position == 1) {//如果是行程，显示
                        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view)
                            ?.visibility = View.VISIBLE
                        val params =
                            requireView().findViewById<AppBarLayout>(R.id.abl_bar)?.layoutParams as? CoordinatorLayout.LayoutParams
                        if (params != null) {
                            params.behavior = ScrollAppBarLayoutBehavior(
                                requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view)
                            )
                        }
                    } else {
                        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view)
                            ?.visibility = View.GONE
                        val params =
                            requireView().findViewById<AppBarLayout>(R.id.abl_bar)?.layoutParams as? CoordinatorLayout.LayoutParams
                        if (params != null) {
                            params.behavior = null
                        }
                    }
                    // Order matters: the previously open page gets unSelected and onCallHide while
                    // mOpenViewIndex still points at it, and only then is the index moved and the
                    // new page told onSelected and onCallResume.
                    isSwitchTab = false
                    currentPostion = position
                    // Lets the pager resize to the content of the newly selected page.
                    viewpager?.resetHeight(position)
                    if (getMOpenViewIndex() != -1) {
                        /**需要进行切换*/
                        fragmentList[getMOpenViewIndex()].unSelected()
                        fragmentList[getMOpenViewIndex()].onCallHide()
                    }
                    setMOpenViewIndex(position)
                    fragmentList[getMOpenViewIndex()].onSelected()
                    fragmentList[getMOpenViewIndex()].onCallResume()

                    // Page 0 refreshes the ticket view's history list each time it is selected.
                    if (position == 0) {
                        tricketView?.notifyHistoryAdapter()
                    }
                    // The full-screen guide appears at most once per process: it needs guide data
                    // with getGuide4 true, and isNetGuideSelected is set after showing. showGuide
                    // makes the same check when guide data arrives while the pager is already on
                    // page 1.
                    if (position == 1 && ProtocolPermissionGuide.guideBean != null) {
                        val getGuide4 =
                            ProtocolPermissionGuide.guideBean?.data?.gudie?.getGuide4

                        if (getGuide4 == true && !ProtocolPermissionGuide.isNetGuideSelected) {
                            val context = context
                            if (context != null) {
                                gudeideDialog = GuideManager.getGudideDialogInstance(context)
                            }
                            gudeideDialog?.showGuide()
                            ProtocolPermissionGuide.isNetGuideSelected = true
                        }
                    }
                }
            })
        }
        // Cleared before the three new fragments are added, so indexes 0 to 2 always match the
        // pager pages.
        fragmentList.clear()
        xingchengFragment =
            LeftFragment(
                false
            )

        buyTicketFragment =
            LeftFragment(
                true
            )
        rithtRecreationFragment = RightRecteationFragment()

        fragmentList.add(xingchengFragment!!)
        fragmentList.add(buyTicketFragment!!)
        fragmentList.add(rithtRecreationFragment!!)

        // viewpager must already be set by the inflate branch above; each child gets a reference
        // to it.
        xingchengFragment?.setViewPager(viewpager!!)
        buyTicketFragment?.setViewPager(viewpager!!)

        rithtRecreationFragment?.setViewPager(viewpager!!)

        // The adapter is built with childFragmentManager and attached only while the fragment has
        // a context; the tab layout is then bound to the same pager.
        if (context != null) {
            leftTicketAdapter = LeftTicketFragmentAdapter(childFragmentManager, fragmentList)
            viewpager?.adapter = leftTicketAdapter

            slidingtablayout?.setViewPager(viewpager)
        }
        // fl_content is emptied first, and any other parent of buyTicketLL is emptied as well,
        // because addView throws IllegalStateException for a view that already has a parent.
        requireView().findViewById<FrameLayout>(R.id.fl_content).removeAllViews()
        //如果有父类直接移除
        if (buyTicketLL?.parent != null) {
            (buyTicketLL?.parent as ViewGroup).removeAllViews()
        }
        requireView().findViewById<FrameLayout>(R.id.fl_content).addView(buyTicketLL)
        // Posted 100 ms later on the main handler so the pager has its new adapter before it moves
        // back to currentPostion.
        AppHolder.getMainHandler()
            .postDelayed({
                CRGTLog.e("dxybuyticket", currentPostion.toString() + ",507")
                viewpager?.setCurrentItem(currentPostion)
            }, 100)
    }

    /**
     * Shows tripView in fl_content in place of the pager; tripView is detached from any earlier
     * parent first for the same addView reason, and it gets 10 px of horizontal padding with no
     * background.
     */
    private fun updateView() {
        requireView().findViewById<FrameLayout>(R.id.fl_content).removeAllViews()
        if (context != null) {
            if (tripView.parent != null) {
                (tripView.parent as ViewGroup).removeAllViews()
            }
            tripView.background = null
            tripView.setPadding(10, 0, 10, 0)
            requireView().findViewById<FrameLayout>(R.id.fl_content).addView(tripView)
        }
    }

    /**
     * Registers for EventBus events, the Wi-Fi helper and the broadcast receiver, sets up views
     * and listeners, and only then asks the presenter for cached data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        tripWifiTrip.initWifi()
        popManager = PopManager()
        registerReceiver(requireContext())
        requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout).setEnableNestedScroll(true)

        initView()
        initEvent()
        presenter.loadCache(true)
    }

    /**
     * Resets the feed list to position 0 and sets the app bar offset to 0 so it is fully expanded
     * again; the behavior is looked up only on the first call.
     */
    fun scrollToTop() {
        if (appBarBehavior == null) {
            val params =
                requireView().findViewById<AppBarLayout>(R.id.abl_bar).layoutParams as? CoordinatorLayout.LayoutParams
            appBarBehavior = params?.behavior as? AppBarLayout.Behavior
        }
        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view).scrollToPosition(0)
        appBarBehavior?.setTopAndBottomOffset(0)
        homeCoordinatorLayout?.hideChildView()
    }

    /**
     * Inflates tripView, places the header below the status bar, builds the two-column feed
     * adapter with its click hooks, wires the toolbar behavior, then prepares the header icons and
     * the two-level refresh header.
     */
    private fun initView() {
        tripView = LayoutInflater.from(activity).inflate(R.layout.layout_home_trip, null) as HomeTripView
        // The user header's top margin is set to the status bar height and its left margin grows
        // by 5 px, so it starts below the status bar.
        val exFansLayout = requireView().findViewById<View>(R.id.user_header)
            .layoutParams as RelativeLayout.LayoutParams
        exFansLayout.setMargins(
            exFansLayout.leftMargin + 5, ScreenUtil2.getStatusBarHeight(AppHolder.getContext()),
            exFansLayout.rightMargin, exFansLayout.bottomMargin
        )
        //设置behavior，用于下拉刷新
        val params = requireView().findViewById<AppBarLayout>(R.id.abl_bar)
            ?.layoutParams as? CoordinatorLayout.LayoutParams?
        if (params != null) {
            // Binds the app bar to the feed list for pull-to-refresh scrolling; the pager listener
            // later swaps or removes this behavior when the page changes.
            params.behavior = ScrollAppBarLayoutBehavior(
                requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view)
            )
        }

        // The span count of 2 matches the two-column HomeGridLayoutManager below, and hasMore
        // starts true so the load-more footer can fire before the first page arrives.
        adapter = SimpleCementAdapter()
        adapter.loadMoreModel = HomeLoadMoreModel()
        adapter.setHasMore(true)
        adapter.setSpanCount(2)

        homeLayoutManager = HomeGridLayoutManager(2, RecyclerView.VERTICAL)

        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view)
            ?.setLayoutManager(homeLayoutManager)
        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view)?.setAdapter(adapter)

        // With no item animator, whole-list replacements on refresh are not animated.
        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view)?.setItemAnimator(null)

        // Spacing values are converted from dp to pixels before they reach the decoration.
        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view)?.addItemDecoration(
            FeedsStaggerItemDecoration(
                ViewUtil.dp2px(8f),
                ViewUtil.dp2px(6f),
                ViewUtil.dp2px(4f)
            )
        )

        // Ties exposure tracking to this list and adapter; onFragmentResume later calls
        // handleFeedsResume on the same helper.
        feedsItemExposeHelper.setRecyclerItemExposeListener(
            requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view), adapter, DefaultItemExposeListener()
        )

        adapter.addEventHook(object :
            OnClickEventHook<BaseFeedsCementModel.BaseFeedsViewHolder<*>>(BaseFeedsCementModel.BaseFeedsViewHolder::class.java) {
            override fun onBindMany(viewHolder: BaseFeedsCementModel.BaseFeedsViewHolder<*>): MutableList<View> {
                return Arrays.asList(viewHolder.itemView)
            }

            override fun onClick(
                p0: View,
                p1: BaseFeedsCementModel.BaseFeedsViewHolder<*>,
                p2: Int,
                p3: CementModel<*>
            ) {
            }
        })
        // Taps on feed items are handled by FeedsSingleClickHook.
        adapter.addEventHook(FeedsSingleClickHook(BaseFeedsCementModel.BaseFeedsViewHolder::class.java))
        adapter.addEventHook(object :
            OnClickEventHook<FeedGetMoreModel.ViewHolder>(FeedGetMoreModel.ViewHolder::class.java) {
            override fun onBindMany(viewHolder: FeedGetMoreModel.ViewHolder): MutableList<View> {
                return Arrays.asList(viewHolder.itemView)
            }

            override fun onClick(
                p0: View,
                p1: FeedGetMoreModel.ViewHolder,
                p2: Int,
                p3: CementModel<*>
            ) {
            }
        })
        // Taps on the feeds "get more" footer go to FeedsLoadMoreClickHook, which gets this
        // fragment as well.
        adapter.addEventHook(FeedsLoadMoreClickHook(this, FeedGetMoreModel.ViewHolder::class.java))
        adapter.addEventHook(object :
            OnClickEventHook<BaseNewsCementModel.BaseNewsViewHolder<*>>(BaseNewsCementModel.BaseNewsViewHolder::class.java) {
            override fun onBindMany(viewHolder: BaseNewsCementModel.BaseNewsViewHolder<*>): MutableList<View> {
                return Arrays.asList(viewHolder.itemView)
            }

            override fun onClick(
                p0: View,
                p1: BaseNewsCementModel.BaseNewsViewHolder<*>,
                p2: Int,
                p3: CementModel<*>
            ) {
            }
        })
        // Taps on news items are handled by NewsItemClickHook.
        adapter.addEventHook(NewsItemClickHook(BaseNewsCementModel.BaseNewsViewHolder::class.java))

        adapter.addEventHook(object :
            OnClickEventHook<HomeLoadMoreModel.ViewHolder>(HomeLoadMoreModel.ViewHolder::class.java) {
            override fun onBindMany(viewHolder: HomeLoadMoreModel.ViewHolder): MutableList<View> {
                return Arrays.asList(viewHolder.itemView)
            }

            override fun onClick(
                p0: View,
                p1: HomeLoadMoreModel.ViewHolder,
                p2: Int,
                p3: CementModel<*>
            ) {
                if (p3 is HomeLoadMoreModel) {
                    requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view).isLoading()
                }
            }

        })

        adapter.addEventHook(object :
            OnClickEventHook<NewsGetMoreModel.ViewHolder>(NewsGetMoreModel.ViewHolder::class.java) {
            override fun onBindMany(viewHolder: NewsGetMoreModel.ViewHolder): MutableList<View> {
                return Arrays.asList(viewHolder.itemView)
            }

            override fun onClick(
                p0: View,
                p1: NewsGetMoreModel.ViewHolder,
                p2: Int,
                p3: CementModel<*>
            ) {
            }
        })
        // Taps on the news "get more" footer go to NewsLoadMoreClickHook with this fragment.
        adapter.addEventHook(NewsLoadMoreClickHook(this, NewsGetMoreModel.ViewHolder::class.java))

        requireView().findViewById<View>(R.id.toolbar_header).findViewById<TextView>(R.id.tip)
            .setTextColor(ResUtil2.getColor2(R.color.c_323233))

        // The toolbar behavior reports back through this callback; a status-bar change is passed
        // to setStatusBar, which stores the value and applies it only while resumed.
        val toolbarParams =
            requireView().findViewById<Toolbar>(R.id.toolbar)?.layoutParams as? CoordinatorLayout.LayoutParams?
        homeCoordinatorLayout = HomeCoordinatorLayout(
            object : HomeCoordinatorLayout.OnCoordinatorLayoutCallBack {
                override fun onChangeStatusbar(dark: Boolean) {
                    setStatusBar(dark)
                }

                override fun onNavChange(show: Boolean) {
                    if (show) {
                        requireView().findViewById<View>(R.id.toolbar_header)
                    } else {
                        requireView().findViewById<View>(R.id.user_header)
                    }
                }
            }
        )
        if (toolbarParams != null) {
            toolbarParams.behavior = homeCoordinatorLayout
        }

        // Prepares the trip card before any presenter data reaches it.
        tripView.initCardView()

        //头部
        val loginLeft = ResUtil2.getDrawable2(R.drawable.white_arrow_icon)
        // Both arrows get explicit 16 dp bounds, which setCompoundDrawables needs in order to draw
        // them; the user header gets the white arrow and the toolbar header gets the dark one.
        val nologinRight = ResUtil2.getDrawable2(R.drawable.home_head_right_arrow_icon)
        activity?.apply {
            loginLeft.setBounds(
                0, 0,
                DensityUtils.dp2px(this, 16f), DensityUtils.dp2px(this, 16f)
            )
            nologinRight.setBounds(
                0, 0,
                DensityUtils.dp2px(this, 16f), DensityUtils.dp2px(this, 16f)
            )
        }

        requireView().findViewById<View>(R.id.user_header).findViewById<TextView>(R.id.layout_homelogin_tv_nologinText)
            .setCompoundDrawables(null, null, loginLeft, null)

        requireView().findViewById<View>(R.id.toolbar_header)
            .findViewById<TextView>(R.id.layout_homelogin_tv_nologinText)
            .setCompoundDrawables(null, null, nologinRight, null)

        requireView().findViewById<View>(R.id.toolbar_header).findViewById<TextView>(R.id.tip)
            .setTextColor(ResUtil2.getColor2(R.color.c_323233))

        requireView().findViewById<View>(R.id.toolbar_header)
            .findViewById<TextView>(R.id.layout_homelogin_tv_nologinText)
            .setTextColor(ResUtil2.getColor2(R.color.c_323233))

        // Sets the header to its logged-in or logged-out state, then applies the default two-level
        // header settings that controlTwoLevel later overrides from the header config.
        headDeal()
        swipeTwoLevelEvent()
    }

    /**
     * Connects the refresh, scroll, app bar offset, load-more, exposure and click listeners; it
     * must run after initView because the listeners use the adapter and header views built there.
     */
    private fun initEvent() {
        requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                // A pull sets the news refresh flag, clears any pending load-more state and asks
                // the presenter to refresh; the refresh callbacks end the spinner with
                // finishRefresh.
                override fun onRefresh(it: RefreshLayout) {
                    CrgtNewsManager.refreshFlag = 2
                    requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view).setLoadMoreComplete()
                    presenter.onRefresh(1)
                }
            })

        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    CRGTLog.d(
                        TAG,
                        "onScrollStateChanged newState = $newState"
                    )
                    // Stops if the host activity is gone before the image loader is touched.
                    if (activity == null || activity?.isDestroyed == true) return
                    // Image loading is paused while the list moves and resumed only when scrolling
                    // stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ImageLoader.resumeLoad(activity)
                    } else {
                        ImageLoader.pauseLoad(activity)
                    }
                }

                // Uses two thresholds. With a 2000 px screen: an offset of 3100 sends onCall(1)
                // once; falling back to 2500 changes nothing; below 2000, onCall(2) is sent once.
                // If fragmentListener is null, isShowScrollTop is not updated either.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val offset =
                        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view)
                            .computeVerticalScrollOffset()
                    CRGTLog.d(
                        TAG,
                        "onScrolled offset = $offset"
                    )
                    if (offset >= scrollToTopPadding) {
                        fragmentListener?.run {
                            if (!isShowScrollTop) {
                                onCall(1)
                            }
                            isShowScrollTop = true
                        }
                    } else if (offset <= screenHeight) {
                        fragmentListener?.run {
                            if (isShowScrollTop) {
                                onCall(2)
                            }
                            isShowScrollTop = false
                        }
                    }
                }
            })
        requireView().findViewById<AppBarLayout>(R.id.abl_bar)
            .addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                // Converts the offset into an expanded fraction. Example: totalScrollRange 400 and
                // offset -100 give 100, so percent = 1 - 0.25 = 0.75; if the last offset was 50,
                // then 50 - 100 < 0, so the call counts as an upward scroll.
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
                    val appbarOffset = Math.abs(offset)
                    if (lastAppOffset != appbarOffset) {
                        val percent =
                            1.0f - Math.min(
                                1.0f,
                                appbarOffset * 1.0f / requireView().findViewById<AppBarLayout>(R.id.abl_bar).totalScrollRange
                            )
                        updateStatusBar(percent, (lastAppOffset - appbarOffset) < 0)
                        // At 1.0 (fully expanded) the swipe layout may scroll and the header's
                        // default darkness returns; at 0 (collapsed) dark icons are forced;
                        // between the two, swipe scrolling is turned off so a pull does not start
                        // partway through.
                        if (percent == 1.0f) {
                            requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout)
                                .setCanScoll(true)
                            setStatusBar(defaultStatusBarDark)
                        } else if (percent == 0f) {//设置黑色
                            setStatusBar(true)
                        } else {
                            requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout)
                                .setCanScoll(false)
                        }
                        lastAppOffset = appbarOffset
                    }
                }
            })

        // Reaching the end of the list asks the presenter for the next page, which answers through
        // onLoadMoreSuccess or onLoadMoreFail.
        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view)
            .setOnLoadMoreListener { presenter.onLoadMoreFeed() }

        // 曝光数据上报，资讯和feeds
        exposeScrollListener = ExposeScrollListener(adapter)
        exposeScrollListener?.let {
            requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view).addOnScrollListener(it)
        }

        // Every clickable part of both headers, whether the app bar version or the toolbar
        // version, goes to the same headClickEvent.
        requireView().findViewById<View>(R.id.user_header).findViewById<LinearLayout>(R.id.user_header_in).setOnClickListener { //已登陆或者未登陆的的点击
            headClickEvent()
        }
        requireView().findViewById<View>(R.id.user_header).findViewById<TextView>(R.id.layout_homelogin_tv_nologinText)
            .setOnClickListener {
                headClickEvent()
            }

        requireView().findViewById<View>(R.id.toolbar_header)
            .findViewById<LinearLayout>(R.id.user_header_in).setOnClickListener { //已登陆或者未登陆的的点击
                headClickEvent()
            }
        requireView().findViewById<View>(R.id.toolbar_header)
            .findViewById<TextView>(R.id.layout_homelogin_tv_nologinText).setOnClickListener {
                headClickEvent()
            }

        requireView().findViewById<View>(R.id.user_header).setOnClickListener { //已登陆或者未登陆的的点击
            headClickEvent()
        }
        requireView().findViewById<View>(R.id.toolbar_header).setOnClickListener { //已登陆或者未登陆的的点击
            headClickEvent()
        }
        // Network changes arrive in onChange; onDestroy removes this listener.
        FixWifiConnectService.getInstance().addNetWorkChangeListener(this)
        // The static image and the Lottie version of the banner open the same link.
        requireView().findViewById<ImageView>(R.id.home_active_banner).setOnClickListener {
            openHomeBanner()
        }
        requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie)
            .setOnClickListener {
                openHomeBanner()
            }
    }

    /**
     * Does nothing without a context or when ShieldUtils reports a too-fast repeat click.
     * Otherwise it always reports the click and, only for a logged-out user, opens the login route
     * with FLAG_ACTIVITY_SINGLE_TOP and request code 0.
     */
    private fun headClickEvent() {
        val context = context
        if (context != null) {
            if (!ShieldUtils.isFastExecute()) {
                ReportStartService.reportEvent("c_click_member_64")
                if (!AccountTools.isLogin()) {
                    CRGTRouter.to(
                        context, "account/login", ParamBuilder().apply {
                            setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            setRequestCode(0)
                            withString("from", "HY1001")
                        })
                }
            }
        }
    }

    /**
     * Chooses between the logged-in and logged-out header layouts from the current account state;
     * it runs at setup and on every onFragmentResume.
     */
    private fun headDeal() {
        if (AccountTools.isLogin()) {
            onLoginHeadDeal()
        } else {
            onLoginOutHeadDeal()
        }
    }

    override fun onResume() {
        super.onResume()
        jumpRecreation()
    }

    /**
     * Runs on the IO dispatcher in GlobalScope, so the work is not cancelled when the fragment is
     * destroyed.
     */
    fun jumpRecreation() {
        GlobalScope.launch(Dispatchers.IO) {
            jumpRecreationAfterResume()
        }
    }

    fun handleRouterFromWifiNotification(intent: Intent?) {
        if (intent != null) {
            val extras = intent.extras
            extras?.getInt("STARTFLAG", -1)
        }
    }

    /**
     * A tap on the already selected tab refreshes only when the fragment is resumed and the list
     * is far enough down to show scroll-to-top: it scrolls back, expands the app bar and starts a
     * refresh.
     */
    override fun onMainTabClick() {
        super.onMainTabClick()
        if (isResume && isShowScrollTop) {
            CrgtNewsManager.refreshFlag = 2
            scrollToTop()
            requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout)
                .autoRefresh()
        }
    }

    override fun createPresenter(): HomePagePresenter {
        return HomePagePresenter(context)
    }

    /**
     * Records the moment of selection that unSelected subtracts from, and reports the page
     * display.
     */
    override fun onSelected() {
        super.onSelected()
        mOnShowTimeMillis = System.currentTimeMillis()
        val params = HashMap<String, String>()
        params["CP"] = "WifiHomePage"
        ReportStartService.reportEvent("300002", 300000, params)
    }

    /**
     * Reports the time spent on the tab. Example: selected at 1000 ms and unselected at 4500 ms
     * gives RMT "3500". Nothing is sent before the first selection.
     */
    override fun unSelected() {
        super.unSelected()
        val mHiddenTime = mOnShowTimeMillis
        if (mHiddenTime != null) {
            val mParams = HashMap<String, String>()
            mParams["CP"] = "WifiHomePage"
            mParams["RMT"] = "${System.currentTimeMillis() - mHiddenTime}"
            ReportStartService.reportEvent("400002", 400000, mParams)
        }
    }

    /**
     * Only a change where isCrgt is true triggers a presenter refresh; other network changes are
     * ignored.
     */
    override fun onChange(isCrgt: Boolean) {
        if (isCrgt) {
            presenter.onRefresh(5)
        }
    }

    /**
     * Stamps createStartTime just before inflating the home layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        createStartTime = System.currentTimeMillis()
        return inflater.inflate(R.layout.fragment_newhomepage_three, container, false)
    }

    /**
     * Undoes the registrations made in onViewCreated and initEvent: EventBus, the pending handler
     * messages, the city and time picker listeners, and the network change listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacksAndMessages(null)
        CitySelectApiPlugin.removeListener()
        TimeSelectApiPlugin.removeListener()
        FixWifiConnectService.getInstance().removeNetWorkChangeListener(this)
    }

    /**
     * The condition reads as (not upward and percent > 0.9) or upward. Upward scrolls always
     * recolor the status bar; downward scrolls recolor it only while more than 90% expanded.
     * Example: a downward move at 0.5 leaves statusBgColor as it was.
     */
    private fun updateStatusBar(scrollPercent: Float, isUpScroll: Boolean = false) {
        val activity = getActivity()
        activity?.apply {
            if (!isUpScroll && scrollPercent > .9f || isUpScroll) {
                statusBgColor = gradientColor2Helper.getColor(scrollPercent)
                StatusBarColorHelper.setStatusBarColor(this, statusBgColor)
            }
        }
    }

    /**
     * Restarts the banner animation, marks the home tab visible, resumes exposure tracking,
     * restores the stored status bar color and darkness, and, after any earlier hide, refreshes
     * data and resets the load-more footer.
     */
    override fun onFragmentResume() {
        CRGTLog.i(TAG, "onFragmentResume")
        super.onFragmentResume()
        playActiveBannerAnimation()
        if (homeActiveBean != null && homeActiveBean?.getItems() != null) {
            ReportStartService.reportEvent("c_show_common_13")
        }
        HomePageFragment.isHomeShow = true
        exposeScrollListener?.let { listener ->
            val layoutManager =
                requireView().findViewById<RecyclerView>(R.id.recycle_view).layoutManager
            if (layoutManager != null) {
                listener.triggerRecyclerViewResumed(layoutManager)
            }
        }
        // 设置状态栏
        val activity = getActivity()
        activity?.apply {
            StatusBarColorHelper.setStatusBarColor(this, statusBgColor)
            setStatusBar(isCurrentStatusBarDark)
        }
        FeedsReportUtil.handleSingleFeedStayTimeAndReset()
        handleFeedsResume()
        // 埋点
        if (!NewsReportUtil.newsFirstModelShow && NewsReportUtil.feedsShowTimeStamp < 0) {
            NewsReportUtil.feedsShowTimeStamp = System.currentTimeMillis()
            NewsReportUtil.reportNewsEnter()
        }
        headDeal()
        GmvFrom.clear("home_feeds")

        // Runs only after the fragment has been hidden at least once. The presenter's isRefresh
        // flag is passed along and then cleared so it applies to this one resume.
        if (lastHideTime != null) {
            requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view).setLoadMoreComplete()
            presenter.onRefreshFromResume(2, presenter.isRefresh)
            presenter.isRefresh = false
        }
        popManager?.onResume()
    }

    /**
     * Stops the banner animation, gives the status bar back a transparent color with dark icons,
     * records the hide time, and reports how long feeds and news were on screen.
     */
    override fun onFragmentHide() {
        CRGTLog.i(TAG, "onFragmentHide")
        super.onFragmentHide()
        stopActiveBannerAnimation()
        HomePageFragment.isHomeShow = false

        val activity = getActivity()
        activity?.apply {
            StatusBarColorHelper.setStatusBarColor(this, 0)
            StatusBarUtil.setStatusBarDarkTheme(this, true)
        }

        lastHideTime = System.currentTimeMillis()
        // Example: a feeds timestamp of 10000 and a hide at 25000 reports 15000 ms. The timestamp
        // is then set to -1, so a second hide without a new show reports nothing.
        if (FeedsDataManager.feedsShowTimeStamp > 0) {
            FeedsReportUtil.reportAllFeedsExposeTime(
                FeedsDataManager.sortAlgorithmId,
                System.currentTimeMillis() - FeedsDataManager.feedsShowTimeStamp
            )
            FeedsDataManager.feedsShowTimeStamp = -1L
        }

        if (NewsReportUtil.feedsShowTimeStamp > 0) {
            NewsReportUtil.reportAllNewsExposeTime(
                System.currentTimeMillis() - NewsReportUtil.feedsShowTimeStamp
            )
            NewsReportUtil.feedsShowTimeStamp = -1L
        }
    }

    /**
     * Switches the footer to its failed state.
     */
    override fun onLoadMoreFail() {
        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view).setLoadMoreFailed()
    }

    override fun onLoadMoreSuccess(
        models: MutableList<CementModel<*>>, hasMore: Boolean, isNews: Boolean
    ) {
        // When news or the feed runs out, its "get more" footer is appended to the new page. The end-of-list
        // item is taken out first so it does not stay in the middle of the list.
        if (!hasMore && isNews) {
            models.add(NewsGetMoreModel())
        } else if (!hasMore) {
            models.add(FeedGetMoreModel())
        }
        // Runs after the footer choice; the shared end marker is removed before the new page is
        // appended so it does not sit in the middle of the list.
        val dataModels = adapter.dataModels
        if (dataModels.contains(homeBottomItemModel)) {
            adapter.removeModel(homeBottomItemModel)
        }
        // hasMore is set before the models are appended, so the adapter's footer state matches the
        // page just added.
        adapter.setHasMore(hasMore)
        adapter.addDataList(models)
        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view).setLoadMoreComplete()
    }

    /**
     * Replaces the whole list with the new models. When the presenter reports no more data, the
     * shared end marker is added to the incoming list itself before it is handed to the adapter.
     */
    override fun onRefreshSuccess(models: MutableList<CementModel<*>>, hasMore: Boolean) {
        CRGTLog.i(TAG, "onRefreshSuccess models:${models.size}")
        requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout).finishRefresh()

        if (!hasMore) {
            models.add(homeBottomItemModel)
        }

        adapter.setHasMore(hasMore)
        adapter.updateDataList(models)
        adapter.notifyDataSetChanged()
    }

    /**
     * Keeps the news, feed and first-expose items already shown and places them after the newly
     * refreshed models, then passes the result through onRefreshFeedSuccess with hasMore and
     * isNews both true.
     */
    override fun onRefreshExceptNews(temp: MutableList<CementModel<*>>) {
        // 保留资讯和feeds部分
        val newsModels = adapter.dataModels.filter {
            it is BaseNewsCementModel<*> || it is BaseFeedsCementModel<*> || it is NewsFirstExposeModel
        }
        temp.addAll(newsModels)
        onRefreshFeedSuccess(temp, true, true)
    }

    /**
     * Replaces the list with the given models. An empty result shows only the end marker; a
     * non-empty news result with no more pages gets a news "get more" footer. For news refreshes
     * the old end marker is first taken out of the current list.
     */
    override fun onRefreshFeedSuccess(
        models: MutableList<CementModel<*>>, hasMore: Boolean, isNews: Boolean
    ) {
        CRGTLog.i(TAG, "onRefreshFeedSuccess models:${models.size}")
        requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout).finishRefresh()

        if (models.size <= 0) {
            models.add(homeBottomItemModel)
        } else if (!hasMore && isNews) {
            models.add(NewsGetMoreModel())
        }
        if (isNews) {
            val dataModels = adapter.dataModels
            if (dataModels.contains(homeBottomItemModel)) {
                adapter.removeModel(homeBottomItemModel)
            }
        }
        adapter.setHasMore(hasMore)
        adapter.updateDataList(models)
    }

    /**
     * Adds the end marker only if it is not already there, so repeated failures show it once; both
     * the refresh spinner and the load-more footer are finished.
     */
    override fun onRefreshFeedFail() {
        val dataModels = adapter.dataModels
        if (!dataModels.contains(homeBottomItemModel)) {
            adapter.addData(homeBottomItemModel)
        }
        requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout).finishRefresh()
        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycle_view).setLoadMoreComplete()
    }

    /**
     * Ends the refresh spinner without changing the list.
     */
    override fun onRefreshComplete() {
        requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout).finishRefresh()
    }

    /**
     * Applies the presenter's header config: holiday state, status-bar darkness, mourning theme,
     * user badge and text colors, the header link, and the two-level refresh settings.
     */
    override fun updateHeader(homeHeader: HomeHeader) {
        updateTabLottie(homeHeader.activityStatus)
        tripView.updateHolidays(homeHeader.activityStatus)
        // 设置自动状态栏
        homeHeader.darkStatusBar?.let {
            CRGTLog.i(TAG, "darkStatusBar:$it")
            defaultStatusBarDark = it
            setStatusBar(it)
        }
        //mourningTheme
        homeHeader.useMourningTheme?.run {
            // Only a true value posts the mourning event; false and null post nothing.
            if (this) {
                EventBus.getDefault().post(USE_MOURINGTHEME)
            }
        }

        // 用户信息展示
        homeHeader.userConfig?.run {
            // The VIP badge appears in both headers only when tagUrl is present; otherwise both
            // badges are hidden.
            if (tagUrl.isNullOrEmpty()) {
                requireView().findViewById<View>(R.id.user_header).findViewById<ImageView>(R.id.vip_img).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.toolbar_header)
                    .findViewById<ImageView>(R.id.vip_img).visibility = View.GONE
            } else {
                ImageLoader.with(context).load(tagUrl)
                    .show(requireView().findViewById<View>(R.id.user_header).findViewById<ImageView>(R.id.vip_img))

                ImageLoader.with(context).load(tagUrl)
                    .show(requireView().findViewById<View>(R.id.toolbar_header).findViewById<ImageView>(R.id.vip_img))

                requireView().findViewById<View>(R.id.user_header).findViewById<ImageView>(R.id.vip_img).visibility =
                    View.VISIBLE

                requireView().findViewById<View>(R.id.toolbar_header)
                    .findViewById<ImageView>(R.id.vip_img).visibility = View.VISIBLE

            }
            // 文案颜色
            if (titleColor.isNullOrEmpty()) {
                requireView().findViewById<View>(R.id.user_header)
                    .findViewById<TextView>(R.id.tip).setTextColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                requireView().findViewById<View>(R.id.user_header)
                    .findViewById<TextView>(R.id.layout_homelogin_tv_nologinText)
                    .setTextColor(resources.getColor(R.color.white))

                val drawables = requireView().findViewById<View>(R.id.user_header)
                    .findViewById<TextView>(R.id.layout_homelogin_tv_nologinText)
                    .compoundDrawables
                // compoundDrawables returns left, top, right and bottom, so index 2 is the
                // right-hand arrow set in initView; it may be null, hence the safe call.
                if (drawables.size > 3) {
                    val arrowsDrawable = drawables[2]
                    arrowsDrawable?.setColorFilter(
                        resources.getColor(R.color.white),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }

            } else {
                requireView().findViewById<View>(R.id.user_header)
                    .findViewById<TextView>(R.id.tip).setTextColor(
                        ColorUtil.parse(
                            homeHeader.userConfig?.titleColor, R.color.white
                        )
                    )
                requireView().findViewById<View>(R.id.user_header)
                    .findViewById<TextView>(R.id.layout_homelogin_tv_nologinText)
                    .setTextColor(
                        ColorUtil.parse(
                            homeHeader.userConfig?.titleColor, R.color.white
                        )
                    )
                val drawables = requireView().findViewById<View>(R.id.user_header)
                    .findViewById<TextView>(R.id.layout_homelogin_tv_nologinText)
                    .compoundDrawables
                if (drawables.size > 3) {
                    val arrowsDrawable = drawables[2]
                    arrowsDrawable?.setColorFilter(
                        ColorUtil.parse(
                            homeHeader.userConfig?.titleColor, R.color.white
                        ), PorterDuff.Mode.SRC_ATOP
                    )
                }
            }

            this@HomePageFragment.linkUrl = homeHeader.userConfig?.linkUrl
        }

        dropDownConfig = homeHeader.dropDownConfig
        // Restyles the refresh header and turns the second floor on or off from the new config.
        controlTwoLevel(dropDownConfig)
    }

    override fun updateBindStatus(face: Boolean) {
        tripView.updateBindStatus(face)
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

    override fun updateTripCardMedal(data: Int?) {
        tripView.updateTripCardMedal(data)
    }

    override fun updateSyncTicketAndFaceStatus(face: Boolean, syncTicket: Boolean) {
        tripView.updateSyncTicketAndFaceStatus(face, syncTicket)
    }

    override fun updateRefreshState(mustHaveTicket: Boolean, refreshing: Boolean) {
        tripView.setRefreshState(mustHaveTicket, refreshing)
    }

    /**
     * Passes the trips to the card, then derives crossTime, the switchTab flag and the tab's time
     * tip from the next trip's start time.
     */
    override fun updateTripData(tripList: MutableList<UserTripModel>?, tripModel: UserTripModel?) {
        tripView.setTripData(tripList, tripModel)
        val crossDays =
            tripModel?.let { DateUtils.crossDays(it.startTime, System.currentTimeMillis()) }
        CRGTLog.d(TAG, "crossDays---crossDays$crossDays")
        // With no trip model there is no day count, so crossTime is cleared.
        if (crossDays == null) crossTime = null

        if (crossDays != null) {
            crossTime = null
            switchTab = (crossDays < 3 && (tripList != null && tripList.isNotEmpty()))

            // Example: crossDays 1 and a start time 5,400,000 ms ahead give crossTime = 90
            // minutes; a start time already passed gives a value of 0 or less, and crossTime
            // becomes null.
            if (0 <= crossDays && 1 >= crossDays && tripModel != null) {
                // 距离发车的分钟数
                crossTime = (tripModel.startTime - System.currentTimeMillis()) / 60000
                val minutes = crossTime
                if (minutes != null && minutes <= 0) {
                    crossTime = null
                }

                CRGTLog.d(
                    TAG,
                    "crossTime---crossTime$crossTime"
                )
            }
        }
        // The tab shows the day count, or 0 when there is no trip.
        slidingtablayout?.showTimeTip(crossDays?.toInt() ?: 0)
    }

    @SuppressLint("WrongConstant")
    private fun updateTabLottie(isHoliday: Boolean?) {
        // Holiday true sends onCall(3); false and null both send onCall(4). Nothing is sent when
        // fragmentListener is null.
        fragmentListener?.run {
            if (isHoliday != null && isHoliday) {
                onCall(3)
            } else {
                onCall(4)
            }
        }
    }

    /**
     * 更新购票入口
     */
    private fun updateTicketTag(homeBuyTicketsBean: HomeBuyTicketsBean?) {
        // Null data clears the button text, colors, time tag, presale time, tab color and left
        // icons. Otherwise these are filled from the bean and the icons are chosen from its lists.
        // In both cases the top banner ad is requested again afterwards.
        if (homeBuyTicketsBean == null) {
            slidingtablayout?.showLeftIcon(null, null)
            tricketView?.setTicketsButtonContent(null)
            tricketView?.setTimeTagEnable(false)
            tricketView?.setButtonColor(null, null, null)
            tricketView?.setSelectTime(null, null)
            slidingtablayout?.setSlidingColor(null)
        } else {
            tricketView?.setTicketsButtonContent(homeBuyTicketsBean.getQueryText())
            tricketView?.setButtonColor(
                homeBuyTicketsBean.getDefaultQueryColor(),
                homeBuyTicketsBean.getStartShadowColor(),
                homeBuyTicketsBean.getEndShadowColor()
            )
            tricketView?.setSelectTime(
                homeBuyTicketsBean.getPresaleDuration(),
                homeBuyTicketsBean.getStartSaleDate()
            )
            //设置开关
            tricketView?.setTimeTagEnable(homeBuyTicketsBean.getPresaleTextSwitch())
            //设置背景色
            slidingtablayout?.setSlidingColor(homeBuyTicketsBean.getStartShadowColor())

            // The first item's title replaces the first tab title. Left icons use the first two
            // items' images, or only the first when there is one item, and are cleared for an
            // empty list.
            if (homeBuyTicketsBean.getItems() != null && homeBuyTicketsBean.getItems().size > 0) {
                val firstItem = homeBuyTicketsBean.getItems()[0]
                val title = firstItem.getTitle()
                if (title != null) {
                    titles = arrayListOf(title, "娱乐")
                    slidingtablayout?.setLeftTitle(title)
                }
                if (homeBuyTicketsBean.getItems().size >= 2) {
                    val secondItem = homeBuyTicketsBean.getItems()[1]
                    slidingtablayout?.showLeftIcon(firstItem.getImgUrl(), secondItem.getImgUrl())
                } else {
                    slidingtablayout?.showLeftIcon(
                        firstItem.getImgUrl(),
                        null
                    )
                }
            } else {
                slidingtablayout?.showLeftIcon(null, null)
            }

            // Right icons need at least two entries in iconList2, and a single entry clears them.
            // The extra pair from iconList3 is applied only inside this branch. An empty iconList2
            // clears the left icons too, overriding what the item list set above.
            if (homeBuyTicketsBean.getIconList2() != null && homeBuyTicketsBean.getIconList2().size > 0) {
                val firstItem = homeBuyTicketsBean.getIconList2()[0]

                if (homeBuyTicketsBean.getIconList2().size >= 2) {
                    val secondItem = homeBuyTicketsBean.getIconList2()[1]
                    slidingtablayout?.showRightIcon(
                        firstItem.getImgUrl(),
                        secondItem.getImgUrl()
                    )
                } else {
                    slidingtablayout?.showRightIcon(null, null)
                }
                if (homeBuyTicketsBean.getIconList3() != null && homeBuyTicketsBean.getIconList3().size >= 2) {
                    val homeRightDian1 = homeBuyTicketsBean.getIconList3()[0]
                    val homeRightDian2 = homeBuyTicketsBean.getIconList3()[1]
                    slidingtablayout?.setRightThreeIcon(
                        homeRightDian1.imgUrl, homeRightDian2.imgUrl
                    )
                    slidingtablayout?.onRefresh()
                } else {
                    slidingtablayout?.setRightThreeIcon(null, null)
                }
            } else {
                slidingtablayout?.showLeftIcon(null, null)
                slidingtablayout?.showRightIcon(null, null)
            }
        }
        requesetTopBanner()
    }

    /**
     * Skipped when the activity is gone or finishing; otherwise the trip service's voice job
     * schedulers are reset for it. onLogin calls this, and onLoginOut calls the matching removal.
     */
    private fun resetAllAlarmScheduler(activity: FragmentActivity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val tripService = ServiceManager.findService(TripService::class.java)
        tripService.resetAllVoiceJobScheduler(activity)
    }

    /**
     * Starts with the second floor disabled, with a max pull rate of 3 and a refresh rate of 1;
     * controlTwoLevel changes these once the header config arrives.
     */
    private fun swipeTwoLevelEvent() {
        requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout)
            .setEnableOverScrollBounce(false)
        requireView().findViewById<TwoLevelHeader>(R.id.header)?.setEnableTwoLevel(false)

        requireView().findViewById<TwoLevelHeader>(R.id.header)
            ?.setMaxRate(3.0F)
        requireView().findViewById<TwoLevelHeader>(R.id.header)?.setRefreshRate(1.0F)
        // On finish this timer opens the second floor by itself; entering the TwoLevel state
        // cancels it, so the floor is not opened a second time.
        var timer: CountDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onFinish() {
                requireView().findViewById<TwoLevelHeader>(R.id.header)?.openTwoLevel(true)
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
        requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout)
            .setOnMultiListener(object : SimpleMultiListener() {
                override fun onStateChanged(
                    refreshLayout: RefreshLayout,
                    oldState: RefreshState,
                    newState: RefreshState
                ) {
                    // 进入二楼时打开活动页
                    if (newState == RefreshState.TwoLevel) {
                        timer.cancel()
                        openActivePage()
                    }
                }
            })
        // Reports the entry; returning true lets the header go on into the second-floor state when
        // the user pulls far enough.
        requireView().findViewById<TwoLevelHeader>(R.id.header)
            ?.setOnTwoLevelListener(TwoLevelReportListener)
    }

    /**
     * Paired with the registration in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterReceiver(requireContext())
    }

    /**
     * Listens for the Wi-Fi network state change broadcast on the given context.
     */
    fun registerReceiver(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.wifi.STATE_CHANGE")
        context.registerReceiver(wifiConnectedReceiver, intentFilter)
    }

    fun unRegisterReceiver(context: Context) {
        context.unregisterReceiver(wifiConnectedReceiver)
    }

    /**
     * Only a visible Lottie banner is started or stopped; when the static image is shown, these
     * calls do nothing.
     */
    private fun playActiveBannerAnimation() {
        if (requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie).visibility == View.VISIBLE) {
            requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie)
                .playAnimation()
        }
    }

    private fun stopActiveBannerAnimation() {
        if (requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie).visibility == View.VISIBLE) {
            requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie)
                .cancelAnimation()
        }
    }

    fun getXingchengFragment(): LeftFragment? {
        return xingchengFragment
    }

    fun setXingchengFragment(xingchengFragment: LeftFragment?) {
        this.xingchengFragment = xingchengFragment
    }

    fun getBuyTicketFragment(): LeftFragment? {
        return buyTicketFragment
    }

    fun setBuyTicketFragment(buyTicketFragment: LeftFragment?) {
        this.buyTicketFragment = buyTicketFragment
    }

    /**
     * onPageSelected reads and writes the open page index through these accessors.
     */
    fun getMOpenViewIndex(): Int {
        return mOpenViewIndex
    }

    fun setMOpenViewIndex(mOpenViewIndex: Int) {
        this.mOpenViewIndex = mOpenViewIndex
    }

    fun getRithtRecreationFragment(): RightRecteationFragment? {
        return rithtRecreationFragment
    }

    fun setRithtRecreationFragment(rithtRecreationFragment: RightRecteationFragment?) {
        this.rithtRecreationFragment = rithtRecreationFragment
    }

    /**
     * The banner is paused, given a new ad request and started again, so each ticket-tag update
     * reloads it.
     */
    private fun requesetTopBanner() {
        requireView().findViewById<AdBannerView>(R.id.home_top_banner).pause()
        requireView().findViewById<AdBannerView>(R.id.home_top_banner).requestAd(63)
        requireView().findViewById<AdBannerView>(R.id.home_top_banner).start()
    }

    /**
     * Null data hides both banner views. For a non-null item list only the first item is used:
     * with no image URL the looping bundled Lottie animation is shown, otherwise the image is
     * loaded. An empty list hides both views, and a null list leaves them as they were.
     */
    override fun activeBanner(homeActiveBean: HomeActiveBean?) {
        this.homeActiveBean = homeActiveBean
        if (homeActiveBean == null) {
            requireView().findViewById<ImageView>(R.id.home_active_banner).visibility = View.GONE
            requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie).visibility =
                View.GONE

        } else {
            val activityVos = homeActiveBean.getItems()
            if (activityVos != null) {
                if (activityVos.size > 0) {
                    homeActiveUrl = activityVos[0].getLinkUrl()
                    if (activityVos[0].getImgUrl().isNullOrEmpty()) { //设置banner动画
                        requireView().findViewById<ImageView>(R.id.home_active_banner).visibility =
                            View.INVISIBLE
                        requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie).visibility =
                            View.VISIBLE
                        // The image assets folder is set before setAnimation so the animation's
                        // image references resolve from "images/".
                        requireView().findViewById<LottieAnimationView>(R.id.home_active_banner_lottie).imageAssetsFolder =
                            "images/"
                        requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie)
                            .setAnimation("home_active_banner.json")
                        requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie)
                            .loop(true)
                        requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie)
                            .playAnimation()
                    } else {
                        ImageLoader.with(context).load(activityVos[0].getImgUrl())
                            .show(requireView().findViewById<ImageView>(R.id.home_active_banner))
                        requireView().findViewById<ImageView>(R.id.home_active_banner).visibility =
                            View.VISIBLE
                        requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie).visibility =
                            View.GONE
                    }
                } else {
                    requireView().findViewById<ImageView>(R.id.home_active_banner).visibility =
                        View.GONE
                    requireView().findViewById<CrgtLottieView>(R.id.home_active_banner_lottie).visibility =
                        View.GONE

                }
            }
        }
    }

    /**
     * Always records the requested darkness, but applies it only while resumed; onFragmentResume
     * reapplies the recorded value later.
     */
    private fun setStatusBar(dark: Boolean) {
        val activity = getActivity()
        activity?.apply {
            isCurrentStatusBarDark = dark
            if (isResume) {
                StatusBarUtil.setStatusBarDarkTheme(this, dark)
            }
        }
    }

    private fun setViewPagerHeight(measuredHeight: Int) {
        val width = viewpager!!.width
        val params = LinearLayout.LayoutParams(width, measuredHeight)
        params.gravity = Gravity.CENTER_HORIZONTAL
        viewpager?.layoutParams = params
    }

    /**
     * Rebinding the trip card picks up the changed account data.
     */
    override fun numberAccountUpdate() {
        tripView.bindData()
    }


    /**
     * defaultStatusBarDark comes from the header config and is restored at full app bar expansion;
     * isCurrentStatusBarDark is the last requested value and is reapplied on resume.
     */
    private var defaultStatusBarDark = false
    private var isCurrentStatusBarDark = false

    /**
     * The greeting is written only when main account info exists; the login prompt and the
     * header's inner block are hidden in both headers either way.
     */
    private fun onLoginHeadDeal() {
        //已登录界面
        if (AccountTools.getMainAccountInfo() != null) {
            requireView().findViewById<View>(R.id.user_header).findViewById<TextView>(R.id.tip).text =
                "尊敬的旅客"
            requireView().findViewById<View>(R.id.toolbar_header)
                .findViewById<TextView>(R.id.tip).text = "尊敬的旅客"
        }
        requireView().findViewById<View>(R.id.user_header)
            .findViewById<TextView>(R.id.layout_homelogin_tv_nologinText).visibility = View.GONE
        requireView().findViewById<View>(R.id.user_header)
            .findViewById<LinearLayout>(R.id.user_header_in).visibility = View.GONE
        requireView().findViewById<View>(R.id.toolbar_header)
            .findViewById<TextView>(R.id.layout_homelogin_tv_nologinText).visibility = View.GONE
        requireView().findViewById<View>(R.id.toolbar_header)
            .findViewById<LinearLayout>(R.id.user_header_in).visibility = View.GONE
    }

    /**
     * Shows the login prompt in both headers and keeps the inner block hidden.
     */
    private fun onLoginOutHeadDeal() {
        //未登陆界面
        requireView().findViewById<View>(R.id.user_header)
            .findViewById<TextView>(R.id.layout_homelogin_tv_nologinText).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.user_header)
            .findViewById<LinearLayout>(R.id.user_header_in).visibility = View.GONE

        requireView().findViewById<View>(R.id.toolbar_header)
            .findViewById<TextView>(R.id.layout_homelogin_tv_nologinText).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.toolbar_header)
            .findViewById<LinearLayout>(R.id.user_header_in).visibility = View.GONE
    }

    /**
     * Clears the trip card, resets the tab's time tip to 0, removes voice job schedulers and
     * switches the header to its logged-out state.
     */
    override fun onLoginOut() {
        tripView.setTripData(null, null)
        slidingtablayout?.showTimeTip(0)
        removeAllAlarmScheduler(activity)
        onLoginOutHeadDeal()
    }

    private fun removeAllAlarmScheduler(activity: FragmentActivity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val tripService = ServiceManager.findService(TripService::class.java)
        tripService.removeAllVoiceJobScheduler(activity)
    }

    /**
     * Restores the voice job schedulers and switches the header to its logged-in state.
     */
    override fun onLogin() {
        resetAllAlarmScheduler(activity)
        onLoginHeadDeal()
    }

    /**
     * The click is reported even when there is no link; routing needs a non-empty homeActiveUrl.
     */
    private fun openHomeBanner() {
        ReportStartService.reportEvent("c_click_common_96")
        if (!homeActiveUrl.isNullOrEmpty()) {
            CRGTRouter.to(context, homeActiveUrl, null)
        }
    }

    /**
     * Called when the header enters the second-floor state. Nothing happens when dropDownConfig is
     * null or linkUrl resolves to null; otherwise the page opens with the two-level transition and
     * the translucent flag.
     */
    internal fun openActivePage() {
        dropDownConfig?.run {
            linkUrl?.run {
                CRGTRouter.to(
                    context, linkUrl, ParamBuilder().apply {
                        withTransition(R.anim.home_refresh_two_level_anim, 0)
                        withBoolean("translucent", true)
                    })
            }
        }
    }

    /**
     * Plays a one-time preview pull. The max rate is dropped to 1 and the refresh text hidden, the
     * animation-only refresh is started and set to finish after 1000 ms, and the max rate of 4 is
     * restored right away; the text comes back 2000 ms later.
     */
    private fun autoRefreshAnimationOnly() {
        if (isFirstRefresh) {
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setMaxRate(1.0F)
            requireView().findViewById<HomeSwipeHeader>(R.id.swipe_refresh_header)
                ?.isRefreshTextShow(false)
            requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout)
                ?.autoRefreshAnimationOnly()
            requireView().findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout)
                ?.finishRefresh(1000)
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setMaxRate(4.0F)
            AppHolder.getMainHandler().postDelayed({
                requireView().findViewById<HomeSwipeHeader>(R.id.swipe_refresh_header)
                    ?.isRefreshTextShow(true)
            }, 2000L)
            isFirstRefresh = false
        }
    }

    /**
     * smartLayout 刷新相关设置
     */
    private fun controlTwoLevel(dropDownConfig: DropDownConfig?) {
        //二楼弹出是否有图片
        if (dropDownConfig != null && dropDownConfig.dropDownImg
                .isNullOrEmpty().not()
        ) {
            // A configured image is loaded with a placeholder; otherwise the default refresh
            // background is shown.
            ImageLoader.with(context)
                .load(dropDownConfig.dropDownImg)
                .placeholder(R.drawable.home_two_level_icon)
                .show(requireView().findViewById<ImageView>(R.id.second_floor_bg))
        } else {
            ImageLoader.with(context).load(R.drawable.home_refresh_bg)
                .show(requireView().findViewById<ImageView>(R.id.second_floor_bg))
        }


        //二楼弹出颜色设置

        if (dropDownConfig != null && dropDownConfig.dropDownColor
                .isNullOrEmpty().not()
        ) {
            // The configured color is parsed with R.color.two_level_bg as the fallback; without a
            // color the resource is used directly.
            requireView().findViewById<RelativeLayout>(R.id.second_floor)
                .setBackgroundColor(
                    ColorUtil.parse(
                        dropDownConfig.dropDownColor,
                        R.color.two_level_bg
                    )
                )
        } else {
            requireView().findViewById<RelativeLayout>(R.id.second_floor)
                .setBackgroundColor(resources.getColor(R.color.two_level_bg))
        }

        //控制刷新文字颜色
        if (dropDownConfig != null && dropDownConfig.titleColor
                .isNullOrEmpty().not()
        ) {
            // A missing title color passes null to the header.
            requireView().findViewById<HomeSwipeHeader>(R.id.swipe_refresh_header)
                ?.setRefreshTextColor(dropDownConfig.titleColor)
        } else {
            requireView().findViewById<HomeSwipeHeader>(R.id.swipe_refresh_header)
                ?.setRefreshTextColor(null)
        }

        //是否开启二楼
        if (dropDownConfig?.dropDownFlag == true) {
            // When enabled, the rates are set to max 4, refresh 1 and floor 2, and the preview
            // pull is scheduled 2000 ms later; it plays only once because of isFirstRefresh.
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setEnableTwoLevel(true)
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setMaxRate(4.0F)
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setRefreshRate(1.0F)
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setFloorRate(2.0F)
            AppHolder.getMainHandler().postDelayed({ autoRefreshAnimationOnly() }, 2000L)
        } else {
            // When disabled, the header goes back to the same rates swipeTwoLevelEvent set at
            // startup.
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setEnableTwoLevel(false)
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setMaxRate(3.0F)
            requireView().findViewById<TwoLevelHeader>(R.id.header)?.setRefreshRate(1.0F)
        }
    }

    /**
     * Moves to the recreation page 500 ms later when the card state is known, the pager is on page
     * 0 or 1, the intent is not marked isTrip "true", and the video tab is enabled in the config.
     */
    override fun onNewIntent(intent: Intent) {
        handleRouterFromWifiNotification(intent)
        //跳转到对应的娱乐
        if (isShowingTicketType != null && (currentPostion == 0 || currentPostion == 1) && !(intent.getStringExtra(
                "isTrip"
            ) == "true")
        ) {
            if (NewConfigDao.getInstance().videoTabEnable) {
                switchTab(500L)
            }
        }
        // An intent with no targetUrl stops the trip page from showing its tip dialog, dismisses
        // any open one, and passes the intent to the recreation page.
        if (TextUtils.isEmpty(intent.getStringExtra("targetUrl"))) {
            val xingchengFragmentNotShow = xingchengFragment
            val rithtRecreationFragmentNotShow = rithtRecreationFragment

            xingchengFragmentNotShow?.canShowDialog = false
            xingchengFragmentNotShow?.notifyTipDialog?.dismiss()

            CRGTLog.e("dxy引导页", "----跳转娱乐" + xingchengFragment?.canShowDialog)
            rithtRecreationFragmentNotShow?.onNewIntent(intent)
        }
    }

    /**
     * Results are forwarded to both left pages only when data is present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            xingchengFragment?.onActivityResult(requestCode, resultCode, data)
            buyTicketFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: PaidWifiOrderEvent?) {
        if (event != null && event.payStatus) {
            CRGTLog.e("dxy", "开vip网2")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTripDataEvent(event: String) {
        if (event == "tripData_refresh") {//下拉刷新行程
            CRGTLog.e("收到刷新了！！！-特定行程有广告-此刷新会造成首页弹屏广告出来多次")
            // Runs a presenter refresh when trip data is announced as changed.
            presenter.onRefresh(2)
        }
        if (event == "LEFTF_PAGE_CHANG") {//切换到逛逛界面
            // Acts only when the pager is on page 1, and then only once: it moves to page 0 and
            // sets isShowXingCheng; page 0 just logs.
            if (viewpager?.currentItem == 0) {
                CRGTLog.e("dxybuyticket", currentPostion.toString() + ",1794")
            } else if (viewpager?.currentItem == 1) {
                if (!isShowXingCheng) {
                    viewpager?.setCurrentItem(0)
                    isShowXingCheng = true
                    CRGTLog.e("dxybuyticket", currentPostion.toString() + ",1802")
                }
                CRGTLog.e("dxybuyticket", currentPostion.toString() + ",1804")
            }
        }
    }

    private fun handleFeedsResume() {
        feedsItemExposeHelper.handleFeedsResume()
    }

    /**
     * Removes the model at position when it exists. For any infoType other than 3 it then drops
     * every model after the one at exposePosition - 1, and toggles hasMore off and on so the
     * load-more footer is reset. Example: exposePosition 5 keeps the model at index 4 and removes
     * everything after it.
     */
    override fun removeCementModel(position: Int, exposePosition: Int, infoType: Int) {
        // 越界时 getModel 返回 null
        val removeModel = adapter.getModel(position)
        if (removeModel != null) {
            adapter.removeData(removeModel)
        }
        if (infoType != 3) {
            val justRemovePos =
                adapter.getModel(exposePosition - 1) ?: return
            adapter.removeAllAfterModel(justRemovePos)
            adapter.setHasMore(false)
            adapter.setHasMore(true)
        }
    }

    /**
     * Shows the full-screen guide only while the pager is on page 1 and the guide has not been
     * shown in this process; viewpager must already exist because of the !! here.
     */
    override fun showGuide(temp: GuideResponse.DataResponse) {
        CRGTLog.e("showGuide", "展示")
        val gudie = temp.gudie
        var gudeideDialog: FullScreenGuideDialog? = null
        if (gudie?.getGuide4 == true && !ProtocolPermissionGuide.isNetGuideSelected) {
            if (viewpager!!.currentItem == 1) {
                val context = context
                if (context != null) {
                    gudeideDialog = GuideManager.getGudideDialogInstance(context)
                }
                gudeideDialog?.showGuide()
                ProtocolPermissionGuide.isNetGuideSelected = true
            }
        }
    }

    override fun showWiFiShareIncentiveDialog(entity: ShareIncentiveEntity?) {
    }

    /**
     * Copies every field of the entity into a new DTO; a null entity gives an empty DTO.
     */
    private fun buildSingleValue(shareIncentiveEntity: ShareIncentiveEntity?): ShareIncentiveDto {
        val dto = ShareIncentiveDto()
        if (shareIncentiveEntity != null) {
            dto.setButtonTitle(shareIncentiveEntity.getButtonTitle())
            dto.setCouponContent(shareIncentiveEntity.couponContent)
            dto.setCouponUrl(shareIncentiveEntity.couponUrl)
            dto.setPrizeNo(shareIncentiveEntity.prizeNo)
            dto.setCouponHint(shareIncentiveEntity.couponHint)
            dto.setCouponTitle(shareIncentiveEntity.couponTitle)
            dto.setCouponId(shareIncentiveEntity.couponId)
            dto.setType(shareIncentiveEntity.type)
            dto.setCouponIcon(shareIncentiveEntity.couponIcon)
            dto.setServiceType(shareIncentiveEntity.serviceType)
            dto.setIsCoupon(shareIncentiveEntity.getIsCoupon())
            dto.setServiceRoute(shareIncentiveEntity.serviceRoute)
        }
        return dto
    }

    /**
     * Index 2 is the recreation page in fragmentList; the move is posted on the main handler after
     * the given delay.
     */
    private fun switchTab(time: Long) {
        AppHolder.getMainHandler().postDelayed(
            { viewpager?.setCurrentItem(2) },
            time
        )
    }

    /**
     * Switches only while both flags hold: a trip less than 3 days away with a non-empty list, and
     * no page selection yet.
     */
    private fun switchTripTab() {
        if (switchTab && isSwitchTab) {
            switchTab(500L)
        }
    }
}
