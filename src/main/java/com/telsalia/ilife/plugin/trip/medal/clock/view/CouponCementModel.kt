/*
 * Renders one coupon as a CementAdapter list item. The model holds the coupon and an optional
 * typeface, and when the adapter binds it, the model hands both to CouponViewHolder. The holder
 * fills the title, content and unit texts, shows or hides the sub value line, and sets the value's
 * bottom margin to match. The typeface is read only in bindData, so updateTypeface must run before
 * a bind for that bind to use it.
 */
package com.telsalia.ilife.plugin.trip.medal.clock.view

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.medal.clock.repository.entities.Coupon
import com.telsalia.ilife.plugin.trip.util.DensityUtils
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

class CouponCementModel(private val coupon: Coupon) : CementModel<CouponCementModel.CouponViewHolder>() {

    /**
     * Typeface applied to the value text on the next bind. Null keeps whatever typeface the view
     * already has.
     */
    private var mCouponTypeface: Typeface? = null
    /**
     * The getter always returns the constructor's non-null coupon, even though the declared type
     * is nullable.
     */
    val couponData: Coupon? get() = coupon

    override fun getLayoutRes() = R.layout.item_medal_lottery

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<CouponViewHolder> {
        return CementAdapter.IViewHolderCreator { view: View -> CouponViewHolder(view) }
    }

    fun updateTypeface(typeface: Typeface?){
        mCouponTypeface = typeface
    }

    override fun bindData(holder: CouponViewHolder) {
        holder.bindData(coupon,mCouponTypeface)
    }
     class CouponViewHolder(view: View) : CementViewHolder(view){

        val type:TextView = itemView.findViewById(R.id.tv_lottery_type)
        val value:TextView = itemView.findViewById(R.id.tv_lottery_value)
        val unit:TextView = itemView.findViewById(R.id.tv_lottery_unit)
        val subValue:TextView = itemView.findViewById(R.id.tv_lottery_sub_value)

        fun bindData(coupon: Coupon,couponTypeface: Typeface?){
           // With a null typeface the value view keeps its current typeface, so a reused holder
           // shows whatever an earlier bind set.
           if(couponTypeface!=null){
               value.typeface = couponTypeface
           }
            type.text = coupon.title
            value.text = coupon.content
            unit.text = coupon.unit

            // The value's bottom margin depends on whether the sub value line is shown
            val bottomMargin:Int
            // Null or empty sub content hides the line with GONE, so it takes no space, and picks
            // the 13.5dp margin. Otherwise the text is shown and the 21dp margin is used.
            if(coupon.subContent==null || coupon.subContent!!.isEmpty()){
                subValue.visibility = View.GONE
                bottomMargin = BOTTOM_MARGIN2
            }else{
                subValue.visibility = View.VISIBLE
                subValue.text = coupon.subContent
                bottomMargin = BOTTOM_MARGIN1
            }

            // The cast requires the value view's parent to be a ConstraintLayout. Left, top and
            // right margins are kept and only the bottom margin changes. Assigning the params back
            // makes the view lay out again.
            val layoutParam = value.layoutParams as ConstraintLayout.LayoutParams
            layoutParam.setMargins(layoutParam.leftMargin,
                layoutParam.topMargin, layoutParam.rightMargin, bottomMargin)
            value.layoutParams = layoutParam
        }
        companion object{
            /**
             * Both margins are computed once, when the companion object is first initialized.
             */
            val BOTTOM_MARGIN1 = DensityUtils.dp2px(21f)
            val BOTTOM_MARGIN2 = DensityUtils.dp2px(13.5f)
        }
    }
}
