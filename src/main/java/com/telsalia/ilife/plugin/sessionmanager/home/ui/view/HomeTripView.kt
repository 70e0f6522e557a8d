/*
 * Shows one trip card on the home screen, choosing among an empty card, a Wi-Fi trip card, a
 * number-ticket card and a normal card based on the current trip model. The four cards and a
 * BindCardControl are built once, at construction. Callers push state in through the setters: trip
 * data, refresh state, face binding, sync ticket and holidays. Each of these setters stores its
 * input and then calls bindData, which picks the card to show. showCurrentView keeps a single card
 * as this layout's child and replaces it only when the chosen card changes.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.home.view.BindCardControl
import com.telsalia.ilife.plugin.sessionmanager.fg.home.view.TripCardNormalView
import com.telsalia.ilife.plugin.sessionmanager.fg.home.view.TripCardNumView
import com.telsalia.ilife.plugin.sessionmanager.fg.home.view.TripCardWifiView
import com.telsalia.trip.tripcard.SkinControl
import com.telsalia.trip.tripcard.TripEmptyCardView
import com.telsalia.util.DensityUtil

class HomeTripView : RelativeLayout {

    private lateinit var mTripEmptyCardView: TripEmptyCardView

    private lateinit var mTripCardNormalView: TripCardNormalView

    private lateinit var mTripCardNumView: TripCardNumView

    private lateinit var mTripCardWifiView: TripCardWifiView

    private lateinit var mBindCardControl: BindCardControl

    /**
     * The whole list is passed along to whichever trip card is bound; a null mTripModel makes
     * bindData show the empty card.
     */
    private var mTripList: List<UserTripModel>? = null

    private var mTripModel: UserTripModel? = null

    private var mCacheHolidays: Boolean = false

    /**
     * Trip id of the last Wi-Fi card that was reported, so the exposure event fires once for each
     * trip id change.
     */
    private var mLastExposureTripId = ""

    companion object {
        val MARGING = DensityUtil.dip2px(AppHolder.getContext(), 24f)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    private fun initCard() {
        mTripEmptyCardView.setBackgroundResource(R.drawable.shape_round_5dp_white_cover)
    }

    /**
     * 初始化 view
     */
    private fun initView() {
        // All cards are created eagerly so bindData can switch between them without rebuilding any
        // views.
        mTripEmptyCardView = TripEmptyCardView(context)
        mTripCardNormalView = TripCardNormalView(context)
        mTripCardNumView = TripCardNumView(context)
        mTripCardWifiView = TripCardWifiView(context)

        mBindCardControl = BindCardControl(context)
        // The empty card sends its callbacks to mBindCardControl, which also holds the refresh,
        // face and sync-ticket state set by the methods below.
        mTripEmptyCardView.setTripEmptyCallBack(mBindCardControl)
        // The same CloudConfig key is read for each of the three trip cards, with a default of
        // false.
        mTripCardNormalView.setTripDelayGone(
            CloudConfig.getBool(
                "flatter_trip_delay_time_switch",
                "",
                false
            )
        )
        mTripCardNumView.setTripDelayGone(
            CloudConfig.getBool(
                "flatter_trip_delay_time_switch",
                "",
                false
            )
        )
        mTripCardWifiView.setTripDelayGone(
            CloudConfig.getBool(
                "flatter_trip_delay_time_switch",
                "",
                false
            )
        )
    }

    /**
     * 显示当前的卡片
     */
    private fun showCurrentView(cardView: View) {
        val childCount: Int = this.childCount
        if (childCount == 0) {
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            addView(cardView, layoutParams)
        } else {
            val childAt = getChildAt(0)
            // The chosen card is already shown, so return early; repeated bindData calls then do
            // not remove and re-add it.
            if (childAt != null && childAt == cardView) return
            // Clears every child so that only the newly chosen card remains.
            removeAllViews()
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            addView(cardView, layoutParams)
        }
    }


    /**
     * 绑定卡片 数据
     */
    fun bindData() {
        // A non-null model picks a trip card; a null model falls through to the run block and
        // shows the empty card.
        mTripModel?.let { model ->
            if (model.wifiTripUnCompleted()) {
                // The Wi-Fi card is used only when the trip is uncompleted and vNode is non-null
                // and non-empty; otherwise the code goes on to the number-ticket or normal check.
                model.vNode?.let {
                    if (!it.isEmpty()) {
                        mTripCardWifiView.setData(mTripList, model)
                        showCurrentView(mTripCardWifiView)
                        // For example, binding trip A twice reports once, then trip B reports, and
                        // then trip A reports again.
                        if (model.tripId != mLastExposureTripId) {
                            ReportStartService.reportEvent("s_status_service_16")
                            mLastExposureTripId = model.tripId
                        }
                        // Skips the number-ticket and normal branch below.
                        return
                    }
                }
            }
            if (model.isNumberTicket()) {
                // 数字票
                mTripCardNumView.setData(mTripList, model)
                showCurrentView(mTripCardNumView)
            } else {
                // 其他
                mTripCardNormalView.setData(mTripList, model)
                showCurrentView(mTripCardNormalView)
            }
        } ?: kotlin.run {
            // The empty card refreshes its own status before it is shown.
            mTripEmptyCardView.updateStatus()
            showCurrentView(mTripEmptyCardView)
        }
    }

    fun initCardView() {
        // The empty card's background is set before the first binding.
        initCard()
        bindData()
    }



    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }


    fun setRefreshState(mustHaveTicket: Boolean, refreshing: Boolean) {
        mBindCardControl.setRefreshState(mustHaveTicket, refreshing)
        bindData()
    }

    /**
     *  设置行程数据
     */
    fun setTripData(tripList: List<UserTripModel>?, tripModel: UserTripModel?) {
        mTripList = tripList
        mTripModel = tripModel
        bindData()
    }

    /**
     * 更新绑脸码状态
     */
    fun updateBindStatus(face: Boolean) {
        mBindCardControl.upDateFace(face)
        bindData()
    }

    /**
     * 更新假期状态
     */
    fun updateHolidays(isHolidays: Boolean?) {
        // For example, with a cached value of false, a null argument is not equal to false, so it
        // goes on and applies false; a second false then returns early.
        if (mCacheHolidays == isHolidays) return
        val currentHoliday = isHolidays ?: false
        SkinControl.updateHolidays(currentHoliday)
        // The cache is taken from SkinControl rather than from the argument.
        mCacheHolidays = SkinControl.isHolidays()
        bindData()
    }

    /**
     * 更新同票行程状态 和 绑脸码状态
     */
    fun updateSyncTicketAndFaceStatus(face: Boolean, syncTicket: Boolean) {
        mBindCardControl.upDateFace(face)
        mBindCardControl.upSyncTicket(syncTicket)
        bindData()
    }


    /**
     * 更新勋章数量
     */
    fun updateTripCardMedal(data: Int?){
        // A null count becomes 0. There is no rebind here, because only the empty card shows the
        // medal count.
        mTripEmptyCardView.updateLightMedalCount(data?:0)
    }



}
