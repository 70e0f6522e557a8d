/*
 * Backs a ListView of trip history rows from a list that setDatas replaces as a whole.
 * isWifiUnComplete picks one of two view types for each row: a short layout bound by
 * TripWifiViewHolder or a full layout bound by TripViewHolder. getView inflates a layout only when
 * no recycled view is passed in, keeps the holder in the view's tag for reuse, and then lets the
 * holder copy the model's fields into its TextViews. TripViewHolder also counts the calendar days
 * between the start and end timestamps to show a cross-day marker.
 */
package com.telsalia.ilife.plugin.trip.adpter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.TripItemInfoModel

import java.util.Calendar

import unnamed.ResUtil2

class TripHistoryAdapter(var mContext: Context) : BaseAdapter() {
    /**
     * Holds this adapter's own list, so later changes to the caller's list do not reach the rows
     * until setDatas is called again.
     */
    private var mDatas = mutableListOf<TripItemInfoModel>()

    companion object {
        // These are the only two results of getItemViewType, and ListView needs them to be below
        // getViewTypeCount, which is 2.
        const val TYPE_WIFI_NO_COMPLETE = 0x00
        const val TYPE_NORMAL = 0x01
    }

    override fun getCount(): Int {
        return mDatas.size
    }

    override fun getItem(position: Int): Any? {
        return mDatas[position]
    }

    /**
     * Ids are plain positions, so they change whenever setDatas reorders the rows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    /**
     * ListView recycles a view only into a row of the same type, so the tag casts in getView find
     * the holder class that matches the layout.
     */
    override fun getItemViewType(position: Int): Int {
        val model = mDatas[position]
        if (model.isWifiUnComplete) {
            return TYPE_WIFI_NO_COMPLETE
        } else {
            return TYPE_NORMAL
        }

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        var viewHolder: TripViewHolder? = null
        var wifiHolder: TripWifiViewHolder? = null
        val model = mDatas[position]
        if (getItemViewType(position) == TYPE_WIFI_NO_COMPLETE) {
            if (convertView == null) {
                convertView = ResUtil2.inflateView(mContext, R.layout.item_trip_wifi_history, null)
                wifiHolder = TripWifiViewHolder(convertView!!)
                convertView!!.tag = wifiHolder
            } else {
                wifiHolder = convertView.getTag() as TripHistoryAdapter.TripWifiViewHolder
            }
            wifiHolder.updateView(model)
        } else {
            if (convertView == null) {
                convertView = ResUtil2.inflateView(mContext, R.layout.item_trip_history, null)
                viewHolder = TripViewHolder(convertView!!)
                convertView!!.tag = viewHolder
            } else {
                viewHolder = convertView.getTag() as TripHistoryAdapter.TripViewHolder
            }
            viewHolder.updateView(model)
        }
        return convertView
    }

    /**
     * Clearing before adding makes the rows match datas exactly, and an empty list leaves no rows.
     * notifyDataSetChanged makes the ListView ask for the count and the views again.
     */
    fun setDatas(datas: List<TripItemInfoModel>) {
        mDatas.clear()
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Finds its views once in init, so a reused row skips the findViewById lookups.
     */
    inner class TripViewHolder(view: View) {
        var time_and_train: TextView
        var sum_distance: TextView
        var trip_start_msg: TextView
        var trip_end_msg: TextView
        var startStation: TextView
        var endStation: TextView
        var trainNO: TextView
        var text_wifi: TextView
        var crossDay: TextView
        var countIn: TextView

        init {
            time_and_train = view.findViewById<View>(R.id.tv_time) as TextView
            text_wifi = view.findViewById<View>(R.id.text_wifi) as TextView
            sum_distance = view.findViewById<View>(R.id.tv_duration) as TextView
            trip_start_msg = view.findViewById<View>(R.id.tv_start_time) as TextView
            trip_end_msg = view.findViewById<View>(R.id.tv_end_time) as TextView
            startStation = view.findViewById<View>(R.id.tv_start_station) as TextView
            endStation = view.findViewById<View>(R.id.tv_end_station) as TextView
            trainNO = view.findViewById<View>(R.id.tv_train_no) as TextView
            crossDay = view.findViewById<View>(R.id.tv_plus) as TextView
            countIn = view.findViewById<View>(R.id.tv_count_in) as TextView
        }

        fun updateView(model: TripItemInfoModel) {
            time_and_train.text = model.date_and_train
            sum_distance.text = model.distance
            trip_end_msg.text = model.destination_info
            trip_start_msg.text = model.source_info
            startStation.text = model.startStationName
            endStation.text = model.endStationName
            // Example: a start at 23:00 on day 1 and an end at 01:00 on day 3 give 2, so the
            // marker shows 2. An end on the same day as the start, or before it, gives 0 and hides
            // the marker.
            val crossDays: Long = crossDays(model.endTimestamp, model.startTimestamp).toLong()
            if (crossDays > 0) {
                crossDay.visibility = View.VISIBLE
                crossDay.text = String.format(ResUtil.getPluginResources().getString(R.string.main_train_list_cross_day), crossDays)
            } else {
                // INVISIBLE keeps the marker's space, so the row layout does not shift between
                // rows.
                crossDay.visibility = View.INVISIBLE
            }

            if (model.isCountIn) {
                countIn.visibility = View.VISIBLE
            } else {
                countIn.visibility = View.INVISIBLE
            }

            // A wifi trip shows fullTrainNo, and any other trip shows trainNO.
            if (model.isWifiTrip) {
                trainNO.setText(model.fullTrainNo)
            } else {
                trainNO.setText(model.trainNO)
            }

            // GONE, unlike INVISIBLE above, also frees the label's space in the layout.
            text_wifi.visibility = if (model.isWifiTrip) View.VISIBLE else View.GONE
        }

        /**
         * Steps the start day forward one day at a time until it is no longer before the end day.
         * The loop stops after 366 steps, so the result is between 0 and 366.
         */
        fun crossDays(endTime: Long, startTIme: Long): Int {
            val beginDate = getDatePart(startTIme)
            val endDate = getDatePart(endTime)
            var n = 0
            while (beginDate.before(endDate)) { // 循环对比，直到相等，n 就是所要的结果
                beginDate.add(Calendar.DATE, 1)
                n++
                if (n > 365) {
                    break
                }
            }
            return n
        }

        /**
         * Truncates to midnight in the default time zone of Calendar.getInstance, so two times on
         * the same local day give equal Calendars.
         */
        fun getDatePart(date: Long): Calendar {
            val cal = Calendar.getInstance()
            cal.timeInMillis = date
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            return cal
        }
    }

    inner class TripWifiViewHolder(view: View) {
        var time_and_train: TextView
        var countIn: TextView
        var trainNO: TextView

        init {
            time_and_train = view.findViewById<View>(R.id.tv_time) as TextView
            countIn = view.findViewById<View>(R.id.tv_count_in) as TextView
            trainNO = view.findViewById<View>(R.id.tv_train_no) as TextView
        }

        fun updateView(model: TripItemInfoModel) {
            time_and_train.text = model.date_and_train
            // This row picks the train number by wifiTripUnCompleted(), not by isWifiTrip as the
            // full row does.
            if (model.wifiTripUnCompleted()) {
                trainNO.text = model.fullTrainNo
            } else {
                trainNO.text = model.trainNO
            }
            if (model.isCountIn) {
                countIn.visibility = View.VISIBLE
            } else {
                countIn.visibility = View.INVISIBLE
            }
        }
    }
}
