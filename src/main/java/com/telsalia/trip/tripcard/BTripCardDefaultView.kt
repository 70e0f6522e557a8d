/*
 * Abstract trip card that binds one UserTripModel into the default layout: train info, an optional
 * home reminder and the actions bar's bottom data. onCreateView assigns the lateinit views that
 * setData reads, so calling setData before it throws UninitializedPropertyAccessException. The
 * card registers itself as the actions view's click listener and ties that registration to window
 * attachment. showHolidaySkin reads the global SkinControl flag to switch the container
 * background.
 */
package com.telsalia.trip.tripcard

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.trip.tripcard.view.CardActionsView
import com.telsalia.trip.tripcard.view.DefaultTrainInfoView

/**
 * 行程卡 : 默认类型
 */
abstract class BTripCardDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTripCardNormalView(context, attrs, defStyleAttr), CardActionsView.OnActionClickListener, SkinHoliday {

    private lateinit var trainInfo: DefaultTrainInfoView
    private lateinit var textHomeReminder: TextView

    override fun getLayoutRes(): Int = R.layout.layout_trip_card_default_view

    override fun onCreateView() {
        super.onCreateView()
        trainInfo = findViewById(R.id.trainInfoView)
        textHomeReminder = findViewById(R.id.text_home_reminder)
        // The listener is set here, cleared on detach and set again on re-attach.
        findViewById<CardActionsView>(R.id.actions_view).onActionClickListener = this
        mCardContainer.setBackgroundResource(R.drawable.trip_card_lib_card_default_bg)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Looked up as nullable, so the listener assignment is skipped if the layout has no
        // actions view.
        val actionsView: CardActionsView? = findViewById(R.id.actions_view)
        actionsView?.onActionClickListener = this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewById<CardActionsView>(R.id.actions_view).onActionClickListener = null
    }

    fun getBottomView(): View = findViewById<CardActionsView>(R.id.actions_view)


    override fun setData(allTrip: List<UserTripModel>?, trip: UserTripModel?) {
        super.setData(allTrip, trip)
        // A null trip hides the whole card and returns early, so the train info and reminder views
        // keep whatever was bound before.
        if (trip == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        trainInfo.setData(trip);
        // 展示回家提醒
        val homeReminder = trip.homeReminder
        // TextUtils.isEmpty is true for both null and an empty string, so either case clears and
        // hides the reminder.
        if (!TextUtils.isEmpty(homeReminder)) {
            textHomeReminder.text = homeReminder
            textHomeReminder.visibility = View.VISIBLE
            textHomeReminder.isSelected = true
        } else {
            textHomeReminder.text = null
            textHomeReminder.isSelected = false
            textHomeReminder.visibility = View.GONE
        }
        findViewById<CardActionsView>(R.id.actions_view).visibility = View.VISIBLE
        findViewById<CardActionsView>(R.id.actions_view).setBottomData(trip.startTime, trip.isSupportET)
    }

    /**
     * Set once a holiday background is applied and never reset, so the default background is
     * restored only after a holiday skin. For example, holiday on, then off, then off again
     * reapplies the default background twice.
     */
    private var isCacheHoliday = false
    override fun showHolidaySkin() {
        super.showHolidaySkin()
        if (SkinControl.isHolidays()) {
            mCardContainer.setBackgroundResource(R.drawable.trip_card_lib_card_default_holiday_bg)
            isCacheHoliday = true
        } else {
            if (isCacheHoliday)
                mCardContainer.setBackgroundResource(R.drawable.trip_card_lib_card_default_bg)
        }
    }

}
