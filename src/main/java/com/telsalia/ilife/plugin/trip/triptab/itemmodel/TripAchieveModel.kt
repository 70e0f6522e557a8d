/*
 * Renders one medal tile for the Cement adapter. The model holds an entity and a typeface set by
 * updateModelData, plus the constructor flag mCity, and bindData forwards all three to the
 * ViewHolder. The holder loads the icon and picks a subtitle. For ownType 0 it shows the tips
 * label with a bouncing animation. It then picks the cover drawable from ownType. unbind cancels
 * any running animation so that a recycled holder does not keep animating.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.MedalMainEntity
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

class TripAchieveModel @JvmOverloads constructor(val mCity: Boolean = false) : CementModel<TripAchieveModel.ViewHolder>() {

   private var medalMainEntity: MedalMainEntity ?= null

   /**
    * Applied to the name label on every bind when non-null. A null leaves whatever typeface the
    * view already had.
    */
   private var mCurrentTypeface: Typeface ?= null

    val itemData: MedalMainEntity?
        get() = medalMainEntity

    override fun getLayoutRes(): Int = R.layout.item_trip_achieve_medal

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> =
        CementAdapter.IViewHolderCreator<ViewHolder> { itemView -> ViewHolder(itemView) }

    fun updateModelData(medalMainEntity: MedalMainEntity?, currentTypeface: Typeface?){
        this.medalMainEntity = medalMainEntity
        this.mCurrentTypeface = currentTypeface
    }


    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
        holder.bindData(medalMainEntity,mCity,mCurrentTypeface)
    }

    /**
     * Only the animator from the latest startAnimation is held, so this stops the one started by
     * the most recent bind.
     */
    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.mObjectAnimator?.let {
            if (it.isRunning){
                it.cancel()
            }
        }
    }

    class ViewHolder(itemView: View) : CementViewHolder(itemView) {

        private val mTextTips: TextView = itemView.findViewById(R.id.text_tips)
        private val mImageMedal: ImageView = itemView.findViewById(R.id.image_medal)
        private val mImageMedalCover: ImageView = itemView.findViewById(R.id.img_medal_cover)
        private val mTextName: TextView = itemView.findViewById(R.id.text_name)
        private val mTextSubTitle: TextView = itemView.findViewById(R.id.text_sub_title)

        /**
         * Replaced each time a bind sees ownType 0. It is public so the model's unbind can reach
         * it.
         */
        var mObjectAnimator : ObjectAnimator ?= null

        // Endless up-and-down bounce of the tips label
        private fun startAnimation(textView: TextView) {
            mObjectAnimator = ObjectAnimator.ofFloat(textView, "translationY", 0f, -10f, 0f)
            mObjectAnimator?.apply {
                repeatCount = ObjectAnimator.INFINITE
                duration = 1000
                // Auto-cancel lets a later animator on the same view and property cancel this one
                // when it starts, so rebinding the holder does not stack bounces.
                setAutoCancel(true)
                start()
            }

        }


        /**
         * The typeface is applied before the null check, so it takes effect even when the entity
         * is null.
         */
        fun bindData(medalMainEntity: MedalMainEntity?, mCity: Boolean= false, currentTypeface: Typeface?) {
            currentTypeface?.let {
                mTextName.setTypeface(it)
            }
            medalMainEntity ?: return
            ImageLoader.with(itemView.context).load(medalMainEntity.iconUrl).show(mImageMedal)

            if (mCity) {
                mTextSubTitle.text = "${medalMainEntity.ownCount}人已点亮"
            } else {
                mTextSubTitle.text = medalMainEntity.message
            }
            mTextName.text = medalMainEntity.name
            // INVISIBLE, unlike GONE, keeps the label's layout space, so the tile does not shift
            // between owned and unowned states.
            if (medalMainEntity.ownType == 0) {
                mTextTips.visibility = View.VISIBLE
                startAnimation(mTextTips)
            } else {
                mTextTips.visibility = View.INVISIBLE
            }
            // Only ownType 1 gets the achieved cover. Type 0 and any other value get the
            // un-achieved one.
            mImageMedalCover.setImageResource(if (medalMainEntity.ownType == 1) R.drawable.trip_train_medal_achive_bg else R.drawable.trip_train_medal_un_achive_bg)
        }
    }
}
