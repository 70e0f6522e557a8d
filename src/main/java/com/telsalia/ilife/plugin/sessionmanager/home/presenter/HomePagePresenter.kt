/*
 * Drives the home page: it loads a cached HomeData, then a fresh one, turns the content blocks
 * into header models, and hands them to the attached IHomePageView. Below those headers it adds
 * either a news list from CrgtNewsManager or a feed list from FeedsRepositoryWrapper. The last
 * HomeData and its header models are kept so that a failed refresh can still reload news or feeds
 * under the previous headers, and the hasFeed/hasNews flags set from the blocks decide which
 * source load-more uses. Trip cards are delegated to a HomeTripPresenter whose callbacks forward
 * into the view, and account broadcasts registered after the cache load trigger refreshes and
 * account updates. View calls are made inside ifViewAttached, and destroy disposes the use cases,
 * the pending locate listener and the receiver.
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
import com.telsalia.ilife.plugin.sessionmanager.fg.view.ProtocolPermissionGuide
import com.telsalia.ilife.plugin.sessionmanager.home.bean.BaseHomeBlock
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeData
import com.telsalia.ilife.plugin.sessionmanager.home.presenter.HomeModelsConverter.getHomeActiveBean
import com.telsalia.ilife.plugin.sessionmanager.home.presenter.HomeModelsConverter.getHomeBuyTicketsBean
import com.telsalia.ilife.plugin.sessionmanager.home.presenter.HomeModelsConverter.hasType
import com.telsalia.ilife.plugin.sessionmanager.home.presenter.HomeModelsConverter.trans
import com.telsalia.ilife.plugin.sessionmanager.home.repository.HomeRepository
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment
import com.telsalia.ilife.plugin.sessionmanager.home.ui.IHomePageView
import com.telsalia.ilife.plugin.sessionmanager.home.usecase.HomeCacheUseCase
import com.telsalia.ilife.plugin.sessionmanager.home.usecase.HomeDataUseCase
import com.telsalia.ilife.plugin.sessionmanager.home.usecase.WiFiShareUseCase
import com.telsalia.ilife.protocol.trip.ShareIncentiveEntity
import com.telsalia.ilife.protocol.usercenter.response.GuideResponse
import com.telsalia.ilife.protocol.usercenter.response.WifishareGetCouponByRandomResponse
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.service.ServiceManager
import com.telsalia.uilib.toast.CRGTToastUtil
import com.obvidor.cementadapter.CementModel
import unnamed.EntityJsonHelper

/**
 * context may be null. In that case CrgtNewsManager and HomeTripPresenter receive null,
 * registLogin registers no receiver, and loadBannerAdData shows nothing.
 */
class HomePagePresenter(val context: Context?) : MvpBasePresenter<IHomePageView>() {
    /**
     * The three use cases below share this one repository, and getGuideInfo calls it directly.
     */
    private val repository = HomeRepository()
    private val homeUseCase = HomeDataUseCase(repository)
    private val homeCacheCase = HomeCacheUseCase(repository)
    private val wifiShareUseCase = WiFiShareUseCase(repository)

    /**
     * Created at most once by registLogin, because of its null check there, and set back to null
     * when destroy unregisters it. A second loadCache therefore does not register a second
     * receiver.
     */
    private var loginReceiver: BroadcastReceiver? = null
    /**
     * hasFeed and hasNews are set from the block types in handleData and in the refresh error
     * paths. When both are true, news wins, both on refresh and in onLoadMoreFeed.
     */
    private var hasFeed = false
    private var hasNews = false
    /**
     * Holds only the listener from the latest getFeedsData call, so the next call or destroy can
     * remove it.
     */
    private var feedLocationListener: LocationListener? = null

    /**
     * mHomeData and headerModels keep the last data handled. The refresh error paths rebuild news
     * or feeds from them, and do nothing if no contentList has ever arrived.
     */
    private var mHomeData: HomeData? = null
    private var headerModels: List<CementModel<*>>? = null

