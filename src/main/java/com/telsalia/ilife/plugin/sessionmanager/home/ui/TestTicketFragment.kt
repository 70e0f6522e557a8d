/*
 * Runs a home tab screen: an app bar over a scrolling list, a content slot that shows either a
 * ticket-buying banner or a single trip card, and a floating activity banner. HomePagePresenter
 * drives it through the IHomePageView callbacks; it pushes refresh and load-more results, trip
 * lists, header data and status flags, and the fragment edits the passed model lists or its views
 * in response. Lifecycle hooks record timestamps that feed analytics reports and a timed
 * auto-refresh check on resume. The banner's viewList/data pair, isShowingTicketType and the
 * companion fields are shared across these callbacks. initView and initEvent need the inflated
 * layout, so onViewCreated runs them before it asks the presenter for cached data.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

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
import com.telsalia.ilife.business.tripcommon.ShareIncentiveDialog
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
import com.telsalia.ilife.plugin.sessionmanager.fg.trip.ShareCouponController
import com.telsalia.ilife.plugin.sessionmanager.fg.util.ColorUtil
import com.telsalia.ilife.plugin.sessionmanager.home.adapter.HomeTricketAdapter
import com.telsalia.ilife.plugin.sessionmanager.home.bean.DropDownConfig
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeActiveBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeBuyTicketsBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeHeader
import com.telsalia.ilife.plugin.sessionmanager.home.presenter.HomePagePresenter
import com.telsalia.ilife.plugin.sessionmanager.home.presenter.TripWifiTrip
import com.telsalia.ilife.plugin.sessionmanager.home.ui.view.HomeTripView
import com.telsalia.ilife.plugin.sessionmanager.home.utils.GradientColorHelper
import com.telsalia.ilife.plugin.sessionmanager.view.BuyTicketsView
import com.telsalia.ilife.plugin.sessionmanager.view.WrapContentHeightViewPager
import com.telsalia.ilife.plugin.sessionmanager.view.xbanner.CrgtBanner
import com.telsalia.ilife.plugin.sessionmanager.view.xbanner.CustomViewsInfo
import com.telsalia.ilife.protocol.trip.ShareIncentiveEntity
import com.telsalia.ilife.protocol.usercenter.response.GuideResponse
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import com.telsalia.service.ServiceManager
import com.telsalia.uilib.utils.StatusBarUtil
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.SimpleCementAdapter
import com.obvidor.cementadapter.expose.ExposeScrollListener

import kotlinx.android.synthetic.main.fragment_main_leftticket2.*

import unnamed.ResUtil2
import unnamed.StatusBarColorHelper

class TestTicketFragment : BaseMainTabFragment<IHomePageView, HomePagePresenter>(), IHomePageView, FixWifiConnectService.OnNetWorkChangeListener {


    /**
     * Read once, when the fragment is constructed, from the application context. It is the lower
     * threshold in onScrolled: scrolling back to this offset or less hides the scroll-to-top
     * state.
     */
    private val screenHeight: Int = UIUtil.getScreenHeight(AppHolder.getContext())
    /**
     * Upper scroll threshold of one and a half screens. For a 2000 px screen this is 3000 px. The
     * gap between this and screenHeight keeps the state from flickering near one boundary.
     */
    private val scrollToTopPadding: Float = screenHeight * 1.5f

    /**
     * Inflated in initView, so updateTripCard, onLoginOut and the other presenter callbacks that
     * touch it must not arrive before onViewCreated.
     */
    private lateinit var tripView: HomeTripView

    private val feedsItemExposeHelper: FeedsItemExposeHelper<SimpleCementAdapter> =
        FeedsItemExposeHelper()

    private var defaultStatusBarDark: Boolean = false

    private val gradientColor2Helper: GradientColorHelper =
        GradientColorHelper(ResUtil2.getColor2(R.color.white), ResUtil2.getColor2(R.color.transparent));


    /**
     * A single shared instance, appended to model lists whenever a refresh reports there is
     * nothing more to show.
     */
    private val homeBottomItemModel = HomeBottomItemModel()

    /**
     * The status bar color reapplied on every onFragmentResume; it stays 0 until assigned.
     */
    private var statusBgColor: Int = 0

    /**
     * Three states: null means switchCard has not run yet. Because null equals neither true nor
     * false, the first switchCard always builds its card.
     */
    private var isShowingTicketType: Boolean? = null
    /**
     * Remembers whether onCall(1) was sent, so onCall(1) and onCall(2) go out only when the scroll
     * position crosses a threshold, not on every scroll event.
     */
    private var isShowScrollTop: Boolean = false
    private var linkUrl: String? = null
    /**
     * Null until the first onFragmentHide, so the timed refresh check in onFragmentResume is
     * skipped on the first resume.
     */
    private var lastHideTime: Long? = null

    /**
     * Set by onSelected and read by unSelected to measure how long the tab was shown. It is never
     * cleared.
     */
    private var mOnShowTimeMillis: Long? = null

    private var homeActiveBean: HomeActiveBean? = null

    private var homeActiveUrl: String? = null

    private var dropDownConfig: DropDownConfig? = null

    private var exposeScrollListener: ExposeScrollListener? = null

    private var lastAppOffset = 0

    /**
     * Read only by onNewIntent, where a value of 0 is required before the trip page can be
     * switched to.
     */
    private var currentPostion = 0


    /**
     * A Handler bound to the looper of the thread that builds the fragment; onDestroy drops its
     * pending callbacks and messages.
     */
    @SuppressLint("HandlerLeak")
    private var mHandler = object : Handler() {}

    private lateinit var wifiBtnBg: Drawable

    private lateinit var wifiBg: Drawable

    private var tripWifiTrip = TripWifiTrip()
    private var buyTicketLinear: LinearLayout? = null //购票显示占用空间容器
    private var ticketBanner: CrgtBanner? = null      //购票显示轮播容器
    private var buyTicketsView: BuyTicketsView? = null //购票页面view
    private var ll_tickets: LinearLayout? = null


    /**
     * Network change callback, registered in initEvent. Only a true flag triggers a presenter
     * refresh with argument 5; false is ignored.
     */
    override fun onChange(isCrgt: Boolean) {
        if (isCrgt) {
            presenter.onRefresh(5)
        }
    }


    /**
     * Starts the show-time measurement and reports the show event with the fixed CP property.
     */
    override fun onSelected() {
        super.onSelected()
        mOnShowTimeMillis = System.currentTimeMillis()
        val property = HashMap<String, String>()
        property["CP"] = "WifiHomePage"
        ReportStartService.reportEvent("300002", 300000, property)
    }


    /**
     * Reports the elapsed show time in milliseconds as RMT. Example: selected at 1000 and
     * unselected at 6000 gives "5000". Nothing is reported if onSelected never ran.
     */
    override fun unSelected() {
        super.unSelected()
        mOnShowTimeMillis?.let {
            val time = it
            val property = HashMap<String, String>()
            property["CP"] = "WifiHomePage"
            property["RMT"] = (System.currentTimeMillis() - time).toString()
            ReportStartService.reportEvent("400002", 400000, property)
        }
    }

    private var myView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Stored in the companion, so the value is shared by every instance and overwritten by the
        // latest one created.
        createStartTime = System.currentTimeMillis()
        myView = inflater.inflate(R.layout.fragment_main_leftticket2, container, false)

        // Gives the inflated root to the pager only if setViewPager ran before onCreateView; a
        // pager set later does not receive this view.
        vp?.setView(myView)

        return myView

    }

    /**
     * Undoes registrations made elsewhere: the network listener from initEvent and the static city
     * and time plugin listeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        CitySelectApiPlugin.removeListener()
        TimeSelectApiPlugin.removeListener()
        FixWifiConnectService.getInstance().removeNetWorkChangeListener(this)
    }


    private var isDuoCaiShow = false

    /**
     * Order matters: WiFi setup and the companion PopManager come first, then views and listeners
     * are wired, and only then is cached data loaded, because the presenter's callbacks touch
     * those views. Each instance replaces the shared popManager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tripWifiTrip.initWifi()

        popManager = PopManager()

        initView()
        initEvent()

        presenter.loadCache(false)
    }


    private fun initView() {

        wifiBtnBg = ResUtil2.getDrawable2(R.drawable.wifi_white_round)
        wifiBg = ResUtil2.getDrawable2(R.drawable.wifi_button_shadow_bg)

        // Inflated without a parent, so it stays detached until updateView adds it to fl_content.
        tripView = LayoutInflater.from(activity).inflate(R.layout.layout_home_trip, null) as HomeTripView

        // The custom behavior, which receives recycle_view, is installed only when the app bar
        // sits in a CoordinatorLayout; otherwise the cast yields null and nothing is set.
        var appbarlayoutparmas: CoordinatorLayout.LayoutParams? =
            abl_bar.layoutParams as? CoordinatorLayout.LayoutParams
        if (appbarlayoutparmas != null) {
            appbarlayoutparmas.setBehavior(ScrollAppBarLayoutBehavior(recycle_view))
        }

        tripView.initCardView()

        val upIcon = ResUtil2.getDrawable2(R.drawable.white_arrow_icon)
        val downIcon = ResUtil2.getDrawable2(R.drawable.home_head_right_arrow_icon)
        val context = activity
        if (context != null) {
            upIcon.setBounds(
                0,
                0,
                DensityUtils.dp2px(context, 16f),
                DensityUtils.dp2px(context, 16f)
            )
            downIcon.setBounds(
                0,
                0,
                DensityUtils.dp2px(context, 16f),
                DensityUtils.dp2px(context, 16f)
            )
        }

        headDeal()

        swipeTwoLevelEvent()

    }

    private fun initEvent() {

        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                CRGTLog.d(TAG, "onScrollStateChanged newState = $newState")

                // Image loading is paused while the list moves and resumed when the state returns
                // to 0, RecyclerView's idle state. Nothing is done once the activity is destroyed.
                if (activity != null && !activity!!.isDestroyed) {
                    if (newState == 0) {
                        ImageLoader.resumeLoad(activity)
                    } else {
                        ImageLoader.pauseLoad(activity)
                    }
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The total vertical pixel offset of the list content, not this event's dy delta.
                val offset = recycle_view.computeVerticalScrollOffset()

                CRGTLog.d(TAG, "onScrolled offset = $offset")
                // Example with a 2000 px screen: an offset of 3100 sends onCall(1) once; 2500
                // changes nothing; 1900 sends onCall(2). The flag is updated only when
                // fragmentListener is present.
                if (offset >= scrollToTopPadding) {
                    fragmentListener?.let {
                        if (!isShowScrollTop) {
                            it.onCall(1)
                        }
                        isShowScrollTop = true
                    }
                } else {
                    if (offset <= screenHeight) {
                        fragmentListener?.let {
                            if (isShowScrollTop) {
                                it.onCall(2)
                            }
                            isShowScrollTop = false
                        }
                    }
                }
            }
        });

        // Paired with the removal in onDestroy. The listener holds this fragment until then.
        FixWifiConnectService.getInstance().addNetWorkChangeListener(this)
        // The static image and the animation both open the same URL, because activeBanner shows
        // only one of them at a time.
        home_active_banner.setOnClickListener {
            openHomeBanner()
        }
        home_active_banner_lottie.setOnClickListener {
            openHomeBanner()
        }

    }


    private var isFirstRefresh: Boolean = true

    private fun autoRefreshAnimationOnly() {
        if (isFirstRefresh) {
            isFirstRefresh = false
        }
    }

    private fun swipeTwoLevelEvent() {
    }

    private fun headClickEvent() {
        val context = context
        if (context != null) {
            if (ShieldUtils.isFastExecute()) {
                return
            }
            ReportStartService.reportEvent("c_click_member_64")
            val isLogin = AccountTools.isLogin()
            if (isLogin) {
                if (!linkUrl.isNullOrEmpty()) {
                    CRGTRouter.to(context, linkUrl, null)
                }
            } else {
                val paramBuilder = ParamBuilder()
                paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                paramBuilder.setRequestCode(0)
                paramBuilder.withString("from", "HY1001")
                CRGTRouter.to(context, "account/login", paramBuilder)
            }
        }


    }

    /**
     * Picks the header handling by current login state. It runs at init and again on every
     * onFragmentResume, so login changes made on other screens are picked up.
     */
    private fun headDeal() {
        val isLogin = AccountTools.isLogin()
        if (isLogin) {
            onLoginHeadDeal()
        } else {
            onLoginOutHeadDeal()
        }
    }


    private fun onLoginHeadDeal() {
    }

    private fun onLoginOutHeadDeal() {
    }

    override fun createPresenter(): HomePagePresenter {
        return HomePagePresenter(context)
    }

    /**
     * Skipped when the activity is missing or finishing. TripService is looked up through
     * ServiceManager on every call.
     */
    private fun removeAllAlarmScheduler(activity: FragmentActivity?) {
        if (activity != null && !activity.isFinishing) {
            val service = ServiceManager.findService(TripService::class.java)
            service.removeAllVoiceJobScheduler(activity)
        }
    }

    private fun resetAllAlarmScheduler(activity: FragmentActivity?) {
        if (activity != null && !activity.isFinishing) {
            ServiceManager.findService(TripService::class.java)
                .resetAllVoiceJobScheduler(activity)
        }
    }

    /**
     * The requested darkness is stored whenever an activity exists, but it is applied only while
     * resumed. onFragmentResume reapplies the stored value, so a call made while paused takes
     * effect later.
     */
    private fun setStatusBar(isDark: Boolean) {
        val activity = activity
        activity?.let {
            isCurrentStatusBarDark = isDark
            if (isResume) {
                StatusBarUtil.setStatusBarDarkTheme(it, isDark)
            }
        }
    }

    var vp: WrapContentHeightViewPager? = null
    fun setViewPager(vp_one: WrapContentHeightViewPager) {
        vp = vp_one
    }

    private var isCurrentStatusBarDark: Boolean = false

    fun scrollToTop() {
        recycle_view.scrollToPosition(0)
    }

    /**
     * A tab click scrolls to the top only when the fragment is resumed and the list is past the
     * upper threshold. The news manager flag is set to 2 before scrolling.
     */
    override fun onMainTabClick() {
        super.onMainTabClick()
        if (!isResume) {
            return
        }

        if (isShowScrollTop) {
            CrgtNewsManager.refreshFlag = 2
            scrollToTop()
        }
    }

    /**
     * Edits the presenter's list in place: the bottom marker is appended only when hasMore is
     * false.
     */
    override fun onRefreshSuccess(models: MutableList<CementModel<*>>, hasMore: Boolean) {
        CRGTLog.i(TAG, "onRefreshSuccess models:" + models.size)
        if (!hasMore) {
            models.add(homeBottomItemModel)
        }
    }


    /**
     * Appends a news or feed get-more model, chosen by isNews, when nothing more is available.
     * Either way, the list's load-more state is marked complete.
     */
    override fun onLoadMoreSuccess(
        models: MutableList<CementModel<*>>,
        hasMore: Boolean,
        isNews: Boolean
    ) {
        if (!hasMore) {
            if (isNews) {
                models.add(NewsGetMoreModel())
            } else {
                models.add(FeedGetMoreModel())
            }

        }
        recycle_view.setLoadMoreComplete()
    }

    override fun onLoadMoreFail() {
        recycle_view.setLoadMoreFailed()
    }

    /**
     * On login, voice job schedules are reset, the header is updated and the routed dialog is
     * opened.
     */
    override fun onLogin() {
        resetAllAlarmScheduler(activity)
        onLoginHeadDeal()
        showDuoCaiDialog()
    }

    /**
     * Clearing the trip card with nulls happens before schedules are removed, so the card is
     * emptied even when the activity is finishing and the removal is skipped.
     */
    override fun onLoginOut() {
        tripView.setTripData(null, null)
        removeAllAlarmScheduler(activity)
        onLoginOutHeadDeal()
    }


    override fun onResume() {
        super.onResume()

    }

    /**
     * Results without data are ignored. The request codes match the companion constants 9
     * (station) and 10 (time).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (requestCode == REQUEST_CODE_SELECT_STATION) {
                val stationName = data.getStringExtra("stationName")
                val stationCode = data.getStringExtra("stationCode")
                if (!TextUtils.isEmpty(stationName)) {
                    // TextUtils.isEmpty has already rejected null, so the non-null assertion holds
                    // here; stationCode may still be null.
                    buyTicketsView?.setStationName(stationName!!, stationCode)
                    CRGTLog.d(TAG, "name=$stationName-----code=$stationCode")
                }
            } else if (requestCode == REQUEST_CODE_SELECT_TIME) {
                // Missing extras default to -1. The date string only gates the update; the shown
                // text is rebuilt from year, month and day.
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

    /**
     * Switching to the trip page needs three things: the buy-ticket card is showing,
     * currentPostion is 0, and the "isTrip" extra is exactly the string "true". The pager then
     * moves after 500 ms.
     */
    override fun onNewIntent(intent: Intent) {
        handleRouterFromWifiNotification(intent)
        if (isShowingTicketType == true && currentPostion == 0) {
            val isTrip = intent.getStringExtra("isTrip")
            if (isTrip != null && isTrip == "true") {
                switchTab(500)
            }
        }
    }

    /**
     * The container, the banner and the buy view are inflated only once and reused. The banner
     * content is rebuilt on every call: the buy view, then an empty trip card, each with a white
     * entry in data at the same index.
     */
    private fun initBuyTickets() {//购票
        if (buyTicketLinear == null) {
            buyTicketLinear = LayoutInflater.from(activity)
                .inflate(R.layout.layout_home_buy_tricket_switch_banner, null) as LinearLayout
            ticketBanner = buyTicketLinear?.findViewById(R.id.crgtbanner)
            ll_tickets = buyTicketLinear?.findViewById(R.id.ll_tickets)
            buyTicketsView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_home_buy_tricket, null) as BuyTicketsView
        }

        viewList.clear()
        data.clear()
        buyTicketsView?.let {
            viewList.add(it)
        }
        var view =
            LayoutInflater.from(activity).inflate(R.layout.layout_home_trip, null) as HomeTripView
        view.setTripData(null, null)
        viewList.add(view)
        data.add(CustomViewsInfo("#FFFFFF"))
        data.add(CustomViewsInfo("#FFFFFF"))

        ticketBanner?.setBannerView(viewList, data)

        fl_content.removeAllViews()

        // Detaches the reused container before re-adding it; a view with a parent cannot be added
        // again. This also clears any siblings in that old parent.
        if (buyTicketLinear?.parent != null) {
            (buyTicketLinear?.parent as ViewGroup).removeAllViews()
        }
        fl_content.addView(buyTicketLinear)


    }

    /**
     * Both flags must be true; switchTab is computed in updateTripData from how soon the next trip
     * starts.
     */
    private fun switchTripTab() {
        if (switchTab && isSwitchTab) {
            switchTab(500)
        }
    }

    /**
     * viewList and data are parallel lists handed together to setBannerView; entries at the same
     * index describe the same page.
     */
    private val viewList: ArrayList<View> = ArrayList()
    private var titles = listOf("购票", "我的行程")
    val data: MutableList<CustomViewsInfo> = ArrayList()

    /**
     * A null bean hides both banner views. An empty item list does the same, but a null item list
     * leaves visibility unchanged. Only the first item is used. With no image URL, the static view
     * becomes INVISIBLE, keeping its layout space, and the looping asset animation plays instead.
     */
    override fun activeBanner(homeActiveBeans: HomeActiveBean?) {
        homeActiveBean = homeActiveBeans

        if (homeActiveBeans == null) {
            home_active_banner.visibility = View.GONE
            home_active_banner_lottie.visibility = View.GONE
        } else {
            val banners = homeActiveBeans.items
            if (banners != null) {
                if (banners.size > 0) {
                    homeActiveUrl = banners[0].linkUrl
                    val imgUrl = banners[0].imgUrl
                    if (imgUrl.isNullOrEmpty()) {
                        home_active_banner.visibility = View.INVISIBLE
                        home_active_banner_lottie.visibility = View.VISIBLE
                        home_active_banner_lottie.setImageAssetsFolder("images/")
                        home_active_banner_lottie.setAnimation("home_active_banner.json")
                        home_active_banner_lottie.loop(true)
                        home_active_banner_lottie.playAnimation()
                    } else {
                        ImageLoader.with(context).load(banners[0].imgUrl).show(home_active_banner)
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

    private var isSwitchTab: Boolean = true
    private var switchTab: Boolean = false

    /**
     * Rebuilds the banner pages from the trip list. Example: with three trips and the buy view
     * present, viewList becomes [buy, trip0, trip1, empty card] and data gets four entries. With a
     * null list and the buy view present, it becomes [buy] with one entry.
     */
    override fun updateTripData(
        tripLists: MutableList<UserTripModel>?,
        tripModel: UserTripModel?
    ) {


        tripView.setTripData(tripLists, tripModel)

        viewList.clear()
        data.clear()

        tripLists?.let { tripList ->
            var set = tripList.sortedWith(Comparator { o1: UserTripModel, o2: UserTripModel ->
                if (o1.startTime < o2.startTime) -1 else if (o1.startTime == o2.startTime) 0 else 1
            });
            // Replaces the caller's list contents with the sorted order, so the presenter's list
            // is reordered too.
            tripList.clear()
            tripList.addAll(set)
            tripList.let {
                val size = tripList.size
                // Only the two earliest trips get their own card; each card still receives the
                // whole list.
                for (i in 0..size - 1) {
                    if (i < 2) {
                        viewList.add(
                            LayoutInflater.from(activity).inflate(
                                R.layout.layout_home_trip,
                                null
                            ) as HomeTripView
                        )
                        CRGTLog.e("testtripi", "${viewList.size},i:${i}")
                        (viewList.get(i) as HomeTripView).setTripData(tripList, tripList[i])
                        data.add(CustomViewsInfo("#000000"))
                    }
                }
            }
            if (buyTicketsView != null) {
                viewList.add(
                    LayoutInflater.from(activity).inflate(
                        R.layout.layout_home_trip,
                        null
                    ) as HomeTripView
                )
                (viewList.get(viewList.size - 1) as HomeTripView).setTripData(null, null)
                data.add(CustomViewsInfo("#000000"))
            }
        }
        buyTicketsView?.let {
            viewList.add(0, it)
        }
        data.add(CustomViewsInfo("#000000"))
        ticketBanner?.setBannerView(viewList, data)

        //dataDay:行程时间xxxx-xx-xx
        //currentDay:当前系统时间
        val crossDays = tripModel?.let { DateUtils.crossDays(it.startTime, System.currentTimeMillis()) }
        CRGTLog.d(TAG, "crossDays---crossDays${crossDays}")
        // Without a trip model, crossTime is cleared but switchTab keeps its previous value.
        if (crossDays == null) {
            crossTime = null
        }
        //dataDay在currentDay+3之前,数据包含有效行程key时,进行行程页展示与切换按钮展示
        crossDays?.let {
            crossTime = null
            // True for any trip starting in fewer than 3 days, including negative differences, as
            // long as the list is non-empty.
            switchTab = it < 3 && tripLists != null && !tripLists.isEmpty()

            // Minutes come from integer division of the millisecond gap. A start 90 minutes ahead
            // gives 5,400,000 / 60000 = 90. A start already past gives 0 or less and is reset to
            // null.
            if (it in 0L..1L && tripModel != null) {
                //距行程出发剩余分钟数,小于等于0时置空
                crossTime = (tripModel.startTime - System.currentTimeMillis()) / 60000
                crossTime?.let { time ->
                    if (time <= 0) {
                        crossTime = null
                    }
                }
                CRGTLog.d(TAG, "crossTime---crossTime${crossTime}")
            }
        }

    }

    /**
     * On resume: the banner animation restarts, banner and news exposure are reported, the status
     * bar is restored, and a refresh runs if one is due.
     */
    override fun onFragmentResume() {
        CRGTLog.i(TAG, "onFragmentResume")
        super.onFragmentResume()
        playActiveBannerAnimation()

        homeActiveBean?.let {
            if (it.items != null) {
                ReportStartService.reportEvent("c_show_common_13")
            }
        }
        // Static, so it reflects whichever instance was shown or hidden last.
        isHomeShow = true


        exposeScrollListener?.let { listener ->
            recycle_view.layoutManager?.let {
                listener.triggerRecyclerViewResumed(it)
            }
        }


        // Reapplies the stored color and darkness, because other screens may have changed the
        // status bar while this one was hidden.
        activity?.let {
            StatusBarColorHelper.setStatusBarColor(it, statusBgColor)
            setStatusBar(isCurrentStatusBarDark)
        }

        FeedsReportUtil.handleSingleFeedStayTimeAndReset()
        handleFeedsResume()

        // News entry is reported only once per show: onFragmentHide resets the timestamp to -1,
        // and setting it here blocks repeats until the next hide.
        if (!NewsReportUtil.newsFirstModelShow && NewsReportUtil.feedsShowTimeStamp < 0) {
            NewsReportUtil.feedsShowTimeStamp = System.currentTimeMillis()
            NewsReportUtil.reportNewsEnter()
        }

        headDeal()

        GmvFrom.clear("home_feeds")

        // Refreshes when the screen was hidden longer than REFRESH_TIME (600000 ms), or when the
        // presenter flagged a refresh. Example: hidden at t and resumed at t+601000 triggers it.
        // The flag is passed along, then cleared.
        lastHideTime?.let {
            val time = it
            if ((System.currentTimeMillis() - time) > REFRESH_TIME || presenter.isRefresh) {
                recycle_view.setLoadMoreComplete()
                presenter.onRefreshFromResume(2, presenter.isRefresh)
                presenter.isRefresh = false
            }
        }
        // Copies the shared companion field to a local before the null-safe call.
        var popManager1 = popManager;
        popManager1?.onResume();
    }

    private fun handleFeedsResume() {
        feedsItemExposeHelper.handleFeedsResume()

    }

    override fun showGuide(guideData: GuideResponse.DataResponse) {

    }

    /**
     * The dialog is shown only for a non-null entity and a live activity; the constant 10002 is
     * passed to the dialog unchanged.
     */
    override fun showWiFiShareIncentiveDialog(shareIncentiveEntity: ShareIncentiveEntity?) {
        if (shareIncentiveEntity != null) {
            val dto = buildSingleValue(shareIncentiveEntity)
            if (activity != null && !(activity as Activity).isDestroyed) {
                ShareIncentiveDialog(activity as Activity, dto, 10002, ShareCouponController()).show()
            }
        }
    }

    /**
     * Copies field by field into a new DTO; a null entity yields a DTO with only its default
     * values.
     */
    private fun buildSingleValue(shareIncentiveEntity: ShareIncentiveEntity?): ShareIncentiveDto {
        val dto: ShareIncentiveDto = ShareIncentiveDto()
        if (shareIncentiveEntity != null) {
            dto.buttonTitle = shareIncentiveEntity.buttonTitle
            dto.couponContent = shareIncentiveEntity.couponContent
            dto.couponUrl = shareIncentiveEntity.couponUrl
            dto.prizeNo = shareIncentiveEntity.prizeNo
            dto.couponHint = shareIncentiveEntity.couponHint
            dto.couponTitle = shareIncentiveEntity.couponTitle
            dto.couponId = shareIncentiveEntity.couponId
            dto.type = shareIncentiveEntity.type
            dto.couponIcon = shareIncentiveEntity.couponIcon
            dto.serviceType = shareIncentiveEntity.serviceType
            dto.isCoupon = shareIncentiveEntity.isCoupon
            dto.serviceRoute = shareIncentiveEntity.serviceRoute
        }
        return dto
    }

    /**
     * On hide: the animation stops, the hide time is stored for the resume refresh check, and
     * exposure durations are reported. Example: feeds shown at 10,000 and hidden at 25,000 reports
     * 15,000. Timestamps are reset to -1 so each interval is reported only once.
     */
    override fun onFragmentHide() {
        CRGTLog.i(TAG, "onFragmentHide")
        super.onFragmentHide()

        stopActiveBannerAnimation()
        isHomeShow = false
        lastHideTime = System.currentTimeMillis()

        if (FeedsDataManager.feedsShowTimeStamp > 0) {
            FeedsReportUtil.reportAllFeedsExposeTime(
                FeedsDataManager.sortAlgorithmId,
                System.currentTimeMillis() - FeedsDataManager.feedsShowTimeStamp
            )
            FeedsDataManager.feedsShowTimeStamp = -1L
        }

        if (NewsReportUtil.feedsShowTimeStamp > 0) {
            NewsReportUtil.reportAllNewsExposeTime(System.currentTimeMillis() - NewsReportUtil.feedsShowTimeStamp)
            NewsReportUtil.feedsShowTimeStamp = -1L
        }
    }

    //显示多彩的弹窗
    override fun showDuoCaiDialog() {
        // Opens the routed screen, tagged with "Home" as its source.
        val temps = ParamBuilder()
        temps.withString("from_source", "Home")
        CRGTRouter.to(context, "action://ccrgt.com/duocai", temps)
    }

    //延时切换到行程页
    private fun switchTab(mistime: Long) {

        // Posted on fl_content, so it runs on the main thread after the delay. It does nothing if
        // no pager was set, and otherwise moves smoothly to page 1.
        fl_content.postDelayed(object : Runnable {
            override fun run() {
                vp?.setCurrentItem(1, true)
            }
        }, mistime)
    }

    private fun updateStatusBar(alpha: Float, onlyDarkMode: Boolean = false) {
        activity?.let {
            if (onlyDarkMode || (!onlyDarkMode && alpha > 0.9f)) {
                statusBgColor = gradientColor2Helper.getColor(alpha)
                StatusBarColorHelper.setStatusBarColor(it, statusBgColor)
            }
        }
    }

    /**
     * The card is rebuilt only when the requested type differs from the one showing. Ticket tags
     * are updated on every buy-ticket call, even when the card did not change.
     */
    override fun switchCard(isBuyTicket: Boolean, buyTicketsBean: HomeBuyTicketsBean?) {
        if (isShowingTicketType != isBuyTicket) {
            if (isBuyTicket) {
                initBuyTickets()
                switchTripTab()
            } else {
                updateView()
            }
        }
        if (isBuyTicket) {
            updateTicketTag(buyTicketsBean)
        }

        isShowingTicketType = isBuyTicket
    }

    private var homeTricketAdapter: HomeTricketAdapter? = null


    override fun updateTripCardMedal(awardNum: Int?) {
        tripView.updateTripCardMedal(awardNum)
    }


    private fun updateTicketTag(buyTicketsBean: HomeBuyTicketsBean?) {

    }


    /**
     * wifi
     */
    fun handleRouterFromWifiNotification(intent: Intent?) {



    }


    /**
     * fl_content is cleared before the context check, so a missing context leaves the slot empty.
     * tripView is detached from any earlier parent and its background removed before it is added.
     */
    private fun updateView() {
        fl_content.removeAllViews()

        if (context == null) return

        tripView.apply {
            if (parent != null) {
                (parent as ViewGroup).removeAllViews()
            }

            background = null

            fl_content.addView(this)

        }
    }

    /**
     * Only a visible animation view is cancelled; activeBanner decides which banner view is
     * visible.
     */
    private fun stopActiveBannerAnimation() {
        if (home_active_banner_lottie.visibility == View.VISIBLE) {
            home_active_banner_lottie.cancelAnimation()
        }
    }

    private fun playActiveBannerAnimation() {
        if (home_active_banner_lottie.visibility == View.VISIBLE) {
            home_active_banner_lottie.playAnimation()
        }
    }


    /**
     * The click is always reported, but navigation happens only when activeBanner has stored a
     * non-empty URL.
     */
    private fun openHomeBanner() {
        ReportStartService.reportEvent("c_click_common_96")
        if (!homeActiveUrl.isNullOrEmpty()) {
            CRGTRouter.to(context, homeActiveUrl, null)
        }
    }

    private fun openActivePage() {
        dropDownConfig?.linkUrl?.let { url ->
            val builder = ParamBuilder()
            builder.withTransition(R.anim.home_refresh_two_level_anim, 0)
            builder.withBoolean("translucent", true)
            CRGTRouter.to(context, url, builder)
        }
    }


    private fun controlTwoLevel(dropDownConfigs: DropDownConfig?) {
        if (dropDownConfigs != null) {
            if (dropDownConfigs.dropDownImg.isNullOrEmpty()) {
                ImageLoader.with(context).load(R.drawable.home_refresh_bg).show(second_floor_bg)
            } else {
                ImageLoader.with(context).load(dropDownConfigs.dropDownImg)
                        .placeholder(R.drawable.home_two_level_icon).show(second_floor_bg)
            }
        } else {
            ImageLoader.with(context).load(R.drawable.home_refresh_bg).show(second_floor_bg)
        }

        if (dropDownConfigs != null) {
            if (dropDownConfigs.dropDownColor.isNullOrEmpty()) {
                second_floor.setBackgroundColor(resources.getColor(R.color.two_level_bg))
            } else {
                second_floor.setBackgroundColor(
                        ColorUtil.parse(
                                dropDownConfigs.dropDownColor,
                                R.color.two_level_bg
                        )
                )
            }
        } else {
            second_floor.setBackgroundColor(resources.getColor(R.color.two_level_bg))
        }

        if (dropDownConfigs != null && !dropDownConfigs.titleColor.isNullOrEmpty()) {
            swipe_refresh_header?.setRefreshTextColor(dropDownConfigs.titleColor)
        } else {
            swipe_refresh_header?.setRefreshTextColor(null)
        }

        if (dropDownConfigs?.dropDownFlag == true) {
            header?.setEnableTwoLevel(true)
            header?.setMaxRate(4f)
            header?.setRefreshRate(1f)
            header?.setFloorRate(2f)
            AppHolder.getMainHandler().postDelayed(object : Runnable {
                override fun run() {
                    autoRefreshAnimationOnly()
                }
            }, 2000);
        } else {
            header?.setEnableTwoLevel(false)
            header?.setMaxRate(3f)
            header?.setRefreshRate(1f)
        }
    }

    /**
     * Sends onCall(3) only for a true status; false and null both send onCall(4). Nothing is sent
     * without a listener.
     */
    private fun updateTabLottie(holiday: Boolean?) {
        fragmentListener?.let {
            if (holiday != null && holiday) {
                it.onCall(3)
            } else {
                it.onCall(4)
            }
        }

    }

    override fun updateHeader(homeHeader: HomeHeader) {
        updateTabLottie(homeHeader.activityStatus)
        tripView.updateHolidays(homeHeader.activityStatus)
    }

    override fun updateBindStatus(bindStatus: Boolean) {
        tripView.updateBindStatus(bindStatus)
    }

    override fun updateSyncTicketAndFaceStatus(face: Boolean, syncTicket: Boolean) {
        tripView.updateSyncTicketAndFaceStatus(face, syncTicket)
    }

    /**
     * Data is bound again each time the card becomes visible; hiding uses GONE, so the card takes
     * no layout space.
     */
    override fun updateTripCard(tripVisibleState: Boolean) {
        if (tripVisibleState) {
            tripView.visibility = View.VISIBLE
            tripView.bindData()
        } else {
            tripView.visibility = View.GONE
        }
    }

    override fun updateRefreshState(mustHaveTicket: Boolean, refreshing: Boolean) {
        tripView.setRefreshState(mustHaveTicket, refreshing)
    }


    override fun numberAccountUpdate() {
        tripView.bindData()
    }

    /**
     * An empty result gets the bottom marker whatever hasMore says. A non-empty result gets a news
     * or feed get-more model only when nothing more is available.
     */
    override fun onRefreshFeedSuccess(
        models: MutableList<CementModel<*>>,
        hasMore: Boolean,
        isNews: Boolean
    ) {
        CRGTLog.i(TAG, "onRefreshFeedSuccess models:" + models.size)

        if (models.size <= 0) {
            models.add(homeBottomItemModel)
        } else {
            if (!hasMore) {
                if (isNews) {
                    models.add(NewsGetMoreModel())
                } else {
                    models.add(FeedGetMoreModel())
                }
            }
        }

    }

    override fun onRefreshFeedFail() {

    }

    /**
     * Passing hasMore as true means only an empty list is changed, receiving the bottom marker.
     */
    override fun onRefreshExceptNews(models: MutableList<CementModel<*>>) {
        onRefreshFeedSuccess(models, true, true)
    }

    override fun onRefreshComplete() {
    }

    override fun removeCementModel(position: Int, exposePosition: Int, infoType: Int) {
    }

    /**
     * Companion values are shared by all instances. REFRESH_TIME is in milliseconds, the request
     * codes match onActivityResult, and crossTime holds whole minutes until departure, or null.
     */
    companion object {
        const val REFRESH_TIME = 600000
        const val TAG = "HomePageFragment"
        const val REQUEST_CODE_SELECT_STATION = 9
        const val REQUEST_CODE_SELECT_TIME = 10
        var isHomeShow = false
        var createStartTime: Long = 0L
        var crossTime: Long? = null    //距行程出发剩余时间分钟
        var popManager:PopManager? = null
    }

}
