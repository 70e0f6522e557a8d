/*
 * Displays the panel shown while a driver is on the way. setData requires orderInfo, driverInfo
 * and bizOrder to be present. It first decides on a dismissible tips banner for sub-statuses 102
 * and 103, using two SettingStore keys per order: a first-seen timestamp and a closed-by-user
 * flag. It then fills in the title and subtitle, the driver card and the option grid, and finally
 * posts notifyHeightChange. getVisibleHeight reports the measured height of the inner info
 * container, not of this whole view.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.info

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.CommonUtils
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.SettingStore
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.CommonDriverView
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.adapter.TaxiOrderOptionAdapter
import com.tencent.tmmp.plugin.carservice.R
import kotlinx.android.synthetic.main.view_taxi_state_driving.view.*

class TaxiInfoDriving : TaxiInfoBaseView {
    // These are all looked up in initView. They are lateinit, so calling setData before initView
    // throws.
    private lateinit var mTvTitle: TextView
    private lateinit var mTvSubTitle: TextView
    private lateinit var mDriverInfoView: CommonDriverView
    private lateinit var mAdapter: TaxiOrderOptionAdapter
    private lateinit var mRvOption: RecyclerView
    private lateinit var mViewDivider: View

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    override fun onClick(v: View) {}

    override fun initView(context: Context) {
        inflate(context, R.layout.view_taxi_state_driving, this)

        mTvTitle = findViewById(R.id.tax_calling_tv_title)
        mTvTitle.paint.isFakeBoldText = true
        mTvSubTitle = findViewById(R.id.taxi_calling_tv_subtitle)
        mDriverInfoView = findViewById(R.id.view_taxi_driver)
        mRvOption = findViewById(R.id.rv_order_option)
        mViewDivider = findViewById(R.id.view_divider)

        initRecyclerView(context)
    }

    private fun initRecyclerView(context: Context) {
        mAdapter = TaxiOrderOptionAdapter(context)
        // Unlike the cancelled-order panel, no click listeners are attached to this adapter here.
        mRvOption.adapter = mAdapter
    }
    //处理司机接驾状态
    fun setData(entity: OrderDetailEntity?) {
        entity?.let {
            if (entity.orderInfo == null || entity.orderInfo.driverInfo == null || entity.orderInfo.bizOrder == null) {
                return
            }
            //子状态不是103时，隐藏提示
            if (entity.basicOrder.subOrderStatus != 103) {
                // This hides the banner for sub-status 102 as well; the 102 case can turn it back
                // on after the two-minute check below.
                ll_called_tips.visibility = View.GONE
            }

            if((entity.basicOrder.subOrderStatus==102) || (entity.basicOrder.subOrderStatus==103)){
                //用户未手动关闭过该订单的提示
                if(!SettingStore.getBoolean("key_called_tips"+entity.basicOrder.orderId)){
                    val now: Long = System.currentTimeMillis()
                    //第一次记录时间；超过2分钟后再处理提示
                    val time : Long = SettingStore.getLong("key_called_time"+entity.basicOrder.orderId, 0L)
                    // On the first visit this only stores the current time. For example, if the
                    // first visit is at time T, a refresh at T+90000 ms changes nothing, and one
                    // at T+120001 ms reaches the show/hide decision.
                    if(time==0.toLong()){
                        //第一次，保存时间
                        SettingStore.putLong("key_called_time"+entity.basicOrder.orderId, now)
                    }else if(now>time+2 * 60 * 1000){
                        //如果已经超过了2分钟，判断有没有补偿，有补偿就不显示
                        if(entity.basicOrder.subOrderStatus==102
                         && entity.orderInfo.priceInfo!=null
                         && entity.orderInfo.priceInfo.mileageCompensate>0){
                            // For sub-status 102 with a positive mileageCompensate the banner
                            // stays hidden. For sub-status 103 it is always shown once two minutes
                            // have passed.
                            ll_called_tips.visibility = View.GONE
                        }else{
                            ll_called_tips.visibility = View.VISIBLE
                        }
                        // The close handler is attached only after the two-minute branch runs. It
                        // hides the banner and stores the per-order flag, so later calls skip it.
                        ll_called_tips_close.setOnClickListener(View.OnClickListener {
                            ll_called_tips.visibility = View.GONE
                            SettingStore.putBoolean("key_called_tips"+entity.basicOrder.orderId,true)
                        })
                    }

                }

            }

            // 标题及副标题状态
            handleTitleLayout(entity.orderInfo.explainText)
            // 司机信息
            mDriverInfoView.setDriverInfo(
                entity.orderInfo.driverInfo,
                entity.orderInfo.bizOrder.carName,
                true
            )

            // 操作列表
            mRvOption.layoutManager = GridLayoutManager(
                context, CommonUtils.getTaxiOptionSpanCount(
                    entity.orderInfo.btnList
                )
            )
            // The adapter takes the whole orderInfo; its button list drives the items shown in the
            // grid.
            mAdapter.setData(entity.orderInfo)
            post { notifyHeightChange() }
        }
    }

    private fun handleTitleLayout(explainText: OrderInfoEntity.ExplainText?) {
        if (needShowTitleLayout(explainText)) {
            // The divider follows the title block's visibility, so it never appears on its own.
            mViewDivider.visibility = View.VISIBLE
            mTvSubTitle.visibility = View.VISIBLE
            mTvTitle.visibility = View.VISIBLE

            mTvSubTitle.text = explainText?.subTitle
            mTvTitle.text = explainText?.title
        } else {
            mViewDivider.visibility = View.GONE
            mTvSubTitle.visibility = View.GONE
            mTvTitle.visibility = View.GONE
        }
    }

    private fun needShowTitleLayout(explainText: OrderInfoEntity.ExplainText?): Boolean {
        if (explainText == null) {
            return false
        }

        // The title, subtitle and divider are hidden only when both texts are empty; if either has
        // text, all three are shown.
        return if (TextUtils.isEmpty(explainText.title) && TextUtils.isEmpty(
                explainText.subTitle
            )
        ) {
            false
        } else true
    }

    override fun getVisibleHeight(): Int {
        // This is the measured height of the info container alone, so it reads 0 until that
        // container has been measured.
        return findViewById<LinearLayout>(R.id.ll__taxi_driving_info).measuredHeight
    }

}