    /**
     * Only the trip-change callback in init writes this field here, and it sets it to true.
     */
    var isRefresh = false

    private val newsManager = CrgtNewsManager(context, false)
    /**
     * Makes the startup performance report in handleData fire once per presenter.
     */
    private var isFirstHandleData = true
    private val feedsRepository = FeedsRepositoryWrapper()
    private var mTripPresenter = HomeTripPresenter(context)

    /**
     * Forwards HomeTripPresenter results to the view. Results that arrive while no view is
     * attached are dropped.
     */
    private val mTripCallBack = object : HomeTripPresenter.LoadCallBack{
        override fun loadTripOver(
            datas: MutableList<UserTripModel>?,
            activeTrip: UserTripModel?,
        ) {
            ifViewAttached {
                view ->
                view.updateTripData(datas, activeTrip)
            }
        }

        override fun onNumRefresh(showTicket: Boolean, showUpdate: Boolean) {
            ifViewAttached {
                view ->
                view.updateRefreshState(showTicket,showUpdate)
            }
        }
    }

    /**
     * The callback is set before refreshTrip(0) so that the result of this first trip load can
     * reach the view through mTripCallBack.
     */
    init {
        mTripPresenter.setCallBack(mTripCallBack)
        mTripPresenter.refreshTrip(0)
        //初始化行程信息刷新同步通知
        mTripPresenter.setTripCallBack(TripChangeCallback(object :TripChangeCallback.TripUpdatedCallback{
            override fun updateTripChange(tripId: String?) {
                // A trip change only raises the flag; it does not start a refresh here.
                isRefresh = true
            }
        }))
        // 监听佛系新闻列表 item 删除
        newsManager.setItemRemoveCallback(object : CrgtNewsManager.NewsItemRemoveCallback{
            override fun onNewsRemove(
                position: Int,
                exposePosition: Int,
                infoType: Int,
            ) {
                // The model is removed at once. Load-more runs one second later on the main
                // looper, and it uses hasNews/hasFeed as they are at that time.
                ifViewAttached { view ->
                    view.removeCementModel(position, exposePosition, infoType)
                    // 类型 3 删除后不加载更多
                    if (infoType != 3) {
                        Handler(Looper.getMainLooper()).postDelayed({ onLoadMoreFeed() }, 1000)
                    }
                }
            }
        })
        // The guide is fetched at construction only for a logged-in user; onRefresh fetches it
        // again on every refresh.
        if (AccountTools.isLogin()){//确认是否是登录状态，若为登录状态走下面的逻辑
            getGuideInfo()
        }
    }

