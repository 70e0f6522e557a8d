/*
 * Renders one medal entry of a trip history list through the Cement adapter. A caller stores a
 * medal entity and an optional typeface with updateModelData. The adapter inflates
 * item_trip_history_medal and wraps it in ViewHolder through the creator. bindData then forwards
 * the stored values to ViewHolder.bindData, so data must be set before the row binds. The entity's
 * ownType picks between two looks for the row.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.MedalMainEntity
import com.telsalia.ilife.plugin.trip.util.DateUtil
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

class TripMedalModel : CementModel<TripMedalModel.ViewHolder>() {
    private var isExpand: Boolean = false
    private var medalMainEntity: MedalMainEntity? = null
    private var mCurrentTypeface: Typeface? = null
    override fun getLayoutRes(): Int {
        return R.layout.item_trip_history_medal
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }

    /**
     * Replaces all three stored values together. Passing a null entity makes the next bind leave
     * the medal views untouched, and isExpand is reset to false when the argument is omitted.
     */
    fun updateModelData(medalMainEntity: MedalMainEntity?, typeface: Typeface?, isExpand: Boolean = false) {
        this.medalMainEntity = medalMainEntity
        mCurrentTypeface = typeface
        this.isExpand = isExpand
    }

    fun getItemData(): MedalMainEntity? {
        return medalMainEntity
    }

    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
        holder.bindData(medalMainEntity, mCurrentTypeface)
    }

    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        val mImageMedal: ImageView
        private val mTextName: TextView
        private val mTextSubTitle: TextView
        private val mImageMedalContent: ImageView

        /**
         * A null typeface keeps the name view's current typeface, and a null entity skips every
         * view update, so the views keep whatever they last showed.
         */
        fun bindData(medalMainEntity: MedalMainEntity?, currentTypeface: Typeface?) {
            if (null != currentTypeface) {
                mTextName.setTypeface(currentTypeface)
            }
            if (medalMainEntity != null) {
                val context = itemView.context
                ImageLoader.with(context).load(medalMainEntity.iconUrl).show(mImageMedalContent)
                mTextSubTitle.apply {
                    // When ownType is 1, the subtitle is the entity's date formatted by
                    // DateUtil.formatYYMMDDPoint plus the collected suffix, drawn in c_4DC4FF. Any
                    // other ownType shows ownCount, for example 12, followed by the
                    // people-collected suffix, drawn in c_7A8599.
                    text =
                        if (medalMainEntity.ownType == 1) DateUtil.formatYYMMDDPoint(medalMainEntity.date) + "收集" else medalMainEntity.ownCount.toString() + "人已收集"
                    this.setTextColor(ResUtil.getPluginColor(if (medalMainEntity.ownType == 1) R.color.c_4DC4FF else R.color.c_7A8599))
                }
                mTextName.text = medalMainEntity.name
                // The same ownType test picks the light frame drawable for 1 and the dark one
                // otherwise, while the medal picture itself is loaded from iconUrl above.
                mImageMedal.setImageResource(if (medalMainEntity.ownType == 1) R.drawable.trip_icon_medal_light else R.drawable.trip_icon_medal_dark)
            }
        }

        /**
         * Looks up the four child views once per holder, so each bind only assigns values.
         */
        init {
            mImageMedal = itemView.findViewById<ImageView>(R.id.image_medal)
            mTextName = itemView.findViewById<TextView>(R.id.text_name)
            mTextSubTitle = itemView.findViewById<TextView>(R.id.text_sub_title)
            mImageMedalContent = itemView.findViewById<ImageView>(R.id.image_medal_content)
        }
    }
}
