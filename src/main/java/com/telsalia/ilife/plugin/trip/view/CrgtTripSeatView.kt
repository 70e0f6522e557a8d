/*
 * A horizontal strip that shows passenger seat details on a trip card. setSeatList first sets
 * mParentWidth to the screen width minus 56dp, then showSeatView filters the tickets and picks a
 * layout by how many remain. One passenger gets a single item. Two share one inflated layout,
 * using the plain ids for the first and the "_next" ids for the second. Three or more become items
 * in a horizontal scroller, and showContent and showNextContent fill the text fields of each
 * layout.
 */
package com.telsalia.ilife.plugin.trip.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.util.setFakeBoldText
import com.telsalia.ilife.plugin.trip.util.setMediumText
import com.telsalia.util.DensityUtil

import unnamed.ScreenUtil2

class CrgtTripSeatView : LinearLayout {

    private var mSeat: List<TripTicketEntity>? = null
    /**
     * Width in pixels given to the two-passenger row; it stays 0 until setSeatList runs, so
     * callers should go through setSeatList rather than showSeatView.
     */
    private var mParentWidth = 0

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        // Child views are placed side by side.
        orientation = HORIZONTAL
    }

    private fun showSeatView(seat: List<TripTicketEntity>?) {
        mSeat = seat
        // 至少有两项信息的乘客才展示
        val datas: ArrayList<TripTicketEntity>? = seat?.mapNotNull {
            var count = 0
            if (!TextUtils.isEmpty(it.passengerName)) {
                count++
            }
            if (!TextUtils.isEmpty(it.carriageNo) || !TextUtils.isEmpty(it.seatNo)) {
                count++
            }
            if (!TextUtils.isEmpty(it.seatType)) {
                count++
            }
            if (!TextUtils.isEmpty(it.passengerType)) {
                count++
            }
            if (count >= 2) {
                return@mapNotNull it
            } else {
                return@mapNotNull null
            }
        }?.let { ArrayList(it) }
        // Hidden when the input is null or every ticket was filtered out.
        visibility = if (datas.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (datas != null) {
            // The layout depends on the count of kept tickets: exactly 1, exactly 2, or 3 and
            // more.
            when (datas.size) {
                1 -> showOnlyOnePassengerView(datas)
                2 -> showDoublePassengerView(datas)
                0 -> {}
                else -> showMorePassengerView(datas)
            }
        }
    }

    /**
     * 显示单乘机人布局
     */
    private fun showOnlyOnePassengerView(seats: List<TripTicketEntity>) {
        // Clears earlier children so repeated setSeatList calls do not stack layouts.
        this.removeAllViews()
        for (it in seats) {
            // With attachToRoot true, inflate returns this view itself, so showContent looks the
            // ids up in this whole layout. Passing hideLine true hides the separator for the lone
            // item.
            val rootView: View =
                LayoutInflater.from(context).inflate(R.layout.item_trip_card_only_passenger, this, true)
            showContent(rootView, it, true)
        }
    }

    /**
     * 显示双乘机人布局
     */
    private fun showDoublePassengerView(seats: List<TripTicketEntity>) {
        this.removeAllViews()
        // Inflated without a parent so it can be added with an explicit width of mParentWidth.
        var rootView: View =
            LayoutInflater.from(context).inflate(R.layout.item_trip_card_double_passenger, null)
        this.addView(rootView, LayoutParams(mParentWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Both passengers fill the same inflated view: index 0 goes to the base ids and index 1 to
        // the "_next" ids.
        seats.forEachIndexed { index, it ->
            when(index){
                0 -> showContent(rootView, it)
                else -> showNextContent(rootView, it)
            }
        }
    }

    /**
     * 显示更多乘机人布局
     */
    private fun showMorePassengerView(seats: List<TripTicketEntity>) {
        this.removeAllViews()
        // Lets three or more items scroll sideways; the scrollbar is hidden.
        var horiScroller = HorizontalScrollView(context)
        horiScroller.isHorizontalScrollBarEnabled = false
        var itemView = LinearLayout(context)
        seats.forEachIndexed { index, it ->
            //最后一项后方占位线置为不可见
            var isLast = index == seats.size - 1
            var rootView: View =
                LayoutInflater.from(context).inflate(R.layout.item_trip_card_more_passenger, null)
            // hideLine is true only for the last item, so separators appear between items and not
            // after the final one.
            showContent(rootView, it, isLast)
            itemView.addView(
                rootView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        horiScroller.addView(itemView, LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        this.addView(horiScroller, LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * item 展示
     */
    private fun showContent(rootView: View, seat: TripTicketEntity, hideLine: Boolean = false) {
        // Fills name, passenger type, seat type, the separator line and seat info. Passenger type
        // is GONE when empty; setFakeBoldText and setMediumText handle the other texts.
        var itemNameText: TextView = rootView.findViewById(R.id.text_name)
        setFakeBoldText(itemNameText, seat.passengerName)
        var itemPassengerTypeText: TextView = rootView.findViewById(R.id.text_passenger_type)
        itemPassengerTypeText.text = seat.passengerType
        itemPassengerTypeText.visibility = if (TextUtils.isEmpty(seat.passengerType)) View.GONE else View.VISIBLE
        var itemSeatTypeText: TextView = rootView.findViewById(R.id.text_seat_type)
        setMediumText(itemSeatTypeText, seat.seatType)
        //占位线
        var lineSpace: View = rootView.findViewById(R.id.line_space)
        // INVISIBLE rather than GONE keeps the separator's space, so item widths stay consistent.
        lineSpace.visibility = if (hideLine) View.INVISIBLE else View.VISIBLE
        // Without a carriage number, only seatNo is shown. Otherwise the train_detail_seat string
        // is formatted with carriageNo and seatNo as its two arguments.
        if (TextUtils.isEmpty(seat.carriageNo)) {
            var itemSeatInfoText: TextView = rootView.findViewById(R.id.text_seat_info)
            setMediumText(itemSeatInfoText, seat.seatNo)
        } else {
            var itemSeatInfoText: TextView = rootView.findViewById(R.id.text_seat_info)
            var seatInfo = String.format(rootView.context.getString(R.string.train_detail_seat),seat.carriageNo, seat.seatNo)
            setMediumText(itemSeatInfoText, seatInfo)
        }
    }
    /**
     * 双乘机人展示
     */
    private fun showNextContent(rootView: View, seat: TripTicketEntity) {
        // Same filling as showContent, but for the second passenger's "_next" ids and with no
        // separator line.
        var itemNameText: TextView = rootView.findViewById(R.id.text_name_next)
        setFakeBoldText(itemNameText, seat.passengerName)
        var itemPassengerTypeText: TextView = rootView.findViewById(R.id.text_passenger_type_next)
        itemPassengerTypeText.text = seat.passengerType
        itemPassengerTypeText.visibility = if (TextUtils.isEmpty(seat.passengerType)) View.GONE else View.VISIBLE
        var itemSeatTypeText: TextView = rootView.findViewById(R.id.text_seat_type_next)
        setMediumText(itemSeatTypeText, seat.seatType)
        if (TextUtils.isEmpty(seat.carriageNo)) {
            val itemSeatInfoText: TextView = rootView.findViewById(R.id.text_seat_info_next)
            setMediumText(itemSeatInfoText, seat.seatNo)
        } else {
            val itemSeatInfoText: TextView = rootView.findViewById(R.id.text_seat_info_next)
            val seatInfo = String.format(rootView.context.getString(R.string.train_detail_seat),seat.carriageNo, seat.seatNo)
            setMediumText(itemSeatInfoText, seatInfo)
        }
    }

    fun setSeatList(seat: List<TripTicketEntity>?) {
        var margin = DensityUtil.dip2px(AppHolder.getContext(), 56f)
        // For example, a 1080 px wide screen at density 3 gives a 168 px margin, so the width is
        // 912 px.
        mParentWidth = ScreenUtil2.screenWidth - margin
        showSeatView(seat)
    }
}