    /**
     * Has two modes. With isFromCache it merges the header models with cached feeds and stops.
     * Otherwise it starts a one-shot locate, sends a feed request carrying whatever location is
     * already known, and delivers the header models plus the feeds to the view.
     */
    private fun getFeedsData(
        datas: List<CementModel<*>>,
        isFromCache: Boolean = false,
    ) {
        CRGTLog.i(TAG, "getFeedsData isFromCache: $isFromCache")
        // 获取缓存数据
        if (isFromCache) {
            // A cache failure is only logged; the view is left unchanged. On success the cached
            // feeds follow the headers and hasMore is false.
            feedsRepository.getCacheData(object : FeedsCallback {
                override fun onFail(code: Int, msg: String?) {
                    CRGTLog.i(TAG, "getFeedsData from cache onFail")
                }

                override fun onSuccess(response: FeedsDataResponse) {
                    CRGTLog.i(TAG, "getFeedsData from cache onSuccess")
                    ifViewAttached {
                        val models = mutableListOf<CementModel<*>>()
                        models.addAll(datas)
                        models.addAll(response.data)
                        it.onRefreshFeedSuccess(models, false, false)
                    }
                }
            })
            return
        }

        // Records how many header models sit before the feed items; for example, five converted
        // blocks give 5.
        FeedsDataManager.headerCount = datas.size
        // 设置请求参数请求
        val feedsRequest = FeedsListRequest()
        feedsRequest.params.locationCode = "HOME_PAGE"
        // One-shot listener: on the first fix or failure it removes itself and stops the interval
        // locate started below, so each feed refresh runs at most one locate cycle.
        feedLocationListener?.let { LocationModule.get()?.removeListener(it) }
        // The identity checks below clear the field only if no later getFeedsData call has already
        // replaced this listener.
        val locationListener = object : LocationListener {
            override fun onSucceed(locationInfo: LocationInfo?) {
                LocationModule.get()?.removeListener(this)
                LocationModule.get()?.stopIntervalLocate()
                if (feedLocationListener === this) feedLocationListener = null
            }

            override fun onFailed(code: Int, msg: String?) {
                LocationModule.get()?.removeListener(this)
                LocationModule.get()?.stopIntervalLocate()
                if (feedLocationListener === this) feedLocationListener = null
            }

            override fun onStarted() {
            }

            override fun onStopped() {
            }
        }
        feedLocationListener = locationListener
        LocationModule.get()?.addListener(locationListener)

        // Without a top activity the method returns here, so no feed request is sent and only the
        // header models reach the view. The location listener added above is removed in that case.
        if (ActivityHelper.getTopActivity() == null) {
            LocationModule.get()?.removeListener(locationListener)
            feedLocationListener = null
            ifViewAttached {
                val models = mutableListOf<CementModel<*>>()
                models.addAll(datas)
                it.onRefreshSuccess(models, hasFeed)
                it.onRefreshComplete()
            }
            return
        }
        // The top activity was checked just above. Locating runs without a permission check, and
        // the listener stops it at the first result or failure.
        LocationModule.get()?.startIntervalLocate(
            LocateConfig.Builder(ActivityHelper.getTopActivity()!!)
                .setCheckPermission(false)
                .build()
        )

        // The request uses the location the module holds at this moment. If there is none, the
        // request goes out without city, coordinates or the train Wi-Fi flag.
        LocationModule.get()?.apply {
            // 从定位管理来获取定位信息
            val locationInfo = getLocation()
            if (locationInfo != null) {
                feedsRequest.params.cityCode = locationInfo.cityCode
                // A missing latitude or longitude is sent as 0.0 rather than left unset.
                feedsRequest.params.lat = locationInfo.latitude ?: 0.0
                feedsRequest.params.lng = locationInfo.longitude ?: 0.0
                feedsRequest.params.cityName = locationInfo.city

                feedsRequest.params.isTrainWifi =
                    FixWifiConnectService.getInstance().isUseCrgtNetWork
            }
        }

        // 设置设备 ID
        feedsRequest.params.imei = ReportConfig.getInstance().deviceID
        // On failure, if cached feeds were already loaded, only the refresh state is ended and the
        // list shown stays. Otherwise the view gets the feed failure state.
        feedsRepository.getData(feedsRequest, object : FeedsCallback {
            override fun onFail(code: Int, msg: String?) {
                CRGTLog.i(TAG, "getFeedsData onFail")
                if (feedsRepository.isFeedsCacheLoad()) {
                    ifViewAttached { it.onRefreshComplete() }
                } else {
                    ifViewAttached { it.onRefreshFeedFail() }
                }
            }

            override fun onSuccess(response: FeedsDataResponse) {
                CRGTLog.i(TAG, "getFeedsData onSuccess")
                ifViewAttached {
                    val models = mutableListOf<CementModel<*>>()
                    models.addAll(datas)
                    models.addAll(response.data)
                    // hasMore is the inverse of lastPage. The third argument is false on every
                    // feed path and true on every news path.
                    it.onRefreshFeedSuccess(models, !response.lastPage, false)
                    if (it is HomePageFragment) {
                        if (it.isSelect) {
                        }
                    }
                }
            }
        })
    }

