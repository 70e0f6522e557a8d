/*
 * Builds a horizontal row of coupon cards whose widths are split from the screen width by item
 * count. bindListData clears the row, then for each ShareIncentiveDto it inflates a card, sizes
 * and margins it, wires the click callback and calls binData to fill the price and title text by
 * the item's type. Width comes from getScreenWidth, and the fixed height and spacing come from
 * mHeight and mItemSpace passed through TripUtil.dip2px.
 */
package com.telsalia.ilife.business.tripcommon.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.telsalia.ilife.business.tripcommon.FakeBoldTypeface
import com.telsalia.ilife.business.tripcommon.R
import com.telsalia.ilife.business.tripcommon.dto.ShareIncentiveDto
import com.telsalia.ilife.business.tripcommon.util.TripUtil

/**
 * 优惠券数量，动态调整item
 *
 */
class ShareListView : LinearLayout {

    /**
     * Type codes compared against ShareIncentiveDto.type in binData; any other value leaves the
     * price text as inflated.
     */
    val imageType = "3"

    val priceType = "2"

    val discountType = "1"

    /**
     * Card height, passed through TripUtil.dip2px; getScreenWidth also returns this value as a
     * fallback width.
     */
    val mHeight = 100f

    /**
     * Spacing unit d, also passed through dip2px; outer margins are 2d and gaps between cards are
     * d.
     */
    val mItemSpace = 10f

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * 适配item
     */
    private fun binData(itemView: View, itemDto: ShareIncentiveDto?) {
        // A null item leaves the inflated card untouched; for any non-null item the title is set
        // whatever the type.
        if (null != itemDto) {
            val type = itemDto.type
            if (type == imageType) {
                val mTextPrice = itemView.findViewById<TextView>(R.id.mTextPrice)
                mTextPrice.text = mTextPrice.context.getString(R.string.trip_free_coupon)
                val textPaint = mTextPrice.paint
                textPaint.isFakeBoldText = true

            } else if (type == priceType) {
                val couponContent = itemDto.couponContent
                couponContent?.let {
                    // Null or blank content skips the update, so the card keeps its layout's
                    // default price text.
                    if (!couponContent.isBlank()) {
                        val ss = SpannableString(couponContent)
                        // Price layout: the first character gets 15 dip and the rest is bold, e.g.
                        // a 4-character string sizes index 0 and bolds indexes 1 to 3.
                        ss.setSpan(
                            AbsoluteSizeSpan(15, true),
                            0,
                            1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        ss.setSpan(
                            FakeBoldTypeface(),
                            1,
                            couponContent.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val mTextPrice = itemView.findViewById<TextView>(R.id.mTextPrice)
                        mTextPrice.text = ss
                    }
                }
            } else if (type == discountType) {
                val couponContent = itemDto.couponContent
                couponContent?.let {
                    if (!couponContent.isBlank()) {
                        val ss = SpannableString(couponContent)
                        // Discount layout mirrors the price one: only the last character gets 15
                        // dip and everything before it is bold, e.g. for 4 characters indexes 0 to
                        // 2 are bold.
                        ss.setSpan(
                            AbsoluteSizeSpan(15, true),
                            couponContent.length - 1,
                            couponContent.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        ss.setSpan(
                            FakeBoldTypeface(),
                            0,
                            couponContent.length - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val mTextPrice = itemView.findViewById<TextView>(R.id.mTextPrice)
                        mTextPrice.text = ss
                    }
                }
            }

            val mTextContent = itemView.findViewById<TextView>(R.id.mTextContent)
            mTextContent.text = itemDto.couponTitle
        }
    }

    /**
     * 获取屏幕宽度
     */
    private fun getScreenWidth(): Int {
        // Uses the application context's display metrics, so the result is the full screen width,
        // not this view's width.
        if (null != context.applicationContext
            && null != context.applicationContext.resources
        ) {
            return context.applicationContext.resources.displayMetrics.widthPixels
        }
        //获取不到资源时，设置默认值
        return TripUtil.dip2px(context.applicationContext, mHeight)
    }

    private fun initView() {
        orientation = HORIZONTAL
    }

    /**
     * 添加的布局宽度根据数量而定
     */
    fun bindListData(list: List<ShareIncentiveDto>?, onItemClick: OnItemClick<ShareIncentiveDto>?) {
        //绑定数据时删除原有数据
        this.removeAllViews()
        if (null != list) {
            //两个item的数据间隔
            val itemDecoration = TripUtil.dip2px(this.context, mItemSpace)
            //item外边距总宽度
            val leftSpace = if (list.size == 2) 5 * itemDecoration else 6 * itemDecoration
            for (i in 0 until list.size) {
                val itemDto = list[i]
                val mImgView = LinearLayout.inflate(this.context, R.layout.trip_coupon_item, null)
                // Each card width is (screen width − leftSpace) / count with integer division;
                // e.g. with a 1080 px screen, d = 30 px and three items, (1080 − 180) / 3 = 300
                // px.
                val params = LinearLayout.LayoutParams(
                    (getScreenWidth() - leftSpace) / list.size, // 宽度
                    TripUtil.dip2px(mImgView.context, mHeight)
                )
                // Only indexes 0 to 2 get margins; a fourth or later card is laid out with none.
                if (i == 0) {
                    params.setMargins(2 * itemDecoration, 0, 0, 0)
                } else if (i == 1) {
                    if (list.size == 3) {
                        params.setMargins(itemDecoration, 0, itemDecoration, 0)
                    } else {
                        params.setMargins(itemDecoration, 0, 2 * itemDecoration, 0)
                    }
                } else if (i == 2) {
                    params.setMargins(0, 0, 2 * itemDecoration, 0)
                }
                mImgView.layoutParams = params
                // The lambda captures this iteration's itemDto, so each card reports its own item;
                // a null callback makes clicks do nothing.
                mImgView.setOnClickListener {
                    onItemClick?.onValue(itemDto)
                }
                //适配数据布局
                binData(mImgView, itemDto)
                this.addView(mImgView)
            }
        }
    }

    interface OnItemClick<T> {
        fun onValue(value: T)
    }

}
