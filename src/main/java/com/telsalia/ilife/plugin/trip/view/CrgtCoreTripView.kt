/*
 * Chooses which card this container shows for one trip: the notify card (CrgtTripNotifyView) or
 * the station card (CrgtTripStationView). CoreManager decides using the trip's start times and the
 * item's coordinates. Both card views are created once, and setTripData reuses the child at index
 * 0 when it is already the wanted card; otherwise it clears the container and adds that card.
 * Click events from both cards go back through this view to the callbacks the host registers.
 */
package com.telsalia.ilife.plugin.trip.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.plugin.trip.entity.TripListItem
import com.telsalia.ilife.plugin.trip.view.CrgtTripNotifyView.NotifyCardCallBack
import com.telsalia.ilife.plugin.trip.view.CrgtTripStationView.TrainCardCallBack

class CrgtCoreTripView : LinearLayout, NotifyCardCallBack,
    TrainCardCallBack {

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private lateinit var mCoreManager: CoreManager
    private lateinit var mCrgtTripNotifyView: CrgtTripNotifyView
    private lateinit var mCrgtTripStationView: CrgtTripStationView
    /**
     * Registers this view as the listener on both cards, so their clicks reach goLinePage,
     * goSettingPage, goLocationAuthor and goTravelPage below.
     */
    private fun initView() {
        mCoreManager = CoreManager()
        mCrgtTripNotifyView = CrgtTripNotifyView(context)
        mCrgtTripStationView = CrgtTripStationView(context)
        mCrgtTripNotifyView.setNotifyCardCallBack(this)
        mCrgtTripStationView.setTrainCardCallBack(this)

    }

    /**
     * These stay null until the host sets them. Click events are dropped until then.
     */
    private var notifyCardCallBack: NotifyCardCallBack? = null
    private var trainCardCallBack: TrainCardCallBack? = null

    fun setNotifyCardCallBack(notifyCardCallBack: NotifyCardCallBack?) {
        this.notifyCardCallBack = notifyCardCallBack
    }

    fun setTrainCardCallBack(trainCardCallBack: TrainCardCallBack?) {
        this.trainCardCallBack = trainCardCallBack
    }

    /**
     * A null item, trip model or locationInfo returns early, leaving the current child and
     * visibility as they are. childCount is read once at the start and used for every branch.
     */
    fun setTripData(tripListItem: TripListItem?, hasPermission: Boolean) {
        val childCount = childCount
        if (tripListItem == null) return
        val tripModel = tripListItem.tripModel ?: return
        val locationInfo = tripModel.locationInfo ?: return
        tripModel.let {
            val realStartTime = it.realtimeStart
            // A trip counts as running once realtimeStart has passed, or when it is null, because
            // isTimeToRunning treats null as 0. A running trip always gets the station card.
            if (!mCoreManager.isTimeToRunning(realStartTime)) {
                // Before the start, the station card shows only if isInTrainStation matches. Its
                // realStartTime argument is a different field from the realtimeStart just checked.
                // A match is cached by trip id, so later calls keep showing the station card.
                if (!mCoreManager.isInTrainStation(
                        it.tripId,
                        it.realStartTime,
                        tripListItem.latitude,
                        tripListItem.longitude, locationInfo
                    )
                ) {
                    // The hasPermission argument decides whether the notify card shows at all.
                    // Inside the card, tripListItem.isPermission is what gets passed on.
                    if (hasPermission) {
                        visibility = VISIBLE
                        if (childCount > 0) {
                            val childView = getChildAt(0)
                            // Checked by reference, so only the exact instance this view owns
                            // counts as already shown.
                            if (childView === mCrgtTripNotifyView) {
                                updateNotifyView(mCrgtTripNotifyView, tripListItem)
                            } else {
                                addNotifyView(tripListItem)
                            }
                        } else {
                            addNotifyView(tripListItem)
                        }
                    } else {
                        visibility = GONE
                    }

                } else {
                    visibility = VISIBLE
                    if (childCount > 0) {

                        val childView = getChildAt(0)
                        if (childView === mCrgtTripStationView) {

                            mCrgtTripStationView.updateStation(it)

                        } else {

                            addTrainStationView(it)

                        }

                    } else {

                        addTrainStationView(it)

                    }
                }

            } else {
                visibility = VISIBLE
                if (childCount > 0) {
                    val childView = getChildAt(0)
                    if (childView === mCrgtTripStationView) {
                        mCrgtTripStationView.updateStation(it)
                    } else {
                        addTrainStationView(it)
                    }
                } else {
                    addTrainStationView(it)
                }

            }
        }
    }

    /**
     * Updates the card that is already attached, without removing and re-adding it.
     */
    private fun updateNotifyView(notifyView: CrgtTripNotifyView, tripListItem: TripListItem) {
        notifyView.updateNotifyManager(
            tripListItem,
            tripListItem.isPermission
        )

    }

    /**
     * Removes whatever child is present, refreshes the card with a new NotifyManager, and only
     * then attaches it at full width.
     */
    private fun addNotifyView(tripListItem: TripListItem) {
        this.removeAllViews()
        mCrgtTripNotifyView.updateViewStatus(
            NotifyManager(
                tripListItem,
                tripListItem.isPermission
            )
        )
        this.addView(mCrgtTripNotifyView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Clears the container and refreshes the station card before attaching it, then makes the
     * container visible.
     */
    private fun addTrainStationView(it: UserTripModel) {
        this.removeAllViews()
        mCrgtTripStationView.updateStation(it)
        this.addView(
            mCrgtTripStationView,
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        visibility = VISIBLE
    }

    /**
     * Each of these overrides forwards a card click to the host's callback, passing the same trip
     * model.
     */
    override fun goLinePage(userTripModel: UserTripModel?) {
        notifyCardCallBack?.goLinePage(userTripModel)
    }

    override fun goSettingPage(userTripModel: UserTripModel?) {
        notifyCardCallBack?.goSettingPage(userTripModel)
    }

    override fun goLocationAuthor(userTripModel: UserTripModel?) {
        notifyCardCallBack?.goLocationAuthor(userTripModel)
    }

    override fun goTravelPage(userTripModel: UserTripModel?) {
        trainCardCallBack?.goTravelPage(userTripModel)
    }
}
