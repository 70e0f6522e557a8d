/*
 * Shows a bottom bar with a reminder on/off state and a time. setState stores a suggested
 * timestamp and a notify timestamp, then calls setOpenNotify. setOpenNotify switches the labels,
 * text color, arrow, icon and background between the on and off looks, then passes the matching
 * timestamp to setTimeUi. setTimeUi always hides the loading container, so a setLoading(true)
 * stays visible only until the next setState. The three public fields hold the last values, but
 * writing to them directly does not redraw anything.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.util.DateUtil

class ArrangeTimeBottomView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Shown while the reminder is on. When setState gets a notify time of zero or less, this takes
     * the raw suggestTime argument instead.
     */
    var notifyTimeStamp = 0L
    /**
     * Changes only for a positive suggestTime, so a later setState with zero or less keeps the
     * earlier value.
     */
    var suggestTimeStamp = 0L
    /**
     * Holds the last on flag passed through setOpenNotify, which keeps it in step with the look
     * shown.
     */
    var state = false

    init {
        LayoutInflater.from(context).inflate(
                R.layout.view_smart_remind_bottom, this, true
        )
        findViewById<TextView>(R.id.tv_remind_time).paint.isFakeBoldText = true
        findViewById<TextView>(R.id.tv_remind_time).paint.isFakeBoldText = true
    }

    /**
     * Each branch sets the same five views, so both looks fully overwrite each other whatever
     * state came before.
     */
    private fun setOpenNotify(open: Boolean) {
        if (open) {
            findViewById<TextView>(R.id.tv_remind_des).text = "关闭提醒"
            findViewById<TextView>(R.id.tv_time_title).text = "提醒时间"
            findViewById<TextView>(R.id.tv_remind_des).setTextColor(
                    resources.getColor(R.color.C_FF266EFF))
            findViewById<ImageView>(R.id.iv_remind_arrow).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_remind).setImageResource(R.drawable.ic_trip_remind_phone_off)
            findViewById<LinearLayout>(R.id.ll_state_container).background = resources.
                    getDrawable(R.drawable.shape_rect_round_2dp_blue,null)
        } else {
            findViewById<TextView>(R.id.tv_remind_des).text = "开启提醒"
            findViewById<TextView>(R.id.tv_time_title).text = "建议出发时间"
            findViewById<TextView>(R.id.tv_remind_des).setTextColor(
                    resources.getColor(R.color.C_FFFFFF))
            findViewById<ImageView>(R.id.iv_remind_arrow).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_remind).setImageResource(R.drawable.ic_trip_remind_phone_on)
            findViewById<LinearLayout>(R.id.ll_state_container).background = resources.
                    getDrawable(R.drawable.shape_round_2dp_blue266eff,null)
        }
        state = open
        // On shows the notify time and off shows the suggested time. For example, on=false with
        // suggestTimeStamp=0 shows the placeholder.
        setTimeUi(if (open) notifyTimeStamp else suggestTimeStamp)
    }

    private fun setTimeUi(timeStamp: Long) {
        findViewById<LinearLayout>(R.id.fl_loading_container).visibility = View.GONE
        // Zero or less means no time: the placeholder and an empty date are shown, and the date
        // view's visibility is left as it was.
        if (timeStamp > 0) {
            findViewById<TextView>(R.id.tv_remind_time).text = DateUtil.formartHHmm(timeStamp)
            findViewById<TextView>(R.id.tv_remind_date).text = DateUtil.formatMMDD(timeStamp)
            findViewById<TextView>(R.id.tv_remind_date).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_remind_time).text = "-- : --"
            findViewById<TextView>(R.id.tv_remind_date).text = ""
        }
    }

    /**
     * 作用：设置加载中
     */
    fun setLoading(show: Boolean) {
        findViewById<LinearLayout>(R.id.fl_loading_container).visibility =
                if (show) View.VISIBLE else View.GONE
    }

    /**
     * 作用：设置建议出发时间
     */
    fun setState(suggestTime: Long, notifyTime: Long, on: Boolean) {
        if (suggestTime > 0) {
            suggestTimeStamp = suggestTime
        }
        // For example, setState(1000, 500, true) stores 1000 and 500. A later setState(0, 0, true)
        // keeps suggestTimeStamp at 1000 but sets notifyTimeStamp to 0, so the placeholder shows.
        notifyTimeStamp = notifyTime
        if (notifyTimeStamp <= 0L) {
            notifyTimeStamp = suggestTime
        }
        setOpenNotify(on)
    }
}
