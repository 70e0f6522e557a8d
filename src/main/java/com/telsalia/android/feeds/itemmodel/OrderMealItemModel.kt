/*
 * Binds a meal-order card in one of two layouts chosen by isSingleProduct. A single product shows
 * its price, an optional delivery time, a random pair of matching backgrounds and at most one
 * coupon; otherwise the price block is hidden and up to two coupons are shown. Holders are
 * recycled, so each branch sets the visibility of the price layout, background and coupon
 * container explicitly. Coupon widths are capped only after layout, by posting a measurement to
 * the item view.
 */
package com.telsalia.android.feeds.itemmodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.telsalia.android.feeds.FeedsUtil
import com.telsalia.android.feeds.data.dto.OrderMealData
import com.telsalia.ilife.xlog.CRGTLog
import com.example.lib_feeds.R
import com.obvidor.cementadapter.CementAdapter

import java.text.SimpleDateFormat
import java.util.Random

class OrderMealItemModel(node: OrderMealData) : BaseFeedsCementModel<OrderMealData>(node) {
    override fun getLayoutRes(): Int {
        return R.layout.first_page_order_meal_item
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<OrderMealData>> {
        return object : CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<OrderMealData>> {
            override fun create(itemView: View): BaseFeedsViewHolder<OrderMealData> {
                return ViewHolder(itemView)
            }
        }
    }

    class ViewHolder(itemView: View) : BaseFeedsViewHolder<OrderMealData>(itemView) {
        var price: TextView = itemView.findViewById(R.id.price)
        var picBg: ImageView = itemView.findViewById(R.id.background)
        var sendMealTextView: TextView = itemView.findViewById(R.id.order_arrive_time)
        var priceLayout: ConstraintLayout = itemView.findViewById(R.id.price_layout)
        var couponsLayout: ConstraintLayout = itemView.findViewById(R.id.coupons_layout)
        var coupon: TextView = itemView.findViewById(R.id.coupon)
        var firstCoupon: TextView = itemView.findViewById(R.id.first_coupon)
        var secondCoupon: TextView = itemView.findViewById(R.id.second_coupon)

        /**
         * One Random per holder, and every bind draws a fresh index, so rebinding the same item
         * can show a different background.
         */
        var random = Random()

        override fun getRatio(): Float {
            // cover宽高比，请根据具体的设计稿来指定
            return 1f
        }

        /**
         * Caps the single coupon so it fits beside the price: cover width minus price width minus
         * 25dp. With density 3, a 540px cover and a 200px price give 540 - 200 - 75 = 265px.
         * Nothing happens if cover is null, and it must run after layout because measuredWidth is
         * 0 before measurement.
         */
        private fun calculateCouponWidth() {
            cover?.run {
                val groupWidth = measuredWidth
                val priceLayoutWidth = price.measuredWidth
                val constraint = (context.resources.displayMetrics.density * 25).toInt()
                coupon.maxWidth = groupWidth - priceLayoutWidth - constraint
            }
        }

        /**
         * Same rule for the second coupon placed beside the first, with a 22dp gap: at density 2,
         * 600 - 180 - 44 = 376px.
         */
        private fun calculateSecondCouponWidth() {
            cover?.run {
                val groupWidth = measuredWidth
                val firstCouponLayoutWidth = firstCoupon.measuredWidth
                val constraint = (context.resources.displayMetrics.density * 22).toInt()
                secondCoupon.maxWidth = groupWidth - firstCouponLayoutWidth - constraint
            }
        }


        override fun bindData(data: OrderMealData) {
            super.bindData(data)
            // BG_SOURCES、BG_SOURCES_BOTTOM 均随机
            if (data.isSingleProduct) {
                priceLayout.visibility = View.VISIBLE
                couponsLayout.visibility = View.GONE
                price.visibility = View.VISIBLE
                data.productPrice?.run {
                    // If the conversion to Long throws, the error is logged and the price keeps
                    // the text from its previous bind.
                    try {
                        price.text = FeedsUtil.changeF2Y(this.toLong())
                    } catch (e: Exception) {
                        CRGTLog.e(e)
                    }
                }

                picBg.visibility = View.VISIBLE

                if (data.isTakeOut) {
                    sendMealTextView.visibility = View.VISIBLE
                    data.deliveryDateTime?.let {
                        try {
                            // Formats the epoch-millisecond value as hour and minute in the
                            // device's default time zone and appends a fixed suffix; a failed
                            // conversion is logged and leaves the old text.
                            val format = SimpleDateFormat("HH:mm")
                            sendMealTextView.text = format.format(it.toLong()) + "左右送餐到座"
                        } catch (e: Exception) {
                            CRGTLog.e(e)
                        }
                    }
                } else {
                    sendMealTextView.visibility = View.GONE
                }
                // The same index picks both the card background and the delivery label background
                // so they match; the bound 5 equals the length of both arrays and must change with
                // them.
                val pickBgIndex = random.nextInt(5)

                picBg.setImageDrawable(price.context.getDrawable(BG_SOURCES[pickBgIndex]))
                sendMealTextView.background = price.context.getDrawable(BG_SOURCES_BOTTOM[pickBgIndex])

                data.couponNames?.apply {
                    /**
                     *  针对单品下有优惠券的情况
                     */
                    if (isNotEmpty()) {
                        this[0]?.let {
                            coupon.text = it
                            coupon.visibility = View.VISIBLE
                            // Posted so the cap is computed after this bind's layout pass, once
                            // cover and price are measured with the new text.
                            itemView.post {
                                calculateCouponWidth()
                            }
                        }
                    } else {
                        coupon.visibility = View.GONE
                    }
                } ?: run {
                    coupon.visibility = View.GONE
                }

            } else {
                /**
                 * 有优惠券的情况
                 */
                priceLayout.visibility = View.GONE
                // INVISIBLE hides the background but keeps its space in the layout, unlike GONE.
                picBg.visibility = View.INVISIBLE
                sendMealTextView.visibility = View.GONE

                // With null couponNames the whole coupons block is hidden.
                data.couponNames?.run {
                    couponsLayout.visibility = View.VISIBLE
                    if (isNotEmpty()) {
                        this[0]?.let {
                            firstCoupon.visibility = View.VISIBLE
                            firstCoupon.text = it
                        }
                    } else {
                        // An empty list hides the container that was just shown; the size check
                        // below then hides the second coupon as well.
                        couponsLayout.visibility = View.GONE
                    }
                    if (size > 1) {
                        this[1]?.let {
                            secondCoupon.visibility = View.VISIBLE
                            secondCoupon.text = it
                            // The second coupon's cap depends on the first coupon's measured
                            // width, so it also waits for layout.
                            itemView.post {
                                calculateSecondCouponWidth()
                            }
                        }
                    } else {
                        secondCoupon.visibility = View.GONE
                    }
                } ?: run {
                    couponsLayout.visibility = View.GONE
                }
            }
        }

    }

    companion object {
        /**
         * Shared by every holder and mutable; entries pair up by index with BG_SOURCES_BOTTOM.
         */
        var BG_SOURCES = arrayOf(
                R.drawable.first_page_order_meal_bg_1,
                R.drawable.first_page_order_meal_bg_2,
                R.drawable.first_page_order_meal_bg_3,
                R.drawable.first_page_order_meal_bg_4,
                R.drawable.first_page_order_meal_bg_5
        )
        var BG_SOURCES_BOTTOM = arrayOf(
                R.drawable.first_page_order_meal_bg_bottom_1,
                R.drawable.first_page_order_meal_bg_bottom_2,
                R.drawable.first_page_order_meal_bg_bottom_3,
                R.drawable.first_page_order_meal_bg_bottom_4,
                R.drawable.first_page_order_meal_bg_bottom_5
        )

    }
}
