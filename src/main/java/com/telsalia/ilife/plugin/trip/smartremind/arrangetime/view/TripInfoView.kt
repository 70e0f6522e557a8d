/*
 * Fills an inflated trip card from a UserTripModel. setData writes the stations, train number,
 * formatted start and end times, and start date. It then shows a cross-day label when
 * DateUtils.crossDays reports one or more days between the end time and the start time. The
 * Manrope semibold typeface is applied to the two time fields only when FontAssetsManager returns
 * one; otherwise the layout's fonts stay.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.task.FontAssetsManager
import com.telsalia.ilife.plugin.trip.util.DateUtil

import pelmelix.common.utils.DateUtils

/**
 * <p>类描述：行程信息view</p>
 */
class TripInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_trip_info, this, true)
        FontAssetsManager.getManropeSemibold()?.let { tf ->
            findViewById<TextView>(R.id.tv_start_time).typeface = tf
            findViewById<TextView>(R.id.tv_end_time).typeface = tf
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setData(trip: UserTripModel) {
        // Only the start station falls back to "--" when null; the train number and end station
        // are assigned as given.
        findViewById<TextView>(R.id.tv_start_station).text = trip.startStation ?:"--"
        findViewById<TextView>(R.id.tv_start_time).text = DateUtil.formartHHmm(trip.startTime)
        findViewById<TextView>(R.id.tv_train_no).text = trip.trainNumber
        findViewById<TextView>(R.id.tv_train_date).text = DateUtil.formartMMDDE(trip.startTime)
        findViewById<TextView>(R.id.tv_end_station).text = trip.endStation
        findViewById<TextView>(R.id.tv_end_time).text = DateUtil.formartHHmm(trip.endTime)
        // The end time is passed first and the start time second. The result drives both the
        // label's visibility and the number shown in it.
        val cureentCrossDays = DateUtils.crossDays(trip.endTime, trip.startTime)
        // A count of 1 or more is formatted into the string resource, so for example 2 fills the
        // placeholder with 2. Zero or less hides the label, so a reused view does not keep an old
        // value.
        if (cureentCrossDays >= 1) {
            findViewById<TextView>(R.id.text_cross_day).visibility = View.VISIBLE
            findViewById<TextView>(R.id.text_cross_day).text = resources
                    .getString(R.string.main_train_list_cross_day)
                .format(cureentCrossDays)
        } else {
            findViewById<TextView>(R.id.text_cross_day).visibility = View.GONE
        }

    }
}
