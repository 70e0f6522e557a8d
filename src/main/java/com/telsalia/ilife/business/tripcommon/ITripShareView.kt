/*
 * Defines the contract for a view that renders trip share content of type T: its colour, title,
 * type code, content view, data binding and layout id. The default TextView extensions take a
 * numeric time string, convert it with toLong and pass it to a DateUtil formatter. A null string
 * leaves the existing text unchanged, and a non-numeric string throws NumberFormatException.
 */
package com.telsalia.ilife.business.tripcommon

import android.view.View
import android.widget.TextView
import com.telsalia.ilife.business.tripcommon.dto.ShareParams
import com.telsalia.ilife.business.tripcommon.util.DateUtil
import java.io.File

interface ITripShareView<T> {

    fun updateViewColor(color: Int)

    val currentShareTitle: String?

    val currentShareType: String?

    val shareContentView: View?

    fun setTripShareData(params: ShareParams?, t: T?)

    /**
     * 显示年月，needComplete 为 true 时显示完整日期
     */
    fun TextView.showDate(time: String?, needComplete: Boolean = false) {
        time?.let {
            // needComplete picks formatYYMMDD over formartYYMM; with the default false only the
            // year-month form is shown.
            text = if (needComplete)
                DateUtil.formatYYMMDD(it.toLong())
            else
                DateUtil.formartYYMM(it.toLong())
        }
    }

    /**
     * 显示日期
     */
    fun TextView.showDay(time: String?) {
        time?.let {
            text = DateUtil.formartDD(it.toLong())
        }
    }

    /**
     * 显示日期和星期
     */
    fun TextView.showDayAndWeekly(time: String?) {
        time?.let {
            text = DateUtil.formartMMDDE(it.toLong())
        }
    }

    /**
     * 显示星期
     */
    fun TextView.showWeekly(time: String?, english: Boolean = false) {
        time?.let {
            text = if (english) {
                DateUtil.formartEEN(it.toLong())
            } else {
                DateUtil.formartE(it.toLong())
            }
        }
    }

    /**
     * 显示剩余时间
     */
    fun TextView.showDate(endTime: String?, startTime: String?) {
        if (endTime != null && startTime != null) {
            // The remaining time is end minus start, so end "5000" and start "2000" gives 3000; if
            // start is later the negative value is passed on unchanged.
            val remainTime = endTime.toLong() - startTime.toLong()
            // The string resource acts as the format pattern, with the DateUtil text as its one
            // argument; if either time is null the text is not touched.
            text = String.format(context.getString(R.string.trip_share_remain_time), DateUtil.remainTime(remainTime))
        }
    }

    /**
     * 显示时间
     */
    fun TextView.showTime(time: String?) {
        time?.let {
            this.text = DateUtil.formartHHmm(it.toLong())
        }
    }

    fun setContentLayout(): Int

    fun String?.fixName(): String {
        if (this.isNullOrEmpty()) {
            return ""
        }
        // Keeps only the first character and appends two asterisks, so "abc" becomes "a**"; null
        // or empty input gives "".
        return "${this.first()}**"
    }

    /**
     * Success carries a possibly null File; failure carries no detail.
     */
    interface LoadCallback {
        fun onSuccess(file: File?)

        fun onFail()
    }

    /**
     * Codes run 0–2 and then 10–13, so VALUE, not the ordinal, is the code.
     */
    enum class Type(val VALUE: String) {

        NORMAL_TYPE("0"),//0.贴吧（普通行程）

        ARRIVE_TYPE("1"),//1.贴吧（到达行程）

        ACTIVITY_TYPE("2"),//2.活动分享

        MAP_TYPE("10"),//10.地图（可滑动视图）

        MAP_SCREEN_TYPE("11"),//11.地图界面（手机屏幕实际大小）

        VIEW_LIST("12"),//12.列表

        VIEW_DEFAULT("13");//13.默认类型
    }
}
