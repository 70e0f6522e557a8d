/*
 * Shows the distance, remaining time, traffic-light count and arrival line for a planned trip on
 * the map page, filled from either a TripInfo or a UserTripModel. The view inflates its own layout
 * on construction, and the two setData overloads write into the inflated child views. The
 * UserTripModel overload stores the model in userTrip, which the TripInfo overload later reads for
 * the start station in the arrival text, so the UserTripModel should be set first.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetimemap.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.TripInfo

import kotlinx.android.synthetic.main.view_arrangetime_map_info.view.*

/**
 * 提醒我规划时间 地图页面的信息
 *
 * UserTripModel 数据只显示距离、时间
 * TripInfo 数据还会显示红绿灯数、到达时间
 */
class ArrangeTimeMapInfoView : ConstraintLayout {

    // Both shorter constructors chain into the three-argument one, so inflation happens once
    // whichever is used.
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // Attaching to this view is what lets the synthetic properties below find the child views.
        LayoutInflater.from(context).inflate(
            R.layout.view_arrangetime_map_info,
            this, true
        )
        tv_arrive_time.paint.isFakeBoldText = true

    }

    // The highlight always starts at index 3, so it only covers the right characters when the
    // highlighted text begins at that offset in mediumText. For example, a highlight of "08:30"
    // colours characters 3 to 8, and mediumText must be at least that long.
    private fun getStyledText(mediumText: String, highLightText: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder(mediumText)
        // ForegroundColorSpan 为文字前景色，BackgroundColorSpan 为文字背景色
        val flag = Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        val greenSpan = ForegroundColorSpan(resources.getColor(R.color.C_FF266EFF))
        builder.setSpan(greenSpan, 3, 3 + highLightText.length, flag)
        return builder
    }

    // Replaced on every setData(UserTripModel) call, including with null.
    @JvmField
    var userTrip: UserTripModel? = null

    // Views are hidden with GONE rather than INVISIBLE, so they take no space.
    private fun setLights(limit: Int) {
        // 负数表示没有红绿灯数据，隐藏相关控件
        if (limit < 0) {
            tv_value_lights.visibility = View.GONE
            v_divider2.visibility = View.GONE
            tv_title_lights.visibility = View.GONE
        } else {
            tv_value_lights.visibility = View.VISIBLE
            v_divider2.visibility = View.VISIBLE
            tv_title_lights.visibility = View.VISIBLE
            tv_value_lights.text = resources.getString(R.string.trip_arrangetime_count, limit.toString())
        }
    }

    /**
     * 配合 地图页面，更新自己
     */
    fun setData(tripInfo: TripInfo?) {
        if (tripInfo != null) {
            // Distance is divided by 1000 for display, so 2500 becomes 2.5. A missing distance
            // passes null into the format.
            tv_value_distance.text = resources.getString(
                R.string.trip_arrangetime_km,
                tripInfo.roadInfo?.distance?.div(1000f)
            )
            tv_value_time.text = tripInfo.roadTime ?: ""
            // -1 stands in for missing light data so that setLights hides those views.
            setLights(tripInfo.roadInfo?.trafficLights ?: -1)

            // 更新 arrive time
            val info = resources.getString(
                R.string.trip_arrangetime_arrive_time,
                tripInfo.arriveTime ?: "",
                userTrip?.startStation
            )
            // When arriveTime is null the arrival text keeps its previous value.
            tripInfo.arriveTime?.let {
                tv_arrive_time.text = getStyledText(info, it)
            }
        }
    }

    /**
     * 配合 地图页面，更新自己
     */
    fun setData(userTripModel: UserTripModel?) {
        // A null model changes no text.
        userTripModel?.let {
            userTripModel.locationInfo?.let { loc ->
                tv_value_distance.text = resources.getString(
                    R.string.trip_arrangetime_km,
                    loc.driveDistance / 1000f
                )
                tv_value_time.text = loc.remainTime ?: ""
            }

        }
        // Runs even for a null model, which clears the start station used by the TripInfo
        // overload.
        userTrip = userTripModel
    }

}
