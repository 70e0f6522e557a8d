/*
 * Drives the trip tab of the main screen: a header with mileage, medal and trip counts, a login or
 * bind prompt and a breaking-event banner, above a tab pager with a current-trip page and, when
 * cloud config enables it, a history page. onCreate builds the tab titles and child pages, and
 * onViewCreated then wires them into the pager, so initData must run before initView.
 * HomeTripPresenter fetches data and calls back through the TripHomePageView methods; each summary
 * it delivers is shown and also stored as JSON through TripService, and that stored copy fills the
 * header at startup before fresh data arrives. Each resume applies any pending tab switch, reloads
 * the trip config and summary, and reports the banner if one is showing. The current-trip page
 * reports its trip count back through updateTabCount, which rewrites the first tab title and may
 * move to the history tab.
 */
package com.telsalia.ilife.plugin.trip.triptab

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.telsalia.android.rn.LoadConfig
import com.telsalia.android.rn.internal.RNFragment
import com.telsalia.bbid.ReportBBID
import com.telsalia.huaweiwatch.HWWatchPermission
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.common.service.TripService
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.telsalia.ilife.framework.presentation.ui.BaseLitheFragment
import com.telsalia.ilife.framework.presentation.ui.BaseMainTabLazyFragment
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.MedalEntity
import com.telsalia.ilife.plugin.trip.fragment.HistoryPage
import com.telsalia.ilife.plugin.trip.response.TripConfigResponse
import com.telsalia.ilife.plugin.trip.task.FontAssetsManager
import com.telsalia.ilife.plugin.trip.usecase.TripConfigUseCase
import com.telsalia.ilife.plugin.trip.usecase.repositoryimpl.TripConfigRepositoryImpl
import com.telsalia.ilife.plugin.trip.util.AccountUtil
import com.telsalia.ilife.plugin.trip.util.CheckUtil
import com.telsalia.ilife.plugin.trip.util.removeDrawablesView
import com.telsalia.ilife.plugin.trip.util.setDrawablesStart
import com.telsalia.ilife.plugin.trip.util.setFakeBoldText
import com.telsalia.ilife.plugin.trip.util.setRelativeText
import com.telsalia.ilife.plugin.trip.view.CrgtSwipeLayout
import com.telsalia.ilife.plugin.trip.view.CrgtViewPager
import com.telsalia.ilife.plugin.trip.view.TripTabLayout
import com.telsalia.ilife.protocol.trip.response.BreakingEventResponse
import com.telsalia.ilife.sp.KV
import com.telsalia.router.ParamBuilder
import com.telsalia.service.ServiceManager
import com.telsalia.trip.tripcard.util.isMedium
import com.google.android.material.appbar.AppBarLayout

import unnamed.EntityJsonHelper
import unnamed.OnRefreshListener

/**
 * The presenter reaches the UI only through the view-interface overrides below; the offset
 * listener ties the app bar's collapse state to the swipe-refresh layout.
 */
