/*
 * Shows a user's past trips in a paged list inside a swipe layout, asking a presenter for pages of
 * 20 and turning each returned trip into a list row. Setup runs in two steps: onCreate builds the
 * adapter and fixed rows, then onViewCreated attaches them to the list and requests page 1. The
 * presenter answers through loadData or loadFail, which set the isEmpty and isNoMore flags that
 * onRefreshUI turns into an empty row, a footer or a change to load more. Login and logout
 * callbacks replace the whole list with one placeholder row, and row taps open a login page or a
 * trip detail route.
 */
package com.telsalia.ilife.plugin.trip.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment
import com.telsalia.ilife.plugin.bp.entity.UserAllTripInfoEntity
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.TripItemInfoModel
import com.telsalia.ilife.plugin.trip.entity.TripWifiItemInfoModel
import com.telsalia.ilife.plugin.trip.mvppresenter.HistoryPresenter
import com.telsalia.ilife.plugin.trip.mvpview.HistoryView
import com.telsalia.ilife.plugin.trip.triptab.HomeTripPage
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.EmptyHistoryTripListItemModel
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.HistoryTripListItemModel
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.LogoutItemModel
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.NoMoreItemModel
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.WifiTripListItemModel
import com.telsalia.ilife.plugin.trip.view.CrgtRecycleView
import com.telsalia.ilife.plugin.trip.view.CrgtSwipeLayout
import com.telsalia.router.ParamBuilder
import com.telsalia.uilib.toast.CRGTToastUtil
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.SimpleCementAdapter
import com.obvidor.cementadapter.eventhook.OnClickEventHook

import pelmelix.common.utils.DateUtils

import unnamed.ResUtil2

