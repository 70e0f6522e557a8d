/*
 * Shows a payment dialog for buying the video called name, filling the price, discount, membership
 * and coupon rows from one order response. While it is open, a local broadcast receiver listens
 * for "entertainmentCouponSelected". Coupon choices that arrive by that broadcast or through
 * setCoupon both go through the fillCouponData overloads, which rewrite current_price and, when a
 * coupon is given, coupon_name. Clicks on the close icon, the pay row and the coupon row go to
 * optional listeners the caller sets. During init the dialog also posts the auto-get flag to a
 * VideoPlayerViewModel scoped to the host activity and shows a toast with the result.
 */
package com.telsalia.android.recreation.videopay

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.util.ImageLoadUtil
import com.telsalia.android.recreation.viewobject.VideoPlayerViewModel
import com.telsalia.uilib.toast.CRGTToastUtil

import unnamed.ResUtil2

/**
 * The layout and all of its text are set once from data in init. After that, only current_price
 * and coupon_name change.
 */
class VideoCouponDialog(
    context: Context,
    private val name: String,
    private val data: VideoQueryOrderResponse.VideoQueryOrderData,
    private val showReamrk: Boolean
) : Dialog(context, R.style.video_pay_dialog), View.OnClickListener {

    private var chooseCouponListener: View.OnClickListener? = null

    private var createOrderListener: View.OnClickListener? = null

    private var onCloseClickListener: View.OnClickListener? = null

    private val couponChooseReceiver = object : BroadcastReceiver() {

        // If the "couponTitle" extra is missing, the title is null and the no-coupon branch shows
        // data.payPrice. If "couponPay" is missing, it defaults to 0.
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.run {
                fillCouponData(
                    intent.getStringExtra("couponTitle"),
                    intent.getLongExtra("couponPay", 0)
                )
            }
        }

    }

    /**
     * initView sets the content view before the receiver is registered, so findViewById in a later
     * broadcast can resolve the TextViews.
     */
    init {
        initView()
        val broadCast = LocalBroadcastManager.getInstance(context)
        broadCast.registerReceiver(
            couponChooseReceiver,
            IntentFilter("entertainmentCouponSelected")
        )
        // A Dialog holds one dismiss listener, so the receiver is unregistered here only as long
        // as no later setOnDismissListener call replaces this one.
        setOnDismissListener {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(couponChooseReceiver)
        }
    }

    /**
     * A null title means no coupon. The price falls back to data.payPrice, and coupon_name shows
     * the not-used string instead of a title.
     */
    private fun fillCouponData(couponTitle: String?, couponPay: Long) {
        if (couponTitle == null) {
            findViewById<TextView>(R.id.current_price).text =
                VideoPayUtil.changeF2Y(data.payPrice)
            findViewById<TextView>(R.id.coupon_name).setText(R.string.video_coupon_not_use)
        } else {
            findViewById<TextView>(R.id.current_price).text = VideoPayUtil.changeF2Y(couponPay)
            findViewById<TextView>(R.id.coupon_name).text = couponTitle

        }
    }

    private fun initView() {
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_video_coupon)
        findViewById<ImageView>(R.id.close).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_wx_pay).setOnClickListener(this)
        findViewById<TextView>(R.id.video_pay_title).text =
            String.format(
                context.getString(R.string.video_buy_name_format),
                name
            )

        findViewById<TextView>(R.id.before_coupon_price_text).text =
            VideoPayUtil.parseDiscountTypeString(context, data.discountType)

        // This writes current_price first; the spannable text below replaces it.
        fillCouponData(data.coupon)

        // The first character gets 21 dip and characters 1 up to length-1 get 26 dip. The last
        // character keeps the TextView's own size. For example, "12.50" gets 21 dip on "1" and 26
        // dip on "2.5", and "0" is left at the default.
        val priceString = VideoPayUtil.changeF2Y(data.coupon?.couponPay ?: data.payPrice)
        val spannableString = SpannableString(priceString)
        spannableString.setSpan(
            AbsoluteSizeSpan(21, true),
            0,
            1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            AbsoluteSizeSpan(26, true),
            1,
            priceString.length - 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.current_price).text = spannableString

        // A discountPrice of exactly 0 counts as "no discount price", and the full data.price is
        // shown instead.
        if (data.discountPrice != 0L) {
            findViewById<TextView>(R.id.before_coupon_price).text =
                VideoPayUtil.changeF2Y(data.discountPrice)
        } else {
            findViewById<TextView>(R.id.before_coupon_price).text =
                VideoPayUtil.changeF2Y(data.price)
        }

        if (showReamrk) {
            findViewById<TextView>(R.id.dialog_remark_text).visibility =
                View.VISIBLE
        } else {
            findViewById<TextView>(R.id.dialog_remark_text).visibility =
                View.GONE

        }
        findViewById<RelativeLayout>(R.id.coupon_layout).setOnClickListener(this)
        val scale = context.resources.displayMetrics.density

        // The membership row appears only for a nonzero vipAmount, shown with a leading minus. The
        // level icon is loaded only when userlevelPicture is non-null and non-empty.
        if (data.vipAmount != 0L) {
            findViewById<RelativeLayout>(R.id.member_ship_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.member_discount).text =
                "-" + VideoPayUtil.changeF2Y(data.vipAmount)
            if (data.userlevelPicture?.isNotEmpty() == true) {
                ImageLoadUtil.loadImage(
                    findViewById<ImageView>(R.id.member_ship_icon),
                    data.userlevelPicture
                )
            }
        } else {
            findViewById<RelativeLayout>(R.id.member_ship_layout).visibility = View.GONE
        }

        // The tip is visible for any nonzero couponAutoGet, but the toasts below react only to 1
        // and 2.
        findViewById<TextView>(R.id.coupon_get_tip).visibility =
            if (data.couponAutoGet != 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.coupon_get_tip).text = data.couponAutoGetInfo

        // Any ContextThemeWrapper is checked first, and its baseContext is cast to
        // AppCompatActivity. activity stays null when neither check matches, which skips both the
        // ViewModel update and the toasts.
        var activity: AppCompatActivity? = null
        if (context is ContextThemeWrapper) {
            activity = (context as ContextThemeWrapper).baseContext as AppCompatActivity
        } else if (context is AppCompatActivity) {
            activity = context as AppCompatActivity
        }

        if (activity != null) {
            // Because the model is scoped to the activity, other observers in the same activity
            // see this value. postValue hands it to the main thread later rather than setting it
            // at once.
            val model = ViewModelProviders.of(activity)
                .get(VideoPlayerViewModel::class.java)
            model.couponGetLiveData.postValue(data.couponAutoGet == 1)
            // Posting to the tip view delays the toast until after init returns. 1 shows success,
            // 2 shows failure, and any other value shows nothing.
            findViewById<TextView>(R.id.coupon_get_tip).post {
                when (data.couponAutoGet) {
                    1 -> {
                        CRGTToastUtil.showSuccess(ResUtil2.getString2(R.string.video_coupon_got))
                    }
                    2 -> {
                        CRGTToastUtil.showError(ResUtil2.getString2(R.string.video_coupon_get_fail))

                    }
                    else -> {
                        return@post
                    }
                }
            }
        }
    }

    /**
     * Close dismisses before notifying its listener, while pay notifies first and then dismisses.
     * The coupon row leaves the dialog open so the chosen coupon can come back through the
     * broadcast or setCoupon.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.close -> {
                dismiss()
                onCloseClickListener?.onClick(v)
            }
            R.id.ll_wx_pay -> {
                createOrderListener?.onClick(v)
                dismiss()
            }
            R.id.coupon_layout -> {
                chooseCouponListener?.onClick(v)
            }
        }
    }

    /**
     * Uses the Coupon overload, so a coupon set here updates both the price and the title.
     */
    fun setCoupon(coupon: Coupon) {
        fillCouponData(coupon)
    }

    fun setOnChooseCouponListener(chooseCouponListener: View.OnClickListener) {
        this.chooseCouponListener = chooseCouponListener
    }

    fun setOnCloseClickListener(onCloseClickListener: View.OnClickListener) {
        this.onCloseClickListener = onCloseClickListener
    }

    fun setOnCreateOrderListener(onCreateOrderListener: View.OnClickListener) {
        createOrderListener = onCreateOrderListener
    }

    /**
     * Window attributes are changed after super.show(). The width is 95% of the display width, for
     * example 1080 px becomes 1026, with full height and the dialog anchored to the bottom centre.
     */
    override fun show() {
        super.show()
        //需要加这段代码才能将dialog塞满全屏
        window?.let { window ->
            val wl: WindowManager.LayoutParams = window.attributes
            val display =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = Point()
            display.defaultDisplay.getSize(outMetrics)
            wl.width = (outMetrics.x * 0.95).toInt()
            wl.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = wl
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
    }

    /**
     * With a null coupon, only the price is reset to data.payPrice, and coupon_name keeps whatever
     * text it had before.
     */
    private fun fillCouponData(coupon: Coupon?) {
        if (coupon == null) {
            findViewById<TextView>(R.id.current_price).text =
                VideoPayUtil.changeF2Y(data.payPrice)
        } else {
            findViewById<TextView>(R.id.current_price).text =
                VideoPayUtil.changeF2Y(coupon.couponPay)
            findViewById<TextView>(R.id.coupon_name).text = coupon.couponTitle
        }
    }
}
