/*
 * Shows a user's trip medals and mileage ranking: a header with total and added mileage and city
 * rank, a year-filtered paged trip list, and a pinball area of medal icons moved by the
 * accelerometer. onCreate sets up the views, then initViewModel observes three MedalViewModel
 * results and requests the recent medals and the rank. Each rank response that carries data fixes
 * the year and then requests a list page, so list loading always follows a rank answer. Paging
 * state (mCurrentPage, mTotalPage, isLoadMore) is shared by the load-more callback, the list
 * handler, the year dialog and the auth broadcast; the dialog and broadcast reset it before asking
 * for the rank again. Sharing joins snapshots of the app bar and the top of the list into one
 * bitmap for a share dialog.
 */
package com.telsalia.ilife.plugin.trip.page

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.business.tripcommon.MedalShareDialog
import com.telsalia.ilife.business.tripcommon.dto.MedalParams
import com.telsalia.ilife.business.tripcommon.util.BitmapUtil
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.MedalCityEntity
import com.telsalia.ilife.plugin.trip.entity.MedalListEntity
import com.telsalia.ilife.plugin.trip.entity.MedalMainEntity
import com.telsalia.ilife.plugin.trip.entity.MedalRankEntity
import com.telsalia.ilife.plugin.trip.entity.MedalRecentEntity
import com.telsalia.ilife.plugin.trip.request.MedalListRequest
import com.telsalia.ilife.plugin.trip.request.MedalRankRequest
import com.telsalia.ilife.plugin.trip.share.ShareMadelController
import com.telsalia.ilife.plugin.trip.task.FontAssetsManager
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.EmptyTripMedalModel
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.HistoryTripHeadModel
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.HistoryTripModel
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.LoadMoreItemModel
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.NoMoreItemModel
import com.telsalia.ilife.plugin.trip.usecase.MedalViewModel
import com.telsalia.ilife.plugin.trip.usecase.MedalViewModelFactory
import com.telsalia.ilife.plugin.trip.usecase.TripWrapper
import com.telsalia.ilife.plugin.trip.util.formatToInt
import com.telsalia.ilife.plugin.trip.util.getExactlyDipValue
import com.telsalia.ilife.plugin.trip.util.setFakeBoldText
import com.telsalia.ilife.plugin.trip.view.dialog.YearSelectDialog
import com.telsalia.ilife.sp.KV
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.util.DensityUtil
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.LoadMoreRecyclerView
import com.obvidor.cementadapter.SimpleCementAdapter

import kotlinx.android.synthetic.main.activity_trip_medal.*

import unnamed.NumberFormatter
import unnamed.ScreenUtil2

@RouterPath(path = "trip/medal_page")
class TripMedalPage : BaseLitheActivity(){

    private lateinit var mSensorManager: SensorManager
    private lateinit var mLoginStatusReceiver: BroadcastReceiver
    private lateinit var mLoadMoreItemModel : NoMoreItemModel
    private lateinit var mLoadCallItemModel : LoadMoreItemModel
    private lateinit var historyTripHeadModel: HistoryTripHeadModel
    private lateinit var mTripListCementAdapter : SimpleCementAdapter
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    private lateinit var mMedalViewModel: MedalViewModel
    /**
     * Year label shown in text_select when the year dialog opens; onConfirm compares against it to
     * ignore picking the same year again.
     */
    private var mSelectString = ""
    private var mYearSelectDialog : YearSelectDialog ?= null
    private var mMedalRankEntity : MedalRankEntity ?= null
    private var mAnimatorSet : AnimatorSet ?= null
    private var mMedalShareDialog : MedalShareDialog ?= null
    /**
     * Set once a rank response reports a positive addMile; nothing in this class reads it back.
     */
    private var isNeedAnimation: Boolean = false
    /**
     * Guards registerReceiver/unregisterReceiver so the login receiver is registered at most once
     * and unregistered only if it was registered.
     */
    private var mReceiverRegistered: Boolean = false

    private var mCurrentYear = ""
    private var isLoadMore = false
    /**
     * -1 means no list response with data has arrived yet; while it stays -1,
     * handelMedalListResult neither changes hasMore nor appends the end-of-list footer.
     */
    private var mTotalPage = -1
    /**
     * 1-based page index sent as pageNo; loadMoreData increments it before the request, and
     * handelMedalListResult steps it back if that load-more returned no data.
     */
    private var mCurrentPage = 1


