/*
 * Drives the home page view by loading cached and then fresh home data through use cases, turning
 * content blocks into list models, and choosing which ticket card, trip card, banner and lower
 * list (news or feeds) the view shows. A typical run is loadCache, then handleData on the cached
 * data, then onRefresh(2), then handleData on fresh data, then getNewsData or getFeedsData, which
 * put the header models in front of the fetched items. handleData fills mHomeData, headerModels,
 * hasFeed and hasNews, and the refresh error paths and onLoadMoreFeed read them back. Account
 * broadcasts, registered after the first cache result, start further refreshes, and destroy
 * disposes the use cases, the pending location listener and the receiver.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.telsalia.android.feeds.FeedsDataManager
import com.telsalia.android.feeds.FeedsUtil
import com.telsalia.android.feeds.repository.FeedsCallback
import com.telsalia.android.feeds.repository.FeedsDataResponse
import com.telsalia.android.feeds.repository.FeedsListRequest
import com.telsalia.android.feeds.repository.FeedsRepositoryWrapper
import com.telsalia.android.http.exception.HttpException
import com.telsalia.android.location.LocateConfig
import com.telsalia.android.location.LocationInfo
import com.telsalia.android.location.LocationListener
import com.telsalia.android.location.LocationModule
import com.telsalia.android.news.CrgtNewsManager
import com.telsalia.android.news.utils.LabelDialogHelper
import com.telsalia.android.news.utils.NewsUtil
import com.telsalia.android.wifi.FixWifiConnectService
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.location.LocationManager
import com.telsalia.ilife.common.report.ReportConfig
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.service.AccountService
import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.common.service.TripService
import com.telsalia.ilife.common.service.entities.account.NumAccountInfo
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.common.service.trip.TripChangeCallback
import com.telsalia.ilife.framework.common.ActivityHelper
import com.telsalia.ilife.framework.common.AppState
import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.presenter.HomeTripPresenter
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view.SmartSwipeToLoadLayout
import com.telsalia.ilife.plugin.sessionmanager.home.bean.BaseHomeBlock
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeBuyTicketsBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeData
import com.telsalia.ilife.plugin.sessionmanager.home.repository.HomeRepository
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment
import com.telsalia.ilife.plugin.sessionmanager.home.ui.IHomePageView
import com.telsalia.ilife.plugin.sessionmanager.home.usecase.HomeCacheUseCase
import com.telsalia.ilife.plugin.sessionmanager.home.usecase.HomeDataUseCase
import com.telsalia.ilife.plugin.sessionmanager.home.usecase.WiFiShareUseCase
import com.telsalia.ilife.protocol.trip.ShareIncentiveEntity
import com.telsalia.ilife.protocol.usercenter.response.WifishareGetCouponByRandomResponse
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.uilib.toast.CRGTToastUtil
import com.telsalia.service.ServiceManager
import com.obvidor.cementadapter.CementModel

/**
 * The context may be null; in that case the login receiver is never registered and no pop is
 * shown.
 */
class LeftBuyTicketPagePresenter(val context: Context?) : MvpBasePresenter<IHomePageView>() {

    /**
     * Trip loading is delegated to this presenter, and its results come back through
     * mTripCallBack.
     */
    private var mTripPresenter = HomeTripPresenter(context)

    /**
     * A single repository instance backs all three use cases; each use case is cleared before it
     * executes and is disposed in destroy.
     */
    private val repository = HomeRepository()
    private val homeUseCase = HomeDataUseCase(repository)
    private val homeCacheCase = HomeCacheUseCase(repository)

    private val wifiShareUseCase = WiFiShareUseCase(repository)

    private val newsManager = CrgtNewsManager(context, false)
    private val feedsRepository = FeedsRepositoryWrapper()

    /**
     * Makes sure the startup performance event is reported once per presenter, on the first
     * handleData call, whether that data came from the cache or the network.
     */
    private var isFirstHandleData = true

    /**
     * Forwards trip list results and refresh-state changes from the trip presenter straight to the
     * attached view.
     */
    private val mTripCallBack: HomeTripPresenter.LoadCallBack = object : HomeTripPresenter.LoadCallBack {
        override fun loadTripOver(tripList: MutableList<UserTripModel>?, tripModel: UserTripModel?) {
            ifViewAttached { it.updateTripData(tripList, tripModel) }
        }

        override fun onNumRefresh(mustHaveTicket: Boolean, refreshing: Boolean) {
            ifViewAttached { it.updateRefreshState(mustHaveTicket, refreshing) }
        }
    }

