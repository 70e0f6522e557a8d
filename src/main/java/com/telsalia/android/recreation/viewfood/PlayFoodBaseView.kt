/*
 * Base for timed food pop-up views: a subclass supplies its layout, binds a VideoFoodData and
 * names a screen status, and this class handles showing, auto-hiding, routing and reporting.
 * setData stores the display time and binds the data. show makes the view visible, reports it and
 * posts a message that dismisses it after displayTime seconds. dismiss or handleRouter end it
 * early. Reports are sent only when screenStatus is non-null, and they carry the cid and time
 * bucket saved by the last show.
 */
package com.telsalia.android.recreation.viewfood

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.util.RecreationReportUtil
import com.telsalia.ilife.common.statistics.GmvFrom
import com.telsalia.protocol.Protocol

import java.text.SimpleDateFormat
import java.util.Date

const val FROM_VIDEO_FOOD_PUSH = "video_food_push"

abstract class PlayFoodBaseView : RelativeLayout {
    /**
     * Seconds before the view dismisses itself, copied from the data in setData; show multiplies
     * it by 1000 for the delay.
     */
    var displayTime: Long = 0
    var dismissListener: OnDismissListener? = null
    var routerHandledListener: RouterHandledListener? = null
    private var mCid = 0
    private var mTime = 0
    /**
     * Two hours in milliseconds (7,200,000), the upper bound for showing a concrete delivery time.
     */
    private val twoHour = 2 * 60 * 60 * 1000

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    abstract val layoutRes: Int

    open val showTime: Long
        get() = 10000

    abstract fun bindData(videoFoodData: VideoFoodData)

    abstract val screenStatus: Int?

    private fun init(context: Context, attrs: AttributeSet?) {
        // Runs from the constructor, so layoutRes is read before any subclass field is set; the
        // shown subclasses return constants from getters.
        LayoutInflater.from(context).inflate(layoutRes, this, true)
    }

    /**
     * Reporting, cancelling the timer and notifying the listener happen only while the view is
     * visible, so a second call only sets GONE again. force skips the dismiss listener, and
     * userClose reports reason 2 instead of 1.
     */
    fun dismiss(force: Boolean = false, userClose: Boolean = false) {
        if (visibility == VISIBLE) {
            screenStatus?.let {
                RecreationReportUtil.reportPlayFoodClose(it, mCid, mTime, if (userClose) 2 else 1)
            }
            handler.removeCallbacksAndMessages(null)
            if (!force) {
                dismissListener?.onDismiss()
            }
        }
        visibility = GONE
    }

    /**
     * Opens the router and reports a click, type 2 for clickMore or else 1, with any itemId saved
     * through refreshItemIdIfNeed. It then hides the view with force, so the dismiss listener is
     * not called and only routerHandledListener is told.
     */
    open fun handleRouter(router: String, clickMore: Boolean = false) {
        Protocol.to(context, router, null)
        screenStatus?.let {
            val itemId = GmvFrom.get()?.let { bundle -> bundle.get("itemId") as String }
            RecreationReportUtil.reportPlayFoodClick(it, mCid, mTime, if (clickMore) 2 else 1, itemId)
        }
        dismiss(force = true)
        routerHandledListener?.onRouterHandled()
    }
    
    /**
     * Message 1 is the auto-dismiss posted by show; it calls dismiss without force, so the dismiss
     * listener fires.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 ->
                    dismiss()
            }
        }
    }

    val isShowing: Boolean
        get() = visibility == View.VISIBLE

    /**
     * Saves the itemId only when GmvFrom holds nothing yet, under the "itemId" key that
     * handleRouter reads back.
     */
    fun refreshItemIdIfNeed(itemId: String?) {
        if (GmvFrom.get() == null && itemId != null) {
            val bundle = Bundle().apply { putString("itemId", itemId) }
            GmvFrom.add(FROM_VIDEO_FOOD_PUSH, bundle)
        }
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 绑定数据，如果videoFoodData等于null，则直接隐藏视图
     * @param videoFoodData
     */
    fun setData(videoFoodData: VideoFoodData?) {
        // Null data hides the view instead of binding it.
        videoFoodData?.let {
            displayTime = videoFoodData.displayTime
            bindData(it)
            return
        }
        visibility = GONE
    }

    fun setOnDismissListener(dismissListener: OnDismissListener) {
        this.dismissListener = dismissListener
    }

    fun setOnRouterHandledListener(routerHandledListener: RouterHandledListener) {
        this.routerHandledListener = routerHandledListener
    }

    /**
     * 显示UI组件
     *
     * @param cid 领取点id，用于数据上报
     * @param time 展示时间，用于数据上报，60~599之间记为60，否则记为600
     */
    fun show(cid: Int = 0, time: Int = 60) {
        // Example: 120 is reported as 60, while 30 or 600 is reported as 600.
        mTime = if (time in 60..599) 60 else 600
        mCid = cid
        visibility = View.VISIBLE
        screenStatus?.let {
            RecreationReportUtil.reportPlayFoodShow(it, cid, mTime)
        }
        // The delay is displayTime seconds in ms; with displayTime 0 the dismiss runs as soon as
        // the message queue reaches it.
        handler.sendEmptyMessageDelayed(1, displayTime * 1000)
    }

    interface RouterHandledListener {
        fun onRouterHandled()
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    fun transformDeliverTime(
        deliverTime: Long?,
        isThree: Boolean = false
    ): SpannableString {
        if (deliverTime != null) {
            // deliverTime is compared with the wall clock in epoch milliseconds.
            val remainTime = deliverTime - System.currentTimeMillis()
            // 不在两小时内送达时显示默认文案
            if (1 > remainTime || twoHour <= remainTime) {
                // The default text is used when delivery is less than 1 ms away, already past, or
                // two hours or more away.
                return SpannableString(
                    context.getString(
                        if (!isThree) R.string.recreation_default_food_desc else R.string.recreation_default_food_desc_long
                    )
                )
            }
            // HH:mm in the default time zone; for example, five characters such as "14:30" make
            // the colored span cover indexes 2 to 7 of the filled string.
            val deliverTimeTrans = getDateToString(deliverTime)
            // 原始string
            val srcString = String.format(
                context.getString(
                    if (!isThree) R.string.recreation_deliver_in_xx_xx else R.string.recreation_deliver_in_xx_xx_long
                ),
                deliverTimeTrans
            )
            // 待变色的string
            val spannableString = SpannableString(srcString)
            //变色区间按文案中的固定位置计算
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF7640")),
                2,
                deliverTimeTrans.length + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableString
        } else {
            // With no delivery time, a fixed text is used with indexes 2 to 6 colored.
            val srcString = context.getString(
                if (!isThree) R.string.recreation_deliver_in_30_mins else R.string.recreation_deliver_in_30_mins_long
            )
            val spannableString = SpannableString(srcString)
            //变色区间按文案中的固定位置计算
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF7640")),
                2,
                6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableString
        }
    }

    private fun getDateToString(milSecond: Long): String {
        val date = Date(milSecond)
        val format = SimpleDateFormat("HH:mm")
        return format.format(date)
    }

}