    private var mAccelerometerSensor: Sensor?=null
    /**
     * True only between a registerListener in onResume and the matching unregister, so
     * unAccelerometerListener can be called from both onPause and onDestroy without a second
     * unregister.
     */
    private var isAccelerometerSensorRegister = false

    /**
     * Set in onCreate; trackPageClose reports nothing while it is still 0.
     */
    private var mOpenTime : Long = 0
    private val sensorListener = object :SensorEventListener{
        override fun onSensorChanged(sensorEvent: SensorEvent) {
            val sensor = sensorEvent.sensor
            if (sensor.type == Sensor.TYPE_ACCELEROMETER) {
                val values = sensorEvent.values
                val x = values[0]
                val y = values[1]
                // The x axis is negated and y is doubled before they reach the ball view. For
                // example, a reading of x=2, y=3 is passed as (-2, 6).
                mPinballView.ballView.onSensorChanged(-x, y * 2)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, i: Int) {

        }
    }

    /**
     * Requests one page of 10 trips. The 全部 year label is sent as queryYear "0", and any other
     * label is sent unchanged.
     */
    private fun getMedalList(vm: MedalViewModel,currentPage : Int ,currentYear: String){
        val request = MedalListRequest()
        request.params.pageNo = currentPage
        request.params.pageSize = 10
        if (currentYear == "全部"){
            request.params.queryYear = "0"
        }else{
            request.params.queryYear = currentYear
        }
        vm.applyMedalList(request)
    }

    /**
     * With the default empty year no queryYear is set, so the server picks the year and reports it
     * back as defaultShowYear. 全部 is sent as "0".
     */
    private fun getMedalRankContent(year : String = ""){
        val request = MedalRankRequest()
        if (!TextUtils.isEmpty(year)){
            request.params.queryYear = if (TextUtils.equals(year, "全部")) "0" else year
        }
        mMedalViewModel.applyRankMedal(request)
    }

    /**
     * Builds the share parameters for the medal share dialog with type "4" and the mini flag off;
     * image selects whether an image is shared.
     */
    private fun buildValue(image: Boolean): MedalParams {
        val builder = MedalParams.Builder()
        builder.setDescription(getString(R.string.share_trip_desc))
        builder.setIsWxMini(false)
        builder.setType("4")
        builder.isImage(image)
        builder.setBottomTips("分享里程成就")
        return builder.build()
    }

    /**
     * Hides the head view before snapshotting and must restore it on every path: on a failed
     * snapshot, on a failed splice, or when the share dialog is dismissed.
     */
    private fun getCacheViewView(heightContent: Int = 0) {
        showHeadView(false)
        // heightContent limits the recycler snapshot to the header plus the first few rows
        // measured in shareRankView.
        val headBitmap: Bitmap? = BitmapUtil.getViewCacheBitmap(
            mRecyclerView,
            heightContent
        )
        val appBarBitmap = BitmapUtil.getViewCacheBitmap(
            appBarLayout
        )
        // The merge is attempted only when both snapshots succeed; otherwise the head view is
        // shown again and no dialog opens.
        if (appBarBitmap != null && headBitmap != null) {
            val mergeBitmap: Bitmap? =
                BitmapUtil.splicingBitmap(appBarBitmap, headBitmap, false)
            if (mergeBitmap == null) {
                showHeadView()
                return
            }
            if (mergeBitmap != null) {
                mMedalShareDialog = MedalShareDialog(
                    this,
                    buildValue(true),
                    ShareMadelController(this),
                    mergeBitmap
                )
                mMedalShareDialog?.apply {
                    // The head view stays hidden while the dialog shows the bitmap and comes back
                    // only on dismiss.
                    setOnDismissListener(object : DialogInterface.OnDismissListener {
                        override fun onDismiss(dialogInterface: DialogInterface?) {
                            showHeadView()
                        }
                    })
                    show()
                    setDarkBottom(false)
                }
            }
        } else {
            showHeadView()
        }
    }

    /**
     * The rank response drives the first list request. mCurrentYear is resolved from
     * defaultShowYear ("0" becomes "全部") before getMedalList runs, and mCurrentPage is whatever
     * the year dialog or the auth broadcast last reset it to.
     */
    private fun handelMedalRankResult(it: TripWrapper<MedalRankEntity>?) {
        if (it == null || it.data == null) {
            return
        }
        val result = it.data ?: return
        mMedalRankEntity = result
        historyTripHeadModel.updateRankData(result)
        // With no added mileage the total is shown as plain text. With an increase, the increment
        // floats away in showAddMileAn and text_mileage gets the total through setNumberString.
        if (result.addMile <= 0) {
            text_mileage.text = result.totalMile.formatToInt()
            text_add_mileage.visibility = View.GONE
        } else {
            text_add_mileage.text = NumberFormatter.roundToWhole(result.addMile).toString()
            text_add_mileage.visibility = View.VISIBLE
            isNeedAnimation = true
            showAddMileAn()
            text_mileage.setNumberString(result.totalMile)
        }

        // The label joins the city name, 第, the rank and 名, so Beijing with rank 5 becomes
        // "Beijing第5名".
        text_medal_number.text = "${result.city}第${result.cityRank}名"
        mTripListCementAdapter.notifyDataChanged(historyTripHeadModel)
        // Must run before showYearText, because showYearText returns early unless text_medal is
        // visible, and showRankView hides it for ranks above 100.
        showRankView(result.cityRank)
        // This overwrites any year set by the year dialog, so the server's defaultShowYear always
        // decides which year's list is loaded.
        mCurrentYear =if (TextUtils.equals("0",result.defaultShowYear)) "全部" else  result.defaultShowYear
        showYearText(mCurrentYear)
        text_select.text = mCurrentYear
        // The list request is made here, so a rank response with null data leaves the list
        // unrequested.
        getMedalList(mMedalViewModel,mCurrentPage,mCurrentYear)
        trackShowEvent(mCurrentYear,result.cityRank)
    }

    //勋章数据
    private fun handelMedalListResult(result: TripWrapper<MedalListEntity>?) {
        // getMedalModel also updates mTotalPage from the response, so the page checks below
        // already see the new total.
        val modelList = getMedalModel(result?.data)
        // A failed load-more undoes the page increment from loadMoreData, so the next scroll asks
        // for the same page again.
        if (isLoadMore && result?.data == null) {
            mCurrentPage--
        }
        mRecyclerView.setLoadMoreComplete()
        // With mTotalPage 3 and mCurrentPage 3, hasMore becomes false and the "no more" footer is
        // appended. On a first load it is appended only if the page has rows, so an empty first
        // page keeps the empty view.
        if (mTotalPage != -1) {
            mTripListCementAdapter.setHasMore(mCurrentPage < mTotalPage)
            if(mCurrentPage >= mTotalPage){
                if (!isLoadMore){
                    if (modelList.size > 0){
                        modelList.add(mLoadMoreItemModel)
                    }
                }else{
                    modelList.add(mLoadMoreItemModel)
                }
            }
        }
        // A load-more appends rows. A fresh load replaces the list, rechecks the empty view, and
        // hides the share button when no rows came back.
        if (isLoadMore) {
            mTripListCementAdapter.addDataList(modelList)
        } else {
            mShareBtn.visibility = if (modelList.size == 0) View.INVISIBLE else View.VISIBLE
            mTripListCementAdapter.updateDataList(modelList)
            mTripListCementAdapter.checkEmptyView()
        }
    }

    private fun getMedalModel(data: MedalListEntity?) : ArrayList<CementModel<*>>{
        val entities = ArrayList<CementModel<*>>()
        if (data == null) {
            return entities
        }
        // The total page count is updated only from a non-null response, so a failed request keeps
        // the previous value.
        mTotalPage = data.totalPage
        val medalCityEntities: List<MedalCityEntity>? = data.tripList
        if (medalCityEntities != null && medalCityEntities.size > 0) {
            for (entity in medalCityEntities) {
                val model = HistoryTripModel()
                model.updateModelData(entity)
                entities.add(model)
            }
        }
        return entities
    }

    private fun handelMedalRecentResult(result: TripWrapper<MedalRecentEntity>?) {
        if (result == null || result.data == null) {
            return
        }
        initMedalView(result.data?.medals)
    }

    /**
     * Builds the adapter with a header row, a loading model, an empty-state model and a
     * scroll-to-load listener. It then sets the click targets, registers the auth receiver and
     * sizes the pinball area.
     */
    private fun initView() {
        initHedaView()
        showRankView()
        mTripListCementAdapter =  SimpleCementAdapter()
        mLinearLayoutManager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = mLinearLayoutManager
        mRecyclerView.adapter = mTripListCementAdapter
        // Loads the next page for mCurrentYear, the year set by the last rank response or dialog
        // confirm.
        mRecyclerView.setOnLoadMoreListener(object : LoadMoreRecyclerView.OnLoadMoreListener {
            override fun loadMore() {
                loadMoreData(mCurrentYear)
            }
        })
        historyTripHeadModel = HistoryTripHeadModel()
        val tf = FontAssetsManager.getManropeSemibold()
        if (tf != null) {
            text_mileage.setTypeface(tf)
            historyTripHeadModel.updateTypeface(tf)
        }
        // The header occupies adapter position 0, which shareRankView measures with
        // findViewByPosition(0).
        mTripListCementAdapter.addHeader(historyTripHeadModel)
        mLoadCallItemModel = LoadMoreItemModel()
        mLoadMoreItemModel = NoMoreItemModel()
        mLoadMoreItemModel.updateTips("没有更多啦")
        // mLoadCallItemModel (a LoadMoreItemModel) is the adapter's loading row.
        // mLoadMoreItemModel (a NoMoreItemModel) is the end-of-list footer appended in
        // handelMedalListResult.
        mTripListCementAdapter.setLoadMoreModel(mLoadCallItemModel)
        mTripListCementAdapter.setEmptyViewModel(EmptyTripMedalModel())
        mTripListCementAdapter.setHasMore(true)
        setFakeBoldText(text_mileage_all)

        text_select.setOnClickListener {
            showSelectYearView()
        }

        text_bind_view.setOnClickListener {

            ReportStartService.reportEvent("c_click_service_409")
            HistoryTripTracePage.startPage(this@TripMedalPage)
        }
        mShareBtn.setOnClickListener {
            shareRankView()
        }
        // The bind entry is shown only when AccountTools reports no bound number account; it is
        // decided once here and not refreshed on resume.
        bind_view.visibility = if(AccountTools.isBindNumAccount()) View.GONE else View.VISIBLE

        bind_view.setOnClickListener {
            AccountTools.startNumberAuthPage(
                this@TripMedalPage,
                "62"
            )
        }
        mBackBtn.setOnClickListener { onBackPressed() }
        text_more.setOnClickListener {
            hindLightView()

            ReportStartService.reportEvent("c_click_service_407")
            CRGTRouter.to(this, "trip/medal_pavilion_page", null)
        }

        initReceiver()

        ReportStartService.reportEvent("p_open_service_158")

        // Pinball area height scales with the screen width (690 of 1125)
        val screenMax: Int = ScreenUtil2.screenWidth
        // For example, a 1080-pixel-wide screen gives 1080/1125×690 ≈ 662 pixels of height.
        // Without a known screen width or FrameLayout params the layout height is left unchanged.
        if(mPinballView.layoutParams!=null && mPinballView!!.layoutParams is FrameLayout.LayoutParams && screenMax>0){
            (mPinballView.layoutParams as FrameLayout.LayoutParams).height = (screenMax/1125.0*690).toInt()
        }

        mPinballView.setOnClickListener {
            CRGTRouter.to(this, "trip/medal_pavilion_page", null)
        }

        // A positive WAIT_COUNT extra shows the "待点亮" badge. Opening the pavilion or any medal
        // hides it again through hindLightView.
        val lightCount = intent.getIntExtra("WAIT_COUNT",0)
        if(lightCount > 0){
            text_light_count.visibility = View.VISIBLE
            text_light_count.text = "$lightCount 待点亮"
        }

    }

    /**
     * Observers are attached before the first requests. The rank observer then drives the first
     * list request, so the list never loads before a rank response.
     */
    private fun initViewModel() {
        val viewModelFactory =
            MedalViewModelFactory.create(
                AppHolder.getApplication()
            )
        mMedalViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(MedalViewModel::class.java)
        mMedalViewModel.let {
                it.medalListResult.observe(this, Observer {
                    handelMedalListResult(it)
                })
                it.medalResult.observe(this, Observer {
                    handelMedalRankResult(it)
                })
                it.medalRecentResult.observe(this, Observer {
                    handelMedalRecentResult(it)
                })
            it.getMedalRecentList()
            getMedalRankContent()
        }
    }

    private fun initSensor(){
        // "sensor" is the value of Context.SENSOR_SERVICE. The sensor stays null on devices
        // without an accelerometer, and onResume then skips registration.
        mSensorManager = AppHolder.getContext().getSystemService("sensor") as SensorManager
        mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    /**
     * isLoadMore stays true until the year dialog or the auth broadcast resets it, so later list
     * responses are appended rather than replacing the list.
     */
    private fun loadMoreData(year: String) {
        isLoadMore = true
        mCurrentPage++
        getMedalList(mMedalViewModel,mCurrentPage,year)
    }


    /**
     * The dialog and its listener are created once and reused. mSelectString is refreshed on every
     * open, so the same-year check uses the label shown at that moment.
     */
    private fun showSelectYearView() {
        mSelectString = text_select.text.toString()
        if(mYearSelectDialog == null){
            mYearSelectDialog = YearSelectDialog(this)
            mYearSelectDialog?.setListener(

                object : YearSelectDialog.ConfirmListener{
                    override fun onConfirm(year: String) {
                        // Confirming the year already shown does nothing. Any other year resets
                        // paging to page 1 and asks for a new rank, whose response then reloads
                        // the list.
                        if(TextUtils.equals(mSelectString,year))
                            return;
                        showYearText(year)
                        mCurrentPage = 1
                        isLoadMore = false
                        mCurrentYear = year
                        getMedalRankContent(year)
                    }
                }
            )
        }
        mYearSelectDialog?.also {
            if(!isFinishing || !isDestroyed){
                it.show()
            }
            it.setCurrentText(mSelectString)
        }
    }

    /**
     * Measuring runs only after the write-storage permission callback fires.
     */
    private fun shareRankView() {
        CrgtCommonPermission.showWriteExtStorage(this,
            {
                // Position 0 is the header and position 1 the first trip row; either is null if it
                // is not laid out, and then its height is not added.
                val headViewHeight = mLinearLayoutManager.findViewByPosition(0)
                val lastViewHeight = mLinearLayoutManager.findViewByPosition(1)
                var  height = 0
                if (headViewHeight != null){
                    height =  headViewHeight.height + this.getExactlyDipValue(12f).toInt()
                }
                val size = mTripListCementAdapter.dataList.size
                // At most three rows go into the snapshot. With dataList size 2, showSize is 1, so
                // the height is header + 12dp + one row + 12dp.
                var showSize = 3
                if (size > 3){
                    showSize = 3
                }else if(size <=3){
                    showSize  = mTripListCementAdapter.dataList.size - 1
                }
                // Each included row adds its height plus 12dp of spacing. For example, rows of 200
                // pixels with showSize 3 add 600 pixels plus getExactlyDipValue(36f).
                if (size > 0 && lastViewHeight != null){
                    height +=  (lastViewHeight.height * showSize + this.getExactlyDipValue(showSize * 12f)).toInt()
                }

                getCacheViewView(height)
            })
    }

    private fun trackShowEvent(currentYear : String, cityRank : Long?){
        val map :MutableMap<String, String> = ArrayMap(2)
        map["SOURCE"] = currentYear
        // Ranks up to 100 report STATUS "1". Higher ranks and a null rank (treated as 1000) report
        // "0".
        map["STATUS"] = if ((cityRank ?: 1000L) >100) "0" else "1"
        ReportStartService.reportEvent("s_status_service_56",map)
    }
    private fun trackPageClose(){
        // The reported TIME is milliseconds since onCreate.
        if (mOpenTime == 0L){
            return
        }
        val openTime = System.currentTimeMillis()
        val map : MutableMap<String, String> = ArrayMap(1)
        map["TIME"] = (openTime - mOpenTime).toString()
        ReportStartService.reportEvent("s_status_service_61",map)

    }

    /**
     * The receiver lives from initView until onDestroy. An auth-success broadcast resets paging
     * and reloads the rank with the server's default year, which in turn reloads the list.
     */
    private fun initReceiver() {
        if (!mReceiverRegistered) {
            mLoginStatusReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    val action = intent?.action
                    if ("action_auth_12306_success" == action) {
                        mCurrentPage = 1
                        isLoadMore = false
                        getMedalRankContent()
                    }
                }
            }
            val filter = IntentFilter()
            filter.addAction("action_auth_12306_success")
            registerReceiver(mLoginStatusReceiver, filter)
            mReceiverRegistered = true
        }
    }