    /**
     * The last HomeData given to handleData; the refresh error paths reuse its contentList to
     * decide what to reload.
     */
    private var mHomeData: HomeData? = null
    /**
     * The converted header models from the last handleData; they become the prefix of the list
     * when news or feeds are fetched again after a failed refresh.
     */
    private var headerModels: List<CementModel<*>>? = null
    /**
     * Set to true by the trip change callback; nothing in this class resets it.
     */
    var isRefresh = false

    private var loginReceiver: BroadcastReceiver? = null

    /**
     * Both flags are recomputed from content block types; wherever one lower list is chosen, news
     * wins over feeds.
     */
    private var hasFeed = false
    private var hasNews = false
    /**
     * The one location listener that getFeedsData currently has registered; it is replaced on each
     * call, cleared when it gets a result, and removed in destroy.
     */
    private var feedLocationListener: LocationListener? = null

    init {
        // The callback is set before refreshTrip(0) so that the first trip result already reaches
        // mTripCallBack.
        mTripPresenter.setCallBack(mTripCallBack)
        mTripPresenter.refreshTrip(0)
        mTripPresenter.setTripCallBack(TripChangeCallback(object : TripChangeCallback.TripUpdatedCallback {
            override fun updateTripChange(cityCode: String?) {
                isRefresh = true
            }
        }))

        // When a news item is removed, its model leaves the view, and for any infoType other than
        // 3 a load-more is posted to the main looper after 1000 ms.
        newsManager.setItemRemoveCallback(object : CrgtNewsManager.NewsItemRemoveCallback {
            override fun onNewsRemove(position: Int, exposePosition: Int, infoType: Int) {
                ifViewAttached {
                    it.removeCementModel(position, exposePosition, infoType)

                    if (infoType != 3) {
                        Handler(Looper.getMainLooper()).postDelayed({ onLoadMoreFeed() }, 1000)
                    }
                }
            }
        })
    }

