/*
 * Shows a video's paid price with either a log-in or a buy button, switching between a one-line
 * and a two-line price layout inflated from layout_video_charge_member_ship. setData picks the
 * layout, title and price from the charge detail, the login flag and the coupon state, and also
 * posts whether a coupon can be claimed to the activity's VideoPlayerViewModel. setInitPrice fills
 * the same views from a bare price. setLogStatus, called by both, keeps exactly one of log_in and
 * buy visible. Every price goes through buildDiffSizePrice, which draws the first character
 * smaller than the rest.
 */
package com.telsalia.android.recreation.mvp.view

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.videopay.VideoChargeDetailResponse
import com.telsalia.android.recreation.videopay.VideoPayUtil
import com.telsalia.android.recreation.viewobject.VideoPlayerViewModel
import com.telsalia.ilife.view.FakeBoldTextView

/**
 * @Description 展示视频付费价格及登录、购买按钮。
 */
class VideoChargeMemberShipView : RelativeLayout {
    /**
     * Last login state passed to setLogStatus; setData and setInitPrice both update it through
     * that method.
     */
    var isLogIn: Boolean = false

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    /**
     * Maps couponStatus to the buy button's string resource: 1 gives the get-coupon label, 2 the
     * use-coupon label, and any other value, including 0, the plain buy-now label.
     */
    private fun buildBuyText(couponStatus: Int): Int {
        return when (couponStatus) {
            1 -> {
                R.string.video_get_coupon_and_buy
            }
            2 -> {
                R.string.video_use_coupon_and_buy
            }
            else -> {
                R.string.recreation_buy_now
            }
        }
    }

    /**
     * Writes the converted price straight into targetView with fixed sizes, 14dp for the first
     * character and 18dp for the rest; the three-argument overload below returns the spannable
     * instead.
     */
    private fun buildDiffSizePrice(price: Long, targetView: TextView) {
        val changF2Y: String = VideoPayUtil.changeF2Y(price)
        val styledPrice: SpannableString = SpannableString(changF2Y)
        styledPrice.setSpan(AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        styledPrice.setSpan(
            AbsoluteSizeSpan(18, true),
            1,
            changF2Y.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        targetView.text = styledPrice
    }

    private fun initView(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.VideoChargeStatus)
            typedArray.recycle()
        }
        // Inflating into this view is what lets every later findViewById here resolve, so the
        // layout must contain buy, log_in, both line containers and their title and price views.
        LayoutInflater.from(context).inflate(R.layout.layout_video_charge_member_ship, this)
    }

    fun setBuyButtonListener(listener: View.OnClickListener?) {
        findViewById<TextView>(R.id.buy).setOnClickListener(listener)
    }

    /**
     * Switches the buy label to the use-coupon text without reloading data, the same text
     * buildBuyText gives for couponStatus 2.
     */
    fun setCouponReceived() {
        val buy: TextView = findViewById(R.id.buy)
        buy.text = context.getString(R.string.video_use_coupon_and_buy)
    }