    private fun initHedaView(){
        val view = head_view

        val layoutParams = view.layoutParams
        var statusBarHeight = ScreenUtil2.getStatusBarHeight(this)
        // Falls back to 32dp when the status bar height reads as zero or less; the head view is
        // pushed below the status bar only when it sits in a FrameLayout.
        if(statusBarHeight<=0){
            statusBarHeight = DensityUtil.dip2px(this,32.0F)
        }

        if (layoutParams != null && layoutParams is FrameLayout.LayoutParams) {
            layoutParams.topMargin = statusBarHeight
        }
    }

    /**
     * The default rank 111 is above 100, so the first call in initView starts with the rank badges
     * hidden and the no-rank background. The year labels always start invisible here, and
     * showYearText then reveals one of them.
     */
    private fun showRankView(cityRank: Long = 111) {
        text_medal.visibility = if (cityRank > 100L) View.GONE else View.VISIBLE
        img_year.visibility = View.INVISIBLE
        text_year.visibility = View.INVISIBLE
        text_medal_number.visibility = if (cityRank > 100L) View.GONE else View.VISIBLE
        img_medal_left.visibility = if (cityRank > 100L) View.GONE else View.VISIBLE
        img_medal_right.visibility = if (cityRank > 100L) View.GONE else View.VISIBLE
        text_medal.visibility = if (cityRank > 100L) View.GONE else View.VISIBLE
        image_bg.setBackgroundResource(if (cityRank > 100L)  R.drawable.trip_medal_travel_list_bg_no_rank  else R.drawable.trip_medal_travel_list_bg)
    }
    private fun showYearText(year: String) {
        // The year labels are updated only when text_medal is visible, which holds only for a city
        // rank of 100 or less.
        if (text_medal.visibility != View.VISIBLE)return;
        text_select.text = year
        img_year.visibility = if (year == "全部") View.VISIBLE else View.INVISIBLE
        text_year.visibility = if (year == "全部") View.INVISIBLE else View.VISIBLE
        text_year.text = year
    }