class HomeTripPage : BaseMainTabLazyFragment<TripHomePageView, HomeTripPresenter>(),
    TripHomePageView, AppBarLayout.OnOffsetChangedListener {

    /**
     * Passed to VPAdapter together with mFragmentData, so both must keep the same order and
     * length; the first title is rewritten by updateTabText whenever the trip count changes.
     */
    private lateinit var mTitle: Array<String>
    /**
     * Becomes true after the first config response and is never set back to false here, so later
     * resumes stop refetching the config once one response has arrived.
     */
    private var isLoading = false
    private var mTripSummary: MedalEntity? = null
    /**
     * Decides whether the history title and HistoryPage exist at all; defaults to false when the
     * cloud key is absent.
     */
    private var isShowHistoryPage = false
    /**
     * Copied from the latest summary before saveSummaryCache zeroes the entity's count, and passed
     * on as WAIT_COUNT when opening the medal page.
     */
    private var mWaitLightMealCount = 0
    private lateinit var mFragmentData: ArrayList<BaseLitheFragment>
    private lateinit var mBusSubwayRNFragment: BaseLitheFragment
    private var mTripPage: TripPage? = null
    private var mHistoryPage: HistoryPage? = null
    /**
     * Last current-trip count given to updateTabCount(size, isFirst); the no-argument overload
     * reads this value instead of taking one.
     */
    private var mSize = 0
    /**
     * Set by switchFragment and applied on the next resume, but only while logged in; until then
     * it stays pending.
     */
    var targetIndex: Int = 0
    /**
     * Stays -1 until the user taps a tab, then holds the position of that tab.
     */
    private var selectIndex: Int = -1
    /**
     * Reset when the event list comes back empty. While an event is shown, every resume reports the
     * show event.
     */
    private var isBreakingEvent = false
    private val repository = TripConfigRepositoryImpl()
    /**
     * loadTripConfig clears this use case before every execute.
     */
    private val tripConfigUseCase = TripConfigUseCase(repository)


    override fun lazyInit(mContainer: ViewGroup?) {
    }

    override fun createPresenter(): HomeTripPresenter {
        return HomeTripPresenter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the current-trip page receives activity results; the history page is not forwarded
        // them.
        mTripPage?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HWWatchPermission().check(activity)
        ReportBBID().report()
        // Runs before any view exists, so titles and child fragments are ready when initView
        // builds the pager adapter.
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.page_home_trip, container, false)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener that initView registered; the presenter detach pairs with the
        // onAttach made in initData.
        view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.removeOnOffsetChangedListener(
            this
        )
        presenter?.onDetach(context)
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // A logged-out user left on tab 2 is sent back to tab 0.
        if (selectIndex == 2 && !AccountTools.isLogin()) {
            requireView().findViewById<TripTabLayout>(R.id.mTabLayout).setSelect(0)
        }

        // When a pending tab is applied, TripPage.onSelected is skipped; it runs only when no
        // switch happens.
        if (targetIndex != 0 && AccountTools.isLogin()) {
            requireView().findViewById<TripTabLayout>(R.id.mTabLayout).setSelect(targetIndex)
            targetIndex = 0
        } else {
            mTripPage?.onSelected()
        }
        // Blocks refetching once a config response has been received, so the config is fetched on
        // resume only until the first success.
        if (!isLoading) {
            loadTripConfig()
        }
        presenter?.loadSummaryData()
        //filtration events
        filtrationEvent()

    }

    @SuppressLint("RestrictedApi")
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // needIntercept gets true only at offset 0, which is when the app bar is fully expanded.
        requireView().findViewById<CrgtSwipeLayout>(R.id.layout_refresh)
            ?.needIntercept(verticalOffset == 0)
    }

    /**
     * Called from the swipe listener set in initView; passing true tells the presenter this load
     * comes from a pull-to-refresh.
     */
    override fun onRefresh() {
        //refresh trip details
        presenter.loadAllData(true)
        //refresh history trip data
        mHistoryPage?.onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun refreshDone() {
        // Called by the presenter when loading ends, to stop the refresh spinner.
        requireView().findViewById<CrgtSwipeLayout>(R.id.layout_refresh).isRefreshing = false
    }

    override fun saveSummaryCache(tripSummary: MedalEntity?) {
        context?.let {
            // A null summary leaves any earlier cached copy in place.
            tripSummary ?: return

            // This mutates the same entity that showDataTripSummary just stored, so a summary
            // restored from the cache never shows the new-medal badge; mWaitLightMealCount has
            // already been copied by then.
            tripSummary.waitLightMealCount = 0
            val entityJson = EntityJsonHelper.toJson(tripSummary)
            ServiceManager.findService(TripService::class.java).setHistoryTrace(it, entityJson)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showBreakingEvent(events: List<BreakingEventResponse.Event>?) {
        // Only the first event is shown, as "title:text"; the flag set here is what
        // filtrationEvent checks on each resume.
        if (events == null || events.isEmpty()) {
            requireView().findViewById<TextView>(R.id.text_event).visibility = View.GONE
            isBreakingEvent = false
            return
        } else {
            requireView().findViewById<TextView>(R.id.text_event).visibility = View.VISIBLE
            isBreakingEvent = true
        }
        requireView().findViewById<TextView>(R.id.text_event).text =
            events[0].title + ":" + events[0].text
        requireView().findViewById<TextView>(R.id.text_event).setOnClickListener {
            // A click with an empty jumpUrl does nothing, not even the click report.
            if (!TextUtils.isEmpty(events[0].jumpUrl)) {
                trackBreakingEvent(false)
                CRGTRouter.to(context, events[0].jumpUrl, null)
            }
        }
    }

    override fun showDataTripSummary(tripSummary: MedalEntity?) {
        mTripSummary = tripSummary
        // Without a summary the trip count view is left untouched, and the bind view shows the
        // bind prompt only if the user is logged in.
        if (tripSummary == null) {
            showBindView(AccountTools.isLogin())
            requireView().findViewById<TextView>(R.id.text_mileage)
                .setText(getString(R.string.trip_no_trip_mileage))
        } else {
            showBindView(true)
            showCountView(tripSummary.travelCount.toString())
            // Mileage is truncated, not rounded: a totalMile of 12.9 shows "12".
            requireView().findViewById<TextView>(R.id.text_mileage)
                .setText(tripSummary.totalMile.toInt().toString())
            mWaitLightMealCount = tripSummary.waitLightMealCount
            if (tripSummary.waitLightMealCount > 0) {
                requireView().findViewById<ImageView>(R.id.img_new_medal).visibility = View.VISIBLE
                // Turns on the badge here and stores a KV flag; jumpMedalPage later hides the
                // badge but does not clear this flag.
                KV.save("trip_kv_medal_have_key", "t-", true)
            } else {
                requireView().findViewById<ImageView>(R.id.img_new_medal).visibility = View.GONE
            }
            setFakeBoldText(
                requireView().findViewById(R.id.text_medal), tripSummary.medalCount.toString()
            )
            // The new-mileage marker appears only when addMile is positive.
            requireView().findViewById<TextView>(R.id.text_new_mileage).visibility =
                if (tripSummary.addMile > 0) View.VISIBLE else View.GONE
        }
        saveSummaryCache(tripSummary)
    }

    override fun showLoginOutView() {
        requireView().findViewById<CrgtSwipeLayout>(R.id.layout_refresh).isRefreshEnabled = false
        requireView().findViewById<TextView>(R.id.text_mileage)
            .setText(getString(R.string.trip_no_trip_mileage))
        requireView().findViewById<TextView>(R.id.text_medal).setText("0")
        // showCountView below sets this view's visibility again from the bind state, so its final
        // visibility comes from that call.
        requireView().findViewById<TextView>(R.id.text_count).visibility = View.GONE
        hideNewLightMedal()
        //clear
        requireView().findViewById<TripTabLayout>(R.id.mTabLayout).resetTabCount()
        // The default false shows the login prompt, and the default "0" shows a zero count.
        showBindView()
        showCountView()
        requireView().findViewById<ImageButton>(R.id.btn_round_add_trip).visibility = View.GONE
    }

    override fun showLoginView() {
        showBindView(true)
        requireView().findViewById<ImageButton>(R.id.btn_round_add_trip)
            ?.let { it.visibility = View.VISIBLE }
        requireView().findViewById<CrgtSwipeLayout>(R.id.layout_refresh).isRefreshEnabled = true
    }

    override fun expandAppbar() {
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)
    }

    override fun getSummaryCache(): MedalEntity? {
        context?.let {
            // A read or parse failure is swallowed and ends up as null, the same result as an
            // empty cache.
            try {
                val historyTrace = ServiceManager.findService(TripService::class.java)
                    .getHistoryTrace(it)
                if (!TextUtils.isEmpty(historyTrace)) {
                    return EntityJsonHelper.fromJson(historyTrace, MedalEntity::class.java)
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    private fun addFootPrintEvent() {
        // Opens the medal page with the default status, so its 405 report is never sent from this
        // card.
        requireView().findViewById<ConstraintLayout>(R.id.mCardView).setOnClickListener {
            if (!AccountTools.isLogin()) {
                gotoLoginPage()
            } else {
                jumpMedalPage()
            }
        }
    }

    private fun filtrationEvent() {
        if (isBreakingEvent) {
            trackBreakingEvent()
        }
    }

    private fun goBindAccountPage() {
        trackCardClick("1")
        context?.let {
            val summary = mTripSummary
            // The second argument is "17" when the last summary has positive mileage and "16"
            // otherwise, including when no summary has loaded.
            AccountTools.startNumberAuthPage(
                context,
                if (summary != null && summary.totalMile > 0) "17" else "16"
            )
        }
    }

    private fun gotoLoginPage() {
        trackCardClick("3")
        activity?.let {
            val builder = ParamBuilder()
            // Single-top flag and request code 0 go with the source tag to the login route; every
            // path that asks for login goes through here and reports card type "3".
            builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            builder.setRequestCode(0)
            builder.withString("from", "XC1007")
            CRGTRouter.to(it, "account/login", builder)
        }
    }

    private fun hideNewLightMedal() {
        requireView().findViewById<ImageView>(R.id.img_new_medal).visibility = View.GONE
    }

    private fun initBindStatus() {
        // Logged-in users first see the cached summary, which presenter.loadAllData in initView
        // later replaces with fresh data.
        if (!AccountUtil.isLogined()) {
            showLoginOutView()
        } else {
            requireView().findViewById<ImageButton>(R.id.btn_round_add_trip).visibility =
                View.VISIBLE
            showDataTripSummary(getSummaryCache())
        }
    }

    private fun initData() {
        isShowHistoryPage = CloudConfig.getBool("HistoryTravelFlattershow", "", false)
        mFragmentData = ArrayList()
        if (isShowHistoryPage) {
            mTitle = arrayOf("当前行程(0)", "历史行程")
            mHistoryPage = HistoryPage()
        } else {
            mTitle = arrayOf("当前行程(0)")
        }
        //当前行程
        mTripPage = TripPage()
        //地铁站乘
        val config = LoadConfig()
        config.moduleName = "BusSubway"
        mBusSubwayRNFragment = RNFragment.launch(config)
        mTripPage?.let { mFragmentData.add(it) }
        mHistoryPage?.let { mFragmentData.add(it) }
        // Attaches here in onCreate, so it happens before initView's loadAllData call.
        presenter.onAttach(context)
    }

    private fun initView() {
        requireView().findViewById<CrgtViewPager>(R.id.mTripViewPager).adapter =
            VPAdapter(childFragmentManager, mTitle, mFragmentData)
        // A limit of 2 keeps both child pages alive while switching tabs.
        requireView().findViewById<CrgtViewPager>(R.id.mTripViewPager).offscreenPageLimit = 2
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(this)

        requireView().findViewById<CrgtSwipeLayout>(R.id.layout_refresh).apply {
            // Pull-to-refresh starts enabled only when logged in; showLoginView and
            // showLoginOutView later switch it.
            isRefreshEnabled = AccountTools.isLogin()
            isLoadMoreEnabled = false
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh() {
                    this@HomeTripPage.onRefresh()
                }
            })
        }
        val typeface: Typeface? = FontAssetsManager.getManropeSemibold()
        if (typeface != null) {
            requireView().findViewById<TextView>(R.id.text_mileage).typeface = typeface
        }
        requireView().findViewById<TextView>(R.id.text_unit).isMedium()
        //未登录页面显示
        initBindStatus()
        requireView().findViewById<TripTabLayout>(R.id.mTabLayout)
            .setupWithViewPager(requireView().findViewById<CrgtViewPager>(R.id.mTripViewPager))
        requireView().findViewById<TripTabLayout>(R.id.mTabLayout)
            .setTabClick(object : TripTabLayout.TabListener {
                override fun onSelected(position: Int) {
                    selectIndex = position
                    // Tapping a tab refreshes that page; position 2 only asks for login and has no
                    // page here.
                    if (position == 1) {
                        mHistoryPage?.onRefresh()
                    } else if (position == 0) {
                        mTripPage?.onRefresh()
                    } else if (position == 2) {
                        if (!AccountTools.isLogin()) {
                            gotoLoginPage()
                        }
                    }
                    trackTabClick(position)
                }
            })
        addFootPrintEvent()
        requireView().findViewById<ImageButton>(R.id.btn_round_add_trip)
            .setOnClickListener(View.OnClickListener {
                context?.let {
                    showAddTripChoiceDialog(it)
                }
            })
        requireView().findViewById<TextView>(R.id.text_bind_view)
            .setOnClickListener(View.OnClickListener { v ->
                if (v is TextView) {
                    // The label text set by showBindView decides the target: the login prompt or a
                    // logged-out state leads to login, anything else to number binding.
                    if (TextUtils.equals(
                            v.text.toString(),
                            getString(R.string.trip_count_of_users_login)
                        )
                        || !AccountTools.isLogin()
                    ) {
                        gotoLoginPage()
                    } else {
                        goBindAccountPage()
                    }
                }
            })
        presenter.loadAllData()
        requireView().findViewById<ImageView>(R.id.text_mileage_all).setOnClickListener {
            // Status 2 differs from the default -1, so this path sends the 405 report for bound
            // accounts.
            jumpMedalPage(2)
        }
        requireView().findViewById<LinearLayout>(R.id.medal_view).setOnClickListener {
            jumpMedalPageList()
        }
        loadTripConfig()
        val titleBarLayout = requireView().findViewById<FrameLayout>(R.id.layout_title_bar)
        // These flags let the title bar lay out under the status bar.
        titleBarLayout.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    private fun jumpMedalPage(status: Int = -1) {
        if (!AccountTools.isLogin()) {
            gotoLoginPage()
            return
        }
        // The report is sent only for number-bound accounts and only when a status other than -1
        // is passed.
        if (AccountTools.isBindNumAccount() && status != -1) {
            ReportStartService.reportEvent("c_click_service_405")
        }
        // Hides the badge before leaving; the count sent to the medal page is still the one from
        // the last summary.
        hideNewLightMedal()

        activity?.let {
            val paramBuilder = ParamBuilder()
            paramBuilder.withInt("WAIT_COUNT", mWaitLightMealCount)
            CRGTRouter.to(it, "trip/medal_page", paramBuilder)
        }
    }

    private fun jumpMedalPageList() {
        if (!AccountTools.isLogin()) {
            gotoLoginPage()
            return
        }
        if (AccountTools.isBindNumAccount()) {
            ReportStartService.reportEvent("c_click_service_406")
        }
        hideNewLightMedal()

        activity?.let {
            CRGTRouter.to(it, "trip/medal_pavilion_page", null)
        }
    }

    private fun loadTripConfig() {
        // Logged-out users keep whatever permission was set before; no request is made.
        if (!AccountTools.isLogin()) {
            return
        }
        tripConfigUseCase.clear()
        tripConfigUseCase.execute(object : CommonDisposableObserver<TripConfigResponse?>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                // Any failure clears the permission flag.
                CheckUtil.setHasPermission(false)
            }

            override fun onNext(t: TripConfigResponse?) {
                super.onNext(t)
                isLoading = (true)
                if (t != null) {
                    // A null response leaves the permission flag unchanged, while a response whose
                    // data is null sets it to false, because only an exact true passes.
                    CheckUtil.setHasPermission(t.data?.hasPermission == true)
                }
            }
        }, null)
    }

    private fun showAddTripChoiceDialog(context: Context) {
        val builder = ParamBuilder()
        builder.withString("SHOW_SOURCE", "TripPage")
        // Opens the shared tool list through the router and tags it with this page as the source.
        CRGTRouter.to(context, "action://ccrgt.com/utils/showToolList", builder)
    }

    private fun showBindView(isLogin: Boolean = false) {
        val textView: TextView = requireView().findViewById(R.id.text_bind_view)
        // Logged in: shows the bind prompt with a train icon, and hides it once a number account
        // is bound. Logged out: shows the login prompt without an icon.
        if (isLogin) {
            setDrawablesStart(
                textView,
                R.drawable.trip_icon_train_tab,
                getString(R.string.trip_count_of_bind_login)
            )
            textView.visibility = if (AccountTools.isBindNumAccount()) View.GONE else View.VISIBLE
        } else {
            textView.visibility = View.VISIBLE
            textView.removeDrawablesView()
            textView.text = getString(R.string.trip_count_of_users_login)
        }
    }

    private fun showCountView(count: String = "0") {
        val textView: TextView = requireView().findViewById(R.id.text_count)
        // The count is visible only for number-bound accounts.
        textView.visibility = if (AccountTools.isBindNumAccount()) View.VISIBLE else View.GONE
        setRelativeText(
            textView, String.format(
                getString(R.string.trip_count_of_users), count
            ), 1.4f, 0, count.length
        )
    }

    fun switchFragment(index: Int) {
        // Only stores the index; onFragmentResume applies it.
        targetIndex = index
    }

    fun trackBreakingEvent(isShow: Boolean = true) {
        // The default reports a banner view; false reports a banner click.
        ReportStartService.reportEvent(if (isShow) "c_show_service_69" else "c_click_service_543")
    }

    fun trackTabClick(index: Int = 0) {
        val tags: MutableMap<String, String> = HashMap()
        tags["INDEX"] = index.toString()
        ReportStartService.reportEvent("c_click_service_344", tags)
    }

    fun updateTabCount() {
        // no current trips: switch to the history tab unless it is empty too
        if (mSize == 0 && mHistoryPage != null && mHistoryPage?.getCurrentTripSize() != 0) {
            requireView().findViewById<TripTabLayout>(R.id.mTabLayout).setSelect(1)
        }
    }

    fun updateTabCount(size: Int, isFirst: Boolean = false) {
        mSize = size
        updateTabText(mSize)

        // no current trips: switch to the history tab unless it is empty too
        if (size == 0 && isFirst && mHistoryPage != null && mHistoryPage?.getCurrentTripSize() != 0) {
            requireView().findViewById<TripTabLayout>(R.id.mTabLayout).setSelect(1)
        }
    }

    private fun updateTabText(size: Int) {
        if (size > 0) {
            // A size of 3 gives a first tab labelled with (3); zero or a negative size gives (0).
            val result = "当前行程(" + size + ")"
            requireView().findViewById<TripTabLayout>(R.id.mTabLayout).updateTabCount(0, result)
        } else {
            val result = "当前行程(0)"
            requireView().findViewById<TripTabLayout>(R.id.mTabLayout).updateTabCount(0, result)
        }
        // Selects the pager's current item again so the tab layout shows the updated title.
        requireView().findViewById<TripTabLayout>(R.id.mTabLayout)
            .setSelect(requireView().findViewById<CrgtViewPager>(R.id.mTripViewPager).currentItem)
    }

    private fun trackCardClick(type: String) {
        val map: MutableMap<String?, String?> = ArrayMap<String?, String?>()
        map["TYPE"] = type
        // Type "1" comes from the bind path and "3" from the login path.
        ReportStartService.reportEvent("c_click_service_339", map)
    }
}
