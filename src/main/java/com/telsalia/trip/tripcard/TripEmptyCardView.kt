/*
 * A card shown when there is no trip to display: it inflates its layout, reads a packed status
 * integer from the callback, and picks a text and visibility arrangement for it. Clicks are routed
 * to the callback's navigation methods, based on the same status. The constructor already calls
 * updateStatus while no callback is set, so status reads as 0 and the no-bind arrangement appears;
 * setTripEmptyCallBack should be followed by another updateStatus. The refresh-spin flag, the
 * holiday tint flag and the medal count are the state shared between calls.
 */
package com.telsalia.trip.tripcard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.telsalia.ilife.common.service.TripService
import com.telsalia.service.ServiceManager
import com.telsalia.trip.tripcard.util.changeColor
import com.telsalia.trip.tripcard.util.isMedium

class TripEmptyCardView : FrameLayout, ITripCardEmptyView, SkinBackHoliday {
    /**
     * Source of the status bits and the navigation targets; while null, status is 0 and every
     * callback call is skipped.
     */
    private var iTripEmptyCallBack: ITripEmptyCallBack? = null
    /**
     * Set when a refresh tap starts the spin; only updateStatus clears it, so taps in between are
     * ignored.
     */
    private var refreshIconAnimating: Boolean = false
    /**
     * Records that a holiday tint was applied at least once; it is never reset, so after that
     * every later non-holiday skin call restores the default tint.
     */
    private var isCacheHoliday = false

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_trip_card_empty_view, this, true)
        // Width fills the parent and height wraps the content.
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setLayoutParams(layoutParams)

        val tvTripEmptyTitle = findViewById<View>(R.id.text_title) as TextView
        tvTripEmptyTitle.isMedium()

        val tvTripEmptyBindTitle = findViewById<View>(R.id.text_bind_title) as TextView
        tvTripEmptyBindTitle.isMedium()

        val imgGo = findViewById<View>(R.id.img_btn_go) as ImageView
        // This icon skips the status check and always asks to add travel, unlike the text button
        // and the card itself.
        imgGo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                iTripEmptyCallBack?.goAddTravel()
            }
        })

        val textGo = findViewById<View>(R.id.text_go_trip) as TextView
        textGo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                goNextPage(getBindStatus())
            }
        })

        // Runs before any callback can be set, so it always draws the status-0 arrangement at
        // construction time.
        updateStatus()
        // A tap anywhere else on the card uses the same routing as the text button.
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                goNextPage(getBindStatus())
            }
        })

        findViewById<FrameLayout>(R.id.fl_refresh_container).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // The guard keeps repeated taps from restarting the animation or sending another
                // silent refresh before updateStatus stops the spin.
                if (!refreshIconAnimating) {
                    //开始旋转
                    refreshIconAnimating = true
                    val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.trip_card_rotate_loading)
                    findViewById<ImageView>(R.id.iv_refresh_icon).startAnimation(animation)
                    val tripService = ServiceManager.findService(
                        TripService::class.java
                    )
                    tripService.tripManager.requestTripOnSilentRefresh()
                }
            }

        })
    }

    /**
     * 获取状态
     */
    private fun getStatus(): Int {
        // Defaults to 0 when there is no callback, which routes taps to login and shows the
        // no-bind arrangement.
        var status = 0
        iTripEmptyCallBack?.let {
            status = it.getStatus()
        }
        return status
    }

    /**
     * 获取当前场景
     */
    private fun getBindStatus(): Int {
        // The mask 0xF shifted left by 28 keeps only bits 28 to 31; for example, 0x20000011
        // becomes 0x20000000. Because bit 31 is included, the mask is a negative Int.
        return getStatus() and 0xF.shl(28)
    }

    /**
     * 跳转页面
     */
    private fun goNextPage(status: Int) {
        // Only the exact values listed act; a combined flag such as 0x30000000 matches no branch
        // and the tap does nothing. Flag 0 goes to login here, though updateStatus draws it the
        // same way as 0x10000000.
        when (status) {
            0 -> {
                iTripEmptyCallBack?.goLogin()
            }
            0x10000000 -> {
                iTripEmptyCallBack?.goBindAccount()
            }
            0x20000000,
            0x40000000 -> {
                iTripEmptyCallBack?.goAddTravel()
            }
        }
    }

    /**
     * Arrangement for flag 0x20000000. It starts by hiding the title, bind and refresh rows, then
     * sets the ticket-gate, seat and button texts with holiday tinting.
     */
    private fun showBindAccountView() {
        resetVisibilityGone()
        val imgStatus = findViewById<View>(R.id.img_bind) as ImageView
        imgStatus.setBackgroundResource(R.drawable.trip_card_lib_no_bind_bg)
        val imgGo = findViewById<View>(R.id.img_btn_go) as ImageView
        imgGo.visibility = View.GONE
        findViewById<FrameLayout>(R.id.fr_medal).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_bottom_sub_tips).visibility = View.GONE
        findViewById<TextView>(R.id.text_time_table).visibility = View.GONE
        findViewById<TextView>(R.id.text_time_table_bottom).visibility = View.GONE
        findViewById<TextView>(R.id.text_time_label_bottom).visibility = View.GONE
        showTextHoliday(findViewById<TextView>(R.id.text_ticket_gate), resources.getString(R.string.trip_card_lib_other_buy))
        showTextHoliday(findViewById<TextView>(R.id.text_seat_number), resources.getString(R.string.trip_card_lib_ticket_buy_window))
        showButtonHoliday(findViewById<TextView>(R.id.text_go_trip), resources.getString(R.string.trip_card_lib_get_travel))
        showText(findViewById<TextView>(R.id.text_bottom_tips), resources.getString(R.string.trip_card_lib_no_sync_ticket))
        findViewById<FrameLayout>(R.id.fr_medal).visibility = View.GONE
        // When the callback reports the sync config, the final seven characters of the message are
        // recolored. For a 20-character string, that covers indices 13 to 20.
        if (iTripEmptyCallBack != null && iTripEmptyCallBack!!.getSyncConfig()) {
            val textBindSub = resources.getString(R.string.trip_card_lib_official_wait_check)
            val startIndex = textBindSub.length - 7
            val endIndex = textBindSub.length
            val changeTextColor: SpannableString? = textBindSub.changeColor(startIndex, endIndex, resources.getColor(R.color.c_FFFF7640))
            findViewById<TextView>(R.id.text_bind_sub).visibility = View.VISIBLE
            findViewById<TextView>(R.id.text_bind_sub).text = changeTextColor
        } else {
            // With no callback or no sync config, the plain message is shown instead.
            showText(findViewById<TextView>(R.id.text_bind_sub), resources.getString(R.string.trip_card_lib_official_no_check))
        }
        showText(findViewById<TextView>(R.id.text_bind_title), resources.getString(R.string.trip_card_lib_no_qr_ticket))
    }

    /**
     * 未登录
     */
    fun showNoLoginAccountView() {
        val imgStatus = findViewById<View>(R.id.img_bind) as ImageView
        imgStatus.setBackgroundResource(R.drawable.trip_card_lib_no_bind_bg)
        findViewById<TextView>(R.id.text_title_sub).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_bind_title).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fr_medal).visibility = View.GONE
        findViewById<TextView>(R.id.text_bind_sub).visibility = View.GONE
        findViewById<TextView>(R.id.text_bottom_sub_tips).visibility = View.GONE
        findViewById<ImageView>(R.id.img_btn_go).visibility = View.GONE
        findViewById<TextView>(R.id.text_time_table_bottom).visibility = View.GONE
        findViewById<TextView>(R.id.text_time_label_bottom).visibility = View.GONE

        showTextHoliday(findViewById<TextView>(R.id.text_ticket_gate), resources.getString(R.string.trip_card_lib_ticket_gate))
        showText(findViewById<TextView>(R.id.text_title), resources.getString(R.string.trip_card_lib_get_official_travel))
        showTextHoliday(findViewById<TextView>(R.id.text_time_table), resources.getString(R.string.trip_card_lib_time_table))
        showButtonHoliday(findViewById<TextView>(R.id.text_go_trip), resources.getString(R.string.trip_card_lib_sync_travel))
        showTextHoliday(findViewById<TextView>(R.id.text_seat_number), resources.getString(R.string.trip_card_lib_seat_number))
        showText(findViewById<TextView>(R.id.text_bottom_tips), resources.getString(R.string.trip_card_lib_auto_sync_ticket))
    }

    /**
     * 未绑定账号
     */
    private fun showNoBindAccountView() {
        resetVisibilityGone()
        val imgStatus = findViewById<View>(R.id.img_bind) as ImageView
        imgStatus.setBackgroundResource(R.drawable.trip_card_lib_no_bind_bg)
        findViewById<FrameLayout>(R.id.fr_medal).visibility = View.GONE
        findViewById<TextView>(R.id.text_bind_title).visibility = View.GONE
        findViewById<TextView>(R.id.text_bind_sub).visibility = View.GONE
        findViewById<TextView>(R.id.text_bottom_sub_tips).visibility = View.GONE
        findViewById<ImageView>(R.id.img_btn_go).visibility = View.GONE
        findViewById<TextView>(R.id.text_time_table_bottom).visibility = View.GONE
        findViewById<TextView>(R.id.text_time_label_bottom).visibility = View.GONE

        showTextHoliday(findViewById<TextView>(R.id.text_ticket_gate), resources.getString(R.string.trip_card_lib_ticket_gate))
        showTextHoliday(findViewById<TextView>(R.id.text_time_table), resources.getString(R.string.trip_card_lib_time_table))
        showText(findViewById<TextView>(R.id.text_title), resources.getString(R.string.trip_card_lib_auto_sync_ticket_bind))
        showText(findViewById<TextView>(R.id.text_title_sub), resources.getString(R.string.trip_card_lib_travel_easy))
        showButtonHoliday(findViewById<TextView>(R.id.text_go_trip), resources.getString(R.string.trip_card_lib_travel_bind))
        showTextHoliday(findViewById<TextView>(R.id.text_seat_number), resources.getString(R.string.trip_card_lib_seat_number))
        showText(findViewById<TextView>(R.id.text_bottom_tips), resources.getString(R.string.trip_card_lib_auto_sync_ticket_new))
    }

    /**
     * Applied only after showNoBindAccountView, by updateStatus when flag is 0x10000000 and bit 0
     * is set. It overrides that view's title texts and moves the gate and label rows to the bottom
     * lines.
     */
    private fun showNoBindTicketsView() {
        showText(findViewById<TextView>(R.id.text_title), resources.getString(R.string.trip_card_lib_has_new_tickets))
        showText(findViewById<TextView>(R.id.text_title_sub), resources.getString(R.string.trip_card_lib_auto_sync_ticket_bind))
        findViewById<TextView>(R.id.text_time_table).visibility = View.GONE
        findViewById<TextView>(R.id.text_bottom_tips).visibility = View.GONE
        findViewById<TextView>(R.id.text_bottom_sub_tips).visibility = View.GONE
        showTextHoliday(findViewById<TextView>(R.id.text_ticket_gate), resources.getString(R.string.trip_card_lib_ticket_gate))
        showTextHoliday(findViewById<TextView>(R.id.text_seat_number), resources.getString(R.string.trip_card_lib_seat_number))
        showTextHoliday(findViewById<TextView>(R.id.text_time_table_bottom), resources.getString(R.string.trip_card_lib_ticket_gate))
        showTextHoliday(findViewById<TextView>(R.id.text_time_label_bottom), resources.getString(R.string.trip_card_lib_label_table))
    }

    /**
     * 人脸绑卡
     */
    private fun showBindAccountAndFaceCardView() {
        resetVisibilityGone()
        val imgStatus = findViewById<View>(R.id.img_bind) as ImageView
        imgStatus.setBackgroundResource(R.drawable.trip_card_lib_no_bind_bg)
        val imgGo = findViewById<View>(R.id.img_btn_go) as ImageView
        imgGo.visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_go_trip).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fr_medal).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_ticket_gate).visibility = View.GONE
        findViewById<TextView>(R.id.text_time_table).visibility = View.GONE
        findViewById<TextView>(R.id.text_seat_number).visibility = View.GONE
        findViewById<TextView>(R.id.text_time_table_bottom).visibility = View.GONE
        findViewById<TextView>(R.id.text_time_label_bottom).visibility = View.GONE

        showText(findViewById<TextView>(R.id.text_bottom_sub_tips), resources.getString(R.string.trip_card_lib_official_service))
        showText(findViewById<TextView>(R.id.text_bottom_tips), resources.getString(R.string.trip_card_lib_add_new_travel))
        showHolidayImage(findViewById<ImageView>(R.id.img_btn_go))
        // The listener is replaced each time this arrangement is drawn. A tap hides the new-medal
        // badge, hands over the stored count, and then zeroes it, so a second tap passes 0 until
        // updateLightMedalCount stores a new value.
        findViewById<FrameLayout>(R.id.fr_medal).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                hideNewView()
                iTripEmptyCallBack?.goMedal(mCount)
                mCount = 0
            }
        })

        showText(findViewById<TextView>(R.id.text_bind_title), resources.getString(R.string.trip_card_lib_no_qr_ticket))
        showText(findViewById<TextView>(R.id.text_bind_sub), resources.getString(R.string.trip_card_lib_official_bind))
        // The badge visibility comes from the callback's haveNewMedal, not from mCount.
        updateNewMedalView()
    }

    /**
     * 展示loading
     */
    private fun showLoadingTicketsView() {
        findViewById<TextView>(R.id.text_bind_sub).visibility = View.GONE
        findViewById<TextView>(R.id.text_bind_title).visibility = View.GONE
        showText(findViewById<TextView>(R.id.text_title), resources.getString(R.string.trip_card_lib_click_refreshing))
        showText(findViewById<TextView>(R.id.text_title_sub), resources.getString(R.string.trip_card_lib_please_waiting))
        findViewById<ProgressBar>(R.id.loading_progressBar).visibility = View.VISIBLE
    }

    /**
     * 展示refresh图标
     */
    private fun showRefreshView() {
        findViewById<TextView>(R.id.text_bind_sub).visibility = View.GONE
        findViewById<TextView>(R.id.text_bind_title).visibility = View.GONE
        showText(findViewById<TextView>(R.id.text_title), resources.getString(R.string.trip_card_lib_has_new_tickets))
        findViewById<TextView>(R.id.text_title_sub).visibility = View.GONE
        findViewById<ProgressBar>(R.id.loading_progressBar).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_refresh_container).visibility = View.VISIBLE
    }

    private fun hideNewView() {
        // INVISIBLE keeps the badge's space in the layout, while updateNewMedalView uses GONE.
        findViewById<ImageView>(R.id.img_new_medal).visibility = View.INVISIBLE
    }

    /**
     * Count passed to goMedal on a medal tap; it is written by updateLightMedalCount and zeroed
     * after each tap.
     */
    private var mCount = 0

    /**
     * 刷新新勋章视图
     */
    private fun updateNewMedalView() {
        findViewById<ImageView>(R.id.img_new_medal).visibility = if (iTripEmptyCallBack != null && iTripEmptyCallBack!!.haveNewMedal()) View.VISIBLE else View.GONE
    }

    /**
     * 重置隐藏
     */
    private fun resetVisibilityGone() {
        findViewById<TextView>(R.id.text_title).visibility = View.GONE
        findViewById<TextView>(R.id.text_title_sub).visibility = View.GONE
        findViewById<TextView>(R.id.text_bind_title).visibility = View.GONE
        findViewById<TextView>(R.id.text_bind_sub).visibility = View.GONE
        findViewById<ProgressBar>(R.id.loading_progressBar).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_refresh_container).visibility = View.GONE
    }

    private fun showText(textView: TextView, text: String?) {
        textView.visibility = View.VISIBLE
        textView.text = text
    }

    private fun showTextHoliday(textView: TextView, text: String?) {
        showText(textView, text)
        val drawables = textView.compoundDrawablesRelative
        // Index 0 of compoundDrawablesRelative is the start drawable and may be null, which
        // showHolidaySkin tolerates.
        val drawableStart = drawables[0]

        showHolidaySkin(drawableStart)
    }

    private fun showButtonHoliday(textView: TextView, text: String?) {
        showText(textView, text)
        // Tints the button's background rather than a compound drawable.
        val drawable = textView.background
        showHolidaySkin(drawable)
    }

    private fun showHolidayImage(imageView: ImageView) {
        // Applies a black filter on every call, whatever the holiday state.
        val color = Color.parseColor("#000000")
        imageView.setColorFilter(color)
    }

    override fun showHolidaySkin(drawable: Drawable?) {
        // In holiday mode, the drawable is tinted and the fact is remembered. Otherwise, the
        // default tint is applied only if a holiday tint was applied earlier, so drawables on a
        // card that never had a holiday skin are left untouched.
        if (SkinControl.isHolidays()) {
            drawable?.setColorFilter(SkinControl.holidayColor)
            isCacheHoliday = true
        } else {
            if (isCacheHoliday && drawable != null) {
                drawable.setColorFilter(SkinControl.defaultColor)
            }
        }
    }

    fun updateStatus() {
        val status = getStatus()
        // Bits 28 to 31 choose the arrangement, bit 0 is read as haveTicket and bit 4 as
        // crgtNoTicket. For example, 0x20000001 gives flag 0x20000000, haveTicket true and
        // crgtNoTicket false, which draws showBindAccountView followed by showRefreshView.
        val flag: Int = status and 0xF.shl(28)
        val haveTicket = status and 0x1 > 0
        val crgtNoTicket = status and 0x10 > 0
        // A flag matching none of these cases redraws nothing, but the spin below is still
        // stopped.
        when (flag) {
            0,
            0x10000000 -> {
                showNoBindAccountView()
            }
            0x20000000 -> {
                showBindAccountView()
            }
            0x40000000 -> {
                showBindAccountAndFaceCardView()
            }
        }
        //停止刷新动画
        refreshIconAnimating = false
        // Stopping here pairs with the refresh tap: whatever status arrives next ends the spin and
        // re-enables the tap.
        findViewById<ImageView>(R.id.iv_refresh_icon).clearAnimation()
        // Must run after the base arrangement, since it overwrites texts set by
        // showNoBindAccountView.
        if (flag == 0x10000000 && haveTicket) {
            showNoBindTicketsView()
        }
        // With bit 0 clear, neither overlay runs and the base arrangement stays as drawn.
        if (flag == 0x20000000 || flag == 0x40000000) {
            if (haveTicket && crgtNoTicket) {
                //展示loading
                showLoadingTicketsView()
            } else if (haveTicket && !crgtNoTicket) {
                //展示刷新图标
                showRefreshView()
            }
        }
    }

    /**
     * Stores the count for the next medal tap and refreshes the badge; the badge itself does not
     * depend on the count.
     */
    fun updateLightMedalCount(count: Int) {
        mCount = count
        updateNewMedalView()
    }

    /**
     * Does not redraw; updateStatus must be called afterwards for the card to reflect the
     * callback's status.
     */
    fun setTripEmptyCallBack(iTripEmptyCallBack: ITripEmptyCallBack) {
        this.iTripEmptyCallBack = iTripEmptyCallBack
    }
}
