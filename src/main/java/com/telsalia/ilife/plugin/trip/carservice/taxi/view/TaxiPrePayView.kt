/*
 * Shows a pre-payment card with a bold title, currency sign and price, plus a pay button. initView
 * inflates the layout into this view, bolds the text, and routes pay taps to prePayListener.
 * setData fills the price from the order's real fee, formatted by PriceUtil.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.PriceUtil
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.info.TaxiInfoBaseView
import com.tencent.tmmp.plugin.carservice.R

class TaxiPrePayView @JvmOverloads constructor(context: Context?,
                                               attrs: AttributeSet? = null) : TaxiInfoBaseView(context, attrs) {
    /**
     * Read at tap time, so it can be assigned after the view is built; taps do nothing while it is
     * null.
     */
    var prePayListener: (() -> Unit)? = null

    override fun initView(context: Context?) {
        super.initView(context)
        View.inflate(context, R.layout.sharecar_view_pre_pay, this)
        findViewById<TextView>(R.id.prepay_tv_title).run {
            paint.isFakeBoldText = true
        }
        findViewById<TextView>(R.id.prepay_tv_rmb).run {
            paint.isFakeBoldText = true
        }
        findViewById<TextView>(R.id.prepay_tv_price).run {
            paint.isFakeBoldText = true
        }
        findViewById<TextView>(R.id.prepay_tv_pay).run {
            setOnClickListener {
                prePayListener?.invoke()
            }
        }

        // This is posted so the height is reported after the new layout has been measured, not
        // during inflation.
        post { notifyHeightChange() }
    }

    override fun onClick(v: View?) {
    }

    fun setData(orderDetail: OrderDetailEntity?) {
        // If the order, its basic order or the fee is null, the price text is left as it was. For
        // example, a fee of 12 becomes 12.0 before formatting.
        orderDetail?.basicOrder?.realFee?.let {
            findViewById<TextView>(R.id.prepay_tv_price).text = PriceUtil.formatPrice(it.toDouble())
        }
    }
}
