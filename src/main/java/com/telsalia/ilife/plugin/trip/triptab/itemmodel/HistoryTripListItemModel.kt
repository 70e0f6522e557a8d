/*
 * Renders one card in the trip-history list from a TripItemInfoModel set by setTripData. bindData
 * hands the data to the ViewHolder, which fills the station, time and distance text, shows a
 * cross-day badge, and picks the finish label and its colour. It then attaches a click handler to
 * the tv_trip_finish view. When the trip is counted in, is not a Wi-Fi trip, and isJNTicketSwitch
 * is on, the label comes from getJNTicketName and a click routes to a cloud-configured URL that
 * carries the trip id.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.TripItemInfoModel
import com.telsalia.ilife.xlog.CRGTLog
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import java.net.URLEncoder
import java.util.Calendar

/**
 * 行程卡片  HistoryTripListItemModel
 * 用于行程历史列表的itemModel
 */
class HistoryTripListItemModel : CementModel<HistoryTripListItemModel.ViewHolder>() {
    private var tripListData: TripItemInfoModel? = null

    val itemData: TripItemInfoModel?
        get() = tripListData

    override fun getLayoutRes(): Int {
        return R.layout.item_trip_history_new // 行程卡片
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }

    fun setTripData(tripListData: TripItemInfoModel?) {
        // Null is accepted, and the holder then skips binding and leaves its views unchanged.
        this.tripListData = tripListData
    }

    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
        holder.bindData(tripListData)
        // A new listener replaces the old one on every bind. It reads the model's tripListData
        // field at click time, not the value seen at bind time.
        holder.itemView.findViewById<View>(R.id.tv_trip_finish).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CRGTLog.e("hhh", "meiwnti ")
                if (tripListData?.isCountIn!!) {
                    // This is the same three-part condition the holder uses to show the special
                    // label, so only cards showing that label navigate.
                    if (!tripListData?.isWifiTrip!! && isJNTicketSwitch()) {
                        val jnVpnRouter: String? = CloudConfig.getString("RCTicket_New_key_url", "")
                        if (jnVpnRouter != null) {
                            val tripId: String = URLEncoder.encode(tripListData?.travelId)
                            CRGTLog.e("vjnpRouter", jnVpnRouter)
                            // The travel id is encoded first, then the whole query string is
                            // encoded again, so the id ends up encoded twice before it is appended
                            // to the configured base URL.
                            CRGTRouter.to(holder.itemView.findViewById<View>(R.id.tv_trip_finish).context, jnVpnRouter + URLEncoder.encode("?s=S_TRIP_HISTORY&tId=" + tripId), null)
                        }
                    }
                }
            }
        })
    }

    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        var mTextTimeTrain: TextView
        var mTextCountIn: TextView
        var mTextTrainNO: TextView
        var mTextCrossDay: TextView
        var mTextEndStation: TextView
        var mTextStartStation: TextView
        var mTextTripStartMsg: TextView
        var mTextTripEndMsg: TextView
        var mTextSumDistance: TextView
        var mTextWifi: TextView
        var mStopText: TextView

        init {
            mTextTimeTrain = itemView.findViewById<View>(R.id.tv_time) as TextView
            mTextCountIn = itemView.findViewById<View>(R.id.tv_count_in) as TextView
            mTextTrainNO = itemView.findViewById<View>(R.id.tv_train_no) as TextView
            mTextCrossDay = itemView.findViewById<View>(R.id.tv_plus) as TextView
            mTextEndStation = itemView.findViewById<View>(R.id.tv_end_station) as TextView
            mTextStartStation = itemView.findViewById<View>(R.id.tv_start_station) as TextView
            mTextTripStartMsg = itemView.findViewById<View>(R.id.tv_start_time) as TextView
            mTextTripEndMsg = itemView.findViewById<View>(R.id.tv_end_time) as TextView
            mTextSumDistance = itemView.findViewById<View>(R.id.tv_duration) as TextView
            mTextWifi = itemView.findViewById<View>(R.id.text_wifi) as TextView
            mStopText = itemView.findViewById<View>(R.id.tv_trip_finish) as TextView
        }

        /**
         * 计算开始时间到结束时间跨越的天数，最多计到366
         */
        private fun crossDays(endTime: Long = 0,
                               startTime: Long = 0): Int {
            //结束日期
            val endDate = getDatePart(endTime)
            //开始时间
            val startDate = getDatePart(startTime)
            // Steps forward one day at a time from the start date and stops after 366 steps, so
            // the result is at most 366. Times are first cut to midnight, so a start at 23:00 on
            // day 1 and an end at 01:00 on day 2 gives 1. If the end is before the start, the loop
            // never runs and 0 is returned.
            var n = 0
            while (startDate.before(endDate)) {
                startDate.add(Calendar.DATE, 1)
                if (++n > 365) return n
            }
            return n
        }

        /**
         * 获取当天起始时间
         */
        private fun getDatePart(date: Long): Calendar {
            // Calendar.getInstance uses the device's default time zone, so the day boundary
            // depends on that setting.
            val cal = Calendar.getInstance()
            cal.timeInMillis = date
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            return cal
        }

        fun bindData(tripListData: TripItemInfoModel?) {

            if (tripListData != null) {
                mTextTimeTrain.text = tripListData.date_and_train
                mTextSumDistance.text = tripListData.distance
                mTextTripEndMsg.text = tripListData.destination_info
                mTextTripStartMsg.text = tripListData.source_info
                mTextStartStation.text = tripListData.startStationName
                mTextEndStation.text = tripListData.endStationName
                val crossDays = crossDays(tripListData.endTimestamp, tripListData.startTimestamp)
                // INVISIBLE rather than GONE keeps the badge's space, so the row keeps the same
                // layout whether or not a badge shows.
                if (crossDays > 0) {
                    mTextCrossDay.visibility = View.VISIBLE
                    // The format string receives the day count as its only argument, for example 1
                    // for a train arriving the next day.
                    mTextCrossDay.text = String.format(mTextCountIn.context.getString(R.string.main_train_list_cross_day), crossDays)
                } else {
                    mTextCrossDay.visibility = View.INVISIBLE
                }
                mTextCountIn.visibility = if (tripListData.isCountIn) View.VISIBLE else View.GONE
                mTextTrainNO.text = if (tripListData.isWifiTrip) tripListData.fullTrainNo else tripListData.trainNO
                mTextWifi.visibility = if (tripListData.isWifiTrip) View.VISIBLE else View.GONE
                // The cloud label and yellow text apply only when all three conditions hold.
                // Otherwise the row gets a fixed label and a fixed ARGB colour.
                if (tripListData.isCountIn && !tripListData.isWifiTrip && isJNTicketSwitch()) {
                    mStopText.text = getJNTicketName
                    mStopText.setTextColor(ColorStateList.valueOf(mStopText.context.resources.getColor(R.color.yellow_bg)))
                } else {
                    mStopText.text = "行程结束"
                    mStopText.setTextColor(ColorStateList.valueOf(Color.parseColor("#ff323233")))
                }
            }
        }
    }
}


/**
 * Reads the label from cloud config on every access, and a null result falls back to the same
 * default text.
 */
val getJNTicketName: String
    get() = CloudConfig.getString("RCTicket_New_key_name", "", "铁路行程纪念") ?: "铁路行程纪念"

//true表示开关打开,false 表示开关关闭
fun isJNTicketSwitch(): Boolean {
    // Reads the switch from cloud config on every call, with false as the default value, which
    // keeps the special label and the navigation off.
    return CloudConfig.getBool("RCTicket_New_key_switch", "", false)
}
