/*
 * Lists the action buttons of one taxi order, such as changing the car type, recalling, waiting,
 * sharing, or calling the driver or merchant. setData copies the order's button list and refreshes
 * the list. Each bound row shows its icon and name, and a tap goes to handleClickEvent. That
 * method reports the tap, then either calls one of the three listener properties or acts on the
 * order data kept from setData. Types outside the handled set are only reported.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.ReportUtil
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.TaxiShareUtil
import com.obvidor.service.filesdownload.common.tools.CommonUtil
import com.tencent.tmmp.plugin.carservice.R

import unnamed.PhoneCallUtil

/**
 * 订单数据Adapter
 */
class TaxiOrderOptionAdapter(private val mContext: Context) : RecyclerView.Adapter<TaxiOrderOptionAdapter.ViewHolder>() {

    /**
     * Assigned only in setData, which must run before any row is bound.
     */
    private lateinit var mOrderInfo: OrderInfoEntity
    /**
     * A copy of the order's buttons, kept only for counting rows.
     */
    private var mBtnList: MutableList<OrderInfoEntity.BtnItem> = ArrayList()
    var mChangeCarTypeListener: (() -> Unit)? = null
    var mOrderRecallingListener: (() -> Unit)? = null
    var mContinueCallingListener: (() -> Unit)? = null

    override fun getItemCount(): Int {
        // An empty list gives zero rows, so nothing is bound until setData supplies buttons.
        return if (CommonUtil.isListEmpty(mBtnList)) 0 else mBtnList.size
    }

    fun setData(orderInfoEntity: OrderInfoEntity?) {
        // A null order leaves the earlier order and rows in place.
        if (orderInfoEntity == null) {
            return
        }

        mOrderInfo = orderInfoEntity
        // Clearing first means an order with no buttons empties the list.
        mBtnList.clear()
        if (!CommonUtil.isListEmpty(orderInfoEntity.btnList)) {
            orderInfoEntity.btnList?.let {
                mBtnList.addAll(it)
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows are read from the order's own list. Its indexes match mBtnList, which copies it in
        // the same order.
        mOrderInfo?.btnList?.get(position)?.let { btnItem ->
            if (!TextUtils.isEmpty(btnItem.icon)) {
                holder.ivLogo.visibility = View.VISIBLE
                ImageLoader.with(mContext).load(btnItem.icon).show(holder.ivLogo)
            } else {
                holder.ivLogo.visibility = View.GONE
            }
            holder.tvContent.text = btnItem.name
            holder.llRoot.setOnClickListener {
                handleClickEvent(btnItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_taxi_order_option, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivLogo: ImageView = itemView.findViewById(R.id.iv_option_logo)
        val tvContent: TextView = itemView.findViewById(R.id.tv_option_content)
        val llRoot: LinearLayout = itemView.findViewById(R.id.ll_option)
    }

    /**
     * A null item does nothing. Otherwise the tap is reported before any action runs, whatever its
     * type.
     */
    fun handleClickEvent(btnItem: OrderInfoEntity.BtnItem?) {
        btnItem?.let {
            reportClickEvent(it.type)
            // Each type number leads to one action; any other number, such as 1, falls through
            // with only the report.
            when (it.type) {
                //改呼小车
                4 -> {
                    mChangeCarTypeListener?.invoke()
                }

                //重新呼车
                9 -> {
                    mOrderRecallingListener?.invoke()
                }

                //继续等待
                3 -> {
                    mContinueCallingListener?.invoke()
                }

                //分享
                7 -> {
                    // The share call uses the button's action, and the driver's card and name from
                    // the stored order.
                    TaxiShareUtil.shareTaxiOrder(mContext, it.action, mOrderInfo?.driverInfo?.driverCard,
                            mOrderInfo?.driverInfo?.driverName)
                }

                //联系司机
                6 -> {
                    PhoneCallUtil.callPhone(mContext, mOrderInfo?.driverInfo?.driverPhone)
                }

                //联系商家
                5 -> {
                    PhoneCallUtil.callPhone(mContext, mOrderInfo?.merchant?.servicePhone)
                }
            }
        }
    }

    /**
     * Sends the button type as text under a fixed event key; for example, type 7 becomes "7".
     */
    private fun reportClickEvent(type: Int) {
        ReportUtil.report("c_click_business_61", "type", type.toString())
    }
}