    /**
     * Has two modes: the cache mode appends cached feeds to the header models and reports no
     * further pages, while the network mode records the header count, starts locating, builds the
     * request from the location known at that moment and sends it.
     */
    private fun getFeedsData(datas: List<CementModel<*>>, isFromCache: Boolean = false) {
        CRGTLog.i(TAG, "getFeedsData isFromCache: $isFromCache")

        if (isFromCache) {
            feedsRepository.getCacheData(object : FeedsCallback {
                override fun onFail(code: Int, msg: String?) {
                    CRGTLog.i(TAG, "getFeedsData from cache onFail")
                }

                override fun onSuccess(response: FeedsDataResponse) {
                    CRGTLog.i(TAG, "getFeedsData from cache onSuccess")
                    ifViewAttached {
                        // Header models come first, so feed items start at index datas.size.
                        val l = arrayListOf<CementModel<*>>()
                        l.addAll(datas)
                        l.addAll(response.data)
                        it.onRefreshFeedSuccess(l, false, false)
                    }
                }
            })
            return
        }

        // The feeds module is told how many header rows come before the feeds; for example, 5
        // header models give headerCount 5.
        FeedsDataManager.headerCount = datas.size

        val feedsListRequest = FeedsListRequest()
        feedsListRequest.params.locationCode = "HOME_PAGE"

        val locationListener = object : LocationListener {
            override fun onStarted() {
            }

            // The listener removes itself and stops interval location on the first success or
            // failure, so each call keeps it running only until one result arrives.
            override fun onSucceed(locationInfo: LocationInfo?) {
                LocationModule.get()?.removeListener(this)
                LocationModule.get()?.stopIntervalLocate()
                if (feedLocationListener === this) feedLocationListener = null
            }

            override fun onFailed(i: Int, s: String?) {
                LocationModule.get()?.removeListener(this)
                LocationModule.get()?.stopIntervalLocate()
                if (feedLocationListener === this) feedLocationListener = null
            }

            override fun onStopped() {
            }
        }

        // Without a top activity, the method returns here. Location is not started, no feed
        // request is sent, and only the header models reach the view.
        if (ActivityHelper.getTopActivity() == null) {
            ifViewAttached {
                val l = arrayListOf<CementModel<*>>()
                l.addAll(datas)
                it.onRefreshSuccess(l, hasFeed)
                it.onRefreshComplete()
            }
            return
        }

        // Removing the previous listener before storing the new one means repeated refreshes leave
        // at most one feed listener from this presenter registered.
        feedLocationListener?.let { LocationModule.get()?.removeListener(it) }
        feedLocationListener = locationListener
        LocationModule.get()?.addListener(locationListener)

        // Interval locating starts without a permission check; the request below reads
        // getLocation() right away, so a fix that arrives later does not change this request.
        LocationModule.get()?.startIntervalLocate(
                LocateConfig.Builder(ActivityHelper.getTopActivity()!!)
                        .setCheckPermission(false).build())

        val location = LocationModule.get()?.getLocation()
        // With no location, the city and coordinate fields keep the request's defaults; a location
        // whose latitude or longitude is null sends 0.0 for it.
        if (location != null) {
            feedsListRequest.params.cityCode = location.cityCode
            feedsListRequest.params.lat = location.latitude ?: 0.0
            feedsListRequest.params.lng = location.longitude ?: 0.0
            feedsListRequest.params.cityName = location.city
            feedsListRequest.params.isTrainWifi = FixWifiConnectService.getInstance().isUseCrgtNetWork
        }

        feedsListRequest.params.imei = ReportConfig.getInstance().deviceID
        feedsRepository.getData(feedsListRequest, object : FeedsCallback {
            override fun onFail(code: Int, msg: String?) {
                CRGTLog.i(TAG, "getFeedsData onFail")

                // If no feeds cache has been loaded, the view is told the feed refresh failed;
                // otherwise only the refresh state is ended.
                if (!feedsRepository.isFeedsCacheLoad()) {
                    ifViewAttached { it.onRefreshFeedFail() }
                } else {
                    ifViewAttached { it.onRefreshComplete() }
                }
            }

            override fun onSuccess(response: FeedsDataResponse) {
                CRGTLog.i(TAG, "getFeedsData onSuccess")

                ifViewAttached {
                    val l = arrayListOf<CementModel<*>>()
                    l.addAll(datas)
                    l.addAll(response.data)
                    // The second argument is the has-more flag taken from lastPage, and the third
                    // is false here but true on the news path.
                    it.onRefreshFeedSuccess(l, !response.lastPage, false)

                    // The success tip is shown only while the home fragment is the selected page.
                    if (it is HomePageFragment) {
                        if (it.isSelect) {
                            FeedsUtil.showSuccessTip()
                        }
                    }
                }
            }
        })
    }

    /**
     * Does nothing when the user is logged out; otherwise it requests the medal value for the trip
     * card and starts updateAccount right away, without waiting for the medal result. A medal
     * failure leaves the view unchanged.
     */
    fun getMedal() {
        if (!AccountTools.isLogin()) {
            return
        }

        // 获取勋章
        ServiceManager.findService(TripService::class.java).getMedal(object : Callback<Int?> {
            override fun onSuccess(data: Int?) {
                ifViewAttached {
                    it.updateTripCardMedal(data)
                }
            }

            override fun onFailed(errorCode: Int, errMsg: String?) {

            }
        })

        updateAccount()
    }