    /**
     * A logged-out user gets neither the medal request nor updateAccount. A medal failure is
     * ignored.
     */
    fun getMedal() {
        if (!AccountTools.isLogin()) {
            return
        }

        /**
         * 获取出行勋章.
         */
        ServiceManager.findService(TripService::class.java)
            .getMedal(object : Callback<Int?> {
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
     * 加载更多新闻数据
     * */
    private fun getMoreNewsData() {
        // Passes false as the first argument where getNewsData passes true, and always 1 as the
        // refresh type. The result is appended without header models.
        newsManager.getPageData(
            false, 0, 1, object : CrgtNewsManager.NewsCallback {
                override fun onFail() {
                    CRGTLog.d(TAG, "onFail")
                    ifViewAttached { view ->
                        view.onLoadMoreFail()
                    }
                }

                override fun onSuccess(newsModels: List<CementModel<*>>, lastPage: Boolean) {
                    CRGTLog.d(TAG, "onSuccess")
                    ifViewAttached { view ->
                        val models = mutableListOf<CementModel<*>>()
                        models.addAll(newsModels)
                        view.onLoadMoreSuccess(models, !lastPage, true)

                        // After each successful load-more while the fragment is resumed, the label
                        // dialog is shown. Its refresh callback is posted to the main looper,
                        // scrolls to the top and starts the swipe layout's auto refresh.
                        if (view is HomePageFragment && view.isResume){
                            // 展示选择标签弹窗
                            LabelDialogHelper.setDialogCallback(object : LabelDialogHelper.LabelDialogCallback{
                                override fun onNewsRefresh() {
                                    Handler(Looper.getMainLooper()).post {
                                        view.scrollToTop()
                                        view.view!!.findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout).autoRefresh()
                                    }
                                }
                            })
                            LabelDialogHelper.showLabelDialog(false)
                        }
                    }
                }
            })
    }
    /**
     * Picks the refresh type from CrgtNewsManager state. The first call after app init uses 3 and
     * clears appInit. Later calls use refreshFlag and reset it to 0, so a flag of 2 sends 2 once
     * and the next call sends 0.
     */
    fun getNewsData(
        datas: List<CementModel<*>>,
    ) {
        CRGTLog.i(TAG, "getNewsData")
        // Records the header count so the news list knows how many models precede the news items.
        CrgtNewsManager.headerCount = datas.size
        val refreshType = if (CrgtNewsManager.appInit){
            CrgtNewsManager.appInit = false
            3
        }else{
            val type = CrgtNewsManager.refreshFlag
            CrgtNewsManager.refreshFlag = 0
            type
        }
        newsManager.getPageData(true, 0, refreshType, object : CrgtNewsManager.NewsCallback {
            override fun onFail() {
                CRGTLog.d(TAG, "onFail")
                ifViewAttached { view ->
                    view.onRefreshFeedFail()
                }
            }

            override fun onSuccess(newsModels: List<CementModel<*>>, lastPage: Boolean) {
                CRGTLog.d(TAG, "onSuccess")
                ifViewAttached { view ->
                    val models = mutableListOf<CementModel<*>>()
                    models.addAll(datas)
                    models.addAll(newsModels)
                    view.onRefreshFeedSuccess(models, !lastPage, true)
                    // The tip appears only when the fragment is selected and the app is in the
                    // foreground. It receives the news count minus one, for example 10 for 11
                    // models.
                    if (view is HomePageFragment && view.isSelect && AppState.isAppForeground()) {
                        // 刷新成功展示对应 toast 提示
                        NewsUtil.showSuccessTip(newsModels.size -1)
                    }
                }
            }
        })
    }

    /**
     * This is the central step for every HomeData. It updates the header, converts the blocks,
     * chooses the buy-ticket card, trip card and active banner, and, for fresh data, starts news
     * or feeds. It ends with getMedal.
     */
    private fun handleData(data: HomeData, refreshType: Int, isFromCache: Boolean = false,tripChange : Boolean = false) {
        CRGTLog.i(TAG, "handleData")
        if (isFirstHandleData) {
            isFirstHandleData = false
            // One-time startup report: with createStartTime 1000 and now 1800, START_TIME is 1000,
            // END_TIME is 1800 and DURATION is 800.
            val time = System.currentTimeMillis()
            val dataMap = mutableMapOf<String, String>()
            dataMap["START_TIME"] = HomePageFragment.createStartTime.toString()
            dataMap["END_TIME"] = time.toString()
            dataMap["DURATION"] = (time - HomePageFragment.createStartTime).toString()
            ReportStartService.reportEvent("s_status_performance_20", dataMap)
        }
        mHomeData = data
        // The header is updated even when contentList is null. Without contentList, none of the
        // block steps run, but getMedal still does.
        data.homeHeader?.let { header ->
            ifViewAttached { it.updateHeader(header) }
        }
        data.contentList?.also { datas ->
            val models = trans(datas)
            //将模块信息保存在headerModels中
            headerModels = models
            hasFeed = hasType(datas, "1114")
            hasNews = hasType(datas, "1116")
            CRGTLog.i(TAG, "handleData isFromCache" +isFromCache + ";hasFeed" + hasFeed)
            // Headers are shown here for cached data or when no "1114" block exists. On fresh data
            // with that block, getNewsData or getFeedsData later delivers the headers together
            // with the list.
            if (isFromCache || !hasFeed) {
                ifViewAttached {
                    val newModels = mutableListOf<CementModel<*>>()
                    newModels.addAll(models)
                    it.onRefreshSuccess(newModels, hasFeed)
                }
            }
            ifViewAttached {
                val hasEntrance = hasType(datas, "1115")
                // True only when "1115" is present and "1104" is absent. Blocks [1115] give true;
                // [1104, 1115] give false.
                val hasBuyTicket =
                    !hasType(datas, "1104") && hasEntrance
                val homeBuyTicketsBean = getHomeBuyTicketsBean(datas)
                CRGTLog.i(TAG, "handleData show=$hasBuyTicket")
                it.switchCard(hasBuyTicket, homeBuyTicketsBean)
            }
            // The trip card shows if either trip block type is present; updateTrip refreshes trips
            // only for a logged-in user.
            val hasTrip = showTrip(datas)
            updateTrip(hasTrip, refreshType)
            // Cached data never starts news or feed loading, because loadCache calls onRefresh
            // right after. With tripChange, only the header models are pushed, through
            // onRefreshExceptNews.
            if (!isFromCache) {
                if(!tripChange){
                    if (hasNews) {
                        getNewsData(models)
                    } else if (hasFeed) {
                        getFeedsData(models)
                    }
                }else{
                    ifViewAttached {
                        val newModels = mutableListOf<CementModel<*>>()
                        newModels.addAll(models)
                        it.onRefreshExceptNews(newModels)
                    }
                }
            }
            val hasActive = hasType(datas, "1108")
            // Passing null when no "1108" block exists clears a banner left from earlier data.
            ifViewAttached {
                if (hasActive) {
                    it.activeBanner(getHomeActiveBean(datas))
                } else {
                    it.activeBanner(null)
                }
            }
        }
        getMedal()
    }

    /**
     * Everything here, including the trip refresh with type 3, is skipped if no view is attached.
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
     * Registers the account receiver once, and only while a view is attached and context is
     * non-null. It stays registered until destroy.
     */
    private fun registLogin() {
        ifViewAttached {
            if (null == loginReceiver) {
                context?.let { ct ->
                    loginReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context?, intent: Intent?) {
                            // For example, "mobile_account_logined" runs onRefresh(3) and then
                            // onAccountLogin, which refreshes trips again with 3. Unknown actions
                            // are ignored.
                            intent?.action?.let { action ->
                                when (action) {
                                    "action_auth_12306_success" -> {
                                        onRefresh(2)
                                        updateAccount()
                                        mTripPresenter.refreshTrip(3)
                                    }
                                    "mobile_account_logouted" -> {
                                        onRefresh(4)
                                        onAccountLoginOut()
                                    }
                                    "mobile_account_logined" -> {
                                        onRefresh(3)
                                        onAccountLogin()
                                    }
                                    "action_verification_success" -> {
                                        ifViewAttached {
                                            updateAccount()
                                        }
                                    }
                                    "action_unbind_numaccount" -> {
                                        updateAccount()
                                    }
                                    "action_account_face_update" -> {
                                        // VALID_FACE "0" maps to true and any other non-empty
                                        // value to false. A missing or empty extra leaves the bind
                                        // status unchanged.
                                        val validFaceStr =
                                            intent.getStringExtra("VALID_FACE")
                                        if (!TextUtils.isEmpty(validFaceStr)) {
                                            ifViewAttached {
                                                it.updateBindStatus(validFaceStr == "0")
                                            }
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                    val filter = IntentFilter().apply {
                        addAction("mobile_account_logouted")
                        addAction("mobile_account_logined")
                        addAction("action_auth_12306_success")
                        addAction("action_unbind_numaccount")
                        addAction("action_verification_success")
                        addAction("action_account_face_update")
                    }
                    ct.registerReceiver(
                        loginReceiver,
                        filter
                    )
                }
            }
        }
    }

    //是否展示行程信息
    fun showTrip(datas: List<BaseHomeBlock>): Boolean {
        // Either block type is enough; a list with only "1104" returns true.
        return hasType(datas, "1104") || hasType(
            datas,"1115"
        )
    }

    /**
     * A failure still calls numberAccountUpdate. A success with null data calls neither view
     * method. validFace 0 and syncSelfTicket 1 map to true.
     */
    fun updateAccount() {
        ServiceManager.findService(AccountService::class.java)
            .getNumAccountInfo(object : Callback<NumAccountInfo?> {
                override fun onFailed(errorCode: Int, errMsg: String?) {
                    ifViewAttached {
                        it.numberAccountUpdate()
                    }
                }

                override fun onSuccess(data: NumAccountInfo?) {
                    ifViewAttached {
                        data?.run {
                            it.updateSyncTicketAndFaceStatus(
                                validFace == 0,
                                syncSelfTicket == 1
                            )
                            it.numberAccountUpdate()
                        }
                    }
                }
            })
    }


    /**
     * The card's visibility is set whenever a view is attached. The trip refresh with the given
     * refreshType happens only when shown and logged in.
     */
    fun updateTrip(show: Boolean, refreshType: Int) {
        CRGTLog.i(TAG, "updateTrip  $show")
        ifViewAttached {
            it.updateTripCard(show)
            if (show) {
                if (AccountTools.isLogin()) {
                    mTripPresenter.refreshTrip(refreshType)
                }
            }
        }
    }

    /**
     * Removes and stops the pending feed locate the same way its one-shot listener does. The
     * receiver is unregistered only if context is non-null.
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
        context?.let {
            loginReceiver?.run {
                it.unregisterReceiver(this)
                loginReceiver = null
            }
        }
    }

    /**
     * A null response is ignored and a failure is only logged. On success the JSON form is stored
     * in ProtocolPermissionGuide before the view shows the guide.
     */
    fun getGuideInfo() {
        repository.getGuideInfo(object : Callback<GuideResponse>{
            override fun onFailed(errorCode: Int, errMsg: String?) {
                CRGTLog.e("showGuide", "getGuideInfo error$errMsg$errorCode")
            }

            override fun onSuccess(data: GuideResponse?) {
                if (data != null) {
                    CRGTLog.e("showGuide", "getGuideInfo 方法" + EntityJsonHelper.toJson(data))
                    ProtocolPermissionGuide.setGuideBean(
                        EntityJsonHelper.toJson(data)
                    )
                    ifViewAttached {
                        it.showGuide(data.data!!)
                    }
                }

            }

        })
    }

    /**
     * Fetches fresh home data. refreshType travels through handleData to updateTrip, and so to
     * HomeTripPresenter.
     */
    fun onRefresh(refreshType: Int) {
        if (AccountTools.isLogin()) {
            getGuideInfo()
        }
        homeUseCase.clear()
        CRGTLog.i(TAG, "onRefresh start")
        homeUseCase.execute(object : CommonDisposableObserver<HomeData>() {
            override fun onComplete() {
                super.onComplete()
            }

            // Only an HttpException shows a toast. The last header models are then reused to
            // reload news or feeds, so the page keeps its previous blocks, and the refresh state
            // is ended in every case.
            override fun onError(e: Throwable) {
                super.onError(e)
                CRGTLog.i(TAG, "onRefresh onError")
                val exception = e as? HttpException
                ifViewAttached { view ->
                    exception?.apply { message()?.apply { CRGTToastUtil.showToast(this) } }
                    mHomeData?.let { homeData ->
                        homeData.contentList?.let { list ->
                            headerModels?.let { models ->
                                updateTrip(this@HomePagePresenter.showTrip(list), refreshType)
                                hasFeed =
                                    hasType(list, "1114")
                                hasNews =
                                    hasType(list, "1116")
                                if (hasNews) {
                                    getNewsData(models)
                                } else if (hasFeed) {
                                    getFeedsData(models)
                                }
                            }
                        }
                    }

                    view.onRefreshComplete()
                    getMedal()
                }
            }

            override fun onNext(data: HomeData) {
                super.onNext(data)
                CRGTLog.i(TAG, "onRefresh onNext")
                handleData(data, refreshType)
            }
        }, null)
    }

    /**
     * Works like onRefresh without the guide fetch. tripChange is passed to handleData, which then
     * skips news and feeds.
     */
    fun onRefreshFromResume(refreshType: Int,tripChange : Boolean) {
        homeUseCase.clear()
        CRGTLog.i(TAG, "onRefresh start")
        homeUseCase.execute(object : CommonDisposableObserver<HomeData>() {
            override fun onComplete() {
                super.onComplete()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                CRGTLog.i(TAG, "onRefresh onError")
                val exception = e as? HttpException
                ifViewAttached { view ->
                    exception?.apply { message()?.apply { CRGTToastUtil.showToast(this) } }

                    mHomeData?.let { homeData ->
                        homeData.contentList?.let { list ->
                            headerModels?.let { models ->
                                updateTrip(this@HomePagePresenter.showTrip(list), refreshType)
                                // With tripChange, the error path also sends only the stored
                                // header models, through onRefreshExceptNews.
                                if(!tripChange){
                                    hasFeed =
                                        hasType(list, "1114")
                                    hasNews =
                                        hasType(list, "1116")
                                    if (hasNews) {
                                        getNewsData(models)
                                    } else if (hasFeed) {
                                        getFeedsData(models)
                                    }
                                }else{
                                    ifViewAttached { view->
                                        val newModels = mutableListOf<CementModel<*>>()
                                        newModels.addAll(models)
                                        view.onRefreshExceptNews(newModels)
                                    }
                                }
                            }
                        }
                    }

                    view.onRefreshComplete()
                    getMedal()
                }
            }

            override fun onNext(data: HomeData) {
                super.onNext(data)
                CRGTLog.i(TAG, "onRefresh onNext")
                handleData(data, refreshType,tripChange = tripChange)
            }
        }, null)
    }

    /**
     * Uses the LocationManager location rather than starting a locate, and sends no header models.
     * Latitude and longitude are not defaulted here as they are in getFeedsData.
     */
    fun getMoreFeedsData() {
        // 设置请求参数请求
        val feedsRequest = FeedsListRequest()
        feedsRequest.params.locationCode = "HOME_PAGE"
        LocationManager.getInstance().locationInfo?.let {
            feedsRequest.params.cityCode = it.cityCode
            feedsRequest.params.lat = it.latitude
            feedsRequest.params.lng = it.longitude
            feedsRequest.params.cityName = it.city

            feedsRequest.params.isTrainWifi = FixWifiConnectService.getInstance().isUseCrgtNetWork
        }
        feedsRequest.params.imei = ReportConfig.getInstance().deviceID
        feedsRepository.getMoreData(feedsRequest, object : FeedsCallback {
            override fun onFail(code: Int, msg: String?) {
                ifViewAttached { it.onLoadMoreFail() }
            }

            override fun onSuccess(response: FeedsDataResponse) {
                ifViewAttached {
                    val models = mutableListOf<CementModel<*>>()
                    models.addAll(response.data)
                    it.onLoadMoreSuccess(models, !response.lastPage, false)

                    if (it is HomePageFragment) {
                        if (it.isSelect) {
                        }
                    }
                }
            }
        })
    }

    /**
     * Shows the pop only when a view is attached, context is non-null and
     * HomePageFragment.popManager exists.
     */
    fun loadBannerAdData() {
        CRGTLog.d(TAG, "loadBannerAdData start1")
        ifViewAttached {
           val iContext = context
            if (iContext != null){
                HomePageFragment.popManager?.let {
                    it.showPop(iContext)
                }
            }
        }
    }

    /**
     * Shows cached data first, then always calls onRefresh(2), whether the cache load succeeds or
     * fails. The banner pop and receiver registration follow in both cases.
     */
    fun loadCache(useBannerAd: Boolean) {
        CRGTLog.i(TAG, "loadCache start-$useBannerAd")
        // The login state is read before the cache request runs, not when its result arrives.
        val isLogin = AccountTools.isLogin()
        homeCacheCase.clear()
        homeCacheCase.execute(object : CommonDisposableObserver<HomeData>() {
            override fun onComplete() {
                super.onComplete()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                CRGTLog.i(TAG, "loadCache onError")
                onRefresh(2)
                if (useBannerAd) {
                    loadBannerAdData()
                }
                if (isLogin) {
                    registLogin()
                } else {
                    registLogin()
                }
            }

            override fun onNext(data: HomeData) {
                super.onNext(data)
                CRGTLog.i(TAG, "loadCache onNext")
                // isFromCache makes handleData show the headers without loading news or feeds; the
                // onRefresh on the next line does that.
                handleData(data, 2, true)
                onRefresh(2)
                if (useBannerAd) {
                    loadBannerAdData()
                }
                if (isLogin) {
                    registLogin()
                } else {
                    registLogin()
                }
            }
        }, null)
    }

    /**
     * News takes precedence over feeds. With neither flag set, nothing loads.
     */
    fun onLoadMoreFeed() {
        if (hasNews){
            getMoreNewsData()
        } else if (hasFeed){
            getMoreFeedsData()
        }
    }

    /**
     * The incentive dialog appears only when the response code is 0 and data is present. Errors go
     * only to the base observer.
     */
    fun shareWifi() {
        wifiShareUseCase.clear()
        wifiShareUseCase.execute(object :
            CommonDisposableObserver<WifishareGetCouponByRandomResponse>() {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(t: WifishareGetCouponByRandomResponse) {
                super.onNext(t)
                // Inside run, this is the response data, which ShareIncentiveEntity.convert
                // receives.
                t.data?.run {
                    if (t.code == 0) {
                        ifViewAttached {
                            it.showWiFiShareIncentiveDialog(
                                ShareIncentiveEntity.convert(
                                    this
                                )
                            )
                        }
                    }
                }
            }
        }, null)
    }

    companion object {
        const val TAG = "HomePagePresenter"
    }
}
