/*
 * Shows one bold line giving walking distance in metres and duration in minutes, built by
 * getWalkingInfo from the raw strings that setData receives.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.tmmp.plugin.carservice.R

class WalkingRouterInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val RATE_DURATION_MINUTE = 60
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.share_car_bus_walking_router_ll, this)
        val view = findViewById<TextView>(R.id.bus_tv_waling_info)
        view.paint.isFakeBoldText = true
    }

    /**
     * Divides the duration by 60 with truncation, so 150 gives 2 and 59 gives 0; a null or
     * non-numeric duration gives an empty string, leaving no number before the minutes unit.
     */
    private fun convertToMinute(duration: String?): String? {
        var minuteDuration = ""
        if (null != duration) {
            try {
                val intDuration = duration.toInt()
                minuteDuration = (intDuration / RATE_DURATION_MINUTE).toString()
            } catch (e: NumberFormatException) {
            }
        }
        return minuteDuration
    }

    /**
     * A null distance is rendered by the string template as the text null.
     */
    fun getWalkingInfo(duration: String?, distance: String?): String {
        return "步行${distance}米 ${convertToMinute(duration)}分钟"
    }

    fun setData(duration: String?, distance: String?) {
        findViewById<TextView>(R.id.bus_tv_waling_info).text = null
        findViewById<TextView>(R.id.bus_tv_waling_info).text = getWalkingInfo(duration, distance)
    }
}