    /**
     * Loads the next news page with refreshFlag 1 and hands only the new models to
     * onLoadMoreSuccess, since they are appended after the existing rows. After a success while
     * the fragment is resumed, it sets a label dialog callback and shows the dialog.
     */
    private fun getMoreNewsData() {
        newsManager.getPageData(false, refreshFlag = 1, callback = object : CrgtNewsManager.NewsCallback {
            override fun onFail() {
                CRGTLog.d(TAG, "onFail")
                ifViewAttached { it.onLoadMoreFail() }
            }

            override fun onSuccess(newsModels: List<CementModel<*>>, lastPage: Boolean) {
                CRGTLog.d(TAG, "onSuccess")
                ifViewAttached {
                    val l = arrayListOf<CementModel<*>>()
                    l.addAll(newsModels)
                    it.onLoadMoreSuccess(l, !lastPage, true)

                    if (it is HomePageFragment) {
                        if (it.isResume) {
                            LabelDialogHelper.setDialogCallback(object : LabelDialogHelper.LabelDialogCallback {
                                override fun onNewsRefresh() {
                                    // Posting to the main looper runs the scroll and autoRefresh
                                    // on the UI thread whichever thread calls onNewsRefresh.
                                    Handler(Looper.getMainLooper()).post {
                                        it.scrollToTop()
                                        it.view!!.findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout)
                                                .autoRefresh()
                                    }
                                }
                            })
                            LabelDialogHelper.showLabelDialog(false)
                        }
                    }
                }
            }
        })
    }

    fun getNewsData(datas: List<CementModel<*>>) {
        CRGTLog.i(TAG, "getNewsData")

        // News positions are offset by the number of header models, in the same way as headerCount
        // on the feeds path.
        CrgtNewsManager.headerCount = datas.size

        // The first call after app init uses flag 3 and clears appInit; later calls use any
        // pending CrgtNewsManager.refreshFlag once and reset it to 0. For example, appInit true
        // gives 3, then a pending flag of 2 gives 2, and the next call gives 0.
        val type = if (CrgtNewsManager.appInit) {
            CrgtNewsManager.appInit = false
            3
        } else {

            val t = CrgtNewsManager.refreshFlag
            CrgtNewsManager.refreshFlag = 0
            t
        }

        newsManager.getPageData(refreshFlag = type, callback = object : CrgtNewsManager.NewsCallback {
            override fun onFail() {
                CRGTLog.d(TAG, "onFail")
                ifViewAttached { it.onRefreshFeedFail() }
            }

            override fun onSuccess(newsModels: List<CementModel<*>>, lastPage: Boolean) {
                CRGTLog.d(TAG, "onSuccess")
                ifViewAttached {

                    val l = arrayListOf<CementModel<*>>()
                    l.addAll(datas)
                    l.addAll(newsModels)
                    it.onRefreshFeedSuccess(l, !lastPage, true)

                    if (it is HomePageFragment) {
                        // The tip appears only when the fragment is selected and the app is in the
                        // foreground; the count passed is the model count minus one, so 11 models
                        // give 10.
                        if (it.isSelect && AppState.isAppForeground()) {
                            NewsUtil.showSuccessTip(newsModels.size - 1)
                        }
                    }
                }
            }
        })
    }

    /**
     * The central handler for both cached and fresh home data: it updates the header, the list,
     * the ticket card, the trip card and the banner, then either loads the lower list or hands
     * over the header models alone, and finally fetches the medal.
     */
    private fun handleData(data: HomeData, refreshType: Int, isFromCache: Boolean = false, tripChange: Boolean = false) {
        CRGTLog.i(TAG, "handleData")

        if (isFirstHandleData) {
            isFirstHandleData = false

            val endTime = System.currentTimeMillis()

            val map = HashMap<String, String>()
            map["START_TIME"] = HomePageFragment.createStartTime.toString()
            map["END_TIME"] = endTime.toString()
            // The duration is measured from HomePageFragment.createStartTime; for example, a start
            // of 1000 and an end of 1850 report "850".
            map["DURATION"] = (endTime - HomePageFragment.createStartTime).toString()
            ReportStartService.reportEvent("s_status_performance_20", map)
        }

        mHomeData = data

        val header = data.homeHeader
        header?.apply {
            ifViewAttached { it1 -> it1.updateHeader(header) }
        }

        // When contentList is null, everything in this block is skipped, and only the header
        // update and getMedal run.
        data.contentList?.let { list ->
            val datas = HomeModelsConverter.trans(list)
            headerModels = datas

            hasFeed = HomeModelsConverter.hasType(list, "1114")
            hasNews = HomeModelsConverter.hasType(list, "1116")

            CRGTLog.i(TAG, "handleData isFromCache" + isFromCache + ";hasFeed" + hasFeed)

            // Cached data, or data without type "1114", goes to the view at once. For fresh data
            // with "1114", the header models reach the view only together with the lower list from
            // getNewsData or getFeedsData.
            if (isFromCache || !hasFeed) {
                ifViewAttached {
                    val l = arrayListOf<CementModel<*>>()
                    l.addAll(datas)
                    it.onRefreshSuccess(l, hasFeed)
                }
            }

            ifViewAttached { it1 ->
                val hasBuyTicket = HomeModelsConverter.hasType(list, "1115")
                // The buy-ticket card is shown only when "1115" is present and "1104" is absent;
                // for example, types {1104, 1115} give false, and {1115} gives true.
                val isNeedBuyTrainTicket = !HomeModelsConverter.hasType(list, "1104") && hasBuyTicket
                val homeBuyTicketsBean: HomeBuyTicketsBean? = HomeModelsConverter.getHomeBuyTicketsBean(list)
                CRGTLog.i(TAG, "handleData show=$isNeedBuyTrainTicket")
                it1.switchCard(isNeedBuyTrainTicket, homeBuyTicketsBean)
            }

            // Trip card visibility is updated for cached data as well as fresh data.
            updateTrip(showTrip(list), refreshType)
            // The lower list is fetched only for fresh data. When tripChange is true, news and
            // feeds are not reloaded, and onRefreshExceptNews gets the header models alone.
            if (!isFromCache) {
                if (!tripChange) {
                    if (hasNews) {
                        getNewsData(datas)
                    } else if (hasFeed) {
                        getFeedsData(datas, false)
                    }
                } else {
                    ifViewAttached {
                        val l = arrayListOf<CementModel<*>>()
                        l.addAll(datas)
                        it.onRefreshExceptNews(l)
                    }
                }
            }

            val hasActive = HomeModelsConverter.hasType(list, "1108")

            // Passing null when "1108" is absent lets the view clear a banner that earlier data
            // showed.
            ifViewAttached { it1 ->
                if (hasActive) {
                    it1.activeBanner(HomeModelsConverter.getHomeActiveBean(list))
                } else {
                    it1.activeBanner(null)
                }
            }
        }

        getMedal()
    }

    /**
     * On login, the view is updated, account info is refetched and trips reload with type 3, all
     * only while a view is attached.
     */
    fun onAccountLogin() {
        ifViewAttached {
            it.onLogin()
            updateAccount()
            mTripPresenter.refreshTrip(3)
        }
    }

    fun onAccountLoginOut() {
        ifViewAttached {
            it.onLoginOut()
            mTripPresenter.refreshTrip(4)
        }
    }

    /**
     * Registers at most one receiver, guarded by loginReceiver being null, and only when a view is
     * attached and the context is non-null, so the repeated calls from loadCache do nothing after
     * the first.
     */
    private fun registLogin() {
        ifViewAttached {
            if (loginReceiver == null && context != null) {
                loginReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        if (intent == null) {
                            return
                        }
                        // Logout refreshes with 4 and reloads trips with 4; login refreshes with 3
                        // and then reloads trips with 3 through onAccountLogin; auth success
                        // refreshes with 2 and reloads trips with 3.
                        when (intent.action) {
                            "mobile_account_logouted" -> {
                                onRefresh(4)
                                onAccountLoginOut()
                            }
                            "mobile_account_logined" -> {
                                onRefresh(3)
                                onAccountLogin()
                            }
                            "action_auth_12306_success" -> {
                                onRefresh(2)
                                updateAccount()
                                mTripPresenter.refreshTrip(3)
                            }
                            "action_unbind_numaccount" -> {
                                updateAccount()
                            }
                            "action_verification_success" -> {
                                ifViewAttached { updateAccount() }
                            }
                            "action_account_face_update" -> {
                                val face = intent.getStringExtra("VALID_FACE")
                                // A face value of "0" is passed as true, any other non-empty value
                                // as false, and a null or empty extra is ignored.
                                if (!TextUtils.isEmpty(face)) {
                                    ifViewAttached { v -> v.updateBindStatus("0" == face) }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
                val filter = IntentFilter()
                filter.addAction("mobile_account_logouted")
                filter.addAction("mobile_account_logined")
                filter.addAction("action_auth_12306_success")
                filter.addAction("action_unbind_numaccount")
                filter.addAction("action_verification_success")
                filter.addAction("action_account_face_update")
                context.registerReceiver(loginReceiver, filter)
            }
        }
    }

    /**
     * Returns true when either type "1104" or type "1115" is among the blocks.
     */
    fun showTrip(datas: List<BaseHomeBlock>): Boolean {
        val hasTrip = HomeModelsConverter.hasType(datas, "1104") || HomeModelsConverter.hasType(datas, "1115")

        return hasTrip
    }

    /**
     * A failure still calls numberAccountUpdate. A success with null data makes no view call;
     * otherwise the view gets validFace == 0 as the face flag and syncSelfTicket == 1 as the sync
     * flag.
     */
    fun updateAccount() {
        ServiceManager.findService(AccountService::class.java)
                .getNumAccountInfo(object : Callback<NumAccountInfo?> {
                    override fun onFailed(errorCode: Int, errMsg: String?) {
                        ifViewAttached { view -> view.numberAccountUpdate() }
                    }

                    override fun onSuccess(data: NumAccountInfo?) {
                        ifViewAttached { view ->
                            if (data != null) {
                                view.updateSyncTicketAndFaceStatus(data.validFace == 0, data.syncSelfTicket == 1)
                                view.numberAccountUpdate()
                            }
                        }
                    }
                })
    }

    /**
     * Card visibility is always pushed to the view, but trips reload only when the card is shown
     * and the user is logged in.
     */
    fun updateTrip(showTrip: Boolean, refreshType: Int) {
        CRGTLog.i(TAG, "updateTrip  $showTrip")
        ifViewAttached {
            it.updateTripCard(showTrip)
            if (showTrip && AccountTools.isLogin()) {
                mTripPresenter.refreshTrip(refreshType)
            }
        }
    }

    /**
     * Interval locating is stopped here only if a feed listener is still waiting for a result,
     * since the listener already stops it when it reports. The receiver is unregistered only if it
     * was registered.
     */
    override fun destroy() {
        homeCacheCase.dispose()
        homeUseCase.dispose()
        wifiShareUseCase.dispose()
        feedLocationListener?.let {
            LocationModule.get()?.removeListener(it)
            LocationModule.get()?.stopIntervalLocate()
            feedLocationListener = null
        }

        if (context != null && loginReceiver != null) {
            context.unregisterReceiver(loginReceiver)
            loginReceiver = null
        }
    }

    /**
     * Uses the location cached by LocationManager instead of starting a new locate, and sends only
     * the new page to the view, because it is appended after the existing rows.
     */
    fun getMoreFeedsData() {
        // 获取后续列表
        val feedsListRequest = FeedsListRequest()
        feedsListRequest.params.locationCode = "HOME_PAGE"

        val locationInfo = LocationManager.getInstance().locationInfo
        if (locationInfo != null) {
            feedsListRequest.params.cityCode = locationInfo.cityCode
            feedsListRequest.params.lat = locationInfo.latitude
            feedsListRequest.params.lng = locationInfo.longitude
            feedsListRequest.params.cityName = locationInfo.city
            feedsListRequest.params.isTrainWifi = FixWifiConnectService.getInstance().isUseCrgtNetWork

        }

        feedsListRequest.params.imei = ReportConfig.getInstance().deviceID
        feedsRepository.getMoreData(feedsListRequest, object : FeedsCallback {
            override fun onFail(code: Int, msg: String?) {
                ifViewAttached { it.onLoadMoreFail() }
            }

            override fun onSuccess(response: FeedsDataResponse) {
                ifViewAttached {
                    val l = arrayListOf<CementModel<*>>()
                    l.addAll(response.data)
                    it.onLoadMoreSuccess(l, !response.lastPage, false)

                    if (it is HomePageFragment) {
                        if (it.isSelect) {
                            FeedsUtil.showSuccessTip()
                        }
                    }
                }
            }
        })
    }

    /**
     * Only while a view is attached and the context is non-null; if popManager is null, nothing is
     * shown.
     */
    fun loadBannerAdData() {
        CRGTLog.d(TAG, "loadBannerAdData start")
        ifViewAttached {
            if (context != null) {
                HomePageFragment.popManager?.showPop(context)
            }
        }
    }

    /**
     * Both onNext and onError go on to onRefresh(2) and registLogin, so a network refresh follows
     * whether or not cached data exists.
     */
    fun loadCache() {
        CRGTLog.i(TAG, "loadCache start")

        AccountTools.isLogin()

        homeCacheCase.clear()
        homeCacheCase.execute(object : CommonDisposableObserver<HomeData>() {
            override fun onComplete() {
                super.onComplete()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                CRGTLog.i(TAG, "loadCache onError")

                onRefresh(2)
                registLogin()
            }

            override fun onNext(data: HomeData) {
                super.onNext(data)
                CRGTLog.i(TAG, "loadCache onNext")

                handleData(data, 2, true)

                onRefresh(2)
                registLogin()
            }

        }, null)
    }

    /**
     * News takes priority over feeds; if neither type was present in the last data, nothing loads.
     */
    fun onLoadMoreFeed() {
        if (hasNews) {
            getMoreNewsData()
        } else if (hasFeed) {
            getMoreFeedsData()
        }
    }

    /**
     * On success, handleData does all the work. On error, the last data is used: the trip card and
     * lower list are reloaded with the previous header models if both exist, and the refresh state
     * is always ended and the medal fetched.
     */
    fun onRefresh(refreshType: Int) {
        homeUseCase.clear()
        CRGTLog.i(TAG, "onRefresh start")

        homeUseCase.execute(object : CommonDisposableObserver<HomeData>() {
            override fun onComplete() {
                super.onComplete()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                CRGTLog.i(TAG, "onRefresh onError")

                // Only an HttpException with a message produces a toast; other errors fail
                // silently apart from the fallback below.
                val error: HttpException? = if (e is HttpException) {
                    e
                } else {
                    null
                }
                ifViewAttached {
                    if (error != null && error.message() != null) {
                        CRGTToastUtil.showToast(error.message())
                    }
                    val contentList = mHomeData?.contentList
                    val models = headerModels
                    if (contentList != null && models != null) {
                        updateTrip(showTrip(contentList), refreshType)

                        hasFeed = HomeModelsConverter.hasType(contentList, "1114")
                        hasNews = HomeModelsConverter.hasType(contentList, "1116")

                        if (hasNews) {
                            getNewsData(models)
                        } else if (hasFeed) {
                            getFeedsData(models, false)
                        }
                    }

                    it.onRefreshComplete()
                    getMedal()
                }
            }

            override fun onNext(data: HomeData) {
                super.onNext(data)
                CRGTLog.i(TAG, "onRefresh onNext")

                handleData(data, refreshType, false)
            }
        }, null)
    }

    /**
     * Works like onRefresh but carries tripChange through; when it is true, the error path sends
     * only the previous header models to onRefreshExceptNews and leaves hasFeed and hasNews
     * unchanged.
     */
    fun onRefreshFromResume(refreshType: Int, tripChange: Boolean) {
        homeUseCase.clear()
        CRGTLog.i(TAG, "onRefresh start")

        homeUseCase.execute(object : CommonDisposableObserver<HomeData>() {
            override fun onComplete() {
                super.onComplete()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                CRGTLog.i(TAG, "onRefresh onError")

                val error: HttpException? = if (e is HttpException) {
                    e
                } else {
                    null
                }
                ifViewAttached {
                    if (error != null && error.message() != null) {
                        CRGTToastUtil.showToast(error.message())
                    }
                    val contentList = mHomeData?.contentList
                    val models = headerModels
                    if (contentList != null && models != null) {
                        updateTrip(showTrip(contentList), refreshType)
                        if (!tripChange) {

                            hasFeed = HomeModelsConverter.hasType(contentList, "1114")
                            hasNews = HomeModelsConverter.hasType(contentList, "1116")

                            if (hasNews) {
                                getNewsData(models)
                            } else if (hasFeed) {
                                getFeedsData(models, false)
                            }
                        } else {
                            ifViewAttached {
                                val l = arrayListOf<CementModel<*>>()
                                l.addAll(models)
                                it.onRefreshExceptNews(l)
                            }
                        }
                    }

                    it.onRefreshComplete()
                    getMedal()
                }
            }

            override fun onNext(data: HomeData) {
                super.onNext(data)
                CRGTLog.i(TAG, "onRefresh onNext")
                handleData(data, refreshType, false, tripChange)
            }
        }, null)
    }

    /**
     * The incentive dialog is shown only when the response code is 0 and its data is non-null;
     * errors get no handling beyond the base observer.
     */
    fun shareWifi() {
        wifiShareUseCase.clear()
        wifiShareUseCase.execute(object : CommonDisposableObserver<WifishareGetCouponByRandomResponse>() {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(t: WifishareGetCouponByRandomResponse) {
                super.onNext(t)
                if (t.data != null && t.code == 0) {
                    ifViewAttached { view ->
                        view.showWiFiShareIncentiveDialog(
                                ShareIncentiveEntity.convert(t.data))
                    }
                }
                //没赠送活动，不显示弹窗
            }
        }, null)
    }

    companion object {
        /**
         * The log tag used by every CRGTLog call in this presenter.
         */
        const val TAG = "LeftBuyTicketPagePresenter"
    }
}
