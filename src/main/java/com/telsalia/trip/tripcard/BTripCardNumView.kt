/*
 * Abstract trip card for the number layout, binding a UserTripModel's train info, home reminder
 * and bottom action data. onCreateView assigns the lateinit views, including the public
 * imEnterContainer and unReadNumTv, so setData and outside readers must come after it. The card
 * acts as the actions view's click listener from each setData and each re-attach until detach.
 * Holiday skin switching follows the shared SkinControl flag.
 */
package com.telsalia.trip.tripcard

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.trip.tripcard.view.CardActionsView
import com.telsalia.trip.tripcard.view.NumTrainInfoView

/**
 * 行程卡 : 数字类型
 */
abstract class BTripCardNumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTripCardNormalView(context, attrs, defStyleAttr), CardActionsView.OnActionClickListener {

    private lateinit var trainInfo: NumTrainInfoView
    /**
     * Public so outside code can reach the IM entry and unread count views; reading either before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var imEnterContainer: RelativeLayout
    lateinit var unReadNumTv: TextView
    private lateinit var textHomeReminder: TextView

    override fun getLayoutRes(): Int {
        return R.layout.layout_trip_card_num_view
    }

    override fun onCreateView() {
        super.onCreateView()
        trainInfo = findViewById(R.id.trainInfoView)
        unReadNumTv = findViewById(R.id.conversation_unread)
        mCardContainer.setBackgroundResource(R.drawable.trip_card_lib_number_bg)
        imEnterContainer = findViewById(R.id.im_container)
        textHomeReminder = findViewById(R.id.text_home_reminder)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<CardActionsView>(R.id.actions_view).onActionClickListener = this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewById<CardActionsView>(R.id.actions_view).onActionClickListener = null
    }
    override fun setData(allTrip: List<UserTripModel>?, trip: UserTripModel?) {
        super.setData(allTrip, trip)
        // A null trip hides the card and skips all binding, including the listener registration
        // below.
        if (trip == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        trainInfo.setData(trip)
        // Unlike the default card, this card leaves the actions view's visibility unchanged here.
        findViewById<CardActionsView>(R.id.actions_view).setBottomData(trip.startTime,trip.isSupportET)
        // The listener is set on each setData and on re-attach, not in onCreateView; detach
        // clears it.
        findViewById<CardActionsView>(R.id.actions_view).onActionClickListener = this
        // 展示回家提醒
        val homeReminder = trip.homeReminder
        if (!TextUtils.isEmpty(homeReminder)) {
            textHomeReminder.text = homeReminder
            textHomeReminder.visibility = View.VISIBLE
            textHomeReminder.isSelected = true
        } else {
            textHomeReminder.text = null
            textHomeReminder.isSelected = false
            textHomeReminder.visibility = View.GONE
        }
    }

    /**
     * Stays true once a holiday skin is applied, so a later non-holiday call restores
     * trip_card_lib_number_bg. If no holiday skin was ever applied, the background set in
     * onCreateView is left alone.
     */
    private var isCacheHoliday = false
    override fun showHolidaySkin() {
        super.showHolidaySkin()
        if (SkinControl.isHolidays()) {
            mCardContainer.setBackgroundResource(SkinControl.SkinResource.SKIN_HOLIDAY_NUMBER_BG)
            isCacheHoliday = true
        } else {
            if (isCacheHoliday)
            mCardContainer.setBackgroundResource(R.drawable.trip_card_lib_number_bg)
        }
    }

}