    fun setData(data: VideoChargeDetailResponse.VideoChargeDetailData, isLogIn: Boolean) {
        // Status 2 or 4 hides the whole view and returns before anything else is set; status 1
        // shows it, and any other status keeps the current visibility but still fills in the
        // content.
        if (data.status == 2) {
            visibility = View.GONE
            return
        }
        if (data.status == 4) {
            visibility = View.GONE
            return
        }
        if (data.status == 1) {
            visibility = View.VISIBLE
        }
        // getText keeps any styling in the string resource, unlike getString.
        findViewById<TextView>(R.id.buy).text = context.getText(buildBuyText(data.couponStatus))
        // The view model is scoped to the hosting activity, so observers of willGetCouponLiveData
        // there learn whether couponStatus is 1; postValue delivers on the main thread later. With
        // any other context nothing is posted.
        if (context is FragmentActivity) {
            val playerViewModel = ViewModelProviders.of(context as FragmentActivity)
                .get(VideoPlayerViewModel::class.java)
            playerViewModel.willGetCouponLiveData.postValue(data.couponStatus == 1)
        }
        setLogStatus(isLogIn)
        // hasCoupon treats any non-zero couponStatus as a coupon, so a logged-in user with
        // couponStatus 2, for example, goes to the two-line branch.
        if (isLogIn && !hasCoupon(data.couponStatus)) { // 已登录且没有代金券
            findViewById<LinearLayout>(R.id.ll_one_line).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_two_line).visibility = View.GONE
            // vipStatus 1 shows the member price; otherwise discountType 1 or 3 shows the discount
            // price and anything else the original price, all at 14dp/18dp.
            var title: String?
            var price: SpannableString?
            if (data.vipStatus == 1) {
                title = context.getString(R.string.video_membership_price)
                price = buildDiffSizePrice(data.vipPrice, 14, 18)
            } else {
                when (data.discountType) {
                    1, 3 -> {
                        title = context.getString(R.string.video_limit_discount)
                        price = buildDiffSizePrice(data.discountPrice, 14, 18)
                    }
                    else -> {
                        title = context.getString(R.string.video_origin_price)
                        price = buildDiffSizePrice(data.price, 14, 18)
                    }
                }
            }
            findViewById<TextView>(R.id.one_line_title).text = title
            findViewById<FakeBoldTextView>(R.id.one_line_price).text = price
        } else { // 未登录或有代金券
            findViewById<LinearLayout>(R.id.ll_one_line).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_two_line).visibility = View.VISIBLE
            // Logged out: the first line shows the discount or original price, and the second line
            // carries only the down-to-free title with an empty price.
            if (!isLogIn) {
                val title = when (data.discountType) {
                    1, 3 -> {
                        context.getString(R.string.video_limit_discount)
                    }
                    else -> {
                        context.getString(R.string.video_origin_price)
                    }
                }

                when (data.discountType) {
                    1, 3 -> {
                        buildDiffSizePrice(data.discountPrice, 10, 12)
                    }
                    else -> {
                        buildDiffSizePrice(data.price, 10, 12)
                    }
                }.let {
                    findViewById<TextView>(R.id.second_line_title).text =
                        context.getString(R.string.video_down_to_free)
                    findViewById<TextView>(R.id.second_line_price).text = ""
                    // The same TextView may still have strike-through from an earlier logged-in
                    // coupon call, so the bit is cleared; the and-mask keeps all other paint
                    // flags.
                    findViewById<TextView>(R.id.first_line_price).paint.flags =
                        findViewById<TextView>(R.id.first_line_price).paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    findViewById<TextView>(R.id.first_line_title).text = title
                    findViewById<TextView>(R.id.first_line_price).text = it
                }
            } else {
                // Logged in with a coupon: the first line shows the member, discount or original
                // price at the smaller 10dp/12dp sizes, and the second line shows couponPrice at
                // 14dp/18dp.
                val title: String
                val price: SpannableString
                if (data.vipStatus == 1) {
                    title = context.getString(R.string.video_membership_price)
                    price = buildDiffSizePrice(data.vipPrice, 10, 12)
                } else {
                    when (data.discountType) {
                        1, 3 -> {
                            title = context.getString(R.string.video_limit_discount)
                            price = buildDiffSizePrice(data.discountPrice, 10, 12)
                        }
                        else -> {
                            title = context.getString(R.string.video_origin_price)
                            price = buildDiffSizePrice(data.price, 10, 12)
                        }
                    }
                }

                findViewById<TextView>(R.id.first_line_title).text = title
                // Strike-through is added to the existing paint flags. The logged-out path later
                // clears just this bit.
                findViewById<TextView>(R.id.first_line_price).paint.flags =
                    findViewById<TextView>(R.id.first_line_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                findViewById<TextView>(R.id.first_line_price).text = price
                findViewById<TextView>(R.id.second_line_title).text =
                    context.getString(R.string.video_coupon_price)
                findViewById<TextView>(R.id.second_line_price).text =
                    buildDiffSizePrice(data.couponPrice, 14, 18)
            }
        }
    }

    /**
     * Fills the price rows from one price labelled as the original price, using the one-line
     * layout when logged in and the two-line layout otherwise. It does not touch the
     * strike-through flag, so first_line_price keeps whatever setData last set.
     */
    fun setInitPrice(price: Long, isLogIn: Boolean) {
        setLogStatus(isLogIn)
        if (isLogIn) {
            findViewById<LinearLayout>(R.id.ll_one_line).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_two_line).visibility = View.GONE
            findViewById<TextView>(R.id.one_line_title).text =
                context.getString(R.string.video_origin_price)
            findViewById<FakeBoldTextView>(R.id.one_line_price).text = buildDiffSizePrice(price, 14, 18)
        } else {
            findViewById<LinearLayout>(R.id.ll_two_line).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_one_line).visibility = View.GONE
            findViewById<TextView>(R.id.first_line_title).text =
                context.getString(R.string.video_origin_price)
            findViewById<TextView>(R.id.first_line_price).text = buildDiffSizePrice(price, 10, 12)
            findViewById<TextView>(R.id.second_line_title).text =
                context.getString(R.string.video_down_to_free)
            findViewById<TextView>(R.id.second_line_price).text = ""
        }
    }

    fun setLogInButtonListener(listener: View.OnClickListener?) {
        findViewById<TextView>(R.id.log_in).setOnClickListener(listener)
    }

    /**
     * Stores the flag, then shows log_in when logged out or buy when logged in.
     */
    fun setLogStatus(isLogIn: Boolean) {
        this.isLogIn = isLogIn
        if (isLogIn) {
            findViewById<TextView>(R.id.log_in).visibility = View.GONE
            findViewById<TextView>(R.id.buy).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.log_in).visibility = View.VISIBLE
            findViewById<TextView>(R.id.buy).visibility = View.GONE
        }
    }

    /**
     * Converts price with VideoPayUtil.changeF2Y and sizes the first character at iconSize dp and
     * the rest at textSize dp. For a five-character result with sizes 10 and 12, character 0 gets
     * 10dp and characters 1 to 4 get 12dp.
     */
    private fun buildDiffSizePrice(price: Long, iconSize: Int, textSize: Int): SpannableString {
        val js: String = VideoPayUtil.changeF2Y(price)
        val jsonPrice = SpannableString(js)
        jsonPrice.setSpan(
            AbsoluteSizeSpan(iconSize, true),
            0,
            1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        jsonPrice.setSpan(
            AbsoluteSizeSpan(textSize, true),
            1,
            js.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return jsonPrice
    }

    /**
     * Only couponStatus 0 counts as no coupon.
     */
    private fun hasCoupon(couponStatus: Int): Boolean {
        return 0 != couponStatus
    }


}
