/*
 * Displays a cancelled-order panel. setData proceeds only when the order detail has orderInfo,
 * basicOrder and bizOrder present, and then stores it for the private helpers. Those helpers show
 * or hide the driver card, the explanation title block and the pre-pay refund line, and the method
 * then lays out the option grid. Once the view has been laid out, it reports the new height
 * through notifyHeightChange. The option adapter's button callbacks are forwarded to
 * stateChangeListener. setData depends on initView having already run, because mAdapter is
 * lateinit and is assigned only there.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.info

import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.CommonUtils
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.PriceUtil
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.adapter.TaxiOrderOptionAdapter
import com.telsalia.uilib.utils.UIUtil
import com.tencent.tmmp.plugin.carservice.R
import kotlinx.android.synthetic.main.view_taxi_info_cancel.view.*

class TaxiInfoCancel : TaxiInfoBaseView {
    // When this is null, the safe calls in the adapter callbacks drop button taps without any
    // error.
    var stateChangeListener: OnStatusChangeListener? = null
    private lateinit var mAdapter: TaxiOrderOptionAdapter
    // This is assigned only after setData's null checks pass. The helpers read orderInfo,
    // basicOrder and bizOrder from it without checking again, so they must only run after that
    // assignment.
    private lateinit var mOrderDetailEntity: OrderDetailEntity

    interface OnStatusChangeListener {
        fun onContinue()
        fun onChangeModel()
        fun onOrderRecalling()
    }

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    override fun onClick(v: View?) {}

    override fun initView(context: Context) {
        inflate(context, R.layout.view_taxi_info_cancel, this)
        // 设置加粗
        val paint : TextPaint = taxi_tv_title.paint
        // Fake bold thickens the existing typeface's strokes without loading a bold font; the same
        // is done to the pre-pay description.
        paint.isFakeBoldText = true
        val payCancelPaint : TextPaint = tv_pre_pay_cancel_desc.paint
        payCancelPaint.isFakeBoldText = true

        initRecyclerView(context)
    }

    private fun initRecyclerView(context: Context) {
        mAdapter = TaxiOrderOptionAdapter(context)
        // Each adapter action is forwarded to the matching listener method, which keeps this view
        // free of order logic.
        mAdapter.mContinueCallingListener = {
            stateChangeListener?.onContinue()
        }
        mAdapter.mChangeCarTypeListener = {
            stateChangeListener?.onChangeModel()
        }
        mAdapter.mOrderRecallingListener = {
            stateChangeListener?.onOrderRecalling()
        }
        taxi_rv_option.adapter = mAdapter
    }

    fun setData(entity: OrderDetailEntity?) {
        entity?.let { data ->
            if (data.orderInfo == null || data.basicOrder == null || data.orderInfo.bizOrder == null) {
                // If a required part is missing, the view keeps whatever data and visibility it
                // had before.
                return
            }
            this.mOrderDetailEntity = data
            handleDriverInfoView()
            handleExplainLayout()   //处理标题
            setPrePayView()
            // The grid is rebuilt on every call, so a change in the number of buttons also changes
            // the column count.
            taxi_rv_option.layoutManager = GridLayoutManager(
                context,
                CommonUtils.getTaxiOptionSpanCount(data.orderInfo.btnList)
            )
            mAdapter.setData(data.orderInfo)
            // Posting delays the height report until after layout, so it reflects the visibility
            // changes made above.
            post {
                notifyHeightChange()
            }
        }
    }

    private fun handleDriverInfoView() {
        if(needDriverInfoView()) {
            view_common_driver.setVisibility(View.VISIBLE)
            view_common_driver.setDriverInfo(mOrderDetailEntity.orderInfo.driverInfo, mOrderDetailEntity.orderInfo.bizOrder.carName)
        }else{
            view_common_driver.setVisibility(View.GONE)
        }
    }

    private fun handleExplainLayout() {
        val explainText: OrderInfoEntity.ExplainText? = mOrderDetailEntity.orderInfo.explainText
        if (needShowExplainLayout(explainText)) {
            val params: LinearLayout.LayoutParams =
                taxi_ll_title.getLayoutParams() as LinearLayout.LayoutParams
            // With a driver card the top margin is 26dp, and without one it is 41dp.
            params.topMargin = getExplainLayoutMarginTop()
            taxi_ll_title.setLayoutParams(params)
            // The !! cannot fail here, because needShowExplainLayout returned true only for a
            // non-null explainText.
            taxi_tv_title.setText(explainText!!.title)
            taxi_tv_subtitle.setText(explainText!!.subTitle)
            taxi_ll_title.setVisibility(View.VISIBLE)
        } else {
            taxi_ll_title.setVisibility(View.GONE)
        }
    }

    private fun getExplainLayoutMarginTop(): Int {
        if (needDriverInfoView()) {
            return UIUtil.dp2px(26)
        }
        return UIUtil.dp2px(41)
    }

    private fun needDriverInfoView(): Boolean {
        return mOrderDetailEntity.orderInfo.driverInfo != null
    }

    private fun setPrePayView() {
        // The refund line appears only when payType is 6. The amount is formatted by PriceUtil,
        // given the currency-sign prefix and placed into the string resource.
        if(mOrderDetailEntity.basicOrder.payType!=null && mOrderDetailEntity.basicOrder.payType==6){
            tv_pre_pay_cancel_desc.setVisibility(View.VISIBLE)
            val prePayText = "\uFFE5"+PriceUtil.formatPrice(mOrderDetailEntity.basicOrder.prePaymentAmount.toDouble())
            tv_pre_pay_cancel_desc.setText(resources.getString(R.string.taxi_order_cancel_pre_pay_refund,prePayText))
        }else{
            tv_pre_pay_cancel_desc.setVisibility(View.GONE)
        }
    }


    private fun needShowExplainLayout(explainText: OrderInfoEntity.ExplainText?): Boolean {
        if (explainText == null) {
            return false
        }
        // The block is hidden only when title and subtitle are both empty. If either one has text,
        // the block is shown.
        return if ((TextUtils.isEmpty(explainText.title)) && TextUtils.isEmpty(explainText.subTitle)) {
            false
        } else true
    }
}