class HistoryPage : MvpFragment<HistoryView?, HistoryPresenter?>(),
    HistoryView {

    /**
     * Created in initModule during onCreate and attached to the list in initView; as a lateinit it
     * throws if read before onCreate has run.
     */
    private lateinit var mHistoryTripAdapter: SimpleCementAdapter
    private lateinit var mHistoryTripListItemModel: HistoryTripListItemModel
    private lateinit var mWifiTripListItemModel: WifiTripListItemModel
    private lateinit var mEmptyHistoryTripListItemModel: EmptyHistoryTripListItemModel
    private lateinit var mLogoutViewItem: LogoutItemModel
    /**
     * Size of the latest page received, not a running total: after a refresh of 20 and a load more
     * of 5 it holds 5. It is set to 0 when a refresh returns a null entity.
     */
    private var mCurrentSize = 0
    /**
     * Sent as the page size on every request; a page shorter than this marks the end, so a page of
     * 20 keeps load more on and a page of 19 turns it off.
     */
    private val pageSize = 20
    /**
     * Next page number to request; onRefresh sets it to 1 and loadData advances it after handling
     * a response.
     */
    private var mPageNo = 1
    /**
     * Set when a refresh, or a failed page 1, leaves nothing to show; onRefreshUI then swaps in
     * the empty row.
     */
    private var isEmpty = false
    /**
     * When true, onRefreshUI disables load more and appends the footer row.
     */
    var isNoMore = false
    private lateinit var mNoMoreItemModel: NoMoreItemModel
    /**
     * Latches after the first refresh that carries a list, so the parent's tab count is updated at
     * most once per instance.
     */
    private var isCheck = false
    /**
     * Records whether the zero padding is currently applied, so showPaddingTop only touches the
     * view when the state changes.
     */
    private var mPadding = false
    /**
     * After a load more this reflects only the last appended page, as described for mCurrentSize.
     */
    fun getCurrentTripSize(): Int {
        return mCurrentSize
    }

    /**
     * Every successful response advances mPageNo, except a null entity on load more, so the next
     * load more asks for the following page. A refresh resets it to 1, and this raises it to 2.
     */
    override fun loadData(userAllTripInfoEntity: UserAllTripInfoEntity?, isAppend: Boolean) {
        if (!isAppend) {
            needTouch()
            // A null entity on refresh leaves the current rows in place and only flags the list as
            // empty.
            if (userAllTripInfoEntity != null) {
                // A refresh replaces the list, so the old rows, footer included, are dropped
                // before the new page is added.
                mHistoryTripAdapter.removeAllModels()
                val tripItemInfoModels = userAllTripInfoEntity.userTripInfoList
                if (null != tripItemInfoModels) {
                    mCurrentSize = tripItemInfoModels.size
                    // An empty list leaves isNoMore as it was; onRefreshUI shows the empty row
                    // instead of trip rows.
                    if (mCurrentSize == 0) {
                        isEmpty = true
                    } else {
                        showPaddingTop(false)
                        isEmpty = false
                        // With pageSize 20, a first page of 12 sets isNoMore, while a page of
                        // exactly 20 leaves load more enabled.
                        isNoMore =
                            if (mCurrentSize < pageSize) {
                                true
                            } else {
                                false
                            }
                    }
                    exChangeTab()
                }
                // getAllModels turns a null list into an empty collection, so nothing is added in
                // that case.
                mHistoryTripAdapter.addModels(getAllModels(tripItemInfoModels))
            } else {
                mCurrentSize = 0
                isEmpty = true
            }
        } else {
            // loadmore
            needTouch()
            // remove empty view
            isEmpty = false
            showPaddingTop(false)
            if (userAllTripInfoEntity != null) {
                val tripItemInfoModels = userAllTripInfoEntity.userTripInfoList
                // An empty or missing list on load more ends paging without adding rows, and
                // mPageNo still advances.
                if (null != tripItemInfoModels && tripItemInfoModels.size > 0) {
                    mCurrentSize = tripItemInfoModels.size
                    isNoMore =
                        if (mCurrentSize < pageSize) {
                            true
                        } else {
                            false
                        }
                    mHistoryTripAdapter.addModels(getAllModels(tripItemInfoModels))
                } else {
                    isNoMore = true
                }
            } else {
                // A null entity on load more keeps load more enabled and returns before mPageNo++,
                // so the next load more asks for the same page again.
                isNoMore = false
                return
            }
        }
        mPageNo++
    }

    override fun loadFail(page: Int) {
        // A failed page 1 flags the list as empty; a failed later page only shows the error toast
        // and keeps the current rows and flags.
        if (page == 1) {
            // refresh
            isEmpty = true
        }
        CRGTToastUtil.showError("加载失败")
    }

    override fun needTouch(need: Boolean) {
        // Both the swipe layout and the list get the same flag; requireView throws if this runs
        // before onCreateView or after the view is destroyed.
        requireView().findViewById<CrgtSwipeLayout>(R.id.layout_refresh).needOnTouch(need)
        requireView().findViewById<CrgtRecycleView>(R.id.swipe_target).needIntercept(need)
    }

    override fun showNoMoreFooterView() {
        // onRefreshUI can run repeatedly while isNoMore stays true, and this check keeps the list
        // to a single footer row.
        if (!mHistoryTripAdapter.containsModel(mNoMoreItemModel)) {
            mHistoryTripAdapter.addModel(mNoMoreItemModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Building the adapter and fixed rows here, before onViewCreated, is what lets initView
        // attach them.
        initModule()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        return inflater.inflate(
            R.layout.layout_history_view,
            container, false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter with the current context; the null check skips this when none was
        // created.
        if (presenter != null) {
            presenter!!.destroyPresenter(context)
        }
    }

    override fun onLoginIn() {
        // Both login callbacks replace the whole list with one placeholder row and remove the
        // padding so that row starts at the top.
        showPaddingTop(true)
        mHistoryTripAdapter.removeAllModels()
        mHistoryTripAdapter.addModel(mEmptyHistoryTripListItemModel)
    }

    override fun onLoginOut() {
        showPaddingTop(true)
        mHistoryTripAdapter.removeAllModels()
        mHistoryTripAdapter.addModel(mLogoutViewItem)
        // Expands the parent's app bar, stops any running load more spinner and turns off touch
        // handling on both views through needTouch(false).
        expandView()
        requireView().findViewById<CrgtSwipeLayout>(R.id.layout_refresh)
            .setLoadingMore(false)
        needTouch(false)
    }

    /**
     * isClick is not read; every call restarts from page 1, and the rows are replaced only when
     * loadData handles the response as a refresh.
     */
    fun onRefresh(isClick: Boolean = true) {
        mPageNo = 1
        if (presenter != null) {
            presenter!!.loadUserHistoryTrip(mPageNo, pageSize)
        }
    }

    override fun onRefreshUI() {
        // Stops the load more spinner first, then applies the flags left by loadData or loadFail:
        // isEmpty swaps in the empty row and isNoMore decides whether load more stays enabled.
        requireView().findViewById<CrgtSwipeLayout>(R.id.layout_refresh)
            .setLoadingMore(false)
        if (isEmpty) {
            showEmptyView()
        }
        if (isNoMore) {
            requireView().findViewById<CrgtSwipeLayout>(R.id.layout_refresh).setLoadMoreEnabled(false)
            showNoMoreFooterView()
        } else {
            requireView().findViewById<CrgtSwipeLayout>(R.id.layout_refresh).setLoadMoreEnabled(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<CrgtRecycleView>(R.id.swipe_target)
            .layoutManager = LinearLayoutManager(context)
        requireView().findViewById<CrgtRecycleView>(R.id.swipe_target)
            .adapter = mHistoryTripAdapter
        // Pull-to-refresh is off; further pages come only from the load more listener, which
        // requests whatever page mPageNo holds at that moment.
        requireView().findViewById<CrgtSwipeLayout>(R.id.layout_refresh).setRefreshEnabled(false)
        requireView().findViewById<CrgtSwipeLayout>(R.id.layout_refresh)
            .setOnLoadMoreListener { // loadMore
                presenter?.loadUserHistoryTrip(mPageNo, pageSize)
            }
        // Only the login button inside the logout row opens the login page.
        mHistoryTripAdapter.addEventHook(object :
            OnClickEventHook<LogoutItemModel.LogoutViewHolder?>(LogoutItemModel.LogoutViewHolder::class.java) {
            override fun onBind(viewHolder: LogoutItemModel.LogoutViewHolder): View? {
                return viewHolder.mBtnLogin
            }

            override fun onClick(
                view: View,
                loginOutViewHolder: LogoutItemModel.LogoutViewHolder,
                i: Int,
                cementModel: CementModel<*>
            ) {
                gotoLoginPage()
            }
        })
        mHistoryTripAdapter.addEventHook(object :
            OnClickEventHook<HistoryTripListItemModel.ViewHolder?>(
                HistoryTripListItemModel.ViewHolder::class.java
            ) {
            // The whole history row is the click target; the model type check guards the cast
            // before its trip data is read.
            override fun onBind(viewHolder: HistoryTripListItemModel.ViewHolder): View? {
                return viewHolder.itemView
            }

            override fun onClick(
                v: View,
                viewHolder: HistoryTripListItemModel.ViewHolder,
                i: Int,
                cementModel: CementModel<*>
            ) {
                if (cementModel is HistoryTripListItemModel) {
                    val itemInfoModel =
                        cementModel.itemData
                    clickItem(itemInfoModel)
                }
            }
        })
        // Requests page 1 only after the adapter, listener and hooks are in place.
        onRefresh(false)
    }

    /**
     * Timestamps are scaled by 1000 into a Long before formatting; a start of 1000 and an end of
     * 4600 pass a duration of 3600000 to remainTime, and the same scaled values are stored as
     * start and end timestamps.
     */
    private fun convertModel(scheduleTripInfo: UserAllTripInfoEntity.UserTrip): TripItemInfoModel {
        val distanceModel = TripItemInfoModel()
        distanceModel.date_and_train =
            DateUtils.formartYYMMDD(scheduleTripInfo.timestampStart * 1000L)
        distanceModel.distance = String.format(
            getString(R.string.main_train_list_remain_time2),
            DateUtils.remainTime(
                scheduleTripInfo.timestampEnd * 1000L - scheduleTripInfo.timestampStart * 1000L
            )
        )
        distanceModel.source_info =
            DateUtils.formartHHmm(scheduleTripInfo.timestampStart * 1000L)
        distanceModel.destination_info =
            DateUtils.formartHHmm(scheduleTripInfo.timestampEnd * 1000L)
        distanceModel.startStationName = scheduleTripInfo.startName
        distanceModel.endStationName = scheduleTripInfo.arriveName
        distanceModel.trainNO = scheduleTripInfo.trainNumber
        distanceModel.sourceType = scheduleTripInfo.sourceType
        distanceModel.secondTrainNumber = scheduleTripInfo.secondTrainNumber
        distanceModel.startTimestamp = scheduleTripInfo.timestampStart * 1000L
        distanceModel.endTimestamp = scheduleTripInfo.timestampEnd * 1000L
        // Rows built from history trips always get isCountIn false.
        distanceModel.isCountIn = false
        distanceModel.travelId = scheduleTripInfo.travelId
        return distanceModel
    }

    /**
     * Fills a TripWifiItemInfoModel from the same UserTrip fields, with the same scaling, as
     * convertModel.
     */
    private fun convertModelWifi(scheduleTripInfo: UserAllTripInfoEntity.UserTrip): TripWifiItemInfoModel {
        val distanceModel = TripWifiItemInfoModel()
        distanceModel.date_and_train =
            DateUtils.formartYYMMDD(scheduleTripInfo.timestampStart * 1000L)
        distanceModel.distance = String.format(
            getString(R.string.main_train_list_remain_time2),
            DateUtils.remainTime(
                scheduleTripInfo.timestampEnd * 1000L - scheduleTripInfo.timestampStart * 1000L
            )
        )
        distanceModel.source_info =
            DateUtils.formartHHmm(scheduleTripInfo.timestampStart * 1000L)
        distanceModel.destination_info =
            DateUtils.formartHHmm(scheduleTripInfo.timestampEnd * 1000L)
        distanceModel.startStationName = scheduleTripInfo.startName
        distanceModel.endStationName = scheduleTripInfo.arriveName
        distanceModel.trainNO = scheduleTripInfo.trainNumber
        distanceModel.startTimestamp = scheduleTripInfo.timestampStart * 1000L
        distanceModel.endTimestamp = scheduleTripInfo.timestampEnd * 1000L
        distanceModel.sourceType = scheduleTripInfo.sourceType
        distanceModel.secondTrainNumber = scheduleTripInfo.secondTrainNumber
        distanceModel.isCountIn = false
        distanceModel.travelId = scheduleTripInfo.travelId
        return distanceModel
    }

    /**
     * The placeholder and footer rows are single instances, so containsModel and removeAllModels
     * later find and drop the exact same objects.
     */
    private fun initModule() {
        mHistoryTripAdapter =
            SimpleCementAdapter()
        mNoMoreItemModel = NoMoreItemModel()
        // The footer text is fixed here and shown whenever onRefreshUI finds isNoMore set.
        mNoMoreItemModel.updateTips("行程信息保存期限为30天")
        mWifiTripListItemModel =
            WifiTripListItemModel()
        mHistoryTripListItemModel =
            HistoryTripListItemModel()
        mEmptyHistoryTripListItemModel =
            EmptyHistoryTripListItemModel()
        mLogoutViewItem = LogoutItemModel()
    }

    /**
     * Clears the list down to the empty row, expands the parent app bar and turns off touch
     * handling, the same steps as onLoginOut with a different row.
     */
    private fun showEmptyView() {
        showPaddingTop(true)
        mHistoryTripAdapter.removeAllModels()
        mHistoryTripAdapter.addModel(mEmptyHistoryTripListItemModel)
        expandView()
        needTouch(false)
    }

    private fun expandView() {
        // The app bar is expanded only when the parent is a HomeTripPage; under any other parent
        // this does nothing.
        if (parentFragment is HomeTripPage) {
            (parentFragment as HomeTripPage).expandAppbar()
        }
    }

    private fun gotoLoginPage() {
        // Without a context nothing is routed and no event is reported; otherwise the login route
        // opens with SINGLE_TOP and request code 0, and the TYPE 2 click event is reported after
        // routing.
        if (context != null) {
            val paramBuilder = ParamBuilder()
            paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            paramBuilder.setRequestCode(0)
            CRGTRouter.to(
                activity,
                "account/login", paramBuilder
            )
            val map = HashMap<String, String>()
            map["TYPE"] = "2"
            ReportStartService.reportEvent(
                "c_click_service_348",
                map
            )
        }
    }

    private fun clickItem(itemInfoModel: TripItemInfoModel?) {
        if (itemInfoModel == null) {
            return
        }
        // The TYPE 1 click event is reported for every non-null item, before the travelId check.
        val map = HashMap<String, String>()
        map["TYPE"] = "1"
        ReportStartService.reportEvent("c_click_service_340", map)
        // Only a non-empty travelId opens the detail route, passed as tripId; a null or empty one
        // shows the old-trip tip toast instead.
        if (itemInfoModel.travelId != null && !itemInfoModel.travelId!!.isEmpty()) {
            val paramBuilder = ParamBuilder()
            paramBuilder.withString("tripId", itemInfoModel.travelId)
            paramBuilder.setRequestCode(0)
            CRGTRouter.to(
                context,
                "travel/detail", paramBuilder
            )
        } else {
            CRGTToastUtil.showToast(
                ResUtil2.getString(R.string.setting_history_trip_old_trip_tips)
            )
        }
    }

    /**
     * Each trip gets a new row model: sourceType 15 becomes a WifiTripListItemModel row and every
     * other value a HistoryTripListItemModel row.
     */
    private fun filterTravelType(scheduleTripInfo: UserAllTripInfoEntity.UserTrip): CementModel<*> {
        val cementModel: CementModel<*>
        if (scheduleTripInfo.sourceType == 15) {
            val wifiTripListItemModel =
                WifiTripListItemModel()
            cementModel = wifiTripListItemModel
            wifiTripListItemModel.setTripWifiItemData(convertModelWifi(scheduleTripInfo))
        } else {
            val historyTripListItemModel =
                HistoryTripListItemModel()
            cementModel = historyTripListItemModel
            historyTripListItemModel.setTripData(convertModel(scheduleTripInfo))
        }
        return cementModel
    }

    private fun exChangeTab() {
        // Once isCheck is set, later refreshes skip the parent's tab count update.
        if (isCheck) {
            return
        }
        if (parentFragment is HomeTripPage) {
            (parentFragment as HomeTripPage).updateTabCount()
        }
        isCheck = true
    }

    /**
     * Keeps the order of the received list and returns an empty collection for a null one.
     */
    private fun getAllModels(tripItemInfoModels: List<UserAllTripInfoEntity.UserTrip>?): Collection<CementModel<*>> {
        val arrayList = ArrayList<CementModel<*>>()
        if (tripItemInfoModels != null) {
            for (scheduleTripInfo in tripItemInfoModels) {
                arrayList.add(filterTravelType(scheduleTripInfo))
            }
        }
        return arrayList
    }

    /**
     * true clears all padding and false sets a top padding of 40 pixels; since mPadding starts
     * false, a false call before any true call leaves the layout's own padding untouched.
     */
    private fun showPaddingTop(padding: Boolean) {
        if (padding) {
            if (mPadding) {
                return
            }
            mPadding = true
            requireView().findViewById<CrgtRecycleView>(R.id.swipe_target).setPadding(0, 0, 0, 0)
        } else {
            if (!mPadding) {
                return
            }
            mPadding = false
            requireView().findViewById<CrgtRecycleView>(R.id.swipe_target).setPadding(0, 40, 0, 0)
        }
    }

    /**
     * Builds the presenter and calls initPresenter with the current context before handing it
     * back.
     */
    override fun createPresenter(): HistoryPresenter {
        val historyPresenter =
            HistoryPresenter()
        historyPresenter.initPresenter(context)
        return historyPresenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
