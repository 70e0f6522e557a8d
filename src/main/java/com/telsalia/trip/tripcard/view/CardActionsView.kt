/*
 * A card footer that inflates its action layout and sends taps on its QR, go-trip and save-ticket
 * views to one listener. setBottomData shows or hides the QR entry, shows a formatted date, and
 * then runs showHolidaySkin on the go-trip button background. isCacheHoliday records that a
 * holiday tint was applied once, so the default colour is written back only after a holiday tint
 * has been used.
 */
package com.telsalia.trip.tripcard.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telsalia.trip.tripcard.R
import com.telsalia.trip.tripcard.SkinBackHoliday
import com.telsalia.trip.tripcard.SkinControl
import com.telsalia.trip.tripcard.util.DateUtil

class CardActionsView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener ,SkinBackHoliday{
    /**
     * Set to true in the holiday branch and never set back to false here, so after the first
     * holiday tint every later non-holiday call reapplies the default colour.
     */
    var isCacheHoliday: Boolean = false

    interface OnActionClickListener {
        //点击前往
        fun onGoClick()

        //点击二维码
        fun onQrClick()

        //点击保存车票
        fun onSaveTicketClick()
    }

    init {
        initView()

    }

    /**
     * While this is null, every tap on the action views is ignored.
     */
    var onActionClickListener: OnActionClickListener? = null

    private fun initView() {
        // Inflating with this as the root attaches the layout's children directly to this view.
        LayoutInflater.from(context).inflate(R.layout.layout_trip_card_merge_trip_card_actions_view, this)
        findViewById<TextView>(R.id.text_go_qr).setOnClickListener(this)
        findViewById<ImageView>(R.id.image_qr).setOnClickListener(this)
        findViewById<TextView>(R.id.text_go_trip).setOnClickListener(this)
        findViewById<TextView>(R.id.text_save_ticket).setOnClickListener(this)
        // This replaces any layout params the view already had with full width and 23dp side
        // margins, which is 46 px on a screen of density 2.0.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            23f,
            resources.displayMetrics
        ).toInt()
        layoutParams.setMargins(padding, 0, padding, 0)

        this.setLayoutParams(layoutParams)

    }

    /**
     * Taps on the QR text and the QR image both lead to onQrClick; any other registered view, here
     * only text_go_trip, falls to onGoClick.
     */
    override fun onClick(v: View) {
        if (onActionClickListener != null) {
            if (v.id == R.id.text_go_qr || v.id == R.id.image_qr) {
                onActionClickListener!!.onQrClick()
            } else if (v.id == R.id.text_save_ticket) {
                onActionClickListener!!.onSaveTicketClick()

            } else {
                onActionClickListener!!.onGoClick()
            }
        }
    }


    /**
     * With the defaults, the QR entry is hidden and the date is formatted from time 0.
     */
    fun setBottomData(time: Long = 0, support: Boolean = false) {
        //设置二维码入口与日期
        findViewById<ImageView>(R.id.image_qr).visibility = if(support) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.text_go_qr).visibility = if(support.not()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.text_start_time).text =
            DateUtil.formartYearSlash(time).toString()
        // The tint is applied again on each call, so a change of holiday state shows up the next
        // time data is set.
        showHolidaySkin(findViewById<TextView>(R.id.text_go_trip).background)

    }

    /**
     * The drawable may be null; the flag is still set in that case even though nothing was tinted.
     */
    override fun showHolidaySkin(drawable: Drawable?) {
        if (SkinControl.isHolidays()){
                drawable?.setColorFilter(SkinControl.holidayColor)
            isCacheHoliday = true
        }else{
            if (isCacheHoliday){
                drawable?.setColorFilter(SkinControl.defaultColor)
            }

        }
    }

}
