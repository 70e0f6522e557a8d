/*
 * Fills a card section with one trip's train number plus its type suffix, stations, clock times,
 * day offset and duration, using its own layout and with no wifi tag. The layout is inflated in
 * the first init block, before the field initializers call findViewById, because Kotlin runs these
 * in declaration order. The second init block then bolds the texts, and setData hides the view for
 * a null trip.
 */
package com.telsalia.trip.tripcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.trip.tripcard.R
import com.telsalia.trip.tripcard.util.DateUtil

/**
 *卡券中 班次相关信息
 */
class NumTrainInfoView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?=null,
    defStyleAttr: Int= 0
) : FrameLayout(context!!, attrs, defStyleAttr) {
    init {

        // If the field initializers ran before this inflate, findViewById would return null into
        // non-null fields, so this block must stay first.
        LayoutInflater.from(context).inflate(R.layout.layout_train_info_ticet,this)
    }
    val textStartTime: TextView = findViewById(R.id.text_start_time)
    val textStartStation: TextView = findViewById(R.id.text_start_station)
    val textTrainNumber: TextView = findViewById(R.id.text_train_number)
    val textTrainRemainTime: TextView = findViewById(R.id.text_train_remain_time)
    val textEndTime: TextView = findViewById(R.id.text_end_time)
    val textEndStation: TextView = findViewById(R.id.text_end_station)
    val textCrossDay: TextView = findViewById(R.id.text_cross_day)

    /**
     * This runs after all fields have been assigned, so the bold setup can use every TextView.
     */
    init {
        initView()
    }

    private fun initView() {
        textStartTime.paint.isFakeBoldText = true
        textStartStation.paint.isFakeBoldText = true
        textTrainNumber.paint.isFakeBoldText = true
        textEndTime.paint.isFakeBoldText = true
        textEndStation.paint.isFakeBoldText = true
        // Unlike the default info view, the cross-day label is also drawn bold here.
        textCrossDay.paint.isFakeBoldText = true
    }

    fun setData(trip: UserTripModel?) {
        if (trip == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // 内容

        // 车次类型
        val type = trip.trainType
        // A train number "G12" with type "X" shows "G12X"; a null or empty type shows the number
        // alone.
        if (type?.isNotEmpty() == true) {
         textTrainNumber.text  =  "${trip.trainNumber}${type}"
        }else {
            textTrainNumber.text  = trip.trainNumber
        }

        // 出发地到达地
        textStartStation.text = trip.startStation
        textEndStation.text = trip.endStation

        // 出发时间
        val timeStart = trip.startTime
        // 结束时间
        val timeEnd = trip.endTime
        textStartTime.text = DateUtil.formartHHmm(timeStart)
        textEndTime.text = DateUtil.formartHHmm(timeEnd)

        // 次日到达天数
        val doeDays = DateUtil.crossDays(timeEnd, timeStart)
        if (doeDays >= 1) {
         textCrossDay.visibility = View.VISIBLE
            textCrossDay.text = String.format(resources.getString(R.string.main_train_list_cross_day), doeDays)
        } else {
            textCrossDay.visibility = View.GONE
        }

        // 耗时
        val costMillion = timeEnd - timeStart
        textTrainRemainTime.text = String.format(
            resources.getString(R.string.main_train_list_remain_time2 ),
            DateUtil.remainTime(costMillion)
        )
    }
}