    /**
     * A null list leaves the current pinball contents untouched. Otherwise the view is cleared and
     * rebuilt with one icon per medal.
     */
    private fun initMedalView(medals: MutableList<MedalMainEntity>?) {

        if (medals == null) {
            return
        }
        /* 初始化pinball_view相关数据 */
        mPinballView.ballView.clearBody()
        mPinballView.ballView.reset()
        mPinballView.removeAllViews()

        // An empty list gets one placeholder entity with a fixed icon, so the pinball area is
        // never empty. This adds to the caller's list.
        if (medals.isEmpty()) {
            val medalMainEntity = MedalMainEntity()
            medalMainEntity.setIconUrl("https://static.example/images/745c7d80-1065-4100-aa75-824cbbd890c7.png")
            medals.add(medalMainEntity)
        }

        val layoutParams =
            FrameLayout.LayoutParams(
                DensityUtil.dip2px(
                    this,
                    50f
                ),
                DensityUtil.dip2px(
                    this,
                    50f
                )
            )
        // Every icon shares one 50dp×50dp params object placed top-center.
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        for (medal in medals) {
            val iconView = ImageView(this)
            // Each icon is tagged with circle_tag set to TRUE.
            iconView.setTag(R.id.circle_tag, java.lang.Boolean.TRUE)
            // medalType is kept as the content description, and the click handler reads it to pick
            // the destination page.
            iconView.contentDescription = medal.medalType
            mPinballView.addView(iconView, layoutParams)
            ImageLoader.with(this).load(medal.iconUrl).show(iconView)

            iconView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    ReportStartService.reportEvent("c_click_service_408")
                    // A description of "MEDAL_NO_DES" opens the pavilion page instead of a single
                    // medal.
                    if(v?.contentDescription == "MEDAL_NO_DES") {
                        hindLightView()
                        CRGTRouter.to(this@TripMedalPage!!, "trip/medal_pavilion_page", null)
                        return
                    }

                    var des = v?.contentDescription?.toString()
                    if (des == null && !TextUtils.isEmpty(medal.medalType)) {
                        des = medal.medalType
                    }
                    if (des == null) {
                        return
                    }

                    // Types "2" and "3" open the clock page. The medal is mutated first: ownType
                    // becomes 1, and iconUrl is replaced by hexagonIconUrl when that is non-empty.
                    if(des == "2" || des == "3"){
                        hindLightView()

                        val builder = ParamBuilder()
                        medal.ownType = 1
                        if(medal.hexagonIconUrl?.isNotEmpty() == true)medal.iconUrl = medal.hexagonIconUrl
                        builder.withSerializable("MEDAL_DATA", medal)
                        CRGTRouter.to(this@TripMedalPage!!, "trip/medal_clock_page", builder)
                    }else  {

                        hindLightView()


                        // All other types open the detail page with both the medal number and the
                        // whole entity.
                        val builder = ParamBuilder()
                        builder.withString("MEDAL_ID",medal.medalNO)
                        builder.withSerializable("MEDAL_DATA", medal);
                        CRGTRouter.to(this@TripMedalPage!!, "trip/medal_detail_page", builder);
                    }

                }
            })
        }
    }

    private fun hindLightView(){
        text_light_count.visibility = View.GONE
    }

    /**
     * The animator set is created once and reused. A running animation is cancelled first, so a
     * second rank response restarts it from the beginning.
     */
    private fun showAddMileAn(){
        if(mAnimatorSet==null) mAnimatorSet = AnimatorSet()
        if (mAnimatorSet?.isRunning == true){
            mAnimatorSet?.cancel()
        }

        // Over 2 seconds the increment label moves 60 pixels left and 30 pixels down while fading
        // from opaque to invisible.
        val translationX = ObjectAnimator.ofFloat(text_add_mileage, "translationX", 0f, -60f)
        val translationY = ObjectAnimator.ofFloat(text_add_mileage, "translationY", 0f, 30f)
        val alpha = ObjectAnimator.ofFloat(text_add_mileage, "alpha", 1f, 0f)
        mAnimatorSet?.apply {
            duration = 2000
            play(translationX).with(translationY).with(alpha)
            start()
        }
    }

    /**
     * The open time is taken before any request, so the close report includes load time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_medal)
        mOpenTime = System.currentTimeMillis()
        initSensor()
        initView()
        initViewModel()
    }

    /**
     * Dismisses an open share dialog, stops the sensor, unregisters the receiver, then reports how
     * long the page was open.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mMedalShareDialog != null && mMedalShareDialog!!.isShowing) {
            mMedalShareDialog?.dismiss()
        }
        unAccelerometerListener()
        if (mReceiverRegistered) {
            unregisterReceiver(mLoginStatusReceiver)
            mReceiverRegistered = false
        }
        trackPageClose()
    }

    override fun onPause() {
        super.onPause()
        // The accelerometer runs only while resumed; onResume registers it again.
        unAccelerometerListener()

    }

    override fun onResume() {
        super.onResume()
        // A stored true flag reloads the recent medals once and then clears the flag, so later
        // resumes skip the reload.
        if(KV.getBoolean("trip_kv_medal_refresh_key","t-",false)){
            mMedalViewModel.getMedalRecentList()
            KV.save("trip_kv_medal_refresh_key","t-",false)
        }

        // The ball view is started here as well as in onStart, so it also runs on a resume that
        // follows a pause without a stop.
        mPinballView.ballView.onStart()


        if (mAccelerometerSensor != null) {
            isAccelerometerSensorRegister = true
            // SENSOR_DELAY_FASTEST delivers readings as often as the device allows, and each
            // reading goes straight to the ball view.
            mSensorManager.registerListener(sensorListener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_FASTEST)
        }
    }

    override fun onStart() {
        super.onStart()
        mPinballView.ballView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mPinballView.ballView.onStop()
    }
    /**
     * Safe to call repeatedly, because the flag makes the unregister happen at most once per
     * registration.
     */
    private fun unAccelerometerListener() {
        if (isAccelerometerSensorRegister) {
            mSensorManager.unregisterListener(sensorListener)
            isAccelerometerSensorRegister = false
        }
    }

    override fun getStatusBarStyle(): Int {
        return 2
    }

}
